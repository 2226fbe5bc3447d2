/*
 * Holds the male, female and total resident counts of one named group. total is kept separately:
 * after setMale(3) and setFemale(2) on a new object, total still reads 0 until setTotal is called.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Resident counts of one group (area, premises or room type) by sex.
 */
public class ApartmentAccounting implements Serializable {

    private String id;
    private String name;
    private int male;
    private int female;
    /**
     * Not derived from male and female.
     */
    private int total;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMale() {
        return male;
    }

    public void setMale(int male) {
        this.male = male;
    }

    public int getFemale() {
        return female;
    }

    public void setFemale(int female) {
        this.female = female;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
