/*
 * Lets the user draw a fence polygon on a Baidu map by tapping points, then returns those points
 * to the calling activity. onCreate centers on a position passed in the intent, or waits for a
 * location callback from App when that position is zero, and either way draws the user's own
 * marker plus any fence points passed in. Each map tap appends to coordinateList, and from three
 * points on the map is rebuilt with the polygon. Tapping a fence marker opens an info window whose
 * confirm button deletes that point and redraws. The isShow flag, shared by showDialog, hideDialog
 * and onMapClick, stops taps from adding points while that window is open, and an address search
 * geocodes typed text within the stored city and recenters the map.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApartmentSetSignBoundActivity extends Activity implements View.OnClickListener, App.YDTLocationListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener{

    private MapView mMapView;
    private TextView mTvCommit;
    private LinearLayout tip_layout;
    private TextView right_text;

    private BaiduMap mBaiduMap;

    /**
     * Most recently added marker; every addOverlay call and map tap overwrites it, so it only
     * serves to attach extra info to the marker just created.
     */
    private Marker pickMarker;

    private Context mContext;
    private EditText searchEdit;
    /**
     * True while a fence point's info window is shown; onMapClick ignores taps while it is set.
     */
    private boolean isShow = false;
    private InfoWindow infoWindow;
    /**
     * Fence vertices in the order they were passed in or tapped; drawPolygon receives this list,
     * and the commit button requires at least three entries.
     */
    private List<Coordinate> coordinateList = new ArrayList<>();
    MapUtil mapUtil;
    private MapStatus ms;
    private GeoCoder mSearch;
    /**
     * City used to scope address searches; filled by the reverse geocode in reInitMap or by the
     * location callback.
     */
    private String city = "";
    /**
     * The user's own position; every full redraw puts the isMine marker back at this point.
     */
    double latitude;
    double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sign_bound);
        mContext = this;

        // A caller may pass an existing fence under "coordinates"; its entries are added to this
        // activity's own list, and a null or empty list leaves it empty.
        List<Coordinate> list = (List<Coordinate>) getIntent().getSerializableExtra("coordinates");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        if (list != null && list.size() > 0) coordinateList.addAll(list);

        initTitle();
        initView();

        // A zero latitude or longitude counts as no position given, so the activity asks App for
        // the current location and does its drawing in getLocation instead.
        if(longitude != 0 && latitude != 0){
            reInitMap(latitude, longitude);
            mapUtil = new MapUtil(this, mMapView, 18, false);
            addOverlay(latitude, longitude);
            // With an existing fence, the clear text is shown, and both the polygon and one marker
            // per vertex are drawn after the own-position marker.
            if (coordinateList.size() > 0) {
                right_text.setVisibility(View.VISIBLE);
                List<LatLng> latLngList = new ArrayList<>();
                for (Coordinate coordinate : coordinateList) {
                    latLngList.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
                }
                mapUtil.drawPolygon(coordinateList);
                addOverlay(latLngList, R.drawable.pick_snice_icon);
            }
        }else{
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    /**
     * Wires the back button and the title, and sets up the right-hand text that clears the fence;
     * that text is made visible elsewhere once the fence has points.
     */
    private void initTitle(){
        ImageButton back_btn = (ImageButton)findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.titleTxt);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("设置电子围栏");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setTextSize(22);

        right_text = (TextView)findViewById(R.id.finish_text);
        right_text.setOnClickListener(this);
        right_text.setText("清除围栏");
        right_text.setTextSize(18);
        right_text.setTextColor(getResources().getColor(R.color.white));
    }

    private void initView(){
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key triggers a lookup; returning true consumes it, and
                // any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Blank or whitespace-only input shows a prompt toast instead of searching;
                    // when text is present, the untrimmed text is what gets geocoded.
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
                        addressToCoord(city, searchEdit.getText().toString());
                    } else {
                        ToastUtil.showS(mContext, "请输入查询条件");
                    }
                    return true;
                }
                return false;
            }
        });

        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mTvCommit = (TextView) findViewById(R.id.tv_activity_set_sign_bound_commit);
        mTvCommit.setOnClickListener(this);
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        tip_layout = (LinearLayout)findViewById(R.id.tip_layout);
        // The tip layout starts visible and is hidden for good when tapped, in onClick.
        tip_layout.setVisibility(View.VISIBLE);
        tip_layout.setOnClickListener(this);
    }

    /**
     * Clears every overlay, animates to the point at zoom 16 and starts a reverse geocode whose
     * only effect is storing the city for later searches; a failed or empty result leaves city
     * unchanged.
     */
    private void reInitMap(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);


        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        MapStatus ms = new MapStatus.Builder()
                .target(ll).zoom(16.0f)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(ms));
        //设置地图指定状态(缩放和中心位置)
        GeoCoder geoCoder = GeoCoder.newInstance();//创建地理编码检索的实例
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }


            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
                    return;
                }
                city = result.getAddressDetail().city;
                Logs.log("city=-=" + city);
            }
        });

        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();//创建反地理编码参数对象
        reverseGeoCodeOption.location(ll);//设置反地理编码位置坐标
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Animates to the point at zoom 18 without clearing overlays, and keeps the status in ms.
     */
    private void intiMapView(double latitude, double longitude){
        ms = new MapStatus.Builder()
                .target(new LatLng(latitude, longitude))
                .zoom(18.0f)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * 添加图层
     *
     * @param latitude
     * @param longitude
     */
    private void addOverlay(double latitude, double longitude) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point)
                .icon(bitmap).zIndex(9).draggable(false);
        // 在地图上添加Marker，并显示
        pickMarker = (Marker) mBaiduMap.addOverlay(option);

        // The isMine flag marks the user's own marker, which onMarkerClick ignores, so it cannot
        // be deleted the way a fence point can.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);
    }

    /**
     * Adds one non-draggable marker per point with the given icon, each flagged isMine false so
     * tapping it opens the delete window; an empty list adds nothing.
     */
    public void addOverlay(List<LatLng> latLngList, int drawable) {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(drawable);
        // 构建MarkerOption，用于在地图上添加Marker
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng point = latLngList.get(i);
            OverlayOptions option = new MarkerOptions().position(point)
                    .icon(bitmap).zIndex(9).draggable(false);
            // 在地图上添加Marker，并显示
            pickMarker = (Marker) mBaiduMap.addOverlay(option);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isMine", false);
            pickMarker.setExtraInfo(bundle);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.finish_text:
                // Clearing empties the list and removes every overlay, including the polygon, then
                // restores only the own-position marker.
                coordinateList.clear();
                mBaiduMap.clear();
                addOverlay(latitude, longitude);
                break;
            case R.id.tv_activity_set_sign_bound_commit:
                // Fewer than three points cannot form a polygon, so commit shows a toast and
                // stays; otherwise the list is returned under "coords", with "isSetSignBound" true
                // and RESULT_OK.
                if(coordinateList.size() >= 3){
                    Intent intent = new Intent();
                    intent.putExtra("isSetSignBound", true);
                    intent.putExtra("coords", (Serializable) coordinateList);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    ToastUtil.showS(mContext,"围栏设置最少需要三个坐标点");
                }
                break;
            case R.id.tip_layout:
                tip_layout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location is ignored. Otherwise the fix replaces the stored position and city, so
        // later redraws and address searches use it, and the map animates to zoom 18 without
        // clearing before drawing the own marker and any passed-in fence.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            city = location.getCity();
            if (mapUtil == null) {
                mapUtil = new MapUtil(this, mMapView, 18, false);
            }
            intiMapView(location.getLatitude(), location.getLongitude());
            addOverlay(latitude, longitude);

            if (coordinateList != null && coordinateList.size() > 0) {
                right_text.setVisibility(View.VISIBLE);
                List<LatLng> latLngList = new ArrayList<>();
                for (Coordinate coordinate : coordinateList) {
                    latLngList.add(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
                }

                if (mapUtil == null) {
                    mapUtil = new MapUtil(this, mMapView, 18, false);
                }
                mapUtil.drawPolygon(coordinateList);
                addOverlay(latLngList, R.drawable.pick_snice_icon);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // While a point's info window is open, a tap adds nothing.
        if (isShow) return;
        // The constructor receives longitude before latitude.
        Coordinate coordinate = new Coordinate(latLng.longitude, latLng.latitude);
        coordinateList.add(coordinate);
        List<LatLng> latLngList = new ArrayList<>();
        for (Coordinate coordinate1 : coordinateList) {
            latLngList.add(new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude()));
        }

        Log.i("coordinateList", coordinateList.toString());

        // The new point's marker is added at once, so after the first or second tap only markers
        // appear.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.pick_snice_icon);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(latLng)
                .icon(bitmap).zIndex(9).draggable(false);
        // 在地图上添加Marker，并显示
        pickMarker = (Marker) mBaiduMap.addOverlay(option);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", false);
        pickMarker.setExtraInfo(bundle);
        // From the third point on, the whole map is rebuilt: clear, own marker, all vertex
        // markers, then the polygon. For example, the third tap makes the size 3, which is greater
        // than 2, so a triangle is drawn, while the first two taps added markers only.
        if (coordinateList != null && coordinateList.size() > 2) {
            mapUtil = new MapUtil(this, mMapView, 18, false);
            mBaiduMap.clear();
            addOverlay(latitude, longitude);
            addOverlay(latLngList, R.drawable.pick_snice_icon);
            mapUtil.drawPolygon(coordinateList);
            right_text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            // Only markers flagged isMine false open the window, and a marker without extra info
            // is ignored. Returning false leaves the map's default marker handling in place.
            if (bundle != null && !bundle.getBoolean("isMine")) {
                showDialog(marker);
            }
        }
        return false;
    }

    /**
     * 显示Dialog
     *
     * @param marker
     */
    private void showDialog(final Marker marker) {
        // Inflates a window with cancel and confirm buttons and anchors it at the marker's
        // position with a vertical offset of -50, then sets isShow so map taps are blocked until
        // one button is pressed.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.set_sign_bound_info_window_layout, null);
        TextView canel_button = (TextView) view.findViewById(R.id.cancel_button);
        TextView ok_button = (TextView) view.findViewById(R.id.ok_button);
        infoWindow = new InfoWindow(view, marker.getPosition(), -50);
        mBaiduMap.showInfoWindow(infoWindow);

        canel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the window and clears isShow first, so map taps add points again
                // afterwards.
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                }
                isShow = false;
                // books is the same list object as coordinateList, so removals act on the field
                // directly; a coordinate matches when its latitude and longitude equal the marker
                // position exactly.
                List<Coordinate> books = coordinateList;
                for (int i = 0; i < coordinateList.size(); i++) {
                    Coordinate coordinate = coordinateList.get(i);
                    if (coordinate.getLatitude() == marker.getPosition().latitude && coordinate.getLongitude() == marker.getPosition().longitude) {
                        books.remove(i);
                    }
                }
                coordinateList = books;
                if (marker != null) {
                    marker.remove();
                }
                List<LatLng> latLngList = new ArrayList<>();
                for (Coordinate coordinate1 : coordinateList) {
                    latLngList.add(new LatLng(coordinate1.getLatitude(), coordinate1.getLongitude()));
                }
                // After removal the map is rebuilt from the remaining list: own marker, vertex
                // markers, then drawPolygon with whatever points are left.
                mBaiduMap.clear();
                addOverlay(latitude, longitude);
                addOverlay(latLngList, R.drawable.pick_snice_icon);
                if (mapUtil == null) {
                    mapUtil = new MapUtil(ApartmentSetSignBoundActivity.this, mMapView, 18, false);
                }
                mapUtil.drawPolygon(coordinateList);
                Log.i("coordinateList", coordinateList.toString());
            }
        });
        isShow = true;
    }

    /**
     * 隐藏InfoWindow
     */
    private void hideDialog() {
        // Hides the window only when it is marked open, then always clears the flag.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }

    /**
     * Each search creates a new GeoCoder with this activity as listener and stores it in mSearch
     * so onDestroy can release it; the request is limited to the given city.
     */
    private void addressToCoord(String city, String address) {
        // 使用地理编码（GeoCoder）解析地址获取经纬度
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.geocode(new GeoCodeOption().city(city).address(address));
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed search shows a "not found" toast; a success recenters at zoom 18 and adds
        // another isMine marker there, leaving the fence points unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showS(mContext, "未找到对应位置");
        } else {
            LatLng latLng = result.getLocation();
            if (latLng != null) {
                intiMapView(latLng.latitude, latLng.longitude);
                addOverlay(latLng.latitude, latLng.longitude);
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Reverse results reaching this listener get the same handling: a toast on failure,
        // otherwise recenter and add an own-style marker.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showS(mContext, "未找到对应位置");
        } else {
            LatLng latLng = result.getLocation();
            if (latLng != null) {
                intiMapView(latLng.latitude, latLng.longitude);
                addOverlay(latLng.latitude, latLng.longitude);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSearch is null when no address search ran.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
