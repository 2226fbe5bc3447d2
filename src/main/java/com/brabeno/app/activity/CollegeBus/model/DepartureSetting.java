/*
 * Names one departure point with a display color and its college as plain serializable fields, and
 * id has only a getter.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A campus departure point of the buses.
 */
public class DepartureSetting implements Serializable {

    private String name;
    private String id;
    /**
     * color is free text, and this class checks no format on it.
     */
    private String color;
    private String collegeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
