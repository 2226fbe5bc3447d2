/*
 * Sales of one standard of a goods item: how many sold, how much stock is left and the money
 * taken.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

/**
 * Sales of one goods standard.
 */
public class GoodsStandardSale implements Serializable {

    private String id;
    private String name;
    private String standard;
    /**
     * saleCount and stock are independent ints, and nothing here relates one to the other.
     */
    private int saleCount;
    private int stock;
    /**
     * Money is a double stored as given, not computed from saleCount.
     */
    private double money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
