// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http;

/**
 * What a successful request hands to RequestCallBack.onSuccess: the response text (or the
 * downloaded file) and the HTTP status.
 */
public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
