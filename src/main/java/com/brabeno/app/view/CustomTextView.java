package com.brabeno.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that can be selected and copied while it also holds clickable spans.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        setTextIsSelectable(true);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTextIsSelectable(true);
    }
}
