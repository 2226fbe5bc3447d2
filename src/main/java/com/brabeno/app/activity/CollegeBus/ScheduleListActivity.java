/*
 * Shows a college's bus schedules in three tabs, each a pull-to-refresh swipe list, and fetches
 * them with a GET whose type parameter follows the selected tab (tag 1, 2, 3 send type 0, 1, 2).
 * The category flag chooses between two views. Time order uses CAR_GET_SCHEDULE with
 * ScheduleListAdapter over mlist1–mlist3. Line order uses CAR_GET_VIA_SCHEDULE_LIST with
 * LinesScheduleListAdapter over mlist4–mlist6. The sort buttons swap these adapters on the same
 * three list views. A tab change, pull-to-refresh, sort switch, resume with the static isRefresh
 * flag set, and successful delete each call requestDatas with the current tag. Unless opened with
 * isOnlyLook, rows get an edit/delete swipe menu and the title button opens a popup for adding
 * schedules or setting stations.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时刻表列表
 *
 * */
public class ScheduleListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.menu_btn)
    Button menuBtn;
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;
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
    TabHost tabhost;
    @Bind(R.id.btn_time_order)
    TextView btnTimeOrder;
    @Bind(R.id.btn_line_order)
    TextView btnLineOrder;

    /**
     * Adapters 1–3 draw time-sorted rows into listView1–listView3. They are attached in initViews
     * and again whenever time order is chosen.
     */
    private ScheduleListAdapter mAdapter1;
    private ScheduleListAdapter mAdapter2;
    private ScheduleListAdapter mAdapter3;
    /**
     * Adapters 4–6 draw line-sorted rows. They are attached to the same three list views only
     * after the line-order button is clicked.
     */
    private LinesScheduleListAdapter mAdapter4;
    private LinesScheduleListAdapter mAdapter5;
    private LinesScheduleListAdapter mAdapter6;
    /**
     * Each adapter stores a reference to one of these lists, not a copy. requestDatas therefore
     * clears and refills these same objects and then notifies the adapter. Assigning a new list to
     * a field would leave its adapter showing the old one.
     */
    private List<CarSchedule> mlist1 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist2 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist3 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist4 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist5 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist6 = new ArrayList<CarSchedule>();
    /**
     * The selected tab as 1, 2 or 3, updated only in onTabChanged. requestDatas uses it to pick
     * the type query value, and every reload path passes the current value.
     */
    private int tag = 1;
    /**
     * Taken from the launching intent. When true, the menu button is hidden, no swipe menu or
     * edit/delete handlers are installed, and time order re-enters with no swipe menu.
     */
    private boolean isOnlyLook = false;
    private int category = 0;// 0 时间排序 1 线路排序
    private SwipeMenuCreator creator;
    /**
     * Public and static, so it can be set from outside this instance. onResume reloads the current
     * tab once when it is true and then clears it.
     */
    public static boolean isRefresh = false;
    /**
     * Created on the first title-menu tap and reused afterwards, so later taps toggle the same
     * window.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list);
        // Cleared before the first load so a value left over from elsewhere cannot cause an extra
        // reload in onResume right after creation.
        isRefresh = false;
        isOnlyLook = getIntent().getBooleanExtra("isOnlyLook", false);
        initViews();
        // tag is 2 here if initViews switched to the second tab on a weekend, otherwise still its
        // initial 1.
        requestDatas(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag was raised while the screen was away. Clearing it first keeps
        // later resumes from reloading again.
        if(isRefresh) {
            isRefresh = false;
            requestDatas(tag);
        }
    }

    private void initViews() {
        // Must run before any bound field is used below, since every one of them is dereferenced
        // in this method.
        ButterKnife.bind(this);
        // The radio buttons serve as the visible tab bar. A click selects TabHost tab 0, 1 or 2,
        // and the change listener then restyles the buttons and loads data.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // setup() is required before addTab when the TabHost is found by id rather than through
        // TabActivity. Each tab's content is one of the three list views.
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));

        // The only place tag changes. The chosen button gets white text and is checked, the other
        // two get #333333 text and are unchecked, and the new tab is loaded with the current
        // category.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tag = 3;
                }
                requestDatas(tag);
            }
        });
        // On a weekend date the second tab opens first. setCurrentTab notifies the listener only
        // when the index differs from the current one. So index 1 fires onTabChanged and sets tag
        // to 2. Index 0 is already current after the first addTab, so it fires nothing and tag
        // stays 1.
        if(TimeUtils.isWeekend(TimeUtils.getDateString())){
            tabhost.setCurrentTab(1);
        }else {
            tabhost.setCurrentTab(0);
        }
        // Each list has pull-down refresh enabled and reports its refresh and load-more events to
        // this activity's onRefresh and onLoadMore.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadNotShow();
        listView1.setXListViewListener(this);
        mAdapter1 = new ScheduleListAdapter(context,mlist1);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadNotShow();
        listView2.setXListViewListener(this);
        mAdapter2 = new ScheduleListAdapter(context,mlist2);
        listView2.setAdapter(mAdapter2);

        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadNotShow();
        listView3.setXListViewListener(this);
        mAdapter3 = new ScheduleListAdapter(context,mlist3);
        listView3.setAdapter(mAdapter3);

        if(isOnlyLook){
            menuBtn.setVisibility(View.GONE);
        }else {
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.setOnClickListener(this);
            // One creator shared by all three lists. It adds item index 0 (edit, green) and index
            // 1 (delete, red), each 90 dp wide. The click listeners below switch on these two
            // indexes.
            creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem item1 = new SwipeMenuItem(context);
                    item1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    item1.setWidth(dp2px(90));
                    item1.setTitle("编辑");
                    item1.setTitleSize(14);
                    item1.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item1);

                    SwipeMenuItem item2 = new SwipeMenuItem(context);
                    item2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    item2.setWidth(dp2px(90));
                    item2.setTitle("删除");
                    item2.setTitleSize(14);
                    item2.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item2);
                }
            };
            listView1.setMenuCreator(creator);
            listView2.setMenuCreator(creator);
            listView3.setMenuCreator(creator);
            // position indexes mlist1, the list behind mAdapter1. Index 0 opens
            // ScheduleSetActivity with the schedule as the "schedule" extra. Index 1 asks for
            // confirmation before calling doDelete with the schedule id.
            listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Captured as final so the confirm button deletes the schedule chosen when the
                    // dialog opened, even if the list is refilled before confirming.
                    final CarSchedule carschedule = mlist1.get(position);
                    switch (index) {
                        case 0:
                            startActivity(new Intent(context,ScheduleSetActivity.class).putExtra("schedule",carschedule));
                            break;
                        case 1:
                            CustomDialog(context, "提示", "是否删除该时刻表？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(carschedule.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }

                }
            });
            // Same edit/delete handling as listView1, but looked up in mlist2.
            listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final CarSchedule carschedule = mlist2.get(position);
                    switch (index) {
                        case 0:
                            startActivity(new Intent(context,ScheduleSetActivity.class).putExtra("schedule",carschedule));
                            break;
                        case 1:
                            CustomDialog(context, "提示", "是否删除该时刻表？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(carschedule.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }

                }
            });
            // Same edit/delete handling as listView1, but looked up in mlist3.
            listView3.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final CarSchedule carschedule = mlist3.get(position);
                    switch (index) {
                        case 0:
                            startActivity(new Intent(context,ScheduleSetActivity.class).putExtra("schedule",carschedule));
                            break;
                        case 1:
                            CustomDialog(context, "提示", "是否删除该时刻表？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(carschedule.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }

                }
            });
        }

        // Built now so that onClick can swap them in at any time; their lists stay empty until a
        // line-order response arrives.
        mAdapter4 = new LinesScheduleListAdapter(context,mlist4);
        mAdapter5 = new LinesScheduleListAdapter(context,mlist5);
        mAdapter6 = new LinesScheduleListAdapter(context,mlist6);

        // Both sort buttons go to onClick, which sets category, restyles the buttons, swaps
        // adapters and reloads the current tab.
        btnTimeOrder.setOnClickListener(this);
        btnLineOrder.setOnClickListener(this);

    }

    @Override
    public void onRefresh() {
        // Without a connection nothing is requested; only a toast is shown.
        if(NetworkState.hasInternet(this)){
            // Only the visible tab's list gets a new refresh time, formatted as month-day
            // hour:minute:second.
            if(tag == 1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag == 2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(tag == 3){
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        }else{
            showCustomToast("当前无可用网络");
        }
        // All three headers are stopped immediately rather than when the response arrives, because
        // requestDatas only starts an asynchronous request.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();

    }
    /**
     * No paging: any load-more is ended at once on all three lists.
     */
    @Override
    public void onLoadMore() {
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * Draws a time-sorted row: a 1-based order number, start time, duration in minutes, an end
     * time worked out from both, and the stops taken from the schedule's station list.
     */
    class ScheduleListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<CarSchedule> list;
        public ScheduleListAdapter(Context context,List<CarSchedule> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new holder is made on each call but replaced by the stored tag when a recycled
            // view is passed in. Only newly inflated rows run findViewById.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
                holder.stops = (TextView) convertView.findViewById(R.id.stops);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarSchedule item = list.get(position);
            // Row numbers are position + 1, so the first row shows 1.
            holder.order.setText(""+(position+1));
            holder.startTime.setText(item.getStartTime());
            // The raw costMin string is always shown with the minutes suffix. The end time is
            // computed only when it is non-empty, and parseInt throws on non-numeric text.
            holder.duration.setText(item.getCostMin()+"分钟");
            if(!TextUtils.isEmpty(item.getCostMin())){
                // The minutes go to setPlusHourMin with an hour value of 0. For example, costMin
                // "45" passes 0 hours and 45 minutes together with the start time.
                int hour_min = Integer.parseInt(item.getCostMin());
                setPlusHourMin(holder.endTime,item.getStartTime(),0,hour_min);
            }else{
                holder.endTime.setText("");
            }
            List<CarWayStation> ways = item.getCarWayStations();
            // The first station is the start stop and the last is the end stop. Any stations
            // between them are listed as via stations.
            if(ways != null && ways.size()>0){
                holder.startStop.setText(ways.get(0).getName());
                holder.endStop.setText(ways.get(ways.size()-1).getName());

                // With three or more stations, the inner ones are joined by commas and the loop's
                // trailing comma is removed. For example, A,B,C,D shows 途经站：B,C. With one or two
                // stations the row shows 途经站：直达.
                if(ways.size()>2) {
                    StringBuilder sb = new StringBuilder();
                    for(int i=1; i < ways.size()-1; i++) {
                        sb.append(ways.get(i).getName()+",");
                    }
                    if(sb.toString().endsWith(",")){
                        sb.deleteCharAt(sb.lastIndexOf(","));
                    }
                    holder.stops.setText("途经站："+sb.toString());
                }else {
                    holder.stops.setText("途经站：直达");
                }
            }else{
                holder.stops.setText("");
            }

            return convertView;
        }

        public void addItemLast(List<CarSchedule> datas) {
            this.list.addAll(datas);
        }


        class ViewHolder {
            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView duration;
            public TextView endStop;
            public TextView endTime;
            public TextView stops;
        }

    }
    /**
     * Draws a line-sorted row: the schedule's via-station text and its departure times under a
     * label.
     */
    class LinesScheduleListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<CarSchedule> list;
        public LinesScheduleListAdapter(Context context,List<CarSchedule> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_lines_list_item, parent, false);
                holder.viaStations = (TextView) convertView.findViewById(R.id.via_station);
                holder.startTimes = (TextView) convertView.findViewById(R.id.start_times);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarSchedule item = list.get(position);

            holder.viaStations.setText(item.getViaStation());
            String startTime = item.getTime();
            // Each comma gets a space before it. For example, "07:30,08:00" becomes "07:30
            // ,08:00". A string without commas is shown unchanged.
            if(startTime.contains(",")){
                startTime = startTime.replaceAll(",", " ,");
            }

            // Html.fromHtml renders a grey label, a line break, then the times in bold darker
            // text.
            holder.startTimes.setText(Html.fromHtml("<font color=#666666 >出车时间:</font>"+"<br><font color=#333333 ><b>"+startTime+"</b></font>"));

            return convertView;
        }

        public void addItemLast(List<CarSchedule> datas) {
            this.list.addAll(datas);
        }


        class ViewHolder {
            public TextView viaStations;
            public TextView startTimes;
        }

    }
    /**
     * Sends one GET for the given tab with the current category. On code 200 it replaces the
     * matching list's contents and notifies its adapter.
     */
    private void requestDatas(final int tag) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 makes each call go to the server instead of reusing a cached response.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token are added only when checkUserState passes; collegeId is always
        // sent.
        if(checkUserState()) {
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        // category picks the endpoint here. It is read again when the response arrives to pick
        // which lists to fill.
        String url = this.category == 0?Config.CAR_GET_SCHEDULE:Config.CAR_GET_VIA_SCHEDULE_LIST;
        // Tags 1, 2, 3 send type 0, 1, 2. Any other tag sends no type parameter.
        if(tag == 1){
            params.addQueryStringParameter("type","0");
        }else if(tag == 2){
            params.addQueryStringParameter("type","1");
        }else if(tag == 3){
            params.addQueryStringParameter("type","2");
        }

        // The callback uses the tag captured by this call, not the field. A late response fills
        // the tab it was requested for even if another tab is now selected.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get schedule list:"+tag+" "+responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);

                    Log.d("info", "code"+jo.optInt("code"));
                    // Only a JSON code of 200 counts as success; any other code is toasted with
                    // its message. stopProcess runs on every path, including JSON errors and
                    // network failure.
                    if (jo.optInt("code") == 200) {
                        stopProcess();
                        if(ScheduleListActivity.this.category == 0){
                            if(tag == 1){
                                JSONArray ja = jo.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), CarSchedule.class);
                                // The list is cleared before refilling, so an empty or null body
                                // leaves the tab empty instead of keeping old rows.
                                mlist1.clear();
                                if(list !=null && list.size()>0){
                                    mlist1.addAll(list);
                                }
                                mAdapter1.notifyDataSetChanged();
                            }else if(tag == 2){
                                JSONArray ja = jo.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), CarSchedule.class);
                                mlist2.clear();
                                if(list !=null && list.size()>0){
                                    mlist2.addAll(list);
                                }
                                mAdapter2.notifyDataSetChanged();
                            }else if(tag == 3){
                                JSONArray ja = jo.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), CarSchedule.class);
                                mlist3.clear();
                                if(list !=null && list.size()>0){
                                    mlist3.addAll(list);
                                }
                                mAdapter3.notifyDataSetChanged();
                            }
                        }else {
                            // Line-order responses go to mlist4–mlist6 and their adapters, which
                            // are the ones attached while category is 1.
                            if(tag == 1){
                                JSONArray ja = jo.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), CarSchedule.class);
                                mlist4.clear();
                                if(list !=null && list.size()>0){
                                    mlist4.addAll(list);
                                }
                                mAdapter4.notifyDataSetChanged();
                            }else if(tag == 2){
                                JSONArray ja = jo.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), CarSchedule.class);
                                mlist5.clear();
                                if(list !=null && list.size()>0){
                                    mlist5.addAll(list);
                                }
                                mAdapter5.notifyDataSetChanged();
                            }else if(tag == 3){
                                JSONArray ja = jo.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(ja.toString(), CarSchedule.class);
                                mlist6.clear();
                                if(list !=null && list.size()>0){
                                    mlist6.addAll(list);
                                }
                                mAdapter6.notifyDataSetChanged();
                            }
                        }

                    }else {
                        stopProcess();
                        showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Sends a DELETE for one schedule id with the user's id and token. On code 200 it shows a
     * toast and calls onRefresh, which reloads the current tab and category when online.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",id);

        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_SCHEDULE, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress stops before parsing, so a JSON error only prints its stack trace.
                stopProcess();
                Log.d("Info", "carschedule do delete***"+responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);

                    Log.d("Info", "code"+jo.optInt("code"));
                    if (jo.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        onRefresh();
                    }else {
                        showCustomToast(jo.optInt("code")+" "+jo.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The parent's click handling runs first for every click. Then this method handles the
        // title menu button and the two sort buttons.
        super.onClick(v);
        if(v.getId() == R.id.menu_btn){
            showTitleMenu();
        }else if(v.getId() == R.id.btn_time_order){
            // Time order restores adapters 1–3 and, unless view-only, the edit/delete swipe menu,
            // then reloads the current tab.
            category = 0;
            btnTimeOrder.setTextColor(Color.parseColor("#1887FF"));
            btnLineOrder.setTextColor(Color.parseColor("#333333"));
            if(isOnlyLook){
                listView1.setMenuCreator(null);
                listView2.setMenuCreator(null);
                listView3.setMenuCreator(null);
            }else{
                listView1.setMenuCreator(creator);
                listView2.setMenuCreator(creator);
                listView3.setMenuCreator(creator);
            }
            listView1.setAdapter(mAdapter1);
            listView2.setAdapter(mAdapter2);
            listView3.setAdapter(mAdapter3);
            requestDatas(tag);
        }else if(v.getId() == R.id.btn_line_order){
            // Line order removes the swipe menu before attaching adapters 4–6. The existing
            // item-click listeners index mlist1–mlist3, which are not what is displayed in this
            // mode.
            category = 1;
            btnLineOrder.setTextColor(Color.parseColor("#1887FF"));
            btnTimeOrder.setTextColor(Color.parseColor("#333333"));
            listView1.setMenuCreator(null);
            listView2.setMenuCreator(null);
            listView3.setMenuCreator(null);
            listView1.setAdapter(mAdapter4);
            listView2.setAdapter(mAdapter5);
            listView3.setAdapter(mAdapter6);
            requestDatas(tag);
        }
    }

    /**
     * Maps a tab button to TabHost index 0–2. The resulting tab change runs through onTabChanged,
     * which sets tag and loads data.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabhost.setCurrentTab(index);
        }
    }
    /**
     * Toggles a drop-down under the title bar with two entries: add schedule and station setup.
     */
    private void showTitleMenu() {
        View anchor = findViewById(R.id.rl_title);
        View contentView = LayoutInflater.from(context).inflate(R.layout.car_schedule_top_menu_layout, null);
        TextView addSchedule = (TextView) contentView.findViewById(R.id.add_schedule);
        TextView stationSet = (TextView) contentView.findViewById(R.id.station_set);
        if(mPopupWindow == null){
            // Created once as a focusable window, full width and wrapping its content height.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        // A tap while the popup is showing closes it instead of showing it again.
        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else{
            mPopupWindow.showAsDropDown(anchor);
        }

        // Each entry closes the popup before opening its screen. Add opens ScheduleSetActivity
        // with no schedule extra, unlike the edit swipe action, which passes one.
        addSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context,ScheduleSetActivity.class));
            }
        });
        stationSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context,StationSetActivity.class));
            }
        });
    }
}
