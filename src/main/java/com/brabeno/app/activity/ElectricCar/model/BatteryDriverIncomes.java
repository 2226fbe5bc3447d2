/*
 * Holds one driver's total income under a driver id, with name and small image, read through
 * getters only.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

/**
 * The total income of one electric car driver.
 */
public class BatteryDriverIncomes implements Serializable {

    private String smallImageUrl;
    private String driverName;
    /**
     * A primitive double, so an unset total reads as 0.0.
     */
    private double totalIncome;
    private String driverId;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public String getDriverId() {
        return driverId;
    }
}
