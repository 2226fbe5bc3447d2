/*
 * Gives a star count for scores that fall between lowerLimit and upperLimit. Only the two limits
 * have setters.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The star count given for a score range.
 */
public class ReviewStarRateSection implements Serializable {

    private double starCount;
    /**
     * This class does not decide whether each limit is inclusive, and nothing here checks that
     * lower is not above upper.
     */
    private double lowerLimit;
    private double upperLimit;

    public double getStarCount() {
        return starCount;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }
}
