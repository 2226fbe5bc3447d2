package com.brabeno.app.activity.TraineeManage.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

public class StudentSignRecord implements Serializable {

    private String createTime;
    private double latitude;
    private double longitude;
    private String remarks;
    private List<ImageContainer> image;
    private String collegeId;
    private String location;
    private String userId;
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

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public void setTraineeRecordId(String traineeRecordId) {
        this.traineeRecordId = traineeRecordId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
