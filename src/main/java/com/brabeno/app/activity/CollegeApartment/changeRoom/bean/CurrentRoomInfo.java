/*
 * Holds the bed a student holds now, using the same area, building, floor, room, bed and
 * upper/lower fields as ChangeRoom. It has no ids, reason or remark, so it describes a location
 * only.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * The bed a student lives in now.
 */
public class CurrentRoomInfo implements Serializable {

    private String areaName;
    private String premisesName;
    /**
     * Floor, room and bed numbers are Strings, so a value like "03" keeps its leading zero and
     * sorts as text, which puts "10" before "9".
     */
    private String floorNum;
    private String roomNum;
    private String bedNum;
    private String upAndDown;// "1" upper, "2" lower

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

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

    public String getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(String upAndDown) {
        this.upAndDown = upAndDown;
    }
}
