/*
 * Totals the goods sales of a selection task as one overall amount plus a GoodsSale entry for each
 * goods item.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sales of goods in a selection task.
 */
public class CellGoodsSale implements Serializable {

    /**
     * Stored as given and not summed from goodsSaleList here, so it can differ from the sum of the
     * items' totals.
     */
    private double totalMoney;
    private List<GoodsSale> goodsSaleList;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<GoodsSale> getGoodsSaleList() {
        return goodsSaleList;
    }

    public void setGoodsSaleList(List<GoodsSale> goodsSaleList) {
        this.goodsSaleList = goodsSaleList;
    }
}
