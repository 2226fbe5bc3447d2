/*
 * Records one cart line: which task, goods item and standard were picked, how many, and the
 * standard object itself. Fields are set and returned unchanged, and no link is kept between the
 * ids and the embedded object.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import java.io.Serializable;

/**
 * A goods standard in the shopping cart.
 */
public class ChoiceGoodsCar implements Serializable {

    private String id;
    private String taskId;
    private String goodsId;
    /**
     * standardId and the embedded GoodsStandard are held separately; nothing here checks that they
     * refer to the same standard.
     */
    private String standardId;
    /**
     * An int starting at 0; the setter does not reject a negative value.
     */
    private int count;
    private GoodsStandard apartmentGoodsStandards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public GoodsStandard getApartmentGoodsStandards() {
        return apartmentGoodsStandards;
    }

    public void setApartmentGoodsStandards(GoodsStandard apartmentGoodsStandards) {
        this.apartmentGoodsStandards = apartmentGoodsStandards;
    }
}
