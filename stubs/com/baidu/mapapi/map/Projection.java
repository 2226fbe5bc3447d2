/*
 * Stand-in for the Baidu map SDK: converts between screen points and map points for the map's
 * current status and place on screen, computed for real on the spherical Mercator plane (the
 * map's target at the centre of the map view, 2^(18 - zoom) metres per pixel).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double RADIUS = 6378137.0;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /** The map point under a point in window coordinates. */
    public LatLng fromScreenLocation(Point point) {
        MapView view = map.getMapView();
        MapStatus status = map.getMapStatus();
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        double centerX = origin[0] + view.getWidth() / 2.0;
        double centerY = origin[1] + view.getHeight() / 2.0;
        double metresPerPixel = Math.pow(2, 18 - status.zoom);
        double x = mercatorX(status.target.longitude) + (point.x - centerX) * metresPerPixel;
        double y = mercatorY(status.target.latitude) - (point.y - centerY) * metresPerPixel;
        return new LatLng(latitude(y), longitude(x));
    }

    static double mercatorX(double longitude) {
        return RADIUS * Math.toRadians(longitude);
    }

    static double mercatorY(double latitude) {
        return RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    static double longitude(double x) {
        return Math.toDegrees(x / RADIUS);
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / RADIUS)) - Math.PI / 2);
    }
}
