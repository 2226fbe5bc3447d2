/*
 * Shows campus tour spots in one of two views: as markers on a Baidu map, or as a paged list with
 * pull-to-refresh and load-more. The spots are fetched from the server using the current college,
 * type chip, search text, sort order and sort direction. The field showMode decides which view is
 * visible and which loader a filter change calls. getAllCoords replaces campusTourList and redraws
 * the markers through a Runnable and a Handler. getShoolGuideListByCollegeId fills campusTours2
 * behind the list adapter, steered by the isRefresh and isLoadMore flags and by currentPage.
 * Location fixes, the update broadcast, menu taps and the college picker result all lead back into
 * these two loaders.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own click, map-status, marker, map-click, list and location listener, so
 * every event lands in a method of this class. initViews hooks up the map and list listeners;
 * onCreate and onActivityResult hook up the location listener.
 */
public class SchoolGuideActivity extends NormalActivity implements View.OnClickListener,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapClickListener,
        XListView.IXListViewListener,
        App.YDTLocationListener {

    private Context mContext;
    /**
     * Spots drawn as map markers. Only getAllCoords replaces this list, and only when the server
     * returns at least one spot, so an empty result leaves the previous markers' data here. The
     * marker Runnable walks this list by index. Because the field is static, it belongs to the
     * class rather than to one activity instance.
     */
    public static List<CampusTour> campusTourList = new ArrayList<CampusTour>();
    /**
     * Rows behind CampusTourAdapter. A refresh clears it before the first page is appended, and
     * each later page is appended after it. It is static like campusTourList, so it belongs to the
     * class rather than to one screen.
     */
    public static List<CampusTour> campusTours2 = new ArrayList<CampusTour>();
    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * True while an info window is on the map. showInfoWindow and the window's close button read
     * and set it so that a second window replaces the first instead of stacking on it.
     */
    private boolean isShow = false;
    private InfoWindow infoWindow;
    private LayoutInflater inflater;

    /**
     * Starts at 1, so the screen opens in list mode. Every filter, search and sort handler
     * branches on this value to pick between getAllCoords and a page-1 list refresh.
     */
    private int showMode = 1;// 用于标识当前是展示地图还是列表 0 - 地图 1 - 列表
    private RelativeLayout mapViewModeLayout;
    private RelativeLayout listViewModeLayout;
    private Button addScenicButton;
    private XListView xListView;
    CampusTourAdapter adapter;
    private Button myLocationBtn;// 我的位置
    private Button schoolCenterBtn;// 学校中心点
    /**
     * Default map centre, used until a better one is known. onCreate and onActivityResult
     * overwrite it with parsed college coordinates, but only when the parsed value is non-zero.
     * showChooseCenterCoordDialog overwrites it with the chosen campus. The school-centre button
     * recentres on whatever these fields hold at that moment.
     */
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;
    /**
     * Campuses of the college being viewed, filled by getCenterCoordByCollegeId. The switch-campus
     * menu item opens the chooser only when this list is non-empty and shows a toast otherwise.
     */
    private List<CollegeCampuses> centers = new ArrayList<CollegeCampuses>();
    /**
     * Stays 0.0 until the first location fix reaches getLocation. The list request sends these
     * values as longitude and latitude, and the my-location button and the "use my location"
     * publish option read them too.
     */
    private double myLat = 0.0;
    private double myLon = 0.0;
    private String myCity;
    /**
     * Broadcast action that makes SchoolGuideUpdateReceiver reload the current mode's data.
     */
    public static String UPDATE_GUIDE = "update.school.guide";
    private String collegeId;
    private String collegeName;
    private MapStatus mapStatus;
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();
    /**
     * Set before a page-1 request and cleared by whichever branch of the response or error path
     * handles it. While it is set, the response clears campusTours2 and stops the pull-to-refresh
     * indicator.
     */
    private boolean isRefresh = false;
    /**
     * Set only by onLoadMore, just before the page number is stepped up. Every failure path uses
     * it to step currentPage back down.
     */
    private boolean isLoadMore = false;
    /**
     * Starts at 1 and is reset to 1 before each refresh. After a successful response it holds the
     * server's curPage value.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Remains 0 until the first list response arrives. An early load-more therefore hits
     * currentPage 1 >= totalPage 0 and shows the last-page toast.
     */
    private int totalPage = 0;
    /**
     * Whether marker labels are visible. onMapStatusChangeFinish flips it at zoom 17, and the
     * marker Runnable reads this field, not a parameter.
     */
    private boolean isShowName = false;
    /**
     * Campuses of the logged-in user's own college, which may differ from the college being
     * viewed. It is loaded at start-up and again after the login broadcast, and the publish flow
     * uses it to offer a campus chooser.
     */
    private List<CollegeCampuses> myCollegeCenters = new ArrayList<>();
    private LinearLayout choose_type_layout;
    /**
     * Type chips as returned by the server, with a synthetic "all" entry inserted at index 0 by
     * getCollegeMapType.
     */
    public List<CampusTourType> campusTourTypeList = new ArrayList<>();
    /**
     * Type filter for both loaders. When it is null or empty, no typeId parameter is sent. The
     * synthetic "all" chip sets it to the empty string.
     */
    private String typeId;
    EditText mIvSearch;
    /**
     * Tapping the sort item that is already active flips rule between 0 and 1. Tapping a different
     * sort item sets order to that item and resets rule to 0.
     */
    private int order = 0;//排序方式 0-默认 1-点赞 2-热度
    private int rule = 0;//0-顺序排列 1-逆序排列
    /**
     * Holds the title dropdown, or null once right_button has dismissed it. A new window is built
     * each time the menu opens.
     */
    PopupWindow mPopupWindow;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_guide_main_layout);
        mContext = this;
        // The receiver is registered before any request is sent, and onDestroy unregisters this
        // same instance.
        registerReceiver();
        inflater = LayoutInflater.from(mContext);
        // An empty or missing collegeId means "all colleges". initTitle and initViews read it, so
        // it must be set before they are called.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        initViews();
        // Preloads the user's own campuses so the publish flow can offer them later. Users who are
        // not logged in skip this and get it after the login broadcast.
        if (checkUserState()) {//若已登录，则获取当前用户所在学校的中心点，以便发表景点时使用
            getLoginUserCollegeCenterCoordByCollegeId();
        }
        // Both branches start location tracking. Without a college, nothing else is loaded here,
        // and the first data load comes from getLocation.
        if (collegeId == null || "".equals(collegeId)) {
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        } else {
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);

            // A blank or zero value from AppConstants leaves the hard-coded default centre in
            // place. For example, "0" parses to 0.0 and is ignored.
            if (!"".equals(AppConstants.indexCollegeWD)) {
                double lat = Double.parseDouble(AppConstants.indexCollegeWD);
                if (0 != lat) {
                    centerLat = lat;
                }
            }
            if (!"".equals(AppConstants.indexCollegeJD)) {
                double jon = Double.parseDouble(AppConstants.indexCollegeJD);
                if (0 != jon) {
                    centerLon = jon;
                }
            }
            // Because showMode starts at 1, the list branch is the one that runs on a normal
            // start. The map branch matters only if the initial mode is changed.
            if (showMode == 0) {//地图
                intiMapView(centerLat, centerLon);
                getAllCoords();
                getCenterCoordByCollegeId();
            } else if (showMode == 1) {//列表
                isRefresh = true;
                currentPage = 1;
                getShoolGuideListByCollegeId(currentPage);
            }
        }
        // The type chips load in both modes and for both the college and the all-colleges case.
        getCollegeMapType();
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.leftBtn_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        // The title doubles as a college picker button. The down arrow drawable marks it as
        // tappable, and the click opens SelectCollegeActivity.
        if (collegeId != null && !"".equals(collegeId)) {
            title.setText(collegeName);
        } else {
            title.setText("全部大学");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18.0f);
        Drawable downDrawable = getResources().getDrawable(R.drawable.college_down_white);
        // setCompoundDrawables does not size the drawable itself, so bounds are set to its minimum
        // size first; without them the arrow would not be drawn.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable
                .getMinimumHeight());
        //加下拉图片
        title.setCompoundDrawables(null, null, downDrawable, null);
        title.setCompoundDrawablePadding(dp2px(5));
        title.setOnClickListener(this);

        // right_button toggles the title dropdown menu, and right_button_left shows or hides the
        // search field. Both are handled in onClick.
        ImageButton show_mode_img = (ImageButton) findViewById(R.id.right_button);
        show_mode_img.setVisibility(View.VISIBLE);
        show_mode_img.setOnClickListener(this);

        ImageButton switch_mode_img = (ImageButton) findViewById(R.id.right_button_left);
        switch_mode_img.setVisibility(View.VISIBLE);
        switch_mode_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.location_search_image));
        switch_mode_img.setOnClickListener(this);
    }

    /**
     * 模式展示
     *
     * @param switchMode 展示模式
     */
    private void showModeBySwitch(int switchMode) {
        // Mode 0 shows the map and its two location buttons, and mode 1 shows the list and hides
        // them. Any other value leaves all visibilities unchanged.
        switch (switchMode) {
            case 0:
                mapViewModeLayout.setVisibility(View.VISIBLE);
                listViewModeLayout.setVisibility(View.GONE);
                myLocationBtn.setVisibility(View.VISIBLE);
                schoolCenterBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                mapViewModeLayout.setVisibility(View.GONE);
                listViewModeLayout.setVisibility(View.VISIBLE);
                myLocationBtn.setVisibility(View.GONE);
                schoolCenterBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Markers are rebuilt only when the zoom crosses 17. For example, going from 16 to 17.5
        // with labels hidden clears the map, sets isShowName to true and redraws with labels;
        // going from 17.5 to 18 does nothing. The field is set before addOverlaySync because the
        // Runnable reads it.
        if (mapStatus.zoom >= 17.0f) {//大于或等于17.0f显示
            if (!isShowName) {
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }

        } else {
            if (isShowName) {
                if (mapStatus.zoom < 17.0f) {//小于17.0f不显示
                    mBaiduMap.clear();
                    isShowName = false;
                    addOverlaySync(isShowName);
                }
            }
        }
    }

    /**
     * Also called from onActivityResult after a college is picked. Listeners are bound again and a
     * fresh adapter is set on the list; campusTours2 is a static list, so its contents stay.
     */
    private void initViews() {
        mapViewModeLayout = (RelativeLayout) findViewById(R.id.mapview_mode_layout);
        listViewModeLayout = (RelativeLayout) findViewById(R.id.list_mode_layout);

        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        addScenicButton = (Button) findViewById(R.id.add_scenic);
        addScenicButton.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.xlistview);
        // Pull gestures reach onRefresh and onLoadMore through setXListViewListener.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setmColumnNumber(1);
        adapter = new CampusTourAdapter();
        xListView.setAdapter(adapter);

        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
        myLocationBtn.setOnClickListener(this);
        schoolCenterBtn.setOnClickListener(this);

        // Mode visibilities are applied first, and then the school-centre button is hidden when
        // there is no college, because there is no campus centre to jump to.
        showModeBySwitch(showMode);
        if (collegeId == null || "".equals(collegeId)) {
            schoolCenterBtn.setVisibility(View.GONE);
        }
        choose_type_layout = (LinearLayout) findViewById(R.id.choose_type_layout);

        mIvSearch = (EditText) findViewById(R.id.iv_search);

        // Both loaders read the text of mIvSearch on every request, so the search key simply
        // reloads the current mode with that text as a filter.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /**隐藏软键盘**/
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the reload so it does not cover the results.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    /***搜索***/
                    if (showMode == 0) {
                        getAllCoords();
                    } else if (showMode == 1) {
                        isRefresh = true;
                        currentPage = 1;
                        getShoolGuideListByCollegeId(currentPage);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 初始化地图显示
     */
    private void intiMapView(double lat, double lon) {
        // Recentres the map at zoom 15 with an animation. It moves only the camera, not any
        // marker. Both location buttons and the campus chooser use it.
        mapStatus = new MapStatus.Builder().target(new LatLng(lat, lon))
                .zoom(15f).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 添加覆盖物
     */
    private void addOverlaySync(boolean isShowName) {
        // Posts the marker Runnable to mHandler, so markers are built on the handler's thread
        // after the current work finishes. Callers clear the map and set isShowName before
        // calling, because the Runnable reads the field.
        mHandler.post(runnable);
    }

    /**
     * 添加我的位置覆盖物
     *
     * @param myLat myLon
     */
    private void addMyOverlay(double myLat, double myLon) {
        // The marker for the user's own position carries no extra info, so onMarkerClick returns
        // true for it without fetching a spot.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka_guide);
        LatLng latLng = new LatLng(myLat, myLon);
        OverlayOptions options = new MarkerOptions().position(latLng)
                .icon(bitmap).zIndex(9).draggable(false);
        Marker marker = (Marker) mBaiduMap.addOverlay(options);
    }


    /**
     * 经纬度点覆盖物点 -- 一定义好的样式创建
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For each spot, the Runnable builds an icon from an inflated view and wraps the
            // marker options in a message with what = 100. The spot itself goes into a Bundle
            // under "campustour". The handler then adds the overlay and attaches that Bundle.
            for (int i = 0; i < campusTourList.size(); i++) {
                // 定义Maker描述覆盖物的坐标位置
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createMarkerIcon(campusTourList.get(i).getTypeIcon(), campusTourList.get(i).getResume(), isShowName));

                LatLng latLng = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get
                        (i).getLongitude());
                OverlayOptions options = new MarkerOptions().position(latLng)
                        .icon(bitmap).zIndex(9).draggable(false);
                // 交给Handler在地图上添加Marker
                Bundle bundle = new Bundle();
                bundle.putSerializable("campustour", campusTourList.get(i));
                Message message = new Message();
                message.what = 100;
                message.setData(bundle);
                message.obj = options;
                // The marker is not added directly here; each one goes through mHandler so
                // overlays are added from the handler's thread.
                mHandler.sendMessage(message);
            }
        }
    };

    /**
     * A Handler built with no Looper argument binds to the thread that constructs it, which here
     * is the thread creating the activity.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message message) {
            // Only what == 100 is handled. The Bundle set as extra info is what lets onMarkerClick
            // tell spot markers apart from the user-position marker, which has none.
            if (message.what == 100) {
                OverlayOptions options = (OverlayOptions) message.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                marker.setExtraInfo(message.getData());
            }
        }
    };

    /**
     * 从view 得到图片  根据列表数据进行绘画图片
     */
    private View createMarkerIcon(String typePicUrl, String typeName, boolean isShowName) {
        // Builds the view that becomes a marker bitmap: a round type icon and a label that shows
        // only when isShowName is true. The icon image loads asynchronously and is set on the view
        // when loading completes.
        View markerView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
        final CircleImageView typeIcon = (CircleImageView) markerView
                .findViewById(R.id.type_iv);
        TextView typeNameText = (TextView) markerView.findViewById(R.id.type_name_tv);

        if (TextUtils.isEmpty(typePicUrl)) {
            typePicUrl = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
        }
        ImageLoader.getInstance().loadImage(typePicUrl, App
                        .getImageLoaderDisplayOpition(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        typeIcon.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });


        // A null or empty name gives an empty label rather than the text "null".
        if (!TextUtils.isEmpty(typeName)) {
            typeNameText.setText(typeName);
        } else {
            typeNameText.setText("");
        }
        if (isShowName) {
            typeNameText.setVisibility(View.VISIBLE);
        } else {
            typeNameText.setVisibility(View.GONE);

        }
        return markerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn_img:
                finish();
                break;
            case R.id.add_scenic:
                // Publishing needs a login. Anonymous users are sent to LoginActivity, and
                // logged-in users go through the module permission check.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    isCanPublishSchoolGuide(AppConstants.USERINFO.getCollegeId());
                }

                break;
            case R.id.my_location_btn:
                intiMapView(myLat, myLon);
                break;
            case R.id.school_center_btn:
                intiMapView(centerLat, centerLon);
                break;
            case R.id.right_button:
                // The same button opens and closes the menu. After a dismiss the field is set to
                // null, so the next tap builds a new popup.
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    showTitleMenu(showMode);
                } else {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
                break;
            case R.id.right_button_left:
                // Hiding the search field also clears its text and reloads, so the old search term
                // stops filtering results.
                if (mIvSearch.getVisibility() == View.VISIBLE) {
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearch.setText("");
                    if (showMode == 0) {
                        getAllCoords();
                    } else if (showMode == 1) {
                        isRefresh = true;
                        currentPage = 1;
                        getShoolGuideListByCollegeId(currentPage);
                    }
                } else {
                    mIvSearch.setVisibility(View.VISIBLE);
                }

                break;
            // Switching modes loads the target mode's data right away: the list from page 1, or
            // the map markers.
            case R.id.switch_list_map:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (showMode == 0) {//当前地图，切换到列表
                    showMode = 1;
                    showModeBySwitch(showMode);
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                } else if (showMode == 1) {//当前列表，切换到地图
                    showMode = 0;
                    showModeBySwitch(showMode);
                    getAllCoords();
                }
                break;
            // The campus chooser needs centers, which only getCenterCoordByCollegeId fills.
            case R.id.switch_school_area://切换校区
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (centers.size() > 0) {
                    showChooseCenterCoordDialog(centers);
                } else {
                    ToastUtil.showS(mContext, "无可切换坐标");
                }
                break;
            case R.id.sort_default_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // With order 0 active, this toggles rule. For example, (0,0) becomes (0,1) and
                // then (0,0) again, while (2,1) becomes (0,0).
                if (order == 0) {//默认
                    if (rule == 0) {//0-顺序排列
                        rule = 1;
                    } else {
                        rule = 0;
                    }
                } else {
                    order = 0;
                    rule = 0;
                }
                if (showMode == 0) {
                    getAllCoords();
                } else if (showMode == 1) {
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                }
                break;
            case R.id.sort_like_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // For example, (0,1) becomes (1,0) on the first tap and (1,1) on the second.
                if (order == 1) {
                    if (rule == 0) {//0-顺序排列
                        rule = 1;
                    } else {
                        rule = 0;
                    }
                } else {
                    order = 1;
                    rule = 0;
                }
                if (showMode == 0) {
                    getAllCoords();
                } else if (showMode == 1) {
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                }
                break;
            case R.id.sort_hot_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // For example, (1,1) becomes (2,0), and a repeat tap gives (2,1). In map mode
                // getAllCoords sends no order or rule, so the change only shows in list mode.
                if (order == 2) {
                    if (rule == 0) {//0-顺序排列
                        rule = 1;
                    } else {
                        rule = 0;
                    }
                } else {
                    order = 2;
                    rule = 0;
                }
                if (showMode == 0) {
                    getAllCoords();
                } else if (showMode == 1) {
                    isRefresh = true;
                    currentPage = 1;
                    getShoolGuideListByCollegeId(currentPage);
                }
                break;
            // Opens MySchoolGuideActivity with the current college. Anonymous users go to the
            // login screen first, and the popup stays open for them.
            case R.id.my_school_guide:
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                Intent intent = new Intent(this, MySchoolGuideActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                startActivity(intent);
                break;
            case R.id.admin_enter://管理
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Opens SetCenterCoordActivity, but only for users holding the campus-tour delete
                // permission. showTitleMenu hides this item.
                if (!judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE)) {
                    this.showCustomToast("仅管理员可用");
                    return;
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                intent = new Intent(this, SetCenterCoordActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("collegeName", collegeName);
                startActivity(intent);
                break;
            case R.id.titleTxt:
                Intent intentCollege = new Intent(mContext, SelectCollegeActivity.class);
                intentCollege.putExtra("REQUESTFROM", 600);
                // The request code 1024 + 10570 = 11594 must match the case in onActivityResult
                // that reads the picked college.
                startActivityForResult(intentCollege, 1024 + 10570);
                break;
        }
    }

    /**
     * 判断用户是否可以发布学校导游
     */
    private void isCanPublishSchoolGuide(String collegeId) {
        if (!checkUserState()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Checks the module permission through CollegeParamsConfigActivity. Only getEnable()
            // == 1 opens the publish menu. A null or any other value shows the permission result
            // dialog.
            PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(4);
            if (authResult.getEnable() != null && authResult.getEnable() == 1) {
                showMenuDialog();
            } else {
                PublishMenuActivity.showAuthResultDialog(SchoolGuideActivity.this, authResult);
            }
        }
    }

    /**
     * 菜单展示
     */
    private void showMenuDialog() {
        // Offers two ways to pick a location for a new spot. Both open AddSnicePickMapActivity for
        // the logged-in user's college, whatever college is being viewed.
        AlertView alertView = new AlertView("选择操作", null, "取消", null, new String[]{"直接使用我的位置", "手动设置景点位置"}, SchoolGuideActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(SchoolGuideActivity.this, AddSnicePickMapActivity.class);
                        // The current location fields are passed as they are, so they are still
                        // 0.0 if no location fix has arrived yet.
                        intent1.putExtra("centerLat", myLat);
                        intent1.putExtra("centerLon", myLon);
                        intent1.putExtra("city", myCity);
                        intent1.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                        intent1.putExtra("collegeName", "全部大学");
                        intent1.putExtra("isMyLoc", true);
                        startActivity(intent1);

                        break;
                    case 1:
                        // When the user's college has campuses, a chooser is shown. Otherwise the
                        // college's own coordinates are passed straight to the pick screen.
                        if (myCollegeCenters.size() > 0) {
                            showChooseCampusDialog(myCollegeCenters);
                        } else {
                            Intent intent = new Intent(SchoolGuideActivity.this, AddSnicePickMapActivity.class);
                            intent.putExtra("centerLat", AppConstants.USERINFO.getCollege().getXxwd());
                            intent.putExtra("centerLon", AppConstants.USERINFO.getCollege().getXxjd());
                            intent.putExtra("city", myCity);
                            intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                            intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                            startActivity(intent);
                        }
                        break;
                }
            }

        });
        alertView.show();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without extra info, such as the user-position marker, are consumed by returning
        // true. Spot markers trigger a fetch by the marker's position, and false is returned.
        if (marker != null) {
            Object object = marker.getExtraInfo();
            if (object == null) {
                return true;
            } else {
                getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude);
            }
        }
        return false;
    }

    /**
     * 展示标题上方的菜单
     */
    private void showTitleMenu(int showMode) {
        // Builds a new dropdown under the title bar each time. The sort items appear only in list
        // mode, and the switch item's label names the other mode. Every item's click goes to this
        // activity's onClick.
        View parentView = findViewById(R.id.title_layout);
        View contentView = inflater.inflate(R.layout.school_guide_title_menu_layout, null);
        TextView switchAreaTextView = (TextView) contentView.findViewById(R.id.switch_school_area);
        TextView switchListMapTextView = (TextView) contentView.findViewById(R.id.switch_list_map);
        TextView sortDefaultTextView = (TextView) contentView.findViewById(R.id.sort_default_tv);
        TextView sortLikeTextView = (TextView) contentView.findViewById(R.id.sort_like_tv);
        TextView sortHotTextView = (TextView) contentView.findViewById(R.id.sort_hot_tv);
        if (showMode == 0) {
            switchListMapTextView.setText("切换列表");
            sortDefaultTextView.setVisibility(View.GONE);
            sortLikeTextView.setVisibility(View.GONE);
            sortHotTextView.setVisibility(View.GONE);
        } else if (showMode == 1) {
            switchListMapTextView.setText("切换地图");
            sortDefaultTextView.setVisibility(View.VISIBLE);
            sortLikeTextView.setVisibility(View.VISIBLE);
            sortHotTextView.setVisibility(View.VISIBLE);

        }
        TextView myTextView = (TextView) contentView.findViewById(R.id.my_school_guide);
        TextView adminTextView = (TextView) contentView.findViewById(R.id.admin_enter);
        mPopupWindow = new PopupWindow(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With no college in map mode, the height is fixed at 100dp. In every other case the
        // window wraps its content.
        if (TextUtils.isEmpty(collegeId) && showMode == 0) {
            mPopupWindow.setHeight(dp2px(100));
        } else {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(parentView);
        }
        switchAreaTextView.setOnClickListener(this);
        switchListMapTextView.setOnClickListener(this);
        myTextView.setOnClickListener(this);
        adminTextView.setOnClickListener(this);
        sortDefaultTextView.setOnClickListener(this);
        sortLikeTextView.setOnClickListener(this);
        sortHotTextView.setOnClickListener(this);
        // The campus switch needs a college, so the item is hidden for the all-colleges view.
        if (collegeId == null || "".equals(collegeId)) {
            switchAreaTextView.setVisibility(View.GONE);
        }
        adminTextView.setVisibility(View.GONE);
    }

    /**
     * 点击覆盖物时信息窗口展示
     *
     * @param latLng location
     */
    private void showInfoWindow(LatLng latLng, String name, String picUrl, final String voiceUrl, final CampusTour campusTour) {
        // Fills a window with the spot's name, image and an optional play button, and anchors it
        // 50 pixels above the marker position. A window that is already showing is hidden first,
        // so at most one is open.
        final View infoView = inflater.inflate(R.layout.school_guide_info_window_layout, null);
        ImageView closeButton = (ImageView) infoView.findViewById(R.id.close_btn);
        ImageView sniceIcon = (ImageView) infoView.findViewById(R.id.snice_icon);
        TextView sniceName = (TextView) infoView.findViewById(R.id.school_snice_name);
        ImageButton playButton = (ImageButton) infoView.findViewById(R.id.play_audio_button);
        sniceName.setText(name);
        if (TextUtils.isEmpty(picUrl)) {
            sniceIcon.setImageResource(R.drawable.add_daoyou_image_bg);

        } else {
            ImageLoader.getInstance().displayImage(picUrl, sniceIcon, App.getImageLoaderDisplayOpition());
        }

        // The caller defaults voiceUrl to "", so an empty string means the spot has no audio, and
        // the play button is hidden.
        if (voiceUrl.equals("")) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new MusicPlayer for the spot's first audio URL.
                new MusicPlayer().startPlay(voiceUrl);
            }
        });
        // The detail screen finds the spot by its coordinates, not by an id.
        sniceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SchoolGuideActivity.this, SchoolSniceIntroduceActivity.class);
                intent.putExtra("longitude", campusTour.getLongitude());
                intent.putExtra("latitude", campusTour.getLatitude());
                startActivity(intent);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });
        // An open window is hidden before the new one is shown, and isShow ends up true on both
        // paths.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(infoView, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;

        } else {
            infoWindow = new InfoWindow(infoView, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides an open info window when empty map space is tapped.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning true consumes the POI tap after hiding any info window.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        return true;// 是否继续进行事件传递
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and shows the progress dialog.
        isRefresh = true;
        currentPage = 1;
        getShoolGuideListByCollegeId(currentPage);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // For example, with currentPage 3 and totalPage 3, the user gets the last-page toast and
        // no request is sent.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            xListView.stopLoadMore();
            isLoadMore = false;
            return;
        }
        isLoadMore = true;
        // The page is advanced before the request is sent. It is stepped back when no request can
        // be sent, and by the response callback on any failure.
        currentPage = currentPage + 1;
        getShoolGuideListByCollegeId(currentPage);
    }

    /**
     * 通过拿到当前登录账号所在的大学id，用于后期选址时使用
     */
    private void getLoginUserCollegeCenterCoordByCollegeId() {
        // Loads the logged-in user's campuses into myCollegeCenters. The list is replaced only
        // when the code is 200 and a body exists. Failures and parse errors leave the old list and
        // show nothing to the user.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this request from its cache, so campus
        // data is fetched fresh.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAMPUSES_BY_COLLEGE_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jobj = new JSONObject(json);
                            int code = jobj.getInt("code");
                            if (code == 200) {
                                if (jobj.has("body")) {
                                    myCollegeCenters = JSONBuilder.getBuilder()
                                            .jsonToObjects(jobj.getString("body"), CollegeCampuses.class);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 依据collegeId查询大学所有中心坐标
     */
    private void getCenterCoordByCollegeId() {
        // Loads the viewed college's campuses into centers and shows the campus chooser when any
        // exist. With no body, it falls back to loading markers around the default centre.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAMPUSES_BY_COLLEGE_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jobj = new JSONObject(json);
                            int code = jobj.getInt("code");
                            if (code == 200) {
                                if (jobj.has("body")) {
                                    // centers is replaced even when the body parses to an empty
                                    // list, and then no chooser is shown.
                                    centers = JSONBuilder.getBuilder()
                                            .jsonToObjects(jobj.getString("body"), CollegeCampuses.class);
                                    if (centers != null && centers.size() > 0) {
                                        showChooseCenterCoordDialog(centers);
                                    }

                                } else {
                                    ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                                    getAllCoords();
                                }

                            } else {
                                ToastUtil.showS(mContext, "访问出现错误：" +
                                        jobj.getInt("code"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
                    }
                });
    }


    /**
     * 显示校区中心坐标选择窗
     *
     * @param campusTourSchoolCenters 中心点坐标列表
     */
    private void showChooseCenterCoordDialog(final List<CollegeCampuses> campusTourSchoolCenters) {
        // The sheet lists at most five campuses. For example, seven campuses give five entries,
        // indexes 0 to 4, so the position maps straight back into the list.
        int count = 5;
        if (campusTourSchoolCenters.size() <= 5) {
            count = campusTourSchoolCenters.size();
        }
        String[] stringItems = new String[count];
        for (int i = 0; i < count; i++) {
            stringItems[i] = campusTourSchoolCenters.get(i).getXqmc();
        }
        AlertView alertView = new AlertView("请选择操作", null, "取消", null, stringItems, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The chooser treats position -1 as the cancel button and closes the sheet without
                // moving the map.
                if (position == -1) {
                    ((AlertView) o).dismiss();
                } else {
                    CollegeCampuses campus = campusTourSchoolCenters.get(position);
                    // The school-centre button reads centerLat and centerLon later, so storing the
                    // choice makes it return to this campus.
                    centerLon = campus.getXqjd();
                    centerLat = campus.getXqwd();
                    intiMapView(centerLat, centerLon);
                }
            }
        });
        alertView.show();
    }

    /**
     * 发表景点时显示校区选择窗
     *
     * @param campusTourSchoolCenters 中心点坐标列表
     */
    private void showChooseCampusDialog(final List<CollegeCampuses> campusTourSchoolCenters) {
        // Campus chooser for publishing. The cancel button is hidden and the dialog cannot be
        // cancelled by touch or back, so picking an item is what closes it.
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.dropdown_list_view, null);
        TextView tvTitle = (TextView) contentview.findViewById(R.id.dropdown_title);
        tvTitle.setText("请选择校区");
        TextView cancel = (TextView) contentview.findViewById(R.id.cancel_btn);
        cancel.setVisibility(View.GONE);
        final Dialog myDialog = new Dialog(mContext, R.style.dialog_style);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.addContentView(contentview, new ListView.LayoutParams(
                ListView.LayoutParams.WRAP_CONTENT, ListView.LayoutParams.WRAP_CONTENT));
        myDialog.show();

        // The list positions match campusTourSchoolCenters one to one, so the click position
        // indexes it directly.
        String[] items = new String[campusTourSchoolCenters.size()];
        for (int i = 0; i < campusTourSchoolCenters.size(); i++) {
            items[i] = campusTourSchoolCenters.get(i).getXqmc();
        }
        ListView dropdowList = (ListView) contentview
                .findViewById(R.id.dropdown_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.dropdown_list_item, items);
        dropdowList.setAdapter(adapter);
        dropdowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CollegeCampuses campus = campusTourSchoolCenters.get(position);
                double lon = campus.getXqjd();
                double lat = campus.getXqwd();
                // 发表景点
                if (lon == 0 && lat == 0) {
                    ToastUtil.showS(mContext, "该校区无中心点坐标，请联系管理员");
                    myDialog.dismiss();
                    return;
                }
                Intent intentSnice = new Intent(SchoolGuideActivity.this, AddSnicePickMapActivity.class);
                intentSnice.putExtra("centerLat", lat);
                intentSnice.putExtra("centerLon", lon);
                intentSnice.putExtra("city", myCity);
                intentSnice.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                intentSnice.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                startActivity(intentSnice);
                myDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }


    /**
     * 获取类型
     */
    private void getCollegeMapType() {
        // Fetches spot types with their counts and builds one chip per type in choose_type_layout,
        // with a synthetic "all" chip first. Each call appends chips and does not remove earlier
        // ones.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("function", "1");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MAP_TYPE_WITH_COUNT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jobj = new JSONObject(json);
                            int code = jobj.getInt("code");
                            if (code == 200) {
                                if (jobj.has("body")) {
                                    campusTourTypeList = JSONBuilder.getBuilder()
                                            .jsonToObjects(jobj.getString("body"), CampusTourType.class);
                                    if (campusTourTypeList != null && campusTourTypeList.size() > 0) {
                                        // The "all" chip's count is the sum of the type counts.
                                        // For example, counts 3, 0 and 5 give 8.
                                        int count = 0;
                                        for (int i = 0; i < campusTourTypeList.size(); i++) {
                                            count = count + campusTourTypeList.get(i).getCount();
                                        }
                                        CampusTourType campusTourType = new CampusTourType();
                                        campusTourType.setId("");
                                        campusTourType.setName("全部");
                                        campusTourType.setCount(count);
                                        // Inserted at index 0, so it takes tag 0, starts
                                        // highlighted and clears the type filter with an empty id.
                                        campusTourTypeList.add(0, campusTourType);
                                        for (int i = 0; i < campusTourTypeList.size(); i++) {
                                            final CampusTourType campusTourType1 = campusTourTypeList.get(i);
                                            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.school_guide_type_item_layout, null);
                                            final TextView typeName = (TextView) itemView.findViewById(R.id.type_name_tv);
                                            TextView typeCount = (TextView) itemView.findViewById(R.id.type_count_text);
                                            typeName.setText(campusTourType1.getName());
                                            typeName.setTextSize(11);
                                            typeCount.setText("" + campusTourType1.getCount());
                                            // A count of 0 hides the badge, and any positive count
                                            // shows it.
                                            if (campusTourType1.getCount() > 0) {
                                                typeCount.setVisibility(View.VISIBLE);
                                            } else {
                                                typeCount.setVisibility(View.GONE);
                                            }
                                            if (i == 0) {
                                                typeName.setBackgroundDrawable(getResources()
                                                        .getDrawable(R.drawable.text_bg_orange_all));
                                            }
                                            // The tag stores the chip's index so the click handler
                                            // can highlight the matching child of
                                            // choose_type_layout. This works because the chips are
                                            // added in list order.
                                            itemView.setTag(i);
                                            choose_type_layout.addView(itemView);
                                            itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    int index = (int) itemView.getTag();
                                                    // Highlights the tapped chip and greys all other
                                                    // children, then stores its type id and reloads the
                                                    // current mode.
                                                    for (int j = 0; j < choose_type_layout.getChildCount(); j++) {
                                                        View childView = choose_type_layout.getChildAt(j);
                                                        if (j == index) {
                                                            childView.findViewById(R.id.type_name_tv).setBackgroundDrawable
                                                                    (getResources().getDrawable(R.drawable.text_bg_orange_all));
                                                        } else {
                                                            childView.findViewById(R.id.type_name_tv).setBackgroundDrawable
                                                                    (getResources().getDrawable(R.drawable.text_bg_gray_transparent));
                                                        }
                                                    }
                                                    typeId = campusTourType1.getId();
                                                    if (showMode == 0) {
                                                        getAllCoords();
                                                    } else if (showMode == 1) {
                                                        isRefresh = true;
                                                        currentPage = 1;
                                                        getShoolGuideListByCollegeId(currentPage);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                                }

                            } else {
                                ToastUtil.showS(mContext, "访问出现错误：" + jobj.getInt("code"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
                    }
                });
    }


    /**
     * 依据大学标识获取导游列表
     *
     * @param page 当前页
     */
    private void getShoolGuideListByCollegeId(int page) {
        // The network check returns before any request. As on a failed request, the flags and the
        // list's loading indicators are reset and a load-more's page step is undone.
        if (!NetworkState.hasInternet(this)) {
            if (isRefresh) {
                isRefresh = false;
                xListView.stopRefresh();
            }
            if (isLoadMore) {
                currentPage = currentPage - 1;
                isLoadMore = false;
                xListView.stopLoadMore();
            }
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        // Without a college, the collegeId parameter is omitted, and the server is queried across
        // colleges.
        if (collegeId != null && !"".equals(collegeId))
            params.addQueryStringParameter("collegeId", collegeId);
        // The current location goes with every page request. It stays 0.0 until a fix arrives, and
        // getLocation then refreshes the list.
        params.addQueryStringParameter("curPage", "" + page);
        params.addQueryStringParameter("longitude", "" + myLon);
        params.addQueryStringParameter("latitude", "" + myLat);
        if (!TextUtils.isEmpty(typeId))
            params.addQueryStringParameter("typeId", typeId);
        String search = mIvSearch.getText().toString();
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        // order and rule are always sent, even at their default of 0.
        params.addQueryStringParameter("order", "" + order);
        params.addQueryStringParameter("rule", "" + rule);
        Log.i("ByCollegeIdByPage", params.toString());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Only refreshes show the progress dialog. Load-more relies on the list footer instead.
        if (isRefresh) {
            showProcess();
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_GUIDS_BY_COLLEGE_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;

                        try {
                            JSONObject jobj = new JSONObject(json);
                            int code = jobj.getInt("code");
                            if (code == 200) {
                                if (jobj.has("body")) {
                                    JSONObject jobody = jobj.getJSONObject("body");
                                    pageSize = jobody.getInt("pageSize");
                                    totalPage = jobody.getInt("totalPage");
                                    // The server's page number overwrites the local one. For
                                    // example, a load-more from page 2 sends curPage 3 and stores
                                    // the returned 3.
                                    currentPage = jobody.getInt("curPage");// 当前页
                                    List<CampusTour> campusTours = JSONBuilder.getBuilder()
                                            .jsonToObjects(jobody.getString("list"), CampusTour.class);
                                    if (campusTours != null && campusTours.size() > 0) {
                                        // A refresh clears the old rows right before the new page
                                        // is appended, so the list never shows old and new results
                                        // mixed.
                                        if (isRefresh) {
                                            campusTours2.clear();
                                            isRefresh = false;
                                            xListView.stopRefresh();
                                            stopProcess();
                                        }

                                        if (isLoadMore) {
                                            isLoadMore = false;
                                            xListView.stopLoadMore();
                                        }

                                        campusTours2.addAll(campusTours);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page on refresh empties the list. An empty page
                                        // on load-more keeps the page number the server returned
                                        // and only shows a toast.
                                        if (isRefresh) {
                                            isRefresh = false;
                                            xListView.stopRefresh();
                                            campusTours2.clear();
                                            adapter.notifyDataSetChanged();
                                            stopProcess();
                                        }
                                        if (isLoadMore) {
                                            isLoadMore = false;
                                            xListView.stopLoadMore();
                                            ToastUtil.showS(mContext, "没有数据哦，亲");
                                        }
                                    }
                                } else {
                                    // A missing body is treated as a failure: a load-more's page
                                    // step is undone so the same page is asked for again next
                                    // time.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        xListView.stopRefresh();
                                        stopProcess();
                                    }

                                    if (isLoadMore) {
                                        currentPage = currentPage - 1;
                                        isLoadMore = false;
                                        xListView.stopLoadMore();
                                    }
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                // A non-200 code resets the flags and undoes a load-more's page
                                // step, then shows the code and message.
                                if (isRefresh) {
                                    isRefresh = false;
                                    xListView.stopRefresh();
                                    stopProcess();
                                }

                                if (isLoadMore) {
                                    currentPage = currentPage - 1;
                                    isLoadMore = false;
                                    xListView.stopLoadMore();
                                }
                                ToastUtil.showS(mContext, "访问错误："
                                        + jobj.getInt("code") + "-"
                                        + jobj.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors take the same reset path as server errors, so the list
                            // indicators do not keep spinning.
                            if (isRefresh) {
                                isRefresh = false;
                                xListView.stopRefresh();
                                stopProcess();
                            }

                            if (isLoadMore) {
                                currentPage = currentPage - 1;
                                isLoadMore = false;
                                xListView.stopLoadMore();
                            }
                            ToastUtil.showS(mContext, "解析数据发生异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            isRefresh = false;
                            xListView.stopRefresh();
                            stopProcess();
                        }

                        if (isLoadMore) {
                            currentPage = currentPage - 1;
                            isLoadMore = false;
                            xListView.stopLoadMore();
                        }
                        ToastUtil.showS(mContext, "获取导游失败，请重试");
                    }
                });
    }


    /**
     * 获取所有导游景点坐标
     */
    private void getAllCoords() {
        // Unlike the list loader, this one is not paged and sends no location, order or rule. It
        // replaces the markers with the full result.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        if (collegeId != null && !"".equals(collegeId))
            params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(typeId))
            params.addQueryStringParameter("typeId", typeId);
        String search = mIvSearch.getText().toString();
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        Log.i("getAllCoords", params.toString());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_ALL_SCHOOL_GUIDES_COORDS, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jobj = new JSONObject(json);
                            int code = jobj.getInt("code");
                            if (code == 200) {
                                if (jobj.has("body")) {
                                    List<CampusTour> campusTours = JSONBuilder.getBuilder()
                                            .jsonToObjects(jobj.getString("body"), CampusTour.class);
                                    // A non-empty result replaces the marker data, clears the map
                                    // and redraws. An empty result only shows a toast and leaves
                                    // the existing markers on the map.
                                    if (campusTours != null && campusTours.size() > 0) {
                                        campusTourList = campusTours;
                                        // Clearing also removes the user-position marker and any
                                        // info window. addMyOverlay adds the position marker again
                                        // only on the next location fix.
                                        mBaiduMap.clear();
                                        addOverlaySync(isShowName);
                                    } else {
                                        ToastUtil.showS(mContext, "没有数据哦，亲");
                                    }
                                } else {
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                ToastUtil.showS(mContext, "访问错误："
                                        + jobj.getInt("code") + "-"
                                        + jobj.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "解析数据发生异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showS(mContext, "获取导游失败，请重试");
                    }
                });
    }

    /**
     * 通过坐标查询第一个校园导游
     *
     * @param latitude
     * @param longitude
     */
    private void getFirstSchoolGuideByCoord(final double latitude, final double longitude) {
        // Looks up the spot at a marker's coordinates and opens its info window. The progress
        // dialog is stopped on both success and failure before anything else runs.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_FIRST_SCHOOL_GUIDE_BY_COORD, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject jobj = new JSONObject(json);
                            int code = jobj.getInt("code");
                            if (code == 200) {
                                if (jobj.has("body")) {
                                    CampusTour campusTour = JSONBuilder.getBuilder()
                                            .jsonToObject(jobj.getString("body"), CampusTour.class);
                                    if (campusTour != null) {
                                        String name = campusTour.getName();
                                        List<ImageContainer> imgList = campusTour.getImage();
                                        // Only the small version of the first image is used. Any
                                        // null along the way leaves the URL as "", and
                                        // showInfoWindow then shows a placeholder image.
                                        String url = "";
                                        if (imgList != null && imgList.size() > 0) {
                                            ImageContainer container = imgList.get(0);
                                            if (container != null) {
                                                if (container.getSmall() != null && container.getSmall().getUrl() != null) {
                                                    url = container.getSmall().getUrl();
                                                }
                                            }
                                        }
                                        Audio[] audios = campusTour.getVoice();
                                        // Defaults to "" rather than null, because showInfoWindow
                                        // calls equals("") on this value.
                                        String voiceUrl = "";
                                        if (audios != null && audios.length > 0) {
                                            if (audios[0] != null && audios[0].getUrl() != null) {
                                                voiceUrl = audios[0].getUrl();
                                            }
                                        }
                                        showInfoWindow(new LatLng(latitude, longitude), name, url, voiceUrl, campusTour);
                                    } else {
                                        ToastUtil.showS(mContext, "没有数据哦，亲");
                                    }
                                } else {
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                ToastUtil.showS(mContext, "访问错误："
                                        + jobj.getInt("code") + "-"
                                        + jobj.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showS(mContext, "解析数据发生异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取导游失败，请重试");
                    }
                });
    }

    @Override
    public void getLocation(BDLocation bdLocation) {
        // Every fix updates the location fields and draws a position marker. Without a college,
        // the map is also recentred on the user and the markers are loaded. With a college, the
        // map stays on the campus.
        if (null != bdLocation) {
            if (showMode == 0) {//地图
                if (collegeId == null || "".equals(collegeId)) {
                    myLat = bdLocation.getLatitude();
                    myLon = bdLocation.getLongitude();
                    myCity = bdLocation.getCity();
                    intiMapView(myLat, myLon);
                    addMyOverlay(myLat, myLon);
                    getAllCoords();
                } else {
                    myLat = bdLocation.getLatitude();
                    myLon = bdLocation.getLongitude();
                    myCity = bdLocation.getCity();
                    addMyOverlay(myLat, myLon);
                }

            } else if (showMode == 1) {//列表
                if (collegeId == null || "".equals(collegeId)) {
                    myLat = bdLocation.getLatitude();
                    myLon = bdLocation.getLongitude();
                    myCity = bdLocation.getCity();
                    intiMapView(myLat, myLon);
                    addMyOverlay(myLat, myLon);
                    getAllCoords();
                } else {
                    myLat = bdLocation.getLatitude();
                    myLon = bdLocation.getLongitude();
                    myCity = bdLocation.getCity();
                    addMyOverlay(myLat, myLon);
                }
                // In list mode, each fix also refreshes page 1, so the list request carries the
                // new coordinates.
                isRefresh = true;
                currentPage = 1;
                getShoolGuideListByCollegeId(currentPage);
            }

        }

    }

    /**
     * Reverse geocodes one point and writes province, city, district and street into the given
     * TextView once the answer arrives. The list adapter calls it for each row it binds, and each
     * call creates its own GeoCoder.
     */
    private void getAddress(LatLng latLng, final TextView addressTv) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                String address = addressComponent.province + addressComponent.city + addressComponent.district + addressComponent.street;
                addressTv.setText(address);
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 广播
     */
    private void registerReceiver() {
        // Listens for the guide update action and for the login-success action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_GUIDE);
        filter.addAction("login_in_success_action");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that registerReceiver added in onCreate before the activity is
        // torn down.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On an update, map mode clears the map and reloads markers, and list mode refreshes
            // from page 1. Both college branches run the same call.
            if (intent.getAction().equals(UPDATE_GUIDE)) {
                // 更新校园导游广播
                Log.i("更新校园导游广播", "更新校园导游广播");
                if (showMode == 0) {
                    mBaiduMap.clear();
                    if (collegeId == null || "".equals(collegeId)) {
                        getAllCoords();
                    } else {
                        getAllCoords();
                    }
                } else if (showMode == 1) {
                    currentPage = 1;
                    isRefresh = true;
                    getShoolGuideListByCollegeId(currentPage);
                }
            } else if (intent.getAction().equals("login_in_success_action")) {
                // 登录
                getLoginUserCollegeCenterCoordByCollegeId();
            }
        }
    }

    /**
     * Binds campusTours2 to the list rows. The row number is the position plus one, and the
     * college name appears only in the all-colleges view.
     */
    class CampusTourAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return campusTours2.size();
        }

        @Override
        public Object getItem(int i) {
            return campusTours2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int index, View view, ViewGroup viewGroup) {
            // Row views are reused when the list passes one in, so every field below is set again
            // for the new position.
            if (view == null) {
                view = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
            }
            ImageView coverImg = (ImageView) view.findViewById(R.id.school_snice_cover_img);
            ImageView typeIcon = (ImageView) view.findViewById(R.id.type_icon);
            TextView typeName = (TextView) view.findViewById(R.id.type_name);
            TextView sort = (TextView) view.findViewById(R.id.sort_tv);
            TextView sniceName = (TextView) view.findViewById(R.id.school_snice_name);
            TextView publishTime = (TextView) view.findViewById(R.id.publish_time);
            TextView commentCount = (TextView) view.findViewById(R.id.comment_count_tv);
            TextView sniceCollege = (TextView) view.findViewById(R.id.school_snice_college_name);
            TextView likeCount = (TextView) view.findViewById(R.id.like_count_tv);
            TextView address = (TextView) view.findViewById(R.id.adress_tv);
            List<ImageContainer> imgList = campusTours2.get(index).getImage();
            String url = "";
            // The cover uses the small version of the first image. With no images, an empty URL is
            // handed to ImageLoader.
            if (imgList != null && imgList.size() > 0) {
                if (imgList.get(0).getSmall() != null) {
                    url = imgList.get(0).getSmall().getUrl();
                }
            }
            ImageLoader.getInstance().displayImage(url, coverImg, App
                    .getImageLoaderDisplayOpition());
            String url1 = campusTours2.get(index).getTypeIcon();
            if (!TextUtils.isEmpty(url1)) {
                ImageLoader.getInstance().displayImage(url1, typeIcon, App
                        .getImageLoaderDisplayOpition());
            } else {
                String urlDefault = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(urlDefault, typeIcon, App
                        .getImageLoaderDisplayOpition());
            }
            String typeName1 = campusTours2.get(index).getTypeName();
            if (!TextUtils.isEmpty(typeName1)) {
                typeName.setText(typeName1);
            } else {
                // Rows without a type name fall back to a fixed label.
                typeName.setText("景色");
            }
            // Numbering follows list order. For example, position 0 shows "No:1".
            sort.setText("No:" + (index + 1));
            likeCount.setText("" + campusTours2.get(index).getLikeCount());
            sniceName.setText(campusTours2.get(index).getName() == null ? "未知景区" : campusTours2.get
                    (index).getName());
            publishTime.setText(TimeUtils.getBeforeTimeFromNow(campusTours2.get(index)
                    .getCreateTime()));
            commentCount.setText(Html.fromHtml("<font color='red'>"
                    + campusTours2.get(index).getCommentCount() + "</font>条评论"));
            // Each bind starts an asynchronous reverse geocode that fills the address text when it
            // returns.
            getAddress(new LatLng(campusTours2.get(index).getLatitude(), campusTours2.get(index)
                    .getLongitude()), address);
            String college = SelectCollegeActivity.getCollegeNameById(mContext, campusTours2
                    .get(index).getCollegeId());
            //未选择大学时才显示景点所属大学
            if (collegeId == null || "".equals(collegeId)) {
                sniceCollege.setText(college);
                sniceCollege.setVisibility(View.VISIBLE);

            }
            // Tapping the address opens ShowAddressActivity with the spot's name and coordinates.
            // Tapping elsewhere on the row opens the detail screen.
            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent2 = new Intent(context, ShowAddressActivity.class);
                    double lon = campusTours2.get(index).getLongitude();
                    double lat = campusTours2.get(index).getLatitude();
                    intent2.putExtra("title", "查看位置");
                    intent2.putExtra("name", campusTours2.get(index).getName());
                    intent2.putExtra("longitude", lon);
                    intent2.putExtra("latitude", lat);
                    startActivity(intent2);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SchoolGuideActivity.this, SchoolSniceIntroduceActivity.class);
                    intent.putExtra("longitude", campusTours2.get(index).getLongitude());
                    intent.putExtra("latitude", campusTours2.get(index).getLatitude());
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            // Request code 1024 + 27 = 1051. 0xffffffff is the int -1, which equals
            // Activity.RESULT_OK. The returned type id becomes the filter, and the current mode
            // reloads.
            case 1024 + 27:
                if (resultCode == 0xffffffff) {
                    String TypeIcon = data.getStringExtra("ManageTypeIcon");
                    typeId = data.getStringExtra("ManageTypeId");
                    String TypeName = data.getStringExtra("ManageTypeName");
                    if (showMode == 0) {
                        getAllCoords();
                    } else if (showMode == 1) {
                        isRefresh = true;
                        currentPage = 1;
                        getShoolGuideListByCollegeId(currentPage);
                    }
                }
                break;
            // Request code 1024 + 10570 = 11594 matches the title tap. The picked college replaces
            // collegeId and collegeName before the title and views are set up again.
            case 1024 + 10570:
                if (resultCode == 0xffffffff) {
                    collegeId = data.getExtras().get("KEY_COLLEGECODE").toString();
                    collegeName = data.getExtras().get("KEY_COLLEGENAME").toString();
                    String latitude = data.getExtras().get("KEY_LATITUDE").toString();
                    String longitude = data.getExtras().get("KEY_LONGITUDE").toString();
                    initTitle();
                    initViews();
                    if (collegeId == null || "".equals(collegeId)) {
                        App.getInstance().setYDTLocationListener(this);
                        App.getInstance().startGetCurrentLocation(this);
                    } else {
                        App.getInstance().setYDTLocationListener(this);
                        App.getInstance().startGetCurrentLocation(this);

                        // Blank or zero coordinates keep the previous centre, as in onCreate.
                        if (!"".equals(latitude)) {
                            double lat = Double.parseDouble(latitude);
                            if (0 != lat) {
                                centerLat = lat;
                            }
                        }
                        if (!"".equals(longitude)) {
                            double jon = Double.parseDouble(longitude);
                            if (0 != jon) {
                                centerLon = jon;
                            }
                        }
                        // Unlike onCreate, this branch always sets up the map, loads the markers
                        // and asks for campuses, whatever showMode is.
                        intiMapView(centerLat, centerLon);
                        getAllCoords();
                        getCenterCoordByCollegeId();
                    }
                }
                break;
            default:
                break;
        }
        // The base class also receives every result after this switch has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
