/*
 * Shows the signed-in user's maintenance tasks in two tabs, pending and done, each a
 * pull-to-refresh list filled page by page from the server. initViews binds the views, builds the
 * TabHost and attaches one adapter per list. The tab field, the curPage and totalPage arrays and
 * the two data lists are the state that onRefresh, onLoadMore and getData share. A tab switch, a
 * pull-down, the search button or a resume with isNeedRefresh set resets the current tab to page 1
 * and calls getData, whose callback writes the rows into the list of the tab that sent the
 * request. A pending row's button opens UploadMaintainRecordActivity with that record.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the list listener, this activity receives pull-down and pull-up events from both lists and
 * uses the tab field to decide which tab's page state they act on.
 */
public class MyMaintainPlanListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    /**
     * The bound fields are filled by the generated binder when initViews calls ButterKnife.bind,
     * and are set to null again by its unbind.
     */
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.tv_title)
    TextView titleTxt;
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.btn_search_all)
    TextView btnSearchAll;
    @Bind(R.id.btn_search_year)
    TextView btnSearchYear;
    @Bind(R.id.btn_search_month)
    TextView btnSearchMonth;
    @Bind(R.id.btn_search_week)
    TextView btnSearchWeek;
    @Bind(R.id.btn_search_day)
    TextView btnSearchDay;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;


    /**
     * dataList1 holds the pending tab's rows and dataList2 the done tab's rows. Each adapter keeps
     * a reference to one of these same list objects, so the lists are only cleared and appended in
     * place and are never replaced.
     */
    private List<EquipmentMaintenancePlanSignRecord> dataList1 = new ArrayList<EquipmentMaintenancePlanSignRecord>();
    private List<EquipmentMaintenancePlanSignRecord> dataList2 = new ArrayList<EquipmentMaintenancePlanSignRecord>();

    private PlanListAdapter adapter1;
    private PlanListAdapter adapter2;

    /**
     * 当前标签
     **/
    private int tab = 1;

    /**
     * Index 0 is the pending tab and index 1 the done tab, so code reads them as curPage[tab - 1].
     * totalPage is taken from each response's body.
     */
    private int[] curPage = new int[2];
    private int[] totalPage = new int[2];


    private String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private String[] weekCodes = new String[]{"1", "2", "3", "4", "5", "6", "7"};
    private String[] monthNames = new String[]{"1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号", "10号", "11号", "12号", "13号", "14号", "15号", "16号", "17号", "18号", "19号", "20号", "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号", "31号"};
    private String[] monthCodes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

    /**
     * When this static flag is set, the next onResume clears it and reloads page 1 of the current
     * tab, so a reload happens once per setting.
     */
    public static boolean isNeedRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews binds it. getData then loads page 1 of the
        // pending tab, because initViews leaves tab at 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_maintain_plan_list);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before onRefresh so that a later resume does not reload again unless
        // the flag is set anew.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {
        // Binding has to come first, because every line below uses bound views.
        ButterKnife.bind(this);

        // Both tabs start at page 1 of 1. This means onLoadMore reports no more data until a
        // response has set a larger totalPage.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // The custom tab buttons only ask the TabHost to switch, by index 0 or 1. The tab field
        // itself changes only in the tab-change listener below.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));


        // One underline drawable is shared by both buttons. Its bounds are set here because
        // setCompoundDrawables does not draw a drawable whose bounds are empty.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());      //设置边界
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // setup is required before addTab when the TabHost is not hosted by a TabActivity. It
        // finds the tab widget and content frame through their platform ids.
        tabHost.setup();	/* 初始化TabHost容器 */
        // Each tab shows one of the two existing list views by id, so switching tabs only swaps
        // which list is visible.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // The tab ids "tab1" and "tab2" must match the specs added above. For any other id
                // the colours and the tab field stay as they were, but the refresh below still
                // runs.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));

                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);

                    tab = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));

                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);

                    tab = 2;
                }

                // Every tab change reloads page 1 of the newly selected tab, so switching back and
                // forth always refetches the data.
                onRefresh();
            }
        });

        // Each adapter is given the data list of its own tab. getData changes those lists and then
        // notifies the matching adapter.
        adapter1 = new PlanListAdapter(context, dataList1);
        adapter2 = new PlanListAdapter(context, dataList2);

        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);

        // Both lists enable pull-down and pull-up and report to this activity, which relies on the
        // tab field rather than on which list sent the event.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);

        // Selecting the first tab and setting tab to 1 keeps the visible tab and the tab field in
        // step before onCreate calls getData.
        tabHost.setCurrentTab(0);
        tab = 1;
    }


    @Override
    public void onRefresh() {
        // Only the current tab's page is reset to 1, so the other tab keeps its loaded pages until
        // it is shown again.
        if (NetworkState.hasInternet(this)) {
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both lists' refresh indicators are stopped straight away, whether or not a request was
        // sent, rather than when the response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    /**
     * Advances the current tab's page only while pages remain. For example, with tab 2, curPage[1]
     * = 2 and totalPage[1] = 3, the page becomes 3 and is fetched; a further pull then finds 3 < 3
     * false and shows the no-more-data toast.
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

        // Both lists' load-more indicators are stopped straight away, whether or not a request was
        // sent.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Sends one GET for the current tab's current page and applies the response to that tab's data
     * list. Without network it only shows a toast, and the progress indicator is not started.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // An expiry of 0 keeps repeated GETs with the same parameters from being answered from
            // the HTTP cache, so a refresh returns current data.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();

            // The URL stays empty unless tab is 1 or 2. Only the done list request adds type=1.
            String url = "";
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            if (tab == 1) {     //待执行
                url = Config.EQUIP_GET_MY_GROUP_MAINTAIN_TASK_LIST;
                params.addQueryStringParameter("curPage", curPage[0] + "");
            } else if (tab == 2) {      //已执行
                url = Config.EQUIP_GET_MY_GROUP_MAINTAIN_TASK_DONE_LIST;
                params.addQueryStringParameter("type", "1");
                params.addQueryStringParameter("curPage", curPage[1] + "");
            }
            // The tab is captured when the request is sent. The rows go to the list of the tab
            // that made the request.
            final int reqTab = tab;
            // Every path through the callback, whether success, non-200 code, JSON error or
            // network failure, ends with stopProcess, which balances the showProcess above.
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get equipment maintain plan list:" + tab + " " + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + json.optInt("code") + "");
                        // Only code 200 is treated as success. Any other code shows the code and
                        // the server message, and the lists are left unchanged.
                        if (json.optInt("code") == 200) {

                            // getJSONObject and getJSONArray throw when "body" or "list" is
                            // missing. The catch below then stops the progress indicator without a
                            // toast. A missing totalPage reads as 0, which stops any further
                            // load-more.
                            JSONObject body = json.getJSONObject("body");
                            if (reqTab == 1) {   //待执行
                                totalPage[0] = body.optInt("totalPage");
                                JSONArray rows = body.getJSONArray("list");
                                List<EquipmentMaintenancePlanSignRecord> records = JSONBuilder.getBuilder().jsonToObjects(rows.toString(), EquipmentMaintenancePlanSignRecord.class);
                                // Page 1 replaces the list and later pages append to it. For
                                // example, after a refresh curPage[0] is 1, so the old rows are
                                // cleared before the new rows are added; after a load-more it is
                                // 2, so the new rows go after the existing ones.
                                if (curPage[0] == 1)
                                    dataList1.clear();
                                // A null or empty parse result adds nothing. On page 1 this leaves
                                // the list empty, because it was cleared above.
                                if (records != null && records.size() > 0)
                                    dataList1.addAll(records);
                                adapter1.notifyDataSetChanged();
                            } else if (reqTab == 2) {    //已执行
                                totalPage[1] = body.optInt("totalPage");
                                JSONArray rows = body.getJSONArray("list");
                                List<EquipmentMaintenancePlanSignRecord> records = JSONBuilder.getBuilder().jsonToObjects(rows.toString(), EquipmentMaintenancePlanSignRecord.class);
                                if (curPage[1] == 1)
                                    dataList2.clear();
                                if (records != null && records.size() > 0)
                                    dataList2.addAll(records);
                                adapter2.notifyDataSetChanged();
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Network or HTTP failures leave the data lists and page counters as they
                    // were. curPage may already have been advanced by onLoadMore.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Each instance holds the tab index to select, 0 or 1, and passes it to the TabHost on click.
     */
    class MyOnClickListener implements View.OnClickListener {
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
     * Adapts one tab's data list to list rows. It reads the list it was given on every call, so
     * changes made by getData show up after notifyDataSetChanged.
     */
    class PlanListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<EquipmentMaintenancePlanSignRecord> list;

        public PlanListAdapter(Context context, List<EquipmentMaintenancePlanSignRecord> list) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Recycles row views through the holder stored in the view's tag. The row layout is chosen
         * by the activity's tab field: 1 shows the pending layout with a maintain button, and any
         * other value shows the done layout with status and equipment details.
         */
        @Override
        public View getView(int i, View v, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (v == null) {
                v = inflater.inflate(R.layout.equipment_maintain_plan_my_list_item, parent, false);
                viewHolder.planName = (TextView) v.findViewById(R.id.name);
                viewHolder.planNum = (TextView) v.findViewById(R.id.num);
                viewHolder.planShouldCheckDate = (TextView) v.findViewById(R.id.plan_should_check_date);
                viewHolder.planSystem = (TextView) v.findViewById(R.id.plan_system);
                viewHolder.btnDoMaintain = (TextView) v.findViewById(R.id.btn_do_maintain);
                viewHolder.llNotDoneLay = (LinearLayout) v.findViewById(R.id.ll_not_done_lay);
                viewHolder.llDoneLay = (LinearLayout) v.findViewById(R.id.ll_done_lay);
                viewHolder.maintainTime = (TextView) v.findViewById(R.id.tv_maintain_time);
                viewHolder.equipSystem = (TextView) v.findViewById(R.id.tv_equip_system);
                viewHolder.equipName = (TextView) v.findViewById(R.id.tv_equip_name);
                viewHolder.equipNum = (TextView) v.findViewById(R.id.tv_equip_num);



                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            // The background is set on every bind, so recycled and new rows look the same.
            v.setBackgroundResource(R.drawable.white_rect_bg_shape);
            final EquipmentMaintenancePlanSignRecord plan = list.get(i);
            viewHolder.planName.setText(plan.getMaintenancePlanName());
            // Each branch sets the visibility of both layouts and of planNum. This way a recycled
            // row does not keep the other layout's state.
            if (tab == 1) {
                viewHolder.llDoneLay.setVisibility(View.GONE);
                viewHolder.llNotDoneLay.setVisibility(View.VISIBLE);
                viewHolder.planNum.setText(plan.getNum());
                viewHolder.planNum.setTextColor(Color.parseColor("#333333"));
                // In the pending layout planNum gets its text and colour but is hidden. It is
                // reused in the done layout to show the running status.
                viewHolder.planNum.setVisibility(View.GONE);
                viewHolder.planSystem.setText(!TextUtils.isEmpty(plan.getClassificationName()) ? plan.getClassificationName() : "");
                viewHolder.planShouldCheckDate.setText(!TextUtils.isEmpty(plan.getShouldCheckInDate()) ? plan.getShouldCheckInDate() : "");
                viewHolder.btnDoMaintain.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so a recycled button always opens the
                // record of the row it currently shows.
                viewHolder.btnDoMaintain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's record is passed to the upload screen under the extra key
                        // "plan".
                        startActivity(new Intent(context,UploadMaintainRecordActivity.class).putExtra("plan",plan));
                    }
                });
            } else {
                viewHolder.llDoneLay.setVisibility(View.VISIBLE);
                viewHolder.llNotDoneLay.setVisibility(View.GONE);
                viewHolder.planNum.setVisibility(View.VISIBLE);
                viewHolder.planNum.setText(!TextUtils.isEmpty(plan.getRunningStatusName()) ? plan.getRunningStatusName() : "");
                viewHolder.planNum.setTextColor(Color.parseColor("#5599e5"));
                viewHolder.maintainTime.setText(!TextUtils.isEmpty(plan.getRealCheckInDate()) ? plan.getRealCheckInDate() : "");
                viewHolder.equipSystem.setText(!TextUtils.isEmpty(plan.getClassificationName()) ? plan.getClassificationName() : "");
                viewHolder.equipName.setText(!TextUtils.isEmpty(plan.getEquipmentName()) ? plan.getEquipmentName() : "");
                viewHolder.equipNum.setText(!TextUtils.isEmpty(plan.getEquipmentNum()) ? plan.getEquipmentNum() : "");
            }
            return v;
        }

        /**
         * The fields are filled once when a row is inflated and reused for every later bind of
         * that row.
         */
        class ViewHolder {
            public TextView titleTime;
            public TextView maintainTime;
            public TextView equipSystem;
            public TextView equipName;
            public TextView equipNum;
            public TextView planName;
            public TextView planNum;
            public TextView planShouldCheckDate;
            public TextView planSystem;
            public TextView btnDoMaintain;
            public LinearLayout llNotDoneLay;
            public LinearLayout llDoneLay;
        }
    }
    /**
     * Handles clicks for the ten ids that the binder wires to this method. The date-range buttons
     * highlight themselves, grey the other four and fill the start and end date fields.
     */
    @OnClick({R.id.btn_do_search, R.id.btn_search_all, R.id.btn_search_day, R.id.btn_search_month, R.id.btn_search_week, R.id.btn_search_year, R.id.tv_search_end_time, R.id.tv_search_start_time, R.id.close_button,R.id.menu_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_search:
                // The menu icon toggles the search panel between shown and gone.
                if (searchLay.getVisibility() == View.GONE) {
                    searchLay.setVisibility(View.VISIBLE);
                } else {
                    searchLay.setVisibility(View.GONE);
                }
                break;
            case R.id.close_button:
                finish();
                break;
            // "All" clears both date fields, leaving no range selected.
            case R.id.btn_search_all: {
                btnSearchAll.setTextColor(Color.parseColor("#5599e5"));
                btnSearchYear.setTextColor(Color.parseColor("#666666"));
                btnSearchMonth.setTextColor(Color.parseColor("#666666"));
                btnSearchWeek.setTextColor(Color.parseColor("#666666"));
                btnSearchDay.setTextColor(Color.parseColor("#666666"));
                String startTime = "";
                tvSearchStartTime.setText(startTime);
                String endTime = "";
                tvSearchEndTime.setText(endTime);
            }
            break;
            case R.id.btn_search_year: {
                btnSearchAll.setTextColor(Color.parseColor("#666666"));
                btnSearchYear.setTextColor(Color.parseColor("#5599e5"));
                btnSearchMonth.setTextColor(Color.parseColor("#666666"));
                btnSearchWeek.setTextColor(Color.parseColor("#666666"));
                btnSearchDay.setTextColor(Color.parseColor("#666666"));
                // The code expects getDateString to begin with a four-character year, with
                // characters 5 and 6 as the month, as in yyyy-MM-dd. Year gives the range from the
                // first of January to today.
                String dateString = TimeUtils.getDateString();
                String year = dateString.substring(0, 4);
                String startTime = year + "-01-01";
                tvSearchStartTime.setText(startTime);
                String endTime = dateString;
                tvSearchEndTime.setText(endTime);
            }
            break;
            case R.id.btn_search_month: {
                btnSearchAll.setTextColor(Color.parseColor("#666666"));
                btnSearchYear.setTextColor(Color.parseColor("#666666"));
                btnSearchMonth.setTextColor(Color.parseColor("#5599e5"));
                btnSearchWeek.setTextColor(Color.parseColor("#666666"));
                btnSearchDay.setTextColor(Color.parseColor("#666666"));
                String dateString = TimeUtils.getDateString();
                String year = dateString.substring(0, 4);
                // Characters 5 and 6 of the date string are the month, so the range runs from the
                // first of this month to today.
                String month = dateString.substring(5, 7);
                String startTime = year + "-" + month + "-01";
                tvSearchStartTime.setText(startTime);
                String endTime = dateString;
                tvSearchEndTime.setText(endTime);
            }
            break;
            case R.id.btn_search_week: {
                btnSearchAll.setTextColor(Color.parseColor("#666666"));
                btnSearchYear.setTextColor(Color.parseColor("#666666"));
                btnSearchMonth.setTextColor(Color.parseColor("#666666"));
                btnSearchWeek.setTextColor(Color.parseColor("#5599e5"));
                btnSearchDay.setTextColor(Color.parseColor("#666666"));
                String dateString = TimeUtils.getDateString();
                // The week range runs from the date that TimeUtils returns for the current week's
                // first day up to today.
                String firstDayOfWeek = TimeUtils.getFirstDayOfWeekByDate(dateString);

                String startTime = firstDayOfWeek;
                tvSearchStartTime.setText(startTime);
                String endTime = dateString;
                tvSearchEndTime.setText(endTime);
            }
            break;
            case R.id.btn_search_day: {
                btnSearchAll.setTextColor(Color.parseColor("#666666"));
                btnSearchYear.setTextColor(Color.parseColor("#666666"));
                btnSearchMonth.setTextColor(Color.parseColor("#666666"));
                btnSearchWeek.setTextColor(Color.parseColor("#666666"));
                btnSearchDay.setTextColor(Color.parseColor("#5599e5"));
                // "Day" sets both ends of the range to today's date string.
                String dateString = TimeUtils.getDateString();
                String startTime = dateString;
                tvSearchStartTime.setText(startTime);
                String endTime = dateString;
                tvSearchEndTime.setText(endTime);
            }
            break;
            // Each date field hands itself to showDateSelecterNormal.
            case R.id.tv_search_start_time:
                showDateSelecterNormal(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:
                showDateSelecterNormal(tvSearchEndTime);
                break;
            case R.id.btn_do_search:
                // Search reloads page 1 of the current tab and then hides the search panel.
                onRefresh();
                searchLay.setVisibility(View.GONE);
                break;
        }
    }
}
