/*
 * Shows venue usage counts in five tabs, each a paged pull-to-refresh list filled by one shared
 * GET endpoint, with an optional start and end date filter. Per-tab state lives in arrays and
 * lists indexed by tab number minus one: curPage and totalPage, and dataList1 to dataList5, each
 * read by its own adapter. Switching tabs, pulling down, the search button and a flagged resume
 * all go through onRefresh, which resets the tab to page 1 and calls getData. Pulling up goes
 * through onLoadMore, which advances the page. getData remembers which tab and page it asked for,
 * so a reply fills that tab, and a failed request rolls back the page it advanced.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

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
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueAnalysis;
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
 * 场地数据统计
 *
 */
public class FieldDataAnalysisActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Fields stay package-private because the binder in this package assigns them directly. The
     * title id comes from io.rong.imkit.R rather than the app's own resources.
     */
    @Bind(R.id.layout_left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_income)
    TextView btnIncome;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.tv_tab_4)
    Button tvTab4;
    @Bind(R.id.tv_tab_5)
    Button tvTab5;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.listView4)
    XSwipeMenuListView listView4;
    @Bind(R.id.listView5)
    XSwipeMenuListView listView5;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    /**
     * One adapter per tab. Each keeps a reference to the matching dataList, so filling that list
     * and calling notifyDataSetChanged is enough to redraw.
     */
    private AnalysisListAdapter adapter1, adapter2, adapter3, adapter4, adapter5;

    /**
     * Read and cleared in onResume. While it is true, the next resume reloads the current tab's
     * first page.
     */
    public static boolean isNeedRefresh;

    /**
     * Current tab, 1 to 5, kept in step with the TabHost by the tab-change listener. getData,
     * onLoadMore and rollBackPage index the arrays with tab - 1.
     */
    private int tab = 1;
    /**
     * Index 0 belongs to tab 1. These values are what getData sends as pageNum.
     */
    private int[] curPage=new int[5];//放置前端界面当前页
    /**
     * Filled from each successful reply's totalPage. onLoadMore stops advancing once curPage
     * reaches it.
     */
    private int[] totalPage=new int[5];//放置总页数
    /**
     * True only while the search button is being handled, so the tab-change listener it may
     * trigger keeps the chosen dates instead of clearing them.
     */
    private boolean searchTimeRange = false;

    /**
     * Rows of each tab, cleared when a reply arrives while that tab is on page 1 and appended to
     * for later pages.
     */
    private List<VenueAnalysis> dataList1 = new ArrayList<VenueAnalysis>();
    private List<VenueAnalysis> dataList2 = new ArrayList<VenueAnalysis>();
    private List<VenueAnalysis> dataList3 = new ArrayList<VenueAnalysis>();
    private List<VenueAnalysis> dataList4 = new ArrayList<VenueAnalysis>();
    private List<VenueAnalysis> dataList5 = new ArrayList<VenueAnalysis>();

    /**
     * The layout must be set before binding, and the views must be bound before initViews
     * registers listeners and adapters on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_data_analysis);
        ButterKnife.bind(this);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one setting causes one reload.
        if(isNeedRefresh){
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
        // Every tab starts on page 1 of 1. As a result, pulling up before the first reply shows
        // the no-more-data toast instead of asking for page 2.
        for(int i=0;i<curPage.length;i++) {
            curPage[i] = 1;
            totalPage [i] = 1;
        }
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));
        tvTab5.setOnClickListener(new MyOnClickListener(4));
        // One underline drawable is shared by all the tab buttons. The listener moves it to
        // whichever button is selected.
        Drawable drawable1 = this.getResources().getDrawable(
                R.drawable.tab_base_blue);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());
        // setup must come before addTab and needs the framework tab ids inside this TabHost. Each
        // tab's content is one of the five lists.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.listView3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.listView4));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5")
                .setContent(R.id.listView5));
        // Highlights the selected button in blue with the underline, greys the other four, records
        // the tab number, then reloads that tab from page 1.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab5.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable1);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);
                    tvTab5.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab5.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable1);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);
                    tvTab5.setCompoundDrawables(null, null, null, null);
                    tab = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab5.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable1);
                    tvTab4.setCompoundDrawables(null, null, null, null);
                    tvTab5.setCompoundDrawables(null, null, null, null);
                    tab = 3;
                } else if (tabId.equals("tab4")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#5599e5"));
                    tvTab5.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, drawable1);
                    tvTab5.setCompoundDrawables(null, null, null, null);
                    tab = 4;
                } else if (tabId.equals("tab5")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab5.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);
                    tvTab5.setCompoundDrawables(null, null, null, drawable1);
                    tab = 5;
                }
                // Switching tabs by hand drops the date filter. During a search the dates are
                // kept, so they are sent with the request for tab 1.
                if(!searchTimeRange) {
                    tvStartTime.setText("");
                    tvEndTime.setText("");
                }
                onRefresh();
            }
        });

        // Each adapter gets the list it will read from. getData later clears and fills these same
        // list objects.
        adapter1 = new AnalysisListAdapter(context, dataList1);
        adapter2 = new AnalysisListAdapter(context, dataList2);
        adapter3 = new AnalysisListAdapter(context, dataList3);
        adapter4 = new AnalysisListAdapter(context, dataList4);
        adapter5 = new AnalysisListAdapter(context, dataList5);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);
        listView5.setAdapter(adapter5);
        // All five lists report pull-down and pull-up to this activity. It acts on whichever tab
        // is current, not on the list that fired.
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
        listView5.setPullRefreshEnable(true);
        listView5.setPullLoadEnable(true);
        listView5.setXListViewListener(this);

        // Shows the first tab and loads its first page.
        tabHost.setCurrentTab(0);
        tab = 1;
        getData();
    }

    /**
     * Handles the five views the binder routes here, telling them apart by id.
     */
    @OnClick({R.id.layout_left_button, R.id.btn_income, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_left_button:
                finish();
                break;
            case R.id.btn_income:
                Intent intent1 = new Intent(context,FieldIncomeAnalysisActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_start_time:
                // The picked date lands in this field as text. getData sends the trimmed text of
                // the two date fields as startTime and endTime.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                // Searching always ends on tab 1 with the dates applied. On tab 1 it refreshes
                // directly. On another tab, setCurrentTab(0) runs the tab-change listener at once;
                // the listener sees the flag set, keeps the dates and refreshes. The flag is reset
                // afterwards, so later tab switches clear the dates again.
                searchTimeRange = true;
                if(tab == 1){
                    if(!searchTimeRange){
                        tvStartTime.setText("");
                        tvEndTime.setText("");
                    }
                    onRefresh();
                }else{
                    tabHost.setCurrentTab(0);
                }
                searchTimeRange = false;
                break;
        }
    }

    /**
     * Builds a GET request for the current tab and its page and applies the reply to that tab's
     * list. When offline it only shows a toast and sends nothing.
     */
    private void getData(){
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 stops the request from being answered from cache, so each
            // refresh sees current counts.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams parms = HttpTools.getRequestParams();
            // Every request carries the signed-in user's token, user id and college id.
            parms.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            parms.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            parms.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // Tab 1 sends no type, and tabs 2 to 5 send type 0 to 3. For example, tab 3 on its
            // second page sends type=1 and pageNum=2.
            if(tab == 1){
                parms.addQueryStringParameter("pageNum", "" + curPage[0]);
            }else if(tab == 2){
                parms.addQueryStringParameter("type", "0");
                parms.addQueryStringParameter("pageNum", "" + curPage[1]);
            }else if(tab == 3){
                parms.addQueryStringParameter("type", "1");
                parms.addQueryStringParameter("pageNum", "" + curPage[2]);
            }else if(tab == 4){
                parms.addQueryStringParameter("type", "2");
                parms.addQueryStringParameter("pageNum", "" + curPage[3]);
            }else if(tab == 5){
                parms.addQueryStringParameter("type", "3");
                parms.addQueryStringParameter("pageNum", "" + curPage[4]);
            }
            // Each date is sent only when its field holds non-blank text, and it is sent trimmed.
            if(!TextUtils.isEmpty(tvStartTime.getText().toString().trim())){
                parms.addQueryStringParameter("startTime", tvStartTime.getText().toString().trim());
            }
            if(!TextUtils.isEmpty(tvEndTime.getText().toString().trim())){
                parms.addQueryStringParameter("endTime", tvEndTime.getText().toString().trim());
            }
            // Captured because the user can switch tab or page before the reply returns. The
            // callback uses these values, not the live fields.
            final int requestTab = tab;
            final int requestPage = curPage[tab - 1];
            String url = Config.VENUE_GET_ANALYSIS_COUNT_LIST;
            http.send(HttpRequest.HttpMethod.GET, url, parms, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    int tab = requestTab;
                    Log.d("info", "get venue analysis count list:" + tab + " " + info.result);
                    try {
                        JSONObject jsonObject = new JSONObject(info.result);
                        Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                        // tab is the tab that was current when the request was sent, so the
                        // data goes to the tab that asked for it.
                        if (jsonObject.optInt("code") == 200) {
                            // A reply without body, or a body without list, throws JSONException.
                            // That case is handled like a non-200 code: the page is rolled back.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            if (tab == 1) {
                                totalPage[0] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                List<VenueAnalysis> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueAnalysis.class);
                                // If the tab is on page 1 the old rows are cleared first, so a
                                // refresh replaces the list and an empty page-1 reply leaves the
                                // tab empty. For later pages, rows are appended.
                                if (curPage[0] == 1){
                                    dataList1.clear();
                                }
                                if (datas != null && datas.size() > 0) {
                                    dataList1.addAll(datas);
                                }
                                adapter1.notifyDataSetChanged();

                            }else if(tab == 2){
                                // Tabs 2 to 5 repeat the tab 1 steps with their own array index,
                                // list and adapter.
                                totalPage[1] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                List<VenueAnalysis> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueAnalysis.class);
                                if (curPage[1] == 1){
                                    dataList2.clear();
                                }
                                if (datas != null && datas.size() > 0) {
                                    dataList2.addAll(datas);
                                }
                                adapter2.notifyDataSetChanged();

                            }else if(tab == 3){
                                totalPage[2] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                List<VenueAnalysis> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueAnalysis.class);
                                if (curPage[2] == 1){
                                    dataList3.clear();
                                }
                                if (datas != null && datas.size() > 0) {
                                    dataList3.addAll(datas);
                                }
                                adapter3.notifyDataSetChanged();

                            }else if(tab == 4){
                                totalPage[3] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                List<VenueAnalysis> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueAnalysis.class);
                                if (curPage[3] == 1){
                                    dataList4.clear();
                                }
                                if (datas != null && datas.size() > 0) {
                                    dataList4.addAll(datas);
                                }
                                adapter4.notifyDataSetChanged();

                            }else if(tab == 5){
                                totalPage[4] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                List<VenueAnalysis> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VenueAnalysis.class);
                                if (curPage[4] == 1){
                                    dataList5.clear();
                                }
                                if (datas != null && datas.size() > 0) {
                                    dataList5.addAll(datas);
                                }
                                adapter5.notifyDataSetChanged();

                            }
                            // Every outcome — success, error code, unreadable JSON or HTTP failure
                            // — closes the progress shown before the request was sent.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            // rollBackPage receives the tab and page of this request, not the ones
                            // current now.
                            rollBackPage(tab, requestPage);
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        rollBackPage(tab, requestPage);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    rollBackPage(requestTab, requestPage);
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Undoes a failed load-more so the same page is requested again next time. It steps back only
     * when the page is above 1 and the tab is still on the page that failed. For example, if
     * load-more moved tab 2 from page 2 to 3 and that request fails, curPage[1] goes back to 2. If
     * a refresh set it to 1 in the meantime, it is left alone.
     */
    private void rollBackPage(int requestTab, int requestPage) {
        if (requestPage > 1 && curPage[requestTab - 1] == requestPage) {
            curPage[requestTab - 1] = requestPage - 1;
        }
    }

    /**
     * Resets the current tab to page 1, stamps its list with the refresh time as month-day and
     * 24-hour time, then loads. All five refresh headers are stopped at once, without waiting for
     * the reply, because the shared listener cannot tell which list was pulled.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            if(tab == 1){
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new java.util.Date()));
            }else if(tab == 2){
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new java.util.Date()));
            }else if(tab == 3){
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new java.util.Date()));
            }else if(tab == 4){
                curPage[3] = 1;
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new java.util.Date()));
            }else if(tab == 5){
                curPage[4] = 1;
                listView5.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new java.util.Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
        listView5.stopRefresh();
    }

    /**
     * Moves the current tab one page forward and loads it while pages remain. With curPage 2 and
     * totalPage 3 it asks for page 3; at 3 of 3 it only shows the no-more-data toast. All five
     * footers are stopped for the same reason as in onRefresh.
     */
    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            if(curPage[tab - 1] < totalPage[tab - 1]){
                curPage[tab - 1] ++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
        listView5.stopLoadMore();
    }

    /**
     * Maps a tab button to its TabHost index, 0 to 4. When this changes the tab, the tab-change
     * listener sets tab to index + 1 and reloads.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * Draws one row per VenueAnalysis: the purpose name and the approved and not-approved counts.
     * It stores the list it is given rather than a copy, so the activity's changes show after
     * notifyDataSetChanged.
     */
    class AnalysisListAdapter extends BaseAdapter {
        private Context context;
        private List<VenueAnalysis> datas;
        private LayoutInflater inflater = null;

        public AnalysisListAdapter(Context c, List<VenueAnalysis> datas) {
            this.inflater = LayoutInflater.from(c);
            this.context = c;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {

            final ViewHolder holder;
            // Rows are recycled. A new row is inflated, and its views cached in a ViewHolder tag,
            // only when there is no old row to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.field_analysis_list_item, parent, false);
                holder = new ViewHolder();
                holder.type = (TextView) convertView
                        .findViewById(R.id.item_type);
                holder.auditedCount = (TextView) convertView
                        .findViewById(R.id.item_audited);
                holder.notAuditCount = (TextView) convertView
                        .findViewById(R.id.item_not_audit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final VenueAnalysis info = datas.get(position);

            // An empty name is set as empty text explicitly, so a recycled row does not keep the
            // previous row's name.
            if (!TextUtils.isEmpty(info.getPurposeName())) {
                holder.type.setText(info.getPurposeName());
            }else{
                holder.type.setText("");
            }

            // A positive count is shown in blue and opens the detail list for this purpose with
            // fromType audited. A zero count is grey and has its listener removed; otherwise a
            // recycled row would keep a listener pointing at another purpose.
            if(info.getApprovalCount() > 0){
                holder.auditedCount.setText(""+info.getApprovalCount());
                holder.auditedCount.setTextColor(Color.parseColor("#5599e5"));
                holder.auditedCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,FieldDataAnalysisDetailListActivity.class);
                        intent.putExtra("purposeId",info.getPurposeId());
                        intent.putExtra("fromType","audited");
                        FieldDataAnalysisActivity.this.startActivity(intent);
                    }
                });
            }else{
                holder.auditedCount.setText("0");
                holder.auditedCount.setTextColor(Color.parseColor("#666666"));
                holder.auditedCount.setOnClickListener(null);
            }

            // The not-approved count follows the same rules and opens the detail list with
            // fromType notAudit.
            if(info.getNotApprovalCount() > 0){
                holder.notAuditCount.setText(""+info.getNotApprovalCount());
                holder.notAuditCount.setTextColor(Color.parseColor("#5599e5"));
                holder.notAuditCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,FieldDataAnalysisDetailListActivity.class);
                        intent.putExtra("purposeId",info.getPurposeId());
                        intent.putExtra("fromType","notAudit");
                        FieldDataAnalysisActivity.this.startActivity(intent);
                    }
                });
            }else{
                holder.notAuditCount.setText("0");
                holder.notAuditCount.setTextColor(Color.parseColor("#666666"));
                holder.notAuditCount.setOnClickListener(null);
            }

            return convertView;
        }

        /**
         * Caches the three text views of a row so getView skips findViewById when a row is reused.
         */
        class ViewHolder {
            public TextView type;//场地类型
            public TextView auditedCount;//已审批
            public TextView notAuditCount;//未审批
        }
    }
}
