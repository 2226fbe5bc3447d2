// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Logs under the caller's class name as tag.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String content) {
        Log.d(tag(), content);
    }

    public static void i(String content) {
        Log.i(tag(), content);
    }

    private static String tag() {
        // [0] getStackTrace, [1] tag, [2] d/i, [3] the caller
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length > 3) {
            String name = trace[3].getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return "LogUtils";
    }
}
