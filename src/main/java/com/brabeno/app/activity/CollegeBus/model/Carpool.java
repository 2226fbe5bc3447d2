/*
 * Bundles a Car, its list of Seat entries and a DrivingRecord into one serializable object, where
 * car has only a getter while seats and the record can be replaced.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A free ride: the car, its seats and the driving record.
 */
public class Carpool implements Serializable {

    private Car car;
    /**
     * Serializing a carpool writes the car, every seat and the record too, so each must be
     * serializable for writing to succeed.
     */
    private List<Seat> seats;
    private DrivingRecord drivingRecord;

    public Car getCar() {
        return car;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public DrivingRecord getDrivingRecord() {
        return drivingRecord;
    }

    public void setDrivingRecord(DrivingRecord drivingRecord) {
        this.drivingRecord = drivingRecord;
    }
}
