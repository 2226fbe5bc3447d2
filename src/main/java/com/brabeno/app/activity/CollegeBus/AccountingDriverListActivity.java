/*
 * Shows one driver's accounting details for a date range in two tabs: expenditure records on tab 0
 * and income (trip) records on tab 1. onCreate reads the driver record and the dates from the
 * intent, and initViews builds the tabs and two pull-to-refresh lists. Each list is bound to its
 * own adapter over outpayList or incomeList. onResume and every tab switch call getData, which
 * fetches page 1 and replaces the current tab's list. A pull-up goes to onLoadMore, which advances
 * curPage and calls getMoreData to append the next page. Both requests use one endpoint with type
 * set to the tab index, and each successful reply rewrites both tab labels with the pay and income
 * totals.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarDriverAccount;
import com.brabeno.app.activity.CollegeBus.model.DriverAccountInfoVo;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list listener so that pull gestures on either list reach onRefresh and
 * onLoadMore, which act only on the tab stored in the tab field.
 */
public class AccountingDriverListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private TextView subTitle;
    private TextView tabButton1;//支出
    private TextView tabButton2;//收入
    private AccountingListAdapter adapter1;
    private AccountingIncomeListAdapter adapter2;
    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;
    /**
     * Bound to adapter1 and never reassigned: the requests clear it or add to it in place, then
     * notify the adapter, so the adapter always sees the current contents.
     */
    private List<DriverAccountInfoVo> outpayList = new ArrayList<DriverAccountInfoVo>();
    private List<DrivingRecord> incomeList = new ArrayList<DrivingRecord>();
    /**
     * Comes from the intent extra "item"; when it is null the activity finishes before initViews,
     * and the requests rely on it for the userId parameter.
     */
    private CarDriverAccount cda = null;
    /**
     * Both dates come from the intent extras "start" and "end" and are sent unchanged as the
     * startDate and endDate query parameters on every request.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Holds 0 for expenditure or 1 for income; the same value is sent as the "type" parameter and
     * used as the index into curPage and totalPage.
     */
    private int tab = 0;
    /**
     * Both arrays are indexed by tab, so each tab pages on its own. totalPage is overwritten by
     * the "totalPage" field of each successful reply.
     */
    private int[] curPage = new int[2];
    private int[] totalPage = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_accounting_driver_list);
        cda = (CarDriverAccount) getIntent().getSerializableExtra("item");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        // Views are built only when the driver record arrived; otherwise a toast reports the bad
        // parameter and the screen closes.
        if (cda != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return to the foreground, so the current tab
        // always restarts at page 1 and drops any pages loaded earlier.
        getData(tab);
    }

    /**
     * 初始化各控件
     **/
    private void initViews() {
        subTitle = (TextView) this.findViewById(R.id.sub_title);
        subTitle.setText(cda.getName());
        // Both tabs start at page 1 of 1, so onLoadMore refuses to fetch until a reply reports a
        // larger totalPage.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }
        // Each tab indicator is inflated from the same layout, which holds a label TextView and a
        // TextView used as the underline.
        RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);

        tabButton1 = (TextView) view1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) view1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("支出");

        RelativeLayout view2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);

        tabButton2 = (TextView) view2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) view2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("收入");

        // Only the second tab is styled here as unselected, with translucent text and a
        // transparent underline; the first tab keeps the layout's own look as the selected one.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        TabHost tabhost = (TabHost) findViewById(R.id.tabhost);
        tabhost.setup();
        tabhost.addTab((tabhost.newTabSpec("tab1").setIndicator(view1).setContent(R.id.linear1)));
        tabhost.addTab((tabhost.newTabSpec("tab2").setIndicator(view2).setContent(R.id.linear2)));
        // The ids "tab1" and "tab2" checked here must match the newTabSpec tags above. The handler
        // records the new tab, swaps the selected and unselected styles and loads that tab's first
        // page.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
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
                getData(tab);
            }
        });
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Both lists allow pull-down refresh and pull-up load-more and share this activity as
        // their listener.
        listView1.setPullLoadEnable(true);
        listView2.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);

        // Each adapter gets the activity's own list object, so later clear and addAll calls
        // followed by notifyDataSetChanged redraw the rows.
        adapter1 = new AccountingListAdapter(context, outpayList);
        listView1.setAdapter(adapter1);

        adapter2 = new AccountingIncomeListAdapter(context, incomeList);
        listView2.setAdapter(adapter2);
    }

    /**
     * 查询收支明细第一页
     **/
    private void getData(final int tab) {
        // The tab parameter shadows the field and is captured by the callback, so a reply is
        // always applied to the tab it was requested for, even after the user switches tabs. With
        // no network, only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
            RequestParams params = HttpTools.getRequestParams();

            // The query carries the token, the tab as type, the driver's userId, the date range
            // and the page number.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("type", tab + "");
            params.addQueryStringParameter("userId", cda.getUserId());
            params.addQueryStringParameter("startDate", startDate);
            params.addQueryStringParameter("endDate", endDate);
            // The tab's page counter is reset to 1 before the request, so the next load-more asks
            // for page 2.
            if (tab == 0) {
                curPage[0] = 1;
                params.addQueryStringParameter("curPage", "1");
            } else if (tab == 1) {
                curPage[1] = 1;
                params.addQueryStringParameter("curPage", "1");
            }
            httpUtils.send(method, Config.CAR_GET_DRIVER_ACCOUNTING_DETAIL_BY_USERID, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            // On a transport failure the spinner is hidden and a toast is shown;
                            // the lists and labels keep their previous content.
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject job = new JSONObject(result);
                                // A "code" of 200 marks success. Any other code is shown to the
                                // user together with the reply's "message".
                                if (job.optInt("code") == 200) {
                                    stopProcess();
                                    JSONObject json = job.getJSONObject("body");
                                    double totalFee = json.optDouble("pay");
                                    // The pattern gives at least one integer digit, exactly two
                                    // decimals and no grouping: pay 1234.5 becomes "1234.50" and
                                    // 0.5 becomes "0.50".
                                    DecimalFormat df = new DecimalFormat("######0.00");

                                    // Both labels are rewritten from every reply whatever the tab,
                                    // with the label name and the amount on two lines.
                                    tabButton1.setText("支出" + "\n" + df.format(totalFee));
                                    double totalFee2 = json.optDouble("income");
                                    tabButton2.setText("收入" + "\n" + df.format(totalFee2));
                                    if (tab == 0) {
                                        // optInt yields 0 when the field is absent, and onLoadMore
                                        // then treats this tab as having no further pages.
                                        totalPage[0] = json.optInt("totalPage");
                                        JSONArray list = json.getJSONArray("list");

                                        List<DriverAccountInfoVo> arrayAccounting = JSONBuilder
                                                .getBuilder()
                                                .jsonToObjects(
                                                        list.toString(),
                                                        DriverAccountInfoVo.class);
                                        // The list is cleared before the new page is added, so a
                                        // refresh replaces the rows. A null or empty parse result
                                        // leaves the list empty.
                                        outpayList.clear();
                                        if (arrayAccounting != null
                                                && arrayAccounting.size() > 0) {
                                            outpayList.addAll(arrayAccounting);
                                        }
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        totalPage[1] = json.optInt("totalPage");
                                        JSONArray list = json.getJSONArray("list");
                                        List<DrivingRecord> arrayAccounting = JSONBuilder.getBuilder().jsonToObjects(
                                                list.toString(),
                                                DrivingRecord.class);
                                        incomeList.clear();
                                        if (arrayAccounting != null
                                                && arrayAccounting.size() > 0) {
                                            incomeList.addAll(arrayAccounting);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    }

                                } else {
                                    stopProcess();
                                    showCustomToast(job.optInt("code") + " "
                                            + job.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }

                        }
                    }

            );
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Expects onLoadMore to have advanced curPage[tab] and to have checked the network. page
     * records the requested number so the callbacks can tell whether the counter changed
     * meanwhile.
     */
    private void getMoreData(final int tab) {
        final int page = curPage[tab];
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", tab + "");
        params.addQueryStringParameter("userId", cda.getUserId());
        params.addQueryStringParameter("startDate", startDate);
        params.addQueryStringParameter("endDate", endDate);
        // Both branches send the same value, the already advanced page number for this tab.
        if (tab == 0) {
            params.addQueryStringParameter("curPage", curPage[tab] + "");
        } else if (tab == 1) {
            params.addQueryStringParameter("curPage", curPage[tab] + "");
        }
        httpUtils.send(method, Config.CAR_GET_DRIVER_ACCOUNTING_DETAIL_BY_USERID, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        stopProcess();
                        // The counter is rolled back only if it still equals the requested page,
                        // so the next pull asks for the same page again: page 3 failing leaves
                        // curPage at 2, and the next pull goes back to 3. A reset to 1 by getData
                        // in the meantime is left alone.
                        if (curPage[tab] == page) curPage[tab] = page - 1;
                        showCustomToast("获取数据失败,稍后请重试");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject job = new JSONObject(result);
                            if (job.optInt("code") == 200) {
                                stopProcess();
                                JSONObject json = job.getJSONObject("body");
                                double totalFee = json.optDouble("pay");
                                DecimalFormat df = new DecimalFormat("######0.00");

                                // As in getData, each page reply also refreshes both tab totals.
                                tabButton1.setText("支出" + "\n" + df.format(totalFee));
                                double totalFee2 = json.optDouble("income");
                                tabButton2.setText("收入" + "\n" + df.format(totalFee2));
                                if (tab == 0) {
                                    totalPage[0] = json.optInt("totalPage");
                                    JSONArray list = json.getJSONArray("list");

                                    List<DriverAccountInfoVo> arrayAccounting = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(
                                                    list.toString(),
                                                    DriverAccountInfoVo.class);

                                    // Unlike getData, nothing is cleared, so each page is appended
                                    // below the earlier ones in the order the server returns them.
                                    if (arrayAccounting != null
                                            && arrayAccounting.size() > 0) {
                                        outpayList.addAll(arrayAccounting);
                                    }
                                    adapter1.notifyDataSetChanged();
                                } else if (tab == 1) {
                                    totalPage[1] = json.optInt("totalPage");
                                    JSONArray list = json.getJSONArray("list");
                                    List<DrivingRecord> arrayAccounting = JSONBuilder.getBuilder().jsonToObjects(
                                            list.toString(),
                                            DrivingRecord.class);

                                    if (arrayAccounting != null
                                            && arrayAccounting.size() > 0) {
                                        incomeList.addAll(arrayAccounting);
                                    }
                                    adapter2.notifyDataSetChanged();
                                }

                            } else {
                                stopProcess();
                                // A non-200 reply rolls the page counter back under the same
                                // condition as a transport failure.
                                if (curPage[tab] == page) curPage[tab] = page - 1;
                                showCustomToast(job.optInt("code") + " "
                                        + job.optString("message"));
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            // A parse error rolls the page counter back in the same way, and no
                            // toast is shown.
                            if (curPage[tab] == page) curPage[tab] = page - 1;
                            e.printStackTrace();
                        }

                    }
                }

        );
    }

    @Override
    public void onRefresh() {
        // Stamps the refresh time only on the current tab's list, then reloads its first page
        // through getData.
        if (NetworkState.hasInternet(this)) {
            if (tab == 0) {
                String date = (new SimpleDateFormat("MM-dd HH:mm:ss")).format(new Date());
                listView1.setRefreshTime(date);
            } else if (tab == 1) {
                String date = (new SimpleDateFormat("MM-dd HH:mm:ss")).format(new Date());
                listView2.setRefreshTime(date);
            }
            getData(tab);
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both headers are closed at once rather than in the callbacks, so the spinner from
        // showProcess is what marks the request still running.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {

        if (NetworkState.hasInternet(this)) {
            // The counter is advanced before the request: with curPage 1 and totalPage 3 it
            // becomes 2 and page 2 is fetched, while at 3 of 3 only the no-more-data toast
            // appears.
            if (curPage[tab] < totalPage[tab]) {
                curPage[tab]++;
                if (tab == 0) {
                    // More pages are asked for only when the current list already holds rows.
                    if (outpayList != null && outpayList.size() > 0) {
                        getMoreData(tab);
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else if (tab == 1) {
                    if (incomeList != null && incomeList.size() > 0) {
                        getMoreData(tab);
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                }
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footers of both lists are closed as soon as the request is issued, whatever the tab.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * 支出列表适配类
     **/
    class AccountingListAdapter extends BaseAdapter {

        /**
         * Built once from the constructor's context and reused to inflate every row.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<DriverAccountInfoVo> list;

        /**
         * Stores the caller's list reference, so rows reflect whatever the activity has put in
         * outpayList when notifyDataSetChanged runs.
         */
        public AccountingListAdapter(Context context, List<DriverAccountInfoVo> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets its TextViews looked up once and cached in its tag, while a
            // recycled row reads them back from its tag. The holder created first is dropped in
            // that second case.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_accounting_detail_driver_list_item, parent, false);
                holder.datetime = (TextView) convertView.findViewById(R.id.date_time);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DriverAccountInfoVo account = list.get(position);
            holder.datetime.setText(account.getCreateTime());
            // The amount is shown in red after a grey label, formatted to two decimals with a yuan
            // sign: a pay of 88 shows as "¥88.00".
            DecimalFormat df = new DecimalFormat("######0.00");
            holder.money.setText(Html.fromHtml("<font color=#333333 >支出: </font>" + "<font color=#ff0000 >¥" + df.format(account.getPay()) + "" + "</font>"));
            // Record types 0, 1 and 2 append the labels for refuelling, maintenance and insurance
            // after the car number. Any other type leaves the remark text unchanged.
            if (account.getType() == 0) {
                holder.remark.setText(Html.fromHtml("<font color=#333333 >" +
                        account.getCarNo() + "    加油    " +
                        "</font>"));
            } else if (account.getType() == 1) {
                holder.remark.setText(Html.fromHtml("<font color=#333333 >" +
                        account.getCarNo() + "    保养    " +
                        "</font>"));
            } else if (account.getType() == 2) {
                holder.remark.setText(Html.fromHtml("<font color=#333333 >" +
                        account.getCarNo() + "    保险    " +
                        "</font>"));
            }

            return convertView;
        }

        /**
         * Caches the three row TextViews so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolder {

            public TextView datetime;
            public TextView money;
            public TextView remark;
        }

    }

    /**
     * 收入列表适配类
     **/
    class AccountingIncomeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public AccountingIncomeListAdapter(Context context, List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Follows the same recycling pattern as the expenditure adapter and also caches the
            // seat-count view.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_accounting_detail_driver_list_item, parent, false);
                holder.datetime = (TextView) convertView.findViewById(R.id.date_time);
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.seatCnt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord account = list.get(position);
            holder.datetime.setText(account.getCreateTime());
            DecimalFormat df = new DecimalFormat("######0.00");
            // The income amount is shown in green using the same two-decimal pattern as the
            // expenditure rows.
            holder.money.setText(Html.fromHtml("<font color=#333333 >收入: </font>" + "<font color=#33d359 >¥" + df.format(account.getIncome()) + "" + "</font>"));
            // The remark shows the trip's route as the start station, an arrow and the end
            // station.
            holder.remark.setText(Html.fromHtml("<font color=#333333 >" +
                    account.getStartStation() + "-->" + account.getEndStation() +
                    "</font>"));
            // Visibility is set to VISIBLE on every bind, since the expenditure adapter inflates
            // the same row layout and never touches this view. It then shows the booked seat
            // count.
            holder.seatCnt.setVisibility(View.VISIBLE);
            holder.seatCnt.setText(Html.fromHtml("<font color=#333333 >" +
                    "订座:" + account.getAlreadyBookCount() +
                    "</font>"));
            return convertView;
        }

        /**
         * Mirrors the expenditure holder with one more view for the seat count.
         */
        class ViewHolder {

            public TextView datetime;
            public TextView money;
            public TextView remark;
            public TextView seatCnt;
        }

    }

}
