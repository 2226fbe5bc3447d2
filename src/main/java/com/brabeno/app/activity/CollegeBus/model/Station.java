/*
 * Holds a college bus station as a Serializable bean: its name, a position given by longitude and
 * latitude, a sort number, a type and the college id. All fields but id have setters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A bus station of the college.
 */
public class Station implements Serializable {

    private String station;
    private String id;
    /**
     * Order key among stations; the class does not keep it unique.
     */
    private int sortNum;
    /**
     * Longitude and latitude are two separate doubles; a new instance holds 0.0 for both, which is
     * a valid point and not a missing-value mark.
     */
    private double longitude;
    private double latitude;
    private String collegeId;
    private int type;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getId() {
        return id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
