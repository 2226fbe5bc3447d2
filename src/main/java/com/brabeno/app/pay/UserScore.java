/*
 * Holds the user's current points, the most points a payment may use and the redeem settings, as
 * Serializable fields with getters and setters.
 */
package com.brabeno.app.pay;

import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemSet;
import java.io.Serializable;

/**
 * Points of the user that a payment may use.
 */
public class UserScore implements Serializable {

    /**
     * Both point values are Strings, so comparing or subtracting them needs parsing, and a blank
     * or non-numeric value fails at that point, not here.
     */
    private String currentScore;
    private String maximumUsable; // most points usable for the amount
    private UserScoreRedeemSet redeemSet;

    public String getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public String getMaximumUsable() {
        return maximumUsable;
    }

    public void setMaximumUsable(String maximumUsable) {
        this.maximumUsable = maximumUsable;
    }

    public UserScoreRedeemSet getRedeemSet() {
        return redeemSet;
    }

    public void setRedeemSet(UserScoreRedeemSet redeemSet) {
        this.redeemSet = redeemSet;
    }
}
