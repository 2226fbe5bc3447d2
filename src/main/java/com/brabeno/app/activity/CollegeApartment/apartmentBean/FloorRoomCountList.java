/*
 * Holds one floor's number, its room counts and an optional nested HouseManageFloorDetialBean;
 * values are stored as given, with no derivation.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Room counts of a floor.
 */
public class FloorRoomCountList implements Serializable {

    private String floorNum;
    private int allRoomCount;
    /**
     * Unlike allRoomCount, this count and emptyRoomCount are Strings. They are null until set and
     * must be parsed, for example with Integer.parseInt, before arithmetic; a non-numeric value
     * makes that parse throw NumberFormatException.
     */
    private String studentRoomCount;
    private String emptyRoomCount;
    /**
     * Null until set. Default serialization of this object also writes the whole referenced floor
     * detail, including its room lists.
     */
    private HouseManageFloorDetialBean apartmentFloorDetail;

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public int getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(int allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public String getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(String studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    public String getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(String emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }

    public HouseManageFloorDetialBean getApartmentFloorDetail() {
        return apartmentFloorDetail;
    }

    public void setApartmentFloorDetail(HouseManageFloorDetialBean apartmentFloorDetail) {
        this.apartmentFloorDetail = apartmentFloorDetail;
    }
}
