/*
 * Maps a score to a star count. Only score can be set; starCount is a float, so it can hold a
 * fractional count such as 3.5.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The star count given for a score.
 */
public class ReviewStarRate implements Serializable {

    private float starCount;
    private int score;

    public float getStarCount() {
        return starCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
