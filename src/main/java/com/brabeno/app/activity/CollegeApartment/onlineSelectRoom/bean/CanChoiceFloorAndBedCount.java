/*
 * Holds one selectable floor as its floorId, orgId and floorNum strings, an ifShow int and two
 * ints for choosable beds and rooms. Each value is set and read back unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;

/**
 * A floor with the beds and rooms a student may choose.
 */
public class CanChoiceFloorAndBedCount implements Serializable {

    private String floorId;
    private String orgId;
    private String floorNum;
    /**
     * Starts at 0 when unset; the class attaches no meaning to particular values.
     */
    private int ifShow;
    /**
     * The two counts are independent ints; nothing here keeps the bed count at or above the room
     * count.
     */
    private int canChoiceBedCount;
    private int canChoiceRoomCount;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getIfShow() {
        return ifShow;
    }

    public void setIfShow(int ifShow) {
        this.ifShow = ifShow;
    }

    public int getCanChoiceBedCount() {
        return canChoiceBedCount;
    }

    public void setCanChoiceBedCount(int canChoiceBedCount) {
        this.canChoiceBedCount = canChoiceBedCount;
    }

    public int getCanChoiceRoomCount() {
        return canChoiceRoomCount;
    }

    public void setCanChoiceRoomCount(int canChoiceRoomCount) {
        this.canChoiceRoomCount = canChoiceRoomCount;
    }
}
