/*
 * Read-only result of a face match: the avatar image, the name, a numeric type with its typeName
 * label, and faculty, major, grade, duty, title, department and college text. type is the only int
 * field, so when it is never set it reads 0, while the String fields read null.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * The person a face was recognized as.
 */
public class RecognizeResult implements Serializable {

    private String avatarImage;
    private String typeName;
    private String name;
    private int type;
    private String faculty;
    private String major;
    private String grade;
    private String duty;
    private String title;
    private String department;
    private String college;

    public String getAvatarImage() {
        return avatarImage;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getFaculty() {
        return faculty;
    }

    public String getMajor() {
        return major;
    }

    public String getGrade() {
        return grade;
    }

    public String getDuty() {
        return duty;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getCollege() {
        return college;
    }
}
