/*
 * Shows two tabbed, pull-to-refresh attendance lists for one group: the current user's pending
 * entries on tab index 0 and the entries the user manages for a browsed day on tab index 1. Setup
 * runs once, in the first onResume, which reads the group from the intent, asks App for a location
 * and loads the visible tab through getData. Tab switches, pull-to-refresh, the day arrows,
 * returning screens and a "CHECK_IN_ATTENDANCE" broadcast all lead back into the same two loaders,
 * getReceivePlans and getMyManageAttendances. Tab-0 rows are read from
 * data1.get(0).getAttendances() by the click, delete and detail handlers. The last reported
 * position is kept in latitude, longitude and address, and createAttendace sends it; a successful
 * check-in reloads tab 0 and opens a result dialog.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.AttendanceMyManageAdapter;
import com.brabeno.app.adapter.AttendanceReceivedAdapter;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceList;
import com.brabeno.app.model.AttendanceLocation;
import com.brabeno.app.model.AttendanceRecord;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements YDTLocationListener so App can deliver positions to getLocation; the activity
 * registers itself with App in onResume before it asks for a location.
 */
public class AttendanceListActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {
    /**
     * Request code for the detail screens opened from either list; onActivityResult reloads tab 0
     * only when the reply carries RECEIVE_DETAIL_BACK.
     */
    public static final int READ_RECEIVE = 101;

    /**
     * Request code for AttendanceCheckInActivity. The same value is also the result code that the
     * WorkCalendarActivity reply must carry.
     */
    public static final int ADD = 102;
    /**
     * Result code that, after an ADD request, makes onActivityResult reload whichever tab is
     * current.
     */
    public static final int ADD_BACK = 103;

    public static final int RECEIVE_DETAIL_BACK = 206;
    /**
     * Request code for the date picker; its reply is applied only with result code ADD and a
     * "date" extra.
     */
    public static final int CHECK_DATE1 = 207;
    private static final String TAG = "PopupWindowActivity";

    private ImageButton right_button;
    private View layout;
    private ListView menulist;
    /**
     * Stays null until the first showPopWindow call, which builds it; every later open builds a
     * new one.
     */
    private PopupWindow pop;
    private TabHost tabHost;
    /**
     * 下拉刷新View
     */
    private XSwipeMenuListView listView1, listView2;
    private TextView tabButton1, tabButton2;
    /**
     * 数据
     */
    private ArrayList<AttendanceResponse> data2 = new ArrayList<>(), data1;
    private AttendanceReceivedAdapter adapter1;
    private AttendanceMyManageAdapter adapter2;
    private TextView tv_today_time2;

    private TextView tv_current_loc;
    private CalendarUtils calendarUtils2;
    private String groupId;
    /**
     * Set in onCreate and cleared by the first onResume, so views, listeners and the receiver are
     * set up once per instance rather than on every resume.
     */
    private boolean isOnCreate = false;
    /**
     * Sent as the groupType query parameter by both loaders and passed as 1 to the screens opened
     * from the title button and the popup menu.
     */
    private int groupType = 1;
    /**
     * 地址
     */
    private double latitude;
    /**
     * Together with latitude and address, holds the last position from getLocation. The values
     * stay 0.0 and null until a position arrives, and createAttendace sends whatever is stored at
     * that moment.
     */
    private double longitude;
    private String address;
    /**
     * 当前的签到类型
     */
    private int currentAttendanceType = -1;
    private AttendanceList listView1AttendanceList;
    /**
     * Set to 1 while showPopWindow treats the menu as open. It is tested before pop, so the first
     * call never reads the still-null pop.
     */
    private int state;
    /**
     * Rows for the popup menu's SimpleAdapter, cleared and refilled with the same two entries on
     * each open.
     */
    private List<Map<String, String>> list = new ArrayList<>();

    /**
     * Reloads the visible tab when the "CHECK_IN_ATTENDANCE" action is broadcast. It is registered
     * only after initViews has created tabHost, which getData reads.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("CHECK_IN_ATTENDANCE".equals(intent.getAction())) {
                getData();
            }
        }
    };
    /**
     * Declared but not assigned in this class; the dialogs in this activity are built as local
     * Dialog objects.
     */
    private MyCalendarDialog dialog;
    /**
     * Shared yyyy-MM-dd day string. It starts as today in onResume and is overwritten by
     * getMyManageAttendances with the browsed day, so a later tab-0 load queries that same day.
     */
    private String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; all lookups, listeners and loading wait for the first
        // onResume.
        setContentView(R.layout.check_in_list);
        isOnCreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after onCreate enters this block; returning from other screens
        // relies on onActivityResult and the broadcast for reloads instead.
        if (isOnCreate) {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.format(new Date());
            // The listener is installed before the location request so the reply reaches
            // getLocation.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
            initTitle();
            initViews();
            // With no groupId nothing is loaded here; both loaders would also toast and stop on an
            // empty groupId.
            if (!TextUtils.isEmpty(groupId))
                getData();
            // Registered after initViews, so a broadcast can only arrive once tabHost exists.
            registerReceiver();
        }
    }

    /**
     * Picks the loader for the visible tab: index 0 loads the pending list, any other index loads
     * the managed list for the browsed day.
     */
    private void getData() {
        if (tabHost.getCurrentTab() == 0) {
            getReceivePlans();
        } else {
            getMyManageAttendances();
        }
    }

    /**
     * Fills the shared title bar: the back icon and the hidden text button both finish the
     * activity, the small line shows the intent's groupName or an empty string, and right_button
     * opens the attendance settings screen.
     */
    private void initTitle() {
        ImageButton leftBtn = (ImageButton) findViewById(R.id.title_back);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("巡踪考勤");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18f);
        TextView leftTextBtn = (TextView) findViewById(R.id.title_lefttext);
        leftTextBtn.setText("返回");
        leftTextBtn.setTextSize(16f);
        leftTextBtn.setTextColor(Color.WHITE);
        leftTextBtn.setVisibility(View.GONE);
        leftBtn.setOnClickListener(this);
        leftTextBtn.setOnClickListener(this);
        String groupName = getIntent().getStringExtra("groupName");
        TextView grouptext = (TextView) findViewById(R.id.title_text);
        grouptext.setText(groupName == null ? "" : groupName);
        grouptext.setVisibility(View.VISIBLE);
        grouptext.setTextSize(10f);
        grouptext.setTextColor(Color.WHITE);
        right_button = (ImageButton) findViewById(R.id.right_button);

        // Forces right_button to a 40dp square, converted to pixels for the screen density by
        // dip2px.
        ViewGroup.LayoutParams lp = right_button.getLayoutParams();
        lp.width = dip2px(this, 40);

        Logs.log("w=" + lp.width);
        lp.height = dip2px(this, 40);
        right_button.setLayoutParams(lp);
        right_button.setBackgroundResource(R.color.transparent);
        // This call replaces the transparent background set on the line before, so the button
        // shows the set drawable.
        right_button.setBackgroundResource(R.drawable.set);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

    }

    /**
     * Converts dp to pixels by adding 0.5 before the int cast, which rounds positive results half
     * up: 33dp at density 1.5 gives 49.5 + 0.5 = 50.0, so 50; 40dp at density 2.0 gives 80.5,
     * truncated to 80.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Initialization of control
     */
    private void initViews() {
        // The day browser for tab 1 starts at the date set in onResume; the arrows and the
        // calendar screen move it later.
        calendarUtils2 = new CalendarUtils();
        if (!TextUtils.isEmpty(date)) {
            calendarUtils2.setCurrentDate(date);
        }

        findViewById(R.id.iv_keyboard2).setOnClickListener(this);
        ImageView iv_arrow_left4 = (ImageView) findViewById(R.id.iv_arrow_left2);
        ImageView iv_arrow_right4 = (ImageView) findViewById(R.id.iv_arrow_right2);
        tv_today_time2 = (TextView) findViewById(R.id.tv_today_time2);
        iv_arrow_left4.setOnClickListener(this);
        iv_arrow_right4.setOnClickListener(this);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Each tab indicator is a separate inflated copy of paper_tab_layout. Tab 2 starts in the
        // dimmed, unselected style because tab 1 is shown first.
        RelativeLayout rl_tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) rl_tab1.findViewById(R.id.tv_tab_1);
        final TextView tv_tab_bottom_text1 = (TextView) rl_tab1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待处理的巡踪考勤");

        RelativeLayout rl_tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) rl_tab2.findViewById(R.id.tv_tab_1);
        final TextView tv_tab_bottom_text2 = (TextView) rl_tab2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我管理的巡踪考勤");
        tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        //当前位置信息
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        // Tapping the address line asks App for a new position; getLocation then rewrites this
        // text.
        tv_current_loc.setOnClickListener(this);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        //初始化
        tabHost.setup();
        //添加标签页
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(rl_tab1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(rl_tab2).setContent(R.id.linear2));
        // On every tab switch, swaps the highlight between the two indicators, shows sign_detail
        // only for tab1 and reloads the data of the newly selected tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String s) {
                if (s.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
                    // The tab is already current when this listener runs, and TabHost returns
                    // early for the current tab, so this call does not fire the listener again.
                    tabHost.setCurrentTabByTag("tab1");
                    findViewById(R.id.sign_detail).setVisibility(View.VISIBLE);
                } else {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabHost.setCurrentTabByTag("tab2");
                    findViewById(R.id.sign_detail).setVisibility(View.GONE);
                }
                // Every switch reloads, so each tab shows fresh server data rather than what it
                // held before.
                getData();
            }
        });
        // The first addTab already made tab1 current and TabHost ignores a switch to the current
        // tab, so this fires no change event; the first load comes from onResume.
        tabHost.setCurrentTabByTag("tab1");
        listView1 = (XSwipeMenuListView) this.findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) this.findViewById(R.id.listView2);

        // Both lists refresh only by pulling down; loading more at the bottom is switched off for
        // both.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        // data1 and data2 get new lists here, and adapter2 is bound to the new data2 together with
        // the group id.
        data1 = new ArrayList();
        data2 = new ArrayList();
        adapter2 = new AttendanceMyManageAdapter(this, data2,groupId);
        listView2.setAdapter(adapter2);

        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A pull-down on the pending list reloads it. onLoadMore would do the same, but
                // loading more is disabled above.
                getReceivePlans();
            }

            @Override
            public void onLoadMore() {
                getReceivePlans();
            }
        });
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A pull-down on the managed list reloads the browsed day. Load-more does nothing
                // for this list.
                getMyManageAttendances();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Only rows whose view type is 1 get a swipe menu, and that menu holds one red delete item
        // at index 0. Rows of other types get an empty menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 1:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                        // set item width
                        deleteItem.setWidth(dp2px(90));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };

        // Swipe-to-delete is wired only on the pending list; the managed list gets no menu
        // creator.
        listView1.setMenuCreator(creator);
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped row is the entry at position in data1.get(0).getAttendances(). Every
                // Attendance inside that entry is deleted, not just the first.
                List<Attendance> attendanceList = data1.get(0).getAttendances().get(position).getAttendanceList();
                switch (index) {

                    case 0:
                        if (attendanceList != null && attendanceList.size() > 0) {
                            // One DELETE request goes out per Attendance. Only the call for the
                            // last one passes isUpdate=true, so the row leaves the list at most
                            // once, when that request succeeds.
                            for (int i = 0; i < attendanceList.size(); i++) {
                                Attendance list = attendanceList.get(i);
                                if (i == attendanceList.size() - 1) {
                                    deleteReceiveById(list.getId(), position, true);
                                } else {
                                    deleteReceiveById(list.getId(), position, false);
                                }
                            }
                        }
                        break;
                }
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted by one so that position 1 maps to the first entry. Only
                // the entry's first Attendance is checked.
                Attendance attendance = data1.get(0).getAttendances().get(position - 1).getAttendanceList().get(0);
                // Only track entries (attendanceType 1 with recordType 1) that have records open
                // the map; taps on any other row do nothing.
                if (attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1) {//巡踪
                    List<AttendanceRecord> attendanceRecords = attendance.getAttendanceRecords();
                    if (attendanceRecords != null && attendanceRecords.size() > 0) {
                        // The map is centred on the first record and titled with its nickname.
                        // Locations and records are passed in reversed order, last record first.
                        showPostion(attendanceRecords.get(0).getLatitude(), attendanceRecords.get(0).getLongitude(), getReverseLocations(attendanceRecords), attendance.getCoordinates(), getReverseRecord(attendanceRecords), attendanceRecords.get(0).getNickName());

                    }
                }
            }
        });

        // getItemAtPosition resolves through the ListView's own adapter, so the tapped
        // AttendanceResponse is fetched with no manual offset. It is passed as "item" to the
        // detail screen with groupId and, if present, its nickname as title, under request code
        // READ_RECEIVE.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttendanceResponse periodicLaunchTO = (AttendanceResponse) parent.getItemAtPosition(position);
                Intent intent = new Intent(AttendanceListActivity.this, AttendanceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", periodicLaunchTO);
                intent.putExtras(bundle);
                if (periodicLaunchTO.getNickName() != null) {
                    intent.putExtra("title", periodicLaunchTO.getNickName());
                }
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, READ_RECEIVE);
            }
        });
        // Tab 1 is current after setup, so the detail button starts visible; the tab listener
        // hides it on tab 2 and shows it again on tab 1.
        findViewById(R.id.sign_detail).setOnClickListener(this);
        findViewById(R.id.sign_detail).setVisibility(View.VISIBLE);
    }

    /**
     * 获取巡踪的位置倒顺列表
     *
     * @param list
     * @return
     */
    private List<AttendanceLocation> getReverseLocations(List<AttendanceRecord> list) {
        // Walks the records from last to first and builds a new AttendanceLocation for each,
        // copying address, latitude, longitude and createTime as time. For records [A, B, C] it
        // returns [C', B', A']; an empty input yields an empty list.
        List<AttendanceLocation> attendanceLocations = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            AttendanceRecord attendanceRecord = list.get(i);
            AttendanceLocation attendanceLocation = new AttendanceLocation();
            attendanceLocation.setAddress(attendanceRecord.getAddress());
            attendanceLocation.setLatitude(attendanceRecord.getLatitude());
            attendanceLocation.setLongitude(attendanceRecord.getLongitude());
            attendanceLocation.setTime(attendanceRecord.getCreateTime());
            attendanceLocations.add(attendanceLocation);
        }
        return attendanceLocations;
    }

    /**
     * Same reversal without conversion: the returned ArrayList is new, but it holds the same
     * record objects.
     */
    private List<AttendanceRecord> getReverseRecord(List<AttendanceRecord> list) {
        List<AttendanceRecord> attendanceRecords = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            AttendanceRecord attendanceRecord = list.get(i);
            attendanceRecords.add(attendanceRecord);
        }
        return attendanceRecords;
    }

    /**
     * Opens MapSelectActivity with the centre as "la"/"lo", the coordinates as "codes", both
     * reversed lists and type 1. Each list is cast to Serializable, so a list that is not
     * Serializable throws ClassCastException here; the two reversed lists are ArrayLists.
     */
    private void showPostion(double latitude, double longitude, List<AttendanceLocation> attendanceLocations, List<Coordinate> coordinates, List<AttendanceRecord> recordList, String title) {
        Intent map_intent = new Intent(context, MapSelectActivity.class);
        map_intent.putExtra("title", title);//用标题来显示当前签到的用户名
        map_intent.putExtra("la", latitude);
        map_intent.putExtra("lo", longitude);
        Bundle bundle = new Bundle();
        bundle.putSerializable("codes", (Serializable) coordinates);
        bundle.putSerializable("locations", (Serializable) attendanceLocations);
        bundle.putSerializable("recordList", (Serializable) recordList);
        map_intent.putExtras(bundle);
        map_intent.putExtra("type", 1);
        context.startActivity(map_intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_arrow_left2:
                // The arrows move the browsed day back or forward and reload tab 1. That reload
                // also rewrites date, which tab 0 then uses too.
                if (calendarUtils2 != null) {
                    calendarUtils2.preDay();
                    getMyManageAttendances();
                }
                break;
            case R.id.iv_arrow_right2:
                if (calendarUtils2 != null) {
                    calendarUtils2.nextDay();
                    getMyManageAttendances();
                }
                break;
            case R.id.right_button:
                // Opens the attendance settings screen for this group with groupType 1, without
                // waiting for a result.
                Intent oaManageIntent = new Intent(this, WorkAttendanceActivity.class);
                oaManageIntent.putExtra("groupType", 1);
                oaManageIntent.putExtra("groupId", groupId);
                startActivity(oaManageIntent);
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.tv_current_loc:
                // Asks for a new position; getLocation updates the address line and serves any
                // pending check-in choice.
                App.getInstance().startGetCurrentLocation(this);
                break;
            case R.id.iv_keyboard2:
                // The picked day comes back in onActivityResult under CHECK_DATE1.
                Intent checkDate = new Intent(this, WorkCalendarActivity.class);
                startActivityForResult(checkDate, CHECK_DATE1);
                break;
            case R.id.sign_detail:
                // Opens the detail screen for the first pending response only after tab 0 has
                // loaded something. The user's nickname becomes the title when both user and
                // nickname are present.
                if (data1.size() > 0) {
                    Intent intent = new Intent(this, AttendanceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", data1.get(0));
                    if (data1.get(0).getUser() != null && data1.get(0).getUser().getNickName() != null) {
                        intent.putExtra("title", data1.get(0).getUser().getNickName());
                    }
                    intent.putExtras(bundle);
                    intent.putExtra("groupId", groupId);
                    startActivityForResult(intent, READ_RECEIVE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取考勤信息--我管理的
     */
    private void getMyManageAttendances() {
        // Without a group id it toasts, clears the spinner and the list's refresh state, and sends
        // no request.
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(1);
            return;
        }
        if (tv_today_time2 != null) {
            // Shows the browsed day's label, then copies its yyyy-MM-dd form into date, so both
            // tabs query the same day from now on.
            tv_today_time2.setText(calendarUtils2.getCurrentTime());
        }
        date = calendarUtils2.getCurrentDate2();
        RequestParams params = HttpTools.getRequestParams();
        // Start and end are the same day, so the request covers one day only.
        params.addQueryStringParameter("startDate", date);
        params.addQueryStringParameter("endDate", date);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupType", groupType + "");
        params.addQueryStringParameter("groupId", groupId);
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MANAGE_ATTENDANCE, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取我管理的签到**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 with a "body" array changes the list. A missing body leaves it
                    // untouched; any other code is shown as "code message".
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<AttendanceResponse> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), AttendanceResponse.class);

                            // The toast is only a notice; a null or empty list is still handed to
                            // setList.
                            if (list == null || list.size() == 0) {
                                showCustomToast("没有更多数据了");
                            }
                            adapter2.setList(list);
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    // Spinner and refresh state are reset on every outcome: success, server error,
                    // JSON error and HTTP failure.
                    stopProcess();
                    stopListViewLoadMore(1);
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore(1);
                showCustomToast("获取数据失败");
                LogForYJP.i(TAG, "获取我管理的签到-->onFailure:" + error + "  " + msg);
            }
        });
    }

    /**
     * 获取 我的考勤列表
     */
    private void getReceivePlans() {
        if (TextUtils.isEmpty(groupId)) {
            showCustomToast("圈子id为空");
            stopProcess();
            stopListViewLoadMore(0);
            return;
        }
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // With no date set, both bounds are sent as empty strings instead of being left out.
        if (!TextUtils.isEmpty(date)) {
            params.addQueryStringParameter("startDate", date);
            params.addQueryStringParameter("endDate", date);
        } else {
            params.addQueryStringParameter("startDate", "");
            params.addQueryStringParameter("endDate", "");
        }
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("groupType", groupType + "");
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_ATTENDANCE, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The spinner stops as soon as a reply arrives; the JSON-error path below only
                // resets the list's refresh state.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取我的待处理签到**************************" + result);

                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<AttendanceResponse> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), AttendanceResponse.class);
                            // A non-empty result replaces data1's contents and builds a new
                            // adapter around it. An empty result keeps the previous rows on screen
                            // and only toasts.
                            if (list != null && list.size() != 0) {
                                data1.clear();
                                data1.addAll(list);
                                // The adapter reports an entry and a type. Type 0 acts on the
                                // entry's first Attendance and type 1 on its second. Each branch
                                // opens AttendanceCheckInActivity with that Attendance as "item"
                                // under request code ADD, and an ADD_BACK reply reloads the
                                // current tab.
                                adapter1 = new AttendanceReceivedAdapter(AttendanceListActivity.this, data1, new AttendanceReceivedAdapter.OnItemClickListener() {
                                    @Override
                                    public void onClick(AttendanceList onItem, int type) {
                                        if (type == 0) {
                                            if (onItem != null && onItem.getAttendanceList() != null && onItem.getAttendanceList().size() > 0 && onItem.getAttendanceList().get(0).getCoordinates() != null) {
                                                Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                Bundle ext = new Bundle();
                                                ext.putSerializable("item", onItem.getAttendanceList().get(0));
                                                intent.putExtras(ext);
                                                startActivityForResult(intent, ADD);
                                            } else {
                                                Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                Bundle ext = new Bundle();
                                                ext.putSerializable("item", onItem.getAttendanceList().get(0));
                                                intent.putExtras(ext);
                                                startActivityForResult(intent, ADD);
                                            }
                                        } else if (type == 1) {
                                            if (onItem != null && onItem.getAttendanceList() != null && onItem.getAttendanceList().size() > 1 && onItem.getAttendanceList().get(1).getCoordinates() != null) {
                                                Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                Bundle ext = new Bundle();
                                                ext.putSerializable("item", onItem.getAttendanceList().get(1));
                                                intent.putExtras(ext);
                                                startActivityForResult(intent, ADD);
                                            } else {
                                                Intent intent = new Intent(context, AttendanceCheckInActivity.class);
                                                Bundle ext = new Bundle();
                                                // When the entry has only one Attendance, type 1
                                                // falls back to index 0.
                                                ext.putSerializable("item", onItem.getAttendanceList().get(onItem.getAttendanceList().size() > 1 ? 1 : 0));
                                                intent.putExtras(ext);
                                                startActivityForResult(intent, ADD);
                                            }
                                        }
                                    }
                                });
                                listView1.setAdapter(adapter1);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                    stopListViewLoadMore(0);
                } catch (JSONException e) {
                    stopListViewLoadMore(0);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                stopListViewLoadMore(0);
                showCustomToast("获取数据失败");
                LogForYJP.i(TAG, "获取我的待处理签到-->onFailure:" + error + "  " + msg);
            }
        });

    }

    /**
     * Deletes one Attendance on the server. When isUpdate is true and the server answers 200, it
     * removes the row at position from data1.get(0).getAttendances() and refreshes adapter1. An
     * empty attendanceId or groupId stops it before any request.
     */
    private void deleteReceiveById(final String attendanceId, final int position, final boolean isUpdate) {
        if (TextUtils.isEmpty(attendanceId) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
            return;
        }
        String url = Config.DELETE_ATTENDANCE_BY_ATTENDANCE_ID;
        RequestParams params = HttpTools.getRequestParams();
        // The request carries the caller's userId and tokenId from AppConstants.TOKENINFO as query
        // parameters, next to the attendance id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("attendanceId", attendanceId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject obj = new JSONObject(result);
                    // A reply without "code" changes nothing and shows nothing; JSON errors are
                    // only printed.
                    if (obj.has("code")) {
                        if (obj.optInt("code") == 200) {
                            if (isUpdate) {
                                data1.get(0).getAttendances().remove(position);
                                adapter1.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("删除失败，请稍后重试.");
            }
        });
    }

    /**
     * 发起签到
     */
    private void createAttendace(final Attendance attendance) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.POST_CREATE_ATTENDANCE;
        showProcess();
        AttendanceRecord attendanceRecord = new AttendanceRecord();
        attendanceRecord.setUserId(AppConstants.TOKENINFO.getUserId());
        attendanceRecord.setAttendanceId(attendance.getId());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The record date comes from the device clock, not from the browsed day in date.
        attendanceRecord.setAttendanceDate(format.format(new Date()));
        attendanceRecord.setLatitude(latitude);
        attendanceRecord.setLongitude(longitude);
        attendanceRecord.setAddress(address);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The record travels as a UTF-8 JSON body; only tokenId goes in the query string.
        params.setHeader("Content-Type", "application/json");
        try {
            // UTF-8 is always supported by Java, so the catch below only prints and the body is
            // set in practice.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(attendanceRecord), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        Logs.log(JSONBuilder.getBuilder().toJson(attendanceRecord));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Logs.log("创建签到记录**************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A missing code becomes 0 and lands in the failure branch. A code that is not
                    // an int throws JSONException, which is only printed.
                    int retCode = obj.has("code") ? obj.getInt("code") : 0;
                    if (retCode == 200) {
                        // The reload runs while the dialog is open; the dialog shows the address
                        // field from the last position.
                        getReceivePlans();
                        showManagerDialog2(attendance, address);
                    } else {
                        if (obj.has("code") && obj.has("message")) {
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        } else {
                            showCustomToast("签到失败，稍后请重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }
        });
    }

    /**
     * Any value other than 0 is treated as the managed list.
     */
    private void stopListViewLoadMore(int i) {//索引为0是待处理的考勤列表，为1是我管理的考勤列表
        if (i == 0) {
            listView1.stopLoadMore();
            listView1.stopRefresh();
        } else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }

    /**
     * 打开考勤时间段与负责人管理的菜单
     */
    private void showPopWindow() {
        // state is tested first, so the first call, while pop is still null, builds the menu. A
        // call while it shows closes it. After an outside touch or an item tap pop is dismissed
        // but state stays 1; isShowing is then false, so the next call rebuilds.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            list.clear();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", "考勤时间段管理");
            list.add(map);
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "考勤负责人管理");
            list.add(map2);
            // Layout, adapter and PopupWindow are all created anew on each open, and the old pop
            // is simply replaced.
            layout = LayoutInflater.from(this).inflate(R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.work_popwindow_list_item, new String[]{"menuItemName"}, new int[]{R.id.menuitem});
            menulist.setAdapter(adapter);
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            //设置非PopupWindow区域可触摸
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(right_button);
            state = 1;
            // A touch outside the popup dismisses it and is consumed; all other touches reach the
            // menu.
            pop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 and 1 match the two map entries added above, in that order: the
                    // time-period screen, then the responsible-person screen with from set to
                    // "oa".
                    if (position == 0) {
                        Intent oaManageIntent = new Intent(AttendanceListActivity.this, WorkAttendanceActivity.class);
                        oaManageIntent.putExtra("groupType", 1);
                        oaManageIntent.putExtra("groupId", groupId);
                        startActivity(oaManageIntent);
                        pop.dismiss();
                    } else if (position == 1) {
                        pop.dismiss();
                        Intent intent = new Intent(AttendanceListActivity.this, WorkSetReceiverActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("groupType", 1);
                        intent.putExtra("from", "oa");
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Confirmation dialog for an entry that already has a record. It compares that record with the
     * attendance time and shows type label, limit, time difference and both addresses. OK closes
     * it and submits a new record through createAttendace; Cancel only closes it. getLocation
     * opens it when the chosen Attendance has records.
     */
    private void showManagerDialog(final Attendance attendance, AttendanceRecord attendanceRecord) {
        View v = LayoutInflater.from(this).inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);//真正的对话框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);

        final EditText editText = (EditText) v.findViewById(R.id.request_content);//请求说明

        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        window.setAttributes(p);
        dialog.show(); // 显示对话框

        Button cancelBtn = (Button) v.findViewById(R.id.cancel_bt);
        Button okBtn = (Button) v.findViewById(R.id.ok_bt);
        TextView tv_time1 = (TextView) v.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) v.findViewById(R.id.tv_time3);

        TextView tvTime3Title = (TextView) v.findViewById(R.id.tv_time3_title);
        // The third time row and its title are not used in this dialog.
        tv_time3.setVisibility(View.GONE);
        tvTime3Title.setVisibility(View.GONE);

        TextView tv_time4 = (TextView) v.findViewById(R.id.tv_time4_rank);
        TextView tv_time21 = (TextView) v.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) v.findViewById(R.id.tv_time22);
        TextView tv_time2Title = (TextView) v.findViewById(R.id.current_time_title);
        TextView tv_time23 = (TextView) v.findViewById(R.id.tv_time23);
        TextView request_title = (TextView) v.findViewById(R.id.request_title);
        TextView request_title2 = (TextView) v.findViewById(R.id.request_title2);
        TextView tv_lable = (TextView) v.findViewById(R.id.tv_lable);
        TextView signRankTitle = (TextView) v.findViewById(R.id.tv_rank_title);
        View ll_0 = v.findViewById(R.id.ll_0);
        View ll_1 = v.findViewById(R.id.ll_1);
        ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
        ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
        if (attendance != null && attendanceRecord != null) {
            // Turns attendanceMin, minutes from midnight, into h:m text, with a 次日 prefix once the
            // hour reaches 24: 510 gives 8:30 and 1500 gives 次日1:0. Minutes are not padded, so 545
            // gives 9:5.
            String exactTime = (attendance.getAttendanceMin() / 60) < 24 ? (attendance.getAttendanceMin() / 60) + ":" + (attendance.getAttendanceMin() % 60) : "次日" + (attendance.getAttendanceMin() / 60) % 24 + ":" + attendance.getAttendanceMin() % 60;

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String data1 = format.format(new Date());
            // getState subtracts the record's attendanceTime from now, both cut to whole minutes,
            // so a positive b means now is later than the recorded time.
            long b = getState(data1, attendanceRecord.getAttendanceTime());//与考勤时间相差的秒数

            tv_lable.setVisibility(View.VISIBLE);
            // 与考勤时间的时差
            String time = "";
            // 按记录的分钟差得出的状态
            String min = "";
            // 考勤时间的限制说明
            String limitText = "";
            if (attendance.getAttendanceType() == 0) {
                tv_lable.setText("签到");
                tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
                limitText = "(早于" + exactTime + ")";
                Logs.log("time=" + b+"  data1="+data1+" date2="+attendanceRecord.getAttendanceTime());
                // b is split by integer division, which truncates toward zero: b=4500 gives 75
                // minutes and 1 hour, shown as 1小时15分(迟到); b=-300 gives -5 minutes and 0 hours,
                // shown as -5分; b=-4500 gives -1小时15分.
                long minutes = b / 60;
                long hours = minutes / 60;
                if (hours == 0) {
                    time = b > 0 ? (minutes % 60) + "分" + "(迟到)" : (minutes % 60) + "分";
                } else {
                    time = hours > 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" + "(迟到)" : (hours < 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" : "");
                }
                // A diffMin above 0 is written as hours and minutes plus 迟到 and turns both
                // difference texts red: 75 gives 1小时15分钟, 60 gives 1小时. Zero or less reads 正常.
                if (attendanceRecord.getDiffMin() > 0) {
                    if (attendanceRecord.getDiffMin() > 0) {
                        min += (attendanceRecord.getDiffMin() / 60 > 0 ? (attendanceRecord.getDiffMin() / 60) + "小时" : "") + (attendanceRecord.getDiffMin() % 60 > 0 ? (attendanceRecord.getDiffMin() % 60) + "分钟" : "");
                        min += "(迟到)";
                        tv_time4.setTextColor(Color.RED);
                        tv_time23.setTextColor(Color.RED);
                    }
                } else {
                    min = "正常";
                }
            } else {
                // Track entries hide the rank and current-time rows; only the diffMin status is
                // built, and limitText stays empty.
                if (attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1) {//巡踪
                    tv_lable.setText("巡踪");
                    tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                    signRankTitle.setVisibility(View.GONE);
                    tv_time4.setVisibility(View.GONE);
                    tv_time2Title.setVisibility(View.GONE);
                    tv_time23.setVisibility(View.GONE);
                    if (attendanceRecord.getDiffMin() > 0) {
                        if (attendanceRecord.getDiffMin() > 0) {
                            min += (attendanceRecord.getDiffMin() / 60 > 0 ? (attendanceRecord.getDiffMin() / 60) + "小时" : "") + (attendanceRecord.getDiffMin() % 60 > 0 ? (attendanceRecord.getDiffMin() % 60) + "分钟" : "");
                            min += "(迟到)";
                            tv_time4.setTextColor(Color.RED);
                            tv_time23.setTextColor(Color.RED);
                        }
                    } else {
                        min = "正常";
                    }
                } else {//签退
                    // For sign-out the rule is reversed: diffMin of 0 or more reads 正常 and a
                    // negative one is marked 早退. In the time text, 早退 appears when b is zero or
                    // negative under an hour, or when hours is negative.
                    tv_lable.setText("签退");
                    tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                    limitText = "(晚于" + exactTime + ")";
                    if (attendanceRecord.getDiffMin() >= 0) {
                        min = "正常";
                    } else if (attendanceRecord.getDiffMin() < 0) {
                        min += (Math.abs(attendanceRecord.getDiffMin()) / 60 > 0 ? (attendanceRecord.getDiffMin() / 60) + "小时" : "") + (Math.abs(attendanceRecord.getDiffMin() % 60) > 0 ? (attendanceRecord.getDiffMin() % 60) + "分钟" : "");
                        min += "(早退)";
                        tv_time4.setTextColor(Color.RED);
                        tv_time23.setTextColor(Color.RED);
                    }
                    long minutes = b / 60;
                    long hours = minutes / 60;
                    if (hours == 0) {
                        time = b > 0 ? (minutes % 60) + "分" : (minutes % 60) + "分" + "(早退)";
                    } else {
                        time = hours > 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" : (hours < 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" + "(早退)" : "");
                    }
                }
            }

            // The title is the attendance name plus limitText, which stays empty for track
            // entries.
            request_title.setText(attendance.getName() + limitText);
            tv_time1.setText(attendanceRecord.getCurrentTime() == null ? "" : attendanceRecord.getCurrentTime());
            String address = attendanceRecord.getAddress();
            tv_time2.setText(address == null ? "" : address);
            signRankTitle.setText("时差:");
            tv_time4.setText(min);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = simpleDateFormat.format(new Date());
            tv_time21.setText("" + date);
            v.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            tv_time23.setText(time);
        } else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time23.setText("");
        }
        // tv_time22 shows the address field from the last position in both branches, while
        // tv_time2 shows the earlier record's address.
        tv_time22.setText(address != null ? address : "");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before submitting; createAttendace shows its own spinner and,
                // on success, the result dialog.
                dialog.cancel();
                createAttendace(attendance);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 提交成功之后弹出的dialog，显示签到成功的信息
     *
     * @param attendance
     * @param address
     */
    private void showManagerDialog2(final Attendance attendance, String address) {
        View v = LayoutInflater.from(this).inflate(R.layout.sign_resign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);//真正的对话框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);

        final EditText editText = (EditText) v.findViewById(R.id.request_content);//请求说明

        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        window.setAttributes(p);
        dialog.show(); // 显示对话框
        TextView tvdialogtitle = (TextView) v.findViewById(R.id.request_title0);
        tvdialogtitle.setText("签到成功");

        Button cancelBtn = (Button) v.findViewById(R.id.cancel_bt);
        Button okBtn = (Button) v.findViewById(R.id.ok_bt);
        TextView tv_time1 = (TextView) v.findViewById(R.id.tv_time1);
        TextView tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
        TextView tv_time3 = (TextView) v.findViewById(R.id.tv_time3);
        TextView tv_time4 = (TextView) v.findViewById(R.id.tv_time4_rank);
        TextView tv_time21 = (TextView) v.findViewById(R.id.tv_time21);
        TextView tv_time22 = (TextView) v.findViewById(R.id.tv_time22);
        TextView tv_time23 = (TextView) v.findViewById(R.id.tv_time23);
        TextView request_title = (TextView) v.findViewById(R.id.request_title);
        TextView request_title2 = (TextView) v.findViewById(R.id.request_title2);
        TextView tv_lable = (TextView) v.findViewById(R.id.tv_lable);
        TextView signRankTitle = (TextView) v.findViewById(R.id.tv_rank_title);
        View ll_0 = v.findViewById(R.id.ll_0);
        View ll_1 = v.findViewById(R.id.ll_1);
        View request_title3 = v.findViewById(R.id.request_title3);
        ll_0.setBackgroundResource(R.drawable.bg_border_line_dark);
        ll_1.setBackgroundResource(R.drawable.bg_border_line_dark);
        request_title2.setVisibility(View.GONE);
        request_title3.setVisibility(View.GONE);
        ll_0.setVisibility(View.GONE);
        String time = "";
        String limitText = "";
        // The guard tests the address field, not the parameter; createAttendace passes that same
        // field as the parameter.
        if (attendance != null && this.address != null) {
            String exactTime = ((attendance.getAttendanceMin() / 60) < 24) ? (attendance.getAttendanceMin() / 60) + ":" + (attendance.getAttendanceMin() % 60) : "次日" + (attendance.getAttendanceMin() / 60) % 24 + ":" + attendance.getAttendanceMin() % 60;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long b = 0;
            Calendar now = Calendar.getInstance();
            // Seconds between now's minute of the day and attendanceMin, with the date ignored: at
            // 09:20 (560) against 540 it is (560 - 540) * 60 = 1200, shown as 20分(迟到) for a
            // sign-in.
            b = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - attendance.getAttendanceMin()) * 60L;

            tv_lable.setVisibility(View.VISIBLE);
            if (attendance.getAttendanceType() == 0) {
                tv_lable.setText("签到");
                tv_lable.setBackgroundResource(R.drawable.text_bg_green_all);
                limitText = "(早于" + exactTime + ")";
                long minutes = b / 60;
                long hours = minutes / 60;
                if (hours == 0) {
                    time = b > 0 ? (minutes % 60) + "分" + "(迟到)" : (minutes % 60) + "分";
                } else {
                    time = hours > 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" + "(迟到)" : (hours < 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" : "");
                }
                v.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
            } else {
                if (attendance.getAttendanceType() == 1 && attendance.getRecordType() == 1) {
                    tv_lable.setText("巡踪");
                    tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                    // Track entries show no time-difference row.
                    v.findViewById(R.id.ll_time_dif).setVisibility(View.GONE);
                } else {
                    tv_lable.setText("签退");
                    tv_lable.setBackgroundResource(R.drawable.text_bg_orange_all);
                    limitText = "(晚于" + exactTime + ")";
                    long minutes = b / 60;
                    long hours = minutes / 60;
                    if (hours == 0) {
                        time = b > 0 ? (minutes % 60) + "分" : (minutes % 60) + "分" + "(早退)";
                    } else {
                        time = hours > 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" : (hours < 0 ? hours + "小时" + Math.abs(minutes % 60) + "分" + "(早退)" : "");
                    }
                    v.findViewById(R.id.ll_time_dif).setVisibility(View.VISIBLE);
                }
            }

            request_title.setText(attendance.getName() + limitText);
            tv_time21.setText("" + simpleDateFormat.format(new Date()));
            tv_time23.setText(time);
        } else {
            request_title.setText("");
            tv_time1.setText("");
            tv_time2.setText("");
            tv_time4.setText("");
            tv_time23.setText("");
        }
        tv_time22.setText(address != null ? address : "");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Only OK remains; both buttons only close the dialog.
        cancelBtn.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Returns date1 minus date2 in seconds after parsing both with minute precision. parse ignores
     * text after the minutes, so trailing seconds are dropped: on the same day, 10:05:40 minus
     * 09:30 gives 35 * 60 = 2100. A null argument or a parse failure of either string returns 0.
     */
    private long getState(String date1, String date2) {
        if (date1 != null && date2 != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long b = 0;
            try {
                Date data1 = simpleDateFormat.parse(date1);
                Date data2 = simpleDateFormat.parse(date2);
                b = (data1.getTime() - data2.getTime()) / 1000;//秒数差
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return b;
        }
        return 0;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any detail screen opened with READ_RECEIVE, from either list, reloads tab 0 when it
        // returns RECEIVE_DETAIL_BACK.
        if (requestCode == READ_RECEIVE && resultCode == RECEIVE_DETAIL_BACK) {
            showProcess();
            getReceivePlans();
        }
        // The check-in screen returns ADD_BACK after a change, and the visible tab is reloaded.
        if (requestCode == ADD && resultCode == ADD_BACK) {
            getData();
        }

        // The calendar reply must carry result code ADD and a "date" extra. The day actually
        // applied comes from the "date2" extra, and tab 1 then reloads.
        if (requestCode == CHECK_DATE1 && resultCode == ADD) {//选择日期后返回
            if (data != null && data.hasExtra("date")) {
                String date1 = data.getStringExtra("date");
                String date2 = data.getStringExtra("date2");
                if (calendarUtils2 != null) {
                    calendarUtils2.setCurrentDate(date2);
                    getMyManageAttendances();
                }
            }
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            Log.i("待处理考勤没有围栏定位：", String.valueOf(address));
            if (tv_current_loc != null) {

                tv_current_loc.setText((address != null ? ("   " + address + "   ") : "   "));

            }
            if (currentAttendanceType != -1) {
                // The choice is cleared before acting, so a later position does not repeat the
                // same submission.
                int currentIndex = this.currentAttendanceType;
                currentAttendanceType = -1;
                if (currentIndex == 0) {
                    // If the first Attendance already has records, the user confirms through
                    // showManagerDialog; if not, it is submitted at once.
                    if (listView1AttendanceList != null && listView1AttendanceList.getAttendanceList() != null && listView1AttendanceList.getAttendanceList().size() > 0) {
                        if (listView1AttendanceList.getAttendanceList().get(0).getAttendanceRecords() != null && listView1AttendanceList.getAttendanceList().get(0).getAttendanceRecords().size() > 0) {
                            showManagerDialog(listView1AttendanceList.getAttendanceList().get(0), listView1AttendanceList.getAttendanceList().get(0).getAttendanceRecords().get(0));
                        } else {
                            createAttendace(listView1AttendanceList.getAttendanceList().get(0));
                        }
                    }
                } else if (currentIndex == 1) {
                    // Index 1 needs at least two Attendance items in the entry; with fewer,
                    // nothing happens.
                    if (listView1AttendanceList != null && listView1AttendanceList.getAttendanceList() != null && listView1AttendanceList.getAttendanceList().size() > 1) {
                        if (listView1AttendanceList.getAttendanceList().get(1).getAttendanceRecords() != null && listView1AttendanceList.getAttendanceList().get(1).getAttendanceRecords().size() > 0) {
                            showManagerDialog(listView1AttendanceList.getAttendanceList().get(1), listView1AttendanceList.getAttendanceList().get(1).getAttendanceRecords().get(0));
                        } else {
                            createAttendace(listView1AttendanceList.getAttendanceList().get(1));
                        }
                    }
                }
            }

        } else {
            ToastUtil.showS(context, "定位失败，请重试");
        }
    }

    /**
     * Listens for the single "CHECK_IN_ATTENDANCE" action. It is paired with unregisterReceiver in
     * onDestroy.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHECK_IN_ATTENDANCE");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that the first onResume registered.
        unregisterReceiver(receiver);
    }

}
