/*
 * Holds a named point with its latitude and longitude. It has getters only.
 */
package com.brabeno.app.activity.CarPatrol.model;

import java.io.Serializable;

/**
 * A named point that a patrol vehicle passes.
 */
public class CoordinateInVehicle implements Serializable {

    private String name;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
