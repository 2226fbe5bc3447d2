/*
 * Records one refuelling of a car as a Serializable bean: amount, prices, meter readings,
 * distance, consumption and where it happened. The identifiers and entry fields have setters,
 * while id, createTime, driverName, totlePrice, runningKm and perHundred can only be read through
 * its methods.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A refuelling record of a car.
 */
public class Petrol implements Serializable {

    private String id;
    private String createTime;
    private String carNum;
    private String driverName;
    private double petrolNum;
    /**
     * No method here multiplies petrolNum by petrolPrice; this total holds only the value stored
     * in it.
     */
    private double totlePrice;
    /**
     * Meter reading paired with lastReading; the class neither compares the two nor derives
     * runningKm from them, so an inverted pair is kept as given.
     */
    private int thisReading;
    /**
     * Kept as text even though the readings are ints, so subtracting readings from it needs
     * parsing this field first.
     */
    private String runningKm;
    /**
     * Stored, not computed here; a new instance holds 0.0.
     */
    private double perHundred;
    private String userId;
    private String carId;
    private String collegeId;
    private double petrolPrice;
    private String petrolType;
    private int lastReading;
    private String gasStationName;
    /**
     * Location text is stored beside the station name, and neither value is checked.
     */
    private String location;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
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

    public double getPetrolNum() {
        return petrolNum;
    }

    public void setPetrolNum(double petrolNum) {
        this.petrolNum = petrolNum;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public int getThisReading() {
        return thisReading;
    }

    public void setThisReading(int thisReading) {
        this.thisReading = thisReading;
    }

    public String getRunningKm() {
        return runningKm;
    }

    public double getPerHundred() {
        return perHundred;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public double getPetrolPrice() {
        return petrolPrice;
    }

    public void setPetrolPrice(double petrolPrice) {
        this.petrolPrice = petrolPrice;
    }

    public String getPetrolType() {
        return petrolType;
    }

    public void setPetrolType(String petrolType) {
        this.petrolType = petrolType;
    }

    public int getLastReading() {
        return lastReading;
    }

    public void setLastReading(int lastReading) {
        this.lastReading = lastReading;
    }

    public String getGasStationName() {
        return gasStationName;
    }

    public void setGasStationName(String gasStationName) {
        this.gasStationName = gasStationName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
