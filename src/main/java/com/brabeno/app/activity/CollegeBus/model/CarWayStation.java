/*
 * Describes one stop of a schedule by name, coordinates and sort position, linked back to its
 * CarSchedule by carScheduleId.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A stop of a bus schedule.
 */
public class CarWayStation implements Serializable {

    private String name;
    /**
     * Coordinates are doubles defaulting to 0.0, so an unset stop and one truly at 0, 0 look the
     * same.
     */
    private double latitude;
    private double longitude;
    /**
     * sortNum is text, so ordering by it compares characters, and "10" sorts before "2" unless it
     * is parsed to a number first.
     */
    private String sortNum;
    private String carScheduleId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getCarScheduleId() {
        return carScheduleId;
    }

    public void setCarScheduleId(String carScheduleId) {
        this.carScheduleId = carScheduleId;
    }
}
