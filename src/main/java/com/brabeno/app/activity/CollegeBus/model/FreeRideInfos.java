/*
 * Groups a free-ride driver's Driver, Car, insurance list, remarks and seat list in one
 * Serializable bean that offers getters only.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A free-ride driver's whole file: driver, car, insurances and seats.
 */
public class FreeRideInfos implements Serializable {

    private Driver driver;
    private Car car;
    /**
     * A new instance holds null rather than an empty list, so callers must check before iterating;
     * seats below behaves the same way.
     */
    private List<CarInsurance> carInsurances;
    private String remarks;
    private List<Seat> seats;

    public Driver getDriver() {
        return driver;
    }

    public Car getCar() {
        return car;
    }

    public List<CarInsurance> getCarInsurances() {
        return carInsurances;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<Seat> getSeats() {
        return seats;
    }
}
