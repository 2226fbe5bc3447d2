/*
 * Holds one building's room, bed, person and empty counts, an occupancy rate string, and the same
 * two check-out counts as AreaRate and FloorRate. All values arrive through setters and are
 * returned unchanged. The class computes nothing itself.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

/**
 * Resident and check-out figures of a building.
 */
public class PremisesRate implements Serializable {

    private String id;
    private String name;
    private int roomCount;
    private int bedCount;
    private int personCount;
    /**
     * Stored, not derived: nothing here makes emptyCount equal bedCount minus personCount. So 100
     * beds, 80 persons and an emptyCount of 25 are all kept as given.
     */
    private int emptyCount;
    /**
     * A string rather than a number, so it needs parsing before any arithmetic; its format is not
     * fixed here.
     */
    private String stuOccupancyRate;
    private int retreatCount;
    private int waittingArrangeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getEmptyCount() {
        return emptyCount;
    }

    public void setEmptyCount(int emptyCount) {
        this.emptyCount = emptyCount;
    }

    public String getStuOccupancyRate() {
        return stuOccupancyRate;
    }

    public void setStuOccupancyRate(String stuOccupancyRate) {
        this.stuOccupancyRate = stuOccupancyRate;
    }

    public int getRetreatCount() {
        return retreatCount;
    }

    public void setRetreatCount(int retreatCount) {
        this.retreatCount = retreatCount;
    }

    public int getWaittingArrangeCount() {
        return waittingArrangeCount;
    }

    public void setWaittingArrangeCount(int waittingArrangeCount) {
        this.waittingArrangeCount = waittingArrangeCount;
    }
}
