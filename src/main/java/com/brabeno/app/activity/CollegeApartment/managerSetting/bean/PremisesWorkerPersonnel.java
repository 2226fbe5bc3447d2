/*
 * Holds one staff entry of a building as three strings. Each setter stores its argument and each
 * getter returns it, and every field stays null until its setter runs.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting.bean;

import java.io.Serializable;

/**
 * The staff of a building.
 */
public class PremisesWorkerPersonnel implements Serializable {

    private String id;
    private String name;
    /**
     * Free text; nothing here checks its format.
     */
    private String workerPersonnelInfo;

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

    public String getWorkerPersonnelInfo() {
        return workerPersonnelInfo;
    }

    public void setWorkerPersonnelInfo(String workerPersonnelInfo) {
        this.workerPersonnelInfo = workerPersonnelInfo;
    }
}
