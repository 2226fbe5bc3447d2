/*
 * Shows a device's meter history as two paged lists, one queried by day and one by month, switched
 * through a TabHost driven by two button tabs. onCreate reads the meter type and device number
 * from the intent and finishes early if either is missing, then binds views and loads the day
 * list. getData sends a GET with the active tab's page number and optional start and end dates,
 * and its callback replaces the tab's list on page 1 or appends to it otherwise, then refreshes
 * that tab's adapter. The tag field selects the active tab and indexes pageNum and totalPage as
 * tag - 1, shared by the tab listener, the query button and the refresh and load-more callbacks.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.MeterReadData;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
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
 * 历史能耗数据
 */
public class NenghaoHistoryDataActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.query_search)
    TextView querySearch;
    @Bind(R.id.query_search_layout)
    LinearLayout querySearchLayout;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.list_title)
    LinearLayout listTitle;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    /**
     * Each adapter wraps one of the lists below by reference, so changing dayList or monthList and
     * calling notifyDataSetChanged is enough to redraw.
     */
    private EnergyHistoryListAdapter mAdapter1;
    private EnergyHistoryListAdapter mAdapter2;

    private List<MeterReadData> dayList = new ArrayList<>();
    private List<MeterReadData> monthList = new ArrayList<>();
    private int tag = 1; // 1 按日查询、2 按月查询
    /**
     * Per-tab paging state indexed by tag - 1: slot 0 for the day tab, slot 1 for the month tab;
     * initViews sets both slots to 1.
     */
    private int[] pageNum = new int[2];
    private int[] totalPage = new int[2];
    /**
     * Stays true until the month tab is first shown; the month list is fetched lazily on that
     * first switch and afterwards only through refresh, load-more or the query button.
     */
    private boolean firsrComein = true;
    private int meterType=-1;//1水、2电
    private String deviceNum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nenghao_history_data);
        // Both extras are required: -1 is the default for a missing type, an absent or empty
        // devNum also aborts, and the return skips initViews so nothing is bound or requested.
        meterType=getIntent().getIntExtra("meterType",-1);
        deviceNum=getIntent().getStringExtra("devNum");
        if(meterType==-1 || TextUtils.isEmpty(deviceNum)){
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        initViews();

        // tag is still 1 here, so only the day list loads at startup.
        getData(tag);
    }

    private void initViews() {
        // Binding must come first because every following line uses the bound fields.
        ButterKnife.bind(this);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        // One underline drawable is shared by both buttons; setCompoundDrawables draws with the
        // drawable's existing bounds, so its width is set here to half of dm.widthPixels before
        // first use.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        // setup() must run before addTab when the TabHost comes from a layout rather than a
        // TabActivity.
        tabHost.setup();
        // The tab ids tab1 and tab2 are what onTabChanged compares against, so renaming them would
        // stop tag from switching.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

        // 切换选中tab后的效果
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Opaque white marks the selected button and half-transparent white (alpha 0x80)
                // the other; the underline moves with the selection, and tag follows so later
                // queries hit the right list.
                if (s.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (s.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                    if (firsrComein) {
                        firsrComein = false;
                        getData(tag);
                    }
                }

            }
        });
        // Both tabs start on page 1 with one known page until a response reports totalPage.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        // Both lists report to this activity, so onRefresh and onLoadMore act on the tab that tag
        // selects, not necessarily on the list that fired.
        listView1.setXListViewListener(this);
        mAdapter1 = new EnergyHistoryListAdapter(context, dayList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new EnergyHistoryListAdapter(context, monthList);
        listView2.setAdapter(mAdapter2);
    }


    /**
     * Maps a tab button to its TabHost index (0 for day, 1 for month); the tab change listener
     * then restyles the buttons and updates tag.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }


    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.query_search_layout})
    public void onViewClicked(View view) {
        // The date fields hand their own TextView to showDateSelecterNormal, which getData later
        // reads as the query range.
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.query_search_layout:
                // The date order check runs only when both dates are filled; if either is blank
                // the query proceeds and getData sends that bound as an empty string.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())
                        && !TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    // A compareDateByString result of zero or less shows the ordering toast and
                    // returns without querying.
                    if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(), tvEndTime.getText().toString()) <= 0) {
                        showCustomToast("结束时间应晚于开始时间");
                        return;
                    }
                }
                // A new query resets only the active tab to page 1, so its response replaces that
                // list instead of appending to it.
                pageNum[tag - 1] = 1;
                getData(tag);

                break;
        }

    }

    /**
     * The tag parameter shadows the field, so the callback updates the tab that was active when
     * the request was sent, even if the user switches tabs before it returns.
     */
    private void getData(final int tag) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("dateType", tag + "");
        // Types 1 and 2 send their text labels; any other value omits meterType entirely.
        if(meterType==1){
            params.addQueryStringParameter("meterType", "水");
        }else if(meterType==2){
            params.addQueryStringParameter("meterType", "电");
        }
        params.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
        params.addQueryStringParameter("deviceNum", deviceNum);
        // Missing dates are still sent as empty strings, so both startTime and endTime keys are
        // always present.
        if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
        } else {
            params.addQueryStringParameter("startTime", "");
        }
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
        } else {
            params.addQueryStringParameter("endTime", "");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 makes each GET go to the server instead of reusing a cached reply
        // for identical parameters.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, Config.GET_HOUSE_NENGHAO_HISTORY, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String json = responseInfo.result.toString();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(json);
                            // Only code 200 counts as success; any other code shows the server's
                            // message and leaves the list as it was.
                            if (object.optInt("code") == 200) {
                                stopProcess();
                                JSONObject body = object.getJSONObject("body");
                                JSONArray jsonArray = body.getJSONArray("list");
                                // totalPage falls back to 1 when absent, which makes onLoadMore
                                // report that there is no more data.
                                totalPage[tag - 1] = body.optInt("totalPage", 1);
                                if (tag == 1) {
                                    List<MeterReadData> meterReadDatas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MeterReadData.class);
                                    // Page 1 replaces the list and later pages append; for
                                    // example, a refresh clears the old rows, while page 2 adds
                                    // its rows after page 1's.
                                    if (pageNum[0] == 1) dayList.clear();
                                    // A null or empty parse result adds nothing, which on page 1
                                    // leaves the list empty.
                                    if (meterReadDatas != null && meterReadDatas.size() > 0) {
                                        dayList.addAll(meterReadDatas);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                } else if (tag == 2) {
                                    List<MeterReadData> meterReadDatas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MeterReadData.class);
                                    if (pageNum[1] == 1) monthList.clear();
                                    if (meterReadDatas != null && meterReadDatas.size() > 0) {
                                        monthList.addAll(meterReadDatas);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                }
                            } else {
                                stopProcess();
                                showCustomToast(object.optString("message"));
                            }


                        } catch (JSONException e) {
                            // A malformed response or a missing body or list key ends here; only
                            // the progress indicator is cleared, with no toast.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Rolls back the page increment from onLoadMore so the same page is
                        // requested next time; a failed page 3 leaves pageNum at 2, and page 1 is
                        // never decremented.
                        if (pageNum[tag - 1] > 1) {
                            pageNum[tag - 1] = pageNum[tag - 1] - 1;
                        }
                        // Both lists are stopped because the callback does not know which list
                        // started the request.
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Without a network only the toast is shown and pageNum is left unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                // Refresh restarts the active tab at page 1, so the response clears and replaces
                // that list.
                pageNum[0] = 1;
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                pageNum[1] = 1;
            }
            getData(tag);
        }
        // The pull header is closed right after the request is sent, not when the response
        // arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Loads the next page only while below the last reported page: with totalPage 3,
            // pageNum 2 becomes 3 and is fetched, while at 3 the no-more-data toast shows instead.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1] = pageNum[tag - 1] + 1;
                getData(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }


    /**
     * Renders MeterReadData rows as fee, amount and time, reading the activity's own list by
     * reference rather than a copy.
     */
    class EnergyHistoryListAdapter extends BaseAdapter {
        private Context context;
        private List<MeterReadData> list;
        private LayoutInflater inflater = null;

        /**
         * 输入数据
         *
         * @param context
         * @param list
         */
        public EnergyHistoryListAdapter(Context context, List<MeterReadData> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The size is read from the shared list on each call, so rows added or cleared by
            // getData appear once notifyDataSetChanged is called.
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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated and its holder stored in the view's tag; a recycled row reuses
            // that stored holder and skips the findViewById lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.energy_history_data_list_item, viewGroup, false);
                holder.itemFee = (TextView) view.findViewById(R.id.item_fee);
                holder.itemAmmount = (TextView) view.findViewById(R.id.item_ammount);
                holder.itemTime = (TextView) view.findViewById(R.id.item_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final MeterReadData meterReadData = list.get(i);
            // Each of the three text fields is set on every call, so a recycled row never shows
            // values left over from its previous item.
            holder.itemFee.setText(meterReadData.getcTotalactiveTotalMoney());
            holder.itemAmmount.setText(meterReadData.getTotalactiveTotal());
            holder.itemTime.setText(meterReadData.getDataItemValueTime());
            return view;
        }

        class ViewHolder {
            public TextView itemFee;
            public TextView itemAmmount;
            public TextView itemTime;
        }
    }
}
