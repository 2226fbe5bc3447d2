/*
 * Shows income totals for a date range as two paged lists, one grouped by car and one grouped by
 * driver, with two tab buttons choosing which list is visible and loaded. Date edits, tab clicks
 * and pull gestures all lead to getData. getData sends a GET with the token, user, college, the
 * optional dates and the current tab's page number. The callback then shows the total and either
 * replaces or extends that tab's list. pageNum and totalPage keep per-tab paging at index tab-1
 * and are shared by the text watchers, refresh, load-more and the callback. Each row's detail link
 * opens AllIncomeMgrDetailActivity with that row's id and the selected dates.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarIncomes;
import com.brabeno.app.activity.ElectricCar.model.BatteryDriverIncomes;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh and load-more listener for both lists, so onRefresh and onLoadMore cannot
 * tell which list was pulled and act on currentTab instead.
 */
public class AllIncomeMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * These fields are filled by the generated ViewBinder when initViews calls ButterKnife.bind
     * and are null before that.
     */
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
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.carListView)
    XSwipeMenuListView carListView;
    @Bind(R.id.driverListView)
    XSwipeMenuListView driverListView;

    private CarIncomeListAdapter carAdapter;
    private DriverIncomeListAdapter driverAdapter;
    private List<BatteryCarIncomes> carIncomeList = new ArrayList<BatteryCarIncomes>();  //收入按车分组列表
    private List<BatteryDriverIncomes> driverIncomeList= new ArrayList<BatteryDriverIncomes>();  //收入按驾驶员分组列表
    /**
     * 1 selects the car list and 2 the driver list; the same value is passed to getData as its
     * tag.
     */
    private int currentTab =1;
    /**
     * Index 0 is the car tab and index 1 the driver tab. Pages start at 1, and a response for page
     * 1 replaces the list instead of appending to it.
     */
    private int [] pageNum = new int[2];
    /**
     * Page count from each tab's last successful response; onLoadMore stops asking for pages once
     * pageNum reaches it.
     */
    private int [] totalPage = new int[2];
    /**
     * Both date watchers check this flag, and they reload only while it is true.
     */
    private boolean textwatcherEnable = true;
    /**
     * Underline indicator shared by the two tab buttons and moved to whichever tab is selected.
     */
    private Drawable drawable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_income_mgr);
        initViews();
        // Loads the car tab first, which matches currentTab's starting value of 1 and the
        // indicator that initViews puts on tvTab1.
        getData(1);
    }

    private void initViews() {
        // Has to run before any bound field below is touched.
        ButterKnife.bind(this);
        drawable = getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set here to
        // half the screen width; on a 1080 px wide screen that is 540 px.
        drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        // Both tabs start at page 1 with one total page, so load-more finds nothing further until
        // a response reports a real page count.
        for(int i =0;i<pageNum.length;i++){
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
        tvStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // A new date changes the query, so both tabs go back to page 1 and only the current
            // tab is fetched now; the other tab fetches its page 1 when it is next selected.
            @Override
            public void afterTextChanged(Editable s) {
                if(textwatcherEnable) {
                    for(int i =0;i<pageNum.length;i++){
                        pageNum[i] = 1;
                        totalPage[i] = 1;
                    }
                    getData(currentTab);
                }
            }
        });
        tvEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(textwatcherEnable) {
                    for(int i =0;i<pageNum.length;i++){
                        pageNum[i] = 1;
                        totalPage[i] = 1;
                    }
                    getData(currentTab);
                }
            }
        });

        // Both adapters wrap the activity's own list fields. getData changes those lists in place
        // and then notifies, so the fields must not be reassigned.
        carListView.setPullRefreshEnable(true);
        carListView.setPullLoadEnable(true);
        carListView.setXListViewListener(this);
        carAdapter = new CarIncomeListAdapter(context, carIncomeList);
        carListView.setAdapter(carAdapter);

        driverListView.setPullRefreshEnable(true);
        driverListView.setPullLoadEnable(true);
        driverListView.setXListViewListener(this);
        driverAdapter = new DriverIncomeListAdapter(context, driverIncomeList);
        driverListView.setAdapter(driverAdapter);
    }

    /**
     * tag must be 1 (car) or 2 (driver): pageNum[tag-1] throws for any other value. The request
     * runs asynchronously, so the callbacks, not the caller, update the lists and paging.
     */
    private void getData(final int tag) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // An empty date field is left out of the request rather than sent blank, so that side of
        // the range stays open.
        if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startDate", tvStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endDate", tvEndTime.getText().toString());
        }

        int curPageNum = pageNum[tag-1];
        params.addQueryStringParameter("curPage", curPageNum + "");

        String url = "";
        if (tag == 1) {
            url = Config.ELE_CAR_INCOME_MGR_CAR_LIST;
        }else if(tag==2){
            url = Config.ELE_CAR_INCOME_MGR_DRIVER_LIST;
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 stops a repeated URL from being answered from the HTTP cache, so
        // refreshes reach the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.optInt("code");
                            // Only code 200 is treated as data. Any other code rolls back the page
                            // and shows the server's message.
                            if (code == 200) {
                                stopProcess();
                                JSONObject body = obj.getJSONObject("body");
                                double totalIncome = body.getDouble("totalIncome");
                                // Rounds half up to two places, so 7.5 shows as 7.50 and 2.125 as
                                // 2.13. The total comes from whichever tab was fetched last.
                                tvTotalIncome.setText(""+new BigDecimal(totalIncome).setScale(2, BigDecimal.ROUND_HALF_UP));

                                if (tag == 1) {   //车辆收入
                                    // optInt gives 0 when the key is absent, and since pageNum is
                                    // at least 1, load-more then reports no further pages.
                                    totalPage[0] = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("batteryCarIncomes");
                                    List<BatteryCarIncomes> list =  JSONBuilder.getBuilder().jsonToObjects(array.toString(), BatteryCarIncomes.class);
                                    // Page 1 clears the list first and later pages append. For
                                    // example, after pages 1 and 2 of 10 rows each, a refresh
                                    // resets to page 1 and the next response leaves 10 rows. A
                                    // null or empty page adds nothing.
                                    if (pageNum[0] == 1)carIncomeList.clear();
                                    if (list != null && list.size()>0) {
                                        carIncomeList.addAll(list);
                                    }
                                    carAdapter.notifyDataSetChanged();
                                }else if(tag == 2){  //驾驶员收入
                                    totalPage[1] = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("batteryDriverIncomes");
                                    List<BatteryDriverIncomes> list =  JSONBuilder.getBuilder().jsonToObjects(array.toString(), BatteryDriverIncomes.class);
                                    if (pageNum[1] == 1)driverIncomeList.clear();
                                    if (list != null && list.size()>0) {
                                        driverIncomeList.addAll(list);
                                    }
                                    driverAdapter.notifyDataSetChanged();

                                }
                            } else {
                                stopProcess();
                                // Undoes the increment that onLoadMore made, so the next load-more
                                // asks for the same page again. For example, a failed page 3 sets
                                // pageNum back to 2. Page 1 stays at 1.
                                if (pageNum[tag-1] > 1) pageNum[tag-1]--;
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed only stops the progress indicator and
                            // logs the stack trace.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        // A transport failure gets the same page rollback as a non-200 code,
                        // followed by a fixed failure toast.
                        if (pageNum[tag-1] > 1) pageNum[tag-1]--;
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Pull-to-refresh stamps the current list's refresh time and reloads page 1 of the current
     * tab. Without a network it only shows a toast.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            if (currentTab == 1) {
                carListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }else if(currentTab == 2){
                driverListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
            }
            pageNum[currentTab-1] = 1;
            getData(currentTab);
        }else {
            showCustomToast("当前无可用网络");
        }
        // Both lists stop their refresh header whichever one was pulled, and this happens right
        // away because getData returns before its response arrives.
        carListView.stopRefresh();
        driverListView.stopRefresh();
    }

    /**
     * Asks for the next page only while pageNum is below totalPage. With totalPage 3 and pageNum
     * 3, the toast reports that there is no more data. getData's callbacks undo this increment if
     * the request fails.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum[currentTab-1]<totalPage[currentTab-1]) {
                pageNum[currentTab-1]=pageNum[currentTab-1]+1;
                getData(currentTab);
            }else {
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        carListView.stopLoadMore();
        driverListView.stopLoadMore();
    }


    /**
     *  以车辆分组
     */
    class CarIncomeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<BatteryCarIncomes> list;

        /**
         * The list is kept by reference, so the adapter shows whatever getData has put into
         * carIncomeList.
         */
        public CarIncomeListAdapter(Context context, List<BatteryCarIncomes> list) {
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
                convertView = inflater.inflate(R.layout.ele_car_income_mgr_car_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.income = (TextView) convertView.findViewById(R.id.bus_income);
                holder.incomeDetail = (TextView) convertView.findViewById(R.id.bus_income_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BatteryCarIncomes car = list.get(position);

            String url = "";
            // The first image's small URL is used. Any exception along that chain falls back to an
            // empty URL, which shows the default picture.
            if(car.getImage() != null && car.getImage().size()>0){
                try {
                    url = car.getImage().get(0).getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "";
                }
            }

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            }else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }

            holder.plate.setText("车牌号: "+car.getCarNum());

            // Same half-up, two-place rounding as the overall total.
            holder.income.setText(""+new BigDecimal(car.getTotalIncome()).setScale(2, BigDecimal.ROUND_HALF_UP));

            holder.incomeDetail.setText(Html.fromHtml("<font color=#0000ff ><u>收入明细＞＞</u></font>"));
            // The listener is set again on every bind so that a recycled row opens the car it now
            // shows, not the one it showed before.
            holder.incomeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a second tap that comes too soon, so the detail screen does not open
                    // twice.
                    if (UIUtil.isFastDoubleClick()) return;
                    String carId = car.getCarId();
                    Intent intent = new Intent(context, AllIncomeMgrDetailActivity.class);
                    intent.putExtra("carId",carId);
                    intent.putExtra("carNum",car.getCarNum());
                    // The dates are read when the link is clicked and are passed only if they are
                    // not empty.
                    if(!TextUtils.isEmpty(tvStartTime.getText().toString()))
                    intent.putExtra("startTime",tvStartTime.getText().toString());
                    if(!TextUtils.isEmpty(tvEndTime.getText().toString()))
                    intent.putExtra("endTime",tvEndTime.getText().toString());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the four row views so that reused rows skip findViewById.
         */
        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView income;
            public TextView incomeDetail;
        }
    }

    /**
     * 以驾驶员分组
     */
    class DriverIncomeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<BatteryDriverIncomes> list;

        /**
         * Like the car adapter, this keeps driverIncomeList by reference and sees getData's
         * changes after notifyDataSetChanged.
         */
        public DriverIncomeListAdapter(Context context, List<BatteryDriverIncomes> list) {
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
                convertView = inflater.inflate(R.layout.ele_car_income_mgr_driver_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.driver_pic);
                holder.name = (TextView) convertView.findViewById(R.id.driver_name);
                holder.income = (TextView) convertView.findViewById(R.id.driver_income);
                holder.incomeDetail = (TextView) convertView.findViewById(R.id.driver_income_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BatteryDriverIncomes driver = list.get(position);

            // The URL comes straight from getSmallImageUrl, and an empty one shows a different
            // fallback icon from the car rows.
            String url = driver.getSmallImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            }else {
                holder.portrait.setImageResource(R.drawable.home_button_info_normal);
            }

            holder.name.setText("驾驶员: "+driver.getDriverName());

            holder.income.setText(""+new BigDecimal(driver.getTotalIncome()).setScale(2, BigDecimal.ROUND_HALF_UP));

            holder.incomeDetail.setText(Html.fromHtml("<font color=#0000ff ><u>收入明细＞＞</u></font>"));
            holder.incomeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) return;
                    String driverId = driver.getDriverId();
                    Intent intent = new Intent(context, AllIncomeMgrDetailActivity.class);
                    // The extras carry driverId and driverName in place of the car row's carId and
                    // carNum.
                    intent.putExtra("driverId",driverId);
                    intent.putExtra("driverName",driver.getDriverName());
                    if(!TextUtils.isEmpty(tvStartTime.getText().toString()))
                        intent.putExtra("startTime",tvStartTime.getText().toString());
                    if(!TextUtils.isEmpty(tvEndTime.getText().toString()))
                        intent.putExtra("endTime",tvEndTime.getText().toString());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView name;
            public TextView income;
            public TextView incomeDetail;
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_tab_1, R.id.tv_tab_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:  //开始时间
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:   //结束时间
                showDateSelecterBeforeNow(tvEndTime);
                break;
            case R.id.tv_tab_1:
                currentTab = 1;
                tvTab1.setCompoundDrawables(null,null,null,drawable);
                tvTab2.setCompoundDrawables(null,null,null,null);
                carListView.setVisibility(View.VISIBLE);
                // The hidden list keeps its rows until its own tab is selected again and reloaded.
                driverListView.setVisibility(View.GONE);
                // The tab reloads from page 1, which replaces its list.
                pageNum[currentTab-1] = 1;
                getData(currentTab);
                break;
            case R.id.tv_tab_2:
                currentTab = 2;
                tvTab2.setCompoundDrawables(null,null,null,drawable);
                tvTab1.setCompoundDrawables(null,null,null,null);
                carListView.setVisibility(View.GONE);
                driverListView.setVisibility(View.VISIBLE);
                pageNum[currentTab-1] = 1;
                getData(currentTab);
                break;
        }
    }
}
