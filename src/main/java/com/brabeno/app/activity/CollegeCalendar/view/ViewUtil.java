package com.brabeno.app.activity.CollegeCalendar.view;

import android.content.Context;

/**
 * Size conversions for the calendar views.
 */
public class ViewUtil {

    /** dp to px on the context's screen, rounded. */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
