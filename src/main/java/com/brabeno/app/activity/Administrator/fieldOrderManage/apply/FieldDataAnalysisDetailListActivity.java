/*
 * Shows a paged list of venue bookings for one purpose, filtered by approval state, and opens a
 * read-only detail screen for a tapped row. onCreate reads purposeId and fromType from the intent.
 * initViews then binds the views and attaches the adapter, and getData fetches the page held in
 * pageNum. onRefresh and onLoadMore move pageNum and call getData again. The response callback
 * clears or appends to dataList, which the adapter shares, and it steps pageNum back when a
 * request fails.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Context;
import android.content.Intent;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.BookDateList;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookedInfo;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingRecord;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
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

/**
 * Acts as its own pull listener, so the list view's refresh and load-more gestures land on
 * onRefresh and onLoadMore below.
 */
public class FieldDataAnalysisDetailListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * fromType picks both the title and the status filter; "audited" and "notAudit" are the two
     * values the code handles.
     */
    private String fromType = "";
    private String purposeId = "";
    private ApplyListAdapter adapter;

    /**
     * pageNum is the 1-based page last requested. totalPage comes from the latest successful
     * response and caps onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * This is the same list instance the adapter reads, so getData changes it in place with clear
     * and addAll rather than replacing it.
     */
    private List<VenueBookedInfo> dataList = new ArrayList<VenueBookedInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_data_analysis_detail_list);
        purposeId = getIntent().getStringExtra("purposeId");
        fromType = getIntent().getStringExtra("fromType");
        // Without a purposeId the request has no subject, so the screen shows an error toast and
        // closes before any view is bound or request sent.
        if (!TextUtils.isEmpty(purposeId)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // A fromType other than the two handled values leaves the layout's default title.
        if (fromType.equals("audited")) {
            titleTxt.setText("已审批预约");
        } else if (fromType.equals("notAudit")) {
            titleTxt.setText("未审批预约");
        }
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new ApplyListAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the VenueBookedInfo from dataList, so this cast holds. The
                // detail screen receives it with readOnly set to true.
                VenueBookedInfo info = (VenueBookedInfo) parent.getItemAtPosition(position);
                startActivity(new Intent(context, FieldOrderDetailActivity.class).putExtra("infoItem", info).putExtra("readOnly", true));
            }
        });
    }

    /**
     * Requests page pageNum for this purpose and status, using the stored token, user and college
     * ids. On code 200 with a body it records totalPage, replaces dataList for page 1 or appends
     * for later pages, and refreshes the adapter. On an error code, a parse failure or a network
     * failure it steps pageNum back by one, never below 1. Example: onLoadMore moves pageNum from
     * 1 to 2 and the request fails, so pageNum returns to 1 and the next load-more asks for page 2
     * again.
     */
    private void getData() {
        showProcess();
        String url = Config.VENUE_GET_ANALYSIS_DETAIL_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("purposeId", purposeId);
        // "audited" sends status 1 and "notAudit" sends status 0; any other fromType sends no
        // status parameter.
        if (fromType.equals("audited")) {
            params.addQueryStringParameter("status", "1");
        } else if (fromType.equals("notAudit")) {
            params.addQueryStringParameter("status", "0");
        }
        params.addQueryStringParameter("pageNum", pageNum + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String data = objectResponseInfo.result.toString();
                    Logs.log("venue analysis detail list data**************************"+data);
                    JSONObject jsonobj = new JSONObject(data);
                    if (jsonobj.has("code") && jsonobj.optInt("code") == 200)  {

                        if (jsonobj.has("body")){
                            JSONObject obj = jsonobj.getJSONObject("body");
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonArray = obj.getJSONArray("list");
                            JSONBuilder jsb =  JSONBuilder.getBuilder();
                            List<VenueBookedInfo> aList = jsb.jsonToObjects(jsonArray.toString(), VenueBookedInfo.class);
                            // Page 1 means a first load or a refresh, so earlier rows are dropped.
                            // The clear runs before the empty check, so an empty first page leaves
                            // the list empty.
                            if(pageNum == 1){
                                dataList.clear();
                            }
                            if (aList != null && aList.size() > 0 ) {
                                dataList.addAll(aList);
                            }
                            adapter.notifyDataSetChanged();

                        }else{
                            // A success code without a body is reported as no more data, and
                            // pageNum keeps its value in this branch.
                            showCustomToast("没有更多数据了");
                        }

                    } else if (jsonobj.has("code") && jsonobj.has("message")) {
                        // A server-reported error undoes the page advance and shows the server's
                        // code and message.
                        if (pageNum > 1) pageNum--;
                        showCustomToast(jsonobj.optInt("code")+" : "+jsonobj.optString("message"));
                    }else {
                        if (pageNum > 1) pageNum--;
                        showCustomToast("获取数据失败");
                    }
                    // Every branch of the try that ends without an exception reaches this line, so
                    // the progress indicator closes whatever the response code.
                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON also undoes the page advance and closes the progress
                    // indicator.
                    if (pageNum > 1) pageNum--;
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (pageNum > 1) pageNum--;
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * Restarts from page 1 and stamps the refresh time in MM-dd HH:mm:ss form when a connection is
     * available. The pull indicator is stopped right away, not when the request returns.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Advances only while pages remain. With totalPage 3, pageNum 2 becomes 3 and that page loads;
     * at pageNum 3 the no-more-data toast shows instead.
     */
    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            if ( pageNum < totalPage) {
                pageNum++;
                getData();
            } else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * The generated binder forwards leftButton clicks here, and that id finishes the activity.
     */
    @OnClick(R.id.leftButton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    // ListAdapter适配器
    class ApplyListAdapter extends BaseAdapter {
        private Context context = null;
        private LayoutInflater inflater = null;
        private List<VenueBookedInfo> list = null;
        /**
         * Keeps the list reference it is given, so changes the activity makes to dataList appear
         * after notifyDataSetChanged.
         */
        public ApplyListAdapter(Context context, List<VenueBookedInfo> val) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = val;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index);
        }

        /**
         * Every row reports id 0, so rows are identified by position only.
         */
        @Override
        public long getItemId(int index) {
            return 0;
        }

        /**
         * Reuses convertView when one is passed, taking its ViewHolder from the tag; otherwise it
         * inflates the row layout and caches its seven text views. Every text view is set on each
         * call, so a recycled row never keeps a previous booking's text.
         */
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.field_order_mgr_list_item, parent, false);

                viewHolder.index = (TextView) convertView.findViewById(R.id.item_index);
                viewHolder.orderNum = (TextView) convertView.findViewById(R.id.item_order_num);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_order_time);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_field_name);
                viewHolder.type = (TextView) convertView.findViewById(R.id.item_field_type);
                viewHolder.orderman = (TextView) convertView.findViewById(R.id.item_order_man);
                viewHolder.company = (TextView) convertView.findViewById(R.id.item_company);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Row content comes from the booking record inside each VenueBookedInfo.
            VenueBookingRecord item = list.get(index).getVenueBookingRecord();
                // The displayed index is 1-based: position 0 shows 1.
                viewHolder.index.setText((index+1) +"");
                viewHolder.orderNum.setText(item.getBookNum());
                viewHolder.name.setText(item.getVenueName());


                //显示时间段 单个时间段
                List<BookDateList> dateLists = item.getBookDateLists();
                // Only the first booking date and its first time slot are shown. A null or empty
                // date list or slot list leaves the time blank.
                if (dateLists != null && dateLists.size() > 0) {
                    BookDateList bookDateList = dateLists.get(0);
                    List<VenueOpeningTimes> times = bookDateList.getTimes();
                    if (times != null && times.size() > 0) {
                        VenueOpeningTimes ovt = times.get(0);
                        String startTime = "";
                        String endTime = "";
                        // Times longer than five characters are cut to their first five, so
                        // 08:30:00 becomes 08:30; shorter values pass through unchanged.
                        if (ovt.getStartTime().length() > 5) {
                            startTime = ovt.getStartTime().substring(0, 5);
                        } else {
                            startTime = ovt.getStartTime();
                        }

                        if (ovt.getEndTime().length() > 5) {
                            endTime = ovt.getEndTime().substring(0, 5);
                        } else {
                            endTime = ovt.getEndTime();
                        }

                        String newTime = startTime + " - " + endTime;
                        // A trailing 等 is added when there is more than one date, or one date with
                        // more than one slot. For example, two slots on one date show the date,
                        // then 08:30 - 10:00, then 等.
                        if (dateLists.size() > 1) {
                            viewHolder.time.setText(bookDateList.getData() + "    " + newTime+"  等");
                        } else {
                            if (times.size() > 1) {
                                viewHolder.time.setText(bookDateList.getData() + "    " + newTime + "  等");
                            } else {
                                viewHolder.time.setText(bookDateList.getData() + "    " + newTime);
                            }
                        }
                    } else {
                        viewHolder.time.setText("");
                    }
                } else {
                    viewHolder.time.setText("");
                }
                // A null or empty optional field sets an empty string, so a recycled row is
                // cleared.
                if (!TextUtils.isEmpty(item.getPurposeName())) {
                    viewHolder.type.setText(item.getPurposeName());
                } else {
                    viewHolder.type.setText("");
                }
                if (!TextUtils.isEmpty(item.getOperatorName())) {
                    viewHolder.orderman.setText(item.getOperatorName());
                } else {
                    viewHolder.orderman.setText("");
                }
                if (!TextUtils.isEmpty(item.getCompany())) {
                    viewHolder.company.setText(item.getCompany());
                } else {
                    viewHolder.company.setText("");
                }

            return convertView;
        }

        /**
         * Caches a row's text views, so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            public TextView index;
            public TextView orderNum;
            public TextView time;
            public TextView name;
            public TextView type;
            public TextView orderman;
            public TextView company;
        }
    }

}
