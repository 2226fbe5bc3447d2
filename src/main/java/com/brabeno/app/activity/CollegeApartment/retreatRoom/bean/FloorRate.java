/*
 * Holds one floor's id, its floorNum label and the counts retreatCount and waittingArrangeCount,
 * each set and read back unchanged. It mirrors AreaRate, with floorNum in place of name.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

/**
 * Check-out figures of a floor.
 */
public class FloorRate implements Serializable {

    private String id;
    /**
     * A string label, so "10" sorts before "2" if floors are ordered by it.
     */
    private String floorNum;
    /**
     * Unset counts read as 0.
     */
    private int retreatCount;
    private int waittingArrangeCount;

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

    public int getRetreatCount() {
        return retreatCount;
    }

    public void setRetreatCount(int retreatCount) {
        this.retreatCount = retreatCount;
    }

    public int getWaittingArrangeCount() {
        return waittingArrangeCount;
    }

    public void setWaittingArrangeCount(int waittingArrangeCount) {
        this.waittingArrangeCount = waittingArrangeCount;
    }
}
