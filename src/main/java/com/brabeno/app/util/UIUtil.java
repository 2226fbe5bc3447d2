package com.brabeno.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.RatingBar;

public class UIUtil {

    private static final long DOUBLE_CLICK_TIME = 500;
    private static long lastClickTime;

    /**
     * True for a click that comes within 500 ms of the last one let through; a call made at the same
     * moment as that one (the same tap asking again) is not a second click.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time != lastClickTime && time - lastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Gives the rating bar the height of its star drawable, so the stars are not cut or stretched.
     */
    public static void setRatingBarHeight(Context context, RatingBar ratingBar, int starResId) {
        Drawable star = context.getResources().getDrawable(starResId);
        ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
        if (params != null) {
            params.height = star.getMinimumHeight();
            ratingBar.setLayoutParams(params);
        }
    }
}
