/*
 * Holds a list of phone numbers and one message text, with getters and setters; phone stays null
 * until it is set.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A text message to send to some phones.
 */
public class SendSMSResp implements Serializable {

    private List<String> phone;
    private String msg;

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
