/*
 * Serializable set of four ids (faculty, major, grade and class) that are used together as one
 * filter. Each is null until set, and the class does not check that a major belongs to the faculty
 * or a class to the grade.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.bean;

import java.io.Serializable;

/**
 * The faculty, major, grade and class chosen as filter.
 */
public class FacultyMajorGradeClass implements Serializable {

    private String facultyId;
    private String majorId;
    private String gradeId;
    private String classId;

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

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
