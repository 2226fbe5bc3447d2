/*
 * Pairs a driver's name with the list of DriverSction spans for the driver's state bar, and both
 * fields have only getters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A driver's work states over the day.
 */
public class DriverState implements Serializable {

    private String driverName;
    private List<DriverSction> driverSctionList;

    public String getDriverName() {
        return driverName;
    }

    public List<DriverSction> getDriverSctionList() {
        return driverSctionList;
    }
}
