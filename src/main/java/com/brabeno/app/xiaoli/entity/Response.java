/*
 * Carries a reply's result code and reason text, both as strings, for answers that hold nothing
 * else.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * Plain answer of the card service: result "0" is success.
 */
public class Response implements Serializable {

    private String result;
    private String reason;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
