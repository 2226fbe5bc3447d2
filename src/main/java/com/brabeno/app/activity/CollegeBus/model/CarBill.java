/*
 * Collects what a seat payment carries: the payer, the total fee, the college, the driving record
 * and run number, and the booked seats as a list of SeatBook. All fields are freely settable, and
 * none is derived from another.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bill of a seat booking, sent when seats are paid for.
 */
public class CarBill implements Serializable {

    private String type;
    private String bookedUserId;
    /**
     * totalFee is a string, so any sum or comparison needs parsing by the caller.
     */
    private String totalFee;
    private String collegeId;
    /**
     * setSeatBooks stores the given list reference and getSeatBooks returns it, so caller changes
     * show here.
     */
    private List<SeatBook> seatBooks;
    private String runningNum;
    /**
     * seatCount is stored on its own and not taken from seatBooks.size(), so the two agree only if
     * the caller keeps them in step. An unset count reads as 0.
     */
    private int seatCount;
    private String drivingRecordId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookedUserId() {
        return bookedUserId;
    }

    public void setBookedUserId(String bookedUserId) {
        this.bookedUserId = bookedUserId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public List<SeatBook> getSeatBooks() {
        return seatBooks;
    }

    public void setSeatBooks(List<SeatBook> seatBooks) {
        this.seatBooks = seatBooks;
    }

    public String getRunningNum() {
        return runningNum;
    }

    public void setRunningNum(String runningNum) {
        this.runningNum = runningNum;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public String getDrivingRecordId() {
        return drivingRecordId;
    }

    public void setDrivingRecordId(String drivingRecordId) {
        this.drivingRecordId = drivingRecordId;
    }
}
