/*
 * Holds the nutrient elements to filter by in three lists: other, vitamin and mineral. Each getter
 * returns its stored list directly, so editing a returned list edits this object, and a list that
 * was never assigned is null.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.NutrientElement;
import java.io.Serializable;
import java.util.List;

/**
 * The nutrient elements to filter recipes by, in three groups.
 */
public class NutrientElementRank implements Serializable {

    private List<NutrientElement> otherList;
    private List<NutrientElement> vitaminList;
    private List<NutrientElement> mineralList;

    public List<NutrientElement> getOtherList() {
        return otherList;
    }

    public List<NutrientElement> getVitaminList() {
        return vitaminList;
    }

    public List<NutrientElement> getMineralList() {
        return mineralList;
    }
}
