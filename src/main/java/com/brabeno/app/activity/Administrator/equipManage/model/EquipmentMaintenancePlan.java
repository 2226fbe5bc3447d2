/*
 * Serializable record of one maintenance plan: names, ids and phone of the planned user and the
 * departments, content and remarks, several int codes, text times, and an equipment type with its
 * name. It has no behaviour: setters store values as given and getters return them, so callers
 * fill it field by field and read back whatever was last set. Nothing here links an id to its
 * name, so planedUserId and planedUserName, planDepartmentId and planDepartmentName, departmentId
 * and departmentName, and equipmentType and equipmentTypeName must each be kept in step by the
 * filler.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备维保计划。
 */
public class EquipmentMaintenancePlan implements Serializable {

    private String name;
    private String planedUserName;
    /**
     * planedUserPhone is stored as raw text with no format check.
     */
    private String planedUserPhone;
    /**
     * type, status, canEdit and maintenanceStatus are ints that default to 0; nothing here limits
     * them to a fixed set of values, and an unset field reads as 0.
     */
    private int type;
    private String content;
    private String planDepartmentName;
    private String departmentName;
    /**
     * doneTime and createTime are Strings; there is no date parsing or format check, and nothing
     * requires one to come before the other.
     */
    private String doneTime;
    private String id;
    private int status;
    /**
     * canEdit is only stored; no setter here checks it before changing a field, so every setter
     * works whatever its value.
     */
    private int canEdit;
    /**
     * num is a String rather than a number, so it keeps leading zeros and any other characters it
     * is given.
     */
    private String num;
    private int maintenanceStatus;
    private String createTime;
    private String planedUserId;
    private String planDepartmentId;
    private String departmentId;
    private String remarks;
    private String equipmentTypeName;
    private String equipmentType;
    /**
     * Like every field here, collegeId and creator start as null and change only through their
     * setters.
     */
    private String collegeId;
    private String creator;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanedUserName() {
        return planedUserName;
    }

    public void setPlanedUserName(String planedUserName) {
        this.planedUserName = planedUserName;
    }

    public String getPlanedUserPhone() {
        return planedUserPhone;
    }

    public void setPlanedUserPhone(String planedUserPhone) {
        this.planedUserPhone = planedUserPhone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlanDepartmentName() {
        return planDepartmentName;
    }

    public void setPlanDepartmentName(String planDepartmentName) {
        this.planDepartmentName = planDepartmentName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(int maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPlanedUserId() {
        return planedUserId;
    }

    public void setPlanedUserId(String planedUserId) {
        this.planedUserId = planedUserId;
    }

    public String getPlanDepartmentId() {
        return planDepartmentId;
    }

    public void setPlanDepartmentId(String planDepartmentId) {
        this.planDepartmentId = planDepartmentId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEquipmentTypeName() {
        return equipmentTypeName;
    }

    public void setEquipmentTypeName(String equipmentTypeName) {
        this.equipmentTypeName = equipmentTypeName;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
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
