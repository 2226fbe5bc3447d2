/*
 * Holds one venue's full description as a serializable bean: descriptive text, contact fields,
 * capacity and money values, opening rules, media and coordinates, plus nested lists of opening
 * times and facilities. Accessors store and return values as given, including list references,
 * with no validation. Serializing a Venue also serializes every element of its lists, so
 * ImageContainer, VideoContainer, VenueOpeningTimes and VenueFacilities must stay serializable for
 * it to travel inside an intent extra. The booking detail screen reads only purposeName and
 * location from it and accepts a null Venue.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 场馆。
 */
public class Venue implements Serializable {

    private String name;
    /**
     * purposeName is a display name kept beside the purpose field, and nothing here keeps the two
     * in step when one of them changes.
     */
    private String purposeName;
    private String location;
    /**
     * range is a double and capacity an int, and both read as 0 when never set.
     */
    private double range;
    private int capacity;
    private String officer;
    private String officerPhone;
    private String contactNum;
    private String remarks;
    private List<ImageContainer> image;
    /**
     * createTime is kept as a plain string and is never parsed here.
     */
    private String createTime;
    private String creatorPhone;
    private String creatorName;
    /**
     * status, pay and money are primitives, so unset values read as 0 or 0.0; nothing in this
     * class interprets them.
     */
    private int status;
    private int pay;
    private double money;
    /**
     * openWeeks and weekRate are plain strings, and this class neither parses nor checks their
     * format.
     */
    private String openWeeks;
    /**
     * The setters store the list they are given rather than a copy, so later changes to that list
     * show through the getter.
     */
    private List<VenueOpeningTimes> venueOpeningTimes;
    private List<VenueFacilities> venueFacilities;
    private String id;
    private String creator;
    /**
     * facilitiesId and facilitiesCount are strings stored apart from venueFacilities, and no
     * method keeps them consistent with that list.
     */
    private String facilitiesId;
    private String facilitiesCount;
    private String weekRate;
    /**
     * Media appear twice, as the image and video lists and as the single URL strings below;
     * setting one does not update the other.
     */
    private List<VideoContainer> video;
    /**
     * Coordinates are primitive doubles, so a venue without a position reads as 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    private String collegeId;
    private String purpose;
    private String videoImageUrl;
    private String videoUrl;
    private String smallImageUrl;
    private String largeImageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getOfficerPhone() {
        return officerPhone;
    }

    public void setOfficerPhone(String officerPhone) {
        this.officerPhone = officerPhone;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }

    public void setCreatorPhone(String creatorPhone) {
        this.creatorPhone = creatorPhone;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOpenWeeks() {
        return openWeeks;
    }

    public void setOpenWeeks(String openWeeks) {
        this.openWeeks = openWeeks;
    }

    public List<VenueOpeningTimes> getVenueOpeningTimes() {
        return venueOpeningTimes;
    }

    public void setVenueOpeningTimes(List<VenueOpeningTimes> venueOpeningTimes) {
        this.venueOpeningTimes = venueOpeningTimes;
    }

    public List<VenueFacilities> getVenueFacilities() {
        return venueFacilities;
    }

    public void setVenueFacilities(List<VenueFacilities> venueFacilities) {
        this.venueFacilities = venueFacilities;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getFacilitiesId() {
        return facilitiesId;
    }

    public void setFacilitiesId(String facilitiesId) {
        this.facilitiesId = facilitiesId;
    }

    public String getFacilitiesCount() {
        return facilitiesCount;
    }

    public void setFacilitiesCount(String facilitiesCount) {
        this.facilitiesCount = facilitiesCount;
    }

    public String getWeekRate() {
        return weekRate;
    }

    public void setWeekRate(String weekRate) {
        this.weekRate = weekRate;
    }

    public List<VideoContainer> getVideo() {
        return video;
    }

    public void setVideo(List<VideoContainer> video) {
        this.video = video;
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

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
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
}
