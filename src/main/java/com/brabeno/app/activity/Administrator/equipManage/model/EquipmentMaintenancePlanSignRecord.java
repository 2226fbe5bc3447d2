/*
 * Serializable record of one check-in against a maintenance plan: who signed and their phone, the
 * plan id and name, expected and actual check-in dates, a position, equipment references, remarks,
 * media and a list of MaintenanceInfoRecord entries. It has no logic: every setter stores its
 * argument as given and every getter returns it, so the fields are independent and agree only if
 * the filler makes them agree. Media appears twice, as lists of VideoContainer and ImageContainer
 * and as separate url strings. Equipment also appears twice, as the equipmentIds and
 * equipmentNames strings and as single equipmentName and equipmentNum fields.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 维保计划签到（执行）记录。
 */
public class EquipmentMaintenancePlanSignRecord implements Serializable {

    private String userId;
    private String userName;
    private String phone;
    private String runningStatusName;
    private String remarks;
    /**
     * Lists are stored by reference: setVideo and setImage keep the caller's list, and the getters
     * return that same list, or null.
     */
    private List<VideoContainer> video;
    private List<ImageContainer> image;
    private String maintenancePlanId;
    /**
     * shouldCheckInDate and realCheckInDate are both Strings; nothing here compares them or checks
     * their format.
     */
    private String shouldCheckInDate;
    private String id;
    /**
     * num is text, so it keeps any leading zeros.
     */
    private String num;
    /**
     * runningStatusId and runningStatusName are set separately and never synced.
     */
    private String runningStatusId;
    /**
     * latitude and longitude default to 0.0, so a record never given a position reads as one at
     * 0.0, 0.0; location is separate text and is not derived from them.
     */
    private double latitude;
    private double longitude;
    private String location;
    /**
     * equipmentIds and equipmentNames are single Strings that hold whatever the filler puts in;
     * this class never splits them or checks that they line up.
     */
    private String equipmentIds;
    private String equipmentNames;
    /**
     * The url fields are independent of the image and video lists; setting one kind leaves the
     * other untouched.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String videoUrl;
    private String videoImageUrl;
    /**
     * Serializing this record also writes each MaintenanceInfoRecord in the list, so both that
     * type and the list implementation must be serializable.
     */
    private List<MaintenanceInfoRecord> maintenanceInfoRecord;
    private String maintenancePlanName;
    private String classificationName;
    private String realCheckInDate;
    /**
     * equipmentName and equipmentNum sit beside equipmentIds and equipmentNames with no link
     * between them.
     */
    private String equipmentName;
    private String equipmentNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRunningStatusName() {
        return runningStatusName;
    }

    public void setRunningStatusName(String runningStatusName) {
        this.runningStatusName = runningStatusName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<VideoContainer> getVideo() {
        return video;
    }

    public void setVideo(List<VideoContainer> video) {
        this.video = video;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public void setImage(List<ImageContainer> image) {
        this.image = image;
    }

    public String getMaintenancePlanId() {
        return maintenancePlanId;
    }

    public void setMaintenancePlanId(String maintenancePlanId) {
        this.maintenancePlanId = maintenancePlanId;
    }

    public String getShouldCheckInDate() {
        return shouldCheckInDate;
    }

    public void setShouldCheckInDate(String shouldCheckInDate) {
        this.shouldCheckInDate = shouldCheckInDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRunningStatusId() {
        return runningStatusId;
    }

    public void setRunningStatusId(String runningStatusId) {
        this.runningStatusId = runningStatusId;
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

    public String getEquipmentIds() {
        return equipmentIds;
    }

    public void setEquipmentIds(String equipmentIds) {
        this.equipmentIds = equipmentIds;
    }

    public String getEquipmentNames() {
        return equipmentNames;
    }

    public void setEquipmentNames(String equipmentNames) {
        this.equipmentNames = equipmentNames;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<MaintenanceInfoRecord> getMaintenanceInfoRecord() {
        return maintenanceInfoRecord;
    }

    public void setMaintenanceInfoRecord(List<MaintenanceInfoRecord> maintenanceInfoRecord) {
        this.maintenanceInfoRecord = maintenanceInfoRecord;
    }

    public String getMaintenancePlanName() {
        return maintenancePlanName;
    }

    public void setMaintenancePlanName(String maintenancePlanName) {
        this.maintenancePlanName = maintenancePlanName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getRealCheckInDate() {
        return realCheckInDate;
    }

    public void setRealCheckInDate(String realCheckInDate) {
        this.realCheckInDate = realCheckInDate;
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
}
