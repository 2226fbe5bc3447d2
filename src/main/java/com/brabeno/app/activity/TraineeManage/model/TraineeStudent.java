/*
 * Holds one trainee's profile (name, photo, sex, nation, contact, grade, faculty, major and class,
 * by name and id) together with the trainee records made for that person and a total score. Every
 * profile field has a setter, while id, the record list and totalScore are only read. Serializing
 * a student also writes each StudentTraineeRecord in the list and, through them, their sign-ins.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * A trainee student.
 */
public class TraineeStudent implements Serializable {

    private String userName;
    private String imageUrl;
    /**
     * An int code not defined here; 0 when unset.
     */
    private int sex;
    private String nation;
    private String phone;
    private String grade;
    private String facultyName;
    private String majorName;
    /**
     * num, studentNo, studentId, userId and id are separate string fields; nothing here derives
     * one from another or checks that they agree.
     */
    private String num;
    private String id;
    private List<StudentTraineeRecord> studentTraineeRecordList;
    private String studentId;
    private String collegeId;
    private String userId;
    private String studentNo;
    /**
     * faculty pairs with facultyName and majorId with majorName; each side can be set alone, so
     * keeping a pair consistent falls to the caller.
     */
    private String faculty;
    private String majorId;
    private String classId;
    private String className;
    /**
     * Kept apart from the scores of the records in the list; nothing here sums them, so the two
     * can differ.
     */
    private double totalScore;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the held list itself, so edits to it change this student; it is null if never
     * filled, so a caller looping over it needs a null check.
     */
    public List<StudentTraineeRecord> getStudentTraineeRecordList() {
        return studentTraineeRecordList;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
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

    public double getTotalScore() {
        return totalScore;
    }
}
