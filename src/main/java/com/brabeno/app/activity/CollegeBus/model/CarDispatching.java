/*
 * Describes one scheduled departure. It covers when the bus starts and how long the trip takes,
 * which campuses it leaves from and returns to, the car and driver, the start, end and
 * intermediate stations, and its booking state. Every field has a getter only, so the object is
 * read-only through this API, and nothing is derived here.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A planned departure of a bus: schedule, car, driver, stations and booking state.
 */
public class CarDispatching implements Serializable {

    private String carRecordId;
    /**
     * An int code whose values are not defined here. Unset, it reads as 0.
     */
    private int recordStatus;
    private String startTime;
    /**
     * costMin is a string, so a duration must be parsed before any arithmetic.
     */
    private String costMin;
    private String startCampusId;
    private String startCampusName;
    private String returnedCampusId;
    private String returnedCampusName;
    /**
     * set and outTime are read through isSet() and isOutTime(). Unset, both are false.
     */
    private boolean set;
    /**
     * realSeatsCount and seatNum are separate counts with no relation enforced here.
     */
    private int realSeatsCount;
    private String carNum;
    private String carId;
    private String driverName;
    private String driverId;
    private String bookType;
    private String teacherBookTime;
    private String carScheduleId;
    private String startStation;
    private String endStation;
    /**
     * getCarWayStations returns the stored list itself, which is null if never filled.
     */
    private List<CarWayStation> carWayStations;
    private boolean outTime;
    private String brand;
    private String color;
    private int seatNum;

    public String getCarRecordId() {
        return carRecordId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCostMin() {
        return costMin;
    }

    public String getStartCampusId() {
        return startCampusId;
    }

    public String getStartCampusName() {
        return startCampusName;
    }

    public String getReturnedCampusId() {
        return returnedCampusId;
    }

    public String getReturnedCampusName() {
        return returnedCampusName;
    }

    public boolean isSet() {
        return set;
    }

    public int getRealSeatsCount() {
        return realSeatsCount;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarId() {
        return carId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getBookType() {
        return bookType;
    }

    public String getTeacherBookTime() {
        return teacherBookTime;
    }

    public String getCarScheduleId() {
        return carScheduleId;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public List<CarWayStation> getCarWayStations() {
        return carWayStations;
    }

    public boolean isOutTime() {
        return outTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getColor() {
        return color;
    }

    public int getSeatNum() {
        return seatNum;
    }
}
