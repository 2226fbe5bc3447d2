// Stand-in for the JPush push service (no push server here): keeps what the code sets (debug
// mode, stopped state); alias requests fail asynchronously on the main thread with the timeout
// code 6002, as when the push server can't be reached, and no registration ID is ever given.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPush";

    /** Error code of a tag/alias request that got no answer from the push server. */
    private static final int ERROR_TIMEOUT = 6002;

    private static Context sContext;
    private static boolean sDebugMode;
    private static boolean sStopped;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    /** No alias was ever set (the push server can't be reached): nothing to delete. */
    public static void deleteAlias(Context context, int sequence) {
        if (sDebugMode) {
            Log.d(TAG, "deleteAlias " + sequence + ": no alias set");
        }
    }

    /** No tag was ever set (the push server can't be reached): nothing to clean. */
    public static void cleanTags(Context context, int sequence) {
        if (sDebugMode) {
            Log.d(TAG, "cleanTags " + sequence + ": no tags set");
        }
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_TIMEOUT, alias, (Set<String>) null);
            }
        });
    }

    /** Empty: the device never registered with the push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
