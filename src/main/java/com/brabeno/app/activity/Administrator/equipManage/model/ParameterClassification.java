/*
 * Holds one classification's id, name, sortNum, collegeId and creator together with a list of
 * EquipmentParameter objects, forming a one-level grouping of parameters.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备参数分类及其参数。
 */
public class ParameterClassification implements Serializable {

    private String id;
    private String name;
    /**
     * Null until set. The setter keeps the caller's list object, so later changes to it show here,
     * and serialization needs the list to be serializable.
     */
    private List<EquipmentParameter> equipmentParameterList;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int sortNum;
    private String collegeId;
    private String creator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EquipmentParameter> getEquipmentParameterList() {
        return equipmentParameterList;
    }

    public void setEquipmentParameterList(List<EquipmentParameter> equipmentParameterList) {
        this.equipmentParameterList = equipmentParameterList;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
