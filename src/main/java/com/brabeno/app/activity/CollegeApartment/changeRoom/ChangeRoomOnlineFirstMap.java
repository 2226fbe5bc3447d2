/*
 * Shows the buildings available for a room change as markers on a Baidu map. onCreate reads the
 * intent extras and the user's college, centres the map on the college coordinates (or on fixed
 * defaults) and requests the buildings with their free bed counts. A non-empty response is stored
 * in premisesList. A worker thread then turns each building into marker options and hands them to
 * mHandler, which adds them on the main thread, and the map recentres on the first building. Zoom
 * changes across level 17 redraw the markers with or without name labels. A marker tap opens
 * ChangeRoomOnlineFirstNext, and its result 1102 is passed back to this activity's caller.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图上找住房信息
 */
public class ChangeRoomOnlineFirstMap extends NormalActivity
        implements View.OnClickListener,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapClickListener,
        App.YDTLocationListener {
    /**
     * Read from the "tag" extra and forwarded unchanged to the next screen under the key "TAG".
     */
    private String TAG;
    /**
     * Defaults to 1 when the extra is missing; it is forwarded both to the list screen and to the
     * detail screen.
     */
    private int ifOpenReserveGoods;
    /**
     * Stays null if the caller did not supply it, and is forwarded to the detail screen as it is.
     */
    private ChangeRoomStudent choiceRoomStudent;

    /**
     * The bound fields are filled by ButterKnife.bind in onCreate, so they are null until then.
     */
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;

    @Bind(R.id.mv_mapview)
    MapView mvMapview;// 可放大的地图界面
    @Bind(R.id.mapview_mode_layout)
    RelativeLayout mapviewModeLayout;// 地图显示模式

    @Bind(R.id.xlistview)
    XListView xlistview;

    @Bind(R.id.list_mode_layout)
    RelativeLayout listModeLayout;

    @Bind(R.id.my_location_btn)
    Button myLocationBtn;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    /**
     * initTitle sets this view to GONE, but it still registers the click handler that switches to
     * the list screen.
     */
    @Bind(R.id.rightText)
    TextView rightText;

    /**
     * Starts empty, so any overlay drawn before the response arrives adds no markers. It is
     * replaced as a whole on a non-empty response and cleared on an empty one.
     */
    private List<CanChoicePremisesAndBedCount> premisesList = new ArrayList<CanChoicePremisesAndBedCount>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.change_room_online_map_layout);
        ButterKnife.bind(this);
        // All three extras are optional; missing values become null, or 1 for ifOpenReserveGoods.
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        TAG = getIntent().getStringExtra("tag");
        // Falls back to an empty string when there is no user, no college or an empty id, so later
        // code never sees null here.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getId())) {
            collegeId = AppConstants.USERINFO.getCollege().getId();
        } else {
            collegeId = "";
        }
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            collegeName = AppConstants.USERINFO.getCollege().getXxmc();
        } else {
            collegeName = "";
        }
        // Must come after collegeName is set, because tvTitle2 shows it.
        initTitle();
        // Sets mBaiduMap, which intiMapView and the request callback both use, so it has to run
        // before them.
        initViews();


        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);

        // Coordinates arrive as strings. An empty value, or one that parses to 0.0, keeps the
        // default centre 34.253163 / 108.990051. A null or non-numeric string makes parseDouble
        // throw.
        if (!"".equals(AppConstants.indexCollegeWD)) {
            double wd = Double.parseDouble(AppConstants.indexCollegeWD);
            if (0.0 != wd) {
                centerLat = wd;
            }
        }
        if (!"".equals(AppConstants.indexCollegeJD)) {
            double jd = Double.parseDouble(AppConstants.indexCollegeJD);
            if (0.0 != jd) {
                centerLon = jd;
            }
        }
        intiMapView(centerLat, centerLon);
        getCanChoicePremisesAndBedCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to get the activity's lifecycle calls forwarded; onPause and
        // onDestroy below forward them before calling super.
        mvMapview.onResume();
    }

    @Override
    protected void onPause() {
        mvMapview.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mvMapview.onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        mvMapview.showZoomControls(true);// 缩放控件
        // Every later use of mBaiduMap depends on this assignment.
        mBaiduMap = mvMapview.getMap();// 获取mapview的地图控制器
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        myLocationBtn.setOnClickListener(this);
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("换宿选房");

        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);
        tvTitle2.setText(collegeName);

        rightText.setVisibility(View.GONE);
        rightText.setTextColor(Color.WHITE);
        rightText.setText("列表查看");
        rightText.setOnClickListener(this);
    }


    /**
     * Animates to the given point at zoom 18 and keeps the status in mapStatus. Because 18 is at
     * least 17, onMapStatusChangeFinish turns the labels on when the animation ends, if they were
     * off.
     */
    private void intiMapView(double lat, double lng) {

        MapStatus.Builder builder00 = new MapStatus.Builder();//创建地图状态对象
        builder00.target(new LatLng(lat, lng))//设置缩放中心点，更新地图状态生效之后，地图的中心位置
                .zoom(18);//设置缩放级别，更新地图状态生效之后，地图的缩放级别
        mapStatus = builder00.build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    @Override
    public void onClick(View v) {
        // NormalActivity handles the click first; the branches below only react to this screen's
        // own views.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // Switches to the list view of the same data and finishes this screen, so Back does
            // not return to the map.
            startActivity(new Intent(ChangeRoomOnlineFirstMap.this, ChangeRoomOnlineFirst.class)
                    .putExtra("ifOpenReserveGoods", ifOpenReserveGoods));
            finish();
        } else if (v == myLocationBtn) {
            // Recentres on centerLat/centerLon, which only onCreate sets, that is, the college
            // coordinates or the defaults.
            intiMapView(centerLat, centerLon);
        }
    }


    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * Redraws only when the zoom crosses 17, not on every pan. Example: labels off, zoom ends at
     * 17.5, so the map is cleared, isShowName becomes true and markers are rebuilt with labels.
     * Labels on, zoom ends at 16, so they are rebuilt without labels. Labels on at 17.5, so
     * nothing happens.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (status.zoom >= 17) {// 大于等于17级就显示楼宇的名字
            if (isShowName == false) {
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else if (isShowName && status.zoom < 17) {
            mBaiduMap.clear();
            isShowName = false;
            addOverlaySync(isShowName);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    //地图marker的点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true, meaning the tap is consumed and nothing opens, when the marker has no
        // extra bundle, no building or an empty premisesId. After launching the detail screen it
        // returns false.
        if (marker != null) {// 覆盖物不为空，判断是否需要跳转到详情界面
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return true;
            }
            CanChoicePremisesAndBedCount campusMaps = (CanChoicePremisesAndBedCount) bundle.getSerializable("premises");
            if (campusMaps == null || TextUtils.isEmpty(campusMaps.getPremisesId())) {
                return true;
            }
            Intent intent = new Intent(ChangeRoomOnlineFirstMap.this, ChangeRoomOnlineFirstNext.class);
            intent.putExtra("item", campusMaps);
            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
            intent.putExtra("choiceRoomStudent", choiceRoomStudent);
            intent.putExtra("TAG", TAG);
            // Request code 1101 is the one onActivityResult checks for.
            startActivityForResult(intent, 1101);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1101/1102 is handled: the 1102 result is passed on to this screen's caller
        // and this screen closes, so the chain of screens unwinds together. Any other result
        // leaves this screen open.
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102);
            finish();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void getLocation(BDLocation location) {

    }

    private MapStatus mapStatus;

    private BaiduMap mBaiduMap;
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;

    private boolean isShowName = false;
    private String collegeId;
    private String collegeName;
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there. Marker overlays are added only from here. The message's bundle becomes the
     * marker's extra info, which onMarkerClick reads under "premises". The value 100 for what
     * matches addOverlaySync.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                MarkerOptions options = (MarkerOptions) msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                marker.setExtraInfo(msg.getData());
            }

        }
    };

    /**
     * 重新定位
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void reInitMap(double lat, double lon) {
        LatLng ll = new LatLng(lat, lon);
        mBaiduMap.clear();
        // 设置地图模式为普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus.Builder builder00 = new MapStatus.Builder();//创建地图状态对象
        builder00.target(ll)//设置缩放中心点，更新地图状态生效之后，地图的中心位置
                .zoom(18);//设置缩放级别，更新地图状态生效之后，地图的缩放级别
        mapStatus = builder00.build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // 实例化一个地理编码查询对象
        GeoCoder geoCoder = GeoCoder.newInstance();
        // 设置反地理编码查询结果监听者
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(ll);
        // Starts an asynchronous reverse geocode of the new centre; the outcome is delivered to
        // the listener set above.
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * GET request with userId, collegeId taken from AppConstants.indexCollegeId and tokenId;
     * TOKENINFO must be non-null here. The progress indicator shown first is stopped on every path
     * of both callbacks.
     */
    private void getCanChoicePremisesAndBedCount() {
        showProcess();
        String url = Config.GET_CHOICE_PREMISES_CHANGE_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    JSONObject json = new JSONObject(response);
                    // Only code 200 counts as success, and the "body" array is then mapped to
                    // CanChoicePremisesAndBedCount objects.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            List<CanChoicePremisesAndBedCount> premisesAndBedCounts = JSONBuilder.getBuilder().jsonToObjects(json.getJSONArray("body").toString(), CanChoicePremisesAndBedCount.class);
                            // A null parse result changes nothing and shows no message.
                            if (premisesAndBedCounts != null) {
                                if (premisesAndBedCounts.size() > 0) {
                                    premisesList = premisesAndBedCounts;

                                    mBaiduMap.clear();
                                    // Labels are drawn on because reInitMap below zooms to 18,
                                    // which is above the label threshold of 17.
                                    addOverlaySync(true);

                                    // The first building in the response becomes the new map
                                    // centre.
                                    CanChoicePremisesAndBedCount bedCount = premisesAndBedCounts.get(0);
                                    if (bedCount != null) {
                                        reInitMap(bedCount.getLatitude(), bedCount.getLongitude());
                                    }
                                } else {
                                    // An empty result removes the old buildings from both the list
                                    // and the map, so stale markers do not remain.
                                    premisesList.clear();
                                    mBaiduMap.clear();
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (json.has("code") && json.has("message")) {
                        showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }

                    stopProcess();

                } catch (JSONException e) {
                    // A body that is not valid JSON still hides the progress indicator, but the
                    // user gets no message.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Builds marker options off the main thread, one per entry of premisesList. Each one is posted
     * as message 100 with a 100 ms delay, and mHandler adds it. isShow decides whether the name
     * label is visible in each marker bitmap.
     */
    private void addOverlaySync(final boolean isShow) {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < premisesList.size(); i++) {
                    final CanChoicePremisesAndBedCount marker = premisesList.get(i);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(createMarkerIcon(R.drawable.can_select_premises_icon, marker.getPremisesName() + "：可选床位:" + marker.getCanChoiceBedCount() + "个", isShow));
                    LatLng point = new LatLng(marker.getLatitude(), marker.getLongitude());
                    // 构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions().position(point)
                            .icon(bitmap).zIndex(9).draggable(false);
                    // 交给主线程在地图上添加Marker，并显示
                    Bundle bundle = new Bundle();
                    // The same bundle becomes the marker's extra info, so the building can be
                    // retrieved when it is tapped.
                    bundle.putSerializable("premises", marker);
                    Message message = new Message();
                    message.what = 100;
                    message.setData(bundle);
                    message.obj = option;
                    mHandler.sendMessageDelayed(message, 100);
                }
            }
        }.start();
    }

    /**
     * 通过该方法生成一个自定义的标记view
     *
     * @param iconResId icon的资源id
     * @param title     图片的标题
     * @param isShow    是否显示标题
     * @return 标记view
     */
    private View createMarkerIcon(int iconResId, String title, boolean isShow) {
        // Inflated without a parent, because the view is only used to render the marker bitmap.
        final View customView = LayoutInflater.from(context).inflate(
                R.layout.select_marker_view_layout, null);
        ImageView type_iv = (ImageView) customView
                .findViewById(R.id.type_iv);
        TextView type_name_tv = (TextView) customView
                .findViewById(R.id.type_name_tv);
        if (iconResId != 0) {
            type_iv.setImageResource(iconResId);
        } else {// 不存在资源id，就用默认值
            // Removes ":8080" from the media base URL before adding the default icon path.
            // loadImageSync blocks until the image loads, which is acceptable here only because
            // markers are built on the worker thread.
            String url = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/" + "01" + ".png";
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url, App.getImageLoaderDisplayOpition());
            type_iv.setImageBitmap(bitmap);// 设置路径为默认值
        }
        {// 名称
            // A null or empty title leaves an empty label rather than the layout's own text.
            if (!TextUtils.isEmpty(title)) {
                type_name_tv.setText(title);
            } else {
                type_name_tv.setText("");
            }
        }

        // GONE rather than INVISIBLE, so the rendered bitmap leaves no space for the hidden label.
        if (isShow) {
            type_name_tv.setVisibility(View.VISIBLE);
        } else {
            type_name_tv.setVisibility(View.GONE);
        }
        return customView;
    }


}
