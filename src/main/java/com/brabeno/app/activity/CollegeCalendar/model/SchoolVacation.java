/*
 * Holds one vacation as a Serializable bean: name, start and end date text, a time span, a type
 * code and the college id. All fields but id have setters.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

/**
 * A vacation of a school term.
 */
public class SchoolVacation implements Serializable {

    private String name;
    private String startDate;
    private String endDate;
    /**
     * Stored beside the two dates, not computed from them, so separate setter calls can let it
     * drift from startDate and endDate.
     */
    private int timeSpan;
    /**
     * Int type code kept as given; a new instance holds 0.
     */
    private int type;
    private String collegeId;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
