/*
 * Carries the visitor totals of one building, keyed by premisesId and labelled by premisesName. It
 * has plain getters and setters, with no checks and no derived values.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

/**
 * Visitor counts of a building.
 */
public class VisitorPremisesCount implements Serializable {

    private String premisesId;
    private String premisesName;
    /**
     * The three counts are primitive ints, so any count never set reads as 0 rather than null. The
     * class keeps no relation between total, notLeave and newCount, so they agree only if whoever
     * fills them keeps them in step.
     */
    private int total;
    private int notLeave;
    private int newCount;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNotLeave() {
        return notLeave;
    }

    public void setNotLeave(int notLeave) {
        this.notLeave = notLeave;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
