package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brabeno.app.view.WarpGridView;

/**
 * Grid that shows all its rows, for use inside a ScrollView: WarpGridView under this name.
 */
public class WrapScrollViewGridView extends WarpGridView {

    public WrapScrollViewGridView(Context context) {
        super(context);
    }

    public WrapScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapScrollViewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
