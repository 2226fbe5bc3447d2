/*
 * Stores the state of one meter as plain fields with accessors and no logic; nothing here ties
 * usage, rate, charge and balances together, so each figure is exactly what was set and none is
 * derived from the others. Being Serializable with no declared serialVersionUID, its stream
 * identity follows the class shape, so changing fields stops older serialized copies from reading
 * back.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * An energy meter (water or power) of a room, with its readings.
 */
public class NenghaoDetialBean implements Serializable {

    private String companyId;
    private String deviceNum;
    /**
     * The type is kept as free text rather than an enum, so checks against it must match the
     * stored string exactly.
     */
    private String deviceType;// "水表" or "电表"
    private String deviceStatus;
    private String currentReadDevceTime;
    /**
     * These figures are primitive doubles, so an unset one reads 0.0 and binary rounding applies,
     * e.g. 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double feeRate;
    private double chargeFee;
    private double usage;
    private double prepaidBalance;
    private double remainderAmount;
    /**
     * subsidyAmount alone is a String, so it can be null and must be parsed before any arithmetic
     * with the double amounts.
     */
    private String subsidyAmount;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getCurrentReadDevceTime() {
        return currentReadDevceTime;
    }

    public void setCurrentReadDevceTime(String currentReadDevceTime) {
        this.currentReadDevceTime = currentReadDevceTime;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public double getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(double chargeFee) {
        this.chargeFee = chargeFee;
    }

    public double getUsage() {
        return usage;
    }

    public void setUsage(double usage) {
        this.usage = usage;
    }

    public double getPrepaidBalance() {
        return prepaidBalance;
    }

    public void setPrepaidBalance(double prepaidBalance) {
        this.prepaidBalance = prepaidBalance;
    }

    public double getRemainderAmount() {
        return remainderAmount;
    }

    public void setRemainderAmount(double remainderAmount) {
        this.remainderAmount = remainderAmount;
    }

    public String getSubsidyAmount() {
        return subsidyAmount;
    }

    public void setSubsidyAmount(String subsidyAmount) {
        this.subsidyAmount = subsidyAmount;
    }
}
