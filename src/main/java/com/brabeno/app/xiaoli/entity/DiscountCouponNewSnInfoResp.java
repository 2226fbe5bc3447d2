/*
 * Holds the status text of a single coupon ticket, with a getter and a setter.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * One coupon ticket: status "1" once used.
 */
public class DiscountCouponNewSnInfoResp implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
