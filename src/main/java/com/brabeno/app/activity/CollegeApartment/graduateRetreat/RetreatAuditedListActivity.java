/*
 * Shows handled retreat applications in two tabs, tab 0 for passed and tab 1 for not passed, each
 * with its own paged list that supports pull-to-refresh and load-more. onCreate reads optional
 * area, premises and floor filters from the intent, builds the tabs and lists in initViews, then
 * loads page 1 of tab 0. getData sends a GET request for one tab's current page. Its callback
 * updates both tab counters and the title, then replaces or extends that tab's list and notifies
 * its adapter. Tab switches, refresh and load-more all adjust the curPage and totalPage entries
 * for the selected tab before calling getData.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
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
 * 已办理
 */
public class RetreatAuditedListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Tab label counts, overwritten from the auditPass and auditFail fields of each successful
     * response.
     */
    private int passedcnt = 0;
    private int unpassedcnt = 0;
    /**
     * Index of the selected tab, 0 or 1. It indexes curPage and totalPage, and it decides which
     * list onRefresh and onLoadMore act on.
     */
    private int tab = 0;
    /**
     * Per-tab paging state, where entry 0 is the first tab and entry 1 the second. initViews sets
     * every entry to 1 before any request, and each response replaces that tab's totalPage.
     */
    private int[] curPage = new int[2];
    private int[] totalPage = new int[2];
    private MyAdapter adapter1;
    private MyAdapter adapter2;
    /**
     * The adapters hold these exact list instances, so the lists are cleared and appended in place
     * and never reassigned.
     */
    private List<RetreatRecord> mPassedList = new ArrayList<RetreatRecord>();
    private List<RetreatRecord> mUnPassedList = new ArrayList<RetreatRecord>();
    /**
     * Optional filters from the intent. getStringExtra can leave them null, and getData then sends
     * an empty value.
     */
    private String areaId = "";
    private String premisesId = "";
    private String floorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_audited_list);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        // initViews must run before getData, because the response callback writes to the tab
        // labels, the title and the adapters that initViews creates.
        initViews();
        getData(tab);
    }

    private void initViews() {
        ButterKnife.bind(this);
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) view1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) view1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("已通过(" + passedcnt + ")");
        RelativeLayout view2 = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) view2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) view2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("未通过(" + unpassedcnt + ")");
        // Tab 0 starts selected, so only the second indicator is styled as inactive here. The
        // first keeps the colours from paper_tab_layout until a tab change restyles it.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before addTab when the TabHost comes from findViewById rather than a
        // TabActivity.
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("tab1");
        spec1.setIndicator(view1).setContent(R.id.linear1);
        TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2");
        spec2.setIndicator(view2).setContent(R.id.linear2);
        tabHost.addTab(spec1);
        tabHost.addTab(spec2);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Tab ids are the tags passed to newTabSpec above. Any id other than tab1 is
                // treated as the second tab.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Switching tabs reloads that tab from page 1, which replaces the list.
                curPage[tab] = 1;
                getData(tab);
            }
        });
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Both lists share this activity as their listener, so onRefresh and onLoadMore use the
        // tab field to tell which list fired.
        listView1.setPullLoadEnable(true);
        listView2.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);
        adapter1 = new MyAdapter(mPassedList);
        listView1.setAdapter(adapter1);
        adapter2 = new MyAdapter(mUnPassedList);
        listView2.setAdapter(adapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
                // The row is looked up through the parent using the clicked row's position (the
                // third argument), so the pull list's header rows stay out of the index. The
                // opened screen receives only the record's retreatId.
                RetreatRecord item = (RetreatRecord) parent.getItemAtPosition(id);
                Intent i = new Intent(context, GraduateRetreatApplyLogForAdminActivity.class);
                i.putExtra("retreatId", item.getRetreatId());
                startActivity(i);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
                // Same as the first list, but the rows come from the not-passed records.
                RetreatRecord item = (RetreatRecord) parent.getItemAtPosition(id);
                Intent i = new Intent(context, GraduateRetreatApplyLogForAdminActivity.class);
                i.putExtra("retreatId", item.getRetreatId());
                startActivity(i);
            }
        });
    }

    /**
     * @param tab 0: 已通过， 1未通过
     */
    private void getData(int tab) {
        // Without a connection only a toast is shown and no request is sent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Type 1 requests tab 0's records and type 2 requests tab 1's, each with that tab's
            // current page number.
            if (tab == 0) {
                params.addQueryStringParameter("type", "1");
                params.addQueryStringParameter("curPage", curPage[0] + "");
            } else if (tab == 1) {
                params.addQueryStringParameter("type", "2");
                params.addQueryStringParameter("curPage", curPage[1] + "");
            }
            // A null or empty filter is sent as an empty parameter rather than left out of the
            // query.
            if (!TextUtils.isEmpty(areaId)) {
                params.addQueryStringParameter("areaId", areaId);

            } else {
                params.addQueryStringParameter("areaId", "");
            }
            if (!TextUtils.isEmpty(premisesId)) {
                params.addQueryStringParameter("premisesId", premisesId);
            } else {
                params.addQueryStringParameter("premisesId", "");
            }
            if (!TextUtils.isEmpty(floorId)) {
                params.addQueryStringParameter("floorId", floorId);

            } else {
                params.addQueryStringParameter("floorId", "");
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_RETREAT_ROOM_APPLY_LIST_PAGE, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject jObject = new JSONObject(result);
                                // Only code 200 counts as success. Any other code is shown to the
                                // user together with the server's message.
                                if (jObject.optInt("code") == 200) {
                                    stopProcess();
                                    JSONObject jobo = jObject.getJSONObject("body");

                                    // Both counts arrive with every response, so a request for
                                    // either tab refreshes both labels.
                                    passedcnt = jobo.optInt("auditPass");
                                    tabButton1.setText("已通过(" + passedcnt + ")");
                                    unpassedcnt = jobo.optInt("auditFail");
                                    tabButton2.setText("未通过(" + unpassedcnt + ")");
                                    // This tab is the method parameter, which shadows the field. A
                                    // response therefore always lands in the list it was requested
                                    // for, even if the user has switched tabs since.
                                    if (tab == 0) {
                                        totalPage[0] = jobo.optInt("totalPage");
                                        int totalCount = jobo.optInt("totalCount");
                                        // The title shows the totalCount of whichever tab loaded
                                        // last.
                                        tvTitle.setText("已办理人员(" + totalCount + ")");
                                        JSONArray jsonArray = jobo.getJSONArray("list");
                                        List<RetreatRecord> tempList = JSONBuilder.getBuilder().jsonToObjects(
                                                jsonArray.toString(), RetreatRecord.class);
                                        // Page 1 replaces the list and later pages append to it.
                                        // For example, a refresh while on page 3 resets curPage to
                                        // 1, so the response clears the old rows before adding the
                                        // new ones.
                                        if (curPage[0] == 1) {
                                            mPassedList.clear();
                                        }
                                        // A null or empty parse result adds nothing; on page 1 the
                                        // list is still cleared and ends up empty.
                                        if (tempList != null && tempList.size() > 0) {
                                            mPassedList.addAll(tempList);
                                        }
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        // Mirrors the tab 0 branch for the not-passed list and its
                                        // adapter.
                                        totalPage[1] = jobo.optInt("totalPage");
                                        int totalCount = jobo.optInt("totalCount");
                                        tvTitle.setText("已办理人员(" + totalCount + ")");
                                        JSONArray jsonArray = jobo.getJSONArray("list");
                                        List<RetreatRecord> tempList = JSONBuilder.getBuilder().jsonToObjects(
                                                jsonArray.toString(), RetreatRecord.class);
                                        if (curPage[1] == 1) {
                                            mUnPassedList.clear();
                                        }
                                        if (tempList != null && tempList.size() > 0) {
                                            mUnPassedList.addAll(tempList);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Network or HTTP failures only stop the spinner and show a toast, so
                            // the page state keeps whatever the caller set.
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });


        } else {
            showCustomToast("网络未连接");
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Resetting to page 1 makes the response clear the list instead of appending to it.
            if (tab == 0) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 1) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tab);
        } else {
            showCustomToast("当前无可用网络");
        }
        // getData only starts an asynchronous request, so both refresh indicators stop before the
        // response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Paging stops at the server's totalPage. For example, at curPage 2 of 3 the count
            // moves to 3 and page 3 is requested. At 3 of 3, or when a response reported totalPage
            // 0, only the toast appears.
            if (curPage[tab] < totalPage[tab]) {
                curPage[tab]++;
                getData(tab);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both load-more footers are stopped right away, independent of the asynchronous response.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Holds one row's text views. MyAdapter builds a fresh holder on every getView call.
     */
    class ViewHolder {
        TextView mNo;
        TextView mTime;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }


    /**
     * Adapter over a list owned by the activity. It reads the list live, so every change to the
     * list must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        private List<RetreatRecord> recordList;

        public MyAdapter(List<RetreatRecord> recordList) {
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int i) {
            return recordList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            // A recycled row is reused as is, and only a missing one is inflated.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.retreat_room_record_list_item, null);
            }
            holder.mNo = (TextView) view.findViewById(R.id.no);
            holder.mTime = (TextView) view.findViewById(R.id.time);
            holder.mName = (TextView) view.findViewById(R.id.name);
            holder.mCardNo = (TextView) view.findViewById(R.id.card_no);
            holder.mRoomNumAndBed = (TextView) view.findViewById(R.id.room_num_and_bed);
            RetreatRecord retreatRecord = recordList.get(i);
            if (retreatRecord != null) {
                // Row numbers are 1-based: position 0 shows 1.
                holder.mNo.setText("" + (i + 1));
                holder.mTime.setText(getNotNullString(retreatRecord.getCreateTime()));
                holder.mName.setText(getNotNullString(retreatRecord.getName()));
                holder.mCardNo.setText(getNotNullString(retreatRecord.getCardNo()));
                // Room and bed number are joined with a slash.
                holder.mRoomNumAndBed.setText(getNotNullString(retreatRecord.getRoomNum() + "/" + retreatRecord.getBedNum()));
                // Sex 0 puts the male icon and 1 the female icon at the right end of the name.
                // Other values set no icon.
                if (retreatRecord.getSex() == 0) {
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexmale), null);
                } else if (retreatRecord.getSex() == 1) {
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexfemale), null);
                }
            }
            return view;
        }
    }

}
