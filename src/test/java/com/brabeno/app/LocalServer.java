package com.brabeno.app;

import android.os.Looper;

import com.brabeno.platform.PlatformServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The platform server's stand-in (stubs' PlatformServer) as the tests use it, on this machine: each
 * path answers with the JSON that a test gives it (404 otherwise), and the requests are kept. The
 * app is pointed at it through its own NetAddressConfig fields and re-pointing calls, as
 * APPStartActivity does with a saved server.
 */
public final class LocalServer {

    private static LocalServer current;

    private final PlatformServer server;

    private LocalServer() throws IOException {
        server = new PlatformServer(0, null, null);
    }

    /** The server of this sandbox, with no replies and no requests yet; the app points at it. */
    public static LocalServer start() throws IOException {
        if (current == null) {
            current = new LocalServer();
        }
        current.server.clear();
        dropEarlierCallbacks();
        releaseClickGuards();
        NetAddressConfig.BASE_URL = current.url();
        NetAddressConfig.MEDIA_URL = current.url();
        NetAddressConfig.GET_SERVER_URL = current.url() + "/api/social/college/server";
        NetAddressConfig.changeAPI();
        NetAddressConfig.setConfigValues();
        return current;
    }

    /**
     * Requests that an earlier test left in flight end on xUtils' threads and post their callbacks
     * to the main looper, where they would run in this test against that test's screens: let them
     * end, and drop what they posted, as Robolectric drops the main looper's queue after each test.
     */
    private static void dropEarlierCallbacks() {
        waitForRequests(3);
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(
                Looper.getMainLooper().getQueue())).reset();
    }

    /**
     * Waits (at most 5 s) until xUtils' threads have no request left to send or answer. A worker
     * that has just taken a request from the queue is not yet counted as active, so before a test
     * the pool must look idle on checks (20 ms apart) in a row.
     */
    private static void waitForRequests(int checks) {
        try {
            java.lang.reflect.Field executor = com.lidroid.xutils.HttpUtils.class.getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) executor.get(null);
            for (int i = 0, idle = 0; i < 250; i++) {
                idle = requests.getActiveCount() > 0 || !requests.getQueue().isEmpty() ? 0 : idle + 1;
                if (idle == checks) {
                    break;
                }
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The app's two click guards keep static state that outlives a test: ButterKnife takes one
     * click per frame (a click disables the others until a runnable that it posts runs, and
     * Robolectric drops the main looper's queue after each test), and UIUtil.isFastDoubleClick
     * keeps the time of the last click (Robolectric's clock starts over in each test). Without
     * this, a test's first click could be swallowed by what an earlier test left.
     */
    private static void releaseClickGuards() {
        try {
            java.lang.reflect.Field again = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            again.setAccessible(true);
            ((Runnable) again.get(null)).run();
            java.lang.reflect.Field lastClick = com.brabeno.app.util.UIUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.port();
    }

    /** Answers the path (of a Config URL, or its part after the host) with {"code":200,"body":body}. */
    public LocalServer body(String path, String body) {
        return reply(path, "{\"code\":200,\"body\":" + body + ",\"message\":\"ok\"}");
    }

    /** Answers the path with this text. */
    public LocalServer reply(String path, String json) {
        server.give(pathOf(path), json);
        return this;
    }

    /** The requests that reached a path, oldest first. */
    public List<PlatformServer.Request> requests(String path) {
        List<PlatformServer.Request> found = new ArrayList<PlatformServer.Request>();
        for (PlatformServer.Request r : server.requests()) {
            if (r.path.equals(pathOf(path))) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Runs the main looper while requests are answered, until the screen has had its replies: the
     * requests that its callbacks send in turn too, so that none is left in flight when a test ends.
     */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        for (int i = 0; i < 5; i++) {
            waitForRequests(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String pathOf(String url) {
        String path = url.replaceFirst("^https?://[^/]+", "");
        int q = path.indexOf('?');
        return q < 0 ? path : path.substring(0, q);
    }
}
