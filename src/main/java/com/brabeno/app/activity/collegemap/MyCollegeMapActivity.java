/*
 * Shows the signed-in user's campus tour spots, fetched from the server, either as markers on a
 * Baidu map or as a list; a title-bar popup switches between the two. On create, getMySchoolGuides
 * fills campusTourList, recenters the map once on the first tour's college, and calls
 * addOverlaySync. That method builds marker icons on a worker thread and posts them to mHandler,
 * which adds a marker only if its build generation is still current. Zooming across level 18
 * rebuilds the markers with or without name labels. An update broadcast triggers a refetch, and
 * tapping a marker opens an info window for that tour.
 */
package com.brabeno.app.activity.collegemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.AddSnicePickMapActivity;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolSniceIntroduceActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourCollege;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.ImageContainer;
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
 * 我的地图
 */
public class MyCollegeMapActivity extends NormalActivity implements BaiduMap.OnMapStatusChangeListener, View.OnClickListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapClickListener, XListView.IXListViewListener {

    /**
     * Set to this in onCreate; used for toasts, inflating marker views and looking up college
     * names.
     */
    private Context mContext;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Button addScenicButton;

    private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
    /**
     * Status last built by intiMapView; onMapStatusChangeFinish reads its own parameter of the
     * same name, not this field.
     */
    private MapStatus mapStatus;

    /**
     * True after showInfoWindow has opened an info window; the window's close button sets it back
     * to false.
     */
    private boolean isShow = false;
    private InfoWindow infoWindow;

    private LayoutInflater inflater;
    /**
     * Taken from the launching intent; the list adapter shows each row's college name only when
     * this is null or empty.
     */
    private String collegeId;
    private String collegeName;

    private RelativeLayout mapViewModeLayout;
    /**
     * 列表形式显示数据
     **/
    private RelativeLayout listViewModeLayout;
    private XListView xListView;
    /**
     * 0 shows the map container and 1 the list; showTitleMenu also reads it to label the switch
     * item.
     */
    private int showMode = 0;
    /**
     * Default map center, which also serves as a marker that no recentering has happened yet;
     * onSuccess compares against these exact literals.
     */
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;
    /**
     * Shared by the marker builder and the list adapter; a successful fetch updates it in place so
     * the adapter sees the new rows.
     */
    private List<CampusTour> campusTourList = new ArrayList<>();
    private List<CampusTourSchoolCenter> centers = new ArrayList<>();
    /**
     * Stays null until the user first switches to list mode; onSuccess only notifies it when it is
     * non-null.
     */
    private CampusTourAdapter tourAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.school_guide_main_layout);
        mContext = this;
        // The receiver is registered before the first fetch and unregistered in onDestroy.
        registerReceiver();
        inflater = LayoutInflater.from(mContext);

        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");

        initTitle();
        initViews();
        // Animates to the default center first; the first successful response may move it to the
        // college's coordinates.
        intiMapView(centerLat, centerLon);
        // An empty tag is sent as the id query parameter.
        getMySchoolGuides("");
    }

    private void registerReceiver() {
        // 广播接收者 ， 接收广播通知
        IntentFilter intentFilter = new IntentFilter();
        // Only the guide-update action is registered, and onReceive checks it again before
        // refetching.
        intentFilter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
        registerReceiver(receiver, intentFilter);
    }

    TextView title;

    private void initTitle() {
        ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
        back_button.setVisibility(View.VISIBLE);
        back_button.setOnClickListener(this);

        // The title TextView id comes from the io.rong.imkit resource class rather than the app's
        // own R.
        title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("我的地图");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);

        // Opens or closes the title popup menu through onClick.
        ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    /**
     * Any mode other than 0 or 1 leaves both containers as they are.
     */
    private void showModeBySwitch(int mode) {
        switch (mode) {
            case 0:
                mapViewModeLayout.setVisibility(View.VISIBLE);
                listViewModeLayout.setVisibility(View.GONE);
                break;
            case 1:
                mapViewModeLayout.setVisibility(View.GONE);
                listViewModeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.my_location_btn).setVisibility(View.GONE);
        findViewById(R.id.school_center_btn).setVisibility(View.GONE);
        mapViewModeLayout = (RelativeLayout) findViewById(R.id.mapview_mode_layout);
        listViewModeLayout = (RelativeLayout) findViewById(R.id.list_mode_layout);

        mMapView = (MapView) findViewById(R.id.mv_mapview);
        // Built-in zoom buttons are hidden, so only gestures change zoom and fire
        // onMapStatusChangeFinish.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        // Status-change callbacks drive the label rebuild when zoom crosses 18.
        mBaiduMap.setOnMapStatusChangeListener(this);

        addScenicButton = (Button) findViewById(R.id.add_scenic);
        addScenicButton.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.xlistview);
        // Both pull actions are turned off, and onRefresh and onLoadMore have empty bodies.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setmColumnNumber(1);

        showModeBySwitch(showMode);
    }

    private void intiMapView(double latitude, double longitude) {
        // Zoom 16 is below the label threshold of 18, which matches isShowName starting false.
        mapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(16).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Whether markers currently carry name labels; it flips only when zoom crosses 18.
     */
    private boolean isShowName = false;
    /**
     * Raised on every marker build and in onDestroy; mHandler drops any message whose arg1 is not
     * the current value.
     */
    private int overlayGeneration = 0;

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Example: zooming from 17 to 18.5 clears the map and rebuilds with labels; going on to 19
        // changes nothing; dropping back to 17 rebuilds without labels.
        if (mapStatus.zoom >= 18) {// 显示名称文字
            if (!isShowName) {
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else if (isShowName && mapStatus.zoom < 18) {
            mBaiduMap.clear();
            isShowName = false;
            addOverlaySync(isShowName);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    /**
     * The add flag says whether the marker icons show the tour name.
     */
    private void addOverlaySync(final boolean add) {
        // Clears markers still queued from an earlier build; the generation check also catches
        // ones the old thread posts later.
        mHandler.removeMessages(100);
        final int generation = ++overlayGeneration;
        // The worker thread iterates this snapshot, so onSuccess can clear and refill
        // campusTourList without disturbing it.
        final List<CampusTour> tours = new ArrayList<>(campusTourList);
        new Thread() {

            @Override
            public void run() {
                for (int i = 0; i < tours.size(); i++) {
                    // createMarkerIcon loads images synchronously, which is why icons are built on
                    // this thread rather than the main one.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(createMarkerIcon(tours.get(i).getTypeIcon(), tours.get(i).getName(), add));
                    LatLng latLng = new LatLng(tours.get(i).getLatitude(), tours.get(i).getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(false);
                    Bundle bundle = new Bundle();
                    // The tour travels in the message data and becomes the marker's extra info,
                    // which onMarkerClick reads back under the same key.
                    bundle.putSerializable("campustour", tours.get(i));
                    Message msg = new Message();
                    msg.what = 100;
                    // Tags the message with its build so a newer build or onDestroy can make it
                    // stale.
                    msg.arg1 = generation;
                    msg.setData(bundle);
                    msg.obj = markerOptions;
                    // Each delay counts from its own send, so a marker appears about 100 ms after
                    // its icon is built.
                    mHandler.sendMessageDelayed(msg, 100);
                }
            }
        }.start();
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so addOverlay
     * runs on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Messages from an older build, or sent after onDestroy raised the generation, are
            // ignored.
            if (msg.what == 100 && msg.arg1 == overlayGeneration) {
                MarkerOptions markerOptions = (MarkerOptions) msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                marker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * Without a type icon URL it falls back to a preinstalled icon under MEDIA_BASE_URL, with
     * ":8080" removed from that base.
     */
    private View createMarkerIcon(String url, String name, boolean add) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.daoyou_marker_view_layout, null);
        CircleImageView markerImageView = (CircleImageView) view.findViewById(R.id.type_iv);
        TextView nameTv = (TextView) view.findViewById(R.id.type_name_tv);
        if (!TextUtils.isEmpty(url)) {
            // loadImageSync blocks until the bitmap is ready, so callers must be off the main
            // thread.
            Bitmap resource = ImageLoader.getInstance().loadImageSync(url, App.getImageLoaderDisplayOpition());
            markerImageView.setImageBitmap(resource);
        } else {
            String iconUrl = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
            Bitmap resource = ImageLoader.getInstance().loadImageSync(iconUrl, App.getImageLoaderDisplayOpition());
            markerImageView.setImageBitmap(resource);
        }

        // A null or empty name gives an empty label instead of leaving the layout's default text.
        if (!TextUtils.isEmpty(name)) {
            nameTv.setText(name);
        } else {
            nameTv.setText("");
        }

        // The name stays in the view either way; only its visibility depends on the zoom state.
        if (add) {
            nameTv.setVisibility(View.VISIBLE);
        } else {
            nameTv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // Acts as a toggle: dismiss and drop a showing popup, otherwise build a new one for
            // the current mode.
            case R.id.right_button:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu(showMode);
                }
                break;
            // Publishing goes through login and permission checks before the pick-map screen
            // opens.
            case R.id.add_scenic:
                isCanPublishSchoolGuide(collegeId);
                break;
            // This id belongs to the popup's item; showTitleMenu routes its clicks here.
            case R.id.switch_list_map:
                // The popup is dismissed but the field is kept, so the next title tap finds it not
                // showing and builds a fresh menu.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (showMode == 0) {
                    showMode = 1;
                    showModeBySwitch(showMode);
                    // A new adapter is made on each switch to list mode, bound to the shared
                    // campusTourList.
                    tourAdapter = new CampusTourAdapter();
                    xListView.setAdapter(tourAdapter);
                } else if (showMode == 1) {
                    showMode = 0;
                    showModeBySwitch(showMode);
                }
                break;
        }
    }

    /**
     * Not logged in sends the user to login. Otherwise it opens AddSnicePickMapActivity with the
     * user's own college id and name and the current center.
     */
    private void isCanPublishSchoolGuide(String collegeId) {
        if (!checkUserState()) {
            startActivity(new Intent(MyCollegeMapActivity.this, LoginActivity.class));
            return;
        }
        // The toast shows only when all three checks fail: college permission 2, the campus-tour
        // create resource permission, and auth status 3.
        if (!CollegeParamsConfigActivity.checkCollegePermission(2) && !judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS) && AppConstants.USERINFO.getAuthStatus() != 3) {
            showCustomToast("非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
            return;
        }
        Intent intent = new Intent(MyCollegeMapActivity.this, AddSnicePickMapActivity.class);
        intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
        intent.putExtra("centerLat", centerLat);
        intent.putExtra("centerLon", centerLon);
        intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
        startActivity(intent);
    }

    private void showLoginDialog() {
        ToastUtil.showL(mContext, "请先登录");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            CampusTour campusTour = (CampusTour) bundle.getSerializable("campustour");
            final LatLng point = marker.getPosition();
            String snice_name = campusTour.getName();
            String snice_image_url = "";
            List<ImageContainer> iics = campusTour.getImage();
            if (iics != null && iics.size() > 0) {
                ImageContainer imageContainer = iics.get(0);
                if (imageContainer.getSmall() != null && imageContainer.getSmall().getUrl() != null) {
                    snice_image_url = imageContainer.getSmall().getUrl();
                }
            }
            String voice = "";
            Audio[] audios = campusTour.getVoice();
            if (audios != null && audios.length > 0) {
                Audio audio = audios[0];
                voice = audio.getUrl() == null ? "" : audio.getUrl();
            }
            final String audioUrl = voice;
            showInfoWindow(point, snice_name, snice_image_url, audioUrl, campusTour);
        }
        return false;
    }

    PopupWindow mPopupWindow;

    /**
     * Builds a full-width popup 50 dp high under the title bar each time; the item label reflects
     * the mode passed in.
     */
    private void showTitleMenu(int showMode) {
        View titleLayout = this.findViewById(R.id.title_layout);
        View view = inflater.inflate(R.layout.my_school_guide_title_menu_layout, null);
        TextView visibleModeTv = (TextView) view.findViewById(R.id.switch_list_map);
        if (showMode == 0) {
            visibleModeTv.setText("切换列表");
        } else if (showMode == 1) {
            visibleModeTv.setText("切换地图");
        }

        TextView adminEnter = (TextView) view.findViewById(R.id.admin_enter);

        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(dp2px(50));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Gives the popup an empty bitmap background.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleLayout);
        }

        visibleModeTv.setOnClickListener(this);
        adminEnter.setOnClickListener(this);
        // The admin entry gets a click listener but is hidden here.
        adminEnter.setVisibility(View.GONE);
    }

    /**
     * The window view is anchored at the marker's position with a y offset of -50.
     */
    private void showInfoWindow(LatLng point, String snice_name, String snice_image_url, final String audioUrl, final CampusTour campusTour) {
        View view = inflater.inflate(R.layout.school_guide_info_window_layout, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        ImageView snice_icon = (ImageView) view.findViewById(R.id.snice_icon);
        TextView snice_name_tv = (TextView) view.findViewById(R.id.school_snice_name);
        ImageButton playButton = (ImageButton) view.findViewById(R.id.play_audio_button);
        snice_name_tv.setText(snice_name);

        // An empty image URL still goes through displayImage with the app's display options.
        ImageLoader.getInstance().displayImage(snice_image_url, snice_icon, App.getImageLoaderDisplayOpition());

        // With no audio URL the play button is hidden; onMarkerClick passes "" in that case.
        if (audioUrl.equals("")) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a new MusicPlayer for the tour's first audio URL.
                MusicPlayer musicPlayer = new MusicPlayer();
                musicPlayer.startPlay(audioUrl);
            }
        });

        snice_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intro screen receives only the tour's coordinates.
                Intent intent = new Intent(MyCollegeMapActivity.this, SchoolSniceIntroduceActivity.class);
                intent.putExtra("longitude", campusTour.getLongitude());
                intent.putExtra("latitude", campusTour.getLatitude());
                startActivity(intent);
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });

        // Both branches end with a new window at the point; when one is already open it is hidden
        // first.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(view, point, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        } else {
            infoWindow = new InfoWindow(view, point, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map hides an open info window.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Tapping a map POI also hides the info window and returns true.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        return true;
    }

    /**
     * The tag becomes the id query parameter; every shown caller passes "".
     */
    private void getMySchoolGuides(String tag) {

        // With no network it only shows a toast and returns, so no spinner is left running.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }
        // The spinner is stopped in both the failure and success callbacks.
        showProcess();

        RequestParams ajaxParams = HttpTools.getRequestParams();
        ajaxParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        ajaxParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        ajaxParams.addQueryStringParameter("id", tag);

        // The user id and token come from the app-wide AppConstants state, so a logged-in user is
        // assumed.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_SCHOOL_GUIDES, ajaxParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext, "获取导游失败，请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String content = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        if (json.has("body")) {
                            List<CampusTour> result = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), CampusTour.class);
                            // An empty or null result keeps the previous list and markers and only
                            // shows a toast.
                            if (result != null && result.size() > 0) {
                                campusTourList.clear();
                                campusTourList.addAll(result);
                                if (tourAdapter != null) {
                                    tourAdapter.notifyDataSetChanged();
                                }

                                // Recenters only while the center still equals the default
                                // literals; after the first recentering, refetches keep the
                                // current center.
                                if (centerLon == 108.990051 && centerLat == 34.253163) {
                                    // Takes the first tour's college and uses its getXxwd value as
                                    // latitude and getXxjd as longitude.
                                    CampusTourCollege college = campusTourList.get(0).getCollege();
                                    centerLat = college.getXxwd();
                                    centerLon = college.getXxjd();
                                    intiMapView(centerLat, centerLon);
                                }

                                // Clears old markers and rebuilds them with the current label
                                // state, so the rebuild matches the zoom.
                                mBaiduMap.clear();
                                addOverlaySync(isShowName);

                            } else {
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }
                        } else {
                            ToastUtil.showS(mContext, "没有数据哦，亲");
                        }
                    } else {
                        // A non-200 code shows that code together with the server message.
                        ToastUtil.showS(mContext, "访问错误：" + json.getInt("code") + "-" + json.getString("message"));
                    }
                } catch (Exception e) {
                    // Parse errors and any other exception in the branch end up here; the spinner
                    // is stopped again.
                    stopProcess();
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "解析数据发生异常");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Raising the generation makes mHandler ignore any markers a running worker thread posts
        // after this point.
        overlayGeneration++;
        // Empties the queue of marker messages before the map view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        super.onDestroy();
        if (receiver != null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * A single instance is used for both registration and unregistration.
     */
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();

    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)) {
                // Refetches with the same empty tag as onCreate, which clears and rebuilds the
                // markers on success.
                getMySchoolGuides("");
            }
        }
    }

    /**
     * Reads campusTourList directly, so notifyDataSetChanged after the in-place refill shows the
     * new data.
     */
    class CampusTourAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return campusTourList.size();
        }

        @Override
        public Object getItem(int i) {
            return campusTourList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup viewGroup) {
            // A recycled row is reused, but its child views are looked up again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.school_snice_cover_img);
            ImageView type_icon = (ImageView) convertView.findViewById(R.id.type_icon);
            TextView type_name = (TextView) convertView.findViewById(R.id.type_name);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            // The sort label is always hidden in this list.
            sort_tv.setVisibility(View.GONE);
            TextView name = (TextView) convertView.findViewById(R.id.school_snice_name);
            TextView create_time = (TextView) convertView.findViewById(R.id.publish_time);
            TextView comment_count = (TextView) convertView.findViewById(R.id.comment_count_tv);
            TextView show_college_tv = (TextView) convertView.findViewById(R.id.school_snice_college_name);
            // 设置数据
            String imageUrl = "";
            List<ImageContainer> iics = campusTourList.get(index).getImage();
            if (iics != null && iics.size() > 0) {
                ImageContainer imageContainer = iics.get(0);
                // When a first image exists but has no small version, imageUrl stays "".
                if (imageContainer.getSmall() != null) {
                    imageUrl = imageContainer.getSmall().getUrl();
                }
            }
            ImageLoader.getInstance().displayImage(imageUrl, imageView, App.getImageLoaderDisplayOpition());

            String typeIcon = campusTourList.get(index).getTypeIcon();
            if (!TextUtils.isEmpty(typeIcon)) {
                ImageLoader.getInstance().displayImage(typeIcon, type_icon, App.getImageLoaderDisplayOpition());
            } else {
                // Same fallback icon path as createMarkerIcon when the tour has no type icon.
                String url = Config.MEDIA_BASE_URL.replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(url, type_icon, App.getImageLoaderDisplayOpition());
            }
            String typeName = campusTourList.get(index).getTypeName();
            if (!TextUtils.isEmpty(typeName)) {
                type_name.setText(typeName);
            } else {
                // A missing type name shows a default label.
                type_name.setText("景色");
            }

            // A null tour name shows a default placeholder.
            name.setText(campusTourList.get(index).getName() == null ? "未知景区" : campusTourList.get(index).getName());
            create_time.setText(TimeUtils.getBeforeTimeFromNow(campusTourList.get(index).getCreateTime()));
            // The count is rendered in red through an HTML font tag, followed by the suffix text.
            comment_count.setText(Html.fromHtml("<font color='red'>" + campusTourList.get(index).getCommentCount() + "</font>条评论"));
            // The college name is looked up for every row, though it is shown only when collegeId
            // is null or empty.
            String showCollegeName = SelectCollegeActivity.getCollegeNameById(mContext, campusTourList.get(index).getCollegeId());
            if (collegeId == null || "".equals(collegeId)) {
                show_college_tv.setText(showCollegeName);
                show_college_tv.setVisibility(View.VISIBLE);
            }
            // 监听事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyCollegeMapActivity.this, SchoolSniceIntroduceActivity.class);
                    intent.putExtra("longitude", campusTourList.get(index).getLongitude());
                    intent.putExtra("latitude", campusTourList.get(index).getLatitude());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
