/*
 * Shows a paged list of vehicle patrol task records, each with its set-off time and an arrive
 * button. onCreate binds the views and loads page one. Pull-to-refresh resets pageNum to 1 and
 * load-more advances it up to totalPage, and both paths call getData. getData replaces dataList on
 * page one and appends on later pages. ArriveAdapter renders each record with a nested
 * PointAdapter for its locations, and the arrive button asks for confirmation in a dialog before
 * doArrive sends a PUT and reloads from page one. The static isNeedRefresh flag lets other screens
 * ask for a reload on the next resume.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.CarPatrol.model.CoordinateInVehicle;
import com.brabeno.app.activity.CarPatrol.model.VehiclePatrolTaskRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPatrolArriveListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_history_arrive)
    TextView btnHistoryArrive;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    // When set, the list is reloaded the next time this screen resumes
    public static boolean isNeedRefresh;
    private ArriveAdapter adapter;
    /**
     * The page being requested, counted from 1. onRefresh resets it to 1 and onLoadMore raises it.
     * Each failure path steps it back, so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * The page count from the last successful response. onLoadMore advances only while pageNum is
     * below it: with pageNum 3 and totalPage 3 it shows the no-more-data toast and sends no
     * request.
     */
    private int totalPage = 1;
    /**
     * The backing list that ArriveAdapter reads. It is cleared only when a page-one response
     * succeeds, so during a refresh the old rows stay visible until the new data arrives.
     */
    private List<VehiclePatrolTaskRecord> dataList = new ArrayList<VehiclePatrolTaskRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_patrol_arrive_list);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the refresh runs, so one request from another screen causes
        // exactly one reload.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {
        // Binding must run before the listView calls below, because the bound fields are null
        // until it does.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new ArriveAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Requests page pageNum from the task list endpoint, sending the stored user id, token and
     * college id, and shows a progress indicator until a callback stops it. When the network is
     * down it only shows a toast and leaves pageNum unchanged.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage", pageNum + "");
            http.send(HttpRequest.HttpMethod.GET, Config.CAR_PATROL_GET_TASK_END_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String str = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(str);
                        // Only code 200 counts as success. Any other code stops the progress
                        // indicator, rolls back the page, and shows the code and message from the
                        // response.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonArray = body.getJSONArray("list");
                            List<VehiclePatrolTaskRecord> mList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), VehiclePatrolTaskRecord.class);
                            stopProcess();
                            // Page one replaces the list and later pages append to it. An empty or
                            // null page adds nothing, but the adapter is still notified.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            if (mList != null && mList.size() > 0) {
                                dataList.addAll(mList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Undoes the increment made by onLoadMore so the failed page can be
                            // requested again. Page 1 is never lowered, so pageNum stays at least
                            // 1.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        // A malformed body is treated like a server error: the progress indicator
                        // stops and the page is rolled back.
                        if (pageNum > 1) pageNum--;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (pageNum > 1) pageNum--;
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
            // The refresh time is month-day plus 24-hour time in the default locale.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs straight after the asynchronous request is sent, not when it finishes, so the
        // pull header collapses at once while getData's progress indicator covers the loading.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer is stopped at once, whether or not a request was sent.
        listView.stopLoadMore();
    }

    @OnClick({R.id.btn_history_arrive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_history_arrive:
                startActivity(new Intent(context, CarPatrolActionRecordListActivity.class).putExtra("from", "arrive"));
                break;
            default:
        }
    }

    /**
     * Marks one record as arrived with a PUT that sends recordId and the current time as endTime.
     * On code 200 it reloads from page one so the list matches the server. The progress indicator
     * stops before parsing, so it is hidden even when parsing throws; parse errors are only
     * printed.
     */
    private void doArrive(VehiclePatrolTaskRecord record) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("recordId", record.getId());
        params.addQueryStringParameter("endTime", TimeUtils.getDateString());
        params.setHeader("Content-Type", "application/json");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.CAR_PATROL_ARRIVE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "car patrol arrive：" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt and getString throw when a field is missing, which sends control to
                    // the catch with no toast, unlike the optInt reads in getData.
                    if (object.getInt("code") == 200) {
                        showCustomToast("到站成功");
                        onRefresh();
                    } else {
                        showCustomToast(object.getInt("code") + " " + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });
    }

    /**
     * Renders dataList rows. Every row shows the set-off block and the arrive button, and every
     * row hides the arrive-time block.
     */
    class ArriveAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public ArriveAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList == null ? null : dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return dataList == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created on each call but replaced by the tagged one when
            // convertView is recycled, so findViewById runs only when a row is inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_patrol_set_off_list_item, parent, false);
                holder.date = (TextView) convertView.findViewById(R.id.item_date);
                holder.taskName = (TextView) convertView.findViewById(R.id.item_task_name);
                holder.remark = (TextView) convertView.findViewById(R.id.item_remark);
                holder.subListView = (WrapScrollViewListView) convertView.findViewById(R.id.item_subListView);
                holder.btnSetOff = (TextView) convertView.findViewById(R.id.item_do_set_off);
                holder.llSetOffArrive = (LinearLayout) convertView.findViewById(R.id.item_set_off_arrive_time_lay);
                holder.setOffTime = (TextView) convertView.findViewById(R.id.item_tv_set_off_time);
                holder.btnArrive = (TextView) convertView.findViewById(R.id.item_do_arrive);
                holder.llArriveTime = (LinearLayout) convertView.findViewById(R.id.item_arrive_time_lay);
                holder.arriveTime = (TextView) convertView.findViewById(R.id.item_tv_arrive_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VehiclePatrolTaskRecord rec = dataList.get(position);
            holder.taskName.setText(TextUtils.isEmpty(rec.getTaskName()) ? "" : rec.getTaskName());
            // Keeps the first ten characters of the check-in date. A non-empty value must be at
            // least ten characters long, or substring throws.
            holder.date.setText(TextUtils.isEmpty(rec.getShouldCheckInDate()) ? "" : rec.getShouldCheckInDate().substring(0,10));
            holder.remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // The double-click guard stops one fast tap from opening two remark dialogs.
                    SimpleDialog(context, "巡逻说明", rec.getRemarks(), null);
                }
            });
            // Each row builds a new PointAdapter over its own list filled from the record's
            // locations, so the sub-list never holds the record's list object. A null or empty
            // locations list gives an empty sub-list.
            List<CoordinateInVehicle> list1 = new ArrayList<>();
            PointAdapter adapter = new PointAdapter(context, list1);
            List<CoordinateInVehicle> list2 = rec.getLocations();
            if (list2 != null && list2.size() > 0) {
                list1.addAll(list2);
            }
            holder.subListView.setAdapter(adapter);
            holder.llSetOffArrive.setVisibility(View.VISIBLE);
            holder.setOffTime.setText(TextUtils.isEmpty(rec.getStartTime()) ? "" : rec.getStartTime());
            holder.llArriveTime.setVisibility(View.GONE);
            holder.btnArrive.setVisibility(View.VISIBLE);
            holder.btnArrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    // After CustomDialog returns, the inherited okButton, cancelButton and dialog
                    // fields are used to wire that dialog's buttons, so they must refer to the
                    // dialog just shown.
                    CustomDialog(context, "提示", "是否确认到站？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // doArrive runs before the dialog closes, and its own progress
                            // indicator covers the request.
                            doArrive(rec);
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView taskName;
            public TextView date;
            public TextView remark;
            public WrapScrollViewListView subListView;
            public TextView btnSetOff;
            public LinearLayout llSetOffArrive;
            public TextView setOffTime;
            public TextView btnArrive;
            public LinearLayout llArriveTime;
            public TextView arriveTime;
        }
    }

    /**
     * Lists the patrol points of one record, with labels counted from 1.
     */
    class PointAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CoordinateInVehicle> list;

        public PointAdapter(Context context, List<CoordinateInVehicle> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<CoordinateInVehicle> getList() {
            return list;
        }

        /**
         * Replaces the list and notifies, so the sub-list redraws with the new points.
         */
        public void setList(List<CoordinateInVehicle> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_patrol_record_sub_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_point_index);
                holder.point = (TextView) convertView.findViewById(R.id.item_point_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CoordinateInVehicle vehicle = list.get(position);
            // Labels count from 1: position 0 shows the prefix followed by 1.
            holder.index.setText("巡逻点" + (position + 1));
            // The else branch clears any name left in a recycled row.
            if (!TextUtils.isEmpty(vehicle.getName()))
                holder.point.setText(vehicle.getName());
            else
                holder.point.setText("");
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView point;
            public TextView checkTime;
            public TextView abnormal;
            public TextView operate;
        }
    }
}
