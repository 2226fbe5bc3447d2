package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * One named setting of the bus module; configType is its dictionary (CollegeBusIndexActivity's
 * CONFIGTYPE_*), by which showCarDicSelectDialog picks the rows.
 */
public class CarConfig implements Serializable {

    private String name;
    private String id;
    private int configType;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
