/*
 * Wraps Toast.makeText with the context and text passed straight through; only the duration
 * differs.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short (showS) and long (showL) toasts.
 */
public class ToastUtil {

    public static void showS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showL(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
