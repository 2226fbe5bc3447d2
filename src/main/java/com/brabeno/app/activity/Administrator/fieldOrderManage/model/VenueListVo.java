/*
 * Groups the venues of one purpose under its display name. count is stored apart from the list, so
 * nothing here makes it equal to venueList's size; for example, a null list with count 5 is kept
 * exactly as given.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某一用途下的场馆列表。
 */
public class VenueListVo implements Serializable {

    private List<Venue> venueList;
    private String purposeName;
    private int count;

    public List<Venue> getVenueList() {
        return venueList;
    }

    public void setVenueList(List<Venue> venueList) {
        this.venueList = venueList;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
