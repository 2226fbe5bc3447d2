/*
 * Serializable holder that pairs a department id and name with a user id and name; all four are
 * plain strings with no validation.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 部门及负责人。
 */
public class DepartmentName implements Serializable {

    private String userName;
    private String departmentName;
    /**
     * The ids and names are set one at a time, so changing userId leaves userName as it was; each
     * pair has to be kept in step by hand.
     */
    private String userId;
    private String departmentId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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
}
