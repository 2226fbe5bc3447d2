/*
 * Holds one page of a driver's income records together with the page count, the record count and
 * the summed income, all read through getters only.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a driver's income records with the totals.
 */
public class BatteryCarDriverIncome implements Serializable {

    private int totalPage;
    private int incomeCount;
    private double totalIncome;
    /**
     * Null until something fills it, since no shown code assigns it, so callers must check before
     * iterating.
     */
    private List<BatteryDriverIncomeList> batteryDriverIncomeList;

    public int getTotalPage() {
        return totalPage;
    }

    public int getIncomeCount() {
        return incomeCount;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public List<BatteryDriverIncomeList> getBatteryDriverIncomeList() {
        return batteryDriverIncomeList;
    }
}
