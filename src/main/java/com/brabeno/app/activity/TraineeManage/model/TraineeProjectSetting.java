/*
 * Holds a project's id and name, an int use value and its college; all but id can be set, so a
 * project can be renamed or its use value changed while its id stays fixed.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * A trainee project.
 */
public class TraineeProjectSetting implements Serializable {

    private String id;
    private String name;
    private int use;
    private String collegeId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
