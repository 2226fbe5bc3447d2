/*
 * Names one venue purpose by id and name, together with its owning collegeId, its creator and an
 * int use value, as a serializable bean with plain accessors.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;

/**
 * 场馆用途。
 */
public class VenuePurpose implements Serializable {

    private String id;
    private String name;
    private String collegeId;
    private String creator;
    /**
     * use is a primitive int, so an unset value reads as 0.
     */
    private int use;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }
}
