/*
 * Holds one stage's settings with the same fields as the post setting: name, sort, hours, remarks,
 * creator data and college. Only id, creatorName and createTime lack setters. The two classes
 * share no code, so a field added to one is not added to the other.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * A trainee stage.
 */
public class TraineeStage implements Serializable {

    private String id;
    private String name;
    private int sort;
    /**
     * Whole hours only, as an int; setHours stores any value given, including zero or negatives.
     */
    private int hours;
    private String remarks;
    private String creatorName;
    private String createTime;
    private String collegeId;
    private String creator;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
