/*
 * Pairs an organization's id and name with faculty and student counts held as strings; the fields
 * are read-only here, and numeric use of the counts needs parsing.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * Trainee counts of an organization.
 */
public class TraineeStudentGrade implements Serializable {

    private String organName;
    private String facultyCount;
    private String studentCount;
    private String organId;

    public String getOrganName() {
        return organName;
    }

    public String getFacultyCount() {
        return facultyCount;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public String getOrganId() {
        return organId;
    }
}
