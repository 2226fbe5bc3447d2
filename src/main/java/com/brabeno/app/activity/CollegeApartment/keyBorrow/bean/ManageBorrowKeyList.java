/*
 * Holds one key-borrowing row of the manager's list as plain fields, each read and written through
 * its own getter and setter with no checks or conversion; it implements Serializable and holds
 * only a primitive and Strings.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

/**
 * A key borrowing in the manager's list.
 */
public class ManageBorrowKeyList implements Serializable {

    private String borrowId;
    /**
     * A primitive int, so an unset status reads as 0 rather than null; nothing here gives meaning
     * to its values.
     */
    private int status;
    private String name;
    private String stuNum;
    private String campusName;
    private String roomInfo;
    private String smallUrl;
    /**
     * Kept as text as given; nothing here parses it or checks its format.
     */
    private String opreatTime;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStuNum() {
        return stuNum;
    }

    public void setStuNum(String stuNum) {
        this.stuNum = stuNum;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getOpreatTime() {
        return opreatTime;
    }

    public void setOpreatTime(String opreatTime) {
        this.opreatTime = opreatTime;
    }
}
