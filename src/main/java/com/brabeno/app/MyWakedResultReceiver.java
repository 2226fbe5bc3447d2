/*
 * Receives JPush wake-up callbacks and passes each wake type unchanged to the base receiver.
 */
package com.brabeno.app;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * JPush通用拉活接收器
 */
public class MyWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
    }
}
