/*
 * Carries one car's id, number, images and summed income, exposed only through getters.
 */
package com.brabeno.app.activity.ElectricCar.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * The total income of one electric car.
 */
public class BatteryCarIncomes implements Serializable {

    private List<ImageContainer> image;
    private String carNum;
    /**
     * A double, unlike the text totals in BatteryCarOut, so it can be summed or compared directly.
     */
    private double totalIncome;
    private String carId;

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getCarNum() {
        return carNum;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public String getCarId() {
        return carId;
    }
}
