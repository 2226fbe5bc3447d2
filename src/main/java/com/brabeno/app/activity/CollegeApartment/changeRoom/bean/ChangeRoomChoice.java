/*
 * Pairs the id of the chosen target bed with the reason text for a room change. Both are Strings
 * that stay null until set and are not checked.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * The bed chosen for a room change.
 */
public class ChangeRoomChoice implements Serializable {

    private String afterBedId;
    private String reason;

    public String getAfterBedId() {
        return afterBedId;
    }

    public void setAfterBedId(String afterBedId) {
        this.afterBedId = afterBedId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
