/*
 * Serializable tally for one class: the class id and name, with counts of premises, rooms and
 * persons.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

/**
 * Residents of one class.
 */
public class ApartmentClass implements Serializable {

    private String classId;
    private String className;
    /**
     * The three counts are plain ints that default to 0 when unset. Nothing here derives one count
     * from another or sums them from other beans.
     */
    private int premisesCount;
    private int roomCount;
    private int personCount;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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
