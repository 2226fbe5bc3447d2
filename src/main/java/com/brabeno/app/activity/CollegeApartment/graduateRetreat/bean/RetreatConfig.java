/*
 * Serializable setting with an open flag and a lastTime string; open defaults to false and
 * lastTime to null until their setters run.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

/**
 * The check-out application setting.
 */
public class RetreatConfig implements Serializable {

    private boolean open;
    private String lastTime;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
