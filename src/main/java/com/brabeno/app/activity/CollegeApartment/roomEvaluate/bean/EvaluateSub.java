/*
 * Holds one evaluation item with its own id, a college id, a parent id, a description and a use
 * flag, each behind a plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;

/**
 * An evaluation item.
 */
public class EvaluateSub implements Serializable {

    private String id;
    private String collegeId;
    /**
     * A plain string; nothing here checks that it names an existing record.
     */
    private String parentId;
    private String description;
    /**
     * Stored as an int, so the getter returns 0 when it was never set.
     */
    private int use;// 1 in use

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }
}
