/*
 * Stand-in for the Baidu map SDK: what BaiduMap.addOverlay is given; each kind of options
 * builds the overlay that the map keeps.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
