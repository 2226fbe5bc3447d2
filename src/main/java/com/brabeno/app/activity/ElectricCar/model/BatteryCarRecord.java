/*
 * Gathers what is shown for one car in service: the driver's name and picture, car details and
 * images, how far away it is and in how many minutes, its latitude and longitude, and the record,
 * schedule and car ids. All fields are read through getters only.
 */
package com.brabeno.app.activity.ElectricCar.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A running electric car with its driver and position.
 */
public class BatteryCarRecord implements Serializable {

    private String driverName;
    private String driverSmallImageUrl;
    private List<ImageContainer> image;
    private String carNum;
    private String carCategory;
    private String color;
    private String seatNum;
    /**
     * distance is a double while minutes is a string, so only distance can be compared without
     * parsing.
     */
    private double distance;
    private String minutes;
    /**
     * Both coordinates are primitives, so an unset one reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private String recordId;
    private String scheduleId;
    private String carId;

    public String getDriverName() {
        return driverName;
    }

    public String getDriverSmallImageUrl() {
        return driverSmallImageUrl;
    }

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public String getColor() {
        return color;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public double getDistance() {
        return distance;
    }

    public String getMinutes() {
        return minutes;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getCarId() {
        return carId;
    }
}
