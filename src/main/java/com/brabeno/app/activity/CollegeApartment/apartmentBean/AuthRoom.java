/*
 * Holds one room's number and its person and bed counts as plain fields filled through setters;
 * nothing here checks that the counts agree with each other.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Bed figures of an authorized room.
 */
public class AuthRoom implements Serializable {

    private String roomNum;
    private int personCount;
    /**
     * Stored as given. The class does not compare it with personCount or notUseBedCount, so any
     * consistency between them depends on the code that fills the object.
     */
    private int bedAllCount;
    private int notUseBedCount;

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }
}
