/*
 * Holds one run of a vehicle patrol task with its times, status, remarks, vehicle data and list of
 * points. Only startTime has a setter; every other field can only be read.
 */
package com.brabeno.app.activity.CarPatrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * One run of a vehicle patrol task: times, status, remarks and its points.
 */
public class VehiclePatrolTaskRecord implements Serializable {

    private String startTime;
    private String endTime;
    private String taskName;
    /**
     * An int; no meaning for its values is defined here.
     */
    private int status;
    private String shouldCheckInDate;
    private String remarks;
    /**
     * The route points; null unless filled, and returned as the held list itself.
     */
    private List<CoordinateInVehicle> locations;
    private String id;
    private String gpsNum;
    private String number;
    private String groupName;
    private String userName;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }

    public String getShouldCheckInDate() {
        return shouldCheckInDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<CoordinateInVehicle> getLocations() {
        return locations;
    }

    public String getId() {
        return id;
    }

    public String getGpsNum() {
        return gpsNum;
    }

    public String getNumber() {
        return number;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUserName() {
        return userName;
    }
}
