package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class SeatBook implements Serializable {

    private String carId;
    private String seatId;
    private int seatPrice;

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public void setSeatPrice(int seatPrice) {
        this.seatPrice = seatPrice;
    }
}
