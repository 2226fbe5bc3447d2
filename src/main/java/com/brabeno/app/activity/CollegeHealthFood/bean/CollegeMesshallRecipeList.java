package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeMesshallRecipeList implements Serializable {

    private List<CollegeMesshallRecipe> list;

    public void setList(List<CollegeMesshallRecipe> list) {
        this.list = list;
    }
}
