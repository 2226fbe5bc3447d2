/*
 * Holds one car's descriptive text fields and images together with its list of
 * DrivingRecordStates, exposed only through getters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * One car's details and its day of driving states.
 */
public class CarStateInId implements Serializable {

    private String carNum;
    private String carType;
    private String carColor;
    private String carBrand;
    private String driverName;
    /**
     * Both lists are returned as stored, not copied, and are null when never filled; serializing
     * this object also serializes their elements, so ImageContainer and DrivingRecordStates must
     * be serializable.
     */
    private List<ImageContainer> image;
    private List<DrivingRecordStates> drivingRecordStatesList;

    public String getCarNum() {
        return carNum;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getDriverName() {
        return driverName;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public List<DrivingRecordStates> getDrivingRecordStatesList() {
        return drivingRecordStatesList;
    }
}
