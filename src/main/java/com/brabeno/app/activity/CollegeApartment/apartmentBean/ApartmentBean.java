/*
 * Holds one menu entry: name, count, icon resource and type.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * An entry of the apartment module menu.
 */
public class ApartmentBean implements Serializable {

    private String name;
    private int count;
    /**
     * Boxed, so it can be null, unlike count and type, which read 0.
     */
    private Integer resId;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
