/*
 * One read-only transfer entry with its createTime, openId, money and balance. Every value is a
 * String, times and amounts included, so parse them before sorting or summing.
 */
package com.brabeno.app.activity.mycash.bean;

import java.io.Serializable;

/**
 * A transfer out of the user's balance.
 */
public class UserTransferRecord implements Serializable {

    private String createTime;
    private String openId;
    private String money;
    private String balance;

    public String getCreateTime() {
        return createTime;
    }

    public String getOpenId() {
        return openId;
    }

    public String getMoney() {
        return money;
    }

    public String getBalance() {
        return balance;
    }
}
