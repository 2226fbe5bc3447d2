package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of mess hall recipes, as sent to the server.
 */
public class CollegeMesshallRecipeList implements Serializable {

    private List<CollegeMesshallRecipe> list;

    public List<CollegeMesshallRecipe> getList() {
        return list;
    }

    public void setList(List<CollegeMesshallRecipe> list) {
        this.list = list;
    }
}
