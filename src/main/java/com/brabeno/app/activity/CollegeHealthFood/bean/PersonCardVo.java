/*
 * Holds the card holder's portrait, name, card number, person number and person type, along with
 * the card's totals and balance. All of them are Strings behind getters, with no setters.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The user's dining card: holder, balance and totals.
 */
public class PersonCardVo implements Serializable {

    private String smallPortrait;
    private String name;
    private String cardNo;
    private String personType;
    private String personNo;
    /**
     * The two money totals and the balance are Strings, so they display exactly as given and must
     * be parsed before any sum or comparison.
     */
    private String consumptionTotal;
    private String rechargeTotal;
    private String balance;

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPersonType() {
        return personType;
    }

    public String getPersonNo() {
        return personNo;
    }

    public String getConsumptionTotal() {
        return consumptionTotal;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public String getBalance() {
        return balance;
    }
}
