package com.brabeno.app.activity.CollegeApartment.util;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the screen's density.
 */
public class DisplayUtil {

    /**
     * dip to px, rounded to the nearest pixel. Example: 59 dip on a 3.0 density screen gives 177.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
