/*
 * Pairs a date string with an int score, each behind a plain getter and setter; the date is not
 * parsed, and the score defaults to 0.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;

/**
 * The evaluation score of a room on a day.
 */
public class HistoryScore implements Serializable {

    private String date;
    private int score;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
