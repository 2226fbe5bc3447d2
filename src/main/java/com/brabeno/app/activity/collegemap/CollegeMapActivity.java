/*
 * Shows a college's campus tour spots either as markers on a Baidu map or as a list, and lets the
 * user filter them by type or keyword and open a spot's details. onCreate chooses between centring
 * on a known college and waiting for the user's location, then loads spots, types and campus
 * centres over HTTP with xUtils. Each spot load replaces the static campusTourList, clears the map
 * and redraws the markers through mHandler; the list adapter reads the same list. Zooming across
 * level 17 redraws the markers with or without name labels. A broadcast with the UPDATE_GUIDE
 * action reloads the spots, and onDestroy unregisters the receiver and the location listener.
 */
package com.brabeno.app.activity.collegemap;

import android.app.Dialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SetCenterCoordActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.CollegeCampuses;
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
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 校园地图主界面
 *
 */
public class CollegeMapActivity extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener , App.YDTLocationListener {
    /**
     * Holds the spots from the latest successful load in getAllCoords. The marker runnable and
     * CampusTourAdapter both read it by index, so it must be replaced or cleared before the map is
     * redrawn or the adapter is notified. It is static, so every instance of this activity shares
     * it.
     */
    public static List<CampusTour> campusTourList = new ArrayList<>();

    /**
     * Intent action that SchoolGuideUpdateReceiver reacts to by reloading the spots with the
     * current type filter.
     */
    public static String UPDATE_GUIDE = "update.school.guide";

    private Context mContext;
    private LayoutInflater inflater;

    // 百度地图组件
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MapStatus mapStatus;

    private Button myLocationBtn;//点击回到我的位置
    private Button schoolCenterBtn;//点击回到学校中心点

    /**
     * True while an info window opened by showInfoWindow is on the map. The close button uses it
     * to decide whether hideInfoWindow needs to be called.
     */
    private boolean isShow = false; // infowindow是否显示
    private InfoWindow infoWindow; // 信息窗口
    private String collegeId;
    private String collegeName;
    /**
     * 0 shows the map layout and 1 shows the list layout. The switch_list_map menu entry toggles
     * it, and showTitleMenu reads it to label that entry.
     */
    private int showMode = 0; //显示模式
    private RelativeLayout mapViewModeLayout;
    private RelativeLayout listViewModeLayout;
    private XListView xListView;
    CampusTourAdapter adapter;
    private Button addScenicButton;//发布
    /**
     * Default map centre. onCreate replaces each coordinate with the matching AppConstants value
     * when that value parses to a non-zero number, and a campus picked in
     * showChooseCenterCoordDialog replaces both. school_center_btn recentres on these values.
     */
    private double centerLat = 34.253163; //中心点纬度
    private double centerLon = 108.990051; //中心点经度
    public List<CampusTourType> campusTourTypeList = new ArrayList<>();

    /**
     * Campus centres returned by getCenterCoordByCollegeId. The switch_school_area menu entry
     * offers them again, and shows a toast when the list is empty.
     */
    private List<CollegeCampuses> centers = new ArrayList<>();//该校所有校区的中心点
    /**
     * The user's last reported position. Both values at 0 is treated as no position yet, so no
     * "me" marker is drawn.
     */
    private double myLat = 0;
    private double myLon = 0;
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();//刷新导游图的广播接收器
    /**
     * Whether the markers now on the map carry name labels. onMapStatusChangeFinish flips it at
     * zoom 17 and redraws, and the marker runnable reads this field when it builds each icon.
     */
    private boolean isShowName = false;//是否显示名称
    /**
     * Campuses offered by option 1 of showMenuDialog. When the list is empty, that option opens
     * the picker at the user's own college coordinates instead.
     */
    private List<CollegeCampuses> myCollegeCenters = new ArrayList<>();//用户发布到的校区数组
    private TypeAdapter typeAdapter = new TypeAdapter();
    /**
     * Id of the selected type, sent as typeId by getAllCoords. An empty value sends no type
     * filter.
     */
    private String type = "";
    private WarpGridView warpGridView;//分类GridView
    EditText mIvSearch;

    TextView title;
    PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_map_main_layout);
        mContext = this;
        // The receiver is registered first so that the unregisterReceiver call in onDestroy always
        // has a matching registration.
        registerReceiver();
        inflater = LayoutInflater.from(mContext);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        // initViews must run before the map and data calls below, because intiMapView uses
        // mBaiduMap and getAllCoords reads the text of mIvSearch.
        initViews();
        // With a college id, the map centres on the college at once, and the user's location only
        // adds the "me" marker. Without one, getLocation centres the map on the user and then
        // loads the spots.
        if(collegeId!=null&&!"".equals(collegeId)){
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);

            if(!"".equals(AppConstants.indexCollegeWD)) {
                // Double.parseDouble throws NumberFormatException on text that is not a number, so
                // AppConstants.indexCollegeWD must hold either a number or nothing. A parsed value
                // of 0 keeps the default latitude.
                double lat = Double.parseDouble(AppConstants.indexCollegeWD);
                if(0 != lat) {
                    centerLat = lat;
                }
            }

            if(!"".equals(AppConstants.indexCollegeJD)) {
                double lon = Double.parseDouble(AppConstants.indexCollegeJD);
                if(0 != lon) {
                    centerLon = lon;
                }
            }
            // The spots and the campus centres load in parallel. If the campus request returns
            // centres, its chooser can move the map away from this first centre.
            intiMapView(centerLat, centerLon);
            getAllCoords(type);
            getCenterCoordByCollegeId();
        }else{
            //增加定位监听器
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(CollegeMapActivity.this);
        }
        // The type list loads in both branches. getCollegeMapType sends collegeId as it is,
        // including when no college was passed.
        getCollegeMapType();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        ImageButton back_imgbtn = (ImageButton) findViewById(R.id.back_button);
        back_imgbtn.setVisibility(View.VISIBLE);
        back_imgbtn.setOnClickListener(this);

        title = (TextView) findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        // The title shows the college name when a college id was passed, and a fixed map title
        // otherwise.
        if (!(collegeId==null||"".equals(collegeId))) {
            title.setText(collegeName);
        } else {
            title.setText("校园地图");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);

        // The right button opens or closes the title menu popup built by showTitleMenu.
        ImageButton right_imgbtn = (ImageButton) findViewById(R.id.right_button);
        right_imgbtn.setVisibility(View.VISIBLE);
        right_imgbtn.setOnClickListener(this);

        // The button left of it shows the search icon and toggles the keyword box in onClick.
        ImageButton right_imgbtn_left = (ImageButton) findViewById(R.id.right_button_left);
        right_imgbtn_left.setVisibility(View.VISIBLE);
        right_imgbtn_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.location_search_image));
        right_imgbtn_left.setOnClickListener(this);
    }

    /**
     * 通过切换显示模式参数，展示对应的布局
     * @param mode
     */
    private void showModeBySwitch(int mode){
        // Map mode also shows the two recentre buttons, and list mode hides them. A mode other
        // than 0 or 1 changes nothing.
        switch (mode){
            case 0://地图模式
                mapViewModeLayout.setVisibility(View.VISIBLE);
                listViewModeLayout.setVisibility(View.GONE);
                myLocationBtn.setVisibility(View.VISIBLE);
                schoolCenterBtn.setVisibility(View.VISIBLE);
                break;
            case 1://列表模式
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
        // Names are drawn only from zoom 17.0 upward, and a redraw happens only when the zoom
        // crosses that line. For example, 16 to 17.5 redraws with labels, 17.5 to 18 does nothing,
        // and 17.5 to 15 redraws without labels.
        if (mapStatus.zoom >= 17.0f){
            if(!isShowName){
                // The old markers must be cleared before the redraw, or the labelled and
                // unlabelled icons would be stacked on top of each other.
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        }else {
            if(isShowName && (mapStatus.zoom < 17.0f)){
                mBaiduMap.clear();
                isShowName = false;
                addOverlaySync(isShowName);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mapViewModeLayout = (RelativeLayout) findViewById(R.id.mapview_mode_layout);
        listViewModeLayout = (RelativeLayout) findViewById(R.id.list_mode_layout);

        // 获取百度map
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        // 添加覆盖物的监听事件
        mBaiduMap.setOnMarkerClickListener(this);

        // 设置地图监听
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);

        addScenicButton = (Button) findViewById(R.id.add_scenic);
        addScenicButton.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.xlistview);
        // Pull-to-refresh and load-more are both off, because the list only shows what
        // getAllCoords last fetched.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setmColumnNumber(1);//设置为列表形式
        adapter = new CampusTourAdapter();
        xListView.setAdapter(adapter);
        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);
        myLocationBtn.setOnClickListener(this);
        schoolCenterBtn.setOnClickListener(this);
        //设置显示模式
        showModeBySwitch(showMode);
        if(collegeId==null||"".equals(collegeId)){
            schoolCenterBtn.setVisibility(View.GONE);
        }

        warpGridView = (WarpGridView)findViewById(R.id.type_gridView);
        warpGridView.setAdapter(typeAdapter);
        // Tapping a type filters the spots by it. Tapping the type that is already selected clears
        // the filter, and either way the spots are reloaded.
        warpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 再次点击取消按钮清空分类情况下的查询
                 */
                if(getGridViewLastSelectPosition() == position){
                    // Position -1 leaves every type cell unhighlighted in TypeAdapter.getView.
                    typeAdapter.setSelectedPosition(-1);
                    typeAdapter.notifyDataSetChanged();
                    type = "";
                }else {
                    typeAdapter.setSelectedPosition(position);
                    typeAdapter.notifyDataSetChanged();
                    // The position indexes campusTourTypeList, which is the same list TypeAdapter
                    // draws, so the id matches the tapped cell.
                    type = campusTourTypeList.get(position).getId();
                }
                //刷新校园地图
                getAllCoords(type);
            }
        });

        mIvSearch = (EditText)findViewById(R.id.iv_search);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. The keyword is read from the
                // box inside getAllCoords, together with the current type filter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden before the request is sent, so the refreshed map or
                    // list is not covered by it.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    getAllCoords(type);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 获取当前选中的分类Gridview位置
     * @return
     */
    private int getGridViewLastSelectPosition(){
        // Finds the index of the type whose id equals the current filter, or returns -1 when no
        // type matches. If several ids match, the last index wins.
        int position = -1;
        if(campusTourTypeList!=null&&campusTourTypeList.size()>0){
            for(int i=0;i<campusTourTypeList.size();i++){
                if(campusTourTypeList.get(i).getId().equals(type)){
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * 校园地图初始化
     */
    private void intiMapView(double lat,double lon) {
        // 定义Maker坐标点
        LatLng point = new LatLng(lat, lon);
        // 构建MapStatus
          mapStatus = new MapStatus.Builder().target(point).zoom(15.0f).build();
        // 构建MapStatusUpdate
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        // Every recentre uses zoom 15, which is below the label threshold, so
        // onMapStatusChangeFinish redraws the markers without names if they had names before.
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }



    /**
     * 同步方法添加校园覆盖物
     */
    private void addOverlaySync(boolean isShowName) {
        // A clear on the map also removes the "me" marker, so it is added back here whenever a
        // position is known.
        if (myLat != 0 || myLon != 0) {
            addMyOverlay(myLat, myLon);
        }
        // The runnable is posted to mHandler and runs on the thread that owns the handler. It then
        // queues one message per spot.
        mHandler.post(runnable);
    }

    /**
     * 校园地图异步刷新覆盖物线程用
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each spot becomes a marker whose icon is built from the spot's type icon and name.
            // Labels appear only when the isShowName field is true at the moment the runnable
            // runs.
            for (int i = 0; i < campusTourList.size(); i++) {
                //根据类型Icon动态获取Marker
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(createMarkerIcon(campusTourList.get(i).getTypeIcon(), campusTourList.get(i).getName(),isShowName));

                LatLng latLng = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());

                MarkerOptions oo = new MarkerOptions().position(latLng).icon(bitmapDescriptor)
                        .zIndex(9).draggable(false);

                Bundle bundle = new Bundle();
                bundle.putSerializable("campustour", campusTourList.get(i));
                // 通过Bundle对象携带数据
                Message msg = new Message();
                // Message code 100 is the only code that handleMessage acts on. obj carries the
                // marker options, and the data bundle carries the spot under the key "campustour".
                msg.what = 100;
                msg.setData(bundle);
                msg.obj = oo;
                mHandler.sendMessage(msg);
            }
        }
    };
    /**
     * 校园地图获取覆盖物线程使用
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message adds one spot marker. Its bundle becomes the marker's extra info, which
            // onMarkerClick uses to tell spot markers apart from the "me" marker.
            if (msg.what == 100) {
                MarkerOptions oo = (MarkerOptions) msg.obj;
                Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                marker.setExtraInfo(msg.getData());
            }
        }
    };

    /**
     * 添加"我"位置覆盖物
     * @param lat
     * @param lon
     */
    private void addMyOverlay(double lat, double lon) {

        // The "me" marker uses a fixed drawable and gets no extra info, so a click on it is
        // consumed without fetching any guide.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka_guide);

        LatLng latLng = new LatLng(lat, lon);

        MarkerOptions oo = new MarkerOptions().position(latLng).icon(bitmapDescriptor)
                .zIndex(9).draggable(false);

        Marker marker = (Marker) mBaiduMap.addOverlay(oo);

    }

    /**
     * 根据图标地址和标题内容生成点击标记View
     *
     * @param url 图标地址
     * @param title 标题内容
     */
    private View createMarkerIcon(String url,String title,boolean isShowName) {
        // The marker view is inflated here and its image is requested from ImageLoader. The icon
        // bitmap is set in the load callback, after this method has already returned.
        View markerView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
        final CircleImageView icon_iv = (CircleImageView) markerView.findViewById(R.id.type_iv);
        TextView name_tv = (TextView) markerView.findViewById(R.id.type_name_tv);
        //设置图标
        if(TextUtils.isEmpty(url)){
            // A spot without a type icon URL gets a fixed preset icon, built from
            // Config.MEDIA_BASE_URL with ":8080" removed. CampusTourAdapter uses the same fallback
            // for list rows.
            url = Config.MEDIA_BASE_URL.replace(":8080","")+"/preinstalled/campusmaptype/01.png";
        }
        // Only onLoadingComplete does anything. A failed or cancelled load leaves the layout's
        // default image in the circle.
        ImageLoader.getInstance().loadImage(url, App.getImageLoaderDisplayOpition(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                icon_iv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        //设置文字
        if (!TextUtils.isEmpty(title)) {
            name_tv.setText(title);
        } else {
            name_tv.setText("");
        }
        // The name is always set, as blank text when there is none, but it is shown only when
        // labels are on.
        if(isShowName) {
            name_tv.setVisibility(View.VISIBLE);
        }else {
            name_tv.setVisibility(View.GONE);
        }

        return markerView;
    }

    @Override
    public void onClick(View v) {

        // One handler serves the title buttons, the recentre buttons, the publish button and the
        // popup menu entries, because showTitleMenu sets this activity as their click listener.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.add_scenic:
                // Publishing needs a logged-in user. The permission check uses the logged-in
                // user's college, not the college shown on the map.
                if (checkUserState()) {
                    isCanPublishSchoolGuide(AppConstants.USERINFO.getCollegeId());//判断是否有发布权限
                }else {
                    startActivity(new Intent(this, com.brabeno.app.activity.LoginActivity.class));
                }

                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.titleTxt:
                Intent intent2 = new Intent(mContext,SelectCollegeActivity.class);
                intent2.putExtra("REQUESTFROM",600);
                startActivityForResult(intent2,11594);
                break;
            case R.id.right_button:
                // The popup is set to null after dismissal, so the next tap builds a new menu that
                // reflects the current showMode.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu(showMode);
                }
                break;
            case R.id.right_button_left:
                // Hiding the search box also empties it and reloads the spots, so a hidden keyword
                // never keeps filtering the results.
                if (mIvSearch.getVisibility() == View.VISIBLE) {
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearch.setText("");
                    getAllCoords(type);
                } else {
                    mIvSearch.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.my_location_btn:
                // If no location has arrived yet, myLat and myLon are both 0 and the map moves to
                // that coordinate.
                intiMapView(myLat, myLon);
                break;
            case R.id.school_center_btn:
                intiMapView(centerLat, centerLon);
                break;

            case R.id.admin_enter:
                // The admin entry needs login and the PUBLISH_CAMPUSTOUR_DELETE permission before
                // it opens SetCenterCoordActivity for this college. showTitleMenu hides this
                // entry.
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                //判断是否管理员
                if (!judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE)) {//无权限
                    showCustomToast("仅管理员可用");
                    return;
                }

                // Unlike the list/map toggle, these entries keep the mPopupWindow reference after
                // dismissing it. The right button then sees a window that is not showing and
                // builds a new menu.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                intent = new Intent(this, SetCenterCoordActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("collegeName",collegeName);
                startActivity(intent);
                break;
            case R.id.my_school_guide:
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The user's own spots screen opens with the current college id and name, which
                // may be null when no college was passed.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                intent = new Intent(this, MyCollegeMapActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("collegeName",collegeName);
                startActivity(intent);
                break;
            case R.id.switch_school_area:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // centers is filled only by getCenterCoordByCollegeId, so without a college this
                // always takes the toast branch.
                if(centers.size()>0){
                    showChooseCenterCoordDialog(centers);
                }else{
                    ToastUtil.showS(mContext, "无可切换坐标");
                }
                break;
            case R.id.switch_list_map:
                // The mode flips between 0 and 1, and the spots are reloaded so the newly shown
                // view starts from fresh data.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Only modes 0 and 1 are handled, so any other value leaves the layout unchanged.
                if(showMode==0){//地图->列表
                    showMode = 1;
                    showModeBySwitch(showMode);
                    getAllCoords(type);
                }else if(showMode == 1){//列表->地图
                    showMode = 0;
                    showModeBySwitch(showMode);
                    getAllCoords(type);
                }
                break;
        }
    }

    /**
     * 判断是否有发布权限
     */
    private void isCanPublishSchoolGuide(String collegeId) {
        // Publishing is allowed when any of three checks passes: the college permission with
        // argument 2, the PUBLISH_CAMPUSTOUR_CREATE_CAMPUS resource permission, or auth status 3.
        // Otherwise a toast explains that the user cannot do this.
        if (!checkUserState()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (CollegeParamsConfigActivity.checkCollegePermission(2) || judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS) || AppConstants.USERINFO.getAuthStatus() == 3) {
            showMenuDialog();
        }else {
            showCustomToast("非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
            return;
        }
    }

    /**
     * 弹出菜单
     */
    private void showMenuDialog() {
        // This is an action sheet with two choices, and both lead to AddCollegeMapPickMapActivity
        // for the logged-in user's college. Position 0 is the first listed choice and position 1
        // the second.
        new AlertView("选择操作", null, "取消", null, new String[]{"直接使用我的位置", "手动设置景点位置"},CollegeMapActivity.this, AlertView.Style.ActionSheet,  new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0://直接使用我的位置
                        // This choice starts the picker at the user's current position and sets
                        // isMyLoc to true. The coordinates are both 0 if no location has arrived
                        // yet.
                        Intent intent = new Intent(CollegeMapActivity.this, AddCollegeMapPickMapActivity.class);
                        intent.putExtra("centerLat", myLat);
                        intent.putExtra("centerLon", myLon);
                        intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                        intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                        intent.putExtra("isMyLoc",true);
                        startActivity(intent);
                        break;
                    case 1://手动设置景点位置
                        // The picker opens on a chosen campus when myCollegeCenters has entries,
                        // and otherwise on the college coordinates from getXxwd and getXxjd.
                        if(myCollegeCenters.size()>0){
                            showChooseCampusDialog(myCollegeCenters);
                        }else{
                            Intent intent2 = new Intent(CollegeMapActivity.this, AddCollegeMapPickMapActivity.class);
                            intent2.putExtra("centerLat", AppConstants.USERINFO.getCollege().getXxwd());
                            intent2.putExtra("centerLon", AppConstants.USERINFO.getCollege().getXxjd());
                            intent2.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                            intent2.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                            startActivity(intent2);
                        }
                        break;
                }
            }
        }).show();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Spot markers carry the bundle set in handleMessage. Any marker without one, such as the
        // "me" marker, is consumed here with no request.
        if (marker != null) {
            if (marker.getExtraInfo() == null) {
                return true;
            }

            //点击覆盖物，获取导游图信息

            getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude);
        }
        // The guide is looked up by the marker's position, so the info window is later anchored on
        // that exact point. false is returned so that the click is not reported as consumed.
        return false;
    }

    private void showTitleMenu(int showMode) {
        View moreView;
        TextView schoolAreaTv;
        TextView myGuideTv;
        TextView adminEnterTv;
        TextView switchListMapTv;
        // A new popup is inflated on every call. The toggle entry's text follows the given mode:
        // "切换列表" in map mode and "切换地图" in list mode.
        View title_layout = findViewById(R.id.title_layout);
        moreView = inflater.inflate(R.layout.school_guide_title_menu_layout, null);
        schoolAreaTv = (TextView) moreView.findViewById(R.id.switch_school_area);
        switchListMapTv = (TextView) moreView.findViewById(R.id.switch_list_map);
        switch (showMode){
            case 0:
                switchListMapTv.setText("切换列表");
                break;
            case 1:
                switchListMapTv.setText("切换地图");
                break;
        }

        myGuideTv = (TextView) moreView.findViewById(R.id.my_school_guide);
        adminEnterTv = (TextView) moreView.findViewById(R.id.admin_enter);
        mPopupWindow = new PopupWindow(moreView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a college the campus entry is hidden, and the popup gets a fixed height of 100
        // dp instead of wrapping its content.
        if (collegeId == null || "".equals(collegeId)) {
            mPopupWindow.setHeight(dp2px(100));
        } else {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // A PopupWindow built just above is not yet showing, so this call always shows it below
        // title_layout.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(title_layout);
        }

        schoolAreaTv.setOnClickListener(this);
        switchListMapTv.setOnClickListener(this);
        myGuideTv.setOnClickListener(this);
        adminEnterTv.setOnClickListener(this);

        if (collegeId == null || "".equals(collegeId)) {
            schoolAreaTv.setVisibility(View.GONE);
        }

        // The admin entry is hidden on every build, so the admin_enter case in onClick is not
        // reached from this menu.
        adminEnterTv.setVisibility(View.GONE);
        myGuideTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示信息窗口
     */
    private void showInfoWindow(LatLng latLng, String name, String snickIconUrl, String snickVoice, CampusTour campusTour) {
        // Builds a window for one spot, with its name, icon, optional audio button and close
        // button, and anchors it 50 pixels above the given point with the -50 offset. The spot is
        // passed so that tapping the icon opens its introduction.
        View drop_layout = inflater.inflate(R.layout.school_guide_info_window_layout, null);
        ImageView close_button = (ImageView) drop_layout.findViewById(R.id.close_btn);
        ImageView snickIcon = (ImageView) drop_layout.findViewById(R.id.snice_icon);
        TextView snickNameTv = (TextView) drop_layout.findViewById(R.id.school_snice_name);
        ImageButton playAudio = (ImageButton) drop_layout.findViewById(R.id.play_audio_button);

        snickNameTv.setText(name);
        if (TextUtils.isEmpty(snickIconUrl)) {
            snickIcon.setImageResource(R.drawable.add_daoyou_image_bg);
        } else {
            ImageLoader.getInstance().displayImage(snickIconUrl, snickIcon, App.getImageLoaderDisplayOpition());
        }
        // The voice argument must not be null, because equals is called on it.
        // getFirstSchoolGuideByCoord passes an empty string when the spot has no audio, and the
        // play button is hidden in that case.
        if (snickVoice.equals("")) {
            playAudio.setVisibility(View.GONE);
        }else{
            playAudio.setVisibility(View.VISIBLE);
        }

        playAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a new MusicPlayer and starts playback of the voice URL.
                MusicPlayer player = new MusicPlayer();
                player.startPlay(snickVoice);
            }
        });
        snickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The introduction screen receives only the spot's coordinates.
                Intent intent = new Intent(CollegeMapActivity.this, CollegeMapIntroduceActivity.class);
                intent.putExtra("longitude", campusTour.getLongitude());
                intent.putExtra("latitude", campusTour.getLatitude());
                startActivity(intent);
            }
        });
        // 设置监听事件关闭窗口
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button hides the window only when isShow says one is open.
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });
        // An open window is hidden before the new one is shown, so at most one info window is on
        // the map. Both branches end with isShow true.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
            isShow = false;
            // 设置窗口显示位置，高度偏移量
            infoWindow = new InfoWindow(drop_layout, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        } else {
            infoWindow = new InfoWindow(drop_layout, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }

    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map or on a map POI hides the open info window. The POI handler returns
        // true, so that tap counts as handled.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        return true;
    }

    /**
     * 获取该校园中心点坐标
     */
    private void getCenterCoordByCollegeId() {
        // Loads the college's campuses, with caching off so that edited centres show at once. A
        // non-empty answer opens the campus chooser right away.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CAMPUSES_BY_COLLEGE_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            // This replaces the centers field, so the switch_school_area menu
                            // entry later offers the same campuses.
                            centers = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), CollegeCampuses.class);
                            if (centers != null && centers.size() > 0) {
                                // Only the first five campuses are listed, as
                                // showChooseCenterCoordDialog caps the choices at 5.
                                showChooseCenterCoordDialog(centers);//弹出列表对话框选择坐标
                            }
                        } else {
                            ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问出现错误：" + jsonObject.getInt("code"));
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
     * 获取该校园的校园地图类型
     */
    private void getCollegeMapType() {
        // Loads the spot types, with the count of spots for each type. When the list is non-empty,
        // the type grid, which is hidden until then, is made visible.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MAP_TYPE_WITH_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            // TypeAdapter reads the campusTourTypeList field directly, so
                            // assigning the new list and notifying the adapter is enough to redraw
                            // the grid.
                            campusTourTypeList = JSONBuilder.getBuilder().
                                    jsonToObjects(jsonObject.getString("body"), CampusTourType.class);
                            if (campusTourTypeList != null && campusTourTypeList.size() > 0) {
                                typeAdapter.notifyDataSetChanged();
                                warpGridView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问出现错误：" + jsonObject.getInt("code"));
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
     * 弹出选择中心点坐标列表
     */
    private void showChooseCenterCoordDialog(List<CollegeCampuses> centers) {
        // At most five choices are listed. For example, seven campuses give entries 0 to 4, and
        // picking entry 2 centres the map on centers.get(2).
        int length = 5;
        if (centers.size() <= 5) {
            length = centers.size();
        }
        String[] s = new String[length];
        for (int i = 0; i < length; i++) {
            s[i] = centers.get(i).getXqmc();
        }
        AlertView alertView = new AlertView("请选择操作", null, "取消", null, s,CollegeMapActivity.this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position -1 is the cancel entry, which only closes the sheet. Any other
                        // position indexes the same list that produced the labels.
                        if (position == -1) {
                            ((AlertView) o).dismiss();
                        } else {
                            //根据所点击的条目改变centerLat,centerLon
                            CollegeCampuses center = centers.get(position);
                            // Both fields are updated before the map moves, so school_center_btn
                            // later returns to the chosen campus.
                            centerLon = center.getXqjd();
                            centerLat = center.getXqwd();
                            intiMapView(centerLat, centerLon);
                        }

                    }
                });
        alertView.show();
    }


    /**
     * 弹出校区选择
     */
    private void showChooseCampusDialog(final List<CollegeCampuses> centers) {
        // Lists every campus, with no cap, in a dialog that cannot be cancelled by touching
        // outside or pressing back. Its cancel button is hidden, so the dialog closes only after a
        // campus is picked.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dropList = inflater.inflate(R.layout.dropdown_list_view, null);
        ((TextView) dropList.findViewById(R.id.dropdown_title)).setText("请选择校区");
        TextView cancelBtn = ((TextView) dropList.findViewById(R.id.cancel_btn));
        cancelBtn.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(
                dropList,
                new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        String[] strins = new String[centers.size()];
        for (int i = 0; i < centers.size(); i++) {
            strins[i] = centers.get(i).getXqmc();
        }
        ListView dropdown = (ListView) dropList.findViewById(R.id.dropdown_list);
        dropdown.setAdapter(new ArrayAdapter<String>(mContext, R.layout.dropdown_list_item, strins));
        dropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取被点击的校区
                // 1、具备坐标、跳转至新建景点页面;2、不具备坐标，提醒联系管理员进行设置
                CollegeCampuses center = centers.get(position);
                // These locals shadow the centerLat and centerLon fields, so picking a campus here
                // does not move the map's saved centre.
                double centerLon = center.getXqjd();
                double centerLat = center.getXqwd();
                // A campus with both coordinates at 0 counts as having no centre. The user sees a
                // toast instead of the picker, and the dialog still closes.
                if (centerLon == 0 && centerLat == 0) {//不具备坐标
                    ToastUtil.showS(mContext, "该校区无中心点坐标，请联系管理员");
                } else {//具备坐标
                    //跳转
                    Intent intent = new Intent(CollegeMapActivity.this, AddCollegeMapPickMapActivity.class);

                    intent.putExtra("centerLat", centerLat);
                    intent.putExtra("centerLon", centerLon);
                    intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                    intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载校园地图数据
     */
    private void getAllCoords(String typeId) {
        // Fetches the spots that match the current college, type and keyword. An empty result
        // clears the map and the list, while a missing body leaves the previous results in place.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        // The user id is read from AppConstants.USERINFO without any login check, so that object
        // must exist before any load starts.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (collegeId != null && !"".equals(collegeId)) {
            params.addQueryStringParameter("collegeId", collegeId);
        }

        if(!TextUtils.isEmpty(typeId)){
            params.addQueryStringParameter("typeId", typeId);
        }
        // The keyword comes straight from the search box, so a query typed but not submitted still
        // applies to reloads from type taps, mode switches or broadcasts.
        String key = mIvSearch.getText().toString();
        if(!TextUtils.isEmpty(key)){
            params.addQueryStringParameter("search", key);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MAP_BY_CID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            List<CampusTour> tours = JSONBuilder.getBuilder().
                                    jsonToObjects(jsonObject.getString("body"), CampusTour.class);
                            if (tours != null && tours.size() > 0) {
                                // The list is replaced before the clear and redraw, because the
                                // marker runnable and the adapter both read campusTourList.
                                campusTourList = tours;
                                mBaiduMap.clear();
                                addOverlaySync(isShowName);
                                adapter.notifyDataSetChanged();
                            }else{
                                // The shared list is cleared here rather than replaced, and the
                                // "me" marker is added back because mBaiduMap.clear removed it.
                                campusTourList.clear();
                                mBaiduMap.clear();
                                if (myLat != 0 || myLon != 0) {
                                    addMyOverlay(myLat, myLon);
                                }
                                adapter.notifyDataSetChanged();
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }

                        } else {
                            ToastUtil.showS(mContext, "没有数据哦，亲");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问错误：" + jsonObject.getInt("code") + "-" + jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "解析数据发生异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "获取地图数据失败，请重试");
            }
        });
    }

    /**
     * 根据坐标获取首要导游信息
     */
    private void getFirstSchoolGuideByCoord(double lat, double lon) {
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }
        // The progress indicator is stopped in both callbacks. The early return above happens
        // before it is shown.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("longitude", "" + lon);
        params.addQueryStringParameter("latitude", "" + lat);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_FIRST_SCHOOL_GUIDE_BY_COORD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            CampusTour tour = JSONBuilder.getBuilder().
                                    jsonToObject(jsonObject.getString("body"), CampusTour.class);
                            if(tour!=null) {
                                String name = tour.getName();
                                // The icon URL is the small image of the spot's first image entry.
                                // It stays empty, which shows the default artwork, when any part
                                // of that chain is missing.
                                String iconUrl = "";
                                List<ImageContainer> imagelist = tour.getImage();
                                if (imagelist != null && imagelist.size() > 0) {
                                    ImageContainer container = imagelist.get(0);
                                    if(container!=null && container.getSmall()!=null && container.getSmall().getUrl()!=null){
                                        iconUrl = container.getSmall().getUrl();
                                    }
                                }
                                // The voice URL comes from the first audio entry, with an empty
                                // string as the fallback, so showInfoWindow never receives null.
                                String voice = "";
                                Audio[] audios = tour.getVoice();
                                if (audios != null && audios.length > 0) {
                                    if (audios[0] != null && audios[0].getUrl() != null) {
                                        voice = audios[0].getUrl();
                                    }
                                }
                                // The window is anchored on the clicked marker's coordinates, not
                                // on the coordinates returned in the tour.
                                showInfoWindow(new LatLng(lat, lon), name, iconUrl, voice, tour);
                            }else{
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }

                        } else {
                            ToastUtil.showS(mContext, "没有数据哦，亲");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问错误：" + jsonObject.getInt("code") + "-" + jsonObject.getString("message"));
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

    /**
     * 获取当前位置
     */
    @Override
    public void getLocation(BDLocation bdLocation) {
        // A null location is ignored, so the "me" marker waits for the next location report.
        if(bdLocation==null){
        }else{
            // With a college, the location only updates the "me" marker, because onCreate has
            // already centred the map and loaded the spots.
            if (collegeId != null && !"".equals(collegeId)) {
                myLat = bdLocation.getLatitude();
                myLon = bdLocation.getLongitude();
                addMyOverlay(myLat, myLon);
            }else{
                // Without a college, each location report recentres the map on the user, redraws
                // the "me" marker and reloads the spots.
                myLat = bdLocation.getLatitude();
                myLon = bdLocation.getLongitude();
                intiMapView(myLat, myLon);
                addMyOverlay(myLat, myLon);
                getAllCoords(type);
            }
        }
    }

    /**
     * 根据点获取地址
     *
     * @param latLng
     */
    private void getAddress(LatLng latLng, final TextView addressTv) {
        // A new reverse geocoder is created per call. The result arrives asynchronously and is
        // written into the given TextView if it still shows this point.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        // The point is stored as the view's tag, and the callback compares it by reference. If a
        // recycled list row has since been given another point, the stale address is dropped.
        addressTv.setTag(latLng);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The geocoder is destroyed as soon as its one answer arrives, whether or not the
                // answer is used.
                geoCoder.destroy();
                if (addressTv.getTag() != latLng) {
                    return;
                }
                ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                // The address is the province, city, district and street of the answer, joined
                // with no separators.
                String address = addressComponent.province + addressComponent.city + addressComponent.district + addressComponent.street;
                addressTv.setText(address);
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        });

        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Both actions are registered, but onReceive acts only on UPDATE_GUIDE, so the login
        // action reaches the receiver and is ignored.
        filter.addAction(UPDATE_GUIDE);
        filter.addAction("login_in_success_action");
        registerReceiver(receiver, filter);
    }

    /**
     * Adapter for list mode, backed by the shared campusTourList. getItemId returns the row
     * position.
     */
    class CampusTourAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return campusTourList.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTourList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are reused when possible, so every field below is set again for each
            // position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
            }
            ImageView school_snice_cover_img = (ImageView) convertView.findViewById(R.id.school_snice_cover_img);
            ImageView type_icon = (ImageView) convertView.findViewById(R.id.type_icon);
            TextView type_name = (TextView) convertView.findViewById(R.id.type_name);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView school_snice_name = (TextView) convertView.findViewById(R.id.school_snice_name);
            TextView publish_time = (TextView) convertView.findViewById(R.id.publish_time);
            TextView comment_count_tv = (TextView) convertView.findViewById(R.id.comment_count_tv);
            TextView school_snice_college_name = (TextView) convertView.findViewById(R.id.school_snice_college_name);
            TextView like_count_tv = (TextView) convertView.findViewById(R.id.like_count_tv);
            TextView adress_tv = (TextView) convertView.findViewById(R.id.adress_tv);

            // The cover uses the small version of the first image. With no image, an empty URL is
            // passed to ImageLoader.
            String iconUrl = "";
            List<ImageContainer> images = campusTourList.get(position).getImage();
            if (images != null && images.size() > 0) {
                if (images.get(0).getSmall() != null) {
                    iconUrl = images.get(0).getSmall().getUrl();
                }
            }
            ImageLoader.getInstance().displayImage(iconUrl, school_snice_cover_img, App.getImageLoaderDisplayOpition());

            //根据类型显示图标
            String typeIconUrl = campusTourList.get(position).getTypeIcon();
            // A missing type icon falls back to the same preset icon as the map markers, and a
            // missing type name falls back to "景色".
            if(!TextUtils.isEmpty(typeIconUrl)){
                ImageLoader.getInstance().displayImage(typeIconUrl, type_icon, App.getImageLoaderDisplayOpition());
            }else{
                String imagePath = Config.MEDIA_BASE_URL.replace(":8080","")+"/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(imagePath, type_icon, App.getImageLoaderDisplayOpition());
            }

            //隐藏排序
            sort_tv.setVisibility(View.INVISIBLE);

            //显示点赞数量
            like_count_tv.setText(campusTourList.get(position).getLikeCount()+"");

            String typeName = campusTourList.get(position).getTypeName();
            if(!TextUtils.isEmpty(typeName)){
                type_name.setText(typeName);
            }else{
                type_name.setText("景色");
            }

            school_snice_name.setText(campusTourList.get(position).getName()==null ? "未知景区" : campusTourList.get(position).getName());
            publish_time.setText(TimeUtils.getBeforeTimeFromNow(campusTourList.get(position).getCreateTime()));
            comment_count_tv.setText(Html.fromHtml("<font color='red'>" + campusTourList.get(position).getCommentCount() + "</font>条评论"));
            String collegeName = SelectCollegeActivity.getCollegeNameById(mContext, campusTourList.get(position).getCollegeId());
            // The college name is shown only when the screen is not tied to one college, since
            // every row would otherwise repeat the title.
            if (collegeId == null || "".equals(collegeId)) {//未指定学校时才显示该校名称
                school_snice_college_name.setText(collegeName);
                school_snice_college_name.setVisibility(View.VISIBLE);
            }
            // The address is filled in asynchronously by getAddress, and the view's tag makes sure
            // a reused row keeps only the answer for its current spot.
            getAddress(new LatLng(campusTourList.get(position).getLatitude(), campusTourList.get(position).getLongitude()), adress_tv);
            //设置地址
            adress_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到查看地址页面
                    Intent intent = new Intent(context, ShowAddressActivity.class);
                    double lon = campusTourList.get(position).getLongitude();
                    double lat = campusTourList.get(position).getLatitude();
                    String title = "查看位置";
                    String name = campusTourList.get(position).getName();
                    intent.putExtra("title", title);
                    intent.putExtra("name", name);
                    intent.putExtra("longitude", lon);
                    intent.putExtra("latitude", lat);

                    startActivity(intent);
                }
            });

            // Tapping a row opens the spot's introduction with its coordinates, just as tapping
            // the icon in the map's info window does.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CollegeMapActivity.this, CollegeMapIntroduceActivity.class);
                    intent.putExtra("longitude", campusTourList.get(position).getLongitude());
                    intent.putExtra("latitude", campusTourList.get(position).getLatitude());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
    @Override
    protected void onDestroy() {
        // The receiver and the location listener are removed first, so no broadcast or location
        // report can reload data during teardown.
        unregisterReceiver(receiver);
        App.getInstance().removeYDTLocationListener(this);
        // Marker messages still queued must be dropped before the map view is destroyed, because
        // handleMessage adds overlays to mBaiduMap.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 类型适配器
     */
    class TypeAdapter extends BaseAdapter {
        /**
         * Index of the highlighted type, or -1 for none. The grid's click listener sets it, and
         * getView compares it with each position.
         */
        private int selectPosition = -1;
        @Override
        public int getCount() {
            return campusTourTypeList.size();
        }

        @Override
        public Object getItem(int i) {
            return campusTourTypeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setSelectedPosition(int position){
            selectPosition = position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.college_map_type_item_layout, null);
            }
            TextView typeNameTv = (TextView) view.findViewById(R.id.type_name_tv);
            TextView countText = (TextView) view.findViewById(R.id.type_count_text);
            CampusTourType campusTourType = campusTourTypeList.get(i);
            typeNameTv.setText(campusTourType.getName());
            // The selected type gets the orange background, and all others get gray.
            if(selectPosition == i){
                typeNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
            }else{
                typeNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_gray));
            }
            countText.setText("" + campusTourType.getCount());
            // The count badge is shown only for a positive count. For example, a count of 0 hides
            // it and a count of 3 shows "3".
            if(campusTourType.getCount()>0){
                countText.setVisibility(View.VISIBLE);
            }else{
                countText.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * 接收导游图信息发生改变的广播
     */
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload keeps the current type filter and reads the keyword from the search box.
            if (intent.getAction().equals(UPDATE_GUIDE)) {//收到广播重新查询导游图数据
                Log.i("更新校园地图广播", "更新校园地图广播");
                getAllCoords(type);
            }
        }
    }


}
