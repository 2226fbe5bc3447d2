/*
 * Holds a person at a door lock: a record id and a separate student id, photo, name, an int sex
 * code, student number, room number and room text, faculty, major, grade, class, native place,
 * peoples and a building id. Every field except sex is a String that is null until set, and the
 * class keeps no link between roomNo, roomInfo and premisesId.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

/**
 * A person authorized at a door lock.
 */
public class AuthPerson implements Serializable {

    /**
     * Id of this record, kept separate from studentId. The class requires neither to be set, and
     * does not require them to differ.
     */
    private String id;
    private String studentId;
    private String imageUrl;
    private String name;
    /**
     * An int, unlike the String sex fields of the room change beans, so values must be converted
     * before they can be compared across them. An unset value reads 0.
     */
    private int sex;
    private String studentNo;
    /**
     * The room number alone, while roomInfo is a separate text. The two are set independently, so
     * they can disagree.
     */
    private String roomNo;
    private String roomInfo;
    private String facultyName;
    private String majorName;
    private String gradeName;
    private String className;
    private String nativePlace;
    /**
     * Stored as given, like nativePlace, and no list of codes is defined here.
     */
    private String peoples;
    private String premisesId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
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

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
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

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }
}
