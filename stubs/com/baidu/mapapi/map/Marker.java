/*
 * Stand-in for the Baidu map SDK: a marker kept on a BaiduMap; it answers with the position and
 * extra info that the code gave it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;

    Marker(MarkerOptions options) {
        super(options);
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    /** Draws this marker above the others. */
    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }
}
