/*
 * Gathers everything about one run in a flat serializable object: car and driver, start and return
 * campuses and stations, times, last position, seat and booking counts, start and end readings and
 * money amounts. Values such as startTime, costTime and seatNum have setters, while realStartTime,
 * realCostTime, arriveTime, alreadyBookCount, the readings and the incomes have only getters. No
 * method computes one field from another, so any derived figure has to be worked out by the
 * caller.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A bus run: car, driver, stations, times, position and booking counts.
 */
public class DrivingRecord implements Serializable {

    /**
     * getImage returns the stored list itself, and serializing the record also serializes each
     * ImageContainer in it.
     */
    private List<ImageContainer> image;
    private String carNum;
    /**
     * updatedTime, latitude and longitude have only getters, and the position is text, so numeric
     * use needs Double.parseDouble first.
     */
    private String updatedTime;
    private String latitude;
    private String longitude;
    private String date;
    /**
     * Each campus is held as a name with only a getter and an id with a setter, so
     * setStartCampusId or setReturnedCampusId leaves the matching name unchanged.
     */
    private String startCampusName;
    private String startCampusId;
    private String returnedCampusName;
    private String returnedCampusId;
    private String viaStation;
    private String carId;
    private String driverName;
    private String driverId;
    /**
     * startTime and costTime are text with setters, while realStartTime and realCostTime are
     * separate text fields with only getters, and nothing here relates one pair to the other.
     */
    private String startTime;
    private String costTime;
    private String remarks;
    /**
     * outType and bookType are text while status and payType are ints, and none of their values
     * are interpreted in this class.
     */
    private String outType;
    /**
     * status defaults to 0 until setStatus is called.
     */
    private int status;
    private String collegeId;
    private String startStation;
    private String endStation;
    /**
     * Seat figures mix types: seatNum, realSeatsCount and alreadyBookCount are ints, but
     * freeSeatsCount and passengerNum are text, so combining them needs a parse, e.g.
     * Integer.parseInt("12") gives 12, while a non-numeric value throws NumberFormatException.
     */
    private int seatNum;
    /**
     * carScheduleId links the run to a CarSchedule by id only, and the schedule object itself is
     * not held here.
     */
    private String carScheduleId;
    private int realSeatsCount;
    private String bookType;
    private String realStartTime;
    private String runningNum;
    private String carColor;
    private String carBrand;
    private int alreadyBookCount;
    private String realCostTime;
    private String arriveTime;
    private String quiteReason;
    private String startPosition;
    /**
     * Unlike most models here, id has a setter, so a caller can assign it on a record it builds.
     */
    private String id;
    /**
     * totalIncome and income are doubles with only getters, so sums built from them can carry
     * binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double totalIncome;
    private double income;
    /**
     * The readings are doubles here but ints in CarMaintenance, so passing one to setThisReading
     * or setLastReading needs an explicit cast that drops any fraction, e.g. (int) 1234.9 gives
     * 1234.
     */
    private double endReading;
    private double startReading;
    private String teacherBookTime;
    private String passengerNum;
    private String freeSeatsCount;
    /**
     * totalCost and userCost are text, unlike the double income fields, so any sum that uses them
     * needs a parse first.
     */
    private String totalCost;
    private String userCost;
    /**
     * payType is an int that defaults to 0 and has only a getter.
     */
    private int payType;
    private String createTime;

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartCampusName() {
        return startCampusName;
    }

    public String getStartCampusId() {
        return startCampusId;
    }

    public void setStartCampusId(String startCampusId) {
        this.startCampusId = startCampusId;
    }

    public String getReturnedCampusName() {
        return returnedCampusName;
    }

    public String getReturnedCampusId() {
        return returnedCampusId;
    }

    public void setReturnedCampusId(String returnedCampusId) {
        this.returnedCampusId = returnedCampusId;
    }

    public String getViaStation() {
        return viaStation;
    }

    public void setViaStation(String viaStation) {
        this.viaStation = viaStation;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getCarScheduleId() {
        return carScheduleId;
    }

    public void setCarScheduleId(String carScheduleId) {
        this.carScheduleId = carScheduleId;
    }

    public int getRealSeatsCount() {
        return realSeatsCount;
    }

    public void setRealSeatsCount(int realSeatsCount) {
        this.realSeatsCount = realSeatsCount;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public String getRunningNum() {
        return runningNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public int getAlreadyBookCount() {
        return alreadyBookCount;
    }

    public String getRealCostTime() {
        return realCostTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getQuiteReason() {
        return quiteReason;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public double getIncome() {
        return income;
    }

    public double getEndReading() {
        return endReading;
    }

    public double getStartReading() {
        return startReading;
    }

    public String getTeacherBookTime() {
        return teacherBookTime;
    }

    public void setTeacherBookTime(String teacherBookTime) {
        this.teacherBookTime = teacherBookTime;
    }

    public String getPassengerNum() {
        return passengerNum;
    }

    public String getFreeSeatsCount() {
        return freeSeatsCount;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getUserCost() {
        return userCost;
    }

    public int getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
