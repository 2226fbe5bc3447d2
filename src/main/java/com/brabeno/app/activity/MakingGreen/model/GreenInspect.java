package com.brabeno.app.activity.MakingGreen.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;
import java.io.Serializable;
import java.util.List;

public class GreenInspect implements Serializable {

    private String zoneName;
    private String createTime;
    private double score;
    private String lever;
    private String remark;
    private List<ImageContainer> image;
    private List<VideoContainer> video;
    private String zoneId;
    private String greenUserId;
    private String collegeId;
    private String operaterUserId;
    private String smallImageUrl;
    private String largeImageUrl;
    private String videoUrl;
    private String videoImageUrl;
    private String greenUserName;
    private String creatorName;
    private String creatorPhone;

    public String getZoneName() {
        return zoneName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getLever() {
        return lever;
    }

    public void setLever(String lever) {
        this.lever = lever;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public List<VideoContainer> getVideo() {
        return video;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setGreenUserId(String greenUserId) {
        this.greenUserId = greenUserId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setOperaterUserId(String operaterUserId) {
        this.operaterUserId = operaterUserId;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getGreenUserName() {
        return greenUserName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }
}
