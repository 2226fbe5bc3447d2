/*
 * Serializable entry for one audit step, holding four strings: the step's name, a mark, a time and
 * a remark.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

/**
 * One step of an audit trail.
 */
public class RetreatAuditStep implements Serializable {

    private String name;
    private String mark;
    /**
     * time is a string as received and is never parsed here, so any ordering of steps by it
     * depends on its text.
     */
    private String time;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
