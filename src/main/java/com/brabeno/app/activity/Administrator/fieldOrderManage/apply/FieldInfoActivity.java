/*
 * Shows one venue passed in the intent as a detail screen, with actions to call its contact
 * number, go back to booking, or navigate to it. onCreate reads the Venue extra, and initViews
 * fills the text fields and merges photos and video thumbnails into one list for an auto-advancing
 * ViewPager with dot indicators. It also centres a map on the venue with a marker and starts a
 * location request. A background scheduler bumps currentItem every two seconds and posts to
 * pichandler, so the page turn happens on the UI thread. Navigation runs as a chain: storage
 * folder check, engine init, confirm dialog, route planning from the last received location, then
 * a delayed message that opens the guide screen.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.BNDemoGuideActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 场地信息
 */
public class FieldInfoActivity extends NormalActivity implements App.YDTLocationListener{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.vp)
    ViewPager vp;//头部图片
    @Bind(R.id.dots_layout)
    LinearLayout dotsLayout;
    @Bind(R.id.viewpager_layout)
    FrameLayout viewpagerLayout;
    @Bind(R.id.tv_charge)
    TextView tvCharge;//费用
    @Bind(R.id.tv_open_week_days)
    TextView tvOpenWeekDays;//开放时间
    @Bind(R.id.tv_contact_num)
    TextView tvContactNum;//联系方式
    @Bind(R.id.tv_venue_name)
    TextView tvVenueName;//场地名称
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;//场地类型
    @Bind(R.id.tv_venue_location)
    TextView tvVenueLocation;//场地地址
    @Bind(R.id.venue_photo_gridview)
    WarpGridView venuePhotoGridview;//场地照片
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;//场地照片
    @Bind(R.id.tv_venue_area)
    TextView tvVenueArea;//场地面积
    @Bind(R.id.tv_venue_capacity)
    TextView tvVenueCapacity;//容纳人数
    @Bind(R.id.btn_navigate)
    TextView btnNavigate;//导航
    @Bind(R.id.mv_mapview)
    MapView mvMapview;//百度地图
    @Bind(R.id.btn_to_order)
    TextView btnToOrder;//去预约
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Holds photos first and then video entries, in that order. The same list drives the pager
     * pages, the dots and the ScrollTask modulus.
     */
    private List<ImageContainer> venueImageList = new ArrayList<>();

    /**
     * Created fresh in initViews and shut down in onDestroy; its single thread only runs
     * ScrollTask.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private GridAdapter venuePhotoAdapter;

    private Venue venueItem;//场地对象
    private BaiduMap mBaiduMap;
    /**
     * Built by display with one ImageView per pager page. MyAdapter hands out these same instances
     * rather than creating views per position.
     */
    private ArrayList<ImageView> imageViews;
    private List<View> dots;
    /**
     * Written by ScrollTask on the scheduler thread and by onPageSelected on the UI thread, then
     * read by pichandler.
     */
    private int currentItem = 0; // 当前图片的索引号
    /**
     * Period in seconds between automatic page turns.
     */
    private static int DEFAULT_PLAY_TIME = 2;//默认播放时间为2秒
    /**
     * Constructed with the activity on the main thread, so its messages are handled there. This
     * lets the scheduler thread trigger setCurrentItem without touching the ViewPager off the UI
     * thread.
     */
    private Handler pichandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            // The message content is not used. Every message just moves the pager to whatever
            // index ScrollTask last stored.
            vp.setCurrentItem(currentItem);
        }

    };



    /**
     * Both start at 0, and routeplanToNavi treats 0,0 as "no location fix yet".
     */
    private double longitude = 0;// 经度
    private double latitude = 0;// 纬度

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_info);
        ButterKnife.bind(this);
        // The caller has to put a Serializable Venue under "venueItem". Without it the screen
        // shows an error toast and closes before any view is filled.
        venueItem = (Venue) getIntent().getSerializableExtra("venueItem");
        if(venueItem!=null)
            initViews();
        else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the scheduler and clearing pending pichandler messages keeps page turns from
        // reaching the pager after the activity is gone.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown())
            scheduledExecutorService.shutdownNow();
        pichandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        ButterKnife.bind(this);
        String openWeeks = venueItem.getOpenWeeks();
        if(!TextUtils.isEmpty(openWeeks)){
            tvOpenWeekDays.setText(openWeeks);
        }else{
            tvOpenWeekDays.setText("未设置");
        }
        // A pay value of 0 means free; any other value shows the money amount per hour, for
        // example 30 gives "30 元/小时".
        if(venueItem.getPay()==0){
            tvCharge.setText("免费");
        }else{
            tvCharge.setText(venueItem.getMoney()+" 元/小时");
        }
        // With no contact number the text view keeps its layout text, and onViewClicked only dials
        // when that text is non-empty.
        if(!TextUtils.isEmpty(venueItem.getContactNum())){
            tvContactNum.setText(venueItem.getContactNum());
        }
        tvVenueName.setText(TextUtils.isEmpty(venueItem.getName())?"":venueItem.getName());//场地名称
        tvVenueType.setText(TextUtils.isEmpty(venueItem.getPurposeName())?"":venueItem.getPurposeName());//场地类型
        tvVenueLocation.setText(TextUtils.isEmpty(venueItem.getLocation())?"":venueItem.getLocation());//场地地址
        tvVenueArea.setText(venueItem.getRange()+"㎡");//场地面积
        tvVenueCapacity.setText(venueItem.getCapacity()+"人");//容纳人数

        if(venueItem.getImage()!=null && venueItem.getImage().size()>0) {
            venueImageList.addAll(venueItem.getImage());
        }
        // Each video becomes an ImageContainer whose small entry holds the thumbnail URL and whose
        // large entry holds the video URL. Both carry the video's type, which display checks to
        // choose playback over photo viewing.
        if(venueItem.getVideo()!=null && venueItem.getVideo().size()>0) {
            for(int i =0;i<venueItem.getVideo().size();i++){
                ImageDetail small = new ImageDetail();
                small.setUrl(venueItem.getVideo().get(i).getSmall().getUrl());
                small.setType(venueItem.getVideo().get(i).getVideo().getType());
                ImageDetail large = new ImageDetail();
                large.setUrl(venueItem.getVideo().get(i).getVideo().getUrl());
                large.setType(venueItem.getVideo().get(i).getVideo().getType());
                ImageContainer videoContainer = new ImageContainer();
                videoContainer.setSmall(small);
                videoContainer.setLarge(large);
                venueImageList.add(videoContainer);
            }
        }

        if(venueImageList!=null && venueImageList.size()>0) {
            // Any earlier scheduler is stopped first, so repeated calls never leave two timers
            // advancing the same pager.
            if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown())
                scheduledExecutorService.shutdownNow();
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 当Activity显示出来后，每两秒切换一次图片显示
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, DEFAULT_PLAY_TIME, TimeUnit.SECONDS);
            display(venueImageList);
        }else {
            // With neither photos nor videos the whole pager block is hidden and no scheduler is
            // started.
            viewpagerLayout.setVisibility(View.GONE);
        }
        // The map shows the venue's own coordinates. The device location requested next is only
        // needed later as the navigation start point.
        initMap(venueItem.getLatitude(), venueItem.getLongitude());
        initLocation();

    }

    /**
     * Centres the map on the given point at zoom level 15 and adds a single marker there, using
     * the map_aim_icon drawable.
     */
    private void initMap(double latitude ,double longitude) {
        LatLng center = new LatLng(latitude,longitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(center, 15);;
        mBaiduMap=mvMapview.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMapStatus(u);
        //定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_aim_icon);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions markeroption = new MarkerOptions().position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(markeroption);


    }

    private void initLocation() {
        // The listener is registered before the request starts, so the first result reaches
        // getLocation.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }
    
    @Override
    public void getLocation(BDLocation BDlocation) {
        // A null fix keeps the previous coordinates, which start at 0,0. routeplanToNavi uses
        // what is stored here as the start point once a fix has arrived.
        if (BDlocation != null) {
            longitude = BDlocation.getLongitude();
            latitude = BDlocation.getLatitude();
            DecimalFormat df = new DecimalFormat("#####0.00");
        }
    }

    /**
     * Builds one clickable page per container plus a matching row of dots, then attaches the
     * adapter and page listener. count falls back to 1 for an empty list, but initViews only calls
     * this with a non-empty list.
     */
    private void display(List<ImageContainer> imagePath) {
        int count = 1;
        if (imagePath.size() > 0){
            count = imagePath.size();
        }
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // A small type of 1 marks a video entry. It gets a play overlay where the platform
            // supports setForeground (API 23 and up), and a tap opens the player with the large
            // URL.
            if(imagePath.get(i).getSmall().getType() == 1){
                if (Build.VERSION.SDK_INT >= 23) {
                    imageView.setForeground(getDrawable(R.drawable.icon_video_paly));
                }
                ImageLoader.getInstance().displayImage(imagePath.get(i).getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition());
                final String vUrl = imagePath.get(i).getLarge().getUrl();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PlayVideoActivty.class);
                        intent.putExtra("videoUrl",vUrl);
                        startActivity(intent);
                    }
                });
            }else{
                ImageLoader.getInstance().displayImage(imagePath.get(i).getSmall().getUrl(), imageView, App.getImageLoaderDisplayOpition());
                final String pUrl = imagePath.get(i).getLarge().getUrl();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // A photo whose large URL ends in "gif" opens the GIF viewer; any other
                        // URL opens the still photo viewer, passed as a Uri under "photo".
                        if(pUrl.endsWith("gif")){
                            intent = new Intent(context, GifPhotoActivity.class);
                        }else{
                            intent = new Intent(context, PhotoActivity.class);
                        }
                        intent.putExtra("photo", Uri.parse(pUrl));

                        startActivity(intent);
                    }
                });
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageViews.add(imageView);
        }

        // Dots are 20×20 pixel views with 5 pixel side margins. They get no background until
        // onPageSelected first paints them.
        dots = new ArrayList<View>();
        LinearLayout dot = (LinearLayout) this.findViewById(R.id.dots_layout);
        // Existing dots are cleared so the indicator row never holds more entries than the dots
        // list.
        if (dot.getChildCount() > 0) {
            dot.removeAllViews();
        }
        for (int i = 0; i < count ; i++) {
            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,
                    20);
            lp.setMargins(5, 0, 5, 0);
            iv.setLayoutParams(lp);

            dots.add(iv); // 把点添加到点的集合上
            dot.addView(iv); // 把点添加到布局上
        }

        vp = (ViewPager) this.findViewById(R.id.vp);
        vp.setAdapter(new MyAdapter());
        vp.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * ViewPager适配器
     */
    private class MyAdapter extends PagerAdapter {

        /**
         * Page count equals the number of prebuilt image views, and so equals the number of dots.
         */
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the prebuilt view for this position and returns the view itself as the page key,
         * which is why isViewFromObject can compare by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            View view = imageViews.get(position);
            ((ViewPager) container).addView(view);

            return view;
        }

        /**
         * Removes the view from the pager but keeps it in imageViews, so it can be added again
         * when the page comes back into range.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * ViewPager监听器
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the dot last highlighted, so only that one dot is reset on the next selection.
         */
        private int oldPosition = 0;

        /**
         * This method will be invoked when a new page becomes selected.
         * position: Position index of the new selected page.
         */
        public void onPageSelected(int position) {
            // Syncing currentItem here makes the auto-scroll continue from a page the user swiped
            // to. For example, a swipe to 2 of 3 makes the next tick go to 0.
            currentItem = position;

            // Moving from page 0 to 1 resets dot 0 to dot_normal and marks dot 1 with dot_focused.
            dots.get(oldPosition).setBackgroundResource(
                    R.drawable.dot_normal);

            dots.get(position).setBackgroundResource(
                    R.drawable.dot_focused);

            oldPosition = position;
        }

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }



    private void startImagePagerActivity(int position, List<ImageContainer> imagePath) {
        //调用动态放大的判断
        Intent intent = new Intent(context, DynamicListImageActivity.class);
        intent.putExtra("ImageConstants", 2);
        intent.putExtra("positionInner", position);
        intent.putExtra("images", (Serializable) imagePath);
        startActivity(intent);
    }

    /**
     * 执行轮播图切换任务
     *
     */
    private class ScrollTask implements Runnable {

        /**
         * Runs on the scheduler thread and locks on the pager object while it updates the shared
         * index and posts the message.
         */
        public void run() {
            synchronized (vp) {
                // Wraps around at the end of the list. With 3 pages, index 2 becomes (2+1)%3 = 0.
                currentItem = (currentItem + 1) % imageViews.size();
                pichandler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }



    @OnClick({R.id.btn_to_order, R.id.btn_navigate, R.id.tv_contact_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_num:
                // Dials whatever the contact text view shows, which is the venue number when one
                // was set.
                String phoneNum = tvContactNum.getText().toString();
                if(!TextUtils.isEmpty(phoneNum)){
                    dialTelephone(phoneNum);
                }
                break;
            case R.id.btn_navigate://导航
                // The button stays disabled for the whole navigation chain. Each failure or cancel
                // path below sets it enabled again.
                btnNavigate.setEnabled(false);
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Only logged-in users can navigate. Others go to the login screen and get the
                // button back.
                if(checkUserState()){
                    showProcess(false);
                    takeMeToHere();
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                    btnNavigate.setEnabled(true);
                }
                break;
            // Booking just closes this screen and returns to the previous one.
            case R.id.btn_to_order://去预约
                finish();
                break;
        }
    }

    private String authinfo;
    //导航
    private void takeMeToHere() {
        // Navigation only starts when external storage is mounted and the SDK folder exists or is
        // created.
        if (initDirs()) {
            initNavi();
        }
    }

    private String mSDCardPath;
    private final String APP_FOLDER_NAME = "BNSDKDemo";

    /**
     * Starts the navigation engine with the storage path from initDirs. Success leads to a
     * confirmation dialog, and auth failure or init failure shows a toast, restores the button and
     * hides the progress indicator.
     */
    private void initNavi() {

        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    authinfo = "key校验失败, " + msg;
                    ToastUtil.showS(context, authinfo);
                    btnNavigate.setEnabled(true);
                    stopProcess();
                }
            }

            @Override
            public void initStart() {

            }

            // The progress indicator shown on click is hidden here, before the user is asked to
            // confirm the trip.
            @Override
            public void initSuccess() {
                stopProcess();
                String message = "确定要前往目的地";
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("提示信息").setMessage(message)
                        .setIcon(R.drawable.ic_launcher)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The route is only planned when the engine reports itself
                                // initialised at the moment of confirming.
                                if (BaiduNaviManager.isNaviInited()) {
                                    routeplanToNavi();
                                }
                            }
                        }).setPositiveButton("取消", new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining restores the navigate button so the chain can be
                                // started again.
                                btnNavigate.setEnabled(true);
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();

            }

            @Override
            public void initFailed() {
                ToastUtil.showS(context,"导航引擎初始化失败");
                btnNavigate.setEnabled(true);
                stopProcess();
            }
        }, null);

    }

    /**
     * Returns the external storage root only when the storage is mounted, and null otherwise.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }

    /**
     * Sets mSDCardPath as a side effect, and initNavi relies on it. A mkdir failure that throws
     * restores the button and progress state before returning false.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                btnNavigate.setEnabled(true);
                stopProcess();
                return false;
            }
        }
        return true;
    }

    

    /**
     * Created on the main thread, so the guide screen is opened there. It only reacts to the 5555
     * message posted by DemoRoutePlanListener and carries the start node as the message object.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 5555) {
                stopProcess();

                btnNavigate.setEnabled(true);

                // Hands the route start node to the guide screen under ROUTE_PLAN_NODE, after
                // hiding progress and re-enabling the button.
                Intent intent = new Intent(FieldInfoActivity.this.context, BNDemoGuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ROUTE_PLAN_NODE, (BNRoutePlanNode) msg.obj);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };



    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    //BD09坐标转GCJ02坐标
    public static double pi = 3.1415926535897932384626;

    /**
     * Takes longitude first and returns LatLng(lat, lng). It removes the fixed 0.0065/0.006
     * offsets, then adjusts the radius and angle by small sine and cosine terms. For (116.4065,
     * 39.916) it starts from x=116.4, y=39.91, and the result differs from that by at most about
     * 0.00002 in radius and 0.000003 in angle.
     */
    public static LatLng bd09_To_Gcj02(double bd_lon, double bd_lat) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double gg_lng = z * Math.cos(theta);//火星经度
        double gg_lat = z * Math.sin(theta);//火星纬度
        return new LatLng(gg_lat, gg_lng);
    }

    //发起路线规划
    private void routeplanToNavi() {
        // Reaching here with 0,0 means getLocation has not delivered a fix yet. The user is asked
        // to retry, and no route is planned.
        if (longitude == 0 && latitude == 0) {
            ToastUtil.showS(context, "正在定位，请稍后再试");
            btnNavigate.setEnabled(true);
            return;
        }
        showProcess(false);
        //转化成火星坐标
        LatLng startPt = bd09_To_Gcj02(longitude, latitude);//开始位置
        // Start and end both go through the same conversion, so both nodes below can be declared
        // in GCJ02.
        LatLng endPt = bd09_To_Gcj02(venueItem.getLongitude(), venueItem.getLatitude());//目的地
        BNRoutePlanNode sNode = new BNRoutePlanNode(startPt.longitude, startPt.latitude, null, null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(endPt.longitude, endPt.latitude, null, null, BNRoutePlanNode.CoordinateType.GCJ02);
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);

        // The listener keeps the start node so it can be passed on to the guide screen after
        // planning succeeds.
        BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
    }

    /**
     * Receives the route-planning result. Success is turned into a delayed handler message, and
     * failure restores the navigate button.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // The message goes out through handler from a short-lived thread. The guide screen
            // opens 5000 ms later on the main thread.
            new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 5555;
                    msg.obj = mBNRoutePlanNode;
                    handler.sendMessageDelayed(msg, 5000);
                }
            }.start();

        }

        /**
         * Planning failure ends the chain: toast, button enabled again, progress hidden.
         */
        @Override
        public void onRoutePlanFailed() {
            ToastUtil.showS(context, "路线规划失败");
            btnNavigate.setEnabled(true);
            stopProcess();
        }
    }

}
