/*
 * Holds one installation company's name, level, contact person and phone, an address as text with
 * latitude/longitude, and sortNum, use, remark, collegeId and creator, all stored exactly as set.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备安装单位。
 */
public class InstallationCompany implements Serializable {

    private String id;
    private String name;
    /**
     * level is a free string, so this class does not limit its allowed values.
     */
    private String level;
    private String person;
    private String phone;
    private String location;
    /**
     * Coordinates read 0.0 when unset and have no link to location, so a missing position cannot
     * be told apart from the point 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * sortNum and use read 0 when never set because they are primitives.
     */
    private int sortNum;
    private int use;
    /**
     * Singular remark, while EquipmentSupplier and EquipmentRoutingInspectionPlan use remarks, so
     * property names differ when these classes are mapped to the same keys.
     */
    private String remark;
    private String collegeId;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
