/*
 * Sums up a set of bills as a count and a total amount; the two values are set separately, and
 * neither is derived from the other.
 */
package com.brabeno.app.activity.Administrator.mybill;

import java.io.Serializable;

/**
 * 账单统计：笔数和合计金额。
 */
public class UserPayRecordTotal implements Serializable {

    private int count;
    private double amount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
