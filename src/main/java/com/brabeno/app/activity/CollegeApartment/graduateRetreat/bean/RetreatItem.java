/*
 * Serializable check-out item with a name and an int state code.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean;

import java.io.Serializable;

/**
 * An item checked at check-out.
 */
public class RetreatItem implements Serializable {

    private String name;
    /**
     * Despite the field's name, isGood == 0 means good; a never-set field also reads 0, so it
     * counts as good.
     */
    private int isGood;// 0 good, 1 broken

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }
}
