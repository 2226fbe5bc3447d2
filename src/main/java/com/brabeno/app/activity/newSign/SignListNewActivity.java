/*
 * Shows one group's sign-in records in two tabs: pending records for a chosen date, and managed
 * records split into the user's own and other members'. Each load is an asynchronous GET whose
 * callback fills lists that are shared with the adapters, so the lists are changed in place and
 * never reassigned. The isRefresh and isLoadMore flags link a trigger (resume, pull, date pick,
 * delete) to its callback, which decides whether to clear the lists and stops the list header or
 * footer. A broadcast carrying a sign id opens a confirmation dialog, then sends a DELETE request
 * and refreshes the list.
 */
package com.brabeno.app.activity.newSign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SignReleaseNewActivity;
import com.brabeno.app.adapter.NewMySignListAdapter;
import com.brabeno.app.adapter.NewSignListAdapter;
import com.brabeno.app.model.Sign;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新的签到列表
 */
public class SignListNewActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private static String TAG = SignListNewActivity.class.getSimpleName();

    private TextView tabButton1, tabButton2;
    private TabHost tabHost;

    private ImageView ivSignRelease;

    private TextView tv_start_time1;   //选择日期

    private XSwipeMenuListView listView1;
    private XSwipeMenuListView_WrapScrollView listView2;
    private XSwipeMenuListView_WrapScrollView listView3;


    /**
     * The adapters are built once in initView around the three lists below, so every later load
     * has to mutate those same list instances for the rows to update.
     */
    private NewSignListAdapter adapter1;   //待处理的签到
    private NewMySignListAdapter adapter2; //我管理的签到
    private NewMySignListAdapter adapter3; //圈成员发起的签到
    /**
     * Filled only by getUnHandleSign and cleared by a refresh callback, onRefresh or the switch to
     * the first tab.
     */
    private List<Sign> unProcessedCheck = new ArrayList<>();   //待处理签到
    private List<Sign> mySendCheck = new ArrayList<>();        //我发出去的签到
    private List<Sign> otherSendCheck = new ArrayList<>();     //圈成员发出的签到

    private RelativeLayout my_send_layout, other_send_layout;
    private ImageView my_send_right, other_send_right;  //展开/收起图标

    private TextView my_send_tv, other_send_tv, tv_leave_overtime, count_text;


    /**
     * Set just before a load so that the success callback clears the current tab's lists before
     * appending, and cleared by both callbacks; while true, onRefresh starts no second refresh.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore and cleared in the callback, which also stops the list footer.
     */
    private boolean isLoadMore = false;
    private String groupName;
    private String groupId;
    /**
     * 0 selects the pending tab and 1 the managed tab; the tab listener writes it, and initData,
     * onRefresh, onLoadMore and the date picker read it.
     */
    private int tab = 0;
    private MyCalendarDialog canlendarDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    /**
     * Senders must broadcast this exact action with a "signId" string extra, or the receiver
     * ignores the broadcast or only shows an error toast.
     */
    public static final String DELETE_SIGN_BY_ID = "com.ydt.app.delete.sign"; //删除签到的广播

    /**
     * Starts from the "leaveover" intent extra (default 0) and is overwritten by the unread-count
     * response.
     */
    private int leaveOvertimeCount = 0;//请假加班未读条数

    /**
     * False at creation, so the leave/overtime entry stays hidden until the server reports that
     * the user may see it.
     */
    private boolean showRight = false;//是否显示请假加班


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list_new);
        // Registered before the views are built; the receiver only needs the activity as a dialog
        // context, so it works as soon as it is registered.
        registerReceiver();
        initView();
    }

    @Override
    protected void onResume() {
        // Forces refresh mode, so the callback clears the list before it appends. Returning from
        // the release screen to a list of 3 rows therefore shows 3 fresh rows, not 6.
        isRefresh = true;
        initData(tab, "");
        // Runs on every resume, so the badge count and the entry's visibility follow the server
        // each time the screen returns.
        getUnReadCountByGroupId();//获得请假加班未读数信息

        super.onResume();
    }


    /**
     * Tab 0 loads pending records and tab 1 loads managed records; any other value loads nothing.
     */
    private void initData(int tab, String id) {
        if (tab == 0) {
            getUnHandleSign();//待处理的签到
        } else if (tab == 1) {
            getMySign();//我发出去的，圈成员发出去的签到
        }
    }

    private void initView() {
        // Both group extras come from the launching intent. groupName appears only in the header
        // label, while groupId goes with every request and to the screens opened from here.
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        leaveOvertimeCount = getIntent().getIntExtra("leaveover", 0);
        ivSignRelease = (ImageView) findViewById(R.id.iv_sign_release);
        ivSignRelease.setOnClickListener(this);


        TextView tvFrom = (TextView) findViewById(R.id.tv_activity_sign_from);
        tvFrom.setText("["+"来自" + groupName+"]");
        tv_leave_overtime = (TextView) findViewById(R.id.tv_leave_overtime);
        count_text = (TextView) findViewById(R.id.count_text);


        //请假加班权限，有无数字提醒
        if (showRight) {
            tv_leave_overtime.setVisibility(View.VISIBLE);
            tv_leave_overtime.setOnClickListener(this);
            // The badge shows only for positive counts: 3 shows "3", and 0 hides it with empty
            // text. On first creation showRight is still false, so the hidden branch runs here;
            // the same logic runs again once the server answers.
            if (leaveOvertimeCount > 0) {
                count_text.setText(leaveOvertimeCount + "");
                count_text.setVisibility(View.VISIBLE);
            } else {
                count_text.setText("");
                count_text.setVisibility(View.GONE);
            }
        } else {
            tv_leave_overtime.setVisibility(View.GONE);
            count_text.setVisibility(View.GONE);
        }


        // Both tab indicators come from one layout, each with its own title, count and underline
        // views. The count views are hidden, and tab 1 gets the selected style because the first
        // tab added is current.
        final RelativeLayout tab1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
        TextView tab_count1 = (TextView) tab1.findViewById(R.id.tv_tab_1_count);
        tab_count1.setVisibility(View.GONE);
        final TextView tabLine1 = (TextView) tab1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待处理的签到");

        final RelativeLayout tab2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
        TextView tab_count2 = (TextView) tab2.findViewById(R.id.tv_tab_1_count);
        tab_count2.setVisibility(View.GONE);
        final TextView tabLine2 = (TextView) tab2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我管理的签到");
        // Gives tab 2 the unselected look (transparent underline, dimmed text) to match its
        // initial state.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));


        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        // The label text doubles as the "date" parameter of the pending query; pickDate replaces
        // it with a year-month-day string.
        tv_start_time1.setText(TimeUtils.getDateString());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is looked up by id instead of being
        // hosted by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(tab1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(tab2)
                .setContent(R.id.linear2));
        // On a switch this updates tab, clears the target tab's lists, swaps the styles and
        // reloads. isRefresh is not set here, so the callback appends without clearing; the clear
        // here keeps rows from doubling on each switch.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    unProcessedCheck.clear();

                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));

                } else {
                    tab = 1;
                    mySendCheck.clear();
                    otherSendCheck.clear();

                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

                }
                initData(tab, "");
            }
        });

        // Only the pending list supports pull-to-refresh. The two managed lists reload through
        // onResume, tab switches, date picks and deletes.
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        adapter1 = new NewSignListAdapter(this, unProcessedCheck);
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(this);

        listView2 = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView2);
        listView2.setPullLoadEnable(false);
        listView2.setPullRefreshEnable(false);
        adapter2 = new NewMySignListAdapter(this, mySendCheck);
        listView2.setAdapter(adapter2);
        listView2.setXListViewListener(this);

        listView3 = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView3);
        listView3.setPullLoadEnable(false);
        listView3.setPullRefreshEnable(false);
        adapter3 = new NewMySignListAdapter(this, otherSendCheck);
        listView3.setAdapter(adapter3);
        listView2.setXListViewListener(this);

        // These header labels show the list sizes, which getMySign writes after each load.
        my_send_tv = (TextView) findViewById(R.id.my_send_tv);
        other_send_tv = (TextView) findViewById(R.id.other_send_tv);

        my_send_layout = (RelativeLayout) findViewById(R.id.my_send_layout);
        other_send_layout = (RelativeLayout) findViewById(R.id.other_send_layout);
        my_send_right = (ImageView) findViewById(R.id.my_send_right);
        other_send_right = (ImageView) findViewById(R.id.other_send_right);

        // Tapping either section header toggles its list's visibility in onClick.
        my_send_layout.setOnClickListener(this);
        other_send_layout.setOnClickListener(this);
    }


    /**
     * 获得请假加班未读数信息
     */
    private void getUnReadCountByGroupId() {
        // Uses the user id from USERINFO, while the list queries use TOKENINFO's user id.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("groupType", "0");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 stops xUtils from serving this GET from its cache, so each resume
        // gets a fresh count.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_UNREAD_COUNT_BY_GROUPID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 with a body changes the UI. Other codes, parse errors and
                    // network failures leave the previous badge state untouched.
                    int code = obj.getInt("code");
                    if (code == 200) {
                        if (obj.has("body")) {
                            JSONObject gm_json = obj.getJSONObject("body");
                            // optInt and optBoolean give 0 and false for missing keys, so a body
                            // without them hides the entry and badge.
                            leaveOvertimeCount = gm_json.optInt("leaveOvertimeCount");
                            showRight = gm_json.optBoolean("ifCanSeeLeaveOvertime");

                            if (showRight) {
                                tv_leave_overtime.setVisibility(View.VISIBLE);
                                tv_leave_overtime.setOnClickListener(SignListNewActivity.this);

                                if (leaveOvertimeCount > 0) {
                                    count_text.setText(leaveOvertimeCount + "");
                                    count_text.setVisibility(View.VISIBLE);
                                } else {
                                    count_text.setText("");
                                    count_text.setVisibility(View.GONE);
                                }
                            } else {
                                tv_leave_overtime.setVisibility(View.GONE);
                                count_text.setVisibility(View.GONE);
                            }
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
     * 获取未处理的签到
     */
    public void getUnHandleSign() {

        // The spinner from showProcess is stopped in both callbacks.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId", groupId);

        // The date is sent only when the label is non-empty; otherwise the server's default
        // applies.
        String date_1 = tv_start_time1.getText().toString();
        if (date_1 != null && !"".equals(date_1)) {
            params.addQueryStringParameter("date", date_1);
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_SIGN, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("未处理签到" + responseInfo.result);
                        stopProcess();
                        // When a resume or date pick started the load, the list is cleared only
                        // now, so old rows stay visible until the new ones arrive.
                        if (isRefresh) {
                            listView1.stopRefresh();

                            isRefresh = false;

                            //只有待处理的签到才清空这个数据
                            unProcessedCheck.clear();
                        }
                        if (isLoadMore) {
                            listView1.stopLoadMore();
                            isLoadMore = false;
                        }

                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.getInt("code");
                            if (code == 200) {
                                if (obj.has("body")) {
                                    JSONArray array = obj.getJSONArray("body");
                                    List<Sign> pager = JSONBuilder.getBuilder()
                                            .jsonToObjects(array.toString(), Sign.class);
                                    // An empty page still notifies the adapter, so a list cleared
                                    // earlier shows empty instead of stale rows, and a toast
                                    // reports no more data.
                                    if (pager.size() > 0) {
                                        unProcessedCheck.addAll(pager);
                                        adapter1.notifyDataSetChanged();

                                    } else {
                                        adapter1.notifyDataSetChanged();
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // A non-200 code leaves the list as it was and shows the numeric
                                // code in the toast.
                                showCustomToast("获取数据失败：" + code);
                            }
                        } catch (Exception e) {
                            showCustomToast("获取数据失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the list is unchanged, but both flags are reset so a later
                        // pull can start a new refresh.
                        showCustomToast("获取数据失败：" + msg);
                        stopProcess();
                        if (isRefresh) {
                            listView1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            listView1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                });
    }

    /**
     * 我发出去的、圈成员发出去的
     */
    public void getMySign() {

        // No date parameter is sent; the response body is an object holding two arrays, "mine" and
        // "other".
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId", groupId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_MANAGE_SIGN, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logs.log("我发送的" + responseInfo.result);
                        stopProcess();
                        // Only listView2's header is stopped, but both managed lists are cleared
                        // because one response fills both.
                        if (isRefresh) {
                            listView2.stopRefresh();
                            isRefresh = false;

                            mySendCheck.clear();
                            otherSendCheck.clear();
                        }
                        if (isLoadMore) {
                            listView2.stopLoadMore();
                            isLoadMore = false;
                        }

                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.getInt("code");
                            if (code == 200) {
                                if (obj.has("body")) {
                                    JSONObject body = obj.getJSONObject("body");

                                    JSONArray mylist;    //我发出去的签到
                                    JSONArray youlist;   //圈成员发出去的签到

                                    // optJSONArray returns null when the key is missing or not an
                                    // array. Substituting an empty array makes the conversion
                                    // yield an empty list, so the count label shows 0.
                                    if (body.optJSONArray("mine") == null) {
                                        mylist = new JSONArray();
                                    } else {
                                        mylist = body.optJSONArray("mine");
                                    }
                                    if (body.optJSONArray("other") == null) {
                                        youlist = new JSONArray();
                                    } else {
                                        youlist = body.optJSONArray("other");
                                    }

                                    List<Sign> mypager = JSONBuilder.getBuilder()
                                            .jsonToObjects(mylist.toString(), Sign.class);

                                    List<Sign> youpager = JSONBuilder.getBuilder()
                                            .jsonToObjects(youlist.toString(), Sign.class);

                                    // The adapters are notified even when nothing is added, so a
                                    // list cleared by a refresh redraws as empty.
                                    if (mypager != null && mypager.size() > 0) {
                                        mySendCheck.addAll(mypager);
                                    }
                                    adapter2.notifyDataSetChanged();
                                    // Labels show the totals after appending: 2 own and 5 other
                                    // records give "(2)" and "(5)".
                                    my_send_tv.setText("我发起的签到(" + mySendCheck.size() + ")");
                                    if (youpager != null && youpager.size() > 0) {
                                        otherSendCheck.addAll(youpager);
                                    }
                                    adapter3.notifyDataSetChanged();
                                    other_send_tv.setText("圈成员发起的签到(" + otherSendCheck.size() + ")");

                                } else {
                                    // A 200 response without a body leaves both lists and labels
                                    // as they were.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("获取数据失败：" + code);
                            }

                        } catch (Exception e) {
                            showCustomToast("获取数据失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("获取数据失败：" + msg);
                        stopProcess();
                        if (isRefresh) {
                            listView2.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            listView2.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_sign_release:
                // Passes only groupId to the release screen; onResume reloads the current tab when
                // the user returns.
                startActivity(new Intent(SignListNewActivity.this, SignReleaseNewActivity.class)
                        .putExtra("groupId", groupId));
                break;
            case R.id.my_send_layout:
                // Each header toggles its list between visible and gone and swaps the arrow
                // drawable to match the new state.
                if (listView2.getVisibility() == View.VISIBLE) {
                    listView2.setVisibility(View.GONE);
                    my_send_right.setBackgroundResource(R.drawable.zhankai_pinglun);
                } else {
                    listView2.setVisibility(View.VISIBLE);
                    my_send_right.setBackgroundResource(R.drawable.shouqi_pinglun);
                }
                break;
            case R.id.other_send_layout:
                if (listView3.getVisibility() == View.VISIBLE) {
                    listView3.setVisibility(View.GONE);
                    other_send_right.setBackgroundResource(R.drawable.zhankai_pinglun);
                } else {
                    listView3.setVisibility(View.VISIBLE);
                    other_send_right.setBackgroundResource(R.drawable.shouqi_pinglun);
                }
                break;
            // The click listener is attached only when the server allows the leave/overtime entry,
            // so this case runs only in that state.
            case R.id.tv_leave_overtime:
                startActivity(new Intent(SignListNewActivity.this, LeaveOverTimeApproveListActivity.class)
                        .putExtra("groupId", groupId));//请假加班审批列表
                break;
            case R.id.tv_start_time1:
                // Passes the view id so pickDate writes the chosen date back into the same label.
                pickDate(v.getId());
                break;
            default:
                break;
        }

    }

    /**
     * Opens a calendar dialog. The listener reads canlendarDialog when a day is picked, after the
     * assignment below has completed, so it can close the dialog.
     */
    private void pickDate(int id) {
        final TextView dateView = ((TextView) findViewById(id));
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int dayOfMonth, int monthOfYear, int yearFinal, String week) {
                Log.i("info", " dialog=" + canlendarDialog);
                if (canlendarDialog != null) {
                    canlendarDialog.dismiss();
                }
                String m = "";
                String d = "";
                // Month and day are zero-padded to two digits, e.g. month 3 and day 7 become "03"
                // and "07", giving a year-MM-dd string.
                if (monthOfYear < 10) {
                    m = "0" + monthOfYear;
                } else {
                    m = "" + monthOfYear;
                }
                if (dayOfMonth < 10) {
                    d = "0" + dayOfMonth;
                } else {
                    d = "" + dayOfMonth;
                }
                dateView.setText(yearFinal + "-" + m + "-" + d);
                // Forces refresh mode so the callback replaces the list with the new date's
                // results instead of appending to it.
                if (!isRefresh) {
                    isRefresh = true;
                }

                // Reloads the current tab; only the pending query reads the label's date.
                initData(tab, "");
            }
        });
        canlendarDialog.show();
    }


    @Override
    public void onRefresh() {
        // Needs a network connection. Otherwise it stops the current header and shows a toast,
        // leaving the lists intact.
        if (NetworkState.hasInternet(this)) {
            // The guard drops a pull while another refresh is in flight; delete-triggered
            // refreshes are dropped the same way.
            if (!isRefresh) {
                isRefresh = true;

                // Clears the visible list at once and stamps the header with a month-day time. On
                // tab 1 only the own list is cleared here; the callback clears the other list
                // because isRefresh is now set.
                if (tab == 0) {
                    unProcessedCheck.clear();
                    adapter1.notifyDataSetChanged();
                    listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                } else if (tab == 1) {
                    mySendCheck.clear();
                    adapter2.notifyDataSetChanged();
                    listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                }
                initData(tab, "");
            }
        } else {
            if (tab == 0) {
                listView1.stopRefresh();
            } else if (tab == 1) {
                listView2.stopRefresh();
            }
            showCustomToast("当前无可用网络");
        }

    }

    @Override
    public void onLoadMore() {
        // Like onRefresh, it works only with a network connection and does nothing while a
        // load-more is in progress.
        if (NetworkState.hasInternet(this)) {
            if (!isLoadMore) {
                isLoadMore = true;
                String id = "";
                if (tab == 0) {
                    // Takes the id of the current tab's last row as the cursor; an empty list
                    // leaves it as "".
                    if (unProcessedCheck.size() - 1 >= 0) {
                        id = unProcessedCheck.get(unProcessedCheck.size() - 1).getId();
                    }
                } else if (tab == 1) {

                    if (mySendCheck.size() - 1 >= 0) {
                        id = mySendCheck.get(mySendCheck.size() - 1).getId();
                    }
                }
                initData(tab, id);
            }
        } else {
            if (tab == 0) {
                listView1.stopRefresh();
            } else if (tab == 1) {
                listView2.stopRefresh();
            }
            showCustomToast("当前无可用网络");
        }
    }


    /**************************************************************************/
    private void registerReceiver() {
        // The filter matches only the delete action, so the receiver sees nothing else.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DELETE_SIGN_BY_ID);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy releases the receiver registered in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //广播监听，删除的事件通知
    class FileTypeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DELETE_SIGN_BY_ID)) {
                final String signId = intent.getStringExtra("signId");
                if (!TextUtils.isEmpty(signId)) {
                    new AlertView("系统提示", "确定要删除该签到吗？", "取消", new String[]{"确定"}, null, SignListNewActivity.this,
                            AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // "确定" is the only item in the button array, so position 0 means the
                            // user confirmed; cancel goes through AlertView's separate cancel
                            // button.
                            if (position == 0) {     //删除
                                deleteCheckIn(signId);
                            }
                        }
                    }).show();
                } else {
                    showCustomToast("参数不正确，无法操作");
                }
            }
        }
    }

    /**
     * 根据id删除签到
     *
     * @param signId 要删除的签到id
     */
    private void deleteCheckIn(String signId) {

        showProcess();

        // Uses USERINFO's user id, like the unread-count query, and sends the sign id as "id" over
        // HTTP DELETE.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", signId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_SIGN_BY_ID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    // On success, onRefresh reloads the current tab; it does nothing if another
                    // refresh is still in flight.
                    if (code == 200) {
                        ToastUtil.showS(SignListNewActivity.this, "删除成功");
                        onRefresh();
                    } else {
                        // The failure toast shows the server's code and message; if "message" is
                        // absent, getString throws and the catch below shows that error instead.
                        ToastUtil.showS(SignListNewActivity.this, "删除失败:" + obj.getInt("code") + "=" + obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(SignListNewActivity.this, "删除失败:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The spinner is stopped on every outcome so the screen does not stay blocked
                // after a failed delete.
                stopProcess();
                ToastUtil.showS(SignListNewActivity.this, "删除失败:" + msg);
            }
        });
    }
}
