/*
 * Lists door access records for the search passed in through the intent, split into three tabs:
 * all passes, entries and exits. Each tab has its own swipe list, adapter, backing list and page
 * counters. The shared int tab (1 to 3) decides which of them getData fills and which inOut and
 * curPage values it sends. Changing tabs, through the TabHost or the three buttons, runs
 * onRefresh, which reloads that tab from page 1. onLoadMore steps to the next page until totalPage
 * is reached. Every successful reply also rewrites the three count labels on the buttons.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DoorIOSearchListActivity
 * @Description: (门禁流水明细列表)
 */
public class DoorIOSearchListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.tv_search_condition)
    TextView tvSearchCondition;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.time_lay)
    LinearLayout timeLayout;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    /**
     * There is one adapter per tab, and each holds the matching dataList by reference. Filling
     * that list and calling notifyDataSetChanged is how a reply reaches the screen.
     */
    private FlowListAdapter adapter1;
    private FlowListAdapter adapter2;
    private FlowListAdapter adapter3;

    /**
     * These are search values from the intent. The fields grade, faculty and peoples, plus the two
     * times, are sent to the server. The *Name fields only build the condition label.
     */
    private String startTime;
    private String endTime;
    private String grade;
    private String gradeName;
    private String faculty;
    private String facultyName;
    private String peoples;
    private String peoplesName;

    /**
     * Selected tab, counted from 1: 1 is all, 2 is entries, 3 is exits. The page arrays are
     * indexed with tab - 1.
     */
    private int tab = 1;
    /**
     * Current and total page for each tab, at indexes 0 to 2. initViews sets both to 1, and each
     * reply overwrites totalPage for the tab that asked.
     */
    private int[] curPage = new int[3];
    private int[] totalPage = new int[3];

    /**
     * Rows for each tab. A page 1 reply replaces the contents; later pages are appended.
     */
    private List<AccessWaterBean> dataList1 = new ArrayList<>();
    private List<AccessWaterBean> dataList2 = new ArrayList<>();
    private List<AccessWaterBean> dataList3 = new ArrayList<>();

    /**
     * Totals from the latest reply. They are shown on all three buttons, whichever tab made the
     * request.
     */
    private int countAll;
    private int countIn;
    private int countOut;

    /**
     * Reads every search extra before initViews, because initViews uses them for the header and
     * getData uses them for the query. Any extra may be absent; the TextUtils checks treat null
     * and empty the same.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_iosearch_list);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        grade = getIntent().getStringExtra("grade");
        gradeName = getIntent().getStringExtra("gradeName");
        faculty = getIntent().getStringExtra("faculty");
        facultyName = getIntent().getStringExtra("facultyName");
        peoples = getIntent().getStringExtra("peoples");
        peoplesName = getIntent().getStringExtra("peoplesName");
        initViews();
        getData();
    }

    /**
     * Binds the views and fills the search header. It then builds three tabs with the list views
     * as their content, attaches adapters and pull listeners, and finally selects the first tab
     * and loads it. ButterKnife.bind must run first, since every later step uses the bound fields.
     */
    private void initViews() {
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(startTime)) {
            tvSearchStartTime.setText(startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            tvSearchEndTime.setText(endTime);
        }
        // The time row is hidden only when both ends are empty. With just one end set, the other
        // TextView keeps whatever text the layout gave it.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            timeLayout.setVisibility(View.GONE);
        }
        // Each non-empty name is wrapped in brackets and followed by two spaces. For example,
        // gradeName A, no faculty name and peoplesName B give "[A]  [B]  ". If no name is set, the
        // condition line is hidden.
        String conditionStr = "";
        if (!TextUtils.isEmpty(gradeName)) {
            conditionStr = conditionStr + "[" + gradeName + "]" + "  ";
        }
        if (!TextUtils.isEmpty(facultyName)) {
            conditionStr = conditionStr + "[" + facultyName + "]" + "  ";
        }
        if (!TextUtils.isEmpty(peoplesName)) {
            conditionStr = conditionStr + "[" + peoplesName + "]" + "  ";
        }
        if (!TextUtils.isEmpty(conditionStr)) {
            tvSearchCondition.setText(conditionStr);
        } else {
            tvSearchCondition.setText("");
            tvSearchCondition.setVisibility(View.GONE);
        }
        // Every tab starts at page 1 of 1, so onLoadMore reports no more data until a reply
        // supplies a larger totalPage.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        // The buttons pass tab indexes counted from 0. Selecting through the TabHost then runs the
        // change listener, which sets tab from 1 to 3.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // One underline drawable is shared by all three buttons. setCompoundDrawables draws
        // nothing for a drawable without bounds, so the bounds are set to its minimum size here.
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base_blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup has to come before addTab, because addTab needs the tab widget and content frame
        // that setup locates.
        tabHost.setup();
        tabHost.addTab(tabHost
                .newTabSpec("tab1")
                .setIndicator("1")
                .setContent(R.id.listView1));

        tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setIndicator("2")
                .setContent(R.id.listView2));
        tabHost.addTab(tabHost
                .newTabSpec("tab3")
                .setIndicator("3")
                .setContent(R.id.listView3));
        // On each change, the selected button turns blue and gets the underline, and the other two
        // turn grey with none. tab is set from the tag ("tab1" to "tab3" become 1 to 3). onRefresh
        // then reloads that tab from page 1.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color
                            .parseColor("#5599e5"));
                    tvTab2.setTextColor(Color
                            .parseColor("#666666"));
                    tvTab3.setTextColor(Color
                            .parseColor("#666666"));
                    tvTab1.setCompoundDrawables(
                            null, null, null, drawable);
                    tvTab2.setCompoundDrawables(
                            null, null, null, null);
                    tvTab3.setCompoundDrawables(
                            null, null, null, null);
                    tab = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color
                            .parseColor("#666666"));
                    tvTab2.setTextColor(Color
                            .parseColor("#5599e5"));
                    tvTab3.setTextColor(Color
                            .parseColor("#666666"));
                    tvTab1.setCompoundDrawables(
                            null, null, null, null);
                    tvTab2.setCompoundDrawables(
                            null, null, null, drawable);
                    tvTab3.setCompoundDrawables(
                            null, null, null, null);
                    tab = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color
                            .parseColor("#666666"));
                    tvTab2.setTextColor(Color
                            .parseColor("#666666"));
                    tvTab3.setTextColor(Color
                            .parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(
                            null, null, null, null);
                    tvTab2.setCompoundDrawables(
                            null, null, null, null);
                    tvTab3.setCompoundDrawables(
                            null, null, null, drawable);
                    tab = 3;
                }
                onRefresh();
            }
        });
        adapter1 = new FlowListAdapter(context, dataList1);
        adapter2 = new FlowListAdapter(context, dataList2);
        adapter3 = new FlowListAdapter(context, dataList3);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        // All three lists allow pull-to-refresh and load-more, and all report to this activity.
        // onRefresh and onLoadMore act on the list of the current tab, not on the list that fired.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);


        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);

        // Tab 0 became current when the first tab was added, before the change listener existed.
        // This call therefore does not reach onTabChanged, so tab and the first load are set here
        // directly.
        tabHost.setCurrentTab(0);
        tab = 1;
        getData();
    }

    /**
     * Resets the current tab's page to 1 and stamps its refresh time, then requests that page.
     * Because curPage is 1 when the reply arrives, the reply clears the tab's list before adding
     * rows. Without a network connection it only shows a toast.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 3) {
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Every list's refresh indicator is stopped at once, whichever list fired, without waiting
        // for the reply.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    /**
     * Requests the next page of the current tab only while curPage is below totalPage. For
     * example, tab 2 with curPage[1] 2 and totalPage[1] 3 moves to page 3 and fetches it with
     * inOut 1. The next pull finds 3 not below 3 and shows the no-more-data toast.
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
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * Sends one GET for the current tab and page, carrying the search filters. Filters left empty
     * are omitted from the query rather than sent blank. The token and college ids are read from
     * AppConstants.TOKENINFO and USERINFO, so both must be set before this runs. A reply with code
     * 200 updates all three counts and fills the list of the tab that asked.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps a repeated request for the same page from being answered
            // out of the HTTP cache.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // type is 2 when neither time bound is given, and 3 when at least one of them is.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("type", "2");
            } else {
                params.addQueryStringParameter("type", "3");
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startDate", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endDate", endTime);
            }
            if (!TextUtils.isEmpty(grade)) {
                params.addQueryStringParameter("grade", grade);
            }
            if (!TextUtils.isEmpty(faculty)) {
                params.addQueryStringParameter("faculty", faculty);
            }
            if (!TextUtils.isEmpty(peoples)) {
                params.addQueryStringParameter("peoples", peoples);
            }
            // For example, tab 3 on its second page sends inOut 2 and curPage 2.
            if (tab == 1) {
                params.addQueryStringParameter("inOut", "0");  //进出标识 0全部 1进 2出
                params.addQueryStringParameter("curPage", curPage[0] + "");
            } else if (tab == 2) {
                params.addQueryStringParameter("inOut", "1");  //进出标识 0全部 1进 2出
                params.addQueryStringParameter("curPage", curPage[1] + "");
            } else if (tab == 3) {
                params.addQueryStringParameter("inOut", "2");  //进出标识 0全部 1进 2出
                params.addQueryStringParameter("curPage", curPage[2] + "");
            }
            // This final copy is what the callback reads, because the field tab can change while
            // the request is in flight.
            final int reqTab = tab;
            String url = Config.GET_PREMISES_STATEMENT_LIST;
            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get venue apply list:" + tab +" " + responseInfo.result);
                            try {
                                JSONObject jsonobject = new JSONObject(responseInfo.result);
                                Log.d("info", "code" + String.valueOf(jsonobject.optInt("code")));
                                // Only code 200 counts as success; any other code is shown as a
                                // toast with the server message. The progress indicator is stopped
                                // on every path: success, another code, a JSON error and a network
                                // failure.
                                if (jsonobject.optInt("code") == 200) {
                                    stopProcess();
                                    org.json.JSONObject body = jsonobject.getJSONObject("body");
                                    // The counts are read with optInt, so a missing field shows as
                                    // 0 in the label.
                                    countAll = body.optInt("countAll");
                                    tvTab1.setText("全部(" + countAll + ")");
                                    countIn = body.optInt("countIn");
                                    tvTab2.setText("进(" + countIn + ")");
                                    countOut = body.optInt("countOut");
                                    tvTab3.setText("出(" + countOut + ")");
                                    // The list to fill is chosen by the tab that sent the request,
                                    // not the tab shown when the response arrives.
                                    if (reqTab == 1) {
                                        totalPage[0] = body.optInt("totalPage");
                                        org.json.JSONArray jsar = body.getJSONArray("list");
                                        List<AccessWaterBean> list = JSONBuilder
                                                .getBuilder().jsonToObjects(
                                                        jsar.toString(),
                                                        AccessWaterBean.class);
                                        // Page 1 replaces the list and later pages append. A
                                        // refresh after several pages therefore starts over with
                                        // only the new first page.
                                        if (curPage[0] == 1) {
                                            dataList1.clear();
                                        }
                                        // A null or empty parsed list leaves the rows as they are,
                                        // apart from the clear done for page 1.
                                        if (list != null && list.size() > 0) {
                                            dataList1.addAll(list);
                                        }
                                        adapter1.notifyDataSetChanged();
                                    } else if (reqTab == 2) {
                                        totalPage[1] = body.optInt("totalPage");
                                        org.json.JSONArray jsar = body.getJSONArray("list");
                                        List<AccessWaterBean> list = JSONBuilder
                                                .getBuilder().jsonToObjects(jsar.toString(),
                                                        AccessWaterBean.class);
                                        if (curPage[1] == 1) {
                                            dataList2.clear();
                                        }
                                        if (list != null && list.size() > 0) {
                                            dataList2.addAll(list);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    } else if (reqTab == 3) {
                                        totalPage[2] = body.optInt("totalPage");
                                        org.json.JSONArray jsar = body
                                                .getJSONArray("list");
                                        List<AccessWaterBean> list = JSONBuilder
                                                .getBuilder()
                                                .jsonToObjects(
                                                        jsar.toString(),
                                                        AccessWaterBean.class);
                                        if (curPage[2] == 1) {
                                            dataList3.clear();
                                        }
                                        if (list != null && list.size() > 0) {
                                            dataList3.addAll(list);
                                        }
                                        adapter3.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonobject.optInt("code") + " " + jsonobject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON, or one missing the body or list
                                // key, ends here. The spinner stops, but no toast is shown.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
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
     * Renders one access record per row from the list it shares with the activity. Rows are
     * recycled through a ViewHolder kept in the view's tag. For that reason getView sets or clears
     * text, drawables and click listeners for each record, since a reused row still carries those
     * of an earlier record.
     */
    class FlowListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        /**
         * This is the same list object the activity fills; the constructor keeps the reference as
         * it is.
         */
        private List<AccessWaterBean> list;
        private Context context;

        public FlowListAdapter(Context context, List<AccessWaterBean> list) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {

            // The count follows the shared list, so the activity's clear and addAll show up after
            // notifyDataSetChanged.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call, but it is replaced by the tagged holder whenever
            // a row is reused.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.access_water_list_adapter_item, parent, false);
                holder.itemroomnum = (TextView) convertView.findViewById(R.id.item_room_num);
                holder.iteminout = (TextView) convertView.findViewById(R.id.item_in_out);
                holder.itemtimeout = (TextView) convertView.findViewById(R.id.item_time_out);
                holder.itemmember = (TextView) convertView.findViewById(R.id.item_member);
                holder.itemtime = (TextView) convertView.findViewById(R.id.item_time);
                holder.itemno = (TextView) convertView.findViewById(R.id.item_no);
                holder.itemremark = (TextView) convertView.findViewById(R.id.item_remark);
                holder.itemabnormal = (TextView) convertView.findViewById(R.id.item_abnormal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AccessWaterBean item = list.get(position);
            if (item != null) {
                // The row number is the position plus 1. Any warning icon left from a previous
                // record is cleared here first, and is added back further down only for a
                // forbidden entry.
                holder.itemno.setText(position + 1 + "");
                holder.itemno.setCompoundDrawables(null, null, null, null);
                if (!TextUtils.isEmpty(item.getOptime())) {
                    String optime = item.getOptime();
                    // optime is split at fixed offsets. Characters 0 to 9 go on a grey first line,
                    // and everything from index 11 goes on a bold second line. The string must
                    // therefore be at least 11 characters long, and index 10 is dropped as the
                    // separator.
                    holder.itemtime.setText(Html.fromHtml("<font color=#666666 >" + optime.substring(0, 10) + "</font><br><font color=#333333 > <b>" + optime.substring(11) + "</b></font>"));
                } else {
                    holder.itemtime.setText("");
                }
                String memberName = "";
                if (!TextUtils.isEmpty(item.getMemberName())) {
                    memberName = item.getMemberName();
                }
                // A record with a memberId shows the name as an underlined blue link. Android N
                // and later use the fromHtml overload that takes a mode flag; older versions use
                // the single-argument one.
                if (!TextUtils.isEmpty(item.getMemberId())) {
                    String str = "<u><font color=#5599E5 >" + memberName + "</font></u>";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.itemmember.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        holder.itemmember.setText(Html.fromHtml(str));
                    }
                    // memberType 0 opens the student detail screen with the student id and the
                    // whole record. memberType 1 opens the teacher info screen with the member id,
                    // the record's college id and isSaveButtonVisible set to false.
                    if (item.getMemberType() == 0) {
                        holder.itemmember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FlowListAdapter.this.context,
                                        AccessWaterStudentSimpleDetial.class);
                                intent.putExtra("studentId", item.getMemberId());
                                intent.putExtra("mAccessWaterBean", item);
                                startActivity(intent);
                            }
                        });
                    } else if (item.getMemberType() == 1) {
                        holder.itemmember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FlowListAdapter.this.context,
                                        TeacherBasicInforActivity.class);
                                intent.putExtra("memberId", item.getMemberId());
                                intent.putExtra("isSaveButtonVisible", false);
                                intent.putExtra("collegeId", item.getCollegeId());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // This branch handles records without a memberId. A memberType 2 record with
                    // any inOut text and valid equal to 禁止 gets a red name and a warning icon
                    // beside the row number. Otherwise the name is shown plainly, or the card
                    // number when there is no name.
                    if (item.getMemberType() == 2 && !TextUtils.isEmpty(item.getInOut()) && "禁止".equals(item.getValid())) {
                        memberName = "<font color=red >" + memberName + "</font>";
                        holder.itemmember.setText(Html.fromHtml(memberName));
                        Drawable drawable = getResources().getDrawable(R.drawable.sign_warn_icon);
                        drawable.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        holder.itemno.setCompoundDrawables(drawable, null, null, null);
                    } else if (!TextUtils.isEmpty(memberName)) {
                        holder.itemmember.setText(memberName);
                    } else {
                        holder.itemmember.setText(item.getCardNo());
                    }
                    // Removes any name click left on a reused row, since this record has no
                    // memberId to open.
                    holder.itemmember.setOnClickListener(null);
                }
                // For direction: 进门 or 出门 with valid 禁止 shows in red with 禁止 in front. Otherwise
                // 进门 is dark green and 出门 is orange. Any other inOut value, or an empty valid,
                // leaves the field blank.
                holder.iteminout.setText("");
                if (!TextUtils.isEmpty(item.getInOut())) {
                    if (item.getInOut().equals("进门")) {
                        if (!TextUtils.isEmpty(item.getValid())) {
                            if (item.getValid().equals("禁止")) {
                                holder.iteminout.setText("禁止" + item.getInOut());
                                holder.iteminout.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                holder.iteminout.setText(item.getInOut());
                                holder.iteminout.setTextColor(getResources().getColor(R.color.darkgreen));
                            }
                        }
                    } else if (item.getInOut().equals("出门")) {
                        if (!TextUtils.isEmpty(item.getValid())) {
                            if (item.getValid().equals("禁止")) {
                                holder.iteminout.setText("禁止" + item.getInOut());
                                holder.iteminout.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                holder.iteminout.setText(item.getInOut());
                                holder.iteminout.setTextColor(getResources().getColor(R.color.p2p_orange));
                            }
                        }
                    }
                } else {
                    holder.iteminout.setText("");
                }
                // unnormalType values 1 to 5 show a label in the field; any other value hides it.
                switch (item.getUnnormalType()) {
                    case 1:
                        holder.itemabnormal.setText("至今未出");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.itemabnormal.setText("至今未归");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.itemabnormal.setText("夜未归");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.itemabnormal.setText("早出");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.itemabnormal.setText("晚归");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.itemabnormal.setText("");
                        holder.itemabnormal.setVisibility(View.GONE);
                        break;
                }
                // The door label joins entranceName, doorNo and the 号门 suffix. Without a doorNo it
                // is the entrance name plus the suffix. Without an entranceName it is blank, even
                // when doorNo is set.
                if (!TextUtils.isEmpty(item.getEntranceName())) {
                    if (!TextUtils.isEmpty(item.getDoorNo())) {
                        holder.itemroomnum.setText(item.getEntranceName() + item.getDoorNo() + "号门");
                    } else {
                        holder.itemroomnum.setText(item.getEntranceName() + "号门");
                    }
                } else {
                    holder.itemroomnum.setText("");
                }
                // A remark is shown only for type 2 records. They get red text, an icon on the
                // right, and a click that opens the face recognition photo for the record id. A
                // remark on any other type is cleared, the same as when there is no remark.
                if (!TextUtils.isEmpty(item.getRemark())) {
                    holder.itemremark.setText(item.getRemark());
                    if (item.getType() == 2) {
                        holder.itemremark.setTextColor(getResources().getColor(R.color.red));
                        Drawable drawable = getResources().getDrawable(R.drawable.face_icon);
                        drawable.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        holder.itemremark.setCompoundDrawables(null, null, drawable, null);
                        holder.itemremark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FlowListAdapter.this.context,
                                        FaceRecognitionPhotoActivity.class);
                                intent.putExtra("statementId", item.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.itemremark.setOnClickListener(null);
                        holder.itemremark.setText("");
                        holder.itemremark.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    holder.itemremark.setOnClickListener(null);
                    holder.itemremark.setText("");
                    holder.itemremark.setCompoundDrawables(null, null, null, null);
                }
                // Tapping the row opens the member's access list, with the record, when a memberId
                // exists. Otherwise the reused row's click is removed.
                if (!TextUtils.isEmpty(item.getMemberId())) {
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FlowListAdapter.this.context, MemberWaterList.class);
                            intent.putExtra("mAccessWaterBean", item);
                            startActivity(intent);
                        }
                    });
                } else {
                    convertView.setOnClickListener(null);
                }

            }
            return convertView;
        }

        /**
         * Holds the views of one row. They are found once when the row is inflated and reused
         * through the tag.
         */
        class ViewHolder {
            public TextView itemroomnum;
            public TextView iteminout;
            public TextView itemtimeout;
            public TextView itemmember;
            public TextView itemtime;
            public TextView itemno;
            public TextView itemremark;
            public TextView itemabnormal;

        }
    }

    /**
     * Passes a button click to TabHost.setCurrentTab with an index counted from 0. The tab change
     * listener then restyles the buttons and reloads the tab.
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
}
