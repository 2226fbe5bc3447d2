/*
 * Holds one car maintenance entry as plain fields, with getters for all of them and setters for
 * most, so an entry can be filled, read and passed on in serialized form.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A maintenance record of a car.
 */
public class CarMaintenance implements Serializable {

    /**
     * No setter is declared for id, so the class gives no way to change it once the object exists.
     */
    private String id;
    private String userId;
    private String carNum;
    private String driverName;
    /**
     * thisReading, lastReading and mainKm are ints, so they default to 0 when never set and cannot
     * hold fractions.
     */
    private int thisReading;
    private int mainKm;
    /**
     * fee is a double, so sums of fees can pick up binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double fee;
    /**
     * Dates and times are kept as text with no format checked here, so comparing them as strings
     * orders them by characters, not by calendar.
     */
    private String nextDate;
    private String createTime;
    /**
     * needMaintain has only an is-getter, so it stays false unless filled by means other than this
     * class's methods.
     */
    private boolean needMaintain;
    private String date;
    private int lastReading;
    private String remarks;
    private String carId;
    private String collegeId;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public int getThisReading() {
        return thisReading;
    }

    public void setThisReading(int thisReading) {
        this.thisReading = thisReading;
    }

    public int getMainKm() {
        return mainKm;
    }

    public void setMainKm(int mainKm) {
        this.mainKm = mainKm;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isNeedMaintain() {
        return needMaintain;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLastReading() {
        return lastReading;
    }

    public void setLastReading(int lastReading) {
        this.lastReading = lastReading;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
