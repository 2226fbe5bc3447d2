/*
 * Holds a goods item's name, remark and supplier strings and its list of GoodsStandard entries,
 * each behind a plain getter and setter; no method checks or derives a value.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods item with its standards, as edited.
 */
public class SelectGoods implements Serializable {

    private String name;
    private String remark;
    private String supplier;
    /**
     * The list of standards is stored by reference, so edits made through it elsewhere show here,
     * and it may be null.
     */
    private List<GoodsStandard> apartmentGoodsStandards;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public List<GoodsStandard> getApartmentGoodsStandards() {
        return apartmentGoodsStandards;
    }

    public void setApartmentGoodsStandards(List<GoodsStandard> apartmentGoodsStandards) {
        this.apartmentGoodsStandards = apartmentGoodsStandards;
    }
}
