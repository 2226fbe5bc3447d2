/*
 * Holds an area name, three int counts and a list of VisitorPremisesCount entries, each behind a
 * plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Visitor counts of a campus area, with its buildings.
 */
public class VisitorAreaCoount implements Serializable {

    private String areaName;
    /**
     * The counts default to 0 and are stored as set; nothing here sums them from the list.
     */
    private int total;
    private int notLeave;
    private int newCount;
    private List<VisitorPremisesCount> list;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public List<VisitorPremisesCount> getList() {
        return list;
    }

    /**
     * Keeps the given list reference, which may be null.
     */
    public void setList(List<VisitorPremisesCount> list) {
        this.list = list;
    }
}
