/*
 * Links one goods item, by goodsId and goodsName, to a room-selection task and a college through
 * taskId and collegeId. Every field is a plain string set and read through accessors.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import java.io.Serializable;

/**
 * A goods item of a room selection task.
 */
public class TaskGoods implements Serializable {

    private String taskId;
    private String collegeId;
    /**
     * goodsName is stored separately from goodsId, so the two can disagree if only one of them is
     * updated.
     */
    private String goodsId;
    private String goodsName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
