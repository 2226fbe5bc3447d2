/*
 * Holds the cost settings of one food material: its net rate, nutrient loss rate, kgPrice,
 * jinPrice and price, plus the material object and its id. Every field except the material has a
 * setter. The doubles start at 0.0 until set, so an unset rate or price reads the same as a real
 * zero.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterial;
import java.io.Serializable;

/**
 * The cost settings of one food material.
 */
public class FoodMaterialCost implements Serializable {

    /**
     * No setter is declared, so of the two links to the material only foodMaterialId can be
     * changed through this class.
     */
    private FoodMaterial foodMaterial;
    private double rateofNet;
    private double rateofNutrientLoss;
    private double kgPrice;
    private double jinPrice;
    private double price;
    private String foodMaterialId;

    public FoodMaterial getFoodMaterial() {
        return foodMaterial;
    }

    public double getRateofNet() {
        return rateofNet;
    }

    public void setRateofNet(double rateofNet) {
        this.rateofNet = rateofNet;
    }

    public double getRateofNutrientLoss() {
        return rateofNutrientLoss;
    }

    public void setRateofNutrientLoss(double rateofNutrientLoss) {
        this.rateofNutrientLoss = rateofNutrientLoss;
    }

    public double getKgPrice() {
        return kgPrice;
    }

    public void setKgPrice(double kgPrice) {
        this.kgPrice = kgPrice;
    }

    public double getJinPrice() {
        return jinPrice;
    }

    public void setJinPrice(double jinPrice) {
        this.jinPrice = jinPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getFoodMaterialId() {
        return foodMaterialId;
    }

    public void setFoodMaterialId(String foodMaterialId) {
        this.foodMaterialId = foodMaterialId;
    }
}
