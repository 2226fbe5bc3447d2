/*
 * Read-only record of a machine's id, name, ip string and owning college id; the class declares no
 * setters.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * A face recognition machine.
 */
public class FaceMachine implements Serializable {

    private String collegeId;
    private String ip;
    private String name;
    private String id;

    public String getCollegeId() {
        return collegeId;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
