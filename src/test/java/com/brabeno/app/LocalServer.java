package com.brabeno.app;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The platform's server for the tests, on this machine: answers each path with the JSON that a test
 * gives it (404 otherwise) and keeps the requests. The app is pointed at it through its own
 * NetAddressConfig fields and re-pointing calls, as APPStartActivity does with a saved server.
 */
public final class LocalServer {

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    private static LocalServer current;

    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
    private final List<Request> requests = new ArrayList<Request>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server of this sandbox, with no replies and no requests yet; the app points at it. */
    public static LocalServer start() throws IOException {
        if (current == null) {
            current = new LocalServer();
        }
        current.replies.clear();
        synchronized (current.requests) {
            current.requests.clear();
        }
        releaseClickGuards();
        NetAddressConfig.BASE_URL = current.url();
        NetAddressConfig.MEDIA_URL = current.url();
        NetAddressConfig.changeAPI();
        NetAddressConfig.setConfigValues();
        return current;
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
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers the path (of a Config URL, or its part after the host) with {"code":200,"body":body}. */
    public LocalServer body(String path, String body) {
        return reply(path, "{\"code\":200,\"body\":" + body + ",\"message\":\"ok\"}");
    }

    /** Answers the path with this text. */
    public LocalServer reply(String path, String json) {
        replies.put(pathOf(path), json);
        return this;
    }

    /** The requests that reached a path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<Request>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(pathOf(path))) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Runs the main looper while requests are answered, until the screen has had its replies. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pathOf(String url) {
        String path = url.replaceFirst("^https?://[^/]+", "");
        int q = path.indexOf('?');
        return q < 0 ? path : path.substring(0, q);
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                    body.toString("UTF-8")));
        }
        String reply = replies.get(path);
        byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
