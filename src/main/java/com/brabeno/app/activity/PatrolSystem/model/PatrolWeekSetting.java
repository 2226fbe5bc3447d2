/*
 * Holds one date's patrol settings together with a week string; nothing in the class assigns its
 * three fields, so each stays null unless filled from outside these methods.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;

/**
 * The patrol settings of one date.
 */
public class PatrolWeekSetting implements Serializable {

    private PatrolSetting patrolSettings;
    private String date;
    private String week;

    public PatrolSetting getPatrolSettings() {
        return patrolSettings;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }
}
