// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

/**
 * The handle of a request that HttpUtils runs in the background; cancel() stops it, and the
 * callback then gets onCancelled instead of onSuccess or onFailure.
 */
public class HttpHandler<T> {

    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The connection in use, so that cancel() can break off a transfer. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
        if (cancelled && connection != null) {
            connection.disconnect();
        }
    }
}
