/*
 * Shows visit registration records in four status tabs, each with its own pull-to-refresh list,
 * page counters, backing list and adapter, filtered by start date, end date and registration
 * point. onCreate binds the views, starts the registration-point request, builds the tabs and
 * adapters, then loads page one of the first tab. The 1-based tab field is shared state: tab
 * changes set it and call onRefresh, and onRefresh, onLoadMore and the list response handler all
 * read it to pick the status, page counter, list and adapter. Tapping a record opens the detail
 * screen, and a RESULT_OK from it reloads the current tab.
 */
package com.brabeno.app.activity.VisitorManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.VisitorManage.model.VisitRegistrationPoint;
import com.brabeno.app.activity.VisitorManage.model.VisitRegistrationRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来访管理主界面
 */
public class VisitorManageActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    /**
     * Filter inputs. The two date views hold the text sent as startDate and endDate. tvPoint's
     * text decides whether its tag is sent as locationId.
     */
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    /**
     * Tab header buttons. Each successful list response rewrites their text with the per-status
     * counts, and clicking one selects the tab at the matching 0-based index.
     */
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.tv_tab_4)
    Button tvTab4;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    /**
     * Each listViewN is paired with layoutN, dataListN, adapterN and index N-1 of curPage and
     * totalPage.
     */
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(R.id.listView4)
    XSwipeMenuListView listView4;
    @Bind(R.id.layout4)
    LinearLayout layout4;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;

    //当前tab
    private int tab = 1;
    //登记点列表
    private List<VisitRegistrationPoint> pointList = new ArrayList<VisitRegistrationPoint>();
    //各列表的当前页
    private int[] curPage = new int[4];
    //各列表的总页数
    private int[] totalPage = new int[4];
    //各状态的来访记录列表
    private List<VisitRegistrationRecord> dataList1 = new ArrayList<VisitRegistrationRecord>();
    /**
     * dataList2 to dataList4 back tabs 2 to 4. Each list object goes to its adapter once in
     * initViews and afterwards is only cleared and appended to, so the adapter keeps seeing the
     * same list.
     */
    private List<VisitRegistrationRecord> dataList2 = new ArrayList<VisitRegistrationRecord>();
    private List<VisitRegistrationRecord> dataList3 = new ArrayList<VisitRegistrationRecord>();
    private List<VisitRegistrationRecord> dataList4 = new ArrayList<VisitRegistrationRecord>();
    //Listview适配器
    private VisitorRecListAdapter adapter1;
    private VisitorRecListAdapter adapter2;
    private VisitorRecListAdapter adapter3;
    private VisitorRecListAdapter adapter4;

    /**
     * names and codes are parallel arrays built from pointList for the point picker, holding a
     * display name and an id at the same index. Until points load they are one-element arrays
     * holding null, and showSelectPoints does not open the picker while pointList is empty.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    /**
     * Counts from the last successful list response, one per status in tab order as the trailing
     * number gives; each one is also shown on its tab button.
     */
    private int waitAgreeCount;//1
    private int waitLeaveCount;//2
    private int alreadyLeaveCount;//3
    private int closedCount;//4

    /**
     * Request code for the detail screen; onActivityResult refreshes only for this code together
     * with RESULT_OK.
     */
    private final int REQUEST_ADMIN_DETAIL = 888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_manage);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initViews must run before getData. getData reads tvPoint and the date views bound there
        // and fills the lists whose adapters are created there.
        initViews();
        // The first tab is loaded here directly, because selecting tab 0 in initViews does not
        // pass through the tab change listener.
        getData();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // Binding comes first because every later step uses the bound fields.
        ButterKnife.bind(this);

        // Starts the point request, which runs asynchronously. Its result only fills pointList,
        // names and codes and does not depend on anything set below.
        getPointsData();

        // Every list starts at page 1 of 1, so onLoadMore refuses to page until a response has set
        // the real total.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // The buttons pass 0-based TabHost indexes, while the tab field counts from 1.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));

        // setCompoundDrawables uses the drawable's bounds as they stand. They are set once here to
        // the drawable's minimum size; with empty bounds the underline would not be drawn.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);// 底部线条样式
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must come before addTab; it finds the TabWidget and FrameLayout through the
        // framework ids tabs and tabcontent.
        tabHost.setup();

        // The spec tags tab1 to tab4 are what the change listener below compares against, and each
        // tab shows its listView as content.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.listView3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.listView4));

        // Each branch colours the chosen button blue with the underline, greys the rest, stores
        // the 1-based tab and shows only the matching layoutN. Every change then calls onRefresh,
        // which resets that tab to page 1 and reloads it, so pages loaded earlier on a tab are
        // dropped when it is selected again. An id other than tab1 to tab4 changes nothing but
        // still refreshes the current tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));

                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);

                    tab = 1;

                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));

                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);

                    tab = 2;

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));

                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable);
                    tvTab4.setCompoundDrawables(null, null, null, null);

                    tab = 3;

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.GONE);
                } else if (tabId.equals("tab4")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#5599e5"));

                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, drawable);

                    tab = 4;

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.VISIBLE);
                }
                onRefresh();
            }
        });

        // Each adapter wraps the same list object that getData later fills for its tab.
        adapter1 = new VisitorRecListAdapter(context, dataList1);
        adapter2 = new VisitorRecListAdapter(context, dataList2);
        adapter3 = new VisitorRecListAdapter(context, dataList3);
        adapter4 = new VisitorRecListAdapter(context, dataList4);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);

        // All four lists report pull-down and pull-up to this activity. onRefresh and onLoadMore
        // act on whichever tab is current, not on the list that was pulled.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);

        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);

        listView4.setPullRefreshEnable(true);
        listView4.setPullLoadEnable(true);
        listView4.setXListViewListener(this);

        // A tapped record goes to the detail screen under the key "item". The four item handlers
        // are identical apart from the list they are attached to.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitRegistrationRecord item = (VisitRegistrationRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, VisitorManageDetailActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitRegistrationRecord item = (VisitRegistrationRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, VisitorManageDetailActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitRegistrationRecord item = (VisitRegistrationRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, VisitorManageDetailActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitRegistrationRecord item = (VisitRegistrationRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, VisitorManageDetailActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        // The first addTab already made tab 0 current before the change listener was attached, so
        // this call does not fire it. For that reason tab is set by hand here, and onCreate loads
        // the data itself.
        tabHost.setCurrentTab(0);
        tab = 1;
    }

    @Override
    public void onRefresh() {
        // Without a network nothing is reset or requested; only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            if (tab == 1) {
                // Only the current tab goes back to page 1. getData then sees page 1 and replaces
                // that tab's list instead of appending to it.
                curPage[0] = 1;
                // The pattern gives month-day and a 24-hour time to the second, shown as the
                // list's last refresh time.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));

            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tab == 3) {
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if(tab == 4){
                curPage[3] = 1;
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // getData answers asynchronously, so the refresh headers are stopped at once rather than
        // when data arrives. Stopping all four lists, not just the current one, leaves no header
        // spinning whichever list was pulled.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            //如果当前页小于总页数
            if (curPage[tab - 1] < totalPage[tab - 1]) {
                curPage[tab - 1]++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footers are stopped at once, before the page arrives.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }


    /**
     * 获取登记点数据
     */
    private void getPointsData() {
        // Sends the shared token and the college id; the response body is read as an array of
        // points.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams httpParams = HttpTools.getRequestParams();    //params
        httpParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // 院校ID
        httpParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.VISITOR_MANAGE_GET_ALL_POINTS, httpParams, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 is accepted. Any other code is shown together with the server
                    // message, and pointList keeps its earlier contents.
                    if (object.optInt("code") == 200) {
                        JSONArray jsonArray = object.getJSONArray("body");
                        List<VisitRegistrationPoint> pointList2 = JSONBuilder.getBuilder()
                                .jsonToObjects(jsonArray.toString(),
                                        VisitRegistrationPoint.class);
                        // pointList is cleared before the check, so an empty body leaves no
                        // points. names and codes are rebuilt only when points arrive, so they can
                        // still hold older entries, but showSelectPoints does not use them while
                        // pointList is empty.
                        pointList.clear();
                        if (pointList2 != null && pointList2.size() > 0) {
                            pointList.addAll(pointList2);
                            names = new String[pointList.size()];
                            codes = new String[pointList.size()];
                            for (int i = 0; i < pointList.size(); i++){
                                names[i] = pointList.get(i).getName();
                                codes[i] = pointList.get(i).getId();
                            }
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取登记点数据失败,稍后请重试");
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        if(NetworkState.hasInternet(this)) {
            // showProcess is paired with a stopProcess call in each callback path below: code 200,
            // any other code, JSON error and failure.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // An expiry of 0 keeps xUtils from answering this GET from its response cache, so
            // refreshes and later pages always go to the server.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams httpParams = HttpTools.getRequestParams();    //params
            httpParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            httpParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // 院校ID
            httpParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

            // The point filter is sent whenever tvPoint shows any text, with its tag as
            // locationId. The tag must be set whenever the text is, or toString() fails.
            if (!TextUtils.isEmpty(tvPoint.getText().toString())) {
                httpParams.addQueryStringParameter("locationId", tvPoint.getTag().toString());
            }
            // The dates are sent trimmed, exactly as the views show them, and only when non-empty.
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                httpParams.addQueryStringParameter("startDate", tvStartTime.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                httpParams.addQueryStringParameter("endDate", tvEndTime.getText().toString().trim());
            }
            // status is tab - 1, and pageNum is that tab's counter. Example: tab 3 with curPage[2]
            // = 2 sends status=2 and pageNum=2. The adapter labels statuses 0 to 3 in the same
            // order as the tab buttons.
            if (tab == 1) {
                httpParams.addQueryStringParameter("status", 0 + "");
                httpParams.addQueryStringParameter("pageNum", curPage[0] + "");
            } else if (tab == 2) {
                httpParams.addQueryStringParameter("status", 1 + "");
                httpParams.addQueryStringParameter("pageNum", curPage[1] + "");
            } else if (tab == 3) {
                httpParams.addQueryStringParameter("status", 2 + "");
                httpParams.addQueryStringParameter("pageNum", curPage[2] + "");
            } else if (tab == 4) {
                httpParams.addQueryStringParameter("status", 3 + "");
                httpParams.addQueryStringParameter("pageNum", curPage[3] + "");
            }


            String http = Config.VISITOR_MANAGE_GET_RECORD_BY_PAGE;
            httpUtils.send(HttpRequest.HttpMethod.GET, http, httpParams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get visitor manage list:" + tab + " " + responseInfo.result);
                    try {
                        JSONObject object = new JSONObject(responseInfo.result);
                        // For any other code the code and message are shown, and the lists stay as
                        // they were.
                        if (object.optInt("code") == 200) {
                            stopProcess();
                            JSONObject body = object.getJSONObject("body");

                            // optInt gives 0 for a missing count, so that button then reads "(0)".
                            // All four labels are updated whichever tab asked.
                            waitAgreeCount = body.optInt("waitAgreeCount");
                            tvTab1.setText("待确认(" + waitAgreeCount + ")");
                            waitLeaveCount = body.optInt("waitLeaveCount");
                            tvTab2.setText("待离开(" + waitLeaveCount + ")");
                            alreadyLeaveCount = body.optInt("alreadyLeaveCount");
                            tvTab3.setText("已离开(" + alreadyLeaveCount + ")");
                            closedCount = body.optInt("closedCount");
                            tvTab4.setText("已关闭(" + closedCount + ")");

                            // getJSONObject and getJSONArray throw JSONException when pageInfo or
                            // list is missing. That lands in the catch below with the counts
                            // already updated and the list unchanged.
                            JSONObject pageInfo = body.getJSONObject("pageInfo");

                            // The branch follows tab as it is when the response arrives, not when
                            // the request was sent, so a response landing after a tab switch is
                            // stored under the newer tab.
                            if (tab == 1) {
                                // totalPage takes the server's pages value, which onLoadMore
                                // compares against.
                                totalPage[0] = pageInfo.optInt("pages");
                                JSONArray jsonArray = pageInfo.getJSONArray("list");
                                List<VisitRegistrationRecord> dataList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(),
                                                VisitRegistrationRecord.class);

                                // Page 1 replaces the list and later pages are appended to it. The
                                // list object stays the one adapter1 holds, and
                                // notifyDataSetChanged makes the list redraw from it.
                                if (curPage[0] == 1) {
                                    dataList1.clear();
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    dataList1.addAll(dataList);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 2) {
                                // Tabs 2 to 4 repeat the same steps with their own index, list and
                                // adapter.
                                totalPage[1] = pageInfo.optInt("pages");
                                JSONArray jsonArray = pageInfo.getJSONArray("list");
                                List<VisitRegistrationRecord> dataList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(),
                                                VisitRegistrationRecord.class);

                                if (curPage[1] == 1) {
                                    dataList2.clear();
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    dataList2.addAll(dataList);
                                }
                                adapter2.notifyDataSetChanged();
                            } else if (tab == 3) {
                                totalPage[2] = pageInfo.optInt("pages");
                                JSONArray jsonArray = pageInfo.getJSONArray("list");
                                List<VisitRegistrationRecord> dataList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(),
                                                VisitRegistrationRecord.class);

                                if (curPage[2] == 1) {
                                    dataList3.clear();
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    dataList3.addAll(dataList);
                                }
                                adapter3.notifyDataSetChanged();
                            } else if (tab == 4) {
                                totalPage[3] = pageInfo.optInt("pages");
                                JSONArray jsonArray = pageInfo.getJSONArray("list");
                                List<VisitRegistrationRecord> dataList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(),
                                                VisitRegistrationRecord.class);

                                if (curPage[3] == 1) {
                                    dataList4.clear();
                                }
                                if (dataList != null && dataList.size() > 0) {
                                    dataList4.addAll(dataList);
                                }
                                adapter4.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure only the progress indicator ends and a toast is shown; lists and
                    // counters are left as they were.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                }

            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Reached through the binder's debouncing listeners for these four ids. The search button
     * reuses onRefresh, so a search reloads only the current tab from page 1 with whatever filters
     * are filled in.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_point, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.tv_point:
                showSelectPoints(tvPoint);
                break;
            case R.id.btn_do_search:
                onRefresh();
                break;
        }
    }

    private void showSelectPoints(TextView view) {
        // pointList is filled by getPointsData. Until that request succeeds with points, only the
        // toast appears.
        if (pointList != null && pointList.size() > 0) {
            showSelectDialog(names, codes, view);
        } else {
            showCustomToast("不存在可选的来访登记点");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen signals a change with RESULT_OK; any other result leaves the list as
        // shown.
        if (requestCode == REQUEST_ADMIN_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * 切换标签页的点击事件
     */
    class MyOnClickListener implements View.OnClickListener {

        /**
         * index is the 0-based TabHost position. Setting it fires the tab change listener, which
         * updates the header and reloads, unless that tab is already current.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }

    }

    /**
     * 来访记录适配器
     */
    class VisitorRecListAdapter extends BaseAdapter {
        private Context context = null;

        /**
         * list is the activity's dataListN object itself, so getData's changes show after
         * notifyDataSetChanged.
         */
        private List<VisitRegistrationRecord> list;
        private LayoutInflater inflater = null;

        public VisitorRecListAdapter(Context context, List<VisitRegistrationRecord> list) {
            //根据context上下文加载布局
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return this.list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Every row reports id 0. Clicks read the record by position, so row ids are not relied on
         * here.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets a fresh holder stored as its tag, while a recycled row takes the
            // holder from its tag. That way the three findViewById calls run once per row view.
            ViewHolder holder = new ViewHolder();
            View view = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.visitor_manage_record_list_item, parent, false);
                holder.itemPoint = (TextView) convertView.findViewById(R.id.item_point);
                holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.itemStatus = (TextView) convertView.findViewById(R.id.item_status);
                convertView.setTag(holder);
                view = convertView;
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            VisitRegistrationRecord item = list.get(position);
            // A null record leaves the row's views as they were.
            if (item != null) {
                // Statuses 0 and 1 show in red and 2 and 3 in grey, with the same labels as the
                // tab buttons. Any other value leaves the status view untouched.
                switch (item.getStatus()) {
                    case 0:
                        holder.itemStatus.setText("待确认");
                        holder.itemStatus.setTextColor(Color.parseColor("#ff0000"));
                        break;
                    case 1:
                        holder.itemStatus.setText("待离开");
                        holder.itemStatus.setTextColor(Color.parseColor("#ff0000"));
                        break;
                    case 2:
                        holder.itemStatus.setText("已离开");
                        holder.itemStatus.setTextColor(Color.parseColor("#999999"));
                        break;
                    case 3:
                        holder.itemStatus.setText("已关闭");
                        holder.itemStatus.setTextColor(Color.parseColor("#999999"));
                        break;
                    default:
                        break;
                }
                // An empty or missing location name clears the text, so a recycled row does not
                // keep an older name.
                if (!TextUtils.isEmpty(item.getLocationName())){
                    holder.itemPoint.setText(item.getLocationName());
                } else {
                    holder.itemPoint.setText("");
                }
                String time = item.getCreateTime();
                // Every space becomes a line break, so a "<date> <time>" value shows the date
                // above the time. A value without a space, or an empty one, shows nothing.
                if (!TextUtils.isEmpty(time) && time.contains(" ")) {
                    time = time.replace(" ", "\n");
                } else {
                    time = "";
                }
                holder.itemTime.setText(time);
            }
            return view;
        }

        class ViewHolder {
            public TextView itemPoint;
            public TextView itemStatus;
            public TextView itemTime;
        }
    }
}
