/*
 * Holds one building's id, name, five int counts and a latitude and longitude. It has the same
 * count fields as HouseManageBean, which keeps a list of these, and like that class it contains no
 * logic.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A building with its resident figures.
 */
public class HouseManageChildBean implements Serializable {

    private String id;
    private String name;
    /**
     * Ints default to 0, so an unset count looks the same as an empty building.
     */
    private int roomCount;
    private int bedCount;
    private int personCount;
    private int graduate;
    private int borrowCount;
    /**
     * Primitive double, so a building whose position was never set reads as 0.0, 0.0, a valid
     * coordinate that cannot be told apart from a real one by value alone.
     */
    private double latitude;
    private double longitude;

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

    public int getGraduate() {
        return graduate;
    }

    public void setGraduate(int graduate) {
        this.graduate = graduate;
    }

    public int getBorrowCount() {
        return borrowCount;
    }

    public void setBorrowCount(int borrowCount) {
        this.borrowCount = borrowCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
