/*
 * Links a recipe to one food material, both by object and by id, with its content amount, number,
 * int type and price data. Content, number, material, id and type have setters, while the price
 * fields have getters only.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.FoodMaterial;
import java.io.Serializable;

/**
 * A food material of a recipe with its amount and price.
 */
public class RecipeFoodMaterial implements Serializable {

    /**
     * A double that defaults to 0.0, so an unset amount reads as none of the material.
     */
    private double content;
    private String number;
    private FoodMaterial foodMaterial;
    private String foodMaterialId;
    private int type;
    /**
     * There are three separate price values: a double, a FoodMaterialCost and a String total.
     * Nothing here computes one from another.
     */
    private double price;
    private FoodMaterialCost priceCost;
    private String totalPrice;

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public FoodMaterial getFoodMaterial() {
        return foodMaterial;
    }

    public void setFoodMaterial(FoodMaterial foodMaterial) {
        this.foodMaterial = foodMaterial;
    }

    public String getFoodMaterialId() {
        return foodMaterialId;
    }

    public void setFoodMaterialId(String foodMaterialId) {
        this.foodMaterialId = foodMaterialId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public FoodMaterialCost getPriceCost() {
        return priceCost;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
