package com.brabeno.app.pay;

/**
 * Outcome of a payment.
 */
public interface PayInterface {

    void onSucess(String msg);

    void onFaile(String msg);
}
