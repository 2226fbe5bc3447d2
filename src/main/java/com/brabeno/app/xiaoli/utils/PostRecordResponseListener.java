package com.brabeno.app.xiaoli.utils;

/**
 * Told when the server answered a posted record.
 */
public interface PostRecordResponseListener {

    void onFinish(String result);
}
