/*
 * Ties a college's id to its approval steps for room selection. The ProcessPoint list is kept as
 * given and never sorted here, so any ordering by ProcessPoint.sort is left to callers.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;
import java.util.List;

/**
 * The approval process of room selection.
 */
public class Process implements Serializable {

    private String collegeId;
    private List<ProcessPoint> processPoints;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public List<ProcessPoint> getProcessPoints() {
        return processPoints;
    }

    public void setProcessPoints(List<ProcessPoint> processPoints) {
        this.processPoints = processPoints;
    }
}
