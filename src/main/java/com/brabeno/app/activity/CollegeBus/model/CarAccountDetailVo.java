/*
 * One read-only expense entry: creation time, amount as a double and an int type code. It has no
 * setters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * One entry of a bus's expense account.
 */
public class CarAccountDetailVo implements Serializable {

    private String createTime;
    private double pay;
    private int type;

    public String getCreateTime() {
        return createTime;
    }

    public double getPay() {
        return pay;
    }

    public int getType() {
        return type;
    }
}
