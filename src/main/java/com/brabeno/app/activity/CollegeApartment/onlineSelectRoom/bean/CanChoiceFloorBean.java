/*
 * Pairs a floor number string with an int count of choosable beds. It is the element type of the
 * floor list in CanChoicePremisesAndBedCount.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;

/**
 * A floor with the beds that may be chosen.
 */
public class CanChoiceFloorBean implements Serializable {

    /**
     * A string, so sorting by it puts "10" before "2".
     */
    private String floorNum;
    private int canChoiceBedCount;

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getCanChoiceBedCount() {
        return canChoiceBedCount;
    }

    public void setCanChoiceBedCount(int canChoiceBedCount) {
        this.canChoiceBedCount = canChoiceBedCount;
    }
}
