/*
 * Stand-in for the Baidu location SDK (a location device): there is no GPS or network fix here.
 *
 * The location that a run or test wants the app to see is set with the one static call
 *     LocationClient.setTestLocation(BDLocation)
 * (null clears it; give it getLocType() 61, GPS, or 161, network, for the app to take it as a
 * fix). While one is set, every start() and requestLocation() of a started client
 * reports it to the registered listeners; while none is set, they report a BDLocation whose
 * getLocType() is 62, the SDK's code for "no location could be had". Reports are delivered
 * asynchronously on the main looper, once per start() / requestLocation(); a started client whose
 * option has a scan span of 1000 ms or more reports again after each span until stop(), as the
 * SDK does.
 */
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** The SDK's location type for "no location could be had". */
    private static final int TYPE_NO_FIX = 62;

    private static volatile BDLocation testLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    /** Sets the location that every client reports from now on; null means no fix. */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Kept for the foreground notification; the stand-in has no service to promote. */
    public void enableLocInForeground(int id, Notification notification) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(periodic);
        mainHandler.post(periodic);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(periodic);
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    /** Reports now and, with a scan span, again after each span while started. */
    private final Runnable periodic = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            int span = option == null ? 0 : option.scanSpan();
            if (started && span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    private void report() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    deliver();
                }
            }
        });
    }

    private void deliver() {
        BDLocation location = testLocation;
        if (location == null) {
            location = new BDLocation();
            location.setLocType(TYPE_NO_FIX);
        }
        List<BDLocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
    }
}
