/*
 * Shows a driver's income records as a paged list with a count and total summary, filtered by
 * optional start and end dates. onCreate binds the views, installs a watcher on both date fields
 * and fetches page 1. getData sends the page number and dates as a GET query and refreshes the
 * summary from each response. It then clears the shared incomeList on page 1 or appends to it for
 * later pages, and the adapter reads that same list. Pull-to-refresh resets pageNum to 1, and
 * load-more advances it while it is below totalPage. A failed request rolls pageNum back one page.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

public class MyIncomeRecordListActivity extends NormalActivity
                                        implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rb_year)
    RadioButton rbYear;
    @Bind(R.id.rb_month)
    RadioButton rbMonth;
    @Bind(R.id.rb_today)
    RadioButton rbToday;
    @Bind(R.id.tv_pay_cnt)
    TextView tvPayCnt;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * The adapter keeps this exact list object, so it is only ever cleared and appended to;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<BatteryDriverIncomeList> incomeList=new ArrayList<>();
    /**
     * 1-based page sent as curPage; onLoadMore raises it before the request, and a failed request
     * lowers it again.
     */
    private int pageNum=1;
    /**
     * Taken from the latest response; starting at 1 means load-more refuses to page until a
     * response reports more pages.
     */
    private int totalPage=1;
    private int incomeCount=0;
    private double totalIncome=0;
    private IncomeListAdapter adapter;
    /**
     * While false, edits to the date fields don't trigger a fetch.
     */
    private boolean textwatcherEnable=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income_record_list);
        // initViews has to come first because getData reads the date fields, which stay null until
        // ButterKnife.bind assigns them.
        initViews();
        getData();
    }

    private void initViews(){
        ButterKnife.bind(this);
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change to the date text, whatever sets it. A date edit restarts
                // the fetch from page 1.
                if(textwatcherEnable){
                    pageNum=1;
                    getData();
                }
            }
        };
        // One watcher serves both fields, so a change to either one refetches page 1 using both
        // current dates.
        tvStartTime.addTextChangedListener(textWatcher);
        tvEndTime.addTextChangedListener(textWatcher);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter=new IncomeListAdapter(context,incomeList);
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.rb_year, R.id.rb_month, R.id.rb_today})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterBeforeNow(tvEndTime);
                break;
        }
    }

    private void getData(){
        // Without a connection only a toast appears; pageNum and the list keep their values.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils pHttpUtils=HttpTools.getHttpUtils();
            RequestParams pParams=HttpTools.getRequestParams();
            pParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            pParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            pParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Example: starting from page 1, two successful load-more calls make this send
            // curPage=3.
            pParams.addQueryStringParameter("curPage",""+pageNum);
            // An empty date field omits its parameter entirely instead of sending an empty value.
            if(!TextUtils.isEmpty(tvStartTime.getText().toString())){
                pParams.addQueryStringParameter("startDate",tvStartTime.getText().toString());
            }
            if(!TextUtils.isEmpty(tvEndTime.getText().toString())){
                pParams.addQueryStringParameter("endDate",tvEndTime.getText().toString());
            }
            pHttpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_DRIVER_GET_MY_INCOME_LIST, pParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result=responseInfo.result.toString();
                    try {
                        JSONObject obj=new JSONObject(result);
                        // Any code other than 200 goes to the else branch, which rolls back the
                        // page and toasts the code with the server message.
                        if(obj.optInt("code")==200){
                            JSONObject body= obj.getJSONObject("body");
                            BatteryCarDriverIncome driverIncome= JSONBuilder.getBuilder().jsonToObject(body.toString(),BatteryCarDriverIncome.class);
                            if(driverIncome!=null){
                                // The totals are overwritten on every page, so the summary shows
                                // whatever the latest response reports and not a sum across pages.
                                totalPage=driverIncome.getTotalPage();
                                incomeCount=driverIncome.getIncomeCount();
                                totalIncome=driverIncome.getTotalIncome();
                                tvPayCnt.setText(""+incomeCount);
                                // BigDecimal holds the double's exact value and is rounded half-up
                                // to two places; for example, 7.5 is shown as "7.50" and 3 as
                                // "3.00".
                                tvTotalIncome.setText(""+new BigDecimal(totalIncome).setScale(2,BigDecimal.ROUND_HALF_UP));
                                List<BatteryDriverIncomeList> moreList= driverIncome.getBatteryDriverIncomeList();
                                stopProcess();
                                // Page 1 replaces the list and later pages append to it, so a
                                // refresh or date change drops rows loaded earlier.
                                if(pageNum==1){
                                    incomeList.clear();
                                }
                                // A null or empty page leaves the list as it is, but the adapter
                                // is still notified.
                                if(moreList!=null&&moreList.size()>0){
                                    incomeList.addAll(moreList);
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                stopProcess();
                            }
                        }else{
                            stopProcess();
                            // Stepping back lets the next load-more request the same page again;
                            // page 1 is never lowered below 1.
                            if(pageNum>1) pageNum--;
                            showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if(pageNum>1) pageNum--;
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum=1;
            // Labels the refresh with the current time as month-day and hours:minutes:seconds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // Example: with pageNum 2 and totalPage 3, page 3 is requested; at page 3 the "no
            // more" toast shows and nothing is fetched.
            if(pageNum<totalPage){
                pageNum++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Renders the activity's incomeList directly, so any change to that list shows up after
     * notifyDataSetChanged.
     */
    class IncomeListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        private List<BatteryDriverIncomeList> list;

        public IncomeListAdapter(Context context, List<BatteryDriverIncomeList> list) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.context= context;
            this.list=list;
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
            // Every row reports id 0, so ids don't tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView=this.inflater.inflate(R.layout.ele_car_my_income_list_item, parent, false);
                holder.num=(TextView)convertView.findViewById(R.id.item_num);
                holder.time=(TextView) convertView.findViewById(R.id.item_time);
                holder.carnum=(TextView) convertView.findViewById(R.id.item_carnum);
                holder.income=(TextView) convertView.findViewById(R.id.item_income);
                holder.seatcnt=(TextView) convertView.findViewById(R.id.item_seatcnt);
                convertView.setTag(holder);
            }else {
                // A recycled row brings back the holder that was tagged onto it when it was
                // inflated, which skips the findViewById lookups.
                holder=(ViewHolder)convertView.getTag();
            }
            BatteryDriverIncomeList bean=list.get(position);
            // The row number is the 1-based position, so position 0 shows "1". Numbering runs on
            // across appended pages because the list holds every loaded page.
            holder.num.setText(""+(position+1));
            holder.time.setText(bean.getPayTime());
            holder.carnum.setText(bean.getCarNum());
            // The per-row income is printed as the getter returns it, without the two-place
            // rounding used for the total.
            holder.income.setText("收入: ¥"+bean.getIncome()+" 元");
            holder.seatcnt.setText("购票:"+bean.getSeatCount()+"张");
            return convertView;
        }

        class ViewHolder{
            public TextView num;
            public TextView time;
            public TextView carnum;
            public TextView income;
            public TextView seatcnt;
        }
    }
}
