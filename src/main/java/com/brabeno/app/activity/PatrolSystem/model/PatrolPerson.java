/*
 * Holds one patroller's identity, contact details and department as serializable fields. Every
 * field except id has a setter, so id can only be read through this class.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;

/**
 * A staff member who patrols.
 */
public class PatrolPerson implements Serializable {

    private String employeeId;
    private String id;
    private String name;
    /**
     * Sex is a raw int that defaults to 0; nothing here maps or limits its values.
     */
    private int sex;
    private String phone;
    /**
     * Department id and name are set separately and never checked against each other.
     */
    private String departmentId;
    private String departmentName;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
