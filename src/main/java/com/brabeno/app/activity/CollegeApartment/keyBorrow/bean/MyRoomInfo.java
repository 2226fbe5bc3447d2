/*
 * Carries the current user's room and premises as four String ids and names, each passed through
 * its getter and setter unchanged; every field is null until set.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

/**
 * The room the current user lives in.
 */
public class MyRoomInfo implements Serializable {

    /**
     * roomId and roomNum are set independently; nothing here keeps them, or premisesId and
     * premisesName, consistent with each other.
     */
    private String roomId;
    private String roomNum;
    private String premisesId;
    private String premisesName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }
}
