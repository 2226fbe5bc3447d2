/*
 * Describes one bus schedule by start and end stations, a start time, a costMin value and the list
 * of CarWayStation stops, all as plain serializable fields.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bus schedule: start time, stations and the stops on the way.
 */
public class CarSchedule implements Serializable {

    /**
     * type is an int whose values are not interpreted in this class, and it defaults to 0 when
     * unset.
     */
    private int type;
    private String startTime;
    /**
     * costMin is text, so arithmetic on it needs a parse first, e.g. Integer.parseInt("45") gives
     * 45, while a non-numeric value throws NumberFormatException.
     */
    private String costMin;
    /**
     * Each end has a station field with a setter and a name field with only a getter, so
     * setStartStation or setEndStation leaves the matching name unchanged.
     */
    private String startStation;
    private String startStationName;
    private String endStation;
    private String endStationName;
    /**
     * setCarWayStations keeps the caller's list by reference, so later edits to that list show in
     * this schedule, and a null list is stored as it is.
     */
    private List<CarWayStation> carWayStations;
    private String collegeId;
    private String id;
    /**
     * viaStation, time and id have only getters here.
     */
    private String viaStation;
    private String time;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCostMin() {
        return costMin;
    }

    public void setCostMin(String costMin) {
        this.costMin = costMin;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public List<CarWayStation> getCarWayStations() {
        return carWayStations;
    }

    public void setCarWayStations(List<CarWayStation> carWayStations) {
        this.carWayStations = carWayStations;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public String getViaStation() {
        return viaStation;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
