/*
 * Vibrates the device for a given number of milliseconds through the vibrator system service, and
 * does nothing when that service is absent.
 */
package com.brabeno.app.xiaoli.utils;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    /** Vibrates for millis. */
    public static void Vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
