/*
 * One shared instance becomes the process's default uncaught exception handler through init. From
 * then on it logs each uncaught exception and passes it to the handler it replaced.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs uncaught exceptions with the app's tag, then hands them on to the default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The check stops a second init from saving this instance as its own default, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught in " + thread.getName() + " of "
                + (context == null ? "" : context.getPackageName()), ex);
        // When no handler was installed before init, defaultHandler is null and the exception is
        // only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
