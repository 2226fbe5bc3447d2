package com.brabeno.app;

import io.rong.imkit.RongIM;

/**
 * Keeps the chat's pending location request until the location screen answers it.
 */
public class DemoContext {

    private static final DemoContext instance = new DemoContext();
    private RongIM.LocationProvider.LocationCallback lastLocationCallback;

    public static DemoContext getInstance() {
        return instance;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return lastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback callback) {
        lastLocationCallback = callback;
    }
}
