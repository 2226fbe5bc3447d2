/*
 * Registers itself with the view's tree observer in the constructor, then on every layout pass
 * measures how much of the root view falls outside the window's visible frame and compares that
 * with a fixed threshold. One boolean keeps the last state, so listeners hear only the transitions
 * between open and closed.
 */
package com.brabeno.app.emoji;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens (with its height) and closes, from the visible part of the
 * window's root view.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
    private final View rootView;
    private boolean keyboardOpened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // With a root height of 1920 and a visible frame from 0 to 1100, this gives 820 pixels
        // outside the visible frame.
        int heightDiff = rootView.getRootView().getHeight() - (visible.bottom - visible.top);
        // This is 100dp in pixels, for example 300 at density 3.0; a difference exactly equal to
        // it flips the state neither way.
        int threshold = (int) (100 * rootView.getResources().getDisplayMetrics().density);
        if (!keyboardOpened && heightDiff > threshold) {
            keyboardOpened = true;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardOpened(heightDiff);
            }
        } else if (keyboardOpened && heightDiff < threshold) {
            keyboardOpened = false;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
