/*
 * Shows one check-in activity: a header with its name, description and counts, a map with the
 * check-in area polygon and user markers, and five tabbed lists of users (in range, out of range,
 * unsigned, outside office, leave/overtime). onResume reads the launch type from the intent once
 * per creation and binds the views through initView. It then loads everything through initData for
 * type 0, or only the activity record through getSignDetail for types 1 to 4. Each list is filled
 * by its own asynchronous GET whose callback updates that list's backing data and writes the row
 * count into the tab label. A broadcast registered in onCreate and removed in onDestroy reloads
 * the leave/overtime list.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.LeaveOverTimeSignAdapter;
import com.brabeno.app.adapter.OutSideSignAdapter;
import com.brabeno.app.adapter.SignInBoundAdapter;
import com.brabeno.app.adapter.SignOutBoundAdapter;
import com.brabeno.app.adapter.UnSignAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen's state is the CheckIn record in item, which the intent supplies and which
 * getSignDetail may replace with a fresh copy from the server. It also keeps five data lists, each
 * shared with one adapter. Request callbacks run later and in any order, so each one touches only
 * its own list, label and map overlays.
 */
public class SignDetailActivity extends NormalActivity  {

    /**TAG*/
    private static String TAG = SignDetailListActivity.class.getSimpleName();
    /**tabhost*/
    private TabHost tabHost;

    /**
     * Labels of the five tab indicators; the request callbacks rewrite their text to append the
     * row count on a second line.
     */
    private TextView tabButton1,tabButton2,tabButton3,tabButton4,tabButton5;

    /**
     * Small badge beside the leave/overtime tab label; getLeaveOverTimeCount shows it when the
     * server reports a positive count, and selecting the "tab5" id hides it.
     */
    private TextView tabButton5Count;
    /**内容展示*/
    private WrapScrollViewListView listView1,listView2,listView3,listView4,listView5;
    /**适配器*/
    private SignInBoundAdapter adapter1;
    /**
     * Adapters 1 and 2 are given the CheckIn's type from item, so item must be non-null when
     * initData builds them.
     */
    private SignOutBoundAdapter adapter2;
    /**
     * Adapter for the unsigned users list; unlike the other lists, its rows are never added to the
     * map as overlays.
     */
    private UnSignAdapter adapter3;
    /**
     * Backs the outside-office list; a row tap opens OutSideWorkActivity for that row's user and
     * batch.
     */
    private OutSideSignAdapter adapter4;
    /**
     * Backs the leave/overtime list, the only list whose data is cleared before new rows are
     * added, because the broadcast receiver can request it again.
     */
    private LeaveOverTimeSignAdapter adapter5;
    /**数据源*/
    private List<CheckInUser> mDatas1,mDatas2,mDatas3,mDatas4,mDatas5;
    /**数据源判断的id*/
    private String checkinId;
    /**签到类型*/
    private int type = 0;
    /**判断是否onCreate*/
    private boolean isOnCreate = false;
    /**mTvLookDetail*/
    private TextView mTvLookDetail;
    /**mTvInvalidCheckinCount*/
    private TextView mTvInvalidCheckinCount;
    /**mTvValidCheckinCount*/
    private TextView mTvValidCheckinCount;
    /**mTvUnCheckinCount*/
    private TextView mTvUnCheckinCount;
    /** 外出办公*/
    private TextView tv_outsidecount;
    /**请加班*/
    private TextView tv_leave_overtime;
    /** 描述*/
    private TextView mTvDescription;
    /** 名称*/
    private TextView mTvName;
    /**item*/
    private CheckIn item;
    /**无效签到数量*/
    private int invalidCheckinCount;
    /**验证签到数量*/
    private int validCheckinCount;
    /**未签到数量*/
    private int unCheckinCount;
    /**外出签到数量*/
    private int outSideCheckInCount;
    /**请假加班数量*/
    private int leaveOvertimeCount;
    /**name*/
    private String name;
    /**description*/
    private String description;
    /** tv_activity_sign_title*/
    private TextView tv_activity_sign_title;
    /**checkInUsers*/
    private List<CheckInUser> checkInUsers = new ArrayList<CheckInUser>();

    /**
     * Map helper created in initView, with one constructor for types 0 and 2 and a second form
     * with a trailing false for the other types. Callbacks use it to draw the area polygon, add
     * user overlays and recenter the map.
     */
    private MapUtil mapUtil;
    /**
     * Map view whose first child gets a touch listener so panning the map does not scroll the
     * surrounding ScrollView.
     */
    private MapView mMapView;

    /**
     * Outer scroll container holding the header, map and tabs; scrollToTop and tab changes
     * smooth-scroll it back to the top.
     */
    private ScrollView scrollView;

    /**
     * Single user passed in by type 1 launches; setDataToView draws this user as the only overlay
     * and centers the map on their coordinates.
     */
    private CheckInUser checkInUser;

    /**
     * Only inflates the layout, marks the first resume and registers the leave/overtime broadcast
     * receiver. Reading the intent and loading data wait for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdetail);
        isOnCreate = true;
        registerReceiver();
    }

    /**
     * Reads the intent and builds the screen only on the first resume after onCreate. Returning
     * from a child activity therefore does not rebuild the views or append duplicate rows to the
     * lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            // Cleared right away so later resumes skip the whole setup.
            isOnCreate = false;
            // The type extra defaults to 0 when missing. Only values 0 to 4 are handled, so any
            // other value leaves the screen unbound.
            type = getIntent().getIntExtra("type",0);
            /**类型有点乱 type为1,2都表示签到信息*/
            if(type == 0){
                // Type 0 reads the whole CheckIn from the intent and runs initData, which builds
                // the adapters and starts all list requests.
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                initData();
            }
            if(type == 1){
                // Type 1 gets a single CheckInUser instead of a CheckIn, so item stays null until
                // getSignDetail's response fills it. The list adapters are never created on this
                // path.
                checkinId = getIntent().getStringExtra("checkinId");
                checkInUser = (CheckInUser) getIntent().getSerializableExtra("checkInUser");
                initView();
                getSignDetail();
            }
            if(type == 2){
                // Types 2, 3 and 4 take the same steps: read checkinId and item, bind the views
                // and fetch only the activity details. The lists stay without adapters.
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                getSignDetail();
            }
            if(type == 3){
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                getSignDetail();
            }
            if(type==4){
                checkinId = getIntent().getStringExtra("checkinId");
                item = (CheckIn) getIntent().getSerializableExtra("item");
                initView();
                getSignDetail();
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Rereads checkinId from the intent, giving the same value onResume already stored, before
        // any request uses it.
        checkinId = getIntent().getStringExtra("checkinId");
        LogForYJP.i(TAG,"获取到的checkinId："+checkinId);

        // Fresh empty lists are created on each call, and each is handed to exactly one adapter
        // below, so appending to a list and calling notifyDataSetChanged updates that tab.
        mDatas1 = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        mDatas3 = new ArrayList<>();
        mDatas4 = new ArrayList<>();
        mDatas5 = new ArrayList<>();

        // item.getType() is read here, so this path requires a non-null CheckIn from the intent.
        adapter1 = new SignInBoundAdapter(this,item.getType(),mDatas1);
        adapter2 = new SignOutBoundAdapter(this,item.getType(),mDatas2);
        adapter3 = new UnSignAdapter(this,mDatas3);
        adapter4 = new OutSideSignAdapter(this,mDatas4);
        adapter5 = new LeaveOverTimeSignAdapter(this,mDatas5);

        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);
        listView5.setAdapter(adapter5);

        // Replaces the empty click listener set in initView. Tapping an in-range row with a
        // nonzero longitude recenters the map on that user. A zero longitude is treated as "no
        // position" and does nothing.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckInUser item = (CheckInUser) parent.getItemAtPosition(position);
                if(item!=null&&item.getLongitude()!=0){
                    mapUtil.moveToCenter(new LatLng(item.getLatitude(), item.getLongitude()));
                }
            }
        });
        // Same recentering behaviour for out-of-range rows, replacing initView's empty listener.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckInUser item = (CheckInUser) parent.getItemAtPosition(position);
                if(item!=null&&item.getLongitude()!=0){
                    mapUtil.moveToCenter(new LatLng(item.getLatitude(), item.getLongitude()));
                }
            }
        });

        /**初始化数据*/
        getSignDetail();

        /**范围内*/
        getInBoundData();
        /**范围外*/
        getOutBoundData();
        /**未签到*/
        getUnSignData();
        /**外出办公*/
        getOutSideSignData();
        /**请加班*/
        getLeaveOverTimeSignData();
        /**请加班数目*/
        getLeaveOverTimeCount();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Must run before any request is sent, because every callback writes into views and uses
        // mapUtil, which are assigned here.
        tv_activity_sign_title = (TextView) findViewById(R.id.tv_activity_sign_title);
        // Types 1 and 2 show the plain sign-in title and hide the ll_content block.
        if(type==1||type==2){
            tv_activity_sign_title.setText("签到");
            findViewById(R.id.ll_content).setVisibility(View.GONE);
        }
        mTvLookDetail = (TextView) findViewById(R.id.tv_activity_sign_look_detail);
        // The activity itself is the click listener, so taps on the detail link go to onClick
        // below.
        mTvLookDetail.setOnClickListener(this);
        mTvInvalidCheckinCount = (TextView) findViewById(R.id.tv_invalidcheckincount);
        mTvValidCheckinCount = (TextView) findViewById(R.id.tv_validcheckincount);
        mTvUnCheckinCount = (TextView) findViewById(R.id.tv_uncheckincount);
        tv_outsidecount = (TextView) findViewById(R.id.tv_outsidecount);
        tv_leave_overtime = (TextView) findViewById(R.id.tv_leave_overtime);
        mTvName = (TextView) findViewById(R.id.tv_activity_signdetail_name);
        mTvDescription = (TextView) findViewById(R.id.tv_activity_signdetail_description);

        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        // Types 0 and 2 use the three-argument MapUtil constructor, and types 1, 3 and 4 pass an
        // extra false. Both use a zoom argument of 18.
        if(type==0||type==2){
            mapUtil = new MapUtil(this,mMapView, 18);
        }else {
            mapUtil = new MapUtil(this,mMapView, 18,false);
        }
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        // While a finger is down or moving on the map, the ScrollView is told not to intercept, so
        // drags pan the map. ACTION_UP hands interception back. Returning false lets the map still
        // process every event.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        /**初始化tab*/
        final RelativeLayout indicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) indicator.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) indicator.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setTextSize(12);
        tabButton1.setText("范围内签到");

        final RelativeLayout indicator2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) indicator2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) indicator2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setTextSize(12);
        tabButton2.setText("范围外签到");


        final RelativeLayout indicator3 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton3 = (TextView) indicator3.findViewById(R.id.tv_tab_1);
        final TextView tabLine3 = (TextView) indicator3.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setTextSize(12);
        tabButton3.setText("未签到");

        final RelativeLayout indicator4 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton4 = (TextView) indicator4.findViewById(R.id.tv_tab_1);
        final TextView tabLine4 = (TextView) indicator4.findViewById(R.id.tv_tab_bottom_text);
        tabButton4.setTextSize(12);
        tabButton4.setText("外出办公");

        final RelativeLayout indicator5 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton5 = (TextView) indicator5.findViewById(R.id.tv_tab_1);
        tabButton5Count = (TextView) indicator5.findViewById(R.id.quanzi_noread_text);
        // The badge is resized to a 10 dp square placed to the right of the label, 2 dp from the
        // top. dp2px converts the density-independent sizes to pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp2px(10),dp2px(10));
        layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.tv_tab_1);
        layoutParams.setMargins(0,dp2px(2),0,0);
        tabButton5Count.setLayoutParams(layoutParams);
        final TextView tabLine5 = (TextView) indicator5.findViewById(R.id.tv_tab_bottom_text);
        tabButton5.setTextSize(12);
        tabButton5.setText("请假/加班");

        // Initial look: tab 1 keeps the layout's default colours as the selected tab. Tabs 2 to 5
        // get a transparent underline and white text at alpha 0x80, which is 128 of 255, about
        // half opacity.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));//透明
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));//字体颜色
        tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));
        tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton4.setTextColor(Color.parseColor("#80ffffff"));
        tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton5.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required for a TabHost found by id before tabs can be added.
        tabHost.setup();
        // Tabs are added in the order tab1, tab2, tab4, tab5, tab3. On screen the unsigned list
        // comes last at index 4, while the string ids keep their original numbers. The listener
        // below matches on those ids, not on positions.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(indicator).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(indicator2).setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(indicator4).setContent(R.id.linear4));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(indicator5).setContent(R.id.linear5));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(indicator3).setContent(R.id.linear3));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Every tab switch scrolls the page back to the top after a 500 ms delay, so the
                // newly shown list starts at its header.
                tabHost.postDelayed(new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, 0);
                    }
                },500);
                // Each branch gives the chosen tab opaque white text and a #fada77 underline and
                // dims the other four to half-opaque white with a transparent underline. Adding a
                // tab means updating every branch.
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));//改变字体颜色
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));//改变底色

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton4.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine4.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton5.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine5.setBackgroundColor(Color.parseColor("#00000000"));//改变底色

                } else if (tabId.equals("tab2")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));//改变底色

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));//改变字体颜色
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));//改变底色
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton4.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine4.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton5.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine5.setBackgroundColor(Color.parseColor("#00000000"));//改变底色

                } else if (tabId.equals("tab3")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));//改变底色

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));//改变字体颜色
                    tabLine3.setBackgroundColor(Color.parseColor("#fada77"));//改变底色
                    tabButton4.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine4.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton5.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine5.setBackgroundColor(Color.parseColor("#00000000"));//改变底色

                }else if(tabId.equals("tab4")){
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton4.setTextColor(Color.parseColor("#ffffffff"));//改变字体颜色
                    tabLine4.setBackgroundColor(Color.parseColor("#fada77"));//改变底色
                    tabButton5.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine5.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                }  else if(tabId.equals("tab5")){
                    // Opening the leave/overtime tab hides its unread badge. Nothing in this
                    // screen shows the badge again until getLeaveOverTimeCount runs.
                    tabButton5Count.setVisibility(View.GONE);
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton4.setTextColor(Color.parseColor("#80ffffff"));//改变字体颜色
                    tabLine4.setBackgroundColor(Color.parseColor("#00000000"));//改变底色
                    tabButton5.setTextColor(Color.parseColor("#ffffffff"));//改变字体颜色
                    tabLine5.setBackgroundColor(Color.parseColor("#fada77"));//改变底色
                }
            }
        });


        // The list views are looked up after the tab host is set up, and initData later attaches
        // the adapters to them. For types 1 to 4 they stay without adapters.
        listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
        listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
        listView3 = (WrapScrollViewListView) findViewById(R.id.listView3);
        listView4 = (WrapScrollViewListView) findViewById(R.id.listView4);
        listView5 = (WrapScrollViewListView) findViewById(R.id.listView5);


        // Placeholder listeners for lists 1 to 3. For type 0, initData replaces the first two with
        // map-recentering listeners.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from mDatas4 by position, which matches the adapter because both
                // share that list.
                CheckInUser item = mDatas4.get(position);
                Intent intent = new Intent(SignDetailActivity.this, OutSideWorkActivity.class);
                intent.putExtra("checkinId",checkinId);
                intent.putExtra("isOpen",0);
                // The local item shadows the field, so the area coordinates are taken from the
                // screen's CheckIn through SignDetailActivity.this. The batch and user extras come
                // from the tapped row.
                intent.putExtra("codes", (Serializable) SignDetailActivity.this.item.getCoordinates());
                intent.putExtra("showBottom",false);
                if(item!=null){
                    intent.putExtra("batchId",item.getBatchId());
                    intent.putExtra("userId",item.getUserId());
                    intent.putExtra("userName",item.getNickName());
                }
                startActivity(intent);
            }
        });

        listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child screen opens only when the row has a leave/overtime record with a
                // current approver. Otherwise a "no permission" toast is shown and nothing starts.
                CheckInUser item = mDatas5.get(position);
                if(item.getLeaveOvertime()==null||item.getLeaveOvertime().getCurrentApprover()==null){
                    showCustomToast("无权操作");
                    return;
                }
                Intent intent = new Intent(SignDetailActivity.this, WhoSignLeaveOverTimeActivity.class);
                intent.putExtra("checkinId",checkinId);
                intent.putExtra("userId",item.getUserId());
                intent.putExtra("userName",item.getNickName());
                // Passes the current approver's status as readState and the approver's id as id
                // for the approval screen.
                intent.putExtra("readState",item.getLeaveOvertime().getCurrentApproverStatus());
                intent.putExtra("id",item.getLeaveOvertime().getCurrentApprover().getId());
                startActivity(intent);
            }
        });

        /**显示值*/
        setDataToView();

        /**重复性签到*/
        findViewById(R.id.tv_activity_sign_title2).setOnClickListener(this);
    }

    /**
     * 刷新界面显示数据
     */
    private void setDataToView() {
        // Called from initView and again from getSignDetail's success callback. Its steps can
        // therefore run twice, and the polygon and overlay calls run against mapUtil each time.
        if(item!=null){
            // Null name or description is shown as an empty string rather than passed through.
            if(item.getName()!=null){
                mTvName.setText(item.getName());
            }else{
                mTvName.setText("");
            }
            if(item.getDescription()!=null){
                mTvDescription.setText(item.getDescription());
            }else{
                mTvDescription.setText("");
            }

            // The five counts come from the CheckIn record itself, not from the sizes of the
            // loaded lists. They can therefore differ from the counts written into the tab labels.
            invalidCheckinCount = item.getInvalidCheckinCount();
            validCheckinCount = item.getValidCheckinCount();
            unCheckinCount = item.getUnCheckinCount();
            outSideCheckInCount = item.getGooutCount();
            leaveOvertimeCount = item.getLeaveOvertimeCount();

            name = item.getName();
            description = item.getDescription();
            checkinId = getIntent().getStringExtra("checkinId");
            mTvName.setText(name);
            mTvDescription.setText(description);
            // Counts are turned into text by concatenating with an empty string. For example, a
            // valid count of 7 is shown as "7".
            mTvInvalidCheckinCount.setText("" + invalidCheckinCount);
            mTvValidCheckinCount.setText("" + validCheckinCount);
            mTvUnCheckinCount.setText("" + unCheckinCount);
            tv_outsidecount.setText("" + outSideCheckInCount);
            tv_leave_overtime.setText("" + leaveOvertimeCount);


            // The check-in area is drawn only when the record has at least one coordinate.
            if(item!=null&&item.getCoordinates()!=null&&item.getCoordinates().size()>0){
                mapUtil.drawPolygon(item.getCoordinates());
            }

            // A single CheckInUser from a type 1 launch is wrapped in a one-element list to reuse
            // the list-based overlay call.
            if(checkInUser!=null){
                List<CheckInUser> checkInUsers = new ArrayList<CheckInUser>();
                checkInUsers.add(checkInUser);
                mapUtil.addOverlayByCheckUsers(checkInUsers);
                mapUtil.moveToCenter(new LatLng(checkInUser.getLatitude(), checkInUser.getLongitude()));
            }

            /**是否重复性签到  1：重复签到*/
            if(item!=null&&item.getIsRepeated()==1){
                findViewById(R.id.tv_activity_sign_title2).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.tv_activity_sign_title2).setVisibility(View.GONE);
            }

            /**橙色签退 ， 绿色签到*/
            if(item.getType()==1){/**签退*/
                setTextMsg(R.id.tv_activity_signdetail_name2,"签退");
                findViewById(R.id.tv_activity_signdetail_name2).setBackgroundResource(R.drawable.text_bg_orange_all);
            }else{
                setTextMsg(R.id.tv_activity_signdetail_name2,"签到");
                findViewById(R.id.tv_activity_signdetail_name2).setBackgroundResource(R.drawable.text_bg_green_all);
            }
        }else {
            mTvName.setText("");
            mTvDescription.setText("");
        }
    }

    /**
     * super.onClick runs first so NormalActivity can handle its own views before the ids below are
     * matched.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_activity_sign_look_detail:/**查看详情*/
                // Opens the detail list screen with the whole CheckIn as the serialized "item"
                // extra. Its id goes as checkinId, so this branch reads item directly.
                Intent intent = new Intent(this,SignDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                intent.putExtra("checkinId",item.getId());
                startActivity(intent);
                break;
            case R.id.tv_activity_sign_title2:/**重复性签到*/
                // Rechecks the repeated flag, so the statistics screen opens only for repeated
                // check-ins even if the view was reachable.
                if(item!=null&&item.getIsRepeated()==1){
                    Intent intent1 = new Intent(context,SignPieActivity.class);
                    intent1.putExtra("title","统计查看");
                    intent1.putExtra("checkinId",item.getId());
                    intent1.putExtra("groupId",item.getGroupId());
                    intent1.putExtra("type",item.getType());
                    // title2 is the displayed name when one is set. With no name it falls back to
                    // the sign-in label, but only when the type is not 1, so a sign-out with an
                    // empty name sends no title2.
                    if(mTvName.getText()!=null&&!TextUtils.isEmpty(mTvName.getText())){
                        intent1.putExtra("title2",mTvName.getText());
                    }else if(item.getType()!=1){
                        intent1.putExtra("title2","签到");
                    }
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Fetches the CheckIn by checkinId and redraws the header through setDataToView. Every launch
     * type uses it, and it is the only request that shows the progress indicator.
     */
    private void getSignDetail(){
        // Without an id no request is sent and no progress indicator is shown. The user only sees
        // the "id is empty" toast.
        if(TextUtils.isEmpty(checkinId)){
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("checkinId",checkinId);

        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        // Each showProcess is paired with a stopProcess on every exit of the callback: success,
        // non-200 code, parse exception and network failure.
        showProcess();
        String url = Config.GET_SIGN_DETAIL;
        // 从推送进入时只传了 checkInUser，item 可能为空
        if(item!=null&&item.getIsRepeated()==1){
            url = Config.GET_REPEAT_BY_ID;
        }
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("根据ID获取签到信息" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Success needs both a "code" key equal to 200 and a "body" object.
                            // The body replaces item entirely and is parsed as a CheckIn.
                            if (jsonObject.has("code")&&jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                                    item = JSONBuilder.getBuilder().jsonToObject(
                                            jsonObject1.toString(), CheckIn.class);
                                    setDataToView();
                                }
                            } else {
                                // Non-200 responses surface as a toast of the code and message.
                                // optInt and optString give 0 and an empty string when a key is
                                // missing.
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i("获取签到排名数据:onFailure", error + msg);
                    }
                });
    }

    /**
     * 外出签到
     */
    private void getOutSideSignData() {
        // Loads the outside-office users. Rows are appended to mDatas4 without clearing first, so
        // calling this twice would list the same users twice.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter(
                "checkinId",checkinId);

        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        String url = Config.GET_READ_OUTSIDE_CHECKIN;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("外出签到：" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            // getInt throws when "code" is missing, which the catch below
                            // swallows. Non-200 codes and network failures leave the tab unchanged
                            // without any message.
                            if (jsonObject.getInt("code") == 200) {

                                JSONArray arr = jsonObject.getJSONArray(
                                        "body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder()
                                        .jsonToObjects(arr.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                                // An empty body changes neither the list nor the scroll position,
                                // but the tab label is still rewritten with the current count
                                // below.
                                if (checkInUsers.size()==0) {
                                    if(mDatas4.size()>0){

                                    }else{
                                    }
                                } else {
                                    mDatas4.addAll(checkInUsers);
                                    adapter4.notifyDataSetChanged();
                                    scrollToTop();
                                }
                                if(checkInUsers.size()>0){
                                    // Each returned user is also drawn on the map; unsigned users,
                                    // loaded elsewhere, are never drawn.
                                    mapUtil.addOverlayByCheckUsers(checkInUsers);
                                }
                                // The count comes from the whole backing list, not just this
                                // response. For example, 3 rows already shown plus 2 returned
                                // gives "(5)".
                                tabButton4.setText("外出办公\n(" + mDatas4.size() + ")");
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

    /***
     * 加班、请假
     */
    private void getLeaveOverTimeSignData() {
        // Loads the leave/overtime users. It is called from initData and again whenever the update
        // broadcast arrives.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter(
                "checkinId",checkinId);
        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_READ_LEAVEOVERTIME_CHECKIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("请加加班签到：" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            if (jsonObject.getInt("code") == 200) {

                                JSONArray arr = jsonObject.getJSONArray(
                                        "body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder()
                                        .jsonToObjects(arr.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                                if (checkInUsers.size()==0) {
                                    if(mDatas5.size()>0){

                                    }else{
                                    }
                                } else {
                                    // Clearing before adding makes a repeat request replace the
                                    // list instead of duplicating it. An empty response skips this
                                    // branch and keeps the old rows.
                                    mDatas5.clear();
                                    mDatas5.addAll(checkInUsers);
                                    adapter5.notifyDataSetChanged();
                                    scrollToTop();
                                }
                                if(checkInUsers.size()>0){
                                    // Map overlays are still added on every non-empty response. A
                                    // refresh from the broadcast adds them again on top of those
                                    // already shown.
                                    mapUtil.addOverlayByCheckUsers(checkInUsers);
                                }
                                tabButton5.setText("请假/加班\n(" + mDatas5.size() + ")");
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

    /**
     * 获取请假加班的数目
     */
    private void getLeaveOverTimeCount() {
        // Asks only for the number used to show or hide the leave/overtime badge. The list itself
        // is loaded by getLeaveOverTimeSignData.
        RequestParams params = HttpTools.getRequestParams();
        // The token falls back to "1" when empty. The user id here comes from USERINFO, while the
        // other requests take it from TOKENINFO.
        params.addQueryStringParameter("tokenId",!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?AppConstants.TOKENINFO.getTokenId():"1");
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("checkinId", checkinId);

        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps xUtils from answering this GET from its response cache, so the
        // badge reflects the current server count.
        mHttpUtils.configDefaultHttpCacheExpiry(0);
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_CHECKIN_LEAVE_OVERTIME_COUNT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The body is a plain integer. A missing body or a non-200 code leaves
                            // the badge as it is.
                            if(jsonObject.getInt("code")==200&&jsonObject.has("body")){
                                int count = jsonObject.getInt("body");
                                // The badge shows when the count is above zero and the tab host's
                                // current index is not 4. Otherwise it is hidden.
                                if(count>0&&tabHost.getCurrentTab()!=4){
                                    tabButton5Count.setVisibility(View.VISIBLE);
                                }else{
                                    tabButton5Count.setVisibility(View.GONE);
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
     * 范围外
     */
    private void getOutBoundData(){
        // Loads the out-of-range sign-ins into mDatas2 by appending. Like the other loaders, it
        // has no error message and reports only through the tab label and map.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter(
                "checkinId",checkinId);

        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        String url = Config.GET_READ_INVALID_CHECKIN;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("范围外签到：" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            if (jsonObject.getInt("code") == 200) {

                                JSONArray arr = jsonObject.getJSONArray(
                                        "body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder()
                                        .jsonToObjects(arr.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                                if (checkInUsers.size()==0) {
                                    // An empty response leaves the list and scroll position
                                    // untouched. The label below is still refreshed.
                                    if(mDatas2.size()>0){

                                    }else{
                                    }
                                } else {
                                    mDatas2.addAll(checkInUsers);
                                    adapter2.notifyDataSetChanged();
                                    scrollToTop();
                                }
                                if(checkInUsers.size()>0){
                                    // Out-of-range users are added to the map alongside the
                                    // in-range ones, so their positions can be compared with the
                                    // drawn area.
                                    mapUtil.addOverlayByCheckUsers(checkInUsers);
                                }
                                tabButton2.setText("范围外签到\n(" + mDatas2.size() + ")");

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

    /**
     * 范围内
     */
    private void getInBoundData(){
        // Loads the in-range sign-ins into mDatas1 by appending. For type 0 their rows also
        // recenter the map when tapped.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter(
                "checkinId",checkinId);

        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        String url = Config.GET_READ_VALID_CHECKIN;
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("范围内签到：" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            if (jsonObject.getInt("code") == 200) {

                                JSONArray arr = jsonObject.getJSONArray(
                                        "body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder()
                                        .jsonToObjects(arr.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                                if (checkInUsers.size()==0) {
                                    if(mDatas1.size()>0){

                                    }else{
                                    }
                                } else {
                                    mDatas1.addAll(checkInUsers);
                                    adapter1.notifyDataSetChanged();
                                    scrollToTop();
                                }
                                if(checkInUsers.size()>0){
                                    mapUtil.addOverlayByCheckUsers(checkInUsers);
                                }
                                tabButton1.setText("范围内签到\n(" + mDatas1.size() + ")");
                            }else{
                                // Unlike the out-of-range and outside-office loaders, a non-200
                                // code here is reported to the user as a code and message toast.
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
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

    /**
     * 未签到
     */
    private void getUnSignData(){
        // Loads users who have not signed in into mDatas3 by appending, and reports non-200 codes
        // with a toast.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter(
                "tokenId",AppConstants.TOKENINFO
                        .getTokenId());
        params.addQueryStringParameter(
                "checkinId", checkinId);

        if (mDatas2.size() > 0) {
            params.addQueryStringParameter("lastId", mDatas2.get(mDatas2.size() - 1).getId());
        }
        String url = Config.GET_UNCHECKIN;
        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        LogForYJP.i(TAG,"接口："+Config.GET_READ_UNCHECKIN);
        mHttpUtils.send(HttpRequest.HttpMethod.GET,
                url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i("未签到数据",responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("code") == 200) {

                                JSONArray arr = jsonObject.getJSONArray(
                                        "body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder()
                                        .jsonToObjects(arr.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()",""+checkInUsers.size());
                                // Also guards against a null list from the JSON builder. A null
                                // would already have failed on the size log just above and been
                                // caught.
                                if (checkInUsers == null || checkInUsers.size() == 0) {
                                    if(mDatas3.size()>0){

                                    }else{
                                    }
                                } else {
                                    mDatas3.addAll(checkInUsers);
                                    adapter3.notifyDataSetChanged();
                                    scrollToTop();
                                }
                                // Only the count label and list are updated here; unsigned users
                                // get no map overlays.
                                tabButton3.setText("未签到\n(" + mDatas3.size() + ")");
                            }else{
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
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
     * 滚到头部
     */
    private void scrollToTop() {
        // The null checks cover calls made before initView has assigned the tab host and scroll
        // view. The 500 ms delay matches the delay used on tab changes.
        if(tabHost!=null&&scrollView!=null){
            tabHost.postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            },500);
        }
    }

    /**
     * Created with the activity so it exists before onCreate registers it and can be unregistered
     * in onDestroy.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    /**
     * Listens only for the leave/overtime update action. It is registered once in onCreate and
     * must stay paired with the unregister in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brabeno.app.update.leaveovertime");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Inner, non-static class, so onReceive can call the activity's request method directly.
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits deliveries to this action; the check keeps other actions
            // from triggering a reload if the filter is widened.
            if(intent.getAction().equals("com.brabeno.app.update.leaveovertime")){
                // Refetches the leave/overtime list, which clears and refills mDatas5 and updates
                // the tab label.
                getLeaveOverTimeSignData();
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so no broadcast reaches a destroyed activity. Pending
     * HTTP callbacks are not cancelled here.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
