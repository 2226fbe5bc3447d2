/*
 * Records one gardener check-in: the event, remarks, pictures, and the gardener, college and zone
 * ids. The creation time, gardener name and image list have only getters, so code fills the
 * others. The picture list and the small and large URL strings are kept apart, and serializing
 * requires each held ImageContainer to be serializable.
 */
package com.brabeno.app.activity.MakingGreen.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A gardener's check-in with pictures.
 */
public class GreenUsersCheckingRecord implements Serializable {

    private String createTime;
    private String greenUserName;
    /**
     * The event is a free String; no value is checked here.
     */
    private String event;
    private String remarks;
    private List<ImageContainer> image;
    private String collegeId;
    private String greenUserId;
    private String smallImageUrl;
    private String largeImageUrl;
    private String zoneId;

    public String getCreateTime() {
        return createTime;
    }

    public String getGreenUserName() {
        return greenUserName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the stored list directly, null when never filled.
     */
    public List<ImageContainer> getImage() {
        return image;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getGreenUserId() {
        return greenUserId;
    }

    public void setGreenUserId(String greenUserId) {
        this.greenUserId = greenUserId;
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

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
