/*
 * Gathers the bed count per room, fee scale and room type to apply, together with the floor ids
 * and room ids they target; the class does not check that either id list is non-empty or that only
 * one is filled.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bed count, fee and type to set on floors or rooms.
 */
public class SetRoomMsgBean implements Serializable {

    private int oneRoomBedCount;
    /**
     * feeScale is a boxed Integer, unlike the other ints, so it can stay null, while an unset
     * oneRoomBedCount or roomType reads 0.
     */
    private Integer feeScale;
    private int roomType;
    private ArrayList<String> floorIds;
    private ArrayList<String> roomIds;

    public int getOneRoomBedCount() {
        return oneRoomBedCount;
    }

    public void setOneRoomBedCount(int oneRoomBedCount) {
        this.oneRoomBedCount = oneRoomBedCount;
    }

    public Integer getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(Integer feeScale) {
        this.feeScale = feeScale;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public ArrayList<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(ArrayList<String> floorIds) {
        this.floorIds = floorIds;
    }

    public ArrayList<String> getRoomIds() {
        return roomIds;
    }

    public void setRoomIds(ArrayList<String> roomIds) {
        this.roomIds = roomIds;
    }
}
