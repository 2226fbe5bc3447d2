/*
 * Holds a name, a premises id and name, and a room id and number, each behind a plain getter and
 * setter.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

/**
 * The room where the current student stays.
 */
public class StudentStayInfo implements Serializable {

    private String name;
    /**
     * Premises and room are each an id plus a display string, and the setters don't keep a pair in
     * step.
     */
    private String premisesId;
    private String premisesName;
    private String roomId;
    /**
     * A String, so it is stored as given rather than parsed.
     */
    private String roomNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
