/*
 * Text view for one letter of the column; built in code it centres its letter, while the XML
 * constructors leave gravity to the attributes.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A letter of a SwitchGroup.
 */
public class SwitchItemView extends TextView {

    public SwitchItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
