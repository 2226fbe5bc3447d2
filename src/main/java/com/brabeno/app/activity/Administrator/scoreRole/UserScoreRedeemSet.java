/*
 * Serializable settings bean for score redemption: four int fields and the double redeemPercent,
 * with plain accessors only.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import java.io.Serializable;

/**
 * 积分抵扣设置：1元相当于多少积分、抵扣比例和上限。
 */
public class UserScoreRedeemSet implements Serializable {

    private int yuanScore;
    private int type;
    /**
     * The only floating-point field; nothing here ties type to whether redeemPercent or
     * redeemAmount applies, and both are stored whatever type holds.
     */
    private double redeemPercent;
    private int redeemAmount;
    private int maximumDayScore;

    public int getYuanScore() {
        return yuanScore;
    }

    public void setYuanScore(int yuanScore) {
        this.yuanScore = yuanScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRedeemPercent() {
        return redeemPercent;
    }

    public void setRedeemPercent(double redeemPercent) {
        this.redeemPercent = redeemPercent;
    }

    public int getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(int redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public int getMaximumDayScore() {
        return maximumDayScore;
    }

    public void setMaximumDayScore(int maximumDayScore) {
        this.maximumDayScore = maximumDayScore;
    }
}
