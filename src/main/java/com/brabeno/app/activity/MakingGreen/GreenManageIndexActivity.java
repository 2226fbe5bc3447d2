/*
 * Shows one zone's greening work in two tabs: a paged list of sign-in records for a selected week
 * and a paged list of the zone's green users. onCreate requires a zoneId extra, then binds the
 * views and loads the first page. The tab listener, pull-to-refresh, load-more and the week
 * buttons all lead into getData, which picks the endpoint and query from the shared tag field and
 * writes the parsed rows into recordList or greenUsersList. The two adapters read those lists
 * directly, so refreshing means changing a list and calling notifyDataSetChanged. curPage and
 * totalPage hold the paging state of each tab, indexed by tag minus one.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.MakingGreen.model.GreenUsersCheckingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreenManageIndexActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Selected tab: 1 for records, 2 for users. It starts at 1 to match the first tab added in
     * initViews, and the paging arrays below are indexed with tag - 1.
     */
    private int tag = 1;
    /**
     * Page counters per tab, index 0 for records and 1 for users. totalPage starts at 0, so until
     * a response sets it, onLoadMore sees curPage 1 < 0 as false and reports no more data.
     */
    private int[] curPage = new int[]{1, 1};
    private int[] totalPage = new int[2];

    /**
     * Filled from the launching Intent; an empty zoneId ends the activity in onCreate.
     */
    private String zoneId = "";
    private String zoneName = "";

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;

    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.last_week)
    TextView lastWeek;
    @Bind(R.id.back_to_now_week)
    TextView backToNowWeek;
    @Bind(R.id.next_week)
    TextView nextWeek;
    @Bind(R.id.rl0)
    RelativeLayout rl0;
    @Bind(R.id.reclistView)
    XSwipeMenuListView reclistView;
    @Bind(R.id.record_list_layout)
    LinearLayout recordListLayout;
    @Bind(R.id.userlistView)
    XSwipeMenuListView userlistView;
    @Bind(R.id.green_user_list_layout)
    LinearLayout greenUserListLayout;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    /**
     * Both lists are owned here and shared by reference with their adapters. getData clears them
     * on page 1 and appends to them on later pages.
     */
    private List<GreenUsersCheckingRecord> recordList = new ArrayList<>();
    private List<GreenUsers> greenUsersList = new ArrayList<>();
    private CheckRecordAdapter recAdapter;
    private GreenUserAdapter userAdapter;
    /**
     * currentDateString is the anchor day whose week the record tab shows. The first and last
     * dates of that week are recomputed from it and sent as startDate and endDate. todayString is
     * fixed when initViews runs and is used to return to the current week.
     */
    private String currentDateString;
    private String currentWeekFirstDate = "";
    private String currentWeekLastDate = "";
    private String todayString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_manage_index);

        this.zoneId = getIntent().getStringExtra("zoneId");
        this.zoneName = getIntent().getStringExtra("zoneName");

        // initViews must run before getData because the getData callback uses the adapters created
        // there.
        if (!TextUtils.isEmpty(zoneId)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            this.finish();
        }
    }

    private void initViews() {
        // Binding here, after setContentView, fills every @Bind field; all view access below
        // depends on it.
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(zoneName)) {
            titleTxtBottom.setText(zoneName);
        }

        this.todayString = TimeUtils.getDateString();
        this.currentDateString = todayString;
        this.currentWeekFirstDate = TimeUtils.getFirstDayOfWeekByDate(currentDateString);
        this.currentWeekLastDate = TimeUtils.getLastDayOfWeekByDate(currentDateString);

        // 底部切换菜单
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));

        // 设置标签底部划线
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // The underline drawable is sized to half of dm.widthPixels, one width per tab button. The
        // same instance is moved between the two buttons when the tab changes.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        // setup() must come before addTab when the TabHost is not hosted by a TabActivity. Each
        // tab's content is one of the two list layouts, and the buttons tvTab1 and tvTab2 switch
        // tabs through MyOnClickListener with index 0 and 1.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.record_list_layout));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.green_user_list_layout));

        // Switching tabs recolors the buttons, moves the underline and updates tag, then reloads
        // page 1 of the newly selected tab through onRefresh, so a tab is fetched again on every
        // switch.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                }
                onRefresh();
            }
        });

        // Both lists report to this activity, so onRefresh and onLoadMore act on whichever tab tag
        // selects, not on the list that was pulled.
        reclistView.setPullRefreshEnable(true);
        reclistView.setPullLoadEnable(true);
        reclistView.setXListViewListener(this);
        recAdapter = new CheckRecordAdapter();
        reclistView.setAdapter(recAdapter);

        userlistView.setPullRefreshEnable(true);
        userlistView.setPullLoadEnable(true);
        userlistView.setXListViewListener(this);
        // GreenUserAdapter gets the same list object that getData fills, so it sees updates
        // without being handed new data.
        userAdapter = new GreenUserAdapter(context, greenUsersList);
        userlistView.setAdapter(userAdapter);
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // A refresh resets only the current tab's page to 1, so getData replaces that list
            // instead of appending to it.
            if (tag == 1) {
                curPage[0] = 1;
                reclistView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            } else if (tag == 2) {
                curPage[1] = 1;
                userlistView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            getData();
        }
        // Both lists stop their refresh indicators at once, whether or not a request was sent; the
        // request itself completes later in its callback.
        reclistView.stopRefresh();
        userlistView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: with totalPage 3 for the current tab, pages 1 and 2 advance to the next
            // page and fetch it; at page 3 the user is told there is no more data.
            if (curPage[tag - 1] < totalPage[tag - 1]) {
                curPage[tag - 1]++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        // As in onRefresh, both load-more indicators stop at once instead of waiting for the
        // response.
        reclistView.stopLoadMore();
        userlistView.stopLoadMore();
    }


    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps GET responses from being served from the HttpUtils cache,
            // so each refresh asks the server again.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams request = HttpTools.getRequestParams();

            // Every request carries the signed-in user's id and token, the college id and this
            // zone; the tab then adds its own endpoint and page.
            request.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            request.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            request.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            request.addQueryStringParameter("zoneId", this.zoneId);

            String url = "";

            if (tag == 1) {
                // Only the records tab is limited to the chosen week; the users list is paged with
                // no date range.
                request.addQueryStringParameter("startDate", currentWeekFirstDate);
                request.addQueryStringParameter("endDate", currentWeekLastDate);
                url = Config.GREEN_USER_GET_SIGN_RECORD_LIST;
                request.addQueryStringParameter("curPage", "" + curPage[0]);

            } else if (tag == 2) {
                url = Config.GREEN_MANAGE_GET_GREEN_USERS_BY_ZONEID;
                request.addQueryStringParameter("curPage", "" + curPage[1]);
            }


            httpUtils.send(HttpRequest.HttpMethod.GET, url, request, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The callback branches on tag as it is when the response arrives, not as it
                    // was when the request was sent.
                    Log.d("info", "green manage index list:" + tag + " " + responseInfo.result);
                    try {
                        JSONObject ret = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(ret.optInt("code")));
                        // Only code 200 counts as success; any other code shows the code and the
                        // server's message. A missing body or list throws JSONException, which
                        // hides the progress indicator and is only logged.
                        if (ret.optInt("code") == 200) {
                            JSONObject body = ret.getJSONObject("body");
                            if (tag == 1) {
                                // optInt yields 0 when totalPage is missing, which makes
                                // onLoadMore treat the tab as having no further pages.
                                totalPage[0] = body.optInt("totalPage");
                                JSONArray array = body.getJSONArray("list");
                                //解析list

                                List<GreenUsersCheckingRecord> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), GreenUsersCheckingRecord.class);

                                // Page 1 replaces the list and later pages append to it, which
                                // lets refresh and load-more share one request path. An empty or
                                // null parse result on page 1 still clears the list, which empties
                                // the view.
                                if (curPage[0] == 1) {
                                    recordList.clear();
                                }

                                if (lists != null && lists.size() > 0) {
                                    recordList.addAll(lists);
                                }

                                recAdapter.notifyDataSetChanged();
                            } else if (tag == 2) {
                                totalPage[1] = body.optInt("totalPage");
                                JSONArray array = body.getJSONArray("list");
                                //解析list

                                List<GreenUsers> lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(), GreenUsers.class);

                                if (curPage[1] == 1) {
                                    greenUsersList.clear();
                                }

                                if (lists != null && lists.size() > 0) {
                                    greenUsersList.addAll(lists);
                                }

                                userAdapter.notifyDataSetChanged();
                            }

                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(ret.optInt("code") + " " + ret.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request leaves both lists unchanged; it only hides the progress
                    // indicator and shows a toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Handles the four views wired in the view binder. The week buttons move currentDateString by
     * seven days, so the new date always falls in the neighbouring week whatever weekday it is;
     * back_to_now_week jumps back to today.
     */
    @OnClick({R.id.back, R.id.last_week, R.id.next_week, R.id.back_to_now_week})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.last_week:
                currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString, "yyyy-MM-dd"), -7);
                changeCurrentDate();
                break;
            case R.id.next_week:
                currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString, "yyyy-MM-dd"), 7);
                changeCurrentDate();
                break;
            case R.id.back_to_now_week:
                currentDateString = todayString;
                changeCurrentDate();
                break;
        }
    }

    /**
     * Recomputes the week bounds from the anchor date and reloads page 1 of the current tab. On
     * the users tab this reloads the users list, whose request does not use the dates.
     */
    private void changeCurrentDate() {
        currentWeekFirstDate = TimeUtils.getFirstDayOfWeekByDate(currentDateString);
        currentWeekLastDate = TimeUtils.getLastDayOfWeekByDate(currentDateString);

        onRefresh();
    }

    /**
     * Tab切换监听事件
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Tab index passed to setCurrentTab: 0 for records, 1 for users, matching the order in
         * which initViews adds the tabs. The TabHost listener then updates the buttons and reloads
         * the data.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }

    }

    /**
     * 绿化签到记录列表
     */
    class CheckRecordAdapter extends BaseAdapter {

        /**
         * Reads the activity's recordList directly, so every change getData makes shows after
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            final CheckRecordAdapter.ViewHolder holder;
            // Rows are inflated once and recycled through a ViewHolder kept in the view tag.
            // Because rows are recycled, every field, including the album click listener, is set
            // again on each call.
            if (convertView == null) {
                holder = new CheckRecordAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.green_user_sign_record_list_item, null);
                holder.checkTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.event = (TextView) convertView.findViewById(R.id.item_event);
                holder.album = (TextView) convertView.findViewById(R.id.item_album);
                holder.remark = (TextView) convertView.findViewById(R.id.item_remark);
                convertView.setTag(holder);

            } else {
                holder = (CheckRecordAdapter.ViewHolder) convertView.getTag();
            }
            final GreenUsersCheckingRecord item = recordList.get(pos);


            String checkTimeString = "";

            String createTime = item.getCreateTime();

            // createTime is split onto two lines by turning each space into a line break, so a
            // value made of a date part, a space and a time part shows as two lines. A value with
            // no space, or an empty one, shows an empty cell.
            if (!TextUtils.isEmpty(createTime)) {
                if (createTime.contains(" ")) {
                    checkTimeString = createTime.replace(" ", "\n");
                }
            }

            holder.checkTime.setText(checkTimeString);

            if (!TextUtils.isEmpty(item.getGreenUserName())) {
                holder.name.setText(item.getGreenUserName());
            } else {
                holder.name.setText("");
            }

            if (!TextUtils.isEmpty(item.getEvent())) {
                holder.event.setText(item.getEvent());
            } else {
                holder.event.setText("");
            }

            if (!TextUtils.isEmpty(item.getRemarks())) {
                holder.remark.setText(item.getRemarks());
            } else {
                holder.remark.setText("");
            }


            final List imageContainerList = item.getImage();

            // 显示图片
            if (imageContainerList != null && imageContainerList.size() > 0) {
                holder.album.setText(imageContainerList.size() + "张");
                holder.album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", 0);

                        intent.putExtra("images", (Serializable) imageContainerList);

                        startActivity(intent);
                    }
                });
            } else {
                holder.album.setText("无");
                holder.album.setOnClickListener(null);
            }

            return convertView;

        }

        class ViewHolder {

            public TextView checkTime;
            public TextView name;
            public TextView event;
            public TextView remark;
            public TextView album;
        }
    }

    /**
     * 管理人员适配器
     */
    class GreenUserAdapter extends BaseAdapter {
        /**
         * Unlike CheckRecordAdapter, this adapter keeps its own inflater and context and a
         * reference to the list passed in, which is the activity's greenUsersList.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<GreenUsers> data;

        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView sex;
            public TextView phone;
            public TextView dep;
        }

        public GreenUserAdapter(Context context, List<GreenUsers> data) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public GreenUsers getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            final GreenUserAdapter.ViewHolder holder;
            // The text color and centering are applied only when a row is first inflated, since
            // they are the same for every row.
            if (convertView == null) {
                holder = new GreenUserAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.maintain_man_list_item, null);
                holder.num = (TextView) convertView.findViewById(R.id.tv_no);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.phone.setTextColor(Color.parseColor("#5599e5"));
                holder.dep = (TextView) convertView.findViewById(R.id.tv_dep);
                holder.sex.setGravity(Gravity.CENTER);
                holder.phone.setGravity(Gravity.CENTER);
                holder.dep.setGravity(Gravity.CENTER);
                convertView.setTag(holder);

            } else {
                holder = (GreenUserAdapter.ViewHolder) convertView.getTag();
            }
            final GreenUsers item = getItem(pos);

            // The number column is the row position plus one, so it counts across all loaded pages
            // rather than restarting on each page.
            holder.num.setText("" + (pos + 1));
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }

            // A sex value of 1 shows the female label; any other value shows the male label.
            if (item.getSex() == 1) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }

            // Tapping a non-empty phone number passes it to dialTelephone. For an empty number the
            // listener is cleared, so a recycled row does not dial an earlier number.
            if (!TextUtils.isEmpty(item.getPhone())) {
                holder.phone.setText(item.getPhone());
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(item.getPhone());
                    }
                });
            } else {
                holder.phone.setText("");
                holder.phone.setOnClickListener(null);
            }

            // The dep column shows the school number field.
            if (!TextUtils.isEmpty(item.getSchoolNum())) {
                holder.dep.setText(item.getSchoolNum());
            } else {
                holder.dep.setText("");
            }
            return convertView;
        }
    }


}
