/*
 * Shows a "locating" text, registers itself with App as the location listener and starts a
 * location request. When App reports back, it passes the result to the chat callback that
 * DemoContext holds, then closes either way.
 */
package com.brabeno.app.chatcontacts;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brabeno.app.App;
import com.brabeno.app.DemoContext;
import com.brabeno.app.activity.NormalActivity;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * Finds where the user is and hands the place to the chat that asked for it, then closes.
 */
public class SOSOLocationActivity extends NormalActivity implements App.YDTLocationListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("正在定位...");
        setContentView(text);
        // The listener is set before the request starts, so no result is missed.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    @Override
    public void getLocation(BDLocation location) {
        RongIM.LocationProvider.LocationCallback callback = DemoContext.getInstance().getLastLocationCallback();
        if (callback != null) {
            if (location != null) {
                // The latitude, longitude and address string go into a chat location message.
                callback.onSuccess(LocationMessage.obtain(location.getLatitude(), location.getLongitude(),
                        location.getAddrStr(), null));
            } else {
                callback.onFailure("定位失败");
            }
            // The callback is cleared after use so that it is not answered twice.
            DemoContext.getInstance().setLastLocationCallback(null);
        }
        // Finishes even when no callback is waiting.
        finish();
    }
}
