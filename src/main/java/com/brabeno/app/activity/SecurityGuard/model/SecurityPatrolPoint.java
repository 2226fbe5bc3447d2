/*
 * Describes a check-in point by name, coordinates, a range integer and location text, read only
 * through getters; nothing here assigns the fields, so unfilled ones stay null or zero.
 */
package com.brabeno.app.activity.SecurityGuard.model;

import java.io.Serializable;

/**
 * A point security guards check in at, with its range in metres.
 */
public class SecurityPatrolPoint implements Serializable {

    private String name;
    private double latitude;
    private double longitude;
    private int range;
    private String location;
    private String id;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRange() {
        return range;
    }

    public String getLocation() {
        return location;
    }

    public String getId() {
        return id;
    }
}
