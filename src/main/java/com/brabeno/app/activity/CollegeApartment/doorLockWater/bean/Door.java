/*
 * Serializable holder of a door's name and number; name stays null and doorNo stays 0 until their
 * setters are called.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

/**
 * A door of a door lock controller.
 */
public class Door implements Serializable {

    private String name;
    private int doorNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(int doorNo) {
        this.doorNo = doorNo;
    }
}
