/*
 * Plain serializable holder for a parameter's id, name, collegeId and creator, all strings that
 * start as null; ParameterClassification keeps a list of these objects.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备参数。
 */
public class EquipmentParameter implements Serializable {

    /**
     * Stored as given, with no uniqueness or format check, and nothing in this class compares it
     * with ParameterInEquipment.parameterId.
     */
    private String id;
    private String name;
    private String collegeId;
    private String creator;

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
}
