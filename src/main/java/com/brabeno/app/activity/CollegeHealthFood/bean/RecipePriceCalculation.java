/*
 * Bundles a recipe with its cost figures. productionCost is a double with a setter, while
 * production, material and hectogramPrice are Strings behind getters only.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The cost calculation of a recipe.
 */
public class RecipePriceCalculation implements Serializable {

    private Recipe recipe;
    /**
     * Defaults to 0.0 and is not computed from the other fields here.
     */
    private double productionCost;
    private String production;
    private String material;
    private String hectogramPrice;

    public Recipe getRecipe() {
        return recipe;
    }

    public double getProductionCost() {
        return productionCost;
    }

    public void setProductionCost(double productionCost) {
        this.productionCost = productionCost;
    }

    public String getProduction() {
        return production;
    }

    public String getMaterial() {
        return material;
    }

    public String getHectogramPrice() {
        return hectogramPrice;
    }
}
