/*
 * Holds one label's settings: a type string, three int values and the college and label ids. All
 * fields but id can be set, so labels can be built or edited field by field while the id is only
 * read.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * An impression label for trainee evaluations.
 */
public class TraineeImpressionLabels implements Serializable {

    private String type;
    /**
     * label, use and userType are int codes not defined here; unset they read 0.
     */
    private int label;
    private int use;
    private int userType;
    private String collegeId;
    private String id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }
}
