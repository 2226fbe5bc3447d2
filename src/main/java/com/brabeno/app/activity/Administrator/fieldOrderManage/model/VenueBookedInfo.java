/*
 * A serializable pair that joins a Venue with one VenueBookingRecord, so one object can carry both
 * the venue and its booking time record.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;

public class VenueBookedInfo implements Serializable {
    private Venue venue;  //场地实体
    private VenueBookingRecord venueBookingRecord; //场馆时间实体

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public VenueBookingRecord getVenueBookingRecord() {
        return venueBookingRecord;
    }

    public void setVenueBookingRecord(VenueBookingRecord venueBookingRecord) {
        this.venueBookingRecord = venueBookingRecord;
    }
}
