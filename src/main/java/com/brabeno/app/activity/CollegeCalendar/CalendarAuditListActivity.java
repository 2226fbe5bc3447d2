/*
 * Shows three pageable lists of calendar entries, one per tab, each filled from the same list
 * endpoint with applyStatus 1, 2 or 3, and opens CalendarAuditActivity with an entry's id when its
 * row is tapped. The field tag (1 to 3) names the visible tab and picks which list, adapter and
 * slot of pageNum and totalPage a refresh or load-more uses. Tabs switch through TabHost, whose
 * change listener updates tag and reloads. requestDatas replaces a tab's list with page 1, while
 * onLoadMore advances pageNum and getMore appends the next page. Each adapter wraps the same list
 * object the activity clears and fills, so notifyDataSetChanged is enough to show the new rows.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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
import com.brabeno.app.activity.CollegeCalendar.model.SchoolCalendar;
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
 * All three XSwipeMenuListViews report pull-to-refresh and load-more to this one listener, which
 * acts on whichever tab tag currently names.
 */
public class CalendarAuditListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in initViews, so these fields are
     * null until that call.
     */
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

    /**
     * Backing lists for tabs 1 to 3. Each is also the list its adapter reads, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<SchoolCalendar> mlist1 = new ArrayList<>();
    private List<SchoolCalendar> mlist2 = new ArrayList<>();
    private List<SchoolCalendar> mlist3 = new ArrayList<>();
    private AuditListAdapter mAdapter1;
    private AuditListAdapter mAdapter2;
    private AuditListAdapter mAdapter3;

    /**
     * The visible tab as 1, 2 or 3. It starts at 1, matching the first tab TabHost shows after
     * setup, and only the tab change listener changes it.
     */
    private int tag = 1;

    /**
     * Per-tab paging, indexed by tag - 1: pageNum is the last page requested and totalPage is the
     * page count the server last reported.
     */
    private int[] pageNum = new int[3];
    private int[] totalPage = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_audit_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and each time the activity comes back to the foreground, for example
        // back from the detail screen, so the visible tab reloads from page 1 every time.
        requestDatas(tag);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The click listeners take 0-based tab positions, while tag is 1-based. Tapping a radio
        // button only switches the TabHost, and the change listener does the rest.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // setup finds the tab widget and content frame by their platform ids and must come before
        // addTab. Each tab's content is one of the three lists already in the layout.
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec("tab1").
                setIndicator("1").setContent(R.id.listView1));
        tabhost.addTab(tabhost.newTabSpec("tab2").
                setIndicator("2").setContent(R.id.listView2));
        tabhost.addTab(tabhost.newTabSpec("tab3").
                setIndicator("3").setContent(R.id.listView3));
        //标签切换事件处理
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // This listener does the styling itself: the selected button gets white text and
                // is checked, and the other two get #333333 and are unchecked. tag is set before
                // the reload, so requestDatas and later refresh or load-more calls act on the new
                // tab.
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
        // Each tab starts at page 1 with one known page, so a load-more before the first response
        // only shows the no-more-data toast.
        for(int i=0;i<pageNum.length;i++){
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        // Each list gets pull-to-refresh and load-more with this activity as listener, and an
        // adapter over its own backing list.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new AuditListAdapter(context,mlist1);
        listView1.setAdapter(mAdapter1);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new AuditListAdapter(context,mlist2);
        listView2.setAdapter(mAdapter2);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        mAdapter3 = new AuditListAdapter(context,mlist3);
        listView3.setAdapter(mAdapter3);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's SchoolCalendar is read from the list view by position, and only its id
                // goes to CalendarAuditActivity, as the extra named id. The other two tabs use the
                // same listener.
                SchoolCalendar mCalendar = (SchoolCalendar)parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CalendarAuditActivity.class);
                intent.putExtra("id",mCalendar.getId());
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolCalendar mCalendar = (SchoolCalendar)parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CalendarAuditActivity.class);
                intent.putExtra("id",mCalendar.getId());
                startActivity(intent);
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolCalendar mCalendar = (SchoolCalendar)parent.getItemAtPosition(position);
                Intent intent = new Intent(context,CalendarAuditActivity.class);
                intent.putExtra("id",mCalendar.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Only the visible tab's list records a new refresh time, as month-day and 24-hour time,
        // and only that tab reloads. With no network, a toast is shown instead.
        if(NetworkState.hasInternet(CalendarAuditListActivity.this)){
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);
        } else {
            showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
        }
        // The refresh state ends on all three lists at once, right after the request is sent
        // rather than when its response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(CalendarAuditListActivity.this)){
            // Example: on tab 2 with pageNum[1] = 1 and totalPage[1] = 3, the slot becomes 2 and
            // getMore asks for curPage 2. Once pageNum reaches totalPage, a toast is shown and
            // nothing is requested.
            if(pageNum[tag-1] < totalPage[tag-1]){
                pageNum[tag-1]++;
                getMore(tag);
            }else{
                showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
            }
        }else {
            showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
        }
        // As in onRefresh, the load-more state ends on every list without waiting for getMore's
        // response.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * The parameter tag shadows the field, and the callback below captures it, so a response
     * updates the tab that asked for it even if the user has switched tabs since.
     */
    private void requestDatas(final int tag) {
        showProcess();
        // 重新加载时从第一页开始
        pageNum[tag-1] = 1;
        HttpUtils http = HttpTools.getHttpUtils();
        // A zero expiry keeps this reload from being answered out of xUtils' cache of GET
        // responses.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be non-null before any request, since both ids are read from
        // it directly. collegeId comes from a static field of MainCalendarActivity.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", MainCalendarActivity.collegeId);
        params.addQueryStringParameter("curPage", "" + pageNum[tag-1]);
        String url = Config.CALENDAR_GET_LIST_BY_APPLY_STATUS;
        // applyStatus is the same number as tag, so each tab lists one status.
        if (tag == 1) {
            params.addQueryStringParameter("applyStatus", "1");
        } else if (tag == 2) {
            params.addQueryStringParameter("applyStatus", "2");
        } else if (tag == 3) {
            params.addQueryStringParameter("applyStatus", "3");
        }
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get calendar apply list:"+tag+" " + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(json.optInt("code")));
                    // Only code 200 is accepted. A missing code reads as 0 through optInt and
                    // falls through to the toast with code and message.
                    if (json.optInt("code") == 200) {
                        stopProcess();
                        // A missing body or list throws JSONException, which is caught below with
                        // no toast. A missing totalPage stores 0, and later load-more attempts
                        // then report no more data.
                        if (tag == 1) {
                            JSONObject body = json.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), SchoolCalendar.class);
                            // The tab's list is cleared even when the new page is null or empty,
                            // so an empty result shows an empty tab instead of old rows.
                            mlist1.clear();
                            if (list != null && list.size() > 0) {
                                mlist1.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();
                        } else if (tag == 2) {
                            JSONObject body = json.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), SchoolCalendar.class);
                            mlist2.clear();
                            if (list != null && list.size() > 0) {
                                mlist2.addAll(list);
                            }
                            mAdapter2.notifyDataSetChanged();
                        } else if (tag == 3) {
                            JSONObject body = json.getJSONObject("body");
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), SchoolCalendar.class);
                            mlist3.clear();
                            if (list != null && list.size() > 0) {
                                mlist3.addAll(list);
                            }
                            mAdapter3.notifyDataSetChanged();
                        }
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
            public void onFailure(HttpException e, String s) {
                // Like the error-code and parse-error branches above, a transport failure
                // dismisses the progress shown at the start of requestDatas before showing its
                // toast.
                stopProcess();
                showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
        });
    }

    /**
     * Picks the visible tab's list and adapter, defaulting to tab 1's. pageNum[tag-1] must already
     * hold the next page, which onLoadMore sets.
     */
    private void getMore(final int tag) {
        List<SchoolCalendar> mlist = mlist1;
        AuditListAdapter mAdapter = mAdapter1;
        if (tag == 2) {
            mlist = mlist2;
            mAdapter = mAdapter2;
        } else if (tag == 3) {
            mlist = mlist3;
            mAdapter = mAdapter3;
        }
        // Nothing is fetched while the tab's list is empty; a no-more-data toast is shown instead.
        if (mlist != null && mlist.size() > 0) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.CALENDAR_GET_LIST_BY_APPLY_STATUS;
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", MainCalendarActivity.collegeId);
            params.addQueryStringParameter("curPage", ""+pageNum[tag-1]);
            if (tag == 1) {
                params.addQueryStringParameter("applyStatus", "1");
            } else if (tag == 2) {
                params.addQueryStringParameter("applyStatus", "2");
            } else if (tag == 3) {
                params.addQueryStringParameter("applyStatus", "3");
            }
            // A final copy is needed because mAdapter is reassigned above, and the anonymous
            // callback can only capture effectively final locals.
            final AuditListAdapter finalMAdapter = mAdapter;
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore calendar apply list" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        Log.d("info", "code"+ String.valueOf(json.optInt("code")));
                        if (json.optInt("code") == 200) {
                            JSONObject body = json.getJSONObject("body");
                            // totalPage is refreshed from every page, so a change in the server's
                            // count moves the load-more limit.
                            totalPage[tag-1] = body.optInt("totalPage");
                            JSONArray array = body.getJSONArray("list");
                            List<SchoolCalendar> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), SchoolCalendar.class);
                            stopProcess();
                            // New rows are appended through the adapter into the same backing list
                            // the activity holds. An empty page leaves the list unchanged and
                            // shows a toast.
                            if (list != null && list.size() != 0) {
                                finalMAdapter.addItemLast(list);
                                finalMAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                            }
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
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                }
            });
        } else {
            showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
        }
    }

    /**
     * 点击切换到对应的标签页
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Choosing the tab already shown does nothing, because TabHost ignores a switch to the
            // current index, so no reload happens in that case.
            tabhost.setCurrentTab(index);
        }
    }

    /**
     * Used by all three tabs. Each instance reads the list it was given directly, so clear, addAll
     * and addItemLast on that list change what it reports.
     */
    class AuditListAdapter extends BaseAdapter{

        private LayoutInflater inflater = null;
        private Context context;
        private List<SchoolCalendar> list;

        public AuditListAdapter(Context ctx, List<SchoolCalendar> list){
            this.inflater = LayoutInflater.from(ctx);
            this.context = ctx;
            this.list = list;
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
            return 0;
        }

        /**
         * Appends to the wrapped list, which is the activity's list for that tab. The caller must
         * call notifyDataSetChanged afterwards.
         */
        public void addItemLast(List<SchoolCalendar> datas){
            list.addAll(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated against parent without being attached, and its four TextViews
            // are found once and stored as the view's tag. A recycled row gets them back from the
            // tag instead of searching again.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.calendar_audit_list_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.type = (TextView)convertView.findViewById(R.id.item_type);
                holder.dateOrPeriod = (TextView)convertView.findViewById(R.id.item_date_or_period);
                holder.creator = (TextView)convertView.findViewById(R.id.item_creator);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            final SchoolCalendar mCalendar = list.get(position);


            return convertView;
        }

        /**
         * Holds a row's four TextViews from calendar_audit_list_item so a recycled row needs no
         * findViewById.
         */
        class ViewHolder{
            public TextView title;
            public TextView type;
            public TextView dateOrPeriod;
            public TextView creator;
        }
    }
}
