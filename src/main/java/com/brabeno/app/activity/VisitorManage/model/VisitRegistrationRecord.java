package com.brabeno.app.activity.VisitorManage.model;

import java.io.Serializable;

public class VisitRegistrationRecord implements Serializable {

    private int status;
    private String locationName;
    private String createTime;

    public int getStatus() {
        return status;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
