/*
 * Shows one running electric car's driver, vehicle, distance and arrival estimate, tracks the
 * user's position, draws the car, its route stops and the user on a Baidu map, and checks
 * proximity before payment. onCreate reads the record from the "car" extra, fills the views,
 * starts a reverse geocode of the car's position and requests the schedule's stops. Once the map
 * has loaded, and again on each resume, the location client starts. Each good fix stores the
 * user's coordinates, centres the map the first time, and calls updateLocation, which refetches
 * the car record, refreshes the text and redraws every marker. mDetail, stationList and the user
 * and car coordinates are shared by these callbacks and by the pay check.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.SuperAlertView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正在行进的电瓶车的详情
 */
public class RunningElectricCarDetailActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback, OnGetGeoCoderResultListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.ivDriverPic)
    ImageView ivDriverPic;
    @Bind(R.id.tvDriverName)
    TextView tvDriverName;
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.bus_plate)
    TextView busPlate;
    @Bind(R.id.bus_model)
    TextView busModel;
    @Bind(R.id.bus_color)
    TextView busColor;
    @Bind(R.id.bus_seat)
    TextView busSeat;
    @Bind(R.id.locate_description)
    TextView locateDescription;
    @Bind(R.id.car_distance)
    TextView carDistance;
    @Bind(R.id.car_wait_time)
    TextView carWaitTime;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;
    @Bind(R.id.btn_to_pay)
    Button btnToPay;
    /**
     * Taken from mMapView in initViews; every overlay method uses it, so none may run before
     * initViews.
     */
    private BaiduMap mBaiduMap;
    /**
     * Created lazily in startGetCurrentLocation and reused afterwards; onResume creates it before
     * onPause stops it.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * User coordinates from the last GPS or network fix; they stay 0 until the first fix, and
     * showAllMarkers treats 0 as no fix yet.
     */
    double longitude;
    double latitude;
    /**
     * Car coordinates, written only by a successful updateLocation response; they stay 0 until
     * then and are sent unchanged by the pay check.
     */
    double carlongitude;
    double carlatitude;
    private String city = "";
    /**
     * Current car record from the intent; each successful refresh replaces it.
     */
    private BatteryCarRecord mDetail;
    /**
     * Makes only the first good fix centre the map, so later fixes every few seconds do not move
     * the camera away from where the user panned.
     */
    private boolean isFirstComeIn=true;
    private MapStatus ms;
    private Marker pickMarker;
    /**
     * Route stops, filled once by getStationsByScheduleId; showAllMarkers redraws them every time
     * because drawing them clears the map first.
     */
    private List<CarWayStation> stationList = new ArrayList<>();
    /**
     * Location scan interval in seconds; getLocationOption multiplies it by 1000, so 5 becomes a
     * 5000 ms scan span.
     */
    private static int DEFAULT_WAIT_TIME = 5;
    private MapUtil mapUtil;
    /**
     * Receives station MarkerOptions from addOverlayByEleCarStations, adds each marker and
     * attaches the message bundle (index "pos" and station "item") as the marker's extra info.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message without MarkerOptions is ignored; the instanceof test alone already
            // rejects a null obj.
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                MarkerOptions options = (MarkerOptions) msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                marker.setExtraInfo(msg.getData());
            }
        }
    };
    /**
     * Builds the location settings for a repeating high-accuracy fix with address data;
     * waitSeconds sets how often fixes arrive.
     */
    private static LocationClientOption getLocationOption(int waitSeconds) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标，配合百度地图使用
        option.setScanSpan(waitSeconds*1000);//发起定位请求的间隔，单位毫秒
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setPriority(1);
        option.setLocationNotify(false);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(false);//不需要POI结果
        option.setIgnoreKillProcess(false);//设置stop的时候是否忽略杀死定位进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//设置是否允许GPS仿真结果
        return option;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_electric_car_detail);
        // The "car" extra must hold a BatteryCarRecord; otherwise nothing is bound or requested
        // and the screen closes after a toast.
        mDetail = (BatteryCarRecord) getIntent().getSerializableExtra("car");
        if (mDetail != null) {
            initViews();
            // The stop request runs independently of map loading and location, so stops may be
            // drawn before or after the first car refresh.
            getStationsByScheduleId();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding happens here, so the view fields are filled only when a record was passed in.
        ButterKnife.bind(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        tvDriverName.setText(mDetail.getDriverName());
        String driverUrl = mDetail.getDriverSmallImageUrl();
        if (!TextUtils.isEmpty(driverUrl)) {
            ImageLoader.getInstance().displayImage(driverUrl, ivDriverPic,
                    App.getImageLoaderDisplayOpition());
        } else {
            ivDriverPic.setImageResource(R.drawable.home_button_info_normal);
        }
        /**
         * 车辆信息
         */
        String carImage = "";
        // Only the first image's small URL is used; any exception while reading it leaves carImage
        // empty, and the default picture is shown.
        if (mDetail.getImage() != null && mDetail.getImage().size() > 0) {
            try {
                ImageContainer container = mDetail.getImage().get(0);
                carImage = container.getSmall().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(carImage)) {
            ImageLoader.getInstance().displayImage(carImage, busPic, App.getImageLoaderDisplayOpition());
        } else {
            busPic.setImageResource(R.drawable.default_pic);
        }
        tvTitle.setText(mDetail.getCarNum());
        busPlate.setText("车牌号:" + mDetail.getCarNum());
        busModel.setText("类型:" + mDetail.getCarCategory());
        busColor.setText("颜色:" + mDetail.getColor());
        busSeat.setText("座位:" + mDetail.getSeatNum());
        // Distance is rounded to one decimal place, half up, before display; for example 12.34
        // shows as "12.3" and 0.25 as "0.3".
        BigDecimal decimal = new BigDecimal(mDetail.getDistance());
        carDistance.setText("距离您:" + decimal.setScale(1, RoundingMode.HALF_UP) + "米");
        carWaitTime.setText("预计" + mDetail.getMinutes() + "分钟到达");
        // The geocoder is kept in a field so updateLocation can reuse it; every result arrives in
        // onGetReverseGeoCodeResult.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(mDetail.getLatitude(), mDetail.getLongitude()));
        geoCoder.reverseGeoCode(option);
    }
    private GeoCoder geoCoder;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Each reverse geocode, the first one and one per refresh, overwrites the location text with
     * the car's address.
     */
    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        String address = result.getAddress();
        locateDescription.setText(address);
    }

    /**
     * Refreshes the car record for mDetail's recordId, sending the user's current coordinates. On
     * code 200 with a parsed record, it replaces mDetail, redraws the distance and arrival text,
     * stores the car coordinates, geocodes the new position and redraws all markers. Every outcome
     * calls stopProcess to dismiss the progress shown in onMapLoaded.
     */
    private void updateLocation() {
        if (NetworkState.hasInternet(RunningElectricCarDetailActivity.this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("recordId", mDetail.getRecordId());
            params.addQueryStringParameter("longitude",longitude+"");
            params.addQueryStringParameter("latitude", latitude + "");
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.ELE_CAR_GET_CAR_BY_RECORDID,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {

                            String json = responseInfo.result.toString();

                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                if(jsonObj.optInt("code") == 200) {
                                    JSONObject body = jsonObj.getJSONObject("body");
                                    BatteryCarRecord carWay =  JSONBuilder.getBuilder().jsonToObject(body.toString(), BatteryCarRecord.class);
                                    stopProcess();
                                    // A body that does not parse into a record leaves the previous
                                    // record, text and markers as they were.
                                    if (carWay != null) {
                                        mDetail = carWay;
                                        BigDecimal decimal = new BigDecimal(mDetail.getDistance());
                                        carDistance.setText("距离您:" + decimal.setScale(1, RoundingMode.HALF_UP) + "米");
                                        carWaitTime.setText("预计" + mDetail.getMinutes() + "分钟到达");
                                        // Stored separately because checkIfNearEleCar sends these
                                        // values to the server.
                                        carlatitude = carWay.getLatitude();
                                        carlongitude = carWay.getLongitude();
                                        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                                        option.location(new LatLng(mDetail.getLatitude(), mDetail.getLongitude()));
                                        geoCoder.reverseGeoCode(option);
                                        // Redrawing clears the map, so the car and user markers
                                        // move to their new positions instead of piling up.
                                        showAllMarkers();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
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
            stopProcess();
            showCustomToast("网络未连接");
        }
    }

    /**
     * One handler serves all three clickable views and tells them apart by id.
     */
    @OnClick({R.id.back, R.id.btn_to_pay, R.id.locate_description})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_to_pay:
                checkIfNearEleCar();
                break;
            // Moves the camera to the car's last known position at zoom 18 rather than to the
            // user.
            case R.id.locate_description:
                if (mDetail != null) {
                    LatLng latLng = new LatLng(mDetail.getLatitude(), mDetail.getLongitude());
                    ms = new MapStatus.Builder().target(latLng).zoom(18).build();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
                }
                break;
        }
    }

    /**
     * Location starts only after the map has loaded, so the first fix can animate the camera. The
     * progress shown here is dismissed by updateLocation or by a failed fix.
     */
    @Override
    public void onMapLoaded() {
        showProcess();
        initLocation();
    }

    private void intiMapView(double lat, double longitude) {
        ms = new MapStatus.Builder().target(new LatLng(lat, longitude)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        startGetCurrentLocation(DEFAULT_WAIT_TIME);

    }
    /**
     * 开始获取当前经纬度
     * @param waitSeconds 定位请求的间隔秒数
     */
    public void startGetCurrentLocation(int waitSeconds) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
        }
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(getLocationOption(waitSeconds));//设置定位参数
        if(!mLocationClient.isStarted()) {//判断定位服务是否开启
            mLocationClient.start();//开始定位
        }else {
            mLocationClient.requestLocation();//定位服务已开启，请求定位
        }
    }


    /***
     * 获取当前位置，返回当前定位的信息
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes count. Other fix types leave the coordinates unchanged
            // and just dismiss the progress, and a null location is ignored.
            if (location != null) {
                //根据BDLocation 自带的返回码来区分是否定位成功
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    //获取经纬度
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    city = location.getCity();
                    if (mapUtil == null) {
                        // MapUtil is created once, on the first good fix, with zoom 18.
                        mapUtil = new MapUtil(context, mMapView, 18, true);
                    }
                    if (isFirstComeIn) {
                        isFirstComeIn = false;
                        intiMapView(latitude, longitude);
                    }
                    // Every good fix triggers a server refresh, so with the 5 s scan span the
                    // car's position and distance update at about that rate.
                    updateLocation();
                } else {
                    stopProcess();
                }
            }
        }
    }

    /**
     * Restarts location when the screen returns, to pair with the stop in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        //重写onResume方法，开启定位
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //重写onPause方法，停止定位,在页面暂停后不进行定位
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The car marker's icon is rendered from an inflated view that shows the plate number.
     */
    private void addCarOverlay(BatteryCarRecord carWay) {
        View infoWindow = createEleCarInfoWindow(carWay);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoWindow);
        LatLng latLng = new LatLng(carWay.getLatitude(), carWay.getLongitude());
        OverlayOptions options = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor)
                .zIndex(9)         // Marker所在的层级
                .draggable(false);  // 是否允许拖动属性设置
        mBaiduMap.addOverlay(options);
    }

    private void addMyOverlay(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_location);
        OverlayOptions options = new MarkerOptions().position(latLng)
                .icon(bitmapDescriptor)
                .zIndex(9)         // Marker所在的层级
                .draggable(false);  // 是否允许拖动属性设置
        mBaiduMap.addOverlay(options);
    }

    /**
     * Stops must be drawn first because addOverlayByEleCarStations clears the map; a car or user
     * marker added before it would be erased. The user marker is skipped while either coordinate
     * is still 0.
     */
    private void showAllMarkers() {
        addOverlayByEleCarStations(stationList);
        addCarOverlay(mDetail);
        if (latitude != 0 && longitude != 0) {
            addMyOverlay(latitude, longitude);
        }
    }

    /**
     * 创建车辆信息窗口
     *
     * @param position 车辆记录
     * @return 显示车牌号的视图
     */
    private View createEleCarInfoWindow(BatteryCarRecord position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.ele_car_info_layout, null);
        TextView tvCarNum = (TextView) layout.findViewById(R.id.tv_car_num);
        tvCarNum.setText(position.getCarNum());
        return layout;
    }

    /**
     * Requests the schedule's stops once. On code 200 with a non-empty list, it appends them and
     * draws all markers; an empty list draws nothing.
     */
    private void getStationsByScheduleId() {
        if (NetworkState.hasInternet(RunningElectricCarDetailActivity.this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("scheduleId", mDetail.getScheduleId());
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.ELE_CAR_GET_STOPS_BY_SCHEDULEID,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String strStr = responseInfo.result.toString();
                            try {
                                JSONObject jsonObj = new JSONObject(strStr);

                                if(jsonObj.optInt("code") == 200) {
                                    JSONArray data = jsonObj.getJSONArray("body");
                                    List<CarWayStation> list = JSONBuilder.getBuilder().jsonToObjects(data.toString(), CarWayStation.class);
                                    if (list != null && list.size() > 0) {
                                        stationList.addAll(list);
                                        showAllMarkers();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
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

    //绘制路线
    protected void drawRoute(List<LatLng> points){
        // The line colour is ARGB with alpha 0x80, so the route is drawn semi-transparent, 10
        // pixels wide.
        OverlayOptions polylineOption = new PolylineOptions()
                .color(0x805599e5).width(10).points(points);
        mBaiduMap.addOverlay(polylineOption);
    }

    /**
     * Clears the map at once, then draws the route polyline through the stations in list order.
     * Station markers are built in a posted runnable and handed to the handler one message each,
     * so they appear after this method returns but after the clear.
     */
    public void addOverlayByEleCarStations(final List<CarWayStation> staList) {
        mBaiduMap.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < staList.size(); i++) {
                    CarWayStation position = staList.get(i);

                    position.getName();
                    View infoWindow = createStationInfoWindow(position);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoWindow);
                    LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
                    OverlayOptions options = new MarkerOptions().position(latLng)
                            .icon(bitmapDescriptor)
                            .zIndex(9)         // Marker所在的层级
                            .draggable(false);  // 是否允许拖动属性设置

                    // The bundle becomes the marker's extra info through the handler, so a tapped
                    // marker can be traced back to its index and station.
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    bundle.putSerializable("item", position);
                    Message message = handler.obtainMessage();
                    message.setData(bundle);
                    message.obj = options;
                    handler.sendMessage(message);
                }
            }
        });
        // With fewer than one station there is no route; with one station the polyline gets a
        // single point.
        if (staList != null && staList.size()>0) {
            List<LatLng> points = new ArrayList<LatLng>();
            for (int i = 0; i < staList.size(); i++) {
                CarWayStation position = staList.get(i);
                LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
                points.add(latLng);
            }
            drawRoute(points);
        }

    }

    /**
     * 创建站点信息窗口
     *
     * @param position 站点
     * @return 显示站点名称的视图
     */
    private View createStationInfoWindow(CarWayStation position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.ele_car_station_map_info_layout1, null);
        TextView tvStationName = (TextView) layout.findViewById(R.id.tv_station_name);
        tvStationName.setText(position.getName());
        return layout;
    }

    /**
     * Asks the server whether the user is near the car, sending both coordinate pairs; the car
     * pair is 0 until the first successful refresh. A true body opens PayForTicketActivity with
     * carId, lat and lon. A false body shows a non-cancelable confirmation dialog whose second
     * option opens the same screen and whose first does nothing.
     */
    private void checkIfNearEleCar() {
        if (NetworkState.hasInternet(RunningElectricCarDetailActivity.this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("longitude", longitude+"");
            params.addQueryStringParameter("latitude", latitude+"");
            params.addQueryStringParameter("carLongitude", carlongitude + "");
            params.addQueryStringParameter("carLatitude", carlatitude +"");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_CHECK_IF_NEAR_BEFORE_PAY, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {

                            String json = responseInfo.result.toString();
                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                if(jsonObj.optInt("code") == 200) {
                                    // optBoolean gives false when body is missing or not a
                                    // boolean, so such replies lead to the confirmation dialog.
                                    boolean isNar = jsonObj.optBoolean("body");
                                    if (isNar) {
                                        startActivity(new Intent(context, PayForTicketActivity.class).putExtra("carId", mDetail.getCarId())
                                                .putExtra("lat", latitude)
                                                .putExtra("lon", longitude));
                                    } else {
                                        new SuperAlertView("支付确认", "您好像和车辆【" + mDetail.getCarNum() + "】不在一个区域，是否确认乘车付款？",
                                                null, new String[]{"取消", "乘车付款"}, null, context, SuperAlertView.Style.Alert, new OnItemClickListener(){
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                // Position 0 is "取消" and 1 is "乘车付款", matching the
                                                // order of the button array.
                                                switch (position) {
                                                    case 0:
                                                        break;
                                                    case 1:
                                                        startActivity(new Intent(context, PayForTicketActivity.class).putExtra("carId", mDetail.getCarId())
                                                                .putExtra("lat", latitude)
                                                                .putExtra("lon", longitude));
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }).setCancelable(false).show();
                                    }
                                } else {
                                    showCustomToast(jsonObj.optInt("code")+" "+jsonObj.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            showCustomToast("获取车牌号数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }
}
