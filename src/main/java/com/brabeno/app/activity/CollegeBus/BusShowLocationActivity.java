/*
 * Shows the positions of every bus for the selected college on a Baidu map and refreshes them
 * every 10 seconds. Polling starts only when the map reports it has loaded: onMapLoaded schedules
 * getLocationsInfo on a Timer. Each reply is parsed into DrivingRecord objects whose string
 * latitude and longitude become map overlays through MapUtil. On the first non-empty reply the map
 * centers on the first record and zooms to fit all points; firstComeIn keeps later polls from
 * moving the camera. onDestroy cancels the timer.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示所有车的位置
 */

public class BusShowLocationActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback{

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_show_location);
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        mMapView.showZoomControls(true);
        baiduMap = mMapView.getMap();
        // Polling is deferred until this callback fires, so onMapLoaded, not onCreate, starts the
        // timer.
        baiduMap.setOnMapLoadedCallback(this);
    }

    //百度地图
    MapView mMapView;
    BaiduMap baiduMap;
    private MapUtil mapUtil;
    private Timer t;
    /**
     * Poll interval in milliseconds, i.e. 10 seconds.
     */
    private final int WAIT_TIME = 10 *1000;
    /**
     * Replaced in place with the latest reply on each poll and handed to MapUtil to draw overlays.
     */
    private List<DrivingRecord> drList = new ArrayList<>();


    private void getLocationsInfo() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_BUS_LOCATIONS_BY_COLLEGE_ID, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String Jo = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(Jo);
                        // optInt yields 0 for a missing code, sending such replies to the error
                        // toast, e.g. "0 " plus the message.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray ja = jsonObject.getJSONArray("body");
                            List<DrivingRecord> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), DrivingRecord.class);
                            stopProcess();
                            drList.clear();
                            if (list != null && list.size() > 0) {
                                drList.addAll(list);

                                if (drList != null && drList.size() > 0){
                                    // A new MapUtil is built on every poll that returns data,
                                    // before the overlays are added.
                                    mapUtil = new MapUtil(context,mMapView,16,false,true,false);
                                    DrivingRecord drivingRecord = drList.get(0);
                                    // The flag is captured before firstComeIn is cleared, so
                                    // centering and bounds fitting both happen only on the first
                                    // non-empty reply.
                                    boolean fitBounds = firstComeIn;
                                    if (firstComeIn ){
                                        // Coordinates arrive as strings and are parsed to doubles
                                        // before building the LatLng.
                                        mapUtil.moveToCenter(new LatLng(Double.parseDouble(drivingRecord.getLatitude()),Double.parseDouble(drivingRecord.getLongitude())));
                                        firstComeIn = false;
                                    }
                                    List<LatLng> latLngs = new ArrayList<LatLng>();
                                    for (DrivingRecord dr : drList){
                                        latLngs.add(new LatLng(Double.parseDouble(dr.getLatitude()),Double.parseDouble(dr.getLongitude())));
                                    }
                                    // The bounds grow to cover every bus; buses at (30.0,120.0)
                                    // and (30.2,120.3) give a southwest corner of (30.0,120.0) and
                                    // a northeast corner of (30.2,120.3).
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (LatLng latLng : latLngs) {
                                        builder = builder.include(latLng);
                                    }
                                    // 移动到中心点，并缩放以显示所有的覆盖物
                                    if (fitBounds) {
                                        // The bounds are fitted into the map view's current pixel
                                        // width and height and applied with an animation.
                                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
                                        mMapView.getMap().animateMapStatus(u);
                                    }

                                    // Overlays are drawn from the current list on every successful
                                    // poll, not only the first.
                                    mapUtil.addOverlayByCollegeBus(drList);
                                }
                            } else {
                                // With an empty result the map keeps whatever it showed before,
                                // and firstComeIn stays true.
                                showCustomToast("没有获取到位置信息");
                            }

                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onMapLoaded() {
        // The first request goes out after 100 ms, then one every 10 s; each tick sends a new
        // request whether or not the previous one has finished.
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                getLocationsInfo();
            }
        },100,WAIT_TIME);
    }
    /**
     * Stays true until the first reply that contains at least one record.
     */
    private boolean firstComeIn = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further polling once the activity is destroyed.
        if (t != null){
            t.cancel();
            t = null;
        }
    }
}
