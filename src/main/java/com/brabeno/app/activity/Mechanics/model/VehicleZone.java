package com.brabeno.app.activity.Mechanics.model;

import java.io.Serializable;

/**
 * The fence of a machine's working zone.
 */
public class VehicleZone implements Serializable {

    private String fence;

    public String getFence() {
        return fence;
    }
}
