/*
 * Records one measured value of a parameter for a user on an examination date, with its own id and
 * the id of the parameter it belongs to. batchNumber and describe have getters only, so they
 * cannot be changed through this class.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * One measured result of a health parameter.
 */
public class HealthParameterResult implements Serializable {

    private double result;
    private String examinationDate;
    private String id;
    /**
     * A long, so batch values beyond the int range fit; it reads 0 when unset.
     */
    private long batchNumber;
    private String userId;
    /**
     * An int code that can only be read through getDescribe; its meanings are not defined in this
     * class.
     */
    private int describe;
    private String parameterId;

    public double getResult() {
        return result;
    }

    public void setResult(double result) {
        this.result = result;
    }

    public String getExaminationDate() {
        return examinationDate;
    }

    public void setExaminationDate(String examinationDate) {
        this.examinationDate = examinationDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getBatchNumber() {
        return batchNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDescribe() {
        return describe;
    }

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }
}
