/*
 * Holds one person's booking of a physical exam, with a student bean and an employee bean, status,
 * slot times and number plate. It has getters only, so its values cannot be set through its
 * methods.
 */
package com.brabeno.app.activity.BodyCheck.model;

import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;

/**
 * One person's booking of a physical exam, with the student or staff member it belongs to.
 */
public class PhysicalApplyList implements Serializable {

    /**
     * Held apart from organEmployeeBean, so a reader must check each for null rather than assume
     * one is set.
     */
    private OrganStudentBean organStudentBean;
    private OrganEmployeeBean organEmployeeBean;
    private int status;
    private String physicalProjectId;
    /**
     * A primitive, so it reads 0 when no value was filled in.
     */
    private int numPlate;
    private String startTime;
    private String endTime;
    private String date;
    private String examedTime;
    private String operatorName;

    public OrganStudentBean getOrganStudentBean() {
        return organStudentBean;
    }

    public OrganEmployeeBean getOrganEmployeeBean() {
        return organEmployeeBean;
    }

    public int getStatus() {
        return status;
    }

    public String getPhysicalProjectId() {
        return physicalProjectId;
    }

    public int getNumPlate() {
        return numPlate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDate() {
        return date;
    }

    public String getExamedTime() {
        return examedTime;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
