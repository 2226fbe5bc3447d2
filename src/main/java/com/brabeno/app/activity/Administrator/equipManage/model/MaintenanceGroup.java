/*
 * Holds one group's id and name, an ArrayList of MaintenanceUser members, a single userId,
 * userName and phone, a department id and name, and sortNum, use, collegeId and creator.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 维保小组。
 */
public class MaintenanceGroup implements Serializable {

    private String id;
    private String name;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList and any
     * other List type must be copied into one first. The field is null until set, and the setter
     * keeps the caller's list itself.
     */
    private ArrayList<MaintenanceUser> maintenanceUserList;
    /**
     * userId, userName and phone are separate from the member list; nothing here checks that this
     * user is one of the members or keeps the values in sync.
     */
    private String userName;
    private String phone;
    private int use;
    private int sortNum;
    private String userId;
    /**
     * departmentId and departmentName are set independently, so updating the id does not refresh
     * the name.
     */
    private String departmentId;
    private String departmentName;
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

    public ArrayList<MaintenanceUser> getMaintenanceUserList() {
        return maintenanceUserList;
    }

    public void setMaintenanceUserList(ArrayList<MaintenanceUser> maintenanceUserList) {
        this.maintenanceUserList = maintenanceUserList;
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

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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
