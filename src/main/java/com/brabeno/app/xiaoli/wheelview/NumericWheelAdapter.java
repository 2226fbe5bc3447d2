package com.brabeno.app.xiaoli.wheelview;

import android.content.Context;

/**
 * Numeric items for the wheels of this package; see the view package's adapter.
 */
public class NumericWheelAdapter extends com.brabeno.app.view.NumericWheelAdapter {

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(minValue, maxValue);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(minValue, maxValue, format);
    }
}
