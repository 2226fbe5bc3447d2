/*
 * Groups a department name, a user name and a phone with a list of EquipmentSignRecord objects;
 * the fields are independent, and nothing here ties the records to the person fields or checks
 * them.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备现场管理人及巡检记录。
 */
public class EquipmentOnTheSpotManagement implements Serializable {

    private String departmentName;
    private String userName;
    private String phone;
    /**
     * Null until set. Serializing this object also serializes the list and every record in it, so
     * the list implementation and everything it reaches must be serializable.
     */
    private List<EquipmentSignRecord> equipmentSignRecordList;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<EquipmentSignRecord> getEquipmentSignRecordList() {
        return equipmentSignRecordList;
    }

    public void setEquipmentSignRecordList(List<EquipmentSignRecord> equipmentSignRecordList) {
        this.equipmentSignRecordList = equipmentSignRecordList;
    }
}
