/*
 * Shows a paged list of vehicle patrol tasks waiting to depart and lets the user mark one as
 * departed. getData fetches the page held in pageNum with a GET; page 1 replaces dataList and
 * later pages append to it. SetOffAdapter draws each entry of dataList with a nested PointAdapter
 * for its patrol points. Pull-to-refresh resets pageNum to 1, load-more advances it while it is
 * below totalPage, and any failed fetch steps it back. Confirming departure on a row POSTs that
 * record with a start time through doSetOff, which reloads page 1 on success.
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

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPatrolSetOffListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_history_set_off)
    TextView btnHistorySetOff;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private SetOffAdapter adapter;
    /**
     * pageNum is 1-based and is raised before a load-more request is sent. A failed request lowers
     * it again, so it ends up pointing at the last page that loaded.
     */
    private int pageNum = 1;//当前页序号
    /**
     * totalPage is overwritten from the body's totalPage on every successful response, and
     * onLoadMore compares against it.
     */
    private int totalPage = 1;//总页数
    /**
     * dataList is shared with SetOffAdapter, which reads it directly, so notifyDataSetChanged must
     * follow any change to it.
     */
    private List<VehiclePatrolTaskRecord> dataList = new ArrayList<VehiclePatrolTaskRecord>();
    /**
     * isNeedRefresh is static, so it keeps its value across instances of this activity and is
     * checked each time the screen resumes.
     */
    public static boolean isNeedRefresh = false;//是否需要刷新数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_patrol_set_off_list);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before onRefresh runs, so one setting produces exactly one reload.
        if(isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {
        // This must run after setContentView, because binding looks up the views in the content
        // that has just been set.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new SetOffAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * 从服务器获取数据
     */
    private void getData() {
        // With no connection, getData only shows a toast and leaves pageNum untouched. onLoadMore
        // checks the network before incrementing, so the two stay consistent.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("curPage",pageNum+"");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_PATROL_GET_TASK_START_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success; any other code shows the code and
                        // message and rolls the page back.
                        if (object.optInt("code") == 200) {
                            JSONObject bodyObj = object.getJSONObject("body");
                            totalPage = bodyObj.optInt("totalPage");
                            JSONArray jsonArray = bodyObj.getJSONArray("list");
                            // The list is decoded from the array's JSON text. A null or empty
                            // result adds nothing, but it still clears the list when loading page
                            // 1.
                            List<VehiclePatrolTaskRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VehiclePatrolTaskRecord.class);
                            stopProcess();
                            // Page 1 means a refresh, so old rows are dropped before the new ones
                            // are added. Any other page is appended after the rows already shown.
                            if(pageNum == 1){
                                dataList.clear();
                            }
                            if (list != null && list.size() > 0) {
                                dataList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // For example, load-more raises pageNum from 2 to 3 and the request
                            // fails, so pageNum returns to 2 and the next load-more asks for page
                            // 3 again. The value never drops below 1.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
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
            // The pull header shows the refresh time as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is stopped right after the request is sent or refused, not when the response
        // arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with pageNum 3 and totalPage 3 the user only sees a toast. If the
            // server omitted totalPage, optInt gave 0, so no further page is ever requested.
            if(pageNum < totalPage){
                pageNum ++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @OnClick(R.id.btn_history_set_off)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_history_set_off:
                // The "from" extra set to "out" is what this screen passes to the record list it
                // opens.
                startActivity(new Intent(context, CarPatrolActionRecordListActivity.class)
                        .putExtra("from", "out"));
                break;
        }
    }

    /**
     * binding
     */
    class SetOffAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;

        public SetOffAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // Rows come straight from the activity's dataList rather than from a copy.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList == null ? null : dataList
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return dataList == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h = new ViewHolder();
            // A new row view is inflated and its child views are cached in the tag. A recycled
            // view reuses the cached holder instead.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.car_patrol_set_off_list_item, parent, false);
                h.date = (TextView) convertView.findViewById(R.id.item_date);
                h.taskName = (TextView) convertView.findViewById(R.id.item_task_name);
                h.remark = (TextView) convertView.findViewById(R.id.item_remark);
                h.subListView = (WrapScrollViewListView) convertView.findViewById(R.id.item_subListView);
                h.btnSetOff = (TextView) convertView.findViewById(R.id.item_do_set_off);
                h.llSetOffArrive = (LinearLayout) convertView.findViewById(R.id.item_set_off_arrive_time_lay);
                h.setOffTime = (TextView) convertView.findViewById(R.id.item_tv_set_off_time);
                h.btnArrive = (TextView) convertView.findViewById(R.id.item_do_arrive);
                h.llArriveTime = (LinearLayout) convertView.findViewById(R.id.item_arrive_time_lay);
                h.arriveTime = (TextView) convertView.findViewById(R.id.item_tv_arrive_time);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            final VehiclePatrolTaskRecord rec = dataList.get(position);
            h.taskName.setText(!TextUtils.isEmpty(rec.getTaskName())?rec.getTaskName():"");
            // A non-empty date must be at least ten characters long, because only its first ten
            // are shown and substring throws on anything shorter.
            h.date.setText(!TextUtils.isEmpty(rec.getShouldCheckInDate())?rec.getShouldCheckInDate().substring(0, 10):"");
            h.remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick guards against a rapid second tap opening a second dialog.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    SimpleDialog(context, "巡逻说明", rec.getRemarks(), null);
                }
            });

            // Each bind builds a fresh PointAdapter over its own list, filled from the record's
            // locations. A record without locations shows an empty sub-list.
            List<CoordinateInVehicle> items = new ArrayList<>();
            PointAdapter pointAdapter = new PointAdapter(context, items);
            List<CoordinateInVehicle> list = rec.getLocations();
            if(list != null && list.size() > 0){
                items.addAll(list);
            }
            h.subListView.setAdapter(pointAdapter);
            // The depart button is made visible on every bind, including on recycled rows.
            h.btnSetOff.setVisibility(View.VISIBLE);
            h.btnSetOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    CustomDialog(context, "提示","是否确认出车？", 0);
                    // The OK button runs doSetOff for the record captured for this row and then
                    // dismisses the dialog. Cancel only dismisses it.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doSetOff(rec);
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView date;
            public TextView taskName;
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
     * 子明细binding
     */
    class PointAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<CoordinateInVehicle> list;

        public PointAdapter(Context context,List<CoordinateInVehicle> list){
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<CoordinateInVehicle> getList() {
            return list;
        }

        /**
         * Swapping the list also notifies the adapter, so the sub-list redraws with the new
         * points.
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
            return list == null ? null : list
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.car_patrol_record_sub_list_item, parent,false);
                h.index = (TextView) convertView.findViewById(R.id.item_point_index);
                h.point = (TextView) convertView.findViewById(R.id.item_point_name);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            CoordinateInVehicle item = list.get(position);
            // Labels are 1-based, so position 0 is shown as point 1.
            h.index.setText("巡逻点"+(position+1));
            if(!TextUtils.isEmpty(item.getName())){
                h.point.setText(item.getName());
            } else {
                // An empty name clears the text, so a recycled row does not keep the previous
                // point's name.
                h.point.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView point;
            public TextView operate;
            public TextView abnormal;
            public TextView checkTime;
        }
    }


    /**
     * Posts the chosen record as a UTF-8 JSON body, with tokenId in the query string. If building
     * the body throws, the error is only printed and the request is still sent.
     */
    private void doSetOff(VehiclePatrolTaskRecord rec) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        // The start time is written into the record object itself, which is the same instance held
        // in dataList, before it is serialized.
        rec.setStartTime( TimeUtils.getDateString());
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(rec),"utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CAR_PATROL_SET_OFF, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info","car patrol set off："+responseInfo.result);
                // The progress indicator is hidden before parsing, so a malformed reply leaves no
                // spinner behind. In that case the exception is caught and only printed.
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On code 200 the list reloads from page 1, so the server's updated task list
                    // replaces the current rows.
                    if (jsonObject.getInt("code") == 200) {
                        showCustomToast("出车成功");
                        onRefresh();
                    } else {
                        showCustomToast(jsonObject.getInt("code") + " " + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only hides the progress indicator and shows a toast; the
                // list is not reloaded.
                stopProcess();
                showCustomToast("操作失败，稍后请重试");
            }
        });

    }

}
