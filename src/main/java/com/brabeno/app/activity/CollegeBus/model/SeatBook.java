/*
 * Names one booked seat by car id and seat id with its price, as a Serializable bean with getters
 * and setters for all three fields.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A booked seat of a bill.
 */
public class SeatBook implements Serializable {

    private String carId;
    private String seatId;
    /**
     * Held as a double, so summing several seat prices may show binary rounding.
     */
    private double seatPrice;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }
}
