/*
 * Shows the ride records of the user in the stored token for the current college as a pageable
 * list, with a summary line of trip count and total cost. getData always fetches page 1 and
 * replaces drList, while onLoadMore advances pageNum and getMoreData appends that page; both take
 * the page count and summary from the response body. The adapter holds the same list object as the
 * activity, so every change is made in place and followed by notifyDataSetChanged. initViews must
 * bind the views before any request, since the callbacks write to listView and tvExtraInfo.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTakeRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    private TakeRecordListAdapter adapter;

    /**
     * Shared by reference with the adapter, so it must be cleared or appended to, never
     * reassigned, or the list view would keep showing the old object.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
    /**
     * Page most recently asked for: reset to 1 on resume and refresh, raised by onLoadMore before
     * getMoreData runs, and lowered again when that request fails.
     */
    private int pageNum = 1;
    /**
     * Starts at 1 so that a load-more before any response sees pageNum 1 < 1 as false and only
     * shows the no-more-data toast.
     */
    private int totalPage = 1;
    @Bind(R.id.tv_extra_info)
    TextView tvExtraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_take_record_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData reloads the first page, so paging starts over
        pageNum = 1;
        getData();
    }

    private void initViews() {
        // Must follow setContentView so the binder can find the views, and must precede the
        // listView calls below, which would otherwise hit a null field.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new TakeRecordListAdapter(context, drList);
        listView.setAdapter(adapter);
    }

    private void getData() {
        // Without a connection only a toast is shown and the current list stays as it is.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // The page is fixed to 1 here whatever pageNum holds, which is why callers reset
            // pageNum to 1 first.
            params.addQueryStringParameter("curPage", "1");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_TAKE_RECORD_BY_USERID, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject json = new JSONObject(result);
                                // optInt yields 0 for a missing code, so any reply without code
                                // 200 takes the toast branch and leaves the list unchanged.
                                if (json.optInt("code") == 200) {
                                    JSONObject types = json.getJSONObject("body");
                                    totalPage = types.optInt("totalPage");
                                    int totalCount = types.optInt("totalCount");
                                    // Stays "0" when the page is empty; otherwise it is read from
                                    // the first record. Example: totalCount 3 and a first record
                                    // with totalCost "12.5" give "3个行程，共12.5元".
                                    String totalCost = "0";
                                    JSONArray jsonArray = types.getJSONArray("list");
                                    List<DrivingRecord> items = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), DrivingRecord.class);
                                    stopProcess();
                                    // Cleared even when the new page is empty, so a reload
                                    // replaces the rows instead of appending to them.
                                    drList.clear();
                                    if (items != null && items.size() > 0) {
                                        drList.addAll(items);
                                        totalCost = drList.get(0).getTotalCost();
                                    }
                                    adapter.notifyDataSetChanged();
                                    tvExtraInfo.setText(totalCount + "个行程，共" + totalCost + "元");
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
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Has no network check of its own; onLoadMore checks first and has already raised pageNum to
     * the page to fetch.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("curPage", pageNum + "");
        // Captured so a failed callback rolls pageNum back only if nothing changed it meanwhile.
        // Example: page 2 fails while pageNum is still 2, so it drops to 1 and the next load-more
        // asks for 2 again; if a refresh had reset pageNum to 1, no rollback happens.
        final int requestedPage = pageNum;

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_TAKE_RECORD_BY_USERID, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                JSONObject types = json.getJSONObject("body");
                                totalPage = types.optInt("totalPage");
                                int totalCount = types.optInt("totalCount");
                                String totalCost = "0";
                                JSONArray jsonArray = types.getJSONArray("list");
                                List<DrivingRecord> items = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), DrivingRecord.class);
                                stopProcess();
                                // An empty page adds nothing and pageNum keeps its raised value,
                                // so a later load-more moves on to the next page number.
                                if (items != null && items.size() > 0) {
                                    drList.addAll(items);
                                    adapter.notifyDataSetChanged();
                                    // Read from the first record of the whole list, not of the
                                    // page just added.
                                    totalCost = drList.get(0).getTotalCost();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                                tvExtraInfo.setText(totalCount + "个行程，共" + totalCost + "元");
                            } else {
                                stopProcess();
                                if (pageNum == requestedPage) pageNum--;
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            if (pageNum == requestedPage) pageNum--;
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        if (pageNum == requestedPage) pageNum--;
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });

    }

    class TakeRecordListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<DrivingRecord> list;
        private Context context;

        public TakeRecordListAdapter(Context c, List<DrivingRecord> lt) {
            inflater = LayoutInflater.from(c);
            context = c;
            list = lt;
        }

        /**
         * Returns 1 when compareDateByString on today's date string and the record's date gives
         * -1, else 0; both types use the same row layout in getView.
         */
        @Override
        public int getItemViewType(int position) {
            DrivingRecord dr = list.get(position);
            if (DateTimePicker.compareDateByString(TimeUtils.getDateString(), dr.getDate()) == -1)
                return 1;
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay above the largest value getItemViewType returns, as the list view uses
            // these types as indexes for recycling.
            return 2;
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A row is inflated only when there is no recycled view; its holder is stored in the
            // tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_take_record_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.tvFee = (TextView) convertView.findViewById(R.id.tv_fee);
                holder.typeIco = (ImageView) convertView.findViewById(R.id.type_ico);
                holder.payType = (TextView) convertView.findViewById(R.id.tv_pay_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DrivingRecord dr = list.get(position);
            // Numbering is 1-based, so position 0 shows "1".
            holder.order.setText((position + 1) + "");
            holder.startTime.setText(dr.getRealStartTime());
            holder.date.setText(dr.getDate());
            holder.startStop.setText(dr.getStartStation());
            holder.endStop.setText(dr.getEndStation());
            // Builds styled text with a grey label and the amount in red; userCost "3" shows as
            // "费用: ¥3".
            holder.tvFee.setText(Html.fromHtml("<font color=#666666 >费用: </font><font color=#FD2524 >¥" + dr.getUserCost() + "</font>"));
            if ("0".equals(dr.getOutType())) {
                holder.typeIco.setImageResource(R.drawable.car_bus_ico);   //接送巴士行程
            } else if ("1".equals(dr.getOutType())) {
                holder.typeIco.setImageResource(R.drawable.car_fr_ico);
            }
            // 1 shows WeChat and 2 shows Alipay; any other value clears the text so a recycled row
            // does not keep its previous label.
            if (dr.getPayType() == 1) {
                holder.payType.setText("微信");
            } else if (dr.getPayType() == 2) {
                holder.payType.setText("支付宝");
            } else {
                holder.payType.setText("");
            }
            return convertView;
        }

        /**
         * Caches one row's child views; set once at inflation and reused through the row's tag.
         */
        class ViewHolder {
            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView date;
            public TextView endStop;
            public TextView tvFee;
            public ImageView typeIco;
            public TextView payType;
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // Shows the refresh moment as month-day and time of day in the pull header.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called right away in every case because getData only starts an asynchronous request, so
        // the pull header closes before the data arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: with pageNum 1 and totalPage 3, pageNum becomes 2 and page 2 is requested;
            // once pageNum reaches 3 only the no-more-data toast appears.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Like stopRefresh above, this closes the footer at once rather than waiting for
        // getMoreData to answer.
        listView.stopLoadMore();
    }
}
