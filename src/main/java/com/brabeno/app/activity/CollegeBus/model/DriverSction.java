/*
 * Holds one span of a driver's state bar as start and end time text and an int type, readable only
 * through getters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A time span of a driver's work-state bar.
 */
public class DriverSction implements Serializable {

    private String startTime;
    private String endTime;
    private int type;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }
}
