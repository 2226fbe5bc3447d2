/*
 * Describes one green zone: name, area, responsible employee, its gardeners as GreenUsers, its
 * outline as a Coordinate list, a single latitude and longitude, media, a code URL and the owning
 * college. The id, image and video lists and codeUrl have only getters; every other field can be
 * set. The outline and the single point are independent fields, so nothing here derives one from
 * the other. Serializing a zone also serializes every held GreenUsers, Coordinate, ImageContainer
 * and VideoContainer, and it needs all of them to be serializable.
 */
package com.brabeno.app.activity.MakingGreen.model;

import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.VideoContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A green zone with its area, gardeners and outline.
 */
public class GreenZone implements Serializable {

    private String id;
    private String name;
    /**
     * A double that defaults to 0.0; no unit or range is enforced.
     */
    private double area;
    private String employeeName;
    /**
     * The list of GreenUsers objects beside the employee name and id strings; nothing checks that
     * they agree.
     */
    private List<GreenUsers> greenUsers;
    private List<Coordinate> coordinates;
    private String userId;
    private String remarks;
    private List<ImageContainer> image;
    private List<VideoContainer> video;
    /**
     * Latitude and longitude default to 0.0, which is itself a valid point, so an unset position
     * looks real.
     */
    private double latitude;
    private double longitude;
    private String codeUrl;
    private String employeeId;
    private String videoImageUrl;
    private String videoUrl;
    private String smallImageUrl;
    private String largeImageUrl;
    private String collegeId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public List<GreenUsers> getGreenUsers() {
        return greenUsers;
    }

    /**
     * Stores the list reference it is given without copying, so later changes by the caller show
     * in the zone.
     */
    public void setGreenUsers(List<GreenUsers> greenUsers) {
        this.greenUsers = greenUsers;
    }

    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    /**
     * Also keeps the caller's list as is; the outline's order and size are not checked here.
     */
    public void setCoordinates(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public List<VideoContainer> getVideo() {
        return video;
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

    /**
     * No setter, so a zone built with new keeps a null code URL.
     */
    public String getCodeUrl() {
        return codeUrl;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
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

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
