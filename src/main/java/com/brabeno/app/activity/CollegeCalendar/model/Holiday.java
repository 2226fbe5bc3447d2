/*
 * Holds a holiday's name, date text and repeat code as a Serializable bean with getters and
 * setters.
 */
package com.brabeno.app.activity.CollegeCalendar.model;

import java.io.Serializable;

/**
 * A holiday; repeat 1 marks one that returns every year.
 */
public class Holiday implements Serializable {

    /**
     * A new instance holds 0, so a holiday is not marked as yearly until setRepeat(1) is called.
     */
    private int repeat;
    private String date;
    private String name;

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
