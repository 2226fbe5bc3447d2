package com.brabeno.app.activity.CarPatrol.model;

import java.io.Serializable;

/**
 * A GPS fix of a patrol vehicle or machine.
 */
public class VehicleRecord implements Serializable {

    private double lat;
    private double lng;
    private String optime;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getOptime() {
        return optime;
    }
}
