/*
 * Holds one physical-exam project as plain fields: name, start and end dates, booking time,
 * allowed organizations, target groups and its exams. Dates and times are kept as strings and are
 * never parsed here. Each employee filter is stored as a code with a setter plus a matching name
 * with only a getter. Java code can therefore set the code but only read the name. The exams list
 * likewise has no setter, which is why PhysicalExamVo carries its own list alongside a Physical.
 */
package com.brabeno.app.activity.BodyCheck.model;

import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import java.io.Serializable;
import java.util.List;

/**
 * A physical-exam project of the college: its dates, booking window, allowed organizations and its exams.
 */
public class Physical implements Serializable {

    private String id;
    private String projectName;
    private String startDate;
    private String endDate;
    /**
     * Kept as text; any comparison with dates needs parsing by the caller.
     */
    private String orderTime;
    /**
     * A primitive, so a new object reads 0 until set.
     */
    private int authorityStudentCount;
    /**
     * Null until setOrgList is called; getOrgList hands back this same list, not a copy.
     */
    private List<String> orgList;
    /**
     * Has a getter but no setter, so it cannot be filled through this class's methods.
     */
    private List<PhysicalExam> physicalExams;
    /**
     * A String here, while Physicalstu keeps sex as an int.
     */
    private String sex;
    private int type;
    private String grade;
    private String choiceObject;
    private String employeeStatus;
    /**
     * This and the other ...Name fields have no setter; only their code fields can be set.
     */
    private String employeeStatusName;
    private String employeeType;
    private String employeeTypeName;
    private String jobNameCode;
    private String jobName;
    private String jobTitleCode;
    private String jobTitleName;
    private String employeeTitle;
    private String employeeTitleName;
    private String collegeId;
    private String creator;
    /**
     * Has only the isEdit getter, so it stays false unless filled without a setter.
     */
    private boolean edit;
    /**
     * No setter; reads 0 on a new object.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getAuthorityStudentCount() {
        return authorityStudentCount;
    }

    public void setAuthorityStudentCount(int authorityStudentCount) {
        this.authorityStudentCount = authorityStudentCount;
    }

    public List<String> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<String> orgList) {
        this.orgList = orgList;
    }

    /**
     * Returns the held list itself, so changes to it change this project.
     */
    public List<PhysicalExam> getPhysicalExams() {
        return physicalExams;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getChoiceObject() {
        return choiceObject;
    }

    public void setChoiceObject(String choiceObject) {
        this.choiceObject = choiceObject;
    }

    public String getEmployeeStatus() {
        return employeeStatus;
    }

    public void setEmployeeStatus(String employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    public String getEmployeeStatusName() {
        return employeeStatusName;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getEmployeeTypeName() {
        return employeeTypeName;
    }

    public String getJobNameCode() {
        return jobNameCode;
    }

    public void setJobNameCode(String jobNameCode) {
        this.jobNameCode = jobNameCode;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobTitleCode() {
        return jobTitleCode;
    }

    public void setJobTitleCode(String jobTitleCode) {
        this.jobTitleCode = jobTitleCode;
    }

    public String getJobTitleName() {
        return jobTitleName;
    }

    public String getEmployeeTitle() {
        return employeeTitle;
    }

    public void setEmployeeTitle(String employeeTitle) {
        this.employeeTitle = employeeTitle;
    }

    public String getEmployeeTitleName() {
        return employeeTitleName;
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

    public boolean isEdit() {
        return edit;
    }

    public int getStatus() {
        return status;
    }
}
