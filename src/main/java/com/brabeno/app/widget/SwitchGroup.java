/*
 * Lays its letters out in a vertical column and turns touches on the column into handler calls.
 * The group takes every touch from its children, maps the finger's y to the child under it, and
 * calls the handler once each time the finger enters a different letter. The last letter reported
 * is kept in current and cleared when the gesture ends, so pressing the same letter again reports
 * it again.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Column of letters (SwitchItemView) beside a contact list; touching or sliding over it hands
 * the letter's view to the item handler's onClick. Without letters of its own it shows A to Z
 * and #.
 */
public class SwitchGroup extends LinearLayout {

    /** Gets onClick(SwitchItemView) for the letter touched. */
    public interface ItemHander extends View.OnClickListener {
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private ItemHander itemHander;
    private View current;

    public SwitchGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SwitchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Letters are generated only when the layout gave no children; each gets height 0 and
        // weight 1, so the 27 rows share the height equally.
        if (getChildCount() == 0) {
            for (int i = 0; i < LETTERS.length(); i++) {
                SwitchItemView item = new SwitchItemView(getContext());
                item.setText(String.valueOf(LETTERS.charAt(i)));
                item.setTextColor(Color.GRAY);
                item.setTextSize(11);
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
    }

    public void setItemHander(ItemHander itemHander) {
        this.itemHander = itemHander;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never see touches; the whole column acts as one touch area.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                View item = itemAt((int) event.getY());
                // Sliding within one letter does not repeat the call.
                if (item != null && item != current) {
                    current = item;
                    if (itemHander != null) {
                        itemHander.onClick(item);
                    }
                }
                return true;
            default:
                // Up, cancel and other actions end the gesture, so the next touch reports its
                // first letter even if it is the same one.
                current = null;
                return true;
        }
    }

    private View itemAt(int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not SwitchItemView are skipped; a y above the first letter or
            // below the last one finds nothing.
            if (child instanceof SwitchItemView && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
