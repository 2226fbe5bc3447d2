/*
 * Describes one coupon: its title, how many of its tickets are used, unused and expired, and the
 * tickets themselves, each with its own status.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A coupon of a business with its tickets; the counts are decimal texts.
 */
public class DiscountCouponNewListResp implements Serializable {

    private String title;
    private String used;
    private String unuse;
    private String expire;
    /**
     * Stays null until it is set, so check it before iterating.
     */
    private ArrayList<DiscountCouponNewSnInfoResp> sns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getUnuse() {
        return unuse;
    }

    public void setUnuse(String unuse) {
        this.unuse = unuse;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public ArrayList<DiscountCouponNewSnInfoResp> getSns() {
        return sns;
    }

    public void setSns(ArrayList<DiscountCouponNewSnInfoResp> sns) {
        this.sns = sns;
    }
}
