/*
 * Lets an apartment administrator browse leave requests split into four status tabs, each with its
 * own pull-to-refresh list, page counter and backing list. Switching tabs, through the four
 * buttons or the TabHost, updates the shared tab field and calls onRefresh, which resets that
 * tab's page to 1 and calls getData; onLoadMore advances the page instead. getData sends a GET
 * with the token, college, search text, date range, premises filter, status and page. Its callback
 * writes the per-status counts into all four buttons and fills or extends only the selected tab's
 * list. Tapping a row opens the detail screen, and the by-premises screen can hand back a premises
 * id and dates; an OK result from either reloads the selected tab.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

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
import android.widget.EditText;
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
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeave;
import com.brabeno.app.activity.NormalActivity;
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
 * 宿舍请假管理，分四个状态：待审批、待销假、已销假、未通过
 */

public class LeavePagerAdminMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.titleTxt)
    TextView       titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout   txtTitleLayout;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.tv_start_time)
    TextView       tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView       tvEndTime;
    @Bind(R.id.etSearch)
    EditText       etSearch;
    @Bind(R.id.btn_do_search)
    TextView       btnDoSearch;
    @Bind(R.id.collect_by_premises)
    TextView       collectByPremises;
    @Bind(R.id.search_layout)
    LinearLayout   searchLayout;
    @Bind(R.id.titleline)
    View           titleline;
    @Bind(R.id.tv_tab_1)
    Button         tvTab1;
    @Bind(R.id.tv_tab_2)
    Button         tvTab2;
    @Bind(R.id.tv_tab_3)
    Button         tvTab3;
    @Bind(R.id.tv_tab_4)
    Button         tvTab4;
    @Bind(R.id.linearLayout1)
    LinearLayout   linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget      tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.layout1)
    LinearLayout   layout1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.layout2)
    LinearLayout   layout2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.layout3)
    LinearLayout   layout3;
    @Bind(R.id.listView4)
    XSwipeMenuListView listView4;
    @Bind(R.id.layout4)
    LinearLayout   layout4;
    @Bind(android.R.id.tabcontent)
    FrameLayout    tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    /**
     * Selected tab, 1 to 4. The arrays below are indexed by tab - 1, and getData chooses the
     * status and page from it.
     */
    private int         tab               = 1;
    /**
     * Page last requested for each tab, reset to 1 on refresh. Together with totalPage it decides
     * whether onLoadMore may fetch another page.
     */
    private int[]       curPage           = new int[4];
    /**
     * Page count for each tab as reported by the last successful response for that tab.
     */
    private int[]       totalPage         = new int[4];
    private LeaveListAdapter adapter1;
    private LeaveListAdapter adapter2;
    private LeaveListAdapter adapter3;
    private LeaveListAdapter adapter4;
    /**
     * Each list is shared by reference with its adapter, so clearing or appending here changes
     * what the adapter shows once notifyDataSetChanged is called.
     */
    private List<ApartmentLeave> dataList1 = new ArrayList<>();
    private List<ApartmentLeave> dataList2 = new ArrayList<>();
    private List<ApartmentLeave> dataList3 = new ArrayList<>();
    private List<ApartmentLeave> dataList4 = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell the detail screen's result from the
     * by-premises screen's result.
     */
    private final int     REQUEST_ADMIN_DETAIL = 888;
    private final int     REQUEST_COLLECT_BY_PREMISES = 555;
    /**
     * Premises filter sent as apartmentId. Empty means no filter, and it is replaced only by a
     * non-empty id returned from the by-premises screen.
     */
    private String        premisesId = "";
    /**
     * Per-status counts from the most recent successful response, shown in the tab labels.
     */
    private int           waitApply;
    private int           waitReport;
    private int           alreadyReport;
    private int           refused;

    /**
     * Keeps the keyboard hidden at start so the search field does not open it, binds and
     * configures the views, then loads the first tab, since tab starts at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_pager_admin_mgr);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        getData();
    }

    /**
     * Binding must come first because everything below uses the bound fields. Pages and totals
     * start at 1, so onLoadMore refuses to go past page 1 until a response reports more pages; for
     * example, after totalPage 3 arrives, load-more steps 1→2→3 and then shows the no-more-data
     * toast.
     */
    private void initViews() {
        ButterKnife.bind(this);
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        // Each tab button only switches the TabHost; the tab-change listener below does the
        // styling and the reloading.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));
        // setCompoundDrawables draws with the drawable's existing bounds. The bounds are therefore
        // set once here to the underline image's minimum size; without them it would have zero
        // size.
        Drawable drawable_blue = getResources().getDrawable(
                R.drawable.tab_base_blue);
        drawable_blue.setBounds(0, 0, drawable_blue.getMinimumWidth(),
                drawable_blue.getMinimumHeight());
        // The TabHost is looked up again here, replacing the bound reference with the view of the
        // same id.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost comes from a layout rather than a
        // TabActivity. Each tab's content is one of the four list views.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.listView3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.listView4));
        // On each tab change this highlights the chosen button in blue with the underline, greys
        // the others, records the tab number and shows only that tab's layout. Tab ids other than
        // tab1 to tab4 change none of this but still reach onRefresh.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable_blue);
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
                    tvTab2.setCompoundDrawables(null, null, null, drawable_blue);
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
                    tvTab3.setCompoundDrawables(null, null, null, drawable_blue);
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
                    tvTab4.setCompoundDrawables(null, null, null, drawable_blue);
                    tab = 4;
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.VISIBLE);
                }
                // Runs after tab is updated, so onRefresh resets and fetches the newly selected
                // tab.
                onRefresh();
            }
        });

        //初始化adapter
        adapter1 = new LeaveListAdapter(context, dataList1);
        adapter2 = new LeaveListAdapter(context, dataList2);
        adapter3 = new LeaveListAdapter(context, dataList3);
        adapter4 = new LeaveListAdapter(context, dataList4);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        // All four lists use this activity as their refresh and load-more listener, so onRefresh
        // and onLoadMore act on whichever tab is selected.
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
        // Rows in all four lists open the detail screen for the tapped leave by its id. Starting
        // it with REQUEST_ADMIN_DETAIL lets onActivityResult reload the tab when the screen
        // returns OK.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ApartmentLeave apartmentLeave = (ApartmentLeave) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context, LeavePaperAdminDetailActivity.class);
                intent.putExtra("leaveId", apartmentLeave.getId());
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ApartmentLeave apartmentLeave = (ApartmentLeave) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context, LeavePaperAdminDetailActivity.class);
                intent.putExtra("leaveId", apartmentLeave.getId());
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ApartmentLeave apartmentLeave = (ApartmentLeave) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context, LeavePaperAdminDetailActivity.class);
                intent.putExtra("leaveId", apartmentLeave.getId());
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });
        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ApartmentLeave apartmentLeave = (ApartmentLeave) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context, LeavePaperAdminDetailActivity.class);
                intent.putExtra("leaveId", apartmentLeave.getId());
                startActivityForResult(intent, REQUEST_ADMIN_DETAIL);
            }
        });

        // Selects the first tab and makes tab match it; the initial data comes from the getData
        // call in onCreate.
        tabHost.setCurrentTab(0);
        tab = 1;
    }

    /**
     * Resets the selected tab's page to 1 and stamps that list's refresh time, then fetches. Page
     * 1 makes the response handler replace the list instead of appending to it. Without a network,
     * only a toast is shown. All four lists stop their refresh indicator as soon as the request
     * has been started, without waiting for the response.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tab == 2){
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tab == 3){
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tab == 4){
                curPage[3] = 1;
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
    }

    /**
     * Moves the selected tab to its next page only while that page is below the total the server
     * last reported. For example, with curPage 2 and totalPage 3 it requests page 3; at 3 of 3 it
     * shows the no-more-data toast and sends no request.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (curPage[tab - 1] < totalPage[tab - 1]) {
                curPage[tab - 1]++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Every list stops its load-more indicator, not only the visible one.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }

    /**
     * Builds one GET request for the selected tab and applies the response to that tab's list.
     * Filters are added only when non-empty: the search text as typed, the dates trimmed and the
     * premises id as stored.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so a
            // refresh with unchanged parameters still reaches the server.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                requestParams.addQueryStringParameter("searchContent", etSearch.getText().toString());
            }
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                requestParams.addQueryStringParameter("startTime", tvStartTime.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                requestParams.addQueryStringParameter("endTime", tvEndTime.getText().toString().trim());
            }
            if(!TextUtils.isEmpty(premisesId)) {
                requestParams.addQueryStringParameter("apartmentId", premisesId);
            }
            // Tab n asks for status n - 1 and sends that tab's current page; for example, tab 3
            // sends status 2 with curPage[2].
            if (tab == 1) {
                requestParams.addQueryStringParameter("status", "0");
                requestParams.addQueryStringParameter("curPage", "" + curPage[0]);
            } else if (tab ==2) {
                requestParams.addQueryStringParameter("status", "1");
                requestParams.addQueryStringParameter("curPage", "" + curPage[1]);
            } else if (tab ==3) {
                requestParams.addQueryStringParameter("status", "2");
                requestParams.addQueryStringParameter("curPage", "" + curPage[2]);
            } else if (tab ==4) {
                requestParams.addQueryStringParameter("status", "3");
                requestParams.addQueryStringParameter("curPage", "" + curPage[3]);
            }
            String url = Config.APARTMENT_LEAVE_ADMIN_GET_ALL_LEAVE;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Only code 200 updates the screen. Any other code shows the code and message,
                    // and a JSON error only stops the progress indicator. Every path stops the
                    // progress indicator.
                    Log.d("info", "get leave admin list:" + tab + " " + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + jsonObject.optInt("code"));
                        if (jsonObject.optInt("code") == 200) {
                            stopProcess();
                            JSONObject resultJson = jsonObject.getJSONObject("body");
                            // optInt gives 0 for a missing count, so the label then shows (0).
                            waitApply = resultJson.optInt("waitApply");
                            tvTab1.setText("待审批(" + waitApply + ")");
                            waitReport = resultJson.optInt("waitReport");
                            tvTab2.setText("待销假(" + waitReport + ")");
                            alreadyReport = resultJson.optInt("alreadyReport");
                            tvTab3.setText("已销假(" + alreadyReport + ")");
                            refused = resultJson.optInt("refused");
                            tvTab4.setText("未通过(" + refused + ")");
                            // Each tab's branch follows the same steps. It stores totalPage,
                            // converts the list array to ApartmentLeave objects and clears the
                            // list when this was page 1, so a refresh replaces it. It then appends
                            // any items and notifies the adapter. A null or empty result on page 1
                            // leaves the tab empty.
                            if (tab == 1) {
                                totalPage[0] = resultJson.optInt("totalPage");
                                // getJSONArray throws when list is missing, and that happens
                                // before the clear, so the catch leaves the tab's list as it was.
                                JSONArray resultArray = resultJson.getJSONArray("list");
                                List<ApartmentLeave> list = JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), ApartmentLeave.class);
                                if (curPage[0] == 1) {
                                    dataList1.clear();
                                }
                                if (list != null && list.size() > 0) {
                                    dataList1.addAll(list);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 2){
                                totalPage[1] = resultJson.optInt("totalPage");
                                JSONArray resultArray = resultJson.getJSONArray("list");
                                List<ApartmentLeave> list = JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), ApartmentLeave.class);
                                if (curPage[1] == 1) {
                                    dataList2.clear();
                                }
                                if (list != null && list.size() > 0) {
                                    dataList2.addAll(list);
                                }
                                adapter2.notifyDataSetChanged();
                            } else if (tab == 3){
                                totalPage[2] = resultJson.optInt("totalPage");
                                JSONArray resultArray = resultJson.getJSONArray("list");
                                List<ApartmentLeave> list = JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), ApartmentLeave.class);
                                if (curPage[2] == 1) {
                                    dataList3.clear();
                                }
                                if (list != null && list.size() > 0) {
                                    dataList3.addAll(list);
                                }
                                adapter3.notifyDataSetChanged();
                            } else if (tab == 4){
                                totalPage[3] = resultJson.optInt("totalPage");
                                JSONArray resultArray = resultJson.getJSONArray("list");
                                List<ApartmentLeave> list = JSONBuilder.getBuilder().jsonToObjects(resultArray.toString(), ApartmentLeave.class);
                                if (curPage[3] == 1) {
                                    dataList4.clear();
                                }
                                if (list != null && list.size() > 0) {
                                    dataList4.addAll(list);
                                }
                                adapter4.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                // Network or HTTP failures stop the progress indicator and show a generic failure
                // toast; the lists keep their current contents.
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Shared handler for the four views the binder wires, chosen by view id.
     */
    @OnClick({R.id.btn_do_search, R.id.collect_by_premises, R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect_by_premises: //按楼栋统计
                // The by-premises screen receives the current dates, when they are set. It is
                // started for a result so its choice can flow back into the filters.
                Intent intent = new Intent(context, LeaveMgrByAreaPremisesActivity.class);
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    intent.putExtra("startTime", tvStartTime.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    intent.putExtra("endTime", tvEndTime.getText().toString().trim());
                }
                startActivityForResult(intent, REQUEST_COLLECT_BY_PREMISES);
                break;
            case R.id.tv_start_time:
                // The date text views hold the filter values that getData reads, so a date chosen
                // here changes the next request.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                // Searching reloads the selected tab from page 1 with the filters currently set.
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Holds a zero-based tab index. A click only switches the TabHost, so styling and loading
     * happen in the tab-change listener.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * Only RESULT_OK results take effect. A returning detail screen reloads the selected tab. From
     * the by-premises screen, the premises id and dates replace the current filters only when
     * non-empty, so an empty value keeps the previous filter; the tab is then reloaded with them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADMIN_DETAIL && resultCode == RESULT_OK) {
            onRefresh();
        } else if (requestCode == REQUEST_COLLECT_BY_PREMISES && resultCode == RESULT_OK) {
            String p = data.getStringExtra("premisesId");
            String startDate = data.getStringExtra("startTime");
            String endDate = data.getStringExtra("endTime");
            if (!TextUtils.isEmpty(p)) {
                premisesId = p;
            }
            if (!TextUtils.isEmpty(startDate)) {
                tvStartTime.setText(startDate);
            }
            if (!TextUtils.isEmpty(endDate)) {
                tvEndTime.setText(endDate);
            }
            onRefresh();
        }
    }

    /**
     * Adapter over one of the activity's lists, held by reference, so the activity's clear and
     * addAll calls appear after notifyDataSetChanged.
     */
    class LeaveListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context = null;
        private List<ApartmentLeave> list = null;

        public LeaveListAdapter(Context context, List<ApartmentLeave> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        /**
         * Every row reports id 0; the item click handlers look up the item by position instead.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a row only when there is no view to reuse, and keeps that row's text views in a
         * holder stored as the view's tag. A reused view gets its holder back from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.apartment_leave_list_adapter_item, parent,false);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemRoom = (TextView) convertView.findViewById(R.id.item_room);
                holder.itemTime1Title = (TextView) convertView.findViewById(R.id.item_time1_title);
                holder.itemTime1 = (TextView) convertView.findViewById(R.id.item_time1);
                holder.itemTime2Title = (TextView) convertView.findViewById(R.id.item_time2_title);
                holder.itemTime2 = (TextView) convertView.findViewById(R.id.item_time2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ApartmentLeave apartmentLeave = list.get(position);
            if (apartmentLeave != null) {
                // The time rows depend on applyStatus. Statuses 0 and 3 show the start and submit
                // times, and 1 shows the start and end times. Statuses 2 and 4 show the create
                // time with a confirmation label and an empty second value. Other values match no
                // case and set no time text.
                switch (apartmentLeave.getApplyStatus()) {
                    case 0:
                        holder.itemTime1Title.setText("请假开始时间");
                        holder.itemTime1.setText(apartmentLeave.getStartTime());
                        holder.itemTime2Title.setText("提交时间");
                        holder.itemTime2.setText(apartmentLeave.getCreateTime());
                        break;
                    case 1:
                        holder.itemTime1Title.setText("请假开始时间");
                        holder.itemTime1.setText(apartmentLeave.getStartTime());
                        holder.itemTime2Title.setText("请假结束时间");
                        holder.itemTime2.setText(apartmentLeave.getEndTime());
                        break;
                    case 2:
                        holder.itemTime1Title.setText("销假时间");
                        holder.itemTime1.setText(apartmentLeave.getCreateTime());
                        holder.itemTime2Title.setText("未确认");
                        holder.itemTime2.setText("");
                        break;
                    case 3:
                        holder.itemTime1Title.setText("请假开始时间");
                        holder.itemTime1.setText(apartmentLeave.getStartTime());
                        holder.itemTime2Title.setText("提交时间");
                        holder.itemTime2.setText(apartmentLeave.getCreateTime());
                        break;
                    case 4:
                        holder.itemTime1Title.setText("销假时间");
                        holder.itemTime1.setText(apartmentLeave.getCreateTime());
                        holder.itemTime2Title.setText("已确认");
                        holder.itemTime2.setText("");
                        break;
                }
                // Name and room are set to empty text when missing, so a reused row does not keep
                // another leave's values.
                if (!TextUtils.isEmpty(apartmentLeave.getUserName())) {
                    holder.itemName.setText(apartmentLeave.getUserName());
                } else {
                    holder.itemName.setText("");
                }
                if (!TextUtils.isEmpty(apartmentLeave.getRoomInfo())) {
                    holder.itemRoom.setText(apartmentLeave.getRoomInfo());
                } else {
                    holder.itemRoom.setText("");
                }
            }
            return convertView;
        }

        /**
         * Cached references to one row's text views.
         */
        class ViewHolder {
            public TextView itemName;
            public TextView itemRoom;
            public TextView itemTime1Title;
            public TextView itemTime1;
            public TextView itemTime2Title;
            public TextView itemTime2;
        }
    }

}
