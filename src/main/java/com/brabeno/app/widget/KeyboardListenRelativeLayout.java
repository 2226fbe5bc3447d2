/*
 * Infers the soft keyboard from the bottom edge of this layout in successive layout passes. The
 * first pass records the bottom as the full height and reports -1; later a bottom above the
 * largest seen reports show once, and a return to that largest reports hide once. It only works
 * when the keyboard shrinks the layout.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tells its listener when the soft keyboard shows (-3) or hides (-2), from the change of its
 * height.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {

    /**
     * Values passed to the listener; they are private, so listeners compare against the same
     * numbers.
     */
    private static final byte KEYBOARD_STATE_SHOW = -3;
    private static final byte KEYBOARD_STATE_HIDE = -2;
    private static final byte KEYBOARD_STATE_INIT = -1;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener listener;
    /**
     * Set on the first layout pass, which fixes the starting height and sends -1.
     */
    private boolean hasInit;
    /**
     * Keeps each show and hide reported once per change rather than on every layout.
     */
    private boolean hasKeyboard;
    /**
     * Largest bottom edge seen, taken as the height without a keyboard.
     */
    private int maxHeight;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!hasInit) {
            hasInit = true;
            maxHeight = b;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_INIT);
            }
        } else {
            // A taller layout, for example after rotation, raises the height without a keyboard.
            maxHeight = Math.max(maxHeight, b);
        }
        // With 1800 recorded, a bottom of 1100 reports show; coming back to exactly 1800 reports
        // hide.
        if (!hasKeyboard && maxHeight > b) {
            hasKeyboard = true;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_SHOW);
            }
        } else if (hasKeyboard && maxHeight == b) {
            hasKeyboard = false;
            if (listener != null) {
                listener.onKeyboardStateChanged(KEYBOARD_STATE_HIDE);
            }
        }
    }
}
