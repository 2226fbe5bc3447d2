/*
 * Serializable holder for one entry's id, name and type, its time as a string, and the department,
 * user name and phone recorded against it, each set and read independently.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备报废记录。
 */
public class EquipmentScrap implements Serializable {

    /**
     * Stored as text without parsing, so any sorting or date arithmetic on it has to parse it
     * first and depends on every source using one format.
     */
    private String scrapTime;
    private String name;
    private String type;
    /**
     * These three hold plain strings rather than references to department or user objects, so
     * nothing here keeps them in step with those records.
     */
    private String scrapDepartmentName;
    private String scrapUserName;
    private String scrapUserPhone;
    private String id;

    public String getScrapTime() {
        return scrapTime;
    }

    public void setScrapTime(String scrapTime) {
        this.scrapTime = scrapTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScrapDepartmentName() {
        return scrapDepartmentName;
    }

    public void setScrapDepartmentName(String scrapDepartmentName) {
        this.scrapDepartmentName = scrapDepartmentName;
    }

    public String getScrapUserName() {
        return scrapUserName;
    }

    public void setScrapUserName(String scrapUserName) {
        this.scrapUserName = scrapUserName;
    }

    public String getScrapUserPhone() {
        return scrapUserPhone;
    }

    public void setScrapUserPhone(String scrapUserPhone) {
        this.scrapUserPhone = scrapUserPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
