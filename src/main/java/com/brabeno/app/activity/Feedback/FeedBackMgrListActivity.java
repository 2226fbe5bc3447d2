/*
 * Shows feedback records for review in three tabs, each a pull-to-refresh list for one check
 * status, loaded page by page from a server. Tapping a tab button selects a TabHost tab. The tab
 * listener then restyles the buttons, stores the 1-based tab number and calls onRefresh, which
 * resets that tab's page to 1 and calls getData. getData sends a GET with token, college id,
 * checkStatus 0, 1 or 2 and page number, then clears or extends that tab's list and notifies its
 * adapter. The fields tab, curPage, totalPage and the three lists are shared by all these
 * callbacks.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FeedbackBean;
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
 * Registered as the listener of all three lists, so onRefresh and onLoadMore cannot tell which
 * list fired and act on the field tab instead.
 */
public class FeedBackMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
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
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;

    /**
     * Each adapter wraps the matching dataList instance, and getData changes those lists in place.
     */
    private FeedbackDataAdapter adapter1,adapter2,adapter3;

    /**
     * Current tab as 1, 2 or 3; arrays are indexed with tab - 1.
     */
    private int tab = 1;
    /**
     * Next or last requested page per tab, 1-based; initViews sets each entry to 1 before the
     * first request.
     */
    private int[] curPage = new int[3];
    /**
     * Page count reported by the server per tab; onLoadMore compares curPage against it.
     */
    private int[] totalPage = new int[3];

    private List<FeedbackBean> dataList1 = new ArrayList<>();
    private List<FeedbackBean> dataList2 = new ArrayList<>();
    private List<FeedbackBean> dataList3 = new ArrayList<>();
    /**
     * Checked and cleared in onResume; when it is true, the current tab is reloaded from page 1 on
     * return to this screen.
     */
    public static boolean isNeedRefresh = false;

    /**
     * setContentView must come before initViews, because ButterKnife.bind there looks the views up
     * in the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_mgr_list);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            isNeedRefresh = false;
            onRefresh();
        }
    }

    /**
     * Binds views, sets up tabs, adapters and listeners, then selects the first tab and requests
     * its data.
     */
    private void initViews(){
        ButterKnife.bind(this);
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // The drawable is final so that the tab listener can use it; one instance serves as the
        // underline of whichever button is selected.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // underline would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        // Tab ids "tab1" to "tab3" are the strings onTabChanged compares, and each tab shows one
        // of the three list views inside tabcontent.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));

        // On every tab change, the selected button gets the blue text and underline, the others
        // grey text and no drawable. Then tab is set and onRefresh reloads that tab from page 1,
        // so pages loaded before are dropped.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tab = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable);
                    tab = 3;
                }
                onRefresh();
            }
        });
        // The adapters hold the same list objects as dataList1 to dataList3; assigning a new list
        // to one of those fields would cut it off from its adapter.
        adapter1 = new FeedbackDataAdapter(dataList1);
        adapter2 = new FeedbackDataAdapter(dataList2);
        adapter3 = new FeedbackDataAdapter(dataList3);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);

        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);

        // FeedbackBean is passed through putExtra, so the detail screen receives its own copy of
        // the record.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackBean feedbackBean = (FeedbackBean) parent.getItemAtPosition(position);
                startActivity(new Intent(context,FeedBackMgrDetailActivity.class)
                .putExtra("FeedbackBean",feedbackBean));
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackBean feedbackBean = (FeedbackBean) parent.getItemAtPosition(position);
                startActivity(new Intent(context,FeedBackMgrDetailActivity.class)
                        .putExtra("FeedbackBean",feedbackBean));
            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackBean feedbackBean = (FeedbackBean) parent.getItemAtPosition(position);
                startActivity(new Intent(context,FeedBackMgrDetailActivity.class)
                        .putExtra("FeedbackBean",feedbackBean));
            }
        });
        // tab is set explicitly here as well, so that getData requests status 0 for the first tab.
        tabHost.setCurrentTab(0);
        tab = 1;
        getData();
    }

    /**
     * Without a connection, only a toast is shown and no request or page change happens.
     */
    private void getData(){
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // The cache expiry is zero so that repeating a GET with the same query string asks the
            // server again instead of reusing an earlier response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
            // The tab decides both the status and the page; for example, tab 2 with curPage[1] = 3
            // sends checkStatus=1&curPage=3.
            if (tab == 1) {
                param.addQueryStringParameter("checkStatus", "0");
                param.addQueryStringParameter("curPage", "" + curPage[0]);
            } else if (tab == 2) {
                param.addQueryStringParameter("checkStatus", "1");
                param.addQueryStringParameter("curPage", "" + curPage[1]);
            } else if (tab == 3) {
                param.addQueryStringParameter("checkStatus", "2");
                param.addQueryStringParameter("curPage", "" + curPage[2]);
            }
            String url = Config.GET_FEEDBACK_LIST_BY_CONDITION;
            // Tab and page are captured when the request is sent, so the failure paths can undo
            // only the page step this request made.
            final int reqTab = tab;
            final int reqPage = curPage[reqTab - 1];
            httpUtils.send(HttpRequest.HttpMethod.GET
                    , url, param, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get feedback mgr list:" + tab+" "+responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                Log.d("info","code"+String.valueOf(jsonObject.optInt("code")));
                                // Only code 200 counts as success; any other code shows the code
                                // and message as a toast.
                                if (jsonObject.optInt("code") == 200) {
                                    // getJSONObject and getJSONArray throw when body or list is
                                    // missing; the catch then only stops the progress indicator.
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    // The list to update is chosen by the field tab as read when
                                    // the response arrives.
                                    if (tab == 1) {
                                        // optInt gives 0 when totalPage is absent, so onLoadMore
                                        // then finds no further page, because curPage is at least
                                        // 1.
                                        totalPage[0] = body.optInt("totalPage");
                                        JSONArray jsonArray = body.getJSONArray("list");
                                        List<FeedbackBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackBean.class);
                                        // Page 1 replaces the list while later pages append; for
                                        // example, ten rows from page 1 and ten from page 2 give
                                        // twenty. A null or empty page 1 leaves the list empty.
                                        if (curPage[0] == 1) {
                                            dataList1.clear();
                                        }
                                        if (list != null && list.size() > 0) {
                                            dataList1.addAll(list);
                                        }
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 2) {
                                        totalPage[1] = body.optInt("totalPage");
                                        JSONArray jsonArray = body.getJSONArray("list");
                                        List<FeedbackBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackBean.class);
                                        if (curPage[1] == 1) {
                                            dataList2.clear();
                                        }
                                        if (list != null && list.size() > 0) {
                                            dataList2.addAll(list);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    } else if (tab == 3) {
                                        totalPage[2] = body.optInt("totalPage");
                                        JSONArray jsonArray = body.getJSONArray("list");
                                        List<FeedbackBean> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FeedbackBean.class);
                                        if (curPage[2] == 1) {
                                            dataList3.clear();
                                        }
                                        if (list != null && list.size() > 0) {
                                            dataList3.addAll(list);
                                        }
                                        adapter3.notifyDataSetChanged();
                                    }
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    // Rolls back a load-more step. For example, a failed request
                                    // for page 3 sets curPage back to 2, so the next pull asks for
                                    // page 3 again. If a refresh has reset the page to 1
                                    // meanwhile, the counter is left alone.
                                    if (reqPage > 1 && curPage[reqTab - 1] == reqPage) {
                                        curPage[reqTab - 1]--;
                                    }
                                    showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            // Same rollback as for an error code: the page is undone only if it is
                            // still the one this request asked for.
                            if (reqPage > 1 && curPage[reqTab - 1] == reqPage) {
                                curPage[reqTab - 1]--;
                            }
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Resets only the current tab to page 1 and stamps its list with the time as MM-dd HH:mm:ss.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 3) {
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // All three pull headers are closed at once, without waiting for the request to finish.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with totalPage 3, page 2 moves to 3 and a request is sent, while page 3
            // only shows the no-more-data toast.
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
     * Shows the list it is given without copying it, so changes made by getData show after
     * notifyDataSetChanged. getItemId returns the position.
     */
    class FeedbackDataAdapter extends BaseAdapter {

        private List<FeedbackBean> list = null;

        public FeedbackDataAdapter(List<FeedbackBean> data) {
            this.list = data;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent ignores the layout parameters set on the item
                // layout's root.
                convertView = LayoutInflater.from(context).inflate(R.layout.feedback_mgr_list_item, null);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.time = (TextView) convertView.findViewById(R.id.item_time);
                holder.user = (TextView) convertView.findViewById(R.id.item_user);
                holder.type = ((ImageView) convertView.findViewById(R.id.item_type_icon));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FeedbackBean bean = list.get(position);
            // The number shown is the row's 1-based position across all loaded pages, not an id
            // from the record.
            holder.index.setText("" + (position + 1));
            int type = 0;
            // A null feedback type counts as 0. Any value outside 0 to 3 sets no icon, so a reused
            // row keeps the icon of the item it showed before.
            if (bean.getFeedbackType() == null) {
                type = 0;
            } else {
                type = bean.getFeedbackType();
            }
            switch (type) {
                case 0:
                    holder.type.setBackgroundDrawable(getResources().getDrawable(R.drawable.zixun_icon_small));
                    break;//咨询
                case 1:
                    holder.type.setBackgroundDrawable(getResources().getDrawable(R.drawable.jianyi_icon_small));
                    break;//建议
                case 2:
                    holder.type.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoyang_icon_samll));
                    break;//表扬
                case 3:
                    holder.type.setBackgroundDrawable(getResources().getDrawable(R.drawable.tousu_icon_small));
                    break;//投诉
            }
            String time = bean.getCreateTime();
            // A null time or empty nickname sets empty text, so a reused row does not keep text
            // from its previous item.
            if(time!=null){
                holder.time.setText(TimeUtils.getCurrentTimeString(time));
            }else{
                holder.time.setText("");
            }

            if(!TextUtils.isEmpty(bean.getNickName())){
                holder.user.setText(bean.getNickName());
            }else{
                holder.user.setText("");
            }
            return convertView;
        }

        /**
         * Holds the four child views of one row, stored on the row through setTag.
         */
        class ViewHolder {
            public TextView index;
            public TextView time;
            public TextView user;
            public ImageView type;
        }
    }

    /**
     * index is the TabHost's 0-based tab position. The tab listener maps it to the 1-based field
     * tab.
     */
    class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The restyling and reload come from the tab-change listener set up in initViews.
            tabHost.setCurrentTab(index);
        }
    }
}
