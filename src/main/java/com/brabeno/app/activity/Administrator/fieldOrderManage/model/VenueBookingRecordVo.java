/*
 * A serializable wrapper around a list of VenueBookingRecord entries, so a whole set of booking
 * records can travel as one object.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;
import java.util.List;

public class VenueBookingRecordVo implements Serializable {
    private List<VenueBookingRecord> bookingRecords;

    public List<VenueBookingRecord> getBookingRecords() {
        return bookingRecords;
    }

    public void setBookingRecords(List<VenueBookingRecord> bookingRecords) {
        this.bookingRecords = bookingRecords;
    }
}
