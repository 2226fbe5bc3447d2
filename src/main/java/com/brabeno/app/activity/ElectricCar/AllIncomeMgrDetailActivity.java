/*
 * Shows the income records of one car or one driver over an optional date range, with a record
 * count and a total above a pull-to-refresh, paged list. onCreate reads the car or driver and the
 * dates from the intent, initViews binds the views and picks the mode, and getData fetches one
 * page from the car or driver endpoint. Each reply updates the summary and merges its page into
 * incomeList, which the inner adapter shares by reference and renders. onRefresh restarts at page
 * one and onLoadMore moves pageNum forward up to totalPage, and both fetch through getData.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.ElectricCar.model.BatteryCarDriverIncome;
import com.brabeno.app.activity.ElectricCar.model.BatteryDriverIncomeList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list listener, so pull gestures on listView call onRefresh and onLoadMore.
 */
public class AllIncomeMgrDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView subTitle;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.tv_pay_cnt)
    TextView tvPayCnt;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.listview)
    XSwipeMenuListView listView;


    /**
     * Each of these strings is replaced in onCreate by the intent extra of the same name, and a
     * missing extra leaves it null.
     */
    private String startTime = "";
    private String endTime = "";
    private String carId = "";
    private String carNum = "";
    private String driverId = "";
    private String driverName = "";

    private IncomeListAdapter adapter;
    private List<BatteryDriverIncomeList> incomeList = new ArrayList<>();
    /**
     * pageNum is the page last requested and starts at one. totalPage comes from each reply and
     * caps onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    /**
     * Summary values from the latest successful reply, shown in tvPayCnt and tvTotalIncome.
     */
    private int incomeCount = 0;
    private double totalIncome = 0.00;
    private int type = 1; //1:车辆收益，2：司机收益

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_income_mgr_detail);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        carId = getIntent().getStringExtra("carId");
        carNum = getIntent().getStringExtra("carNum");
        driverId = getIntent().getStringExtra("driverId");
        driverName = getIntent().getStringExtra("driverName");
        // At least one of carId or driverId is required. Without both, the screen closes before
        // any view is bound or any request is sent.
        if(TextUtils.isEmpty(carId) && TextUtils.isEmpty(driverId)){
            showCustomToast("参数传递错误");
            this.finish();
        }else {
            initViews();
            getData();
        }
    }

    private void initViews(){
        // Binding must come first, because subTitle and listView are used right below.
        ButterKnife.bind(this);
        // carId takes precedence when both ids are given, so type is 2 only when driverId alone is
        // set.
        if(!TextUtils.isEmpty(carId)){
            subTitle.setText(carNum);
            type = 1;
        }else if(!TextUtils.isEmpty(driverId)){
            subTitle.setText(driverName);
            type = 2;
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter keeps the same list object as incomeList, so getData changes the list in
        // place and only has to notify the adapter.
        adapter = new IncomeListAdapter(context, incomeList);
        listView.setAdapter(adapter);
    }

    private void getData(){
        // Without a connection no request is made, and pageNum is left unchanged.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // curPage carries pageNum, so callers set the page before calling getData.
            params.addQueryStringParameter("curPage", ""+pageNum);
            // Empty or missing dates are left out of the query.
            if(!TextUtils.isEmpty(startTime)){
                params.addQueryStringParameter("startDate", startTime);
            }
            if(!TextUtils.isEmpty(endTime)){
                params.addQueryStringParameter("endDate", endTime);
            }
            String url = "";
            // type selects both the endpoint and the id parameter that goes with it.
            if(type == 1){
                url = Config.ELE_CAR_INCOME_LIST_BY_CARID;
                params.addQueryStringParameter("carId",carId);
            }else if(type == 2){
                url = Config.ELE_CAR_INCOME_LIST_BY_DRIVERID;
                params.addQueryStringParameter("driverId",driverId);
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String jsonStr = responseInfo.result.toString();
                    try {
                        JSONObject resultObj = new JSONObject(jsonStr);
                        // Only code 200 counts as success. Any other code is shown to the user
                        // together with the reply's message.
                        if(resultObj.optInt("code") == 200){
                            JSONObject bodyObj = resultObj.getJSONObject("body");
                            JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                            BatteryCarDriverIncome driverIncome = jsonBuilder.jsonToObject(bodyObj.toString(), BatteryCarDriverIncome.class);
                            if(driverIncome != null){
                                totalPage = driverIncome.getTotalPage();
                                incomeCount = driverIncome.getIncomeCount();
                                totalIncome = driverIncome.getTotalIncome();
                                tvPayCnt.setText(""+incomeCount);
                                // The total is rounded half-up to two places, so a total of 7.5
                                // shows as 7.50.
                                tvTotalIncome.setText("" + new BigDecimal(totalIncome).setScale(2, BigDecimal.ROUND_HALF_UP));

                                List<BatteryDriverIncomeList> batteryDriverIncomeList = driverIncome.getBatteryDriverIncomeList();
                                stopProcess();
                                // Page one replaces the list, as after a refresh. Later pages are
                                // appended, so rows accumulate in page order.
                                if(pageNum == 1 ){
                                    incomeList.clear();
                                }
                                if(batteryDriverIncomeList != null && batteryDriverIncomeList.size() > 0){
                                    incomeList.addAll(batteryDriverIncomeList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                stopProcess();
                            }
                        } else {
                            stopProcess();
                            // A failed later page moves pageNum back, so the next load-more asks
                            // for the same page again. Page one stays at one.
                            if(pageNum>1) pageNum--;
                            showCustomToast(resultObj.optInt("code") + " " + resultObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Dismisses the progress shown at the start, then applies the same page
                    // rollback as a non-200 reply.
                    stopProcess();
                    if(pageNum>1) pageNum--;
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
            pageNum = 1;
            // Stamps the list header with the current time as month-day and hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The refresh indicator is stopped in every branch, right after the request is started
        // rather than when its reply arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Pages are requested only up to totalPage. With pageNum 2 and totalPage 3, page 3 is
            // fetched; at 3 of 3, a no-more-data toast shows instead.
            if(pageNum<totalPage){
                pageNum++;
                getData();
            }else{
                showCustomToast( "没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Renders the shared income list. It reads the list on every call, so it reflects changes once
     * notified.
     */
    class IncomeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<BatteryDriverIncomeList> list;

        private Context context;

        public IncomeListAdapter(Context context, List<BatteryDriverIncomeList> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            return this.list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new holder is filled only for a newly inflated row. A recycled row reuses the
            // holder stored in its tag, which replaces the one just created.
            AllIncomeMgrDetailActivity.IncomeListAdapter.ViewHolder holder = new AllIncomeMgrDetailActivity.IncomeListAdapter.ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.ele_car_all_income_detail_list_item, viewGroup, false);

                holder.num = (TextView) view.findViewById(R.id.item_num);
                holder.time = (TextView) view.findViewById(R.id.item_time);
                holder.carnum = (TextView) view.findViewById(R.id.item_carnum);
                holder.income = (TextView) view.findViewById(R.id.item_income);
                holder.seatcnt = (TextView) view.findViewById(R.id.item_seatcnt);
                holder.driver = (TextView) view.findViewById(R.id.item_driver);

                view.setTag(holder);
            } else {
                holder = (AllIncomeMgrDetailActivity.IncomeListAdapter.ViewHolder) view.getTag();
            }

            BatteryDriverIncomeList driverIncome = list.get(i);
            // The number shown is the row's one-based position in the loaded list, not a value
            // from the record, so rows from later pages keep counting on.
            holder.num.setText(""+(i+1));
            holder.time.setText(driverIncome.getPayTime());
            holder.carnum.setText(driverIncome.getCarNum());
            holder.income.setText("收入: ¥" + driverIncome.getIncome()+"");
            holder.seatcnt.setText("购票:" + driverIncome.getSeatCount() + "张");
            // A null or empty phone shows nothing after the driver name.
            holder.driver.setText("司机:" + driverIncome.getDriverName() + "  " + (TextUtils.isEmpty(driverIncome.getPhone())?"":driverIncome.getPhone()));

            return view;
        }


        class ViewHolder {
            public TextView num;
            public TextView time;
            public TextView carnum;
            public TextView driver;
            public TextView income;
            public TextView seatcnt;
        }
    }
}
