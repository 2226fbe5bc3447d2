// Replacement of xUtils 2 (com.lidroid.xutils), written from this project's calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callback of HttpUtils.send and download. onStart runs on the caller's thread before the
 * request goes out; the others run on the main thread.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** Progress of an upload (isUploading) or of a download; total is the byte count. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
