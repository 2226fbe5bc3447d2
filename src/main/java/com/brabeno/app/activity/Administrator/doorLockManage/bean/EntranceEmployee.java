/*
 * Serializable record of an authorised staff member: id and employeeId, name, phone, imageUrl,
 * optime, and a startDate and endDate pair. Every field is a string, dates included, so no date
 * format or order is checked here. An endDate earlier than startDate passes through unchanged, and
 * code that compares dates must parse them first.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

/**
 * 门禁授权的管理员。
 */
public class EntranceEmployee implements Serializable {

    private String imageUrl;
    private String optime;
    private String name;
    private String phone;
    private String startDate;
    private String endDate;
    /**
     * id and employeeId are separate fields, and this class does not link one to the other.
     */
    private String id;
    private String employeeId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
