/*
 * Wraps the cart as one list of ApartmentGoods, each carrying its picked entries in
 * choiceGoodsCarList. The list is null until set.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The goods in the shopping cart.
 */
public class CarListAndTotal implements Serializable {

    private List<ApartmentGoods> apartmentGoodsList;

    public List<ApartmentGoods> getApartmentGoodsList() {
        return apartmentGoodsList;
    }

    public void setApartmentGoodsList(List<ApartmentGoods> apartmentGoodsList) {
        this.apartmentGoodsList = apartmentGoodsList;
    }
}
