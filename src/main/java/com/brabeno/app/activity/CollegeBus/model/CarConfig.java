package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * One named setting of the bus module.
 */
public class CarConfig implements Serializable {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
