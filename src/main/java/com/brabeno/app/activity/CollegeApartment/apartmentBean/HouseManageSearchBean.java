/*
 * Carries one dormitory room as it is searched and shown: where it sits by campus, building and
 * floor, its size, type and state, its beds, and the utility card, balance and update details
 * linked to it. Every field is private and is set or read through a plain getter and setter with
 * no checks, so counts, codes and ids are stored exactly as given. Serializable lets a whole room,
 * including its bed list, go through Java serialization when every bed entry is serializable.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * 宿舍查询类；
 */
public class HouseManageSearchBean implements Serializable {

    private String id;//宿舍id

    private String floor;//楼层

    private String premisesId;//所属的楼栋;

    private String roomNum;//房间号;

    /**
     * Room type code, from 0 for a single up to 3 for four people; it is stored without a range
     * check and need not match the number of entries in bedList.
     */
    private int type;//类型(0,单人间，1双人间，2三人间，3四人间)

    private int area;//面积;

    /**
     * feeScale and area are ints, so fractional fee amounts or square metres cannot be held here.
     */
    private int feeScale;//费用基数;

    private int status;//状态(默认启用，0，1启用，2，停用)

    private int position;//方位(默认0-阴，1-阳)

    private int sort;//排序默认0

    /**
     * personCount, emptyBed and bedAllCount are separate stored numbers; nothing here computes
     * them from bedList or keeps personCount plus emptyBed equal to bedAllCount.
     */
    private int personCount;//在住人数默认0

    private int emptyBed;//空床默认0

    private String collegeAreaId;//校区id

    private String collegeAreaName;//校区名称;

    private String premisesName;//楼栋名称;

    /**
     * Null until setBedList is called; getBedList returns this same list, so a caller that changes
     * it changes the room's bed list.
     */
    private List<BedList> bedList;//床位列表;

    /**
     * Holds the room number used for searching and display; it sits next to roomNum and
     * roomAllNum, and no code here ties the three together.
     */
    private String roomNumReal;//实际房间号（查询和显示房间号用的是这个字段）

    /**
     * Per-login permission flag: 1 lets the current user act on this room, 0 does not; it reads 0
     * until set.
     */
    private int ifAuthority;//登陆人的关于房间的权限，1为能操作，0为不能

    private int spaceType;//空间类型（默认5无分配，0空梯，1通廊，2big走道，3big大屋厅，4smallxx走道，5无分配）

    private String electricity;//电卡

    private String water;//水卡

    /**
     * length and width sit beside area as separate ints; area is not computed from them, so a 4 by
     * 5 room still reads whatever area was set, not 20.
     */
    private int length;//房间的长

    private int width;//房间的宽

    private int roomType;//房间类型（默认0=无分配 0，5面融合无分配 5，5面男 1，5面女 2，4面男 3，4面女 4）

    private String roomAllNum;//房间全称

    /**
     * Power-use ratio stored as a double; no calculation in this class uses it.
     */
    private double ratio;//耗电比率


    private int bedAllCount;//床的总数


    //电通电 的一个flag
    private int eleczydl;
    //电余额
    private int eleczye;

    //总水量
    private int waterzysl;

    // 水余额
    private int waterzye;

    //空调是否路由添加成功（默认是0，1为路由器添加失败 2为路由器添加成功）
    private int ifAir;

    //   空调电量
    private double airFee;

    //更新是什么人的手机号
    private String updateUserPhone;
    //更新的时间
    private String updateTime;

    //床位的更新人手机号
    private String bedUpdateUserPhone;
    //床位的更新时间
    private String bedUpdateTime;

    //该楼层是否有关联任务
    private int ifShowChoice;


    /**
     * airFee is a double while the electricity and water balances are ints, so only the
     * air-conditioning figure can carry a fraction.
     */
    public double getAirFee() {
        return airFee;
    }

    public void setAirFee(double airFee) {
        this.airFee = airFee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(int feeScale) {
        this.feeScale = feeScale;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public int getEmptyBed() {
        return emptyBed;
    }

    public void setEmptyBed(int emptyBed) {
        this.emptyBed = emptyBed;
    }

    public String getCollegeAreaId() {
        return collegeAreaId;
    }

    public void setCollegeAreaId(String collegeAreaId) {
        this.collegeAreaId = collegeAreaId;
    }

    public String getCollegeAreaName() {
        return collegeAreaName;
    }

    public void setCollegeAreaName(String collegeAreaName) {
        this.collegeAreaName = collegeAreaName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public List<BedList> getBedList() {
        return bedList;
    }

    /**
     * Stores the given list reference directly; passing null clears the bed list.
     */
    public void setBedList(List<BedList> bedList) {
        this.bedList = bedList;
    }

    public String getRoomNumReal() {
        return roomNumReal;
    }

    public void setRoomNumReal(String roomNumReal) {
        this.roomNumReal = roomNumReal;
    }

    public int getIfAuthority() {
        return ifAuthority;
    }

    public void setIfAuthority(int ifAuthority) {
        this.ifAuthority = ifAuthority;
    }

    public int getSpaceType() {
        return spaceType;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * roomType codes 0 to 5 are kept as given; the setter does not reject other ints.
     */
    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomAllNum() {
        return roomAllNum;
    }

    public void setRoomAllNum(String roomAllNum) {
        this.roomAllNum = roomAllNum;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }


    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getEleczydl() {
        return eleczydl;
    }

    public void setEleczydl(int eleczydl) {
        this.eleczydl = eleczydl;
    }

    public int getEleczye() {
        return eleczye;
    }

    public void setEleczye(int eleczye) {
        this.eleczye = eleczye;
    }

    public int getWaterzysl() {
        return waterzysl;
    }

    public void setWaterzysl(int waterzysl) {
        this.waterzysl = waterzysl;
    }

    public int getWaterzye() {
        return waterzye;
    }

    public void setWaterzye(int waterzye) {
        this.waterzye = waterzye;
    }

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    public String getUpdateUserPhone() {
        return updateUserPhone;
    }

    public void setUpdateUserPhone(String updateUserPhone) {
        this.updateUserPhone = updateUserPhone;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getBedUpdateUserPhone() {
        return bedUpdateUserPhone;
    }

    public void setBedUpdateUserPhone(String bedUpdateUserPhone) {
        this.bedUpdateUserPhone = bedUpdateUserPhone;
    }

    public String getBedUpdateTime() {
        return bedUpdateTime;
    }

    public void setBedUpdateTime(String bedUpdateTime) {
        this.bedUpdateTime = bedUpdateTime;
    }

    /**
     * Flag for whether the floor has a linked task, stored as an int with no check.
     */
    public int getIfShowChoice() {
        return ifShowChoice;
    }

    public void setIfShowChoice(int ifShowChoice) {
        this.ifShowChoice = ifShowChoice;
    }

}
