package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

public class CarBill implements Serializable {

    private String type;
    private String bookedUserId;
    private String totalFee;
    private String collegeId;
    private List<SeatBook> seatBooks;
    private String runningNum;
    private int seatCount;
    private String drivingRecordId;

    public void setType(String type) {
        this.type = type;
    }

    public void setBookedUserId(String bookedUserId) {
        this.bookedUserId = bookedUserId;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setSeatBooks(List<SeatBook> seatBooks) {
        this.seatBooks = seatBooks;
    }

    public void setRunningNum(String runningNum) {
        this.runningNum = runningNum;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setDrivingRecordId(String drivingRecordId) {
        this.drivingRecordId = drivingRecordId;
    }
}
