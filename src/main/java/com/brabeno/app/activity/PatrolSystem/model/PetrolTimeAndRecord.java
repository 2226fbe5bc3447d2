/*
 * Carries one patrol time span, the check-in records made in it and two int counts, all read
 * through getters only. The class never assigns its fields, so an unfilled instance returns null
 * strings, a null list and zeros.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patrol time span with its check-ins.
 */
public class PetrolTimeAndRecord implements Serializable {

    private String startTime;
    private String endTime;
    private List<PatrolCheckinRecord> patrolCheckinRecords;
    private String timeId;
    private String type;
    private int checkIn;
    private int abnormal;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that edits it changes this object's
     * records too.
     */
    public List<PatrolCheckinRecord> getPatrolCheckinRecords() {
        return patrolCheckinRecords;
    }

    public String getTimeId() {
        return timeId;
    }

    public String getType() {
        return type;
    }

    public int getCheckIn() {
        return checkIn;
    }

    public int getAbnormal() {
        return abnormal;
    }
}
