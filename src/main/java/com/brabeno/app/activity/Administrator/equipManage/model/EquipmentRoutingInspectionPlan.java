/*
 * Holds one plan's settings as independent fields: identity and owner (id, name, userId, userName,
 * phone), the equipment type as both a code and a display name, scheduling values (time, cycle,
 * startDate, endDate), staff kept both as two strings and as a MaintenanceUser list, plus sortNum,
 * use, remarks, collegeId and creator.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备巡检计划（任务）。
 */
public class EquipmentRoutingInspectionPlan implements Serializable {

    private String name;
    private String type;
    private String userName;
    private String userId;
    /**
     * Separate from equipmentType; updating the code does not refresh this name, so both must be
     * set together to stay consistent.
     */
    private String equipmentTypeName;
    private String equipmentType;
    /**
     * Primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
     */
    private int time;
    /**
     * A String here, whereas MaintenanceCompany stores its cycle as an int, so copying a value
     * between the two needs an explicit conversion.
     */
    private String cycle;
    /**
     * Start and end dates are raw strings, with no parsing and no check that startDate comes
     * before endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * staffNames and staff are plain strings kept apart from executeUserList; no code here splits
     * them or rebuilds them from the list, so the three can disagree if only one is updated.
     */
    private String staffNames;
    private String staff;
    private List<MaintenanceUser> executeUserList;
    /**
     * sortNum and use are ints that read 0 when absent, since primitives cannot hold null.
     */
    private int sortNum;
    private int use;
    private String remarks;
    private String collegeId;
    private String creator;
    private String id;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStaffNames() {
        return staffNames;
    }

    public void setStaffNames(String staffNames) {
        this.staffNames = staffNames;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public List<MaintenanceUser> getExecuteUserList() {
        return executeUserList;
    }

    public void setExecuteUserList(List<MaintenanceUser> executeUserList) {
        this.executeUserList = executeUserList;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
