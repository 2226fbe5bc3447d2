/*
 * Holds the collegeId and userId a setting applies to plus its time, distance and stationRange
 * values, each with a getter and a setter so the object can be both built and read.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

/**
 * How often and how far the electric car drivers' positions are reported.
 */
public class BatteryCarLocationSetting implements Serializable {

    private String collegeId;
    private String userId;
    /**
     * Time, distance and station range are strings, so a caller must parse them before using them
     * as numbers.
     */
    private String time;
    private String distance;
    private String stationRange;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStationRange() {
        return stationRange;
    }

    public void setStationRange(String stationRange) {
        this.stationRange = stationRange;
    }
}
