/*
 * Sales of one goods standard together with its buyers: the goods item and standard, the counts
 * and money, and one page of the students who bought it. ApartmentGoods and GoodsStandard come
 * from the selection packages, so their types must also be Serializable when this bean is
 * serialized.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import java.io.Serializable;

/**
 * Sales of a goods standard, with the students who bought it.
 */
public class SaleDetail implements Serializable {

    private ApartmentGoods apartmentGoods;
    private GoodsStandard apartmentGoodsStandard;
    /**
     * Two separate counts are stored as given, and neither is derived from studentAndSalePage,
     * which holds only one page of buyers.
     */
    private int personCount;
    private int saleCount;
    private double money;
    /**
     * Holds only one page of buyers; its totalPage tells how many pages exist.
     */
    private PageStudentAndSale studentAndSalePage;

    public ApartmentGoods getApartmentGoods() {
        return apartmentGoods;
    }

    public void setApartmentGoods(ApartmentGoods apartmentGoods) {
        this.apartmentGoods = apartmentGoods;
    }

    public GoodsStandard getApartmentGoodsStandard() {
        return apartmentGoodsStandard;
    }

    public void setApartmentGoodsStandard(GoodsStandard apartmentGoodsStandard) {
        this.apartmentGoodsStandard = apartmentGoodsStandard;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public PageStudentAndSale getStudentAndSalePage() {
        return studentAndSalePage;
    }

    public void setStudentAndSalePage(PageStudentAndSale studentAndSalePage) {
        this.studentAndSalePage = studentAndSalePage;
    }
}
