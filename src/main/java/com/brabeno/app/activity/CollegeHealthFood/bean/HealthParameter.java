/*
 * Carries one health parameter's name, unit, element details and reference range, together with a
 * single entered result, its examination date and its result id. Every field except id and number
 * has a setter, so those two can only be read through this class.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * A health parameter with its range, and the result being entered for it.
 */
public class HealthParameter implements Serializable {

    private String name;
    private String id;
    private String number;
    private String unit;
    /**
     * Both limits default to 0.0, so an unset range reads as 0 to 0. Nothing here checks that
     * lowerLimit is not above upperLimit, so a range must be checked wherever it is set.
     */
    private double lowerLimit;
    private double upperLimit;
    private String element;
    private String desc;
    private String elementId;
    private String resultId;
    /**
     * The date is kept as a String, so its format is whatever the setter is given; no parsing
     * happens here.
     */
    private String examinationDate;
    /**
     * Holds the entered result under the name resule, which the getter and setter also use. It
     * defaults to 0.0, so a result that was never entered reads as zero.
     */
    private double resule;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getExaminationDate() {
        return examinationDate;
    }

    public void setExaminationDate(String examinationDate) {
        this.examinationDate = examinationDate;
    }

    public double getResule() {
        return resule;
    }

    public void setResule(double resule) {
        this.resule = resule;
    }
}
