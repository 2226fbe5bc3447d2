/*
 * Carries the room counts of one building, keyed by premisesId, as plain fields with accessors and
 * no derived values.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Room counts of a building.
 */
public class PremisesRoomCountList implements Serializable {

    private String premisesId;
    private String premisesName;
    /**
     * The three counts are stored separately and nothing here keeps the total equal to student
     * plus empty rooms, so 40 student and 10 empty rooms show 50 in allRoomCount only if 50 was
     * set there.
     */
    private int allRoomCount;
    private int studentRoomCount;
    private int emptyRoomCount;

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

    public int getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(int allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public int getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(int studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    public int getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(int emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }
}
