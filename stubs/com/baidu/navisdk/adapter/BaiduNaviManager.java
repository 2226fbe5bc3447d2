/*
 * Stand-in for the Baidu navigation SDK (a navigation engine whose key check and routes come from
 * a server, not reachable here): init() reports, asynchronously on the main looper, that the
 * engine started to initialise and then failed; the engine is never initialised, and a route
 * request is answered with onRoutePlanFailed().
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return false;
    }

    /** ttsCallback: the voice player the engine would use; none is needed here. */
    public void init(Activity activity, String sdcardPath, String appFolderName,
            final NaviInitListener listener, Object ttsCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.initStart();
                listener.initFailed();
            }
        });
    }

    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
            boolean realNavigation, final RoutePlanListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanFailed();
            }
        });
    }
}
