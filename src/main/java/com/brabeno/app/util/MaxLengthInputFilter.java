package com.brabeno.app.util;

import android.text.InputFilter;

/**
 * Caps the length of the text; 8 characters unless told otherwise.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public MaxLengthInputFilter() {
        this(8);
    }

    public MaxLengthInputFilter(int max) {
        super(max);
    }
}
