/*
 * Serializable tally for one nation: its code, its name and how many are counted under it. count
 * defaults to 0 and the strings to null until set.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

/**
 * Residents of one nation.
 */
public class ThingTongJi implements Serializable {

    private String nationCode;
    private String nationName;
    private int count;

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
