/*
 * Carries two strings, id and names, which start as null and are stored and returned unchanged,
 * with no checks on either.
 */
package com.brabeno.app.activity.Administrator.equipManage.model;

import java.io.Serializable;

/**
 * 设备编号和名称。
 */
public class EquipmentNames implements Serializable {

    private String names;
    private String id;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
