package com.brabeno.app.activity.Mechanics.model;

import java.io.Serializable;

public class VehicleZone implements Serializable {

    private String fence;

    public String getFence() {
        return fence;
    }
}
