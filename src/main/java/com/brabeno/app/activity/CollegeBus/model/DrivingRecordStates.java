/*
 * Holds one state of a car's driving day as a Serializable bean; times, stations and driver can
 * only be read through its methods, while outType and formerType can also be changed.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * One state of a car's day of driving.
 */
public class DrivingRecordStates implements Serializable {

    private String startTime;
    /**
     * Type code kept as an int; a new instance holds 0 until setOutType is called.
     */
    private int outType;
    private String endTime;
    private String startStation;
    private String endStation;
    private String driverName;
    /**
     * Settable alongside outType; a new instance also holds 0 here.
     */
    private int formerType;

    public String getStartTime() {
        return startTime;
    }

    public int getOutType() {
        return outType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getFormerType() {
        return formerType;
    }

    public void setFormerType(int formerType) {
        this.formerType = formerType;
    }
}
