/*
 * Pairs a vacation name with the list of its dates, as a Serializable bean with getters and
 * setters.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The dates of one vacation, for marking the calendar.
 */
public class VacationSet implements Serializable {

    /**
     * The setter keeps the caller's list and its Date objects themselves, so later changes made to
     * either show here too.
     */
    private List<Date> dateList;
    private String name;

    public List<Date> getDateList() {
        return dateList;
    }

    public void setDateList(List<Date> dateList) {
        this.dateList = dateList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
