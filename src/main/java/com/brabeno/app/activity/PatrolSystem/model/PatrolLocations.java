/*
 * Describes one patrol point: its name, coordinates, ids tying it to a task and a college, a code
 * URL, an int sort number and the PatrolCheckinRecord attached to it. The id and code URL have no
 * setters. The record is held by reference, so a caller that sets a record and later edits it
 * changes what this point reports.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;

/**
 * A point of a patrol with its check-in.
 */
public class PatrolLocations implements Serializable {

    private String name;
    private double latitude;
    private double longitude;
    private String id;
    private String taskId;
    private String codeUrl;
    /**
     * This is null until set, and serializing the point also serializes the attached record.
     */
    private PatrolCheckinRecord patrolCheckinRecord;
    /**
     * This is a plain int that defaults to 0; the class sorts nothing and only stores the value.
     */
    private int sortNum;
    private String collegeId;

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

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public PatrolCheckinRecord getPatrolCheckinRecord() {
        return patrolCheckinRecord;
    }

    public void setPatrolCheckinRecord(PatrolCheckinRecord patrolCheckinRecord) {
        this.patrolCheckinRecord = patrolCheckinRecord;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
