/*
 * Describes one time span of a task: start and end times as strings, task and college ids, a
 * locations string, an int outTime and a list of PatrolLocations. The locations string and the
 * list are separate fields, and neither is derived from the other.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

/**
 * A time span of a patrol with its points.
 */
public class PatrolTimeSetting implements Serializable {

    private List<PatrolLocations> locationsList;
    private String id;
    /**
     * Times are stored as text with no parsing or ordering check, so an end time before the start
     * is accepted.
     */
    private String startTime;
    private String endTime;
    private String taskId;
    private String collegeId;
    private String locations;
    /**
     * There is no setter, so this is a read-only int that defaults to 0.
     */
    private int outTime;

    public List<PatrolLocations> getLocationsList() {
        return locationsList;
    }

    public void setLocationsList(List<PatrolLocations> locationsList) {
        this.locationsList = locationsList;
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public int getOutTime() {
        return outTime;
    }
}
