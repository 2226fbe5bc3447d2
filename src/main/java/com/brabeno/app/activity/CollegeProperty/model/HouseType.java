/*
 * Names one house type with its id, sort order and college id. Every field except id has a setter.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import java.io.Serializable;

/**
 * A house model of the staff housing.
 */
public class HouseType implements Serializable {

    private String name;
    private String id;
    /**
     * An int sort key that defaults to 0, so types whose sortNo was never set sort together at
     * zero.
     */
    private int sortNo;
    private String collegeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
