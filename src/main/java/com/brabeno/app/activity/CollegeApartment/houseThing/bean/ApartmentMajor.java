/*
 * Serializable tally for one major: its id and name with counts of premises, rooms and persons; it
 * has no nested list, unlike the faculty and grade beans.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

/**
 * Residents of one major.
 */
public class ApartmentMajor implements Serializable {

    private String majorId;
    private String majorName;
    /**
     * The counts default to 0 when unset and are not checked against each other here.
     */
    private int premisesCount;
    private int roomCount;
    private int personCount;

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public int getPremisesCount() {
        return premisesCount;
    }

    public void setPremisesCount(int premisesCount) {
        this.premisesCount = premisesCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
