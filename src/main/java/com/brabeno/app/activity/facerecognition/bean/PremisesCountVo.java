/*
 * Read-only counts for one building: its id and name with the reside, unbind and bind values.
 * Every count is kept as a String, so it must be parsed before doing arithmetic or comparisons.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * Face photo counts of a building.
 */
public class PremisesCountVo implements Serializable {

    private String name;
    private String reside;
    private String unbind;
    private String bind;
    private String premisesId;

    public String getName() {
        return name;
    }

    public String getReside() {
        return reside;
    }

    public String getUnbind() {
        return unbind;
    }

    public String getBind() {
        return bind;
    }

    public String getPremisesId() {
        return premisesId;
    }
}
