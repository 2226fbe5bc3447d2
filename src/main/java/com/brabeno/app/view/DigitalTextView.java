/*
 * Applies the platform monospace typeface in each constructor, so every digit takes the same width
 * and changing numbers do not shift. Because this runs after super, it replaces any typeface given
 * in XML attributes.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text in a fixed-width face, for clocks and counters.
 */
public class DigitalTextView extends TextView {

    public DigitalTextView(Context context) {
        super(context);
        setTypeface(Typeface.MONOSPACE);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
    }

    public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Typeface.MONOSPACE);
    }
}
