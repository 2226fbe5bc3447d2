/*
 * Groups a car's id and number with the list of CarSction spans that make up its state bar, and
 * all three fields have only getters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A car's work states over the day.
 */
public class CarState implements Serializable {

    private String carId;
    private String carNum;
    /**
     * getCarSctionList returns the held list itself, or null when none was filled.
     */
    private List<CarSction> carSctionList;

    public String getCarId() {
        return carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public List<CarSction> getCarSctionList() {
        return carSctionList;
    }
}
