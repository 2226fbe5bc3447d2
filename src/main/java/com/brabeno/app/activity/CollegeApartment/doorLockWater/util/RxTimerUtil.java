package com.brabeno.app.activity.CollegeApartment.doorLockWater.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer on the main thread. interval calls doNext every period with the count of
 * ticks so far (0, 1, 2, ...), the first one after one period; cancel stops it. Only one timer runs:
 * a new interval replaces the previous one.
 */
public class RxTimerUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable task;

    public interface IRxNext {
        void doNext(long number);
    }

    public static void interval(final long milliseconds, final IRxNext next) {
        cancel();
        task = new Runnable() {
            private long number = 0;

            @Override
            public void run() {
                if (task != this) {
                    return;
                }
                handler.postDelayed(this, milliseconds);
                if (next != null) {
                    next.doNext(number++);
                }
            }
        };
        handler.postDelayed(task, milliseconds);
    }

    public static void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
