/*
 * Carries one check-in as a serializable set of fields. These cover the place (latitude,
 * longitude, location id and name), who and when (user, college, time id, date, creation time),
 * remarks, and integer type and status codes. Media is held as URL strings plus image and video
 * container arrays. Most fields have a getter and a setter, but createTime, range, image, video
 * and id have only getters. Nothing validates the fields or relates them to each other, so callers
 * must keep them consistent.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;
import java.io.Serializable;

/**
 * A check-in at a patrol point.
 */
public class PatrolCheckinRecord implements Serializable {

    /**
     * There is no setter, so the creation time can be read but not replaced through this class; it
     * stays null until filled by other means.
     */
    private String createTime;
    /**
     * Coordinates are plain doubles with no range check. An unset record reads 0.0 for both, which
     * cannot be told apart from a real point at 0,0.
     */
    private double latitude;
    private double longitude;
    private String date;
    private String userId;
    private String collegeId;
    private String timeId;
    /**
     * Type and status are raw int codes that default to 0; nothing here restricts their values.
     */
    private int type;
    private String remarks;
    private int status;
    private String smallImageUrl;
    private String largeImageUrl;
    private String videoImageUrl;
    private String videoUrl;
    /**
     * This is a read-only int that defaults to 0; the class never compares it with the
     * coordinates.
     */
    private int range;
    /**
     * The getters hand out these arrays as they are, so element changes a caller makes show in
     * this record. Serializing a record whose arrays are non-null needs ImageContainer and
     * VideoContainer to be serializable too.
     */
    private ImageContainer[] image;
    private VideoContainer[] video;
    private String taskId;
    private String locationId;
    private String locationName;
    private String id;

    public String getCreateTime() {
        return createTime;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getRange() {
        return range;
    }

    public ImageContainer[] getImage() {
        return image;
    }

    public VideoContainer[] getVideo() {
        return video;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getId() {
        return id;
    }
}
