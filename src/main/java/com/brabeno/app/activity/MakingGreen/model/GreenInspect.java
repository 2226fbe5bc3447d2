/*
 * Records one inspection of a green zone: the zone, a numeric score with lever and remark, media
 * both as ImageContainer and VideoContainer lists and as plain URL strings, and the ids of the
 * gardener, college and operator. The zone name, creation time, both media lists, gardener name
 * and creator name and phone have no setters, so code can fill only the other fields. Nothing here
 * links the URL strings to the lists, so each must be set on its own. Serializing needs every held
 * ImageContainer and VideoContainer to be serializable.
 */
package com.brabeno.app.activity.MakingGreen.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;
import java.io.Serializable;
import java.util.List;

/**
 * An inspection of a green zone with its score, pictures and videos.
 */
public class GreenInspect implements Serializable {

    private String zoneName;
    private String createTime;
    /**
     * A double that defaults to 0.0, so an unscored bean cannot be told from a score of 0.
     */
    private double score;
    /**
     * Stored as a free String; the name is kept as written.
     */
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
    /**
     * videoUrl and videoImageUrl are single strings beside the video list; setting them changes no
     * list entry.
     */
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

    /**
     * Returns the held list itself, or null when never filled.
     */
    public List<VideoContainer> getVideo() {
        return video;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getGreenUserId() {
        return greenUserId;
    }

    public void setGreenUserId(String greenUserId) {
        this.greenUserId = greenUserId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getOperaterUserId() {
        return operaterUserId;
    }

    public void setOperaterUserId(String operaterUserId) {
        this.operaterUserId = operaterUserId;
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

    public String getGreenUserName() {
        return greenUserName;
    }

    /**
     * The creator's name and phone have no setters, so a bean made in code leaves them null.
     */
    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }
}
