/*
 * One income entry of a driver, holding pay time, car number, income, seat count, driver name and
 * phone as text, all read through getters only.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

/**
 * One income record of an electric car driver.
 */
public class BatteryDriverIncomeList implements Serializable {

    private String payTime;
    private String carNum;
    /**
     * income and seatCount are text, so sums over a page need each entry parsed.
     */
    private String income;
    private String seatCount;
    private String driverName;
    private String phone;

    public String getPayTime() {
        return payTime;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getIncome() {
        return income;
    }

    public String getSeatCount() {
        return seatCount;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getPhone() {
        return phone;
    }
}
