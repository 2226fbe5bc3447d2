package com.brabeno.app.pay;

import java.io.Serializable;

/**
 * Alipay order of a payment: result 1 when already paid, else the order string or a QR page.
 */
public class AlipayResponse implements Serializable {

    private int result;
    private String payInfo;
    private String qrCode;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
