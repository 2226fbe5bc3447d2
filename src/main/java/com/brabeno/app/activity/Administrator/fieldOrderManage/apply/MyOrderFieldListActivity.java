/*
 * Shows the current user's venue booking applications as a paged list, fetched by GET with
 * optional start and end date filters taken from two text fields. getData builds the request from
 * token, user, college, dates and pageNum. onRefresh resets to page 1, and onLoadMore steps
 * pageNum up to totalPage. The response callback either replaces dataList (page 1) or appends to
 * it, and OrderListAdapter renders that list. A failed load rolls pageNum back, so the next
 * load-more asks for the same page again, and the static isNeedRefresh flag makes the screen
 * reload page 1 when it resumes.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookedInfo;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFieldListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Other screens can set this flag to request a reload. onResume clears it before fetching, so
     * one request triggers exactly one reload, and that reload starts again from page 1.
     */
    public static boolean isNeedRefresh = false;
    /**
     * The page most recently requested, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Read from each successful response. Before the first response the default of 1 makes
     * onLoadMore report that there is no more data.
     */
    private int totalPage = 1;
    /**
     * The rows on screen. The response callback writes it and OrderListAdapter reads it, so
     * notifyDataSetChanged must follow every change.
     */
    private List<VenueBookedInfo> dataList = new ArrayList<>();
    private OrderListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_field_list);
        initViews();
        // onCreate loads the first page directly. onResume reloads only when isNeedRefresh is set,
        // and the flag defaults to false, so the first display does not fetch twice.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNeedRefresh){
            isNeedRefresh = false;
            // Resetting to page 1 makes the callback clear dataList instead of appending to it.
            pageNum = 1;
            getData();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new OrderListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VenueBookedInfo info = (VenueBookedInfo) adapterView.getItemAtPosition(position);

                // The tapped VenueBookedInfo is passed as the "infoItem" extra, with "readOnly"
                // set to true.
                startActivity(new Intent(context, FieldOrderDetailActivity.class).putExtra("infoItem",info).putExtra("readOnly",true));
            }
        });
    }
    private void getData(){
        // Each branch of the callback ends with stopProcess, which closes this progress display.
        showProcess();

        String url = Config.VENUE_APPLY_GET_MY_ORDER_VENUE_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        // An empty field leaves the parameter out entirely. A filled field sends the text exactly
        // as it is displayed.
        if(!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
        }

        if(!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
        }

        params.addQueryStringParameter("pageNum", "" + pageNum);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET , url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try
                        {
                            String json = responseInfo.result.toString();
                            Logs.log("apply venue list data**************************"+ json);
                            JSONObject object = new JSONObject(json);
                            // Success requires a "code" of exactly 200. A missing or non-numeric
                            // code falls through to the error branches.
                            if(object.has("code") && object.optInt("code") == 200)
                            {
                                if(object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // If "totalPage" is absent, optInt yields 0, and onLoadMore
                                    // then treats every page as the last.
                                    totalPage = body.optInt("totalPage");
                                    // getJSONArray throws if "list" is missing. The catch below
                                    // handles this and also rolls back pageNum.
                                    JSONArray array = body.getJSONArray("list");
                                    List<VenueBookedInfo> bookedInfoList = JSONBuilder.getBuilder().jsonToObjects(array.toString() , VenueBookedInfo.class);
                                    // For example, after pages 1 to 3 are loaded, a refresh clears
                                    // all of their rows and shows only the new page 1.
                                    if (pageNum == 1)
                                        dataList.clear();
                                    if (bookedInfoList != null && bookedInfoList.size() > 0) {
                                        dataList.addAll(bookedInfoList);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }

                            }else if(object.has("code") && object.has("message")){
                                // For example, if load-more raised pageNum from 2 to 3 and the
                                // server rejected the request, pageNum returns to 2, so the next
                                // load-more requests page 3 again. It never drops below 1.
                                if (pageNum > 1) pageNum--;
                                showCustomToast(object.optInt("code") + " : "+ object.optString("message"));
                            }
                            else
                            {
                                if (pageNum > 1) pageNum--;
                                showCustomToast("获取数据失败");
                            }
                            // This call covers all three branches. The catch calls stopProcess
                            // itself, because an exception skips this line.
                            stopProcess();
                        }catch (JSONException e){
                            if (pageNum > 1) pageNum--;
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure gets the same pageNum rollback as a rejected
                        // response.
                        if (pageNum > 1) pageNum--;
                        stopProcess();

                        showCustomToast("获取数据失败，稍后请重试");
                    }
                });
    }
    @Override
    public void onRefresh() {

        if (NetworkState.hasInternet(MyOrderFieldListActivity.this)) {
            pageNum = 1;
            // The shown refresh time uses the pattern month-day hour:minute:second, taken from the
            // device clock.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }

        // stopRefresh runs as soon as the request is sent, not when data arrives. The progress
        // display from showProcess covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {

        if (NetworkState.hasInternet(MyOrderFieldListActivity.this)) {
            // For example, with pageNum 2 and totalPage 3, page 3 is requested. With pageNum 3,
            // only the toast appears and no request is sent.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");
        }

        // This runs whether or not a request was sent, so the footer always resets.
        listView.stopLoadMore();
    }
    class OrderListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            View view = null;
            // A new row view is inflated only when there is none to recycle. The holder stored in
            // the tag saves repeating the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.my_order_field_list_item, null);

                holder.num = (TextView)view.findViewById(R.id.item_num);
                holder.name = (TextView)view.findViewById(R.id.item_name);
                holder.time = (TextView)view.findViewById(R.id.item_time);
                holder.status = (TextView)view.findViewById(R.id.item_status);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Each row reads from the nested VenueBookingRecord. The number shown is the 1-based
            // position, so i = 0 shows "1".
            VenueBookingRecord item = dataList.get(i).getVenueBookingRecord();
            holder.num.setText(""+(i+1));
            // Empty names are set to "" explicitly, so a recycled row does not keep the previous
            // row's text.
            if(!TextUtils.isEmpty(item.getVenueName()))
                holder.name.setText(item.getVenueName());
            else
                holder.name.setText("");
            if(!TextUtils.isEmpty(item.getCreateTime()))
                holder.time.setText(item.getCreateTime());
            else
                holder.time.setText("");
            // Status values 0 to 3 each set both a label and a color. Any other value leaves the
            // status view as it was.
            switch (item.getBookStatus()){
                case 0:
                    holder.status.setText("待审批");
                    holder.status.setTextColor(Color.parseColor("#ff0000"));
                    break;
                case 1:
                    holder.status.setText("预约成功");
                    holder.status.setTextColor(Color.parseColor("#33d359"));
                    break;
                case 2:
                    holder.status.setText("取消待确认");
                    holder.status.setTextColor(Color.parseColor("#ff0000"));
                    break;
                case 3:
                    holder.status.setText("已关闭");
                    holder.status.setTextColor(Color.parseColor("#666666"));
                    break;
            }
            return view;
        }
        class ViewHolder
        {
            public TextView name;
            public TextView time;
            public TextView num;
            public TextView status;
        }
    }
    /**
     * The ViewBinder's click listeners call this method for the four bound views.
     */
    @OnClick({R.id.leftButton, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time:
                // The date picker fills the field, but the new date only affects results on the
                // next search or refresh.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_do_search:
                // Search goes through onRefresh, so a filtered query starts from page 1 and
                // replaces the list.
                onRefresh();
                break;
        }
    }
}
