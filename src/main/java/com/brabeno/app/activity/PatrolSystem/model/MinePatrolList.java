/*
 * Holds one patrol's name, the names of its people and its id as a serializable value with getters
 * only, so nothing here can change them.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;

/**
 * A patrol the user takes part in.
 */
public class MinePatrolList implements Serializable {

    private String patrolName;
    private String personNames;
    private String patrolId;

    public String getPatrolName() {
        return patrolName;
    }

    public String getPersonNames() {
        return personNames;
    }

    public String getPatrolId() {
        return patrolId;
    }
}
