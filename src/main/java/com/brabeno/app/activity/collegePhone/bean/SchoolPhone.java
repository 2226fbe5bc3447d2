/*
 * Mutable bean for one phone entry: a name, two numbers, an ordering value, remarks and the owning
 * college id, each with a getter and setter except id.
 */
package com.brabeno.app.activity.collegePhone.bean;

import java.io.Serializable;

/**
 * A common phone number of the college.
 */
public class SchoolPhone implements Serializable {

    private String name;
    private String firstPhone;
    private String secondPhone;
    private String id;
    /**
     * Kept as a String, so any text comparison puts "10" before "9" unless the value is parsed
     * first.
     */
    private String sort;
    private String remarks;
    private String collegeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstPhone() {
        return firstPhone;
    }

    public void setFirstPhone(String firstPhone) {
        this.firstPhone = firstPhone;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    /**
     * id has no setter, so an entry built in code here carries a null id.
     */
    public String getId() {
        return id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
