/*
 * Carries three display strings for a room, the building name, room number and room type name,
 * with plain accessors and no logic; all three stay null until set, and the room number is text,
 * so it can hold non-digit values.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A room with its use.
 */
public class RoomUtility implements Serializable {

    private String premisesName;
    private String roomNo;
    private String roomTypeName;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }
}
