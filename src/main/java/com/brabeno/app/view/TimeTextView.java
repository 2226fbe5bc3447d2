package com.brabeno.app.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down to a moment: shows the start text, then the time left as "d天HH:mm:ss" (days only
 * when there are some), once a second, and stops at zero.
 */
public class TimeTextView extends TextView {

    private String startStr = "";
    private long endAt;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - SystemClock.elapsedRealtime());
            setText(startStr + format(left));
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Text before the time left. */
    public void setStartStr(String startStr) {
        this.startStr = startStr == null ? "" : startStr;
    }

    /** Starts counting down millis from now, replacing any countdown running. */
    public void setTimes(long millis) {
        removeCallbacks(ticker);
        endAt = SystemClock.elapsedRealtime() + millis;
        ticker.run();
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
