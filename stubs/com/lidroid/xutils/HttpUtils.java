// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * Sends HTTP requests over HttpURLConnection. send and download run in the background and
 * report to a RequestCallBack: onStart on the caller's thread before sending, then onLoading,
 * onSuccess, onFailure or onCancelled on the main thread. sendSync runs on the caller's thread.
 * GET replies are kept in memory for the configured cache expiry.
 */
public class HttpUtils {

    /** Bodies from this size on report their upload progress. */
    private static final long PROGRESS_MIN_BYTES = 8 * 1024;
    /** At most one progress report per this many milliseconds, besides the last one. */
    private static final long PROGRESS_INTERVAL = 100;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private static long defaultCacheExpiry = 60 * 1000;
    private static int cacheSize = 100 * 1024;
    /** Full GET URL -> {reply text, expiry time}; least recently used first. */
    private static final LinkedHashMap<String, Object[]> CACHE = new LinkedHashMap<String, Object[]>(16, 0.75f, true);
    private static int cachedChars;

    /** -1: use the default expiry. */
    private long currentCacheExpiry = -1;
    private int connectTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;
    /** Further tries of a GET after an I/O error. */
    private int retryCount = 3;

    public HttpUtils() {
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        currentCacheExpiry = expiry;
        return this;
    }

    /** Expiry for every HttpUtils that has not set its own. 0 keeps nothing. */
    public static void configDefaultHttpCacheExpiry(long expiry) {
        defaultCacheExpiry = expiry;
    }

    /** Most characters of reply text that the GET cache holds. */
    public HttpUtils configHttpCacheSize(int size) {
        synchronized (CACHE) {
            cacheSize = size;
            trimCache();
        }
        return this;
    }

    /** Connect timeout in milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        connectTimeout = timeout;
        return this;
    }

    /** Read timeout in milliseconds. */
    public HttpUtils configSoTimeout(int timeout) {
        soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        if (callBack != null) {
            // Here onStart runs at once on the caller's thread, before send returns. xUtils 2
            // calls it later on the main thread, after its background task has started.
            callBack.onStart();
        }
        final long expiry = currentCacheExpiry >= 0 ? currentCacheExpiry : defaultCacheExpiry;
        final int connect = connectTimeout, read = soTimeout, tries = method == HttpMethod.GET ? retryCount + 1 : 1;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String fullUrl = fullUrl(url, params);
                try {
                    String cached = method == HttpMethod.GET && expiry > 0 ? cacheGet(fullUrl) : null;
                    String text;
                    int status = 200;
                    if (cached != null) {
                        text = cached;
                    } else {
                        Reply reply = null;
                        for (int i = 0; reply == null; i++) {
                            try {
                                reply = execute(method, fullUrl, params, connect, read, handler, callBack, null, false);
                            } catch (IOException e) {
                                if (handler.isCancelled() || i + 1 >= tries) {
                                    throw e;
                                }
                            }
                        }
                        text = reply.text;
                        status = reply.status;
                        if (method == HttpMethod.GET && expiry > 0) {
                            cachePut(fullUrl, text, expiry);
                        }
                    }
                    @SuppressWarnings("unchecked")
                    ResponseInfo<T> info = new ResponseInfo<T>((T) text, status);
                    postSuccess(handler, callBack, info);
                } catch (HttpException e) {
                    postFailure(handler, callBack, e);
                } catch (IOException e) {
                    postFailure(handler, callBack, ioFailure(e));
                }
            }
        });
        return handler;
    }

    /** Sends on the caller's thread; a non-2xx status or an I/O error throws HttpException. */
    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            return new ResponseStream(execute(method, fullUrl(url, params), params, connectTimeout, soTimeout,
                    null, null, null, false).text);
        } catch (IOException e) {
            throw ioFailure(e);
        }
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return download(url, target, null, autoResume, autoRename, callBack);
    }

    /**
     * GETs url into the file target. With autoResume an existing file is continued where the
     * server answers a range request (206), else written anew. autoRename is not supported:
     * the file keeps the name given.
     */
    public HttpHandler<File> download(final String url, final String target, final RequestParams params,
                                      final boolean autoResume, boolean autoRename,
                                      final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        if (callBack != null) {
            callBack.onStart();
        }
        final int connect = connectTimeout, read = soTimeout;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    Reply reply = execute(HttpMethod.GET, fullUrl(url, params), params, connect, read, handler, callBack,
                            file, autoResume);
                    postSuccess(handler, callBack, new ResponseInfo<File>(file, reply.status));
                } catch (HttpException e) {
                    postFailure(handler, callBack, e);
                } catch (IOException e) {
                    postFailure(handler, callBack, ioFailure(e));
                }
            }
        });
        return handler;
    }

    private static final class Reply {
        final int status;
        final String text;

        Reply(int status, String text) {
            this.status = status;
            this.text = text;
        }
    }

    /**
     * One exchange. The reply text is read unless target is given, in which case the body is
     * written to that file. A status outside 2xx throws HttpException with that status.
     */
    private static Reply execute(HttpMethod method, String fullUrl, RequestParams params, int connectTimeout,
                                 int readTimeout, HttpHandler<?> handler, RequestCallBack<?> callBack, File target,
                                 boolean resume) throws IOException, HttpException {
        if (handler != null && handler.isCancelled()) {
            throw new IOException("cancelled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
        if (handler != null) {
            handler.setConnection(conn);
        }
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method.toString());
            conn.setUseCaches(false);
            if (params != null) {
                for (RequestParams.HeaderItem item : params.getHeaders()) {
                    conn.setRequestProperty(item.header.getName(), item.header.getValue());
                }
            }
            long existing = 0;
            if (target != null && resume && target.isFile()) {
                existing = target.length();
                if (existing > 0) {
                    conn.setRequestProperty("Range", "bytes=" + existing + "-");
                }
            }
            // HttpURLConnection turns a GET with a body into a POST, so GET sends none.
            HttpEntity entity = params == null || method == HttpMethod.GET ? null : params.getEntity();
            if (entity != null) {
                writeBody(conn, entity, handler, callBack);
            }

            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                String reason = conn.getResponseMessage();
                throw new HttpException(status, reason != null ? reason : "HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            try {
                if (target == null) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    copy(in, buffer, 0, -1, handler, null);
                    return new Reply(status, buffer.toString(charsetOf(conn.getContentType())));
                }
                boolean append = status == 206;
                long start = append ? existing : 0;
                long length = conn.getContentLength();
                File dir = target.getAbsoluteFile().getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                OutputStream out = new FileOutputStream(target, append);
                try {
                    copy(in, out, start, length < 0 ? -1 : start + length, handler, callBack);
                } finally {
                    out.close();
                }
                return new Reply(status, null);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection conn, HttpEntity entity, final HttpHandler<?> handler,
                                  final RequestCallBack<?> callBack) throws IOException {
        conn.setDoOutput(true);
        if (conn.getRequestProperty("Content-Type") == null && entity.getContentType() != null) {
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
        }
        final long total = entity.getContentLength();
        if (total >= 0) {
            conn.setFixedLengthStreamingMode(total);
        } else {
            conn.setChunkedStreamingMode(0);
        }
        OutputStream out = conn.getOutputStream();
        try {
            if (callBack == null || total < PROGRESS_MIN_BYTES) {
                entity.writeTo(out);
            } else {
                entity.writeTo(new FilterOutputStream(out) {
                    private final Progress progress = new Progress(handler, callBack, total, 0, true);

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        out.write(b, off, len);
                        progress.add(len);
                    }

                    @Override
                    public void write(int b) throws IOException {
                        out.write(b);
                        progress.add(1);
                    }
                });
            }
        } finally {
            out.close();
        }
    }

    /** Copies in to out; with a callback and a known total, reports the download progress. */
    private static void copy(InputStream in, OutputStream out, long start, long total, HttpHandler<?> handler,
                             RequestCallBack<?> callBack) throws IOException {
        Progress progress = callBack != null && total > 0 ? new Progress(handler, callBack, total, start, false) : null;
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (handler != null && handler.isCancelled()) {
                throw new IOException("cancelled");
            }
            out.write(buffer, 0, n);
            if (progress != null) {
                progress.add(n);
            }
        }
    }

    /** Posts onLoading to the main thread, at most once per PROGRESS_INTERVAL and at the end. */
    private static final class Progress {
        private final HttpHandler<?> handler;
        private final RequestCallBack<?> callBack;
        private final long total;
        private final boolean uploading;
        private long current;
        private long lastPost;

        Progress(HttpHandler<?> handler, RequestCallBack<?> callBack, long total, long start, boolean uploading) {
            this.handler = handler;
            this.callBack = callBack;
            this.total = total;
            this.current = start;
            this.uploading = uploading;
        }

        void add(long bytes) {
            current += bytes;
            long now = System.currentTimeMillis();
            // Reports here are spaced only by the fixed 100 ms interval. A rate set on the
            // callback, which xUtils 2 follows, is not read.
            if (current >= total || now - lastPost >= PROGRESS_INTERVAL) {
                lastPost = now;
                final long at = current;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler == null || !handler.isCancelled()) {
                            callBack.onLoading(total, at, uploading);
                        }
                    }
                });
            }
        }
    }

    /** url with the query string parameters appended, encoded in the params' charset. */
    private static String fullUrl(String url, RequestParams params) {
        List<NameValuePair> query = params == null ? null : params.getQueryStringParams();
        if (query == null || query.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (NameValuePair pair : query) {
                sb.append(sep).append(URLEncoder.encode(pair.getName(), params.getCharset()));
                sb.append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), params.getCharset()));
                }
                sep = '&';
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static HttpException ioFailure(IOException e) {
        HttpException failure = new HttpException(0, e.getMessage() != null ? e.getMessage() : e.toString());
        failure.initCause(e);
        return failure;
    }

    private static String cacheGet(String key) {
        synchronized (CACHE) {
            Object[] entry = CACHE.get(key);
            if (entry == null) {
                return null;
            }
            if ((Long) entry[1] < System.currentTimeMillis()) {
                CACHE.remove(key);
                cachedChars -= ((String) entry[0]).length();
                return null;
            }
            return (String) entry[0];
        }
    }

    private static void cachePut(String key, String text, long expiry) {
        synchronized (CACHE) {
            Object[] old = CACHE.put(key, new Object[]{text, System.currentTimeMillis() + expiry});
            if (old != null) {
                cachedChars -= ((String) old[0]).length();
            }
            cachedChars += text.length();
            trimCache();
        }
    }

    private static void trimCache() {
        Iterator<Map.Entry<String, Object[]>> it = CACHE.entrySet().iterator();
        while (cachedChars > cacheSize && it.hasNext()) {
            cachedChars -= ((String) it.next().getValue()[0]).length();
            it.remove();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void postSuccess(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                        final ResponseInfo<T> info) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    callBack.onCancelled();
                } else {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private static <T> void postFailure(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                        final HttpException error) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (handler.isCancelled()) {
                    callBack.onCancelled();
                } else {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
