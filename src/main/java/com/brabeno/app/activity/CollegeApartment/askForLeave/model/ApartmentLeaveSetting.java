/*
 * One leave approval rule of a college: a range of leave days from startCount to endCount and the
 * approver steps that apply to it.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave.model;

import java.io.Serializable;
import java.util.List;

/**
 * Leave approval steps for leaves from startCount to endCount days.
 */
public class ApartmentLeaveSetting implements Serializable {

    private String id;
    /**
     * The day bounds are doubles, so a range can start or end at half days to match
     * ApartmentLeave.days; whether each end counts as inside the range is not decided here.
     */
    private double startCount;
    private double endCount;
    /**
     * Each step is an ApartmentLeavePoint and carries a sort value for its position.
     */
    private List<ApartmentLeavePoint> points;
    private String collegeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getStartCount() {
        return startCount;
    }

    public void setStartCount(double startCount) {
        this.startCount = startCount;
    }

    public double getEndCount() {
        return endCount;
    }

    public void setEndCount(double endCount) {
        this.endCount = endCount;
    }

    public List<ApartmentLeavePoint> getPoints() {
        return points;
    }

    public void setPoints(List<ApartmentLeavePoint> points) {
        this.points = points;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
