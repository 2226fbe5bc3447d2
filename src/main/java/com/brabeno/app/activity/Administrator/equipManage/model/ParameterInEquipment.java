/*
 * Joins a value to a parameter within one equipment record by holding parameterId,
 * classificationId and equipmentId as plain string ids next to the value and parameterName.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备上的参数值。
 */
public class ParameterInEquipment implements Serializable {

    /**
     * Stored as a string whatever the parameter's kind, so any numeric use requires parsing by the
     * caller.
     */
    private String value;
    /**
     * A stored copy of a name, not looked up from parameterId, so it keeps whatever was set even
     * if the parameter's own name differs.
     */
    private String parameterName;
    private String parameterId;
    private String collegeId;
    private String classificationId;
    private String equipmentId;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
