/*
 * Holds one evaluation setting: an id, a college id, a type string, a use flag and its list of
 * EvaluateSub items, each behind a plain getter and setter.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An evaluation type with its items.
 */
public class EvaluateSetting implements Serializable {

    private String id;
    private String collegeId;
    private String type;
    /**
     * Any int is accepted, and it defaults to 0 when never set.
     */
    private int use;// 1 in use
    private List<EvaluateSub> evaluateSubList;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public List<EvaluateSub> getEvaluateSubList() {
        return evaluateSubList;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through this
     * object, and it may be null.
     */
    public void setEvaluateSubList(List<EvaluateSub> evaluateSubList) {
        this.evaluateSubList = evaluateSubList;
    }
}
