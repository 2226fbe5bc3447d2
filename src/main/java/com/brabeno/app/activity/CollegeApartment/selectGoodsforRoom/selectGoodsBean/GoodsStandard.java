/*
 * Holds one standard of a goods item as plain fields, each behind a getter and setter. The fields
 * are id strings, a number string, name and standard strings, a price, a stock, two counts, a
 * remark and two image lists. No method checks, derives or converts a value.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * A standard (size, model) of a goods item.
 */
public class GoodsStandard implements Serializable {

    private String id;
    private String goodsId;
    /**
     * A String, so it is stored as given and never parsed as a number.
     */
    private String num;
    private String name;
    private String standard;
    /**
     * Price and stock use the wrapper types Double and Integer, so they may be null, and unboxing
     * a null one into a double or an int throws NullPointerException.
     */
    private Double price;
    private Integer stock;
    /**
     * saleCount and alreadyChoiceCount are primitives and default to 0; nothing here checks either
     * against stock.
     */
    private int saleCount;
    private int alreadyChoiceCount;
    private String remark;
    /**
     * Two separate image lists: GoodsStandardImage entries, and ApartmentGoodsStandardImage
     * entries that also carry a remark. Both are kept by reference and may be null.
     */
    private List<GoodsStandardImage> apartmentGoodsStandardImages;
    private List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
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

    /**
     * Returns the wrapper as stored, so a caller doing arithmetic or comparisons on it must handle
     * null first.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<GoodsStandardImage> getApartmentGoodsStandardImages() {
        return apartmentGoodsStandardImages;
    }

    public void setApartmentGoodsStandardImages(List<GoodsStandardImage> apartmentGoodsStandardImages) {
        this.apartmentGoodsStandardImages = apartmentGoodsStandardImages;
    }

    public List<ApartmentGoodsStandardImage> getApartmentGoodsStandardRemarkImageList() {
        return apartmentGoodsStandardRemarkImageList;
    }

    public void setApartmentGoodsStandardRemarkImageList(List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList) {
        this.apartmentGoodsStandardRemarkImageList = apartmentGoodsStandardRemarkImageList;
    }
}
