/*
 * Carries one guard check-in as a flat set of fields: who signed, where, which point, plan, group
 * and task, and several int status values. Apart from createTime, every field has a plain getter
 * and setter pair, so a record can be built field by field while createTime can only be read
 * through this API. Nothing here validates values or ties fields to each other. As Serializable,
 * Java writes all these fields, and adding or removing one changes the default serial version, so
 * earlier serialized copies no longer read back.
 */
package com.brabeno.app.activity.SecurityGuard.model;

import java.io.Serializable;

/**
 * A security guard's check-in.
 */
public class SecurityCheckinRecord implements Serializable {

    /**
     * The int codes here and in timeStatus and rangeStatus have no meaning defined in this class;
     * unset they read as 0, which cannot be told apart from a real 0 code.
     */
    private int signType;
    private String createTime;
    private int timeStatus;
    /**
     * A bare int with no unit or range checked here; setTime stores whatever it is given.
     */
    private int time;
    private int rangeStatus;
    /**
     * Latitude and longitude are doubles defaulting to 0.0, so a record whose position was never
     * set reports the point 0,0 rather than an absent value.
     */
    private double latitude;
    private double longitude;
    private String location;
    private String collegeId;
    private String signUserId;
    private String signUserName;
    private String signUserPhone;
    private String remarks;
    private String pointId;
    private String pointName;
    private String planId;
    private String planName;
    private String planType;
    private String planTypeName;
    private String planDate;
    /**
     * Start and end times are plain strings with no format enforced here, so ordering or comparing
     * them needs parsing by the caller.
     */
    private String startTime;
    private String endTime;
    private String groupId;
    private String taskId;

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getRangeStatus() {
        return rangeStatus;
    }

    public void setRangeStatus(int rangeStatus) {
        this.rangeStatus = rangeStatus;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getSignUserId() {
        return signUserId;
    }

    public void setSignUserId(String signUserId) {
        this.signUserId = signUserId;
    }

    public String getSignUserName() {
        return signUserName;
    }

    public void setSignUserName(String signUserName) {
        this.signUserName = signUserName;
    }

    public String getSignUserPhone() {
        return signUserPhone;
    }

    public void setSignUserPhone(String signUserPhone) {
        this.signUserPhone = signUserPhone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public void setPlanTypeName(String planTypeName) {
        this.planTypeName = planTypeName;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
