/*
 * Holds one dining-hall payment as a read-only Serializable bean: payer nickname, money, product,
 * card number, small portrait, time and two int codes.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * One payment at a dining hall.
 */
public class BusinessConsumptionRecord implements Serializable {

    private String nickName;
    /**
     * Money is text, so totals over several records need parsing first.
     */
    private String money;
    private String product;
    private String cardNo;
    private String smallPortrait;
    private String createTime;
    /**
     * type and payType are separate int codes; a new instance holds 0 for both.
     */
    private int type;
    private int payType;

    public String getNickName() {
        return nickName;
    }

    public String getMoney() {
        return money;
    }

    public String getProduct() {
        return product;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getPayType() {
        return payType;
    }
}
