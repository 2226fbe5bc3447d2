/*
 * Holds one master's profile: name, photo address, contact, department and job title, each with
 * its id. Every field except studentCount and id has a setter, so a profile can be built or edited
 * field by field while those two are only read. Ids sit beside display names (departmentId with
 * departmentName, jobTitleCode with jobTitle) and nothing here keeps each pair consistent.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * A trainee master's file.
 */
public class MasterFiles implements Serializable {

    /**
     * Read-only student count; nothing in this class computes it, so it does not change when other
     * fields are edited.
     */
    private int studentCount;
    private String id;
    private String imageUrl;
    private String name;
    /**
     * Sex is an int code whose values are not defined here; an unset profile reads 0.
     */
    private int sex;
    private String phone;
    private String departmentName;
    private String jobTitle;
    private String employeeId;
    private String departmentId;
    private String jobTitleCode;
    private String collegeId;

    public int getStudentCount() {
        return studentCount;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
