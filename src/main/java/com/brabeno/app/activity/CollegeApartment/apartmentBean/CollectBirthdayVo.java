/*
 * Holds one person's id, name and birthday, with the premises, floor and room as separate strings;
 * all six are plain text fields with getters and setters and no parsing or checks.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A resident with a birthday.
 */
public class CollectBirthdayVo implements Serializable {

    private String id;
    private String name;
    /**
     * Kept as a string with no date parsing, so its format is whatever the setter received, and
     * any date comparison must parse it first.
     */
    private String birthday;
    private String premises;
    private String floor;
    private String room;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPremises() {
        return premises;
    }

    public void setPremises(String premises) {
        this.premises = premises;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
