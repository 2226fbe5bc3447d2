package com.brabeno.app.pay;

import java.io.Serializable;

/**
 * Payment partly in points: scorePayResult 1 when the points paid it all, else the Alipay order of the rest.
 */
public class MixtureAlipayResponse implements Serializable {

    private int scorePayResult;
    private AlipayResponse alipayResponse;

    public int getScorePayResult() {
        return scorePayResult;
    }

    public void setScorePayResult(int scorePayResult) {
        this.scorePayResult = scorePayResult;
    }

    public AlipayResponse getAlipayResponse() {
        return alipayResponse;
    }

    public void setAlipayResponse(AlipayResponse alipayResponse) {
        this.alipayResponse = alipayResponse;
    }
}
