/*
 * Holds one person's name, userId, sex, phone, department id and name, record id, collegeId,
 * creator and maintenanceGroupId; MaintenanceGroup and EquipmentRoutingInspectionPlan keep lists
 * of these.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 维保人员。
 */
public class MaintenanceUser implements Serializable {

    private String name;
    /**
     * userId and id are two separate strings, and this class never derives one from the other, so
     * code that matches users must pick the right one.
     */
    private String userId;
    /**
     * An int with no named values here; an unset value reads 0.
     */
    private int sex;
    private String phone;
    private String departmentName;
    private String id;
    private String collegeId;
    private String departmentId;
    private String creator;
    /**
     * A plain string id rather than a reference, so nothing checks that a user stored in a
     * MaintenanceGroup list carries that group's id.
     */
    private String maintenanceGroupId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getMaintenanceGroupId() {
        return maintenanceGroupId;
    }

    public void setMaintenanceGroupId(String maintenanceGroupId) {
        this.maintenanceGroupId = maintenanceGroupId;
    }
}
