/*
 * Carries the fields of a WeChat app payment, each as a String with a getter and setter, next to
 * an int result, and is Serializable.
 */
package com.brabeno.app.pay;

import java.io.Serializable;

/**
 * WeChat order of a payment; result 1 when the order is already paid.
 */
public class AppPayResponse implements Serializable {

    /**
     * A primitive int, so an instance built without calling setResult reads 0.
     */
    private int result;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named pkg because package is a Java keyword and cannot be a field name.
     */
    private String pkg;
    private String nonceStr;
    /**
     * A String kept exactly as given, with no numeric conversion.
     */
    private String timeStamp;
    /**
     * Stored as received; this class neither computes nor verifies it.
     */
    private String paySign;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
