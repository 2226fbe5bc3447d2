package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List that shows all its rows, for use inside a ScrollView: NoScrollListView under this name.
 */
public class ListViewForScrollView extends NoScrollListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
