package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid that shows all its rows (inside a ScrollView or a list row) and lets its listener decide
 * about touches that hit no cell; false hands them to the parent.
 */
public class WarpGridViewTouchForParent extends GridView {

    public interface OnTouchInvalidPositionListener {
        /** action is the MotionEvent's action; returns whether the grid keeps the touch. */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener listener;

    public WarpGridViewTouchForParent(Context context) {
        super(context);
    }

    public WarpGridViewTouchForParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarpGridViewTouchForParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            return listener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
