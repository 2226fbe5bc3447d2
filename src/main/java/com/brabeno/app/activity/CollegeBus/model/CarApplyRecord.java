/*
 * Holds a driver's application for a car: the applicant's name, licence and phone, the car and its
 * insurance record ids, and the status, all as strings. Only applyStatus, userId, carInsuranceId,
 * collegeId, carId and driverId have setters. id, image URL, name, licence, car number, phone and
 * type are read-only through this API.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A driver's application for a free-ride car.
 */
public class CarApplyRecord implements Serializable {

    /**
     * Unlike Car and CarInsurance, where applyStatus has only a getter, here it can be set.
     */
    private String applyStatus;
    private String userId;
    private String carInsuranceId;
    private String collegeId;
    private String id;
    private String smallImageUrl;
    private String name;
    private String driverLicense;
    private String carNum;
    private String phone;
    /**
     * type is a string, not an int code as in CarInsurance, so the two cannot be compared without
     * conversion.
     */
    private String type;
    /**
     * carId links the application to a Car by id. Nothing here checks that carNum matches that
     * car.
     */
    private String carId;
    private String driverId;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarInsuranceId() {
        return carInsuranceId;
    }

    public void setCarInsuranceId(String carInsuranceId) {
        this.carInsuranceId = carInsuranceId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
