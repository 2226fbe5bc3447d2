/*
 * Carries where one bed is, as building, floor, room and bed strings, plus a fee figure. It has
 * only getters and setters, and none of them check their input.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * Where a bed is and what it costs.
 */
public class BedDetail implements Serializable {

    private String premisesName;
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * This is a primitive double, so a fee that was never set reads as 0.0 instead of null, and a
     * zero fee looks the same as a missing one.
     */
    private double feeScale;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public double getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(double feeScale) {
        this.feeScale = feeScale;
    }
}
