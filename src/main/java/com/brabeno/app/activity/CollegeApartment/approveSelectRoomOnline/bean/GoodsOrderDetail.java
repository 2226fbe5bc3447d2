/*
 * One line of a goods order: which goods standard, its display names, how many were ordered and
 * the prices. GoodsOrder and RoomGoodsOrder both hold lists of these lines.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;

/**
 * A line of a goods order.
 */
public class GoodsOrderDetail implements Serializable {

    /**
     * Identifies the standard that was ordered, while goodsName and standardName are only the text
     * shown for it.
     */
    private String standardId;
    private String goodsName;
    private String standardName;
    private int count;
    /**
     * Prices are doubles, unlike GoodsOrder.total, which is an int in fen.
     */
    private double unitPrice;
    /**
     * Stored as given and not derived from count times unitPrice, so a count of 3 at 20.0 shows
     * 60.0 only if the sender set it so.
     */
    private double totalPrice;

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
