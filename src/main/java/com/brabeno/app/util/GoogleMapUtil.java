/*
 * Wraps a GoogleMap to center the camera, drop markers and draw a filled polygon, and also acts as
 * the app's device-location listener. The constructor registers itself with the App singleton and
 * starts a location request. Each location callback stores latitude, longitude and address. When
 * isShowSelf is set, the callback also centers the map at zoom 16 and adds a marker there.
 * coordinateToLatLng is separate from the map: it converts Coordinate lists into Baidu LatLng
 * objects rather than Google ones.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.graphics.Color;

import com.baidu.location.BDLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapUtil implements App.YDTLocationListener {
    GoogleMap map;

    private double longitude;
    private double latitude;
    private String address;
    private boolean isShowSelf;


    /**
     * The listener is registered before the location request starts, so the first result reaches
     * getLocation. mContext is only passed on to start that request and is not stored.
     */
    public GoogleMapUtil(Context mContext, GoogleMap mMap, boolean isShowSelf) {
        this.map = mMap;
        this.isShowSelf = isShowSelf;
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(mContext);

    }

    /**
     * level is widened to the float zoom that CameraUpdateFactory takes, and moveCamera jumps
     * there immediately rather than animating.
     */
    public void moveToCenter(double lat, double lng, int level) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), level));
    }


    /**
     * anchor(0, 1) pins the icon's bottom-left corner to the position rather than its bottom
     * centre.
     */
    public void AddMarker(double lat, double lng) {
        map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                .anchor(0, 1).position(new LatLng(lat, lng)));
    }


    /**
     * Adds one marker per entry with the same icon and anchor as AddMarker. An empty list adds
     * nothing, and a null list fails on size().
     */
    public void addMarkers(List<LatLng> coords) {
        for (int i = 0; i < coords.size(); i++) {
            LatLng latlng = coords.get(i);
            map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka))
                    .anchor(0, 1)
                    .position(latlng));

        }
    }


    /**
     * Draws a closed polygon whose fill and 1-pixel stroke share one color, not an open line. A
     * null or empty list draws nothing.
     */
    public void addPolyLine(List<LatLng> coords) {
        if (coords != null && coords.size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(coords)
                    .geodesic(true)
                    .fillColor(Color.parseColor("#5599e5"))
                    .strokeColor(Color.parseColor("#5599e5"))
                    .strokeWidth(1);
            map.addPolygon(polygonOptions);

        }
    }


    /**
     * Until the first callback arrives, the getters return 0.0 for both coordinates and null for
     * the address.
     */
    @Override
    public void getLocation(BDLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        address = location.getAddrStr();
        this.setLatitude(latitude);
        this.setLongitude(longitude);
        this.setAddress(address);
        // Every callback with isShowSelf adds another marker, so earlier fixes stay marked on the
        // map.
        if (isShowSelf) {
            moveToCenter(latitude, longitude, 16);
            AddMarker(latitude, longitude);
        }
    }

    /**
     * Returns a new list, which is empty for null or empty input. Each Coordinate is read latitude
     * first, matching the LatLng constructor order.
     */
    public List<com.baidu.mapapi.model.LatLng> coordinateToLatLng(List<Coordinate> coords) {
        List<com.baidu.mapapi.model.LatLng> mcoords = new ArrayList<com.baidu.mapapi.model.LatLng>();
        if (null != coords && coords.size() > 0) {
            for (Coordinate coord : coords) {
                com.baidu.mapapi.model.LatLng tmpcoord = new com.baidu.mapapi.model.LatLng(coord.getLatitude(), coord.getLongitude());
                mcoords.add(tmpcoord);
            }
        }

        return mcoords;
    }

    public GoogleMap getMap() {
        return map;
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
