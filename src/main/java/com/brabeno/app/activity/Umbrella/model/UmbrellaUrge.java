/*
 * Mutable bean for one reminder, with a getter and setter per field: the college and record it
 * concerns, the sending and receiving user ids, an hour amount and the message text. Nothing here
 * checks that any field is filled before the object is used.
 */
package com.brabeno.app.activity.Umbrella.model;

import java.io.Serializable;

/**
 * A reminder to return an umbrella, as sent to the server.
 */
public class UmbrellaUrge implements Serializable {

    private String collegeId;
    private String recordId;
    private String receviceUserId;
    private String sendUserId;
    /**
     * Primitive double, so it reads as 0.0 when never set and can hold fractions such as 1.5.
     */
    private double hour;
    private String message;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getReceviceUserId() {
        return receviceUserId;
    }

    public void setReceviceUserId(String receviceUserId) {
        this.receviceUserId = receviceUserId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public double getHour() {
        return hour;
    }

    /**
     * No range check is made; a negative or zero hour is stored as given.
     */
    public void setHour(double hour) {
        this.hour = hour;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
