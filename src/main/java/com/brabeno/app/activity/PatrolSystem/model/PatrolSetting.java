/*
 * Gathers a whole patrol: its scalar options (name, type, week days, range, picture as an int,
 * remarks, college, creator) and three nested lists of PatrolPerson, PatrolLocations and
 * PatrolTimeSetting. Each PatrolTimeSetting can hold its own PatrolLocations list, so points can
 * be reached both here and through each time setting. This class does not keep the two in step.
 * Lists are stored and returned by reference, with no copying or null guard.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patrol: name, type, week days, range and its time settings.
 */
public class PatrolSetting implements Serializable {

    /**
     * There is no setter, so the id stays null unless it is filled by other means.
     */
    private String id;
    private String name;
    private String type;
    private String weekDays;
    private int range;
    private int picture;
    private String remarks;
    private String collegeId;
    /**
     * employeeIds is a string kept apart from personList; setting one does not update the other.
     */
    private String employeeIds;
    private List<PatrolPerson> personList;
    private String createUserId;
    private List<PatrolLocations> patrolLocationsList;
    /**
     * This is null until set, and the getters return the same list objects, so callers that add or
     * remove items change this setting directly.
     */
    private List<PatrolTimeSetting> timeSettings;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getEmployeeIds() {
        return employeeIds;
    }

    public void setEmployeeIds(String employeeIds) {
        this.employeeIds = employeeIds;
    }

    public List<PatrolPerson> getPersonList() {
        return personList;
    }

    public void setPersonList(List<PatrolPerson> personList) {
        this.personList = personList;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public List<PatrolLocations> getPatrolLocationsList() {
        return patrolLocationsList;
    }

    public void setPatrolLocationsList(List<PatrolLocations> patrolLocationsList) {
        this.patrolLocationsList = patrolLocationsList;
    }

    public List<PatrolTimeSetting> getTimeSettings() {
        return timeSettings;
    }

    public void setTimeSettings(List<PatrolTimeSetting> timeSettings) {
        this.timeSettings = timeSettings;
    }
}
