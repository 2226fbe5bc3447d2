/*
 * Joins a resident's profile with the bed the resident holds: photo, name, sex code, student
 * number, birthday, faculty, major, grade, class and native place, then building, floor, room,
 * bed, a type name and a fee figure. Birthday is kept as text, so no date parsing or age
 * calculation happens here. Every field except feeScale is a String that stays null until set.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * A resident and the bed the resident lives in.
 */
public class HandChangeStudentDetial implements Serializable {

    private String imageUrl;
    private String name;
    /**
     * The code is stored exactly as given. Only the male value is documented, so any other value
     * passes through without being mapped.
     */
    private String sex;// "0" male
    private String studentNo;
    private String birthday;
    private String faculty;
    private String major;
    private String gradeName;
    private String className;
    private String nativePlace;
    /**
     * These bed location fields match BedDetail's building, floor, room and bed, so either class
     * can be filled from the other field by field. Neither class has an area field.
     */
    private String premisesName;
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * Display text for the type, which no check ties to feeScale.
     */
    private String typeName;
    /**
     * This is a primitive double, so an unset fee reads 0.0, and binary floating point can make
     * sums of fees drift by small amounts.
     */
    private double feeScale;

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

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public double getFeeScale() {
        return feeScale;
    }

    public void setFeeScale(double feeScale) {
        this.feeScale = feeScale;
    }
}
