package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that shows all its rows, for use inside a ScrollView.
 */
public class WrapScrollViewListView extends ListView {

    public WrapScrollViewListView(Context context) {
        super(context);
    }

    public WrapScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapScrollViewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // all rows, at whatever height they need
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
