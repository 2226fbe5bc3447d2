/*
 * Summarises one manager by user id, employee id, name, faculty name and phone, with an int count.
 * Fields are filled only through setters, and the class computes nothing itself, including count.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A manager with the count of organizations managed.
 */
public class FacultyManagemenVo implements Serializable {

    private String managerUserId;
    private String managerEmployeeId;
    private String managerName;
    private String facultyName;
    private String phone;
    /**
     * Primitive int, so a summary built without calling setCount shows 0 rather than an absent
     * value.
     */
    private int count;

    public String getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(String managerUserId) {
        this.managerUserId = managerUserId;
    }

    public String getManagerEmployeeId() {
        return managerEmployeeId;
    }

    public void setManagerEmployeeId(String managerEmployeeId) {
        this.managerEmployeeId = managerEmployeeId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
