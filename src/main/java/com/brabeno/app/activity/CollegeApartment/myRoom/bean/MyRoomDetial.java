/*
 * Carries the current resident's room view as one serializable object: identity and contact
 * strings, bed position, a fee total, and four lists of beds, devices, fixed assets and goods
 * orders. Every setter keeps the passed value or reference as is, and every getter returns it, so
 * a list shared with a caller stays shared. No serialVersionUID is declared, so the JVM derives
 * one from the class shape. Adding or removing a field therefore makes older serialized copies
 * fail to read back.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom.bean;

import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.RoomGoodsOrder;
import java.io.Serializable;
import java.util.List;

/**
 * The room of the current resident, with its beds, devices, assets and goods.
 */
public class MyRoomDetial implements Serializable {

    private String roomId;
    private String roomNum;
    private String studentId;
    private String name;
    private String phone;
    private String address;
    private String smallPortrait;
    private String bedNum;
    /**
     * Left unset it stays 0, which matches none of the three listed codes.
     */
    private int upAndDown;// 1 upper, 2 lower, 3 both
    /**
     * Divide by 100 for yuan: 12345 gives 123.45. An int holds at most 2147483647 fen, about 21.47
     * million yuan.
     */
    private int totalMoney;// in fen
    /**
     * The four lists stay null until their setters run, so callers need a null check before
     * iterating. Java serialization of this object also needs every non-null element to be
     * serializable.
     */
    private List<BedList> bedList;
    private List<NenghaoDetialBean> devInfoList;
    private List<FixedAssets> fixedAssetsList;
    private List<RoomGoodsOrder> goodsOrderList;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<BedList> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public List<NenghaoDetialBean> getDevInfoList() {
        return devInfoList;
    }

    public void setDevInfoList(List<NenghaoDetialBean> devInfoList) {
        this.devInfoList = devInfoList;
    }

    public List<FixedAssets> getFixedAssetsList() {
        return fixedAssetsList;
    }

    public void setFixedAssetsList(List<FixedAssets> fixedAssetsList) {
        this.fixedAssetsList = fixedAssetsList;
    }

    public List<RoomGoodsOrder> getGoodsOrderList() {
        return goodsOrderList;
    }

    public void setGoodsOrderList(List<RoomGoodsOrder> goodsOrderList) {
        this.goodsOrderList = goodsOrderList;
    }
}
