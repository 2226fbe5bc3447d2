/*
 * Holds one visitor's name, sex, department, portrait and card number as plain strings, read and
 * written only through getters and setters with no checks. Being Serializable, an instance can be
 * passed whole wherever Java serialization is used.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.bean;

import java.io.Serializable;

/**
 * A visitor known to the apartment.
 */
public class VisitorPerson implements Serializable {

    private String name;
    /**
     * Kept as a String here, whereas VisitorSign stores sex as an int, so copying between the two
     * classes needs a conversion.
     */
    private String sex;// "0" male
    private String department;
    private String portrait;
    private String cardNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
