/*
 * Holds a room's point value and a list of per-bed points; as a List of Integer, the bed list can
 * hold null elements, and unboxing one into an int throws NullPointerException.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Points of a room and its beds.
 */
public class RoomPoints implements Serializable {

    private int roomPoint;
    private List<Integer> bedPoints;

    public int getRoomPoint() {
        return roomPoint;
    }

    public void setRoomPoint(int roomPoint) {
        this.roomPoint = roomPoint;
    }

    public List<Integer> getBedPoints() {
        return bedPoints;
    }

    public void setBedPoints(List<Integer> bedPoints) {
        this.bedPoints = bedPoints;
    }
}
