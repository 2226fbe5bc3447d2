/*
 * Serializable holder grouping a list of SchoolCalendar entries, a list of Festival entries, and a
 * flag and name describing today's festival, exposed only through getters and setters.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;
import java.util.List;

public class SchoolCalendarBean implements Serializable{
    private List<SchoolCalendar> schoolCalendarList;
    private List<Festival> festivals;
    /**
     * As an int field it is 0 until a setter runs, so a bean that was never filled reads as not a
     * holiday.
     */
    private int ifFestival;//是否是节假日  1是
    private String todayFestival;//今天是节假日的名称

    public List<SchoolCalendar> getSchoolCalendarList() {
        return schoolCalendarList;
    }

    public void setSchoolCalendarList(List<SchoolCalendar> schoolCalendarList) {
        this.schoolCalendarList = schoolCalendarList;
    }

    public List<Festival> getFestivals() {
        return festivals;
    }

    public void setFestivals(List<Festival> festivals) {
        this.festivals = festivals;
    }

    public int getIfFestival() {
        return ifFestival;
    }

    public void setIfFestival(int ifFestival) {
        this.ifFestival = ifFestival;
    }

    public String getTodayFestival() {
        return todayFestival;
    }

    public void setTodayFestival(String todayFestival) {
        this.todayFestival = todayFestival;
    }
}
