package com.brabeno.app.util;

import java.util.List;

/**
 * Answer of HttpTools.request: the body as one object or as a list, with the reply's code; or the
 * failure message.
 */
public interface CallBack<T> {

    void onBack(T t, List<T> list, int code);

    void onFail(String msg);
}
