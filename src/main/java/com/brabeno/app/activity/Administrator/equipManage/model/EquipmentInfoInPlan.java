/*
 * Serializable pair of an equipment name and a location string, both null until set and stored
 * without checks.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 计划中的设备简要信息。
 */
public class EquipmentInfoInPlan implements Serializable {

    private String name;
    private String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
