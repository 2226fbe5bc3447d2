/*
 * Holds one building's id and name with two head counts. The class stores no total; adding
 * countHan and countOther, for example 30 + 5 = 35, gives the figure for both groups together.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Han and other residents of a building.
 */
public class CollectPremisesNationVo implements Serializable {

    private String premisesId;
    private String premisesName;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int countHan;
    private int countOther;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getCountHan() {
        return countHan;
    }

    public void setCountHan(int countHan) {
        this.countHan = countHan;
    }

    public int getCountOther() {
        return countOther;
    }

    public void setCountOther(int countOther) {
        this.countOther = countOther;
    }
}
