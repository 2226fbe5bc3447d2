/*
 * Shows a paged list of check-in records for the zone whose id and name arrive in the starting
 * intent. onCreate checks the zone id, then initViews binds the views and attaches the adapter,
 * and getData fetches the page in pageNum with a GET request. The response either replaces or
 * extends recordList, and the adapter draws its rows from that list. Pull-to-refresh resets
 * pageNum to 1. Load-more raises it only while it is below totalPage, so pageNum, totalPage and
 * recordList are state shared by the listener callbacks, the HTTP callback and the adapter.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenUsersCheckingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡记录列表
 */
public class GreenUserSignRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.activitylist_list)
    XSwipeMenuListView listView;

    /**
     * One-based page number sent as curPage. When it is 1, the next successful response replaces
     * the list instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * Taken from each successful response. It starts at 1, so load-more before the first reply
     * asks for nothing. If the body has no totalPage, optInt returns 0 and further load-more is
     * refused.
     */
    private int totalPage = 1;

    /**
     * Backing data for CheckRecordAdapter, which accumulates pages in request order.
     */
    private List<GreenUsersCheckingRecord> recordList = new ArrayList<>();
    private CheckRecordAdapter adapter;

    private String zoneId = "";
    private String zoneName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_user_sign_record_list);

        // getStringExtra can return null here, and the checks below use TextUtils.isEmpty, which
        // treats null and empty the same.
        zoneId = getIntent().getStringExtra("zoneId");
        zoneName = getIntent().getStringExtra("zoneName");

        // Only a non-empty zone id leads to binding the views and loading page 1. Otherwise the
        // activity toasts and finishes without binding anything.
        if(!TextUtils.isEmpty(zoneId)){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Must run before any bound field is touched, because the fields stay null until this
        // call.
        ButterKnife.bind(this);

        // When no zone name was passed, the layout's own text stays in the lower title.
        if(!TextUtils.isEmpty(zoneName)){
            titleTxtBottom.setText(zoneName);
        }

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new CheckRecordAdapter();
        listView.setAdapter(adapter);
    }

    //获取打卡记录
    private void getData() {
        // Without a connection no request is sent and no progress indicator is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("zoneId", zoneId);
            // The current user's id is sent twice, as userId and again as greenUserId.
            params.addQueryStringParameter("greenUserId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("curPage", pageNum + "");
            http.send(HttpRequest.HttpMethod.GET, Config.GREEN_USER_GET_SIGN_RECORD_LIST, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String userinfo = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(userinfo);
                        // Only code 200 counts as success. Any other code is shown to the user
                        // together with the server's message.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray list = body.getJSONArray("list");
                            List<GreenUsersCheckingRecord> records = JSONBuilder.getBuilder().jsonToObjects(list.toString(), GreenUsersCheckingRecord.class);
                            stopProcess();
                            // Example: after a refresh, pageNum is 1, so 40 shown rows are cleared
                            // and the first page's rows replace them. On page 2 the new rows are
                            // appended after the existing ones.
                            if (pageNum == 1) {
                                recordList.clear();
                            }
                            // A null or empty page leaves the list unchanged, but the adapter is
                            // still notified.
                            if (records != null && records.size() > 0) {
                                recordList.addAll(records);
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
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    /*刷新*/
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // The label shows month-day hour:minute:second of the moment the refresh was
            // triggered.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            Date date = new Date();
            String time = sdf.format(date);
            listView.setRefreshTime(time);
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs in both branches right after getData starts its asynchronous request, so the list's
        // pull indicator ends before the response arrives. The progress dialog covers the wait.
        listView.stopRefresh();
    }

    /*加载*/
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: with totalPage 3 and pageNum 2, pageNum becomes 3 and page 3 is requested.
            // A further pull finds 3 < 3 false and shows the no-more-data toast.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    class CheckRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row is inflated once and its holder is stored in the tag. Recycled rows
                // reuse the holder and skip the findViewById calls.
                view = LayoutInflater.from(context).inflate(R.layout.green_user_sign_record_list_item, null);
                holder.checkTime = (TextView) view.findViewById(R.id.item_time);
                holder.name = (TextView) view.findViewById(R.id.item_name);
                holder.event = (TextView) view.findViewById(R.id.item_event);
                holder.album = (TextView) view.findViewById(R.id.item_album);
                holder.remark = (TextView) view.findViewById(R.id.item_remark);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final GreenUsersCheckingRecord record = recordList.get(position);
            String create_time = record.getCreateTime();
            //拆分成年月日\n时分
            String checkTime = "";
            // Every space becomes a line break, so "A B" shows as "A\nB". A time without a space,
            // or an empty one, leaves the cell blank.
            if(!TextUtils.isEmpty(create_time) && create_time.contains(" ")){
                checkTime = create_time.replace(" ", "\n");
            }

            holder.checkTime.setText(checkTime);
            // Each text field is set even when empty, so a recycled row never keeps the previous
            // record's text.
            if(!TextUtils.isEmpty(record.getGreenUserName())){
                holder.name.setText(record.getGreenUserName());
            }else {
                holder.name.setText("");
            }
            if(!TextUtils.isEmpty(record.getEvent())){
                holder.event.setText(record.getEvent());
            }else {
                holder.event.setText("");
            }
            if(!TextUtils.isEmpty(record.getRemarks())){
                holder.remark.setText(record.getRemarks());
            }else {
                holder.remark.setText("");
            }
            final List imageContainerList = record.getImage();
            if(imageContainerList != null && imageContainerList.size() > 0){
                // Shows the image count followed by "张". For example, 3 images shows "3张".
                holder.album.setText(imageContainerList.size() + "张");
                holder.album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the image viewer at the first image, passing the whole list as a
                        // Serializable extra with mode 2.
                        Intent intent = new Intent(context, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("positionInner", 0);
                        intent.putExtra("images", (Serializable) imageContainerList);
                        startActivity(intent);
                    }
                });
            }else {
                holder.album.setText("无");
                // Removing the listener stops a recycled row from opening the images of the record
                // it showed before.
                holder.album.setOnClickListener(null);
            }

            return view;
        }

        /**
         * Caches the five text views of one row so getView can refill them without looking them up
         * again.
         */
        class ViewHolder {
            public TextView checkTime;
            public TextView name;
            public TextView event;
            public TextView album;
            public TextView remark;
        }
    }


}
