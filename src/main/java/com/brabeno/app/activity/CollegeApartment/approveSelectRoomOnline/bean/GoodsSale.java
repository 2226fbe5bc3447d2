/*
 * Sales figures for one goods item within CellGoodsSale: its name, supplier, total money and a
 * breakdown by standard.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sales of one goods item.
 */
public class GoodsSale implements Serializable {

    private String name;
    private String supplier;
    /**
     * Stored directly, not summed from the standard entries' money.
     */
    private double totalMoney;
    /**
     * One GoodsStandardSale for each standard of this goods item.
     */
    private List<GoodsStandardSale> goodsStandardSaleList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<GoodsStandardSale> getGoodsStandardSaleList() {
        return goodsStandardSaleList;
    }

    public void setGoodsStandardSaleList(List<GoodsStandardSale> goodsStandardSaleList) {
        this.goodsStandardSaleList = goodsStandardSaleList;
    }
}
