/*
 * Extends the view package's wheel by overriding its scrolling-started and scrolling-finished
 * hooks. Each hook tells every registered OnWheelScrollListener, in the order they were added, and
 * passes this wheel.
 */
package com.brabeno.app.xiaoli.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The view package's wheel, telling scroll listeners when a turn starts and ends.
 */
public class WheelView extends com.brabeno.app.view.WheelView {

    /**
     * Listeners are never removed, and a listener added twice is told twice.
     */
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onScrollingStarted() {
        // Runs on the thread that calls the base wheel's hook, and a listener that throws stops
        // the ones after it.
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollingFinished() {
        for (OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingFinished(this);
        }
    }
}
