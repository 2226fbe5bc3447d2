/*
 * Holds one driver's accounting totals: trip and passenger counts as strings, and seat rate,
 * income, expense, profit and fuel use as doubles. All are read-only. Profit is stored as given,
 * not computed from income and expend.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A driver's totals for the accounting screen.
 */
public class CarDriverAccount implements Serializable {

    private String name;
    private String outCount;
    private String customerCount;
    /**
     * A double whose scale, fraction or percentage, is not fixed by this class.
     */
    private double seatRate;
    private double income;
    private double expend;
    private double profit;
    private double oilWear;
    private String userId;

    public String getName() {
        return name;
    }

    public String getOutCount() {
        return outCount;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    public double getSeatRate() {
        return seatRate;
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

    public String getUserId() {
        return userId;
    }
}
