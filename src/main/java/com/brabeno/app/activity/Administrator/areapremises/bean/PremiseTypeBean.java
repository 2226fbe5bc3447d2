/*
 * Serializable dictionary entry that pairs an int key with a value string, plus id, sort and
 * collegeId. key is a primitive, so an unset key reads 0 and cannot be told apart from a real 0.
 * sort is boxed and reads null when unset, so sorting by it needs a null check.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import java.io.Serializable;

/**
 * 楼栋、房间等类型字典项：key 为类型值，value 为名称。
 */
public class PremiseTypeBean implements Serializable {

    private int key;
    private String value;
    private String id;
    private Integer sort;
    private String collegeId;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
