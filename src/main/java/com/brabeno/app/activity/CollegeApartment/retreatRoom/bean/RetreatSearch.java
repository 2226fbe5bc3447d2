/*
 * Holds the filter values of a check-out search as seven strings, each null until set and returned
 * unchanged. The class applies no filtering itself.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

/**
 * The filter of a check-out search.
 */
public class RetreatSearch implements Serializable {

    /**
     * The time bounds are plain strings; nothing here checks their format or that startTime comes
     * before endTime.
     */
    private String startTime;
    private String endTime;
    private String name;
    private String cardNo;
    /**
     * identityNo and cardNo are separate fields; setting one does not fill the other.
     */
    private String identityNo;
    private String roomNum;
    /**
     * premisesId is an id, while roomNum above is a label string like the one in RetreatRecord.
     */
    private String premisesId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }
}
