/*
 * Shows the signed-in user's campus tour spots in one of two modes: as markers on a BaiduMap, or
 * as rows in an XListView. A title-bar popup menu switches between the modes. On creation it reads
 * the college id and name from the launching intent, animates the map to default coordinates and
 * fetches the user's tours over HTTP. Each fetch that returns a non-empty list replaces
 * campusTourList, may recentre the map on the first tour's college, clears the map and rebuilds
 * the markers. Marker views are built on a worker thread and handed to a main-thread Handler,
 * which drops any message whose generation number is no longer current. A broadcast carrying the
 * update-guide action triggers a fresh fetch until the activity is destroyed.
 */
package com.brabeno.app.activity;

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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourCollege;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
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
 * The activity is its own listener for map status changes, marker and map taps, view clicks and
 * XListView events; both XListView pull gestures are disabled in initViews.
 */
public class MySchoolGuideActivity extends NormalActivity implements
        BaiduMap.OnMapStatusChangeListener, View.OnClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, XListView.IXListViewListener {

	/**
	 * Set to this activity in onCreate before anything else reads it; the adapter, toasts and the
	 * network check all use it.
	 */
	private Context mContext;

    private String collegeId;                   // 学校id
    private String collegeName;                 // 学校名

    private RelativeLayout mapViewModeLayout;   // 地图模式布局
    private RelativeLayout listViewModeLayout;  // 列表模式布局
    private XListView xListView;
	private MapView mMapView;
	/**
	 * Obtained from mMapView in initViews; every marker, info window and camera change goes
	 * through it, so it must exist before intiMapView runs or a fetch result arrives.
	 */
	private BaiduMap mBaiduMap;

    /**
     * Created once in onCreate and shared by the adapter rows, the title menu and the info window.
     */
    private LayoutInflater inflater;

	private ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
	/**
	 * Holds the info window most recently shown; each marker tap replaces it.
	 */
	private InfoWindow infoWindow;
	/**
	 * Tracks whether an info window is on the map, so a new marker tap hides the old one first and
	 * the close button hides only when one is open.
	 */
	private boolean isShow = false;
	/**
	 * Camera state last applied by intiMapView; onMapStatusChangeFinish takes its own MapStatus
	 * parameter of the same name, which shadows this field there.
	 */
	private MapStatus ms;

	private int showMode = 0;                    // 0 为地图模式，1为列表模式
	private double centerLat = 34.253163 ;      // 中心点纬度
	private double centerLon = 108.990051;      // 中心点经度

    /**
     * Backing list for both modes: the adapter reads it directly, and addOverlaySync copies it
     * before building markers. It is cleared and refilled only by a non-empty fetch result.
     */
    private List<CampusTour> campusTourList = new ArrayList<>();
    /**
     * Incremented by every addOverlaySync call and by onDestroy; each marker message carries the
     * value it was built under, and mHandler drops it once the value has moved on, e.g. a message
     * tagged 3 is ignored after a zoom change has started build 4.
     */
    private int overlayGeneration = 0;
    private List<CampusTourSchoolCenter> centers = new ArrayList<>();
    private boolean isShowName = false;                        // 是否显示Marker的名称

    private Button addScenicButton;                              // 添加景点按钮

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();

    TextView title;
    /**
     * Title menu popup; when it is null or not showing, the next right-button tap builds and shows
     * a new one.
     */
    PopupWindow mPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews must obtain mBaiduMap before intiMapView animates it, and the
		// fetch starts last so its callback finds the map and list ready.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_guide_main_layout);
        mContext = this;
        registerReceiver();

        inflater = LayoutInflater.from(mContext);
        // May be null when the launcher omits it; the list rows then show each tour's college
        // name.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");

        initTitle();
        initViews();
        intiMapView(centerLat, centerLon);
        getMySchoolGuides("");
	}

    /**
     * Listens only for SchoolGuideActivity.UPDATE_GUIDE, so other screens can ask this one to
     * reload its tours.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SchoolGuideActivity.UPDATE_GUIDE);
        registerReceiver(receiver, filter);
    }


    /**
     * Routes both title buttons to onClick, the left one finishing the activity and the right one
     * toggling the menu, and sets the fixed title text.
     */
    private void initTitle(){
        ImageButton mButton = (ImageButton) findViewById(R.id.left_button);
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(this);

        title = (TextView)findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("我的景点");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);

        ImageButton rightButton = (ImageButton)findViewById(R.id.right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    // 地图和列表根据点击切换按钮的不同而显示不同模式的布局
    private void showModeBySwitch(int showMode){

        // Values other than 0 and 1 change nothing, leaving both layouts as they were.
        switch (showMode){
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

	/**
	 * Hides the location and school-centre buttons of the shared layout and registers this
	 * activity for marker, click and status events. It gives the list one column with no pull
	 * gestures, then shows the map layout because showMode starts at 0.
	 */
	private void initViews(){
        findViewById(R.id.my_location_btn).setVisibility(View.GONE);
        findViewById(R.id.school_center_btn).setVisibility(View.GONE);

        mapViewModeLayout = (RelativeLayout)findViewById(R.id.mapview_mode_layout);
        listViewModeLayout = (RelativeLayout)findViewById(R.id.list_mode_layout);

        // 地图模式
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);

        addScenicButton = (Button)findViewById(R.id.add_scenic);
        addScenicButton.setOnClickListener(this);

        // 列表模式
        xListView = (XListView) findViewById(R.id.xlistview);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setmColumnNumber(1);

        // 默认的显示模式是地图
        showModeBySwitch(showMode);

	}

	private void intiMapView(double latitude, double longtude) {
		// Zoom 16 is below the label threshold of 18 checked in onMapStatusChangeFinish, so
		// markers start without names.
		ms = new MapStatus.Builder().target(new LatLng(latitude, longtude))
				.zoom(16).build();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	/**
	 * Rebuilds markers only when the zoom crosses 18 in either direction; isShowName remembers the
	 * current side, so panning or zooming within one side leaves the markers alone. For example,
	 * going from 17.5 to 18.2 clears the map and rebuilds with names, while going from 18.2 to 19
	 * does nothing.
	 */
	@Override
	public void onMapStatusChangeFinish(MapStatus ms) {
        // 缩放级别达到18及以上时显示Marker的名称
        if(ms.zoom >= 18){
            if(!isShowName){
                // Clearing first removes the old markers so the relabelled set does not stack on
                // top of them.
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        }else {
            if(isShowName){
                if (ms.zoom < 18) {
                    mBaiduMap.clear();
                    isShowName = false;
                    addOverlaySync(isShowName);
                }
            }
        }
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

	}

    /**
     * Builds one marker per tour on a new background thread, because createMarkerIcon loads images
     * synchronously, and posts each MarkerOptions to mHandler, which adds it on the main thread.
     * Callers clear the map first; the generation taken here lets a later call or onDestroy cancel
     * markers still in flight.
     */
    private void addOverlaySync(final boolean isShow){
        final int generation = ++overlayGeneration;
        // A snapshot, so a later fetch that clears and refills campusTourList cannot change the
        // list while the thread walks it.
        final List<CampusTour> tours = new ArrayList<>(campusTourList);
        new Thread(){
            @Override
            public void run() {
                Message msg;
                MarkerOptions options;
                // 添加景点Marker
                for (int i = 0; i < tours.size(); i++){
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromView(createMarkerIcon(tours.get(i).getTypeIcon(), tours.get(i).getName(), isShow));
                    LatLng latLng = new LatLng(tours.get(i).getLatitude(), tours.get(i).getLongitude());
                    options = new MarkerOptions()
                            .position(latLng)  //设置marker的位置
                            .icon(bitmap)  //设置marker图标
                            .zIndex(9)  //设置marker所在层级
                            .draggable(false);  //设置手势拖拽
                    // The tour travels in the message bundle and becomes the marker's extra info,
                    // which onMarkerClick reads back under the same key.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("campustour", tours.get(i));
                    msg = new Message();
                    msg.what = 100;
                    msg.arg1 = generation;
                    msg.setData(bundle);
                    msg.obj = options;
                    // Each message is due 100 ms after it is posted; tours are posted in list
                    // order.
                    mHandler.sendMessageDelayed(msg, 100);
                }
            }
        }.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch mBaiduMap. Only what
     * 100 is handled, and skipping stale generations keeps a slow earlier build from adding
     * duplicate markers after the map was cleared.
     */
    Handler mHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    if (msg.arg1 != overlayGeneration) {
                        break;
                    }
                    MarkerOptions ooA = (MarkerOptions) msg.obj; //参数设置类
                    Marker mMarkerA = (Marker) mBaiduMap.addOverlay(ooA); //Marker生成器
                    // Attaching the bundle is what lets onMarkerClick recover the CampusTour
                    // behind this marker.
                    mMarkerA.setExtraInfo(msg.getData());
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread of addOverlaySync, since loadImageSync blocks until the icon is
     * loaded. A tour without a type icon gets a preset image under the media base URL, with
     * ':8080' removed. A null or empty name becomes empty text, and the label is visible only when
     * isShow is true.
     */
    private View createMarkerIcon(String typeIcon, String typeName, boolean isShow){
        View view = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout,null);
        CircleImageView imageView = (CircleImageView)view.findViewById(R.id.type_iv);
        TextView typeNameTv = (TextView)view.findViewById(R.id.type_name_tv);

        if(!TextUtils.isEmpty(typeIcon)){
            ImageLoader imageLoader = ImageLoader.getInstance();
            Bitmap bitmap = imageLoader.loadImageSync(typeIcon, App.getImageLoaderDisplayOpition());
            imageView.setImageBitmap(bitmap);
        }else {
            String url = Config.MEDIA_BASE_URL.replace(":8080","");
            String imgName = "/01.png";
            String defaultImage = url + "/preinstalled/campusmaptype" + imgName;

            ImageLoader imageLoader = ImageLoader.getInstance();
            Bitmap bitmap = imageLoader.loadImageSync(defaultImage, App.getImageLoaderDisplayOpition());
            imageView.setImageBitmap(bitmap);
        }

        if(!TextUtils.isEmpty(typeName)){
            typeNameTv.setText(typeName);
        }else {
            typeNameTv.setText("");
        }

        if(isShow){
            typeNameTv.setVisibility(View.VISIBLE);
        }else {
            typeNameTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Handles taps from the title buttons, the add-scenic button and the popup's switch entry, all
     * registered with this activity as listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_scenic:
                isCanPublishSchoolGuide(collegeId);
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                // A second right-button tap closes the open menu instead of stacking another
                // popup.
                if(mPopupWindow != null && mPopupWindow.isShowing())
                {
                    mPopupWindow.dismiss();
                    mPopupWindow =null;
                }
                else
                {
                    showTitleMenu(showMode);
                }
                break;
            case R.id.switch_list_map:         // 切换地图或者列表显示
                // Only dismissed, not nulled; the next right-button tap finds it not showing and
                // builds a new one.
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                if(showMode == 0){
                    showMode = 1;
                    showModeBySwitch(showMode);
                    // A fresh adapter is set each time list mode is entered, so the rows reflect
                    // campusTourList as it stands at that moment.
                    CampusTourAdapter campusTourAdapter = new CampusTourAdapter();
                    xListView.setAdapter(campusTourAdapter);
                }else if(showMode == 1){
                    showMode = 0;
                    showModeBySwitch(showMode);
                }
                break;
            default:break;
        }
    }

    /**
     * Reads campusTourList live; getItemId simply returns the position.
     */
    class CampusTourAdapter extends BaseAdapter{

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
            return i;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup viewGroup) {

            // Rows are inflated only when no recycled view is given; the child views are looked up
            // again on every call.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
            }

            ImageView indexIv = (ImageView)convertView.findViewById(R.id.school_snice_cover_img);

            ImageView typeIconIV = (ImageView)convertView.findViewById(R.id.type_icon);
            TextView typeNameTv = (TextView)convertView.findViewById(R.id.type_name);
            TextView nameTV = (TextView)convertView.findViewById(R.id.school_snice_name);
            TextView timeTV = (TextView)convertView.findViewById(R.id.publish_time);
            TextView commentCount = (TextView)convertView.findViewById(R.id.comment_count_tv);
            TextView collegeNameTV = (TextView)convertView.findViewById(R.id.school_snice_college_name);

            // Stays empty when the tour has no images or the first has no small version, and that
            // empty URL is still passed to the image loader.
            String imageUrl= "";

            List<ImageContainer> images = campusTourList.get(index).getImage();
            if(images != null && images.size() > 0 && images.get(0).getSmall() != null){
                imageUrl = images.get(0).getSmall().getUrl();
            }

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageUrl, indexIv, App.getImageLoaderDisplayOpition());

            if(!TextUtils.isEmpty(campusTourList.get(index).getTypeIcon())){
                imageLoader.displayImage(campusTourList.get(index).getTypeIcon(), typeIconIV, App.getImageLoaderDisplayOpition());
            }else {
                // Same preset fallback icon as createMarkerIcon uses for markers.
                String url = Config.MEDIA_BASE_URL.replace(":8080","");
                String imgName = "/01.png";
                String defaultImage = url + "/preinstalled/campusmaptype" + imgName;
                imageLoader.displayImage(defaultImage, typeIconIV, App.getImageLoaderDisplayOpition());
            }

            if(!TextUtils.isEmpty(campusTourList.get(index).getTypeName())){
                typeNameTv.setText(campusTourList.get(index).getTypeName());
            }else {
                typeNameTv.setText("景色");
            }

            // A null name falls back to the unknown-spot label, and the creation time is shown
            // relative to now.
            nameTV.setText(campusTourList.get(index).getName() == null ? "未知景区" : campusTourList.get(index).getName());
            timeTV.setText(TimeUtils.getBeforeTimeFromNow(campusTourList.get(index).getCreateTime()));
            // The comment count is rendered in red through HTML, followed by the comment suffix
            // text.
            commentCount.setText(Html.fromHtml("<font color='red'>"+campusTourList.get(index).getCommentCount()+"</font>条评论"));

            // The college name is looked up for every row, but it is only shown when this screen
            // was opened without a college id.
            String collegeName = SelectCollegeActivity.getCollegeNameById(mContext, campusTourList.get(index).getCollegeId());
            if(collegeId == null || "".equals(collegeId)){
                collegeNameTV.setText(collegeName);
                collegeNameTV.setVisibility(View.VISIBLE);
            }

            // Reattached on every bind, so a recycled row opens the tour at its current index; the
            // intro screen receives only that tour's coordinates.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MySchoolGuideActivity.this, SchoolSniceIntroduceActivity.class);
                    intent.putExtra("longitude", campusTourList.get(index).getLongitude());
                    intent.putExtra("latitude", campusTourList.get(index).getLatitude());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    private void isCanPublishSchoolGuide(String collegeName){
        // Guests, for whom checkUserState is false, are sent to login. Signed-in users are checked
        // with checkModuleAuthByCid(4). Only an enable value of exactly 1 opens
        // AddSnicePickMapActivity, and anything else, null included, shows the result dialog.
        if(!checkUserState()){
            // for tourist
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            // for normal user
            PostAuthResult result = CollegeParamsConfigActivity.
                    checkModuleAuthByCid(4);
            if(result.getEnable() != null && result.getEnable() == 1)
            {
                // 该用户具备导游发布权限
                Intent intent = new Intent(this, AddSnicePickMapActivity.class);
                // Passes the user's own college rather than the collegeId this screen was opened
                // with, together with the current map centre.
                intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                intent.putExtra("centerLat", centerLat);
                intent.putExtra("centerLon", centerLon);
                intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());

                startActivity(intent);
            }
            else
            {
                PublishMenuActivity.showAuthResultDialog(this, result);
            }
        }

    }

    private void showLoginDialog(){
        // Toasts a login prompt and then opens the login screen.
        ToastUtil.showL(mContext, "请先登录");
        startActivity(new Intent(this, LoginActivity.class));
    }

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (null != marker) {

            // Reads the CampusTour that mHandler attached as extra info under the same key.
            CampusTour campusTour = (CampusTour)marker.getExtraInfo().getSerializable("campustour");
			LatLng position = marker.getPosition();

            String snichName = campusTour.getName();
            // Image and voice URLs default to empty strings, so showInfoWindow always receives
            // non-null values; an empty voice URL hides the play button.
            String imageUrl = "";
            String voiceUrl = "";
            List<ImageContainer> images = campusTour.getImage();

            if(images != null && images.size() > 0 && images.get(0).getSmall() != null && images.get(0).getSmall().getUrl() != null){
                imageUrl = images.get(0).getSmall().getUrl();
            }

            Audio[] voices = campusTour.getVoice();
            if(voices != null && voices.length > 0 && voices[0].getUrl() != null){
                voiceUrl = voices[0].getUrl();
            }

            showInfoWindow(position, snichName, imageUrl, voiceUrl, campusTour);
		}
		return false;
	}

    /**
     * Builds a full-width popup, 50 dp tall, below the title bar each time it is called. Its
     * switch entry reads as switch-to-list in map mode and switch-to-map in list mode, and its
     * taps route back to onClick.
     */
    private void showTitleMenu(int showMode){

        View view1 = findViewById(R.id.title_layout);

        View view = inflater.inflate(R.layout.my_school_guide_title_menu_layout,null);
        TextView switchListTV = (TextView) view.findViewById(R.id.switch_list_map);
        if(showMode == 0){
            switchListTV.setText("切换列表");
        }else if(showMode == 1){
            switchListTV.setText("切换地图");
        }
        TextView mSchoolGuideTV = (TextView) view.findViewById(R.id.admin_enter);

        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(dp2px(50));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));

        // A popup that was just constructed is not yet showing, so this reaches showAsDropDown.
        if (mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view1);
        }

        switchListTV.setOnClickListener(this);
        mSchoolGuideTV.setOnClickListener(this);

        mSchoolGuideTV.setVisibility(View.GONE);   // 隐藏管理后台入口
    }

	// 自定义信息窗口
	private void showInfoWindow(LatLng latLng, String snichName, String imageUrl, final String voiceUrl, final CampusTour campusTour) {

        // A new info window view is inflated for every marker tap, with handlers bound to that
        // tap's tour and voice URL.
        View view = inflater.inflate(R.layout.school_guide_info_window_layout, null);
        ImageView closeIV = (ImageView)view.findViewById(R.id.close_btn);
        ImageView snichIconIV = (ImageView)view.findViewById(R.id.snice_icon);
        TextView snichNameTV = (TextView)view.findViewById(R.id.school_snice_name);
        ImageButton playVoiceBtn = (ImageButton)view.findViewById(R.id.play_audio_button);

        snichNameTV.setText(snichName);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imageUrl, snichIconIV, App.getImageLoaderDisplayOpition());

        // voiceUrl is never null here because onMarkerClick defaults it to an empty string.
        if(voiceUrl.equals("")){
            playVoiceBtn.setVisibility(View.GONE);
        }else {
            playVoiceBtn.setVisibility(View.VISIBLE);
        }

        // Each tap creates a new MusicPlayer for this tour's audio URL.
        playVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicPlayer player = new MusicPlayer();
                player.startPlay(voiceUrl);
            }
        });

        // Tapping the image opens the intro screen, which receives only the tour's coordinates, as
        // the list rows do.
        snichIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MySchoolGuideActivity.this, SchoolSniceIntroduceActivity.class);
                intent.putExtra("longitude", campusTour.getLongitude());
                intent.putExtra("latitude", campusTour.getLatitude());
                startActivity(intent);
            }
        });

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded by isShow so a second close tap does nothing.
                if(isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });


        // Any window already open is hidden before the new one is shown at the marker point with a
        // y offset of -50; both branches end with isShow true.
        if(isShow){
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(view, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }else {
            infoWindow = new InfoWindow(view, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// isShow stays true after this, so the next marker tap takes the hide-then-show path in
		// showInfoWindow.
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Behaves like a plain map tap and returns true.
		if (isShow) {
			mBaiduMap.hideInfoWindow();
		}
		return true;
	}


    /**
     * 获取我的导览
     */
    private void getMySchoolGuides(String id){
        // Without a connection it only toasts and returns, before any progress dialog is opened.
        if (!NetworkState.hasInternet(this)){
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
            return;
        }

        showProcess();        // 开启加载等待对话框

        // The request carries the signed-in user's id and token from AppConstants plus the given
        // id; both callers pass an empty string.
        RequestParams p = HttpTools.getRequestParams();
        p.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        p.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_SCHOOL_GUIDES
                , p, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();        // 结束加载等待对话框

                String result = responseInfo.result;
                try {
                    JSONObject o = new JSONObject(result);
                    // A code other than 200 is shown together with the server's message; a 200
                    // response without a body, or with an empty list, leaves the current list and
                    // markers unchanged.
                    if (o.getInt("code") == 200) {

                        if (o.has("body")) {
                            List<CampusTour> campusTours = JSONBuilder.getBuilder().jsonToObjects(o.getString("body"), CampusTour.class);

                            if(campusTours != null && campusTours.size() > 0){
                                campusTourList.clear();
                                campusTourList.addAll(campusTours);

                                // The exact default coordinates serve as a sign that the centre
                                // has not been set yet. Only then is the map recentred on the
                                // first tour's college, and later reloads leave the centre alone
                                // once it has changed.
                                if(centerLon == 108.990051 && centerLat == 34.253163){
                                    CampusTourCollege college = campusTourList.get(0).getCollege();
                                    centerLat = college.getXxwd();
                                    centerLon = college.getXxjd();
                                    intiMapView(centerLat, centerLon);
                                }

                                // 重新添加景点Marker
                                mBaiduMap.clear();
                                addOverlaySync(isShowName);
                            }else {
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }

                        } else {
                            ToastUtil.showS(mContext, "没有数据哦，亲");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问错误："+o.getInt("code")+"-"+o.getString("message"));
                    }

                } catch (Exception e) {
                    // Any JSON error, such as a missing code or message key, ends here with a
                    // parse-error toast.
                    stopProcess();        // 结束加载等待对话框

                    e.printStackTrace();
                    ToastUtil.showS(mContext, "解析数据发生异常");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures only toast; the current list and markers stay as they
                // were.
                stopProcess();        // 结束加载等待对话框

                ToastUtil.showS(mContext, "获取导游失败，请重试");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters the update receiver, then bumps overlayGeneration and drops queued handler
        // messages. Any marker thread still running afterwards posts stale generations, which
        // mHandler ignores without touching the map; mMapView.onDestroy releases the map view
        // last.
        super.onDestroy();

        if(receiver != null){
            unregisterReceiver(receiver);
        }

        overlayGeneration++;
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Reloads the tour list whenever the update-guide action arrives; a non-empty result clears
     * and rebuilds the markers.
     */
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(SchoolGuideActivity.UPDATE_GUIDE)){
                getMySchoolGuides("");
            }
        }
    }
}
