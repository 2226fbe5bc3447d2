/*
 * Lets the swipe list sit inside a scroll container by measuring it as tall as all of its rows, so
 * the outer view does the scrolling.
 */
package com.brabeno.app.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XSwipeMenuListView for use inside a ScrollView: as tall as all its rows.
 */
public class XSwipeMenuListView_WrapScrollView extends XSwipeMenuListView {

    public XSwipeMenuListView_WrapScrollView(Context context) {
        super(context);
    }

    public XSwipeMenuListView_WrapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XSwipeMenuListView_WrapScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size that fits a measure spec makes ListView measure every row
        // and take their total height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
