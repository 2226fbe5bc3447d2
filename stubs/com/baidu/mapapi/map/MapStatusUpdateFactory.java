/*
 * Stand-in for the Baidu map SDK: builds map status changes. newLatLngBounds computes for real
 * the centre and the largest zoom level at which the bounds fit the given size.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    /** Zoom levels of the map. */
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return status.over(current);
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, current.zoom);
            }
        };
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus(target, zoom);
            }
        };
    }

    /**
     * Centres the map on the bounds and zooms to the largest level at which they fit width x
     * height pixels. Without a size (a view not laid out yet) the zoom stays as it is.
     */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width,
            final int height) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
                if (bounds == null) {
                    return current;
                }
                double east = Projection.mercatorX(bounds.northeast.longitude);
                double west = Projection.mercatorX(bounds.southwest.longitude);
                double north = Projection.mercatorY(bounds.northeast.latitude);
                double south = Projection.mercatorY(bounds.southwest.latitude);
                LatLng center = new LatLng(Projection.latitude((north + south) / 2),
                        Projection.longitude((east + west) / 2));
                float zoom = current.zoom;
                if (width > 0 && height > 0) {
                    double span = Math.max((east - west) / width, (north - south) / height);
                    if (span > 0) {
                        zoom = (float) (18 - Math.log(span) / Math.log(2));
                        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
                    } else {
                        zoom = MAX_ZOOM;
                    }
                }
                return new MapStatus(center, zoom);
            }
        };
    }
}
