/*
 * Serializable page of CheckInPerson rows with the total page count; unlike PageAuthPerson it
 * carries no record total.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of residents.
 */
public class PageCheckInPerson implements Serializable {

    private int totalPage;
    /**
     * list is null until set and is returned by reference.
     */
    private List<CheckInPerson> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<CheckInPerson> getList() {
        return list;
    }

    public void setList(List<CheckInPerson> list) {
        this.list = list;
    }
}
