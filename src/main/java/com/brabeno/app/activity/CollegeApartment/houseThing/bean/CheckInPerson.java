/*
 * Serializable row in a list of residents. It holds identifiers, photo, name, sex code, phone and
 * student number, the premises and room, and academic and origin labels. Every field is a string
 * that is neither parsed nor checked here, and each is null until set.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

/**
 * A resident in a list of residents.
 */
public class CheckInPerson implements Serializable {

    /**
     * id and userId are two separate identifiers; nothing here relates them, so one cannot stand
     * in for the other.
     */
    private String id;
    private String userId;
    private String imageUrl;
    private String name;
    /**
     * sex is a String, so compare it as text, for example "0".equals(getSex()), not as a number. A
     * null value matches neither code.
     */
    private String sex;// "0" male, "1" female
    private String phone;
    private String studentNo;
    /**
     * The building has both an id and a name, but the room has only its number and no id.
     */
    private String premisesId;
    private String premisesName;
    private String roomNum;
    private String facultyName;
    /**
     * grade, program and facultyName are kept as text only, with no matching ids, unlike premises.
     */
    private String grade;
    private String program;
    private String nativePlace;
    private String peoples;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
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
}
