/*
 * Carries one area's id, name and int totals, together with a list of HouseManageChildBean entries
 * for its buildings. The child type has the same count fields, but nothing here sums the children
 * into the parent.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * A campus area with its resident figures and its buildings.
 */
public class HouseManageBean implements Serializable {

    private String id;
    private String name;
    /**
     * Stored as given. A value of, say, 100 stays as set even when the listed buildings hold 40
     * and 60 rooms, because the class never reads premisesRateList to compute it.
     */
    private int roomCount;
    private int bedCount;
    private int personCount;
    private int graduate;
    private int borrowCount;
    /**
     * Named premisesRateList although its elements are HouseManageChildBean. The getter returns
     * the stored list itself, which is null until set.
     */
    private List<HouseManageChildBean> premisesRateList;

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

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getBedCount() {
        return bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getGraduate() {
        return graduate;
    }

    public void setGraduate(int graduate) {
        this.graduate = graduate;
    }

    public int getBorrowCount() {
        return borrowCount;
    }

    public void setBorrowCount(int borrowCount) {
        this.borrowCount = borrowCount;
    }

    public List<HouseManageChildBean> getPremisesRateList() {
        return premisesRateList;
    }

    public void setPremisesRateList(List<HouseManageChildBean> premisesRateList) {
        this.premisesRateList = premisesRateList;
    }
}
