/*
 * Read-only record of a machine task: the task name, due check-in date, machine name and number,
 * running status, zone id and GPS number, all as Strings. No constructor or setter fills them, so
 * an instance made with new keeps every field null.
 */
package com.brabeno.app.activity.Mechanics.model;

import java.io.Serializable;

/**
 * A task of a campus machine with its running state.
 */
public class MechanicsTaskRecord implements Serializable {

    private String taskName;
    private String shouldCheckInDate;
    private String mechanicsName;
    private String mechanicsNum;
    /**
     * The running status is a free String that this class never checks.
     */
    private String runningStatus;
    private String zoneId;
    private String gpsNum;

    public String getTaskName() {
        return taskName;
    }

    public String getShouldCheckInDate() {
        return shouldCheckInDate;
    }

    public String getMechanicsName() {
        return mechanicsName;
    }

    public String getMechanicsNum() {
        return mechanicsNum;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getGpsNum() {
        return gpsNum;
    }
}
