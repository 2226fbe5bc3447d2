/*
 * Carries one check-in record as flat fields: the equipment (id, name, num), the user (id, name,
 * phone), plan and group names, dates and times as strings, a location as both text and
 * latitude/longitude doubles, a running status as a code and a name, remarks, and pictures as two
 * URL strings plus an ImageContainer list; EquipmentOnTheSpotManagement holds lists of these.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import com.brabeno.app.model.ImageContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 设备巡检签到记录。
 */
public class EquipmentSignRecord implements Serializable {

    /**
     * createTime, realCheckInDate and shouldCheckInDate are three separate unparsed strings.
     * Nothing here compares realCheckInDate with shouldCheckInDate, so any such comparison has to
     * parse both strings first.
     */
    private String createTime;
    private String equipmentName;
    private String equipmentNum;
    private String userName;
    /**
     * runningStatus and runningStatusName are set independently; changing the code does not update
     * the name, so both need setting together.
     */
    private String runningStatus;
    private String realCheckInDate;
    private String phone;
    /**
     * The location text and the coordinate pair are unrelated fields, and setting one does not
     * derive the other.
     */
    private String location;
    private String remarks;
    /**
     * The setter stores the caller's list object itself, so later changes to that list show in
     * this record; serialization needs the list and its ImageContainer elements to be
     * serializable.
     */
    private List<ImageContainer> image;
    /**
     * latitude and longitude are primitive doubles that read 0.0 when never set, so a missing
     * position looks the same as the point 0,0. No range check keeps latitude within -90..90 or
     * longitude within -180..180.
     */
    private double latitude;
    private double longitude;
    private String equipmentId;
    private String collegeId;
    private String runningStatusName;
    private String userId;
    /**
     * The two URL strings are independent of the image list and of each other; nothing here fills
     * one from another.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String id;
    private String planName;
    private String groupName;
    private String shouldCheckInDate;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentNum() {
        return equipmentNum;
    }

    public void setEquipmentNum(String equipmentNum) {
        this.equipmentNum = equipmentNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public String getRealCheckInDate() {
        return realCheckInDate;
    }

    public void setRealCheckInDate(String realCheckInDate) {
        this.realCheckInDate = realCheckInDate;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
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

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getRunningStatusName() {
        return runningStatusName;
    }

    public void setRunningStatusName(String runningStatusName) {
        this.runningStatusName = runningStatusName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getShouldCheckInDate() {
        return shouldCheckInDate;
    }

    public void setShouldCheckInDate(String shouldCheckInDate) {
        this.shouldCheckInDate = shouldCheckInDate;
    }
}
