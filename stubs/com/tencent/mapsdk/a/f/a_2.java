/*
 * Stand-in for the Tencent map SDK: the kinds of map whose tiles the tile factory
 * (com.tencent.mapsdk.a.f.b.c) provides.
 */
package com.tencent.mapsdk.a.f;

public class a_2 {

    public enum a {
        GOOGLE, TENCENT, SATELLITE, TRAFFIC
    }
}
