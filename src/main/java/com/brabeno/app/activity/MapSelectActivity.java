/*
 * Map screen whose behaviour depends on the integer "type" extra. Type 0, the default, lets a long
 * press pick a point, reverse-geocodes it to an address and marks it. The confirm button returns
 * the address and coordinates, falling back to MapUtil's own position when no point was picked.
 * Type 1 shows attendance locations and records plus an optional polygon, hides confirm, and
 * centres on the "la"/"lo" position once the map has loaded. Type 3 draws a route with start and
 * end icons from a RepairlocationBean's coordinate lists. Any other type, or type 3 without a
 * bean, shows a plain map. The MapView lifecycle is forwarded from onResume, onPause and
 * onDestroy.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brabeno.app.R;
import com.brabeno.app.model.AttendanceLocation;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.RepairlocationBean;
import com.brabeno.app.model.SerializableLatLng;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 底图选择位置
 *
 */
public class MapSelectActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback {
    private MapView mMapView;
    //地图界面工具类
    private MapUtil mapUtil;
    //经度
    private double longitude;
    //纬度
    private double latitude;
    //地址
    private String address;
    //学校中心点
    private Button schoolCenterBtn;
    //当前位置按钮
    private Button myLocationBtn;
    //地图覆盖物坐标
    private List<Coordinate> codes;
    /**
     * Attendance overlays used only in type 1.
     */
    private List<AttendanceLocation> locationList ;
    private List<AttendanceRecord> recordList ;
    /**
     * 0 picks an address, 1 shows attendance, 3 shows a repair route; long-press picking works
     * only for 0.
     */
    private int type = 0;
    private String titles = "";
    //私有坐标
    private double lat = 0;
    private double longat = 0;
    //工作量坐标
    RepairlocationBean repairlocationBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_select_layout);
        type = getIntent().getIntExtra("type",0);
        titles = getIntent().getStringExtra("title");
        lat = getIntent().getDoubleExtra("la",0);
        longat = getIntent().getDoubleExtra("lo",0);
        // Each list or bean extra is null when the caller did not pass it.
        codes = (List<Coordinate>) getIntent().getSerializableExtra("codes");
        locationList = (List<AttendanceLocation>) getIntent().getSerializableExtra("locations");
        recordList = (List<AttendanceRecord>) getIntent().getSerializableExtra("recordList");
        repairlocationBean = (RepairlocationBean) getIntent().getSerializableExtra("item");
        initTitle();
        initView();
    }
    private void initTitle(){
        ImageButton back_imgbtn = (ImageButton) findViewById(R.id.back_imgbtn);
        TextView title_text = (TextView) findViewById(R.id.titleTxt);
        back_imgbtn.setVisibility(View.VISIBLE);
        title_text.setVisibility(View.VISIBLE);
        title_text.setTextColor(getResources().getColor(R.color.white));
        title_text.setTextSize(18);
        back_imgbtn.setOnClickListener(this);

        TextView confirmBtn= (TextView)findViewById(R.id.settings_title_txt_right);
        confirmBtn.setText("确定");
        confirmBtn.setTextColor(Color.WHITE);
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setOnClickListener(this);
        // Without a passed title the default address-selection title is used. Type 1 instead
        // always appends its suffix to the passed title and hides the confirm button.
        String title = titles;
        if(title == null){
            title = "地址选择";
        }
        if(type == 1){
            title = titles+"的签到位置";
            confirmBtn.setVisibility(View.GONE);
        }
        title_text.setText(title);
    }
    private void initView(){
        myLocationBtn = (Button)findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button)findViewById(R.id.school_center_btn);
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        if(type ==1){
            // Type 1 builds MapUtil through a different constructor than the other branches.
            mapUtil = new MapUtil(this,mMapView,17,false,false,false);
            if(locationList != null){
                mapUtil.addOverlayAndClearForAttendance(locationList,recordList);
            }
            myLocationBtn.setVisibility(View.VISIBLE);
            myLocationBtn.setOnClickListener(this);
            // The school-centre button and the polygon appear only when boundary coordinates were
            // passed.
            if(codes != null && codes.size() > 0){
                schoolCenterBtn.setVisibility(View.VISIBLE);
                schoolCenterBtn.setOnClickListener(this);
                mapUtil.drawPolygon(codes);
            }
            // Centring on the user's point waits for this callback, because it happens in
            // onMapLoaded.
            mMapView.getMap().setOnMapLoadedCallback(this);
        }else if(type == 3 && repairlocationBean != null){
            mapUtil = new MapUtil(this,mMapView,18,true);
            // Confirm is hidden in type 3 as well, so this screen only displays the route.
            findViewById(R.id.settings_title_txt_right).setVisibility(View.GONE);
            // The points list is shared across all keys and never reset. For example, with key A
            // holding 3 points and key B holding 2: after A there are 3 points, a line is drawn
            // and icons go on points 0 and 2. After B there are 5 points, no new line is drawn
            // because B has fewer than 3, and icons are added again on points 0 and 4.
            List<LatLng> locations = new ArrayList<>();
            Map<String,List<SerializableLatLng>> mapBody = repairlocationBean.getBody();
            if(mapBody != null){
                Set<String> keys = mapBody.keySet();
                if(keys != null){
                        Iterator<String> iterator = keys.iterator();
                    while(iterator != null && iterator.hasNext()){
                        String key = iterator.next();
                        List<SerializableLatLng> list = mapBody.get(key);
                        for(int i=0;list!=null && i<list.size();i++){
                            locations.add(new LatLng(list.get(i).getLatitude(),list.get(i).getLongitude()));
                        }
                        // The size test uses only the current key's list, but addLine receives
                        // every point gathered so far.
                        if(list != null && list.size() >=3){
                            mapUtil.addLine(locations);
                        }
                        if(locations.size()>0){
                            mapUtil.addIcon(locations.get(0), R.drawable.sc_start);
                            mapUtil.addIcon(locations.get(locations.size()-1),R.drawable.worker);
                        }
                    }

                }
            }
        }else{
            mapUtil = new MapUtil(this,mMapView,18,true);
        }
        mMapView.getMap().setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Coordinates are stored at once, while the address arrives later through the
                // geocoder callback.
                if(type == 0){
                    longitude = latLng.longitude;
                    latitude = latLng.latitude;
                    getLocationAddress(latLng);
                }
            }
        });
    }
    /**
     * Each call makes a new GeoCoder. Its reverse result stores the address and replaces the
     * overlays with a single marker at the pressed point.
     */
    private void getLocationAddress(final LatLng latLng) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        //初始化搜索监听器，处理搜索返回的结果
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
               //获取反向编码（经纬度转地址名称）搜索结果
                address = result.getAddress();
                Logs.log(address);
                List<LatLng> locations = new ArrayList<LatLng>();
                locations.add(latLng);
                mapUtil.addOverlayAndClear(locations);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_imgbtn:
                finish();
                break;
            case R.id.my_location_btn:
                LatLng latLng = new LatLng(lat,longat);
                mapUtil.moveToCenter(latLng);
                break;
            case R.id.school_center_btn://跳转到学校中心点
                // The school centre is taken to be the last coordinate in the codes list.
                if(codes != null && codes.size() > 0){
                    double lat = codes.get(codes.size()-1).getLatitude();
                    double lon = codes.get(codes.size()-1).getLongitude();
                    LatLng center1 = new LatLng(lat,lon);
                    mapUtil.moveToCenter(center1);
                }
                break;
            case R.id.settings_title_txt_right:
                // If either coordinate is still exactly 0.0, as when nothing was long-pressed,
                // MapUtil's current position and address are returned instead.
                if(longitude == 0.0 || latitude == 0.0 ){
                    longitude = mapUtil.getLongitude();
                    latitude = mapUtil.getLatitude();
                    address = mapUtil.getAddress();
                }
                Intent intent = new Intent();
                intent.putExtra("address",address);
                intent.putExtra("longitude",longitude);
                intent.putExtra("latitude",latitude);
                // Hands the address and coordinates back to the caller with result code 1102.
                setResult(1102,intent);
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    public void onMapLoaded() {
        // The callback is registered only in type 1; it redraws the view and then centres with a
        // marker on the "la"/"lo" point.
        if(type == 1){
            mMapView.invalidate();//强制刷新视图
            LatLng latLng = new LatLng(lat,longat);
            mapUtil.moveToCenterAndAddMarker(latLng);
        }
    }
}
