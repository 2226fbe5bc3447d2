package com.brabeno.app.activity.VisitorManage.model;

import java.io.Serializable;

/**
 * A visit record: point, time and status (0 waiting to confirm, 1 waiting to leave, 2 left, 3 closed).
 */
public class VisitRegistrationRecord implements Serializable {

    private int status;
    private String locationName;
    private String createTime;
    private String id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }
}
