/*
 * Turns the system screen broadcasts into calls on one ScreenStateListener, held in a field that
 * the receiver reads on every broadcast. begin stores the listener and registers the receiver once
 * for the three actions; end unregisters it and drops the listener. A later begin only swaps the
 * listener, which takes effect from the next broadcast.
 */
package com.brabeno.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells when the screen goes on or off and when the user unlocks it.
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;
    /**
     * Guards against registering the receiver twice in begin and against unregistering it when it
     * is not registered in end, which Android rejects with IllegalArgumentException.
     */
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public ScreenListener(Context context) {
        // the application's context: the receiver stays until end is called
        this.context = context.getApplicationContext();
    }

    /** Starts telling listener. */
    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        // A repeated begin keeps the existing registration and only replaces the listener.
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    /** Stops telling the listener and releases it. */
    public void end() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        listener = null;
    }
}
