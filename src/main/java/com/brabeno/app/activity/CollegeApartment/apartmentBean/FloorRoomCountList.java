package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Room counts of a floor.
 */
public class FloorRoomCountList implements Serializable {

    private String floorNum;
    private int allRoomCount;
    private int studentRoomCount;
    private int emptyRoomCount;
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

    public int getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(int studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    public int getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(int emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }

    public HouseManageFloorDetialBean getApartmentFloorDetail() {
        return apartmentFloorDetail;
    }

    public void setApartmentFloorDetail(HouseManageFloorDetialBean apartmentFloorDetail) {
        this.apartmentFloorDetail = apartmentFloorDetail;
    }
}
