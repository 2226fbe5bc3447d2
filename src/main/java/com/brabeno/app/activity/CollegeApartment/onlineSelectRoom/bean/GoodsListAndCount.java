/*
 * Returns the goods on offer together with a cart count. carCount is a separate int, not computed
 * from the list, so it may differ from apartmentGoodsList.size().
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods offered, and the count in the cart.
 */
public class GoodsListAndCount implements Serializable {

    /**
     * Reads 0 when unset.
     */
    private int carCount;
    private List<ApartmentGoods> apartmentGoodsList;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public List<ApartmentGoods> getApartmentGoodsList() {
        return apartmentGoodsList;
    }

    public void setApartmentGoodsList(List<ApartmentGoods> apartmentGoodsList) {
        this.apartmentGoodsList = apartmentGoodsList;
    }
}
