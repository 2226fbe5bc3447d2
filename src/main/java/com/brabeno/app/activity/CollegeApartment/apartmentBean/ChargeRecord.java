/*
 * Holds the phone, time and amount of one charge as strings, each null until set. The amount is
 * text, so it must be parsed before any arithmetic, and nothing here checks its format.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A payment to an energy meter.
 */
public class ChargeRecord implements Serializable {

    private String phone;
    private String chargeTime;
    private String chargeAmount;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
}
