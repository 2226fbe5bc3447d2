/*
 * Holds one account entry with a time, an amount, an int type and a car number, all readable only
 * through getters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * One entry of a driver's account.
 */
public class DriverAccountInfoVo implements Serializable {

    private String createTime;
    /**
     * pay is a double, so totals summed from many entries can pick up binary rounding.
     */
    private double pay;
    private int type;
    private String carNo;

    public String getCreateTime() {
        return createTime;
    }

    public double getPay() {
        return pay;
    }

    public int getType() {
        return type;
    }

    public String getCarNo() {
        return carNo;
    }
}
