/*
 * Read-only balance summary with balance, totalIncome, transfer and transferCount. All four are
 * Strings, the amounts and the count included, so they must be parsed before any arithmetic.
 */
package com.brabeno.app.activity.mycash.bean;

import java.io.Serializable;

/**
 * The user's balance and transfer totals.
 */
public class UserBalanceVo implements Serializable {

    private String balance;
    private String totalIncome;
    private String transfer;
    private String transferCount;

    public String getBalance() {
        return balance;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getTransferCount() {
        return transferCount;
    }
}
