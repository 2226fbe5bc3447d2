/*
 * Holds one bus's accounting totals: income, expense, profit and fuel use as read-only doubles. It
 * also offers a formatter for showing them. Profit is stored as given rather than computed from
 * income and expend.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * A bus's totals for the accounting screen.
 */
public class CarDrivingRecordAccount implements Serializable {

    private String carNum;
    private String seatNum;
    private double income;
    private double expend;
    private double profit;
    private double oilWear;
    private String carId;

    public String getCarNum() {
        return carNum;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public double getIncome() {
        return income;
    }

    public double getExpend() {
        return expend;
    }

    public double getProfit() {
        return profit;
    }

    public double getOilWear() {
        return oilWear;
    }

    public String getCarId() {
        return carId;
    }

    /** Formatter of the amounts of this row: two decimals. */
    public DecimalFormat getDf() {
        // A new DecimalFormat is built on each call. The pattern gives at least one integer digit
        // and exactly two decimals, so 3.456 formats as "3.46" and 0.5 as "0.50".
        return new DecimalFormat("######0.00");
    }
}
