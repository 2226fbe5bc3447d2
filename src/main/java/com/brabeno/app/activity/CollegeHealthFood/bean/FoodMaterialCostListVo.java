package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of food material costs, as sent to the server.
 */
public class FoodMaterialCostListVo implements Serializable {

    private List<FoodMaterialCost> list;

    public List<FoodMaterialCost> getList() {
        return list;
    }

    public void setList(List<FoodMaterialCost> list) {
        this.list = list;
    }
}
