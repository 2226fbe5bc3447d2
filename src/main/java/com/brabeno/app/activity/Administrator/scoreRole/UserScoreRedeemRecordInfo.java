/*
 * Serializable holder for six integer score-redemption totals, with plain getters and setters and
 * no logic.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import java.io.Serializable;

/**
 * 积分抵扣统计。
 */
public class UserScoreRedeemRecordInfo implements Serializable {

    /**
     * All six totals are ints with no range check; each stays 0 until a setter or a deserializer
     * fills it.
     */
    private int userHistoryTotalScore;
    private int userSurplusScore;
    private int userRedeemCount;
    private int userRedeemAmount;
    private int platformRedeemGive;
    private int platformRedeemAmount;

    public int getUserHistoryTotalScore() {
        return userHistoryTotalScore;
    }

    public void setUserHistoryTotalScore(int userHistoryTotalScore) {
        this.userHistoryTotalScore = userHistoryTotalScore;
    }

    public int getUserSurplusScore() {
        return userSurplusScore;
    }

    public void setUserSurplusScore(int userSurplusScore) {
        this.userSurplusScore = userSurplusScore;
    }

    public int getUserRedeemCount() {
        return userRedeemCount;
    }

    public void setUserRedeemCount(int userRedeemCount) {
        this.userRedeemCount = userRedeemCount;
    }

    public int getUserRedeemAmount() {
        return userRedeemAmount;
    }

    public void setUserRedeemAmount(int userRedeemAmount) {
        this.userRedeemAmount = userRedeemAmount;
    }

    public int getPlatformRedeemGive() {
        return platformRedeemGive;
    }

    public void setPlatformRedeemGive(int platformRedeemGive) {
        this.platformRedeemGive = platformRedeemGive;
    }

    public int getPlatformRedeemAmount() {
        return platformRedeemAmount;
    }

    public void setPlatformRedeemAmount(int platformRedeemAmount) {
        this.platformRedeemAmount = platformRedeemAmount;
    }
}
