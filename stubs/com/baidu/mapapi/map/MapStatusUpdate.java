/*
 * Stand-in for the Baidu map SDK: a change of the map status, applied by
 * BaiduMap.setMapStatus / animateMapStatus.
 */
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {

    /** The status the map has after this change, for a map of the given size in pixels. */
    abstract MapStatus apply(MapStatus current, int width, int height);
}
