/*
 * Holds one employee's name, two int codes and a list of PetrolTimeAndRecord entries. All of them
 * are read-only here because the class has getters but no setters.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

/**
 * A patroller's times and check-ins of a patrol.
 */
public class PatrolSystemInPerson implements Serializable {

    private String employeeName;
    private int abnormal;
    private int type;
    /**
     * The list is returned by reference and is null if never filled.
     */
    private List<PetrolTimeAndRecord> petrolTimeAndRecordList;

    public String getEmployeeName() {
        return employeeName;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public int getType() {
        return type;
    }

    public List<PetrolTimeAndRecord> getPetrolTimeAndRecordList() {
        return petrolTimeAndRecordList;
    }
}
