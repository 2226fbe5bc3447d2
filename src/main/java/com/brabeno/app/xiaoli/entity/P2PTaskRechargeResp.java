/*
 * Holds the fields the server returns for a WeChat pay top-up: the result and reason, then the
 * merchant id, prepay id, nonce, timestamp and signature.
 */
package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * Answer of the top-up order for WeChat pay: result "0" is success.
 */
public class P2PTaskRechargeResp implements Serializable {

    private String result;
    private String reason;
    /**
     * These five match the parameters of a WeChat Pay app payment request and are kept as the
     * server's exact strings, because the signature covers them.
     */
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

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

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
