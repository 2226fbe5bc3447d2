/*
 * Shows a paged list of driving records for the outType passed in the intent, with an optional
 * start and end time filter and a total income line in the subtitle. onCreate validates outType
 * and binds the views. onResume, pull-to-refresh and the search button all go through getData,
 * which reloads page 1 and replaces drList. onLoadMore advances pageNum and getMoreData appends
 * the next page. drList is shared by reference with the adapter, and pageNum and totalPage are the
 * paging state that both loaders update.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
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

/**
 * The list view calls back into onRefresh and onLoadMore through IXListViewListener, which is
 * registered in initViews.
 */
public class OutwardRunRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.sub_title)
    TextView tvSubTitle;
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;


    /**
     * This is the same list instance the adapter reads, so it is changed in place with clear and
     * addAll and never reassigned. A new list would leave the adapter showing stale rows.
     */
    private List<DrivingRecord> drList = new ArrayList<>();
    private OutRecordListAdapter adapter;

    /**
     * The page most recently requested, starting at 1. onLoadMore raises it before getMoreData
     * runs, and getMoreData lowers it again when that request fails.
     */
    private int pageNum = 1;
    /**
     * The page count from the latest successful response. It stays 1 until a response arrives.
     */
    private int totalPage = 1;
    /**
     * -1 marks a missing intent extra. A value of 0 makes each row show the distance driven.
     */
    private int outType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outward_run_record_list);
        // Without the extra, outType stays -1, so the views are never bound and the activity shows
        // a toast and finishes.
        outType = getIntent().getIntExtra("outType", -1);
        if (outType != -1) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate, so the
        // list always restarts from page 1 with the current filter texts.
        getData();
    }

    private void initViews() {
        // Must run before any bound field is used, because those fields are null until bind
        // assigns them.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter gets the same drList object, so later changes only need
        // notifyDataSetChanged.
        adapter = new OutRecordListAdapter(context, drList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    private void getData() {
        // When offline, only a toast appears and the list keeps its previous rows.
        if (NetworkState.hasInternet(this)) {
            // the first page is reloaded, so paging starts over
            pageNum = 1;
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            requestParams.addQueryStringParameter("outType", outType + "");
            // Always asks for page 1, whatever pageNum holds, to match the reset above.
            requestParams.addQueryStringParameter("curPage", 1 + "");
            // An empty filter field means no startTime or endTime parameter is sent. A non-empty
            // one is sent exactly as its text reads.
            if (!TextUtils.isEmpty(tvSearchStartTime.getText().toString())) {
                requestParams.addQueryStringParameter("startTime", tvSearchStartTime.getText().toString());
            }
            if (!TextUtils.isEmpty(tvSearchEndTime.getText().toString())) {
                requestParams.addQueryStringParameter("endTime", tvSearchEndTime.getText().toString());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_RECORD_BY_USERID, requestParams, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String rt = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(rt);
                        // Any code other than 200 shows the code and message in a toast and leaves
                        // the list untouched.
                        if (object.optInt("code") == 200) {
                            JSONObject bodyObj = object.getJSONObject("body");
                            // optInt gives 0 when totalPage is missing, so onLoadMore's pageNum <
                            // totalPage check then fails and no further page is requested.
                            totalPage = bodyObj.optInt("totalPage");
                            JSONArray jsonArrary = bodyObj.getJSONArray("list");
                            JSONBuilder builder = JSONBuilder.getBuilder();
                            List<DrivingRecord> list = builder.jsonToObjects(jsonArrary.toString(), DrivingRecord.class);
                            stopProcess();
                            // The list is cleared only after the body has parsed, so a parse
                            // failure keeps the old rows on screen.
                            drList.clear();
                            if (list != null && list.size() > 0) {
                                drList.addAll(list);
                                // The subtitle total comes from the first record's totalIncome
                                // field, not from a sum over the rows.
                                double income = drList.get(0).getTotalIncome();
                                // The pattern "#.00" drops a zero integer part, so 0.5 formats as
                                // ".50" and the next step turns it into "0.50", while 12.3 becomes
                                // "12.30".
                                DecimalFormat df = new DecimalFormat("#.00");
                                String profit = df.format(income);
                                if (profit.startsWith(".")) {
                                    profit = "0" + profit;
                                }
                                tvSubTitle.setText("总收入:" + profit + "元");
                            } else {
                                // An empty result still replaces the old total, showing a zero
                                // income.
                                tvSubTitle.setText("总收入:" + "0" + "元");
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Has no connectivity check of its own; onLoadMore checks before calling it and has already
     * incremented pageNum, which is the page requested here.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        requestParams.addQueryStringParameter("outType", outType + "");
        requestParams.addQueryStringParameter("curPage", pageNum + "");
        if (!TextUtils.isEmpty(tvSearchStartTime.getText().toString())) {
            requestParams.addQueryStringParameter("startTime", tvSearchStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvSearchEndTime.getText().toString())) {
            requestParams.addQueryStringParameter("endTime", tvSearchEndTime.getText().toString());
        }
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_RECORD_BY_USERID, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String rt = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(rt);
                    if (object.optInt("code") == 200) {
                        JSONObject bodyObj = object.getJSONObject("body");
                        totalPage = bodyObj.optInt("totalPage");
                        JSONArray jsonArrary = bodyObj.getJSONArray("list");
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        List<DrivingRecord> list = builder.jsonToObjects(jsonArrary.toString(), DrivingRecord.class);
                        stopProcess();
                        // An empty page only shows a toast. pageNum is not rolled back, so it
                        // still counts that page as loaded.
                        if (list != null && list.size() > 0) {
                            // New rows are appended after the existing ones. The total below is
                            // re-read from drList.get(0), which is still the first record of page
                            // 1.
                            drList.addAll(list);
                            adapter.notifyDataSetChanged();
                            double income = drList.get(0).getTotalIncome();
                            DecimalFormat df = new DecimalFormat("#.00");
                            String profit = df.format(income);
                            if (profit.startsWith(".")) {
                                profit = "0" + profit;
                            }
                            tvSubTitle.setText("总收入:" + profit + "元");
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        stopProcess();
                        // Undoing the increment lets the next load-more ask for the same page
                        // again. For example, with pageNum at 2, onLoadMore sets it to 3, the
                        // request fails, and it returns to 2, so the retry asks for page 3 again.
                        pageNum--;
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    pageNum--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                pageNum--;
                showCustomToast("获取数据失败,稍后请重试");

            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The refresh header shows the month, day and time of this refresh.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(sdf.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is closed right away, independent of the asynchronous request started by
        // getData, whose own progress indicator covers the loading.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // With totalPage 3, loads continue from pageNum 1 to 2 to 3. At 3 the toast says there
            // is no more data and no request is made.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Like stopRefresh above, this closes the footer immediately rather than when the request
        // completes.
        listView.stopLoadMore();
    }

    class OutRecordListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * The activity's drList, passed in the constructor, so rows reflect every clear and addAll
         * made there.
         */
        private List<DrivingRecord> list;

        /**
         * 自定义adapter的初始化函数
         */
        public OutRecordListAdapter(Context context, List<DrivingRecord> list) {
            super();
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
            // Every row reports id 0, so the id passed to click callbacks does not distinguish
            // rows.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must be greater than every value getItemViewType can return, here 0 and 1. A larger
            // return value would break the ListView's view recycling.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            DrivingRecord info = list.get(position);
            String today = TimeUtils.getDateString();
            // Compares today's date string with the record's date. Only a result of -1 selects
            // type 1; any other result gives type 0.
            int result = DateTimePicker.compareDateByString(today, info.getDate());
            if (result == -1) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When a recycled row is passed in, this fresh holder is replaced by the one stored in
            // its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                // Inflating against the parent without attaching applies the parent's layout
                // params, and the ListView adds the row itself.
                convertView = inflater.inflate(R.layout.user_outward_run_record_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_car_num);
                holder.runPeriod = (TextView) convertView.findViewById(R.id.tv_run_period);
                holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.tvIncome = (TextView) convertView.findViewById(R.id.tv_income);
                holder.tvBookCount = (TextView) convertView.findViewById(R.id.tv_book_count);
                holder.typeIco = (ImageView) convertView.findViewById(R.id.type_ico);
                // The holder is stored on the row so that later recycled calls skip the
                // findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DrivingRecord info = list.get(position);
            // Shows a 1-based sequence number built from the position, not a value from the
            // record.
            holder.order.setText((position + 1) + "");
            holder.startTime.setText(info.getRealStartTime());
            holder.endTime.setText(info.getArriveTime());
            holder.date.setText(info.getDate());
            holder.startStop.setText(info.getStartStation());
            holder.endStop.setText(info.getEndStation());
            String label = "车牌号: ";
            // Html.fromHtml renders the label in grey and the value in a darker colour within one
            // TextView.
            String content = "<font color=#666666 >" + label + "</font><font color=#333333 >"
                    + info.getCarNum() + "</font>";
            holder.carNum.setText(Html.fromHtml(content));

            // The duration is computed from the real start time and arrival time strings after
            // each is converted to milliseconds.
            String periodInfo = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(info.getRealStartTime()),
                    TimeUtils.getMillSecondsByStringDate(info.getArriveTime()));
            String content0 = "<font color=#333333 >" + periodInfo + "</font>";
            holder.runPeriod.setText(Html.fromHtml(content0));

            String label1 = "收入: ";
            String content1 = "<font color=#666666 >" + label1 + "</font><font color=#FD2524 >¥"
                    + info.getIncome() + "</font>";
            holder.tvIncome.setText(Html.fromHtml(content1));

            String label2 = "订座: ";
            String content2 = "<font color=#666666 >" + label2 + "</font><font color=#333333 >"
                    + info.getAlreadyBookCount() + "</font>";
            holder.tvBookCount.setText(Html.fromHtml(content2));

            // The distance line appears only when outType is 0. Otherwise it is hidden and its
            // text is emptied.
            if (outType == 0){
                holder.distance.setVisibility(View.VISIBLE);
                String label3 = "行车公里: ";
                // The cast truncates toward zero, so end 1250.8 minus start 1200.3 gives 50.5,
                // shown as 50km.
                int km = (int)(info.getEndReading()-info.getStartReading());
                String content3 = "<font color=#666666 >" + label3 + "</font><font color=#333333 >"
                        + km + "km</font>";
                holder.distance.setText(Html.fromHtml(content3));
            }else {
                holder.distance.setVisibility(View.GONE);
                holder.distance.setText("");
            }

            return convertView;
        }

        /**
         * Holds the row's child views found when the row is inflated, so a recycled row can be
         * filled without new lookups.
         */
        class ViewHolder {
            public TextView order;
            public TextView startTime;
            public TextView endTime;
            public TextView startStop;
            public TextView endStop;
            public TextView date;
            public TextView carNum;
            public TextView runPeriod;
            public ImageView typeIco;
            public TextView tvIncome;
            public TextView tvBookCount;
            public TextView distance;
        }
    }

    /**
     * One handler serves all four clickable views, and the view id chooses the action.
     */
    @OnClick({R.id.search_btn, R.id.tv_search_start_time,R.id.tv_search_end_time,R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_do_search:
                // Searching goes through onRefresh, so it has the same network check and reloads
                // page 1 with the current filter texts.
                onRefresh();
                break;
            case R.id.tv_search_start_time:
                // Passes the start time field, which getData reads as the startTime filter.
                showDateSelecterBeforeNow(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:
                showDateSelecterBeforeNow(tvSearchEndTime);
                break;
            case R.id.search_btn:
                // The search button only shows or hides the filter panel. Hiding it does not clear
                // any filter text that getData would send.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
