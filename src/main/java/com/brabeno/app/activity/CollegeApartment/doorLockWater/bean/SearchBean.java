/*
 * Serializable search filter: a preset range code, an explicit start and end time, and a free text
 * string, each replaceable through its setter.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

/**
 * The filter of a door flow search.
 */
public class SearchBean implements Serializable {

    private int time = -1;// -1: no preset range chosen (the lists then send no type)
    /**
     * startTime and endTime are plain strings that are not parsed or compared here; they stay null
     * until set, as does searchStr.
     */
    private String startTime;
    private String endTime;
    private String searchStr;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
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

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
