// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http;

import java.io.IOException;

/**
 * The reply of HttpUtils.sendSync, already read in full.
 */
public class ResponseStream {

    private final String text;

    public ResponseStream(String text) {
        this.text = text;
    }

    public String readString() throws IOException {
        return text;
    }
}
