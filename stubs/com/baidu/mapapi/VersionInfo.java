/*
 * Stand-in for the Baidu map SDK: names the map API in use, which here is this stand-in.
 */
package com.baidu.mapapi;

public class VersionInfo {

    private VersionInfo() {
    }

    public static String getApiVersion() {
        return "stand-in";
    }
}
