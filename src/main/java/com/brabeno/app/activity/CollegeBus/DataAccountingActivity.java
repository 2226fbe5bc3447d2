/*
 * Shows vehicle and driver accounting figures for a college bus service over a chosen date range,
 * in two tabs that share one fetch routine. currentTab (1 or 2) decides which endpoint getData
 * calls and which pair of date fields it sends. The reply is copied into that tab's backing list,
 * which its adapter reads directly, so the lists are cleared and refilled in place rather than
 * replaced. Fetches start from onResume, the tab buttons, pull-to-refresh and any text change in
 * the four date fields. Tapping a row other than the summary row opens a detail screen with that
 * row and the tab's dates.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeBus.model.CarDriverAccount;
import com.brabeno.app.activity.CollegeBus.model.CarDrivingRecordAccount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataAccountingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;

    /**
     * Selected tab: 1 for the vehicle list, 2 for the driver list. getData reads it when it builds
     * a request, so it must be set before getData is called.
     */
    private int currentTab = 1;

    /**
     * Each list is handed to its adapter once in initViews and is only mutated afterwards, never
     * reassigned. A new list object would leave the adapter showing the old one.
     */
    private List<CarDrivingRecordAccount> busAccountList = new ArrayList<>();
    private BusAccountingListAdapter adapter1;
    private List<CarDriverAccount> driverAccountList = new ArrayList<>();
    private DriverAccountingListAdapter adapter2;


    @Bind(R.id.tv_start_time1)
    TextView tvStartTime1;
    @Bind(R.id.tv_end_time1)
    TextView tvEndTime1;
    @Bind(R.id.tv_start_time2)
    TextView tvStartTime2;
    @Bind(R.id.tv_end_time2)
    TextView tvEndTime2;

    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;

    @Bind(R.id.btn_bus)
    TextView btnBus;
    @Bind(R.id.btn_driver)
    TextView btnDriver;

    /**
     * Only sets up views. The first fetch comes from onResume, which also refetches each time the
     * screen returns to the foreground, for example after a detail screen is closed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_accounting);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Must run before any getData call, because it binds the fields getData reads and creates the
     * adapters its callback notifies.
     */
    private void initViews(){
        ButterKnife.bind(this);

        // Pull-to-refresh is on and the load-more footer is hidden, since onRefresh refetches and
        // onLoadMore only closes the footer.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadNotShow();
        listView1.setXListViewListener(this);

        adapter1 = new BusAccountingListAdapter(context, busAccountList);
        listView1.setAdapter(adapter1);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarDrivingRecordAccount item = (CarDrivingRecordAccount) parent.getItemAtPosition(position);
                // The summary row has no detail page
                if(item.getCarNum().equals("合计")){
                    return;
                }
                // The detail screen gets the start and end strings currently in this tab's fields,
                // which match the list's request as long as the fields have not changed since.
                Intent intent = new Intent(context, AccountingBusListActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("start", tvStartTime1.getText().toString());
                intent.putExtra("end", tvEndTime1.getText().toString());
                startActivity(intent);
            }
        });

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadNotShow();
        listView2.setXListViewListener(this);

        adapter2 = new DriverAccountingListAdapter(context, driverAccountList);
        listView2.setAdapter(adapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarDriverAccount item = (CarDriverAccount) parent.getItemAtPosition(position);
                // The summary row has no detail page
                if(item.getName().equals("合计")){
                    return;
                }
                // Same as the vehicle tab, with the driver row and tab 2's dates.
                Intent intent = new Intent(context, AccountingDriverListActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("start", tvStartTime2.getText().toString());
                intent.putExtra("end", tvEndTime2.getText().toString());
                startActivity(intent);
            }
        });

        // One watcher serves all four date fields. Any text change triggers getData, which fetches
        // for currentTab regardless of which tab's field changed.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        };

        // End dates default to the string from TimeUtils.getDateString. Each start date is derived
        // from its end date through getPlusDateTime with offsets 0, -1, 0. These strings go
        // unchanged into the startDate and endDate query parameters.
        tvEndTime1.setText(TimeUtils.getDateString());
        tvEndTime2.setText(TimeUtils.getDateString());

        tvStartTime1.setText(getPlusDateTime(tvEndTime1.getText().toString(), 0, -1, 0));
        tvStartTime2.setText(getPlusDateTime(tvEndTime2.getText().toString(), 0, -1, 0));

        // Watchers are attached only after the defaults are set, so the four setText calls above
        // do not fire four fetches; onResume does the first one.
        tvStartTime1.addTextChangedListener(tw);
        tvEndTime1.addTextChangedListener(tw);
        tvStartTime2.addTextChangedListener(tw);
        tvEndTime2.addTextChangedListener(tw);
    }

    /**
     * Sends one GET for the current tab and, on a code 200 reply, replaces that tab's list with
     * the body array. Without a network it only shows a toast and leaves both lists as they are.
     * stopProcess is called in the success, error-code, JSON-error and failure branches, so the
     * progress shown here is hidden in each of them.
     */
    private void getData() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry 0 keeps the shared HttpUtils from answering with a cached response, so
        // repeated fetches for the same dates reach the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // collegeId is read from a static field of CollegeBusIndexActivity; the value sent is
        // whatever that field holds when the request is built.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        String url = "";
        // The tab is captured at send time so the reply fills the list it was requested for, even
        // if the user switches tabs before it arrives. The log line below prints currentTab, which
        // may differ by then.
        final int tab = currentTab;
        // Only tabs 1 and 2 set a URL and date parameters.
        if(currentTab == 1) {
            url = Config.CAR_GET_CAR_ACCOUNTING_BY_DATE;
            params.addQueryStringParameter("startDate", tvStartTime1.getText().toString());
            params.addQueryStringParameter("endDate", tvEndTime1.getText().toString());
        }else if(currentTab == 2){
            url = Config.CAR_GET_DRIVER_ACCOUNTING_BY_DATE;
            params.addQueryStringParameter("startDate", tvStartTime2.getText().toString());
            params.addQueryStringParameter("endDate", tvEndTime2.getText().toString());
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get accounting list:" + currentTab +" " + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Any code other than 200 is shown as a toast of code and message, so code 500
                    // with message "error" appears as "500 error". The current list stays
                    // unchanged.
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                        if(tab == 1) {
                            // A missing or non-array body throws JSONException, which is handled
                            // below without touching the list.
                            JSONArray array = obj.getJSONArray("body");
                            List<CarDrivingRecordAccount> l = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarDrivingRecordAccount.class);
                            // The list is cleared even when the parsed result is null or empty, so
                            // an empty reply empties the list instead of leaving the previous
                            // range's rows.
                            busAccountList.clear();
                            if (l != null && l.size() > 0) {
                                busAccountList.addAll(l);
                            }
                            adapter1.notifyDataSetChanged();
                        }else if(tab == 2){
                            JSONArray array = obj.getJSONArray("body");
                            List<CarDriverAccount> l = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CarDriverAccount.class);
                            driverAccountList.clear();
                            if (l != null && l.size() > 0) {
                                driverAccountList.addAll(l);
                            }
                            adapter2.notifyDataSetChanged();
                        }

                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure leaves the list showing its previous data.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Only the current tab's list gets a new refresh-time label, written as month-day followed by
     * 24-hour time. Both lists' pull headers are closed at once, before the request finishes,
     * while the progress shown by getData covers the wait.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if(currentTab == 1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if(currentTab == 2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    /**
     * Load-more is hidden in initViews, so this only closes the footer on both lists if a list
     * calls it anyway.
     */
    @Override
    public void onLoadMore() {
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Renders the vehicle tab straight from the activity's busAccountList. It keeps that
     * reference, so it reflects clear and addAll once notifyDataSetChanged is called.
     */
    class BusAccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        private List<CarDrivingRecordAccount> list;
        public BusAccountingListAdapter(Context context, List<CarDrivingRecordAccount> list) {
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
            // Every row reports id 0, and no code here relies on item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call, but it is filled only when a row is inflated.
            // For a recycled row it is replaced by the holder stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_account_list_item, parent, false);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.tv_seat_count);
                holder.income = (TextView) convertView.findViewById(R.id.tv_income);
                holder.outpay = (TextView) convertView.findViewById(R.id.tv_outpay);
                holder.profit = (TextView) convertView.findViewById(R.id.tv_profit);
                holder.perHundred = (TextView) convertView.findViewById(R.id.tv_perHundred);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarDrivingRecordAccount record = list.get(position);
            holder.carNum.setText(record.getCarNum());
            // Concatenating with an empty string turns the seat count into a String. An int
            // argument would be taken by setText as a string resource id.
            holder.seatCnt.setText(record.getSeatNum() + "");
            // The money and consumption columns use the formatter the record itself supplies
            // through getDf.
            holder.income.setText(record.getDf().format(record.getIncome()));
            holder.outpay.setText(record.getDf().format(record.getExpend()));
            holder.profit.setText(record.getDf().format(record.getProfit()));
            holder.perHundred.setText(record.getDf().format(record.getOilWear()));
            // Row 0 is drawn red and all other rows dark grey. Both branches are needed because
            // views are recycled: without the else, a view that once showed row 0 would stay red
            // when reused for another row.
            if(position == 0){
                holder.carNum.setTextColor(Color.parseColor("#ff0000"));
                holder.seatCnt.setTextColor(Color.parseColor("#ff0000"));
                holder.income.setTextColor(Color.parseColor("#ff0000"));
                holder.outpay.setTextColor(Color.parseColor("#ff0000"));
                holder.profit.setTextColor(Color.parseColor("#ff0000"));
                holder.perHundred.setTextColor(Color.parseColor("#ff0000"));
            }else{
                holder.carNum.setTextColor(Color.parseColor("#333333"));
                holder.seatCnt.setTextColor(Color.parseColor("#333333"));
                holder.income.setTextColor(Color.parseColor("#333333"));
                holder.outpay.setTextColor(Color.parseColor("#333333"));
                holder.profit.setTextColor(Color.parseColor("#333333"));
                holder.perHundred.setTextColor(Color.parseColor("#333333"));
            }


            return convertView;
        }
        class ViewHolder{
            public TextView carNum;
            public TextView seatCnt;
            public TextView income;
            public TextView outpay;
            public TextView profit;
            public TextView perHundred;
        }
    }
    /**
     * Same structure as the vehicle adapter, but over driverAccountList, with trip, passenger and
     * seat-rate columns and its own number format.
     */
    class DriverAccountingListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        private List<CarDriverAccount> list;
        public DriverAccountingListAdapter(Context context, List<CarDriverAccount> list) {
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
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.driver_account_list_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.outCnt = (TextView) convertView.findViewById(R.id.tv_out_count);
                holder.passengerCnt = (TextView) convertView.findViewById(R.id.tv_passenger_count);
                holder.seatRate = (TextView) convertView.findViewById(R.id.tv_seat_rate);
                holder.income = (TextView) convertView.findViewById(R.id.tv_income);
                holder.outpay = (TextView) convertView.findViewById(R.id.tv_outpay);
                holder.profit = (TextView) convertView.findViewById(R.id.tv_profit);
                holder.perHundred = (TextView) convertView.findViewById(R.id.tv_perHundred);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarDriverAccount record = list.get(position);
            holder.name.setText(record.getName());
            holder.outCnt.setText(record.getOutCount() + "");
            holder.passengerCnt.setText(record.getCustomerCount() + "");
            // The seat rate is scaled to a percentage with two decimals, so 0.8532 becomes 85.32
            // and is shown as "85.32%". The pattern has no grouping and always prints two
            // decimals, so 1234.5 in the other columns appears as "1234.50".
            holder.seatRate.setText(new DecimalFormat("######0.00").format(record.getSeatRate() * 100.0) + "%");
            holder.income.setText(new DecimalFormat("######0.00").format(record.getIncome()));
            holder.outpay.setText(new DecimalFormat("######0.00").format(record.getExpend()));
            holder.profit.setText(new DecimalFormat("######0.00").format(record.getProfit()));
            holder.perHundred.setText(new DecimalFormat("######0.00").format(record.getOilWear()));
            if(position == 0){
                holder.name.setTextColor(Color.parseColor("#ff0000"));
                holder.outCnt.setTextColor(Color.parseColor("#ff0000"));
                holder.passengerCnt.setTextColor(Color.parseColor("#ff0000"));
                holder.seatRate.setTextColor(Color.parseColor("#ff0000"));
                holder.income.setTextColor(Color.parseColor("#ff0000"));
                holder.outpay.setTextColor(Color.parseColor("#ff0000"));
                holder.profit.setTextColor(Color.parseColor("#ff0000"));
                holder.perHundred.setTextColor(Color.parseColor("#ff0000"));
            }else{
                holder.name.setTextColor(Color.parseColor("#333333"));
                holder.outCnt.setTextColor(Color.parseColor("#333333"));
                holder.passengerCnt.setTextColor(Color.parseColor("#333333"));
                holder.seatRate.setTextColor(Color.parseColor("#333333"));
                holder.income.setTextColor(Color.parseColor("#333333"));
                holder.outpay.setTextColor(Color.parseColor("#333333"));
                holder.profit.setTextColor(Color.parseColor("#333333"));
                holder.perHundred.setTextColor(Color.parseColor("#333333"));
            }

            return convertView;
        }
        class ViewHolder{
            public TextView name;
            public TextView outCnt;
            public TextView passengerCnt;
            public TextView seatRate;
            public TextView income;
            public TextView outpay;
            public TextView profit;
            public TextView perHundred;
        }
    }

    /**
     * Date fields only open a picker: end fields use showDateSelecterBeforeNow and start fields
     * use showDateSelecterNormal. No fetch starts here; a new request comes from the shared text
     * watcher once the field's text changes.
     */
    @OnClick({R.id.btn_bus, R.id.btn_driver, R.id.tv_start_time1, R.id.tv_end_time1, R.id.tv_start_time2, R.id.tv_end_time2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_end_time1:
                showDateSelecterBeforeNow(tvEndTime1);
                break;
            case R.id.tv_end_time2:
                showDateSelecterBeforeNow(tvEndTime2);
                break;
            case  R.id.tv_start_time1:
                showDateSelecterNormal(tvStartTime1);
                break;
            case  R.id.tv_start_time2:
                showDateSelecterNormal(tvStartTime2);
                break;
            case R.id.btn_bus:
                // currentTab is set before getData so the request goes to the matching endpoint
                // with that tab's dates. The selected button turns white, the other dark grey, and
                // only its layout is visible. The fetch runs even when the tab was already
                // selected.
                currentTab = 1;
                btnBus.setTextColor(Color.parseColor("#ffffff"));
                btnDriver.setTextColor(Color.parseColor("#333333"));
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                getData();
                break;
            case R.id.btn_driver:
                currentTab = 2;
                btnBus.setTextColor(Color.parseColor("#333333"));
                btnDriver.setTextColor(Color.parseColor("#ffffff"));
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                getData();
                break;
        }
    }
}
