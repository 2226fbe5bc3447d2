/*
 * Describes one school year's calendar as a Serializable bean: id, name, term, a time span, start
 * and end dates, vacations, coming festivals and the college id. Every field but futureFestival
 * has a setter.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A school year's calendar: term, weeks, dates, vacations and coming festivals.
 */
public class SchoolCalendar implements Serializable {

    private String id;
    private String name;
    private String schoolTerm;
    /**
     * Stored as given; no method here derives it from startDate and endDate, so the three values
     * can disagree.
     */
    private int timeSpan;
    /**
     * Dates are text; the class neither parses them nor checks that startDate comes before
     * endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through this
     * calendar.
     */
    private List<SchoolVacation> schoolVacations;
    /**
     * Getter only; a new instance holds null here.
     */
    private List<String> futureFestival;
    private String collegeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(String schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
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

    public List<SchoolVacation> getSchoolVacations() {
        return schoolVacations;
    }

    public void setSchoolVacations(List<SchoolVacation> schoolVacations) {
        this.schoolVacations = schoolVacations;
    }

    public List<String> getFutureFestival() {
        return futureFestival;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
