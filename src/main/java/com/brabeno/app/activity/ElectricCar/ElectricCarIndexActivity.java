/*
 * Runs the electric car home screen, where a top menu switches between a Baidu map of nearby
 * running cars and stations, a QR scan for paying, and the user's paged ride history. Once the map
 * reports it has loaded, a periodic location client passes each good fix to updateLocation, which
 * fetches the cars around that fix. Those cars and the separately fetched stations are drawn as
 * markers through a Handler, so each marker carries its record as extra info for onMarkerClick.
 * Shared lists back both the map and the adapters. A permission request decides whether the admin
 * button is shown.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeBus.model.CarConfig;
import com.brabeno.app.activity.CollegeBus.model.CarConfigVo;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.activity.ElectricCar.model.BatteryTakeRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：电瓶车首页
 */
public class ElectricCarIndexActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    /**
     * getUserPermission hides this button when the server grants none of the eleven checked
     * permissions. It shows the button when at least one is granted.
     */
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;            //管理员入口按钮
    /**
     * The text of this button doubles as the toggle state: onViewClicked compares it with a
     * literal label. The text the layout starts with therefore decides which branch the first tap
     * takes.
     */
    @Bind(R.id.btn_switch_list)
    TextView switchBtn;         //切换地图/列表按钮

    @Bind(R.id.map_layout)
    RelativeLayout mapLayout;       //地图和top menu的根容器

    @Bind(R.id.top_menu_list)
    WrapScrollViewGridView topMenuListView;     //顶部菜单列表
    private AppAdapter topMenuAdapter;          //顶部菜单适配器
    /**
     * onActivityResult matches this request code and returns to the map tab when the admin screen
     * finishes with RESULT_OK.
     */
    private final int REQUEST_OPEN_ADMIN = 9999;
    private LocationClient mLocationClient = null;
    /**
     * A single listener instance. startGetCurrentLocation registers it and onDestroy unregisters
     * it.
     */
    private BDLocationListener myListener = new MyLocationListener();

    private String city = ""; // 所在城市名称
    /**
     * AppAdapter compares this index with each row's index to show the underline, so any change
     * must be followed by notifyDataSetChanged on topMenuAdapter.
     */
    private int curTab = 0;     //当前选中菜单顶部项

    @Bind(R.id.mv_mapview)
    MapView mMapView;       //地图组件
    private BaiduMap mBaiduMap; // 地图
    /**
     * Marker for the user's own position. It is re-added on each car redraw because
     * mBaiduMap.clear removes it.
     */
    private Marker pickMarker;  // 代表用户选取的点的标记
    private MapUtil mapUtil;        //地图工具类
    /**
     * Last successful fix, 0 until the first one arrives. It is sent with the car query, used for
     * the own-position marker and passed to the scan screen.
     */
    double longitude;
    double latitude;


    @Bind(R.id.carlistView)
    XSwipeMenuListView carListView;     //正在运行车辆列表
    @Bind(R.id.bus_pic)
    ImageView busPic;
    @Bind(R.id.car_plate)
    TextView carPlate;
    @Bind(R.id.car_distance)
    TextView carDistance;
    @Bind(R.id.car_wait_time)
    TextView carWaitTime;
    @Bind(R.id.car_detail)
    Button carDetail;
    @Bind(R.id.car_info_layout)
    LinearLayout carInfoLayout;         //显示地图上点击车辆信息的浮层

    @Bind(R.id.xlistView)
    XSwipeMenuListView listView;        //我的取车记录列表
    private MyTakeRecListAdapter takeAdapter;

    private MapStatus ms;
    private RunningCarListAdapter carAdapter;

    private List<GeneralMenuModule> topMenuList = new ArrayList<GeneralMenuModule>();
    /**
     * Shared by the map markers and RunningCarListAdapter. updateLocation refills this same list
     * in place, so the adapter sees the new cars after a notify.
     */
    private List<BatteryCarRecord> carRecordList = new ArrayList<>();
    private List<BatteryTakeRecord> myTakeRecordList = new ArrayList<>();
    /**
     * 1-based page of the ride history. A value of 1 makes getTakeRecData clear the list before
     * filling it. totalPage comes from the last response and caps onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Null while the floating panel is hidden; a tap on the detail button does nothing in that
     * state.
     */
    private BatteryCarRecord showingCar = null;     //当前底部显示的车辆详情
    private boolean isFirstComeIn = true;        // 第一次定位
    /**
     * Stays true until the first non-empty car reply. The map therefore fits all cars only once,
     * and addOverlay recentres on the user only before that.
     */
    private boolean isFirstShowAllCar = true;    //第一次显示所有车辆
    /**
     * Seconds. getLocationOption turns this into a scan span of 5 × 1000 = 5000 ms.
     */
    private static int DEFAULT_WAIT_TIME = 5;      //获取定位的等待时间
    private List<Station> stationList = new ArrayList<Station>();       //站点列表

    /**  用户的权限  **/
    private boolean carFilePermissition = false;                // 校车档案权限
    /**
     * getUserPermission sets each flag to true when its resource id appears in the reply and never
     * resets it. In this class the flags only decide whether mgrBtn is visible.
     */
    private boolean driverFilePermissition = false;             // 司机档案权限
    private boolean stationMgrPermissition = false;             // 站点管理权限
    private boolean routeMgrPermissition = false;               // 线路管理权限
    private boolean payMgrPermissition = false;                 // 缴费管理权限
    private boolean incomeMgrPermissition = false;              // 收入统计权限
    private boolean outwardPermissition = false;                // 外出行程权限
    private boolean locParamsConfigPermissition = false;        // 评价办法管理权限
    private boolean readyGoPermissition = false;                // 我出车权限
    private boolean incomeFlowPermissition = false;             // 我的流水权限
    private boolean myLicensePermissition = false;              // 我的证件权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData fills topMenuList, which AppAdapter holds by reference. initViews binds the
        // views that later network callbacks, such as getUserPermission's, write to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_index);

        getData();
        initViews();
        getCarConfigs(context);
        getUserPermission();
        getTakeRecData();
    }

    private void initViews() {
        // Must run before any @Bind field is used. It fills those fields and attaches the click
        // listeners that call onViewClicked.
        ButterKnife.bind(this);
        //绑定顶部菜单列表组件
        topMenuAdapter = new AppAdapter(topMenuList);
        topMenuListView.setAdapter(topMenuAdapter);
        //地图初始化
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // When the map finishes loading, onMapLoaded shows progress, requests a location and
        // fetches the stations.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);

        //正在跑的车辆列表
        carAdapter = new RunningCarListAdapter(context);
        // This list only shows what updateLocation fetched, so both pull-to-refresh and load-more
        // are turned off.
        carListView.setPullRefreshEnable(false);
        carListView.setPullLoadNotShow();
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Asking the parent for the item, rather than indexing carRecordList, lets the
                // list account for any header rows it adds.
                BatteryCarRecord car = (BatteryCarRecord) parent.getItemAtPosition(position);
                Intent i = new Intent(context, RunningElectricCarDetailActivity.class);
                i.putExtra("car", car);
                startActivity(i);
            }
        });

        // 我的取车记录列表
        takeAdapter = new MyTakeRecListAdapter(context);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(ElectricCarIndexActivity.this)) {
                    // Going back to page 1 makes getTakeRecData replace the list instead of
                    // appending to it.
                    pageNum = 1;
                    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    getTakeRecData();
                }else{
                    showCustomToast("当前无可用网络");
                }
                // The refresh header closes at once, not when the request ends; the reply arrives
                // later in getTakeRecData's callback.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(ElectricCarIndexActivity.this)) {
                    // Example: with totalPage 3, taps load page 2 and then page 3; on page 3 this
                    // check fails and the "no more data" toast shows. totalPage starts at 1, so
                    // nothing more loads before the first reply.
                    if (pageNum < totalPage) {
                        pageNum += 1;
                        getTakeRecData();
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                }else{
                    showCustomToast("当前无可用网络");
                }
                listView.stopLoadMore();
            }
        });
        listView.setAdapter(takeAdapter);
    }

    private void getData() {
        // Each item's position value, not its index in the list, picks the action in AppAdapter's
        // click switch: 0 shows the map, 1 scans, 2 shows ride history.
        GeneralMenuModule m1 = new GeneralMenuModule();
        m1.setName("附近电瓶车");
        m1.setIcon(R.drawable.ele_car_nearby_car);
        m1.setPosition(0);
        GeneralMenuModule m2 = new GeneralMenuModule();
        m2.setName("扫码缴费");
        m2.setIcon(R.drawable.ele_car_scan);
        m2.setPosition(1);
        GeneralMenuModule m3 = new GeneralMenuModule();
        m3.setName("乘车记录");
        m3.setIcon(R.drawable.ele_car_take_rec);
        m3.setPosition(2);
        topMenuList.add(m1);
        topMenuList.add(m2);
        topMenuList.add(m3);
    }

    @OnClick({R.id.back, R.id.mgr_btn, R.id.btn_switch_list, R.id.car_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mgr_btn:
                // onActivityResult handles the result using REQUEST_OPEN_ADMIN.
                startActivityForResult(new Intent(context, ElectricCarAdminMgrActivity.class),REQUEST_OPEN_ADMIN);
                break;
            case R.id.btn_switch_list:
                // The label written in each branch must equal the literal compared here, or the
                // next tap will not flip the view back.
                if ("切换列表".equals(switchBtn.getText().toString())) {
                    mMapView.setVisibility(View.GONE);
                    carListView.setVisibility(View.VISIBLE);
                    switchBtn.setText("切换地图");
                } else {
                    mMapView.setVisibility(View.VISIBLE);
                    carListView.setVisibility(View.GONE);
                    switchBtn.setText("切换列表");
                }
                break;
            case R.id.car_detail:
                // showingCar is set only by onMarkerClick and cleared by onMapClick, so this does
                // nothing once the panel is dismissed.
                if (showingCar != null) {
                    Intent i = new Intent(context, RunningElectricCarDetailActivity.class);
                    i.putExtra("car", showingCar);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 描述：从服务端拉取校车常量配置
     */
    public static final int CONFIGTYPE_DRIVER_MODEL = 1;    //驾照增减类型
    public static final int CONFIGTYPE_CAR_CATEGORY = 2;    //车辆类别
    public static final int CONFIGTYPE_CAR_STATUS = 3;    //车辆状态
    public static final int CONFIGTYPE_CAR_INSURANCE_TYPE = 4;    //车辆保险类型
    public static final int CONFIGTYPE_PETROL_TYPE = 5;    //油类类型

    /**
     * Static and needs only a Context. On a 200 reply with at least one config group it replaces
     * the whole cached CarConfig table with every group's configs. An empty reply, a non-200 code
     * or a network failure leaves the cached table as it was. Parse and database errors are only
     * printed, and onFailure does nothing.
     */
    public static void getCarConfigs(final Context context) {
        RequestParams params = HttpTools.getRequestParams();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_COLLEGE_BUS_DIC, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String loginResult = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(loginResult);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONArray configArr = json.getJSONArray("body");
                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                        List<CarConfigVo> configVos = jsonBuilder.jsonToObjects(configArr.toString(), CarConfigVo.class);
                        if (configVos != null && configVos.size() > 0) {
                            DbHelper db = DbHelper.getInstance(context);
                            // The table is dropped only after a non-empty list has parsed, and is
                            // then refilled group by group in the loop below.
                            db.drop(CarConfig.class);
                            for (CarConfigVo vo : configVos) {
                                List<CarConfig> configList = Arrays.asList(vo.getConfigs());
                                db.saveAll(configList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    private void intiMapView(double latitude, double longitude) {
        // Centres on the fix at zoom 18. MyLocationListener calls it only for the first successful
        // fix.
        ms = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * 向地图添加Marker点
     */
    private void addOverlay(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.red_location);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
        // 在地图上添加Marker，并显示
        pickMarker = (Marker) mBaiduMap.addOverlay(option);
        // 指定自己位置
        Bundle bundle = new Bundle();
        // The bundle has no "item" key, so onMarkerClick ignores taps on the user's own marker.
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);

        // 移动地图到中心位置
        if (isFirstShowAllCar) {
            MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(mBaiduMap.getMapStatus().zoom).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                Serializable obj = bundle.getSerializable("item");
                if (obj != null) {
                    BatteryCarRecord car = (BatteryCarRecord) obj;
                    if (car != null) {
                        showingCar = car;
                        String portrait = "";
                        // Any failure while reading the first image's small URL leaves portrait
                        // empty, and the default picture is shown instead.
                        if (car.getImage() != null && car.getImage().size() > 0) {
                            try {
                                portrait = car.getImage().get(0).getSmall().getUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(portrait)) {
                            ImageLoader.getInstance().displayImage(portrait, busPic, App.getImageLoaderDisplayOpition());
                        } else {
                            busPic.setImageResource(R.drawable.default_pic);
                        }
                        carPlate.setText(car.getCarNum());
                        // Rounded to one decimal with HALF_UP; for example, a distance of 123.45
                        // shows as 123.5.
                        carDistance.setText("距离您:" + new BigDecimal(car.getDistance()).setScale(1, RoundingMode.HALF_UP) + "米");
                        carWaitTime.setText("预计" + car.getMinutes() + "分钟到达");
                        carInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map hides the panel and forgets the car, so the detail button stops
        // opening anything.
        showingCar = null;
        carInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * 获取指定范围内的所有正在行驶的车辆
     */
    private void updateLocation() {
        if (NetworkState.hasInternet(this)) {
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("date", TimeUtils.getDateString());
            params.addQueryStringParameter("longitude", longitude + "");
            params.addQueryStringParameter("latitude", latitude + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_CAR_RECORDS_BY_DATE, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String loginResult = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(loginResult);
                        int code = json.optInt("code");
                        if (code == 200) {
                            JSONArray jsonArray = json.getJSONArray("body");
                            List<BatteryCarRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BatteryCarRecord.class);
                            stopProcess();
                            // The list is cleared before the size check, so an empty reply removes
                            // every car from the list, while the markers already on the map stay
                            // until the next redraw.
                            carRecordList.clear();
                            if (list != null && list.size() > 0) {
                                carRecordList.addAll(list);
                                List<LatLng> points = new ArrayList<LatLng>();
                                for (BatteryCarRecord car : carRecordList) {
                                    points.add(new LatLng(car.getLatitude(), car.getLongitude()));
                                }
                                // Example: cars at two points give bounds that span both, animated
                                // to fit the map view's current width and height. Later batches
                                // leave the camera where the user put it.
                                if (isFirstShowAllCar) {
                                    isFirstShowAllCar = false;
                                    if (points.size() > 0) {
                                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                        for (LatLng latlng : points) {
                                            builder = builder.include(latlng);
                                        }
                                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
                                        mMapView.getMap().animateMapStatus(u);
                                    }
                                }
                                addOverlayByEleCars(carRecordList);
                            }
                            carAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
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

    public void addOverlayByEleCars(final List<BatteryCarRecord> carList) {
        // clear also removes the station markers and the user's own marker, which is why both are
        // drawn again on every redraw.
        mBaiduMap.clear();
        // The first posted runnable adds the own-position marker directly and queues one message
        // per car. addOverlayByEleCarStations then posts a second runnable, which runs after the
        // first and queues its station messages behind the car messages. The final drawing order
        // is: own marker, cars, stations.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < carList.size(); i++) { // 向地图添加Marker点
                    BatteryCarRecord car = carList.get(i);
                    //自定义覆盖物
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createEleCarInfoWindow(car));
                    LatLng point = new LatLng(car.getLatitude(), car.getLongitude());
                    //指定了具体的坐标创建标记
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    bundle.putSerializable("item", carList.get(i));
                    // handler is created with the activity on the main thread, so handleMessage
                    // adds each marker there and attaches this bundle as its extra info.
                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = option;
                    handler.sendMessage(msg);
                }
                addOverlay(latitude, longitude);
            }
        });
        addOverlayByEleCarStations(stationList);
    }

    private View createEleCarInfoWindow(BatteryCarRecord car) {
        // The view is only rendered into a bitmap by fromView, so it is inflated without a parent.
        View infoWin = LayoutInflater.from(context).inflate(R.layout.ele_car_info_layout, null);
        TextView carplate = (TextView) infoWin.findViewById(R.id.tv_car_num);
        carplate.setText(car.getCarNum());
        return infoWin;
    }

    /**
     * 初始化Location
     */
    private void initLocation() {
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    @Override
    public void onMapLoaded() {
        // Whichever of the station or car responses arrives calls stopProcess and hides this
        // progress.
        showProcess();
        initLocation();
        getStationsData();
    }

    /**
     * On a 200 reply it replaces stationList and, if the list is not empty, redraws everything
     * from the current carRecordList, which also draws the stations. An empty reply clears the
     * list but leaves the markers already on the map.
     */
    private void getStationsData() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_ALL_STATION, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                String loginResult = objectResponseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(loginResult);
                    int code = json.optInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = json.getJSONArray("body");
                        List<Station> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Station.class);
                        stopProcess();
                        stationList.clear();
                        if (list != null && list.size() > 0) {
                            stationList.addAll(list);
                            addOverlayByEleCars(carRecordList);
                        }
                    } else {
                        stopProcess();
                        showCustomToast("获取站点" + json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取站点数据失败,稍后请重试");
            }
        });
    }

    protected void drawRoute(List<LatLng> pointList) {
        // Draws a polyline of width 10 through the points in list order; mBaiduMap.clear in
        // addOverlayByEleCars removes it.
        OverlayOptions ooPolyline = new PolylineOptions().color(0x805599E5).width(10).points(pointList);
        mBaiduMap.addOverlay(ooPolyline);
    }

    public void addOverlayByEleCarStations(final List<Station> staList) {
        // Does not clear the map itself, so it relies on the caller having done so. Station
        // markers carry "pos" and "sta" but no "item", so onMarkerClick ignores them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < staList.size(); i++) { // 向地图添加Marker点
                    Station sta = staList.get(i);
                    //自定义覆盖物
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createStationInfoWindow(sta));
                    LatLng point = new LatLng(sta.getLatitude(), sta.getLongitude());
                    //指定了具体的坐标创建标记
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", i);
                    bundle.putSerializable("sta", staList.get(i));
                    Message msg = handler.obtainMessage();
                    msg.setData(bundle);
                    msg.obj = option;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private View createStationInfoWindow(Station sta) {
        View infoWin = LayoutInflater.from(context).inflate(R.layout.ele_car_station_map_info_layout1, null);
        TextView staName = (TextView) infoWin.findViewById(R.id.tv_station_name);
        staName.setText(sta.getStation());
        return infoWin;
    }

    /**
     * 使用定位<b>mLocationClient</b>获取当前位置
     */
    public void startGetCurrentLocation(int second) {
        // Called from onMapLoaded and onResume. One client is reused across calls and the options
        // are reapplied each time. A stopped client is started; a running one is asked for a fix
        // right away.
        if (mLocationClient == null)
            mLocationClient = new LocationClient(context);    //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = getLocationOption(second);
        mLocationClient.setLocOption(option);

        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 构建定位参数
     *
     * @return 定位参数
     */
    private static LocationClientOption getLocationOption(int seconds) {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间，秒换算为毫秒
        option.setScanSpan(seconds * 1000);
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        // 打开GPS
        option.setOpenGps(true);

        option.setPriority(1);
        option.setLocationNotify(false);
        // 设置需要位置语义化结果
        option.setIsNeedLocationDescribe(true);
        // 不需要POI结果
        option.setIsNeedLocationPoiList(false);

        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        return option;
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the two accepted location types update the stored fix; any other result is
            // ignored and the previous coordinates stay. Every accepted fix triggers a car query
            // through updateLocation.
            if (location == null) {
                return;
            }
            if (location.getLocType() == 61 || location.getLocType() == 161) { // GPS或网络定位成功
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                city = location.getCity();
                if (mapUtil == null) {
                    mapUtil = new MapUtil(context, mMapView, 18, true);
                }
                if (isFirstComeIn) {
                    isFirstComeIn = false; // 第一次定位
                    // 初始化地图视图
                    intiMapView(latitude, longitude);
                }
                updateLocation();
            }
        }
    }

    private void getTakeRecData() {
        // pageNum is read when the request is built. On a 200 reply totalPage is updated, the list
        // is cleared for page 1 or appended to otherwise, and takeAdapter is notified. Appended
        // pages are not checked against records already in the list.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_TAKE_RECORD_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String loginResult = objectResponseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(loginResult);
                        int code = json.optInt("code");
                        if (code == 200) {
                            JSONObject jsonObject = json.getJSONObject("body");
                            totalPage = jsonObject.optInt("totalPage");
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<BatteryTakeRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BatteryTakeRecord.class);
                            stopProcess();
                            if (pageNum == 1) {
                                myTakeRecordList.clear();
                            }
                            if (list != null && list.size() > 0) {
                                myTakeRecordList.addAll(list);
                            }
                            takeAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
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

    /**
     * 获取用户权限
     */
    private void getUserPermission() {
        // Each returned resource id is compared with ten ResourceId values, and the way-operate id
        // grants both the station and route flags. mgrBtn visibility changes only on a 200 reply
        // with at least one resource; otherwise the button keeps its current visibility. Message
        // 1000 is sent to handler whatever the outcome.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                String loginResult = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(loginResult);
                    int code = json.getInt("code");
                    if (code == 200) {
                        JSONArray resourceArr = json.getJSONArray("body");
                        JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                        List<Resource> resVos = jsonBuilder.jsonToObjects(resourceArr.toString(), Resource.class);
                        if (resVos != null && resVos.size() > 0) {
                            for (Resource res : resVos) {
                                if (res.getId().equals(ResourceId.TOUR_BUS_ARCHIVES_OPERATE.getId())) {
                                    carFilePermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_BUS_DRIVER_ARCHIVES_OPERATE.getId())) {
                                    driverFilePermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_BUS_WAY_OPERATE.getId())) {
                                    stationMgrPermissition = true;
                                    routeMgrPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_BUS_PAY_OPERATE.getId())) {
                                    payMgrPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_BUS_INCOME_OPERATE.getId())) {
                                    incomeMgrPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_BUS_TRAVEL_OPERATE.getId())) {
                                    outwardPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_BUS_EVALUATE_OPERATE.getId())) {
                                    locParamsConfigPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_DRIVER_RUN_OPERATE.getId())) {
                                    readyGoPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_DRIVER_INCOME_OPERATE.getId())) {
                                    incomeFlowPermissition = true;
                                }
                                if (res.getId().equals(ResourceId.TOUR_DRIVER_LICENSE_OPERATE.getId())) {
                                    myLicensePermissition = true;
                                }
                            }
                            if ((!carFilePermissition) && (!driverFilePermissition) && (!stationMgrPermissition) && (!routeMgrPermissition) && (!payMgrPermissition)
                                    && (!incomeMgrPermissition) && (!outwardPermissition) && (!locParamsConfigPermissition) && (!readyGoPermissition)
                                    && (!incomeFlowPermissition) && (!myLicensePermissition)) {
                                mgrBtn.setVisibility(View.GONE);
                            } else {
                                mgrBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                handler.sendEmptyMessage(1000);
                LogForYJP.i(TAG, "getUserPermission-->onFailure: " + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mLocationClient.unRegisterLocationListener(myListener);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts location after onPause stopped it. On first start it also runs right after
        // onCreate.
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the client ends the periodic fixes, so no car queries are made while the screen
        // is hidden.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop(); //当不需要定位图层时关闭定位图层
        }
    }

    /**
     * 把消息携带的Marker添加到地图上
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages carrying MarkerOptions add an overlay; empty messages such as 1000 add
            // nothing.
            if (msg.obj != null && msg.obj instanceof MarkerOptions) {
                OverlayOptions option = (OverlayOptions) msg.obj;
                Marker m = (Marker) mBaiduMap.addOverlay(option);
                // Storing the message bundle on the marker is what lets onMarkerClick find the car
                // record later.
                m.setExtraInfo(msg.getData());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //管理员模式界面关闭，回到地图页
        if (requestCode == REQUEST_OPEN_ADMIN && resultCode == Activity.RESULT_OK) {
            // Same effect as tapping menu item 0: highlight it and show the map instead of the
            // ride list.
            curTab = 0;
            topMenuAdapter.notifyDataSetChanged();
            mapLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：菜单Item的适配器
     */
    class AppAdapter extends BaseAdapter {

        /**
         * The same list object as topMenuList, so items added there show after a notify.
         */
        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> list) {
            appList = list;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the click listener and underline are set again on every call; a
            // recycled row never keeps another item's action.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);

            ImageView appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            TextView appName = (TextView) convertView.findViewById(R.id.app_name);
            TextView showAppContent = (TextView) convertView.findViewById(R.id.feedback_count);
            TextView tabBottom = (TextView) convertView.findViewById(R.id.tabBottom);
            showAppContent.setTag(position);
            final GeneralMenuModule moduleSet = appList.get(position);
            appIcon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            appName.setText(moduleSet.getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches on the item's position value from getData, not on the row index.
                    switch (moduleSet.getPosition()) {
                        case 0:
                            curTab = 0;
                            AppAdapter.this.notifyDataSetChanged();
                            mapLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            break;
                        case 1:
                            // Without camera permission a dialog is shown instead of the scanner.
                            // The scanner receives the last fix, which is 0,0 before any fix has
                            // arrived.
                            if (!App.getInstance().checkSelfPermissionGranted(context, android.Manifest.permission.CAMERA)) {
                                showCarameDialog(context);
                            } else {
                                Intent scanIntent = new Intent(context, CaptureActivity.class);
                                scanIntent.putExtra("from", "electricCar");
                                scanIntent.putExtra("lat", latitude);
                                scanIntent.putExtra("lon", longitude);
                                startActivity(scanIntent);
                            }
                            break;
                        case 2:
                            curTab = 2;
                            AppAdapter.this.notifyDataSetChanged();
                            mapLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Opening the history always reloads from page 1 and replaces the
                            // list.
                            pageNum = 1;
                            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                            getTakeRecData();
                            break;
                        default:
                            break;
                    }
                }
            });
            // Only the row whose index equals curTab shows its underline. Item 1 never becomes
            // current, because its click leaves curTab unchanged.
            if (curTab == position)
                tabBottom.setVisibility(View.VISIBLE);
            else
                tabBottom.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Reads carRecordList directly, so after a notify it shows whatever updateLocation last
     * stored.
     */
    class RunningCarListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public RunningCarListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return carRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return carRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                viewHolder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                viewHolder.model = (TextView) convertView.findViewById(R.id.bus_model);
                viewHolder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                viewHolder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                viewHolder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                viewHolder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
                viewHolder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
                // The reminder area is hidden once, when the row is inflated; reused rows keep it
                // hidden.
                viewHolder.remindLay.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BatteryCarRecord vo = carRecordList.get(position);
            String portraitUrl = "";
            // A failure while reading the first image's URL falls back to the default picture, the
            // same as in onMarkerClick.
            if(vo.getImage() != null && vo.getImage().size() > 0){
                try{
                    portraitUrl = vo.getImage().get(0).getSmall().getUrl();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(portraitUrl)){
                ImageLoader.getInstance().displayImage(portraitUrl, viewHolder.portrait, App.getImageLoaderDisplayOpition());
            }else{
                viewHolder.portrait.setImageResource(R.drawable.default_pic);
            }
            viewHolder.plate.setText(vo.getCarNum());
            viewHolder.model.setText("类  别: " + vo.getCarCategory());
            viewHolder.tank.setText("颜  色: " + vo.getColor());
            viewHolder.driver.setText("驾驶员: " + (!TextUtils.isEmpty(vo.getDriverName()) ? vo.getDriverName() : ""));
            // Set to empty on every bind, so reused rows never show leftover text here.
            viewHolder.brand.setText("");
            viewHolder.seatCnt.setText("座  位: " + vo.getSeatNum());
            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView driver;
            public TextView brand;
            public TextView seatCnt;
            public LinearLayout remindLay;
        }
    }

    /**
     * Reads myTakeRecordList directly, which getTakeRecData clears for page 1 and appends to
     * otherwise.
     */
    class MyTakeRecListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public MyTakeRecListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return myTakeRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return myTakeRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_ele_car_take_list_item, parent, false);
                viewHolder.driver = (TextView) convertView.findViewById(R.id.item_driver);
                viewHolder.carnum = (TextView) convertView.findViewById(R.id.item_carnum);
                viewHolder.payFee = (TextView) convertView.findViewById(R.id.item_pay_fee);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
                viewHolder.location = (TextView) convertView.findViewById(R.id.item_location);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BatteryTakeRecord vo = myTakeRecordList.get(position);
            viewHolder.driver.setText(vo.getDriverName());
            viewHolder.carnum.setText(vo.getCarNum());
            viewHolder.payFee.setText("支付" + vo.getFee() + "元");
            viewHolder.time.setText(vo.getPayTime());
            // An empty or null location shows the "location unknown" placeholder instead.
            if (!TextUtils.isEmpty(vo.getLocation())) {
                viewHolder.location.setText(vo.getLocation());
            } else {
                viewHolder.location.setText("地点未知");
            }

            return convertView;
        }

        class ViewHolder {
            public TextView driver;
            public TextView carnum;
            public TextView payFee;
            public TextView time;
            public TextView location;
        }
    }

}
