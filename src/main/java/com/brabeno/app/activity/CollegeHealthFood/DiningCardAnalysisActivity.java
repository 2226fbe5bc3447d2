/*
 * Shows a college's dining-card statistics on three tabs: monthly consumption levels, restaurant
 * income, and a paged list of low-spending people with an average row above it. Each tab owns a
 * list field, an adapter that reads that list, and a swipe list view. onRefresh and onLoadMore
 * choose the request from the shared tab index. Each response handler replaces or appends rows
 * according to the isRefresh and isLoadMore flags, then notifies the adapter. Start and end months
 * picked in a year-month dialog go out as date filters. onCreate must bind the views and build the
 * tabs and lists before the first onRefresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessIncomeTotal;
import com.brabeno.app.model.ConsumptionLevel;
import com.brabeno.app.model.LowConsumptionPerson;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 一卡通数据分析
 */
public class DiningCardAnalysisActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private Context mContext;
    /**
     * Header row above the third list. getLowConsumptionAverage fills it with the average figures,
     * and hides it whenever that request yields nothing usable.
     */
    @Bind(R.id.ll3_head_layout)
    LinearLayout ll3_head_layout;

    /**
     * Its click is routed through onClick, which dispatches on the view id.
     */
    @Bind(R.id.iv_search)
    TextView mIvSearch;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    //标记
    private int tab = 0;
    private TabHost tabHost;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    /**
     * Indicator labels of the three tabs; onTabChanged recolours them so that only the selected
     * one is white.
     */
    private TextView tabButton1, tabButton2,tabButton3;
    private LayoutInflater inflater;
    @Bind(R.id.listview3)
    XSwipeMenuListView listview3;
    /**
     * Taken from the launching intent and sent as collegeId with every request; also forwarded to
     * the per-person record screen.
     */
    private String collegeId;
    /**
     * Shown under the title and forwarded to the record screen.
     */
    private String collegeName;

    /**
     * Backing rows for the first tab. The adapter reads this list directly, so it is only changed
     * in place and each change is followed by notifyDataSetChanged.
     */
    private List<ConsumptionLevel> consumptionLevels = new ArrayList<ConsumptionLevel>();
    /**
     * Backing rows for the second tab, managed the same way as consumptionLevels.
     */
    private List<BusinessIncomeTotal> businessIncomeTotals = new ArrayList<BusinessIncomeTotal>();
    /**
     * Backing rows for the third tab; load-more appends to it, refresh replaces it.
     */
    private List<LowConsumptionPerson> lowConsumptionPersons = new ArrayList<>();
    /**
     * Shared by all tabs. onRefresh resets it to 1, onLoadMore advances it before a request, and
     * the empty and failure paths step it back. For the third tab, the server's curPage overwrites
     * it.
     */
    private int currentPage = 1;//当前页 默认1
    /**
     * Filled from the third tab's response; nothing in this class reads it.
     */
    private int pageSize = 0;//默认一页最多显示数量
    /**
     * Set only from the low-consumption response and compared in onLoadMore. It starts at 0, so
     * until that response arrives, every load-more attempt ends at the last-page toast.
     */
    private int totalPage = 0;//最大页数

    /**
     * Range of the year wheel. The wheel index is year minus START_YEAR, so with START_YEAR 1 the
     * year 2023 sits at index 2022.
     */
    private static int START_YEAR = 1, END_YEAR = 2100;
    /**
     * Mark which kind of request is outstanding, so the response handlers know whether to replace
     * or append rows. Each handler clears the flag it acted on.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * The college id and name must be read before initTitle shows the name. The lists need their
     * adapters from initViews before onRefresh starts the first request for tab 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dining_card_analysis_layout);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * The right-hand text gets a label and a click handler but stays hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("一卡通数据分析");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText(collegeName);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Each indicator is a separate inflation of the same tab layout. Only the first starts with
     * white text and the yellow underline, matching tab 0 being shown first.
     */
    private void initTab() {
        RelativeLayout rootViews1 = (RelativeLayout) inflater.inflate(
                R.layout.paper_tab_layout, null);
        rootViews1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) rootViews1.findViewById(R.id.tv_tab_1);
        final TextView tv_tab_bottom_text1 = (TextView) rootViews1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("消费水平统计");
        tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout rootViews2 = (RelativeLayout) inflater.inflate(
                R.layout.paper_tab_layout, null);
        rootViews2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) rootViews2.findViewById(R.id.tv_tab_1);
        final TextView tv_tab_bottom_text2 = (TextView) rootViews2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("餐厅收入评价");
        tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        RelativeLayout rootViews3= (RelativeLayout) inflater.inflate(
                R.layout.paper_tab_layout, null);
        rootViews3.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton3 = (TextView) rootViews3.findViewById(R.id.tv_tab_1);
        final TextView tv_tab_bottom_text3 = (TextView) rootViews3.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("低消费人员列表");
        tv_tab_bottom_text3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));

        // setup must run before addTab when a TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(rootViews1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(rootViews2)
                .setContent(R.id.linear2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(rootViews3)
                .setContent(R.id.linear3));
        /**
         * 切换tab时更新选中样式并刷新数据
         */
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            // Maps the tab tag to the index that onRefresh and onLoadMore read, highlights only
            // the selected indicator, and reloads that tab. An unrecognised tag leaves the index
            // and colours unchanged but still triggers a refresh.
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab2")) {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab3")) {
                    tab = 2;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text3.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Each switch goes through onRefresh, so the shared page counter restarts at 1 and
                // isRefresh is set for the newly shown tab.
                onRefresh();
            }
        });

    }

    /**
     * Created in initViews; the response handlers notify them after changing the lists they read.
     */
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    MyAdapter3 adapter3;
    /**
     * Only listview3 enables pull-to-load; the first two lists are set up for pull-to-refresh
     * only. All three report to this activity, which dispatches by the current tab index rather
     * than by which list fired.
     */
    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);


        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(false);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);

        listview3 = (XSwipeMenuListView) findViewById(R.id.listview3);
        listview3.setPullRefreshEnable(true);
        listview3.setPullLoadEnable(true);
        listview3.setXListViewListener(this);
        adapter3 = new MyAdapter3();
        listview3.setAdapter(adapter3);

        // Opens the payment record of the tapped person, passing the college plus the row's card
        // number, name, sex and grade (under the key "gradle").
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LowConsumptionPerson item =  (LowConsumptionPerson)parent.getItemAtPosition(position);
                Intent intent = new Intent(DiningCardAnalysisActivity.this,PeoplePayRecordActivity.class);
                intent.putExtra("collegeId",collegeId);
                intent.putExtra("collegeName",collegeName);
                intent.putExtra("cardNo",item.getCardNo());
                intent.putExtra("personName",item.getPersonName());
                intent.putExtra("sex",item.getSex());
                intent.putExtra("gradle",item.getGrade());
                startActivity(intent);
            }
        });
        // The date fields open the month picker on themselves; all three clicks are handled in
        // onClick.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
    }

    /**
     * 控件点击事件响应
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        // The superclass handles its own views first. Here the back id finishes the screen, each
        // date field opens the picker bound to itself, and the search id opens the search screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                showYearMonthSelecter(tv_start_time2);
                break;
            case R.id.tv_end_time2:
                showYearMonthSelecter(tv_end_time2);
                break;
            case R.id.et_search : {
                startActivity(new Intent(this, DiningCardForSearchActivity.class));
                break;
            }
        }
    }

    /**
     * isRefresh is cleared only by a response handler, and stays set when onRefresh found no
     * network. A resume while it is still set, including the first resume right after onCreate if
     * no response has arrived yet, issues the refresh again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            onRefresh();
        }
    }

    /**
     * Loads consumption-level rows for the college, optionally bounded by month. Months arrive as
     * "yyyy-MM" and get "-01" appended, so "2023-03" is sent as "2023-03-01". Empty values are
     * left out, and no page number is sent.
     */
    private void getConsumptionLevel(final String start, final String end, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_CONSUMPTION_LEVEL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Rows are read only when code is 200 and a body exists; any other reply shows
                    // the server's message.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        List<ConsumptionLevel> consumptionLevels2 = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), ConsumptionLevel.class);
                        // Refresh replaces the list and load-more appends to it. The two flags are
                        // checked independently, so each branch completes whichever request was
                        // pending and stops that list's animation.
                        if (consumptionLevels2 != null && consumptionLevels2.size() > 0) {
                            if (isRefresh) {
                                consumptionLevels.clear();
                                consumptionLevels.addAll(consumptionLevels2);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                consumptionLevels.addAll(consumptionLevels2);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        } else {//没数据了
                            // An empty body still empties the list on refresh. On load-more it
                            // rolls currentPage back to the page actually shown.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if (isRefresh) {
                        consumptionLevels.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter1.notifyDataSetChanged();
                }
            }

            // Network failure follows the same cleanup as an error reply, so the spinners always
            // stop and the flags are always cleared.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查询失败，请重试");
                if (isRefresh) {
                    consumptionLevels.clear();
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                adapter1.notifyDataSetChanged();
            }
        });
    }
    /**
     * Same request and merge pattern as getConsumptionLevel, but against the business-income
     * endpoint; it feeds businessIncomeTotals and listview2.
     */
    private void getBusinessComeIn(final String start, final String end, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);

        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_COME_IN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        List<BusinessIncomeTotal> businessIncomeTotals2 = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), BusinessIncomeTotal.class);
                        // As on the first tab, a non-empty list is replaced on refresh and
                        // appended on load-more.
                        if (businessIncomeTotals2 != null && businessIncomeTotals2.size() > 0) {
                            if (isRefresh) {
                                businessIncomeTotals.clear();
                                businessIncomeTotals.addAll(businessIncomeTotals2);
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                businessIncomeTotals.addAll(businessIncomeTotals2);
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        } else {//没数据了
                            if (isRefresh) {
                                businessIncomeTotals.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            businessIncomeTotals.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if (isRefresh) {
                        businessIncomeTotals.clear();
                        listview2.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview2.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查询失败，请重试");
                if (isRefresh) {
                    businessIncomeTotals.clear();
                    listview2.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview2.stopLoadMore();
                    isLoadMore = false;
                }
                adapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches one averaged record and shows it in the header row above the third list rather than
     * as a list item. On refresh it runs alongside getLowCostPeople and touches neither the flags
     * nor the page counter.
     */
    private void getLowConsumptionAverage(final String start, final String end, String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_LOW_COST_AVAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        LowConsumptionPerson lowConsumptionPerson = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), LowConsumptionPerson.class);
                        if(lowConsumptionPerson != null){
                            ll3_head_layout.setVisibility(View.VISIBLE);
                            // The header's views are looked up from the activity's layout on each
                            // successful response.
                            TextView sort_tv = (TextView) findViewById(R.id.sort_tv);
                            TextView name = (TextView) findViewById(R.id.name_tv);
                            TextView sex = (TextView) findViewById(R.id.sex_tv);
                            TextView gradle = (TextView) findViewById(R.id.gradle_tv);
                            TextView money = (TextView) findViewById(R.id.money_tv1);
                            TextView day = (TextView) findViewById(R.id.day_tv);
                            TextView money2 = (TextView) findViewById(R.id.money2_tv);

                            // Sex and grade do not apply to an average, so they show placeholders,
                            // and the rank column shows the average label instead of a card
                            // number.
                            sort_tv.setText("平均");
                            name.setText(lowConsumptionPerson.getPersonName());
                            sex.setText("--");
                            gradle.setText("--");
                            money.setText(lowConsumptionPerson.getTotalAmount()+"");
                            day.setText(lowConsumptionPerson.getDays()+"");
                            money2.setText(lowConsumptionPerson.getMonthAmount()+"");
                        }else{
                            ll3_head_layout.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 code, a parse error or a failure hides the header rather than
                        // leaving earlier figures on screen.
                        ll3_head_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ll3_head_layout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ll3_head_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one page of low-spending people. Unlike the other two requests, it sends curPage and
     * reads the paging values and the rows from a body object.
     */
    private void getLowCostPeople(final String start, final String end,final int page , String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page+"");
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start + "-01");
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end + "-01");
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_LOW_COST_PEOPLE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject2 = obj.getJSONObject("body");
                        // The server's paging values replace the local ones, so after a load-more
                        // of page 3, currentPage holds whatever curPage the server reports.
                        pageSize = jsonObject2.getInt("pageSize");
                        totalPage = jsonObject2.getInt("totalPage");
                        currentPage = jsonObject2.getInt("curPage");
                        List<LowConsumptionPerson> lowConsumptionPersons2 = JSONBuilder.getBuilder().jsonToObjects(jsonObject2.optString("list"), LowConsumptionPerson.class);
                        // Rows are replaced on refresh and appended on load-more, and the adapter
                        // is notified once for either case.
                        if (lowConsumptionPersons2 != null && lowConsumptionPersons2.size() > 0) {
                            if (isRefresh) {
                                lowConsumptionPersons.clear();
                                lowConsumptionPersons.addAll(lowConsumptionPersons2);
                                listview3.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                lowConsumptionPersons.addAll(lowConsumptionPersons2);
                                listview3.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter3.notifyDataSetChanged();
                        } else {//没数据了
                            // With no rows, a refresh empties the list. A load-more steps the page
                            // back and tells the user there is no more data.
                            if (isRefresh) {
                                listview3.stopRefresh();
                                isRefresh = false;
                                lowConsumptionPersons.clear();
                                adapter3.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview3.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        // On a non-200 code, only a refresh clears the rows; a load-more keeps the
                        // rows already shown.
                        if (isRefresh) {
                            listview3.stopRefresh();
                            isRefresh = false;

                            lowConsumptionPersons.clear();
                            adapter3.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview3.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // On parse errors and network failures the rows already shown are kept. Only
                    // the spinners stop, the flags clear and the page counter steps back.
                    if (isRefresh) {
                        listview3.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview3.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    listview3.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview3.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }
    /**
     * Reads the month filters from the two date fields, marks a refresh, resets to page 1, and
     * calls the request for the current tab. Tab 2 issues both the average request and the first
     * page. The search term is always empty here.
     */
    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        final String search = "";
        // Without a network, all three lists stop their refresh animation but isRefresh stays set,
        // so onResume tries again.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
            listview3.stopRefresh();
        } else {
            if (tab == 0) {
                getConsumptionLevel(startTime, endTime, search);
            } else if (tab == 1) {
                getBusinessComeIn(startTime, endTime, search);
            } else if (tab == 2) {
                getLowConsumptionAverage(startTime, endTime, search);
                getLowCostPeople(startTime,endTime,currentPage, search);
            }
        }

    }

    /**
     * Advances currentPage only while it is below totalPage. Example: with totalPage 3 and
     * currentPage 2, page 3 is requested; at currentPage 3 the last-page toast shows and the
     * loading footer stops.
     */
    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();

        final String search = "";
        // With no network only a toast is shown; the loading footer is not stopped on this path.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tab == 0) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage += 1;
                    getConsumptionLevel(startTime, endTime, search);
                }
            } else if (tab == 1) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage += 1;
                    getBusinessComeIn(startTime, endTime, search);
                }
            } else if (tab == 2) {
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview3.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage += 1;
                    getLowCostPeople(startTime,endTime,currentPage, search);
                }
            }
        }

    }

    /**
     * Shows a year and month wheel dialog for the given date field. OK writes "yyyy-MM" into the
     * field and refreshes. Clear empties the field, which drops that filter from the next request,
     * and refreshes. Cancel only closes the dialog.
     */
    @Override
    public void showYearMonthSelecter(final TextView textView) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_selecter_layout, null);
        TextView clear = (TextView) view.findViewById(R.id.btn_clear);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);//生成dialog
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textView.setText("");
                onRefresh();
            }
        });
        dialog.setCanceledOnTouchOutside(false);//设置点击dialog以外的视图，dialog不消失
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        final Calendar calendar = Calendar.getInstance();
        // Pre-selects the field's date when its text parses with the "yyyy-MM-dd" pattern.
        // Otherwise, or when the field is empty, the wheels start at the current year and month.
        if (!"".equals(textView.getText().toString())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(format.parse(textView.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, matching the month wheel's index: March is 2, which the 1
        // to 12 adapter shows as 3.
        final int month = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(false);// 不可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);
        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setVisibility(View.GONE);

        TextView date_ok = (TextView) view.findViewById(R.id.date_ok);
        TextView date_cancel = (TextView) view.findViewById(R.id.date_cancel);

        date_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按年，月
                DecimalFormat df = new DecimalFormat("00");
                // Example: year index 2022 and month index 2 give 2022 + 1 = 2023 and 2 + 1
                // formatted as "03", so the field becomes "2023-03".
                StringBuffer sb = new StringBuffer();
                sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                        .append(df.format((wv_month.getCurrentItem() + 1)));
                String tv_start_time = sb.toString();
                // Rejects a year later than the year held in calendar and keeps the dialog open.
                // Only the year is compared, so a later month of the same year is accepted.
                if( (wv_year.getCurrentItem() + START_YEAR) > calendar.get(Calendar.YEAR) ){
                    showCustomToast("年份不能晚于当前年");
                }else{
                    textView.setText(tv_start_time);
                    dialog.dismiss();
                    onRefresh();
                }
            }
        });
        date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Binds consumption-level rows; the row at position 0 is drawn in blue bold as a highlighted
     * first row.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return consumptionLevels.size();
        }

        @Override
        public Object getItem(int position) {
            return consumptionLevels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A view tagged by the position-0 styling is never reused, because the blue bold text
            // is never reset. Other rows recycle untagged views only.
            if (convertView == null || convertView.getTag() != null) {
                convertView = inflater.inflate(R.layout.consumption_level_list_item_layout, null);
            }
            TextView tv0 = (TextView) convertView.findViewById(R.id.money_tv2);//月份
            TextView tv1 = (TextView) convertView.findViewById(R.id.ybs_tv);//样本数
            TextView tv2 = (TextView) convertView.findViewById(R.id.low_tv);//最低
            TextView tv3 = (TextView) convertView.findViewById(R.id.high_tv);//最高
            TextView tv4 = (TextView) convertView.findViewById(R.id.money_tv);//均值

            final ConsumptionLevel item = consumptionLevels.get(position);
            tv0.setText(item.getYearMonthValue()+"");
            tv1.setText(item.getSampleSize() + "");
            tv2.setText(item.getLow() + "");
            tv3.setText(item.getHigh() + "");
            tv4.setText(item.getMonth() + "");

            // The tag marks this view as specially styled, so later calls inflate a fresh view
            // instead of reusing it.
            if (position == 0) {
                convertView.setTag(Boolean.TRUE);
                tv0.setTextColor(Color.parseColor("#5599e5"));
                tv0.getPaint().setFakeBoldText(true);
                tv0.invalidate();
                tv1.setTextColor(Color.parseColor("#5599e5"));
                tv1.getPaint().setFakeBoldText(true);
                tv1.invalidate();
                tv2.setTextColor(Color.parseColor("#5599e5"));
                tv2.getPaint().setFakeBoldText(true);
                tv2.invalidate();
                tv3.setTextColor(Color.parseColor("#5599e5"));
                tv3.getPaint().setFakeBoldText(true);
                tv3.invalidate();
                tv4.setTextColor(Color.parseColor("#5599e5"));
                tv4.getPaint().setFakeBoldText(true);
                tv4.invalidate();
            }
            return convertView;
        }

    }

    /**
     * Binds restaurant-income rows with the same highlighted first row as MyAdapter1.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return businessIncomeTotals.size();
        }

        @Override
        public Object getItem(int position) {
            return businessIncomeTotals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Same tag rule as MyAdapter1: the styled first row's view is never handed to another
            // position.
            if (convertView == null || convertView.getTag() != null) {
                convertView = inflater.inflate(R.layout.come_in_list_item_layout, null);
            }
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv_number);
            TextView tv3 = (TextView) convertView.findViewById(R.id.tv_in_money);
            TextView tv4 = (TextView) convertView.findViewById(R.id.tv_area);
            TextView tv5 = (TextView) convertView.findViewById(R.id.tv_hot);

            final BusinessIncomeTotal item = businessIncomeTotals.get(position);
            tv1.setText(item.getName());
            tv2.setText(item.getNumber() + "");
            tv3.setText(item.getIncomeAmount() + "");
            tv4.setText(item.getArea() + "");
            tv5.setText(item.getPopularity() + "");

            if (position == 0) {
                convertView.setTag(Boolean.TRUE);
                tv1.setTextColor(Color.parseColor("#5599e5"));
                tv1.getPaint().setFakeBoldText(true);
                tv1.invalidate();
                tv2.setTextColor(Color.parseColor("#5599e5"));
                tv2.getPaint().setFakeBoldText(true);
                tv2.invalidate();
                tv3.setTextColor(Color.parseColor("#5599e5"));
                tv3.getPaint().setFakeBoldText(true);
                tv3.invalidate();
                tv4.setTextColor(Color.parseColor("#5599e5"));
                tv4.getPaint().setFakeBoldText(true);
                tv4.invalidate();
                tv5.setTextColor(Color.parseColor("#5599e5"));
                tv5.getPaint().setFakeBoldText(true);
                tv5.invalidate();
            }

            return convertView;
        }

    }
    /**
     * Binds low-spending people; it recycles any view, since these rows carry no per-position
     * styling.
     */
    class MyAdapter3 extends BaseAdapter {

        @Override
        public int getCount() {
            return lowConsumptionPersons.size();
        }

        @Override
        public Object getItem(int position) {
            return lowConsumptionPersons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.low_cost_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);//排名
            TextView name = (TextView) convertView.findViewById(R.id.name_tv);//姓名
            TextView sex = (TextView) convertView.findViewById(R.id.sex_tv);//性别
            TextView gradle = (TextView) convertView.findViewById(R.id.gradle_tv);//年级
            TextView money = (TextView) convertView.findViewById(R.id.money_tv);// 金额
            TextView day = (TextView) convertView.findViewById(R.id.day_tv);//天数
            TextView money2 = (TextView) convertView.findViewById(R.id.money2_tv);//月均值

            final LowConsumptionPerson item = lowConsumptionPersons.get(position);
            // The first column shows the card number, and a null grade is shown as "--".
            sort_tv.setText(item.getCardNo()+"");
            name.setText(item.getPersonName());
            sex.setText(item.getSex()+"");
            gradle.setText(item.getGrade() == null ? "--" : item.getGrade());
            money.setText(item.getTotalAmount() + "");
            day.setText(item.getDays() + "");
            money2.setText(item.getMonthAmount() + "");

            return convertView;
        }

    }
}
