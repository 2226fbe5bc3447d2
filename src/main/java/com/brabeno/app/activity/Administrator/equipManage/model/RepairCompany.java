/*
 * Holds one repair-company record as a serializable bean whose getters and setters store and
 * return each field as given, with no validation, defaults or copying. Unset string fields read as
 * null and unset numeric fields as zero. No serialVersionUID is declared, so the default one is
 * computed from the class shape, and adding, removing or retyping a field changes it and makes
 * older serialized instances unreadable.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备维修单位。
 */
public class RepairCompany implements Serializable {

    private String id;
    private String compName;
    private String phone;
    private String name;
    private String time;
    /**
     * sex, sortNum and use are primitive ints, so an unset value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int sex;
    private String job;
    /**
     * compPhone is kept apart from phone, and neither setter updates the other.
     */
    private String compPhone;
    private String location;
    /**
     * The coordinates are primitive doubles: an unset pair reads as 0.0, 0.0 rather than null, so
     * these fields alone cannot show whether a position was ever given.
     */
    private double latitude;
    private double longitude;
    private int sortNum;
    private int use;
    private String remarks;
    private String collegeId;
    private String creator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompPhone() {
        return compPhone;
    }

    public void setCompPhone(String compPhone) {
        this.compPhone = compPhone;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
