/*
 * Holds one area's id and name plus the two int counts retreatCount and waittingArrangeCount. Each
 * value is set and read back unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;

/**
 * Check-out figures of a campus area.
 */
public class AreaRate implements Serializable {

    private String id;
    private String name;
    /**
     * Both counts default to 0 and are not checked against each other or against any total;
     * negative values are stored too.
     */
    private int retreatCount;
    private int waittingArrangeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
