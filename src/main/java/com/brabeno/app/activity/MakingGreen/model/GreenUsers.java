/*
 * Holds one gardener's personal and school data: name, sex, phone, school number, photo URL, the
 * faculty, major and class as ids and names, the user and college ids, and the grade. Every field
 * has a setter except id and facultyName, so code can set facultyId but never the matching name.
 * The fields are only Strings and one int, so the bean serializes without depending on other
 * classes.
 */
package com.brabeno.app.activity.MakingGreen.model;

import java.io.Serializable;

/**
 * A gardener of the green zones.
 */
public class GreenUsers implements Serializable {

    private String name;
    /**
     * An int with no range check; it is 0 on a new bean.
     */
    private int sex;
    private String phone;
    private String schoolNum;
    private String imageUrl;
    /**
     * facultyName has no setter, while majorName and className do, so changing the ids alone
     * leaves the names as they were.
     */
    private String facultyName;
    private String majorName;
    /**
     * id and userId are distinct fields; only userId can be set here.
     */
    private String id;
    private String userId;
    private String collegeId;
    /**
     * The grade is a String, stored as given.
     */
    private String grade;
    private String facultyId;
    private String majorId;
    private String classId;
    private String className;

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

    public String getSchoolNum() {
        return schoolNum;
    }

    public void setSchoolNum(String schoolNum) {
        this.schoolNum = schoolNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(String facultyId) {
        this.facultyId = facultyId;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
