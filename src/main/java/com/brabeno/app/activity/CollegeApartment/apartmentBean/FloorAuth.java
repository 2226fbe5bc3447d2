/*
 * Holds one floor's id, number and five int counts for rooms, beds, unauthorised beds, unused beds
 * and persons. All counts are set from outside, and none is derived or cross-checked here.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Room source authorization figures of a floor.
 */
public class FloorAuth implements Serializable {

    private String id;
    /**
     * The floor number is text, so under String ordering "10" sorts before "2".
     */
    private String floorNum;
    private int roomAllCount;
    private int bedAllCount;
    /**
     * No relation to bedAllCount is enforced, such as this count staying at or below it; the
     * setter stores whatever int it receives.
     */
    private int notAuthBedCount;
    private int notUseBedCount;
    private int personCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getRoomAllCount() {
        return roomAllCount;
    }

    public void setRoomAllCount(int roomAllCount) {
        this.roomAllCount = roomAllCount;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getNotAuthBedCount() {
        return notAuthBedCount;
    }

    public void setNotAuthBedCount(int notAuthBedCount) {
        this.notAuthBedCount = notAuthBedCount;
    }

    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }
}
