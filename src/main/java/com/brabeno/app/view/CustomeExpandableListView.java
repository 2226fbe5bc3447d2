package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list that shows all its rows, for use inside a ScrollView.
 */
public class CustomeExpandableListView extends ExpandableListView {

    public CustomeExpandableListView(Context context) {
        super(context);
    }

    public CustomeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // all rows, at whatever height they need
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
