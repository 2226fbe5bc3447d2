/*
 * Returns one TileProvider per map type, building it on first request and caching it in a
 * WeakHashMap keyed by that type. New providers get mode 2 when ds.f().a() is above 1, else mode
 * 1. Types not handled by the switch return null and are not cached.
 */
package com.tencent.mapsdk.a.f.b;

import com.tencent.mapsdk.a.f.a_2;
import com.tencent.mapsdk.raster.model.TileProvider;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 瓦片获取工厂类
 */
public final class c {

    /**
     * 缓存
     */
    private static Map<a_2.a, TileProvider> providerCache =
            new WeakHashMap<a_2.a, TileProvider>();

    /**
     * 获取瓦片源provider
     */
    public static TileProvider a(com.tencent.mapsdk.a.d.e ds,
            a_2.a mapType) {

        int mapMode = 1;

        // E.g. a value of 2 gives mode 2; 1 or less keeps mode 1.
        if (ds.f().a() > 1) {
            mapMode = 2;
        }

        // The cache is checked before the switch, so a provider keeps the mode it was built with
        // even when later calls compute a different one.
        TileProvider tileProvider = providerCache.get(mapType);
        if (tileProvider != null) {
            return tileProvider;
        }

        switch (mapType) {
            case GOOGLE:
                tileProvider = new b(mapMode);
                break;

            case TENCENT:
                tileProvider = new e(mapMode);
                break;

            case SATELLITE:
                tileProvider = new d(mapMode);
                break;

            case TRAFFIC:
                tileProvider = new f(mapMode);
                break;

            default:
                tileProvider = null;
        }

        if (tileProvider != null) {
            providerCache.put(mapType, tileProvider);
        }

        return tileProvider;
    }
}
