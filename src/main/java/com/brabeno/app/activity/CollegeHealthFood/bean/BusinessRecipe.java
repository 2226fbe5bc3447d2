package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The recipe of a shop product; the detail screens turn it into their recipe type through JSON.
 */
public class BusinessRecipe implements Serializable {

    private String id;
    private String desc;
    private String content;
    private List<RecipeElementTotalContent> elementTotalList;
    private Map<Integer,List<RecipeFoodMaterial>> foodMaterialMap;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public List<RecipeElementTotalContent> getElementTotalList() {
        return elementTotalList;
    }

    public Map<Integer,List<RecipeFoodMaterial>> getFoodMaterialMap() {
        return foodMaterialMap;
    }
}
