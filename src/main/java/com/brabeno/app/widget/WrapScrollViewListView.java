package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brabeno.app.view.NoScrollListView;

/**
 * List that shows all its rows, for use inside a ScrollView: NoScrollListView under this name.
 */
public class WrapScrollViewListView extends NoScrollListView {

    public WrapScrollViewListView(Context context) {
        super(context);
    }

    public WrapScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapScrollViewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
