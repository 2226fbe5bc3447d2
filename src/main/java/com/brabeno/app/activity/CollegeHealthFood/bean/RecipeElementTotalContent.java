/*
 * Carries one element's name, total content, unit and function text, all as Strings with getters
 * only. totalContent must be parsed before it can be added or compared as a number.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * The total of one nutrient element in a recipe.
 */
public class RecipeElementTotalContent implements Serializable {

    private String element;
    private String totalContent;
    private String unit;
    private String function;

    public String getElement() {
        return element;
    }

    public String getTotalContent() {
        return totalContent;
    }

    public String getUnit() {
        return unit;
    }

    public String getFunction() {
        return function;
    }
}
