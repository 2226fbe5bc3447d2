/*
 * Links one employee to one building through premisesId. It also holds the employee's id, name and
 * user id, a post given both as an int code and as a name, and an office time string. Fields are
 * plain, set one by one and not checked.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A manager of a building.
 */
public class HouseMainManagerBean implements Serializable {

    private String id;
    private String premisesId;
    private String employeeId;
    private String employeeName;
    private String userId;
    /**
     * The int post and postName are separate fields; changing one does not change the other, so
     * both must be set together to stay matched. An unset post reads as 0.
     */
    private int post;
    private String postName;
    private String officeTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }
}
