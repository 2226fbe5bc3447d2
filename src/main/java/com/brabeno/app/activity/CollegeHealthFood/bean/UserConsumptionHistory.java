/*
 * Records one payment: the business that was paid, the product, the amount, an int pay type and
 * the pay time, all behind getters only.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.Business;
import java.io.Serializable;

/**
 * One payment of the user at a dining hall.
 */
public class UserConsumptionHistory implements Serializable {

    private Business business;
    private String product;
    /**
     * The amount is a String shown as given, so it must be parsed before several payments can be
     * totalled.
     */
    private String money;
    private int payType;
    private String payTime;

    public Business getBusiness() {
        return business;
    }

    public String getProduct() {
        return product;
    }

    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayTime() {
        return payTime;
    }
}
