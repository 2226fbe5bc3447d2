/*
 * Describes one goods item offered during room selection, together with its standards and the cart
 * entries already picked for it. All fields are plain values or lists filled by setters and read
 * back unchanged by getters. Nothing here checks that the counts match the lists. No
 * serialVersionUID is declared, so the default one changes whenever the fields change.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import java.io.Serializable;
import java.util.List;

/**
 * A goods item offered with room selection.
 */
public class ApartmentGoods implements Serializable {

    private String id;
    private String collegeId;
    private String num;
    private String name;
    private String supplier;
    private String phone;
    private String remark;
    /**
     * Both pay account strings are kept as given; nothing here validates them.
     */
    private String wxPayAccount;
    private String aliPayAccount;
    /**
     * An int flag that is 0 until set; this class fixes no meaning for its values.
     */
    private int ifOpen;
    /**
     * A primitive boolean, so an absent value reads as false rather than null.
     */
    private boolean inTask;
    /**
     * Both counts start at 0 and are independent ints. Nothing here caps alreadyChoiceCount at
     * choiceCount, so a value such as 3 against 2 is stored as is.
     */
    private int choiceCount;
    private int alreadyChoiceCount;
    /**
     * This list holds GoodsStandard objects of the item. Each ChoiceGoodsCar in the next list
     * carries one GoodsStandard of its own, plus a count.
     */
    private List<GoodsStandard> apartmentGoodsStandards;
    private List<ChoiceGoodsCar> choiceGoodsCarList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWxPayAccount() {
        return wxPayAccount;
    }

    public void setWxPayAccount(String wxPayAccount) {
        this.wxPayAccount = wxPayAccount;
    }

    public String getAliPayAccount() {
        return aliPayAccount;
    }

    public void setAliPayAccount(String aliPayAccount) {
        this.aliPayAccount = aliPayAccount;
    }

    public int getIfOpen() {
        return ifOpen;
    }

    public void setIfOpen(int ifOpen) {
        this.ifOpen = ifOpen;
    }

    public boolean isInTask() {
        return inTask;
    }

    public void setInTask(boolean inTask) {
        this.inTask = inTask;
    }

    public int getChoiceCount() {
        return choiceCount;
    }

    public void setChoiceCount(int choiceCount) {
        this.choiceCount = choiceCount;
    }

    public int getAlreadyChoiceCount() {
        return alreadyChoiceCount;
    }

    public void setAlreadyChoiceCount(int alreadyChoiceCount) {
        this.alreadyChoiceCount = alreadyChoiceCount;
    }

    public List<GoodsStandard> getApartmentGoodsStandards() {
        return apartmentGoodsStandards;
    }

    public void setApartmentGoodsStandards(List<GoodsStandard> apartmentGoodsStandards) {
        this.apartmentGoodsStandards = apartmentGoodsStandards;
    }

    public List<ChoiceGoodsCar> getChoiceGoodsCarList() {
        return choiceGoodsCarList;
    }

    public void setChoiceGoodsCarList(List<ChoiceGoodsCar> choiceGoodsCarList) {
        this.choiceGoodsCarList = choiceGoodsCarList;
    }
}
