/*
 * Text field limited to numeric input: each constructor sets the numeric input type after the
 * superclass has applied the XML attributes, so an inputType given in a layout is replaced.
 */
package com.brabeno.app.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of a sort number in a list row: digits only.
 */
public class SorttEditText extends EditText {

    public SorttEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public SorttEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public SorttEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
