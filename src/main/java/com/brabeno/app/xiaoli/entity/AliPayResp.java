package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * Answer of the top-up order for Alipay: result "0" is success.
 */
public class AliPayResp implements Serializable {

    private String result;
    private String reason;
    private String sign; // the signed order string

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
