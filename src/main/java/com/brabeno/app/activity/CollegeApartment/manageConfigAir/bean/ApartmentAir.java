/*
 * Holds the air conditioning fee with its supplier and two payment account strings, each through a
 * plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir.bean;

import java.io.Serializable;

/**
 * The air conditioning fee setting.
 */
public class ApartmentAir implements Serializable {

    /**
     * A boxed Double, so an unset fee reads as null, and unboxing it into a double then throws
     * NullPointerException.
     */
    private Double fee;
    private String supplier;
    private String aliPayNum;
    private String wxPayNum;

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getAliPayNum() {
        return aliPayNum;
    }

    public void setAliPayNum(String aliPayNum) {
        this.aliPayNum = aliPayNum;
    }

    public String getWxPayNum() {
        return wxPayNum;
    }

    public void setWxPayNum(String wxPayNum) {
        this.wxPayNum = wxPayNum;
    }
}
