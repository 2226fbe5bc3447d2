/*
 * Describes one borrowing time span of a college as four Strings with plain getters and setters.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

/**
 * A time span in which keys may be borrowed.
 */
public class TBorrowKeyTime implements Serializable {

    private String id;
    private String collegeId;
    /**
     * startTime and endTime are stored as text; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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
}
