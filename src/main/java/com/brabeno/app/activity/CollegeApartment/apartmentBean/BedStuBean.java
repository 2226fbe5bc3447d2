/*
 * Pairs a student id with a bed id as two plain strings, each null until its setter is called;
 * nothing here checks that either id is present or valid.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A student put into a bed.
 */
public class BedStuBean implements Serializable {

    private String studentId;
    private String bedId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }
}
