/*
 * Holds one festival or commemoration day as a Serializable bean with its date text, name,
 * abbreviation, description, an int remarks code and the college id; every field but id has a
 * setter.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

/**
 * A festival or commemoration day of the college calendar.
 */
public class Festival implements Serializable {

    /**
     * The date is plain text, so sorting or comparing festivals by date depends on its format and
     * is not done here.
     */
    private String date;
    private String festivalName;
    private String abbreviation;
    private String text;
    /**
     * Despite the name this is an int, not text; a new instance holds 0.
     */
    private int remarks;
    private String id;
    private String collegeId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRemarks() {
        return remarks;
    }

    public void setRemarks(int remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
