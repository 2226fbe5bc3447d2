package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;

public class UmbrellaUrge implements Serializable {

    private String collegeId;
    private String recordId;
    private String receviceUserId;
    private String sendUserId;
    private double hour;
    private String message;

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setReceviceUserId(String receviceUserId) {
        this.receviceUserId = receviceUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
