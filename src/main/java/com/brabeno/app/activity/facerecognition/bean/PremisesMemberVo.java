/*
 * Read-only record of one resident student: the face photo URL, the name and sex, the student
 * number, the room and building, and the faculty, grade, program and native place. Every field is
 * a String, studentNo and roomNum included. The class has only getters, so nothing here changes an
 * instance once it exists.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * A student living on a floor, with the face photo.
 */
public class PremisesMemberVo implements Serializable {

    private String memberId;
    private String imageUrl;
    private String name;
    private String sex;
    private String studentNo;
    private String roomNum;
    private String premisesName;
    private String facultyName;
    private String gradeName;
    private String program;
    private String nativePlace;

    public String getMemberId() {
        return memberId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getProgram() {
        return program;
    }

    public String getNativePlace() {
        return nativePlace;
    }
}
