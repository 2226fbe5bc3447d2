/*
 * Opens an HTTP GET on a URL and returns the response body as a stream, or null on a non-200
 * status or an I/O error, so callers only check for null.
 */
package com.brabeno.app.xiaoli.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtil {

    /** The body of a GET of url, or null when it cannot be had. */
    public static InputStream inputStreamFromURL(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take 10 s and each read 20 s; a timeout is an IOException and ends in
            // null below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            // The caller owns the returned stream and must close it.
            return connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
