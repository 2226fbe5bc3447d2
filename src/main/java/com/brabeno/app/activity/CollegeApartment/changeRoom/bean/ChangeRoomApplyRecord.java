/*
 * Holds one summary row for a list of room change applications: its id, a status code, the
 * applicant's photo, name, sex, age, student number and study details, one bed text and a creation
 * time. Every field except status is a String, including age and createTime, so no parsing or
 * formatting happens here.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * A room change application in a list.
 */
public class ChangeRoomApplyRecord implements Serializable {

    private String changeRoomId;
    /**
     * This is a primitive int, so a record whose status was never set reads as 0. What each code
     * means is not defined in this class.
     */
    private int status;
    private String imageUrl;
    private String name;
    private String sex;// "1" male
    /**
     * Age is kept as text, so a caller that wants to compare ages numerically must parse it first.
     */
    private String age;
    private String studentNo;
    private String majorName;
    private String gradeName;
    private String className;
    /**
     * The bed location is one ready-made string here, unlike ChangeRoom, which splits it into
     * separate fields.
     */
    private String bedInfo;
    private String createTime;

    public String getChangeRoomId() {
        return changeRoomId;
    }

    public void setChangeRoomId(String changeRoomId) {
        this.changeRoomId = changeRoomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBedInfo() {
        return bedInfo;
    }

    public void setBedInfo(String bedInfo) {
        this.bedInfo = bedInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
