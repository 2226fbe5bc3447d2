/*
 * Records one payment to a room's meter: payer name and phone, building, room and device numbers,
 * time, amount and status, as plain fields with accessors and no logic.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import java.io.Serializable;

/**
 * A payment to the energy meter of a room.
 */
public class ChargeRecordRoom implements Serializable {

    private String name;
    private String phone;
    private String premisesName;
    private String roomNum;
    private String devNum;
    /**
     * chargeTime is text, so ordering or date arithmetic needs parsing first, and string order
     * matches time order only for a fixed, zero-padded format.
     */
    private String chargeTime;
    private double chargeMoney;
    /**
     * payStatus is a String, so checks against its codes need equals rather than ==, and a null
     * status equals none of them.
     */
    private String payStatus;// "1" paid, "2" failed

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public double getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
