/*
 * Stand-in for the Baidu map SDK: the SDK's start-up. The stand-in map needs no engine, key
 * check or native library, so there is nothing to start.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
