/*
 * Holds one room-distribution rule as plain fields behind getters and setters, with no logic of
 * its own, so whatever fills the fields decides their meaning and keeps them consistent. The class
 * is Serializable with no declared serialVersionUID, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field makes copies serialized before the change fail
 * to read back.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A rule of automatic room distribution.
 */
public class HousingRule implements Serializable {

    private String id;
    private String collegeId;
    /**
     * type and key are primitive ints, so a rule that never had them set reads 0, which cannot be
     * told apart from a real 0.
     */
    private int type;
    private int key;
    private String value;
    private String placeValue;
    private String placeStr;
    /**
     * Unlike the int fields, placeCount is a boxed Integer that stays null until set, so any
     * caller unboxing it into an int must check for null first or get a NullPointerException.
     */
    private Integer placeCount;
    private String appointValue;
    private String appointStr;
    private String provinceCode;
    private String provinceName;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPlaceValue() {
        return placeValue;
    }

    public void setPlaceValue(String placeValue) {
        this.placeValue = placeValue;
    }

    public String getPlaceStr() {
        return placeStr;
    }

    public void setPlaceStr(String placeStr) {
        this.placeStr = placeStr;
    }

    public Integer getPlaceCount() {
        return placeCount;
    }

    public void setPlaceCount(Integer placeCount) {
        this.placeCount = placeCount;
    }

    public String getAppointValue() {
        return appointValue;
    }

    public void setAppointValue(String appointValue) {
        this.appointValue = appointValue;
    }

    public String getAppointStr() {
        return appointStr;
    }

    public void setAppointStr(String appointStr) {
        this.appointStr = appointStr;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
