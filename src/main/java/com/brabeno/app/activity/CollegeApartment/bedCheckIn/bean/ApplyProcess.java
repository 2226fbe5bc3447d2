/*
 * Holds a college id and the list of tasks in its bed check-in approval process. The getter
 * returns the stored list itself, so a caller's edits to that list change this object.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The approval process of bed check-in.
 */
public class ApplyProcess implements Serializable {

    private List<ApplyProcessTask> tasks;
    private String collegeId;

    public List<ApplyProcessTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<ApplyProcessTask> tasks) {
        this.tasks = tasks;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
