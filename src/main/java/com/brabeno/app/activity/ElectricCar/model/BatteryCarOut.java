/*
 * Describes one run of a car: its record id, start time, totals and the list of
 * BatteryCarPayRecord entries, all exposed through getters only.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;
import java.util.List;

/**
 * An electric car's run with the payments taken.
 */
public class BatteryCarOut implements Serializable {

    private String carNum;
    private String recordId;
    /**
     * Totals are strings here, not numbers, so they are shown as received and must be parsed for
     * any sum.
     */
    private String totalIncome;
    private String totalCount;
    private List<BatteryCarPayRecord> batteryCarPayRecords;
    private String startTime;

    public String getCarNum() {
        return carNum;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public List<BatteryCarPayRecord> getBatteryCarPayRecords() {
        return batteryCarPayRecords;
    }

    public String getStartTime() {
        return startTime;
    }
}
