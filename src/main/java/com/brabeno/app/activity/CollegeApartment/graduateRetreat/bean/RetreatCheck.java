/*
 * Serializable answer about the current user's check-out state: an in-room flag, an applied flag,
 * a status code and the application id.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

/**
 * Whether the current user lives in a room and has applied for check-out.
 */
public class RetreatCheck implements Serializable {

    private boolean inRoom;
    private boolean apply;
    /**
     * applyStatus is a raw int whose values are not mapped in this class; an unset field reads 0,
     * so 0 cannot tell "unset" from a real status.
     */
    private int applyStatus;
    /**
     * retreatId stays null until set, for example when no application exists.
     */
    private String retreatId;

    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getRetreatId() {
        return retreatId;
    }

    public void setRetreatId(String retreatId) {
        this.retreatId = retreatId;
    }
}
