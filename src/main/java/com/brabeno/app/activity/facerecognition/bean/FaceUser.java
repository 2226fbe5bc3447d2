/*
 * Profile of a member linked to a face machine: a type code, academic fields (faculty, major,
 * grade), staff fields (duty, title, department), college, name, sex, age and phone, plus a photo
 * list. Most fields have setters; id, phone, koalaPhoto and photos are read-only here. The int
 * fields read as 0 when unset, so a 0 cannot be told apart from a missing value.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A member bound to a face machine.
 */
public class FaceUser implements Serializable {

    /**
     * An int code; MemberVo in this package documents 0 as student and 1 as staff.
     */
    private int memberType;
    private String faculty;
    private String major;
    private String grade;
    private String duty;
    private String title;
    private String department;
    private String collegeId;
    private String name;
    private int sex;
    private int age;
    private String memberId;
    private String id;
    private String phone;
    /**
     * Primitive boolean, so it reads as false when absent.
     */
    private boolean koalaPhoto;
    /**
     * May be null; with no setter, only values filled from outside this class ever reach it.
     */
    private List<FaceUserPhoto> photos;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isKoalaPhoto() {
        return koalaPhoto;
    }

    /**
     * Returns the stored list itself, so changes to it alter this object's photos.
     */
    public List<FaceUserPhoto> getPhotos() {
        return photos;
    }
}
