/*
 * Holds a floor's rooms in two lists for the energy view, one per side.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Rooms of a floor for the energy view, by side.
 */
public class ApartmentFloorEnergyDetail implements Serializable {

    /**
     * Null until set; the getters return the held lists themselves.
     */
    private List<Room> leftRooms;
    private List<Room> rightRooms;

    public List<Room> getLeftRooms() {
        return leftRooms;
    }

    public void setLeftRooms(List<Room> leftRooms) {
        this.leftRooms = leftRooms;
    }

    public List<Room> getRightRooms() {
        return rightRooms;
    }

    public void setRightRooms(List<Room> rightRooms) {
        this.rightRooms = rightRooms;
    }
}
