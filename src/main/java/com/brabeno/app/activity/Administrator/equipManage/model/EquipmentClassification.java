/*
 * Serializable record of one equipment classification: id, name, int flags and ordering, a
 * position with a range, a url, a college id and a creator. Setters store each value unchanged and
 * getters return it; there is no validation and no derived field.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备所属系统（分类）。
 */
public class EquipmentClassification implements Serializable {

    private String id;
    private String name;
    /**
     * use, sortNum and type are ints that default to 0, so an unset value reads as 0; no range is
     * enforced.
     */
    private int use;
    private int sortNum;
    /**
     * latitude and longitude default to 0.0 and range to 0, so an unset position looks the same as
     * a position at zero.
     */
    private double latitude;
    private double longitude;
    private int range;
    /**
     * url is kept as plain text and is never parsed or checked here.
     */
    private String url;
    private String collegeId;
    private int type;
    private String creator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
