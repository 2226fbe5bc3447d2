package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * The number of students of a grade.
 */
public class StudentGradeInfo implements Serializable {

    private String grade;
    private String count;

    public String getGrade() {
        return grade;
    }

    public String getCount() {
        return count;
    }
}
