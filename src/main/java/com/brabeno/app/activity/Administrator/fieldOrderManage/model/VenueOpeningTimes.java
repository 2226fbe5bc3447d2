/*
 * Holds one time range of a venue and serves both for opening hours and for the booked ranges of a
 * day; accessors store values unchanged.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;

/**
 * 场馆开放时间段。
 */
public class VenueOpeningTimes implements Serializable {

    /**
     * startTime and endTime are unparsed strings that the detail screen prints as start-end, so
     * 08:00 and 10:00 give 08:00-10:00; their order is not checked.
     */
    private String startTime;
    private String endTime;
    private String date;
    private String id;
    /**
     * booking is an int and bookInfo a string, and this class interprets neither.
     */
    private int booking;
    private String bookInfo;
    private String venueId;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBooking() {
        return booking;
    }

    public void setBooking(int booking) {
        this.booking = booking;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }
}
