/*
 * Describes one bookable time slot of a physical exam with its capacity, booked, unbooked and
 * checked counts, and its number range. Every count is stored as given. notChoiceCount is not
 * computed from allowCount minus alreadyChoiceCount: with allowCount 50 and 20 booked, it still
 * reads 0 unless filled with 30.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

/**
 * One time slot of a physical exam: date, times, capacity, booked and checked counts.
 */
public class ProjectExam implements Serializable {

    private String date;
    private String startTime;
    private String endTime;
    /**
     * Getter only, so it can be read but not set through this class.
     */
    private int alreadyChoiceCount;
    private int allowCount;
    /**
     * startNo and endNo are strings, so any numeric range check needs parsing first.
     */
    private String startNo;
    private String endNo;
    /**
     * A String, unlike the int counts beside it.
     */
    private String alreadyCheckedCount;
    private String id;
    private String projectId;
    private String collegeId;
    /**
     * Getter only, and independent of allowCount and alreadyChoiceCount.
     */
    private int notChoiceCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public int getAllowCount() {
        return allowCount;
    }

    public void setAllowCount(int allowCount) {
        this.allowCount = allowCount;
    }

    public String getStartNo() {
        return startNo;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public String getEndNo() {
        return endNo;
    }

    public void setEndNo(String endNo) {
        this.endNo = endNo;
    }

    public String getAlreadyCheckedCount() {
        return alreadyCheckedCount;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getNotChoiceCount() {
        return notChoiceCount;
    }
}
