/*
 * Holds one weight standard as a read-only Serializable bean: id, number, name and the lower and
 * upper BMI limits.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * A weight standard: a BMI range and its name.
 */
public class BMI implements Serializable {

    private String id;
    private String number;
    private String name;
    /**
     * The limits are text, so testing a BMI against them needs parsing first; a new instance holds
     * null here.
     */
    private String lowerLimit;
    private String upperLimit;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }
}
