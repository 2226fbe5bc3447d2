/*
 * Carries one sign-in: time, coordinates, location text, remarks, the signing user and a list of
 * images, linked to a trainee record by id. createTime and the image list have only getters; every
 * other field can be set on its own. Being Serializable, writing an instance also writes each
 * ImageContainer in the list, which must therefore be serializable itself.
 */
package com.brabeno.app.activity.TraineeManage.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A trainee's sign-in with place and pictures.
 */
public class StudentSignRecord implements Serializable {

    private String createTime;
    /**
     * Defaults to 0.0, like longitude, so an unset position reads as the point 0,0.
     */
    private double latitude;
    private double longitude;
    private String remarks;
    /**
     * Returns the held list itself; a caller's additions or removals change this record, and an
     * unset list is null, not empty.
     */
    private List<ImageContainer> image;
    private String collegeId;
    private String location;
    private String userId;
    /**
     * The small and large image addresses are strings separate from the image list; nothing here
     * keeps them in step with it.
     */
    private String smallImageUrl;
    private String largeImageUrl;
    private String traineeRecordId;
    private String userName;
    private String phone;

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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getTraineeRecordId() {
        return traineeRecordId;
    }

    public void setTraineeRecordId(String traineeRecordId) {
        this.traineeRecordId = traineeRecordId;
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
}
