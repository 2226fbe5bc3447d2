/*
 * Pairs the health profile with the grouped parameter results. Both fields can only be read here,
 * and serializing this object also serializes both.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The user's health profile with the health results.
 */
public class UserHealthStatusDisplay implements Serializable {

    private UserHealthStatus status;
    private HealthParameterResultDisplay result;

    public UserHealthStatus getStatus() {
        return status;
    }

    public HealthParameterResultDisplay getResult() {
        return result;
    }
}
