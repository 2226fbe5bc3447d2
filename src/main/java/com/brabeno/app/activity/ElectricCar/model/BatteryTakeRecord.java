/*
 * Records one paid ride: the driver, car number, fee, pay time and location, all text and read
 * through getters only.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

/**
 * One ride the user paid for.
 */
public class BatteryTakeRecord implements Serializable {

    private String driverName;
    private String carNum;
    /**
     * fee is text, so any arithmetic on it needs parsing first.
     */
    private String fee;
    private String payTime;
    private String location;

    public String getDriverName() {
        return driverName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getFee() {
        return fee;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getLocation() {
        return location;
    }
}
