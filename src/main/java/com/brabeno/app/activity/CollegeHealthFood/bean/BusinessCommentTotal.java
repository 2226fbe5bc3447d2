package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user's consumption totals with the dining halls to comment on.
 */
public class BusinessCommentTotal implements Serializable {

    private String totalConsumption;
    private String monthlyConsumption;
    private List<BusinessCommentVo> list;

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public String getMonthlyConsumption() {
        return monthlyConsumption;
    }

    public List<BusinessCommentVo> getList() {
        return list;
    }
}
