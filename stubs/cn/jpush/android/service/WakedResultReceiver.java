// Stand-in for the JPush push service (no push server here): receiver told when the app was
// woken by push; it hands the wake type (int extra "wakeType") to onWake.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(intent.getIntExtra("wakeType", 0));
    }

    public void onWake(int wakeType) {
    }
}
