/*
 * Describes one facility that can be attached to a venue, as a serializable bean whose accessors
 * store and return values unchanged. Venue holds a list of these, so changing this class also
 * changes how a Venue serializes.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;

/**
 * 场馆设施。
 */
public class VenueFacilities implements Serializable {

    private String id;
    /**
     * bookCount, pay, payType and use are primitive ints, so unset values read as 0, and nothing
     * in this class checks their ranges.
     */
    private int bookCount;
    private int pay;
    private int payType;
    /**
     * money is a double, so a price such as 0.1 is held as an inexact binary fraction, and sums of
     * several prices can show rounding in the last digits.
     */
    private double money;
    private String name;
    private int use;
    private String remarks;
    private String collegeId;
    private String creator;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
