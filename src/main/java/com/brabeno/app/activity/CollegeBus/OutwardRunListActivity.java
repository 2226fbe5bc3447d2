/*
 * Shows a pull-to-refresh list of a college's driving records fetched from the server, and opens a
 * detail screen for a tapped record. getData sends a GET request carrying the user id, token id
 * and college id, parses the response's "body" array into DrivingRecord objects and refills drList
 * in place. The adapter reads drList directly, so notifyDataSetChanged is enough to redraw the
 * rows. The loading indicator is shown before the request and stopped in the success, error-code,
 * JSON-exception and network-failure branches.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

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

public class OutwardRunListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;
    /**
     * The adapter holds this same list instance, so it must only be changed in place
     * (clear/addAll); assigning a new list here would leave the adapter showing the old one.
     */
    private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
    private PlanListAdapter adapter;
    private String nowDate = TimeUtils.getDateString();// 当前日期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outward_run_list);
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list on first display and again each
        // time the activity returns to the foreground, such as after coming back from
        // OutwardRunActivity.
        getData();
    }
    private void initViews(){
        listView = (XSwipeMenuListView)findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);//设置下拉刷新
        // Pull-up loading is hidden and onLoadMore only stops it, so the whole list arrives in a
        // single request.
        listView.setPullLoadNotShow();//设置上拉加载不显示
        listView.setXListViewListener(this);
        adapter = new PlanListAdapter(this.context ,drList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, so the row's DrivingRecord
                // is handed to OutwardRunActivity as the "dr" extra.
                DrivingRecord driveRecord = (DrivingRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context,OutwardRunActivity.class).putExtra("dr",driveRecord));
            }
        });
    }

    private void getData(){
        // Without a connection only a toast is shown, and the list keeps whatever it held before.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                    Config.CAR_CONFIRMED_LIST,
                    getRequestParams(),new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo){
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optInt yields 0 when "code" is absent, so a response without a
                                // code takes the error branch.
                                int code =jsonObject.optInt("code");
                                if(200 == code){
                                    // getJSONArray throws if "body" is missing or not an array;
                                    // the catch below then only stops the indicator, and the
                                    // previous rows stay on screen.
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                                    List<DrivingRecord> drivingRecords = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), DrivingRecord.class);
                                    stopProcess();
                                    // Clearing before adding makes a refresh replace the rows
                                    // rather than append to them; a null or empty parse result
                                    // leaves the list with no rows.
                                    drList.clear();
                                    if(null!=drivingRecords && drivingRecords.size()>0){
                                        drList.addAll(drivingRecords);
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
        }else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * The user id, token id and college id are read from static fields at call time, so each
     * request uses whatever values they hold at that moment.
     */
    private RequestParams getRequestParams(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        return params;
    }

    class PlanListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<DrivingRecord> list;

        public PlanListAdapter(Context context ,List<DrivingRecord> list) {
            inflater = LayoutInflater.from(context);
            this.context=context;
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
            // Every row reports id 0, so the click handler relies on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Each row is inflated once; its TextView lookups are cached in a ViewHolder stored as
            // the view's tag and reused when the view is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.confirm_plan_list_item,
                        parent, false);
                holder.order=(TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop=(TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime=(TextView) convertView.findViewById(R.id.start_time);
                holder.duration=(TextView) convertView.findViewById(R.id.duration);
                holder.endStop=(TextView) convertView.findViewById(R.id.end_stop);
                holder.status=(TextView)convertView.findViewById(R.id.status);
                holder.tvCar=(TextView)convertView.findViewById(R.id.tv_car);
                holder.tvCarInfo=(TextView)convertView.findViewById(R.id.tv_car_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DrivingRecord drivingRecord = list.get(position);
            // The order column is 1-based, so position 0 shows "1".
            holder.order.setText(String.valueOf(position+1));
            holder.startTime.setText(drivingRecord.getDate() +" "+ drivingRecord.getStartTime());
            holder.duration.setText(drivingRecord.getCostTime() + "分钟");
            holder.startStop.setText(drivingRecord.getStartStation());
            holder.endStop.setText(drivingRecord.getEndStation());

            holder.tvCar.setText(drivingRecord.getCarNum());
            String brand = drivingRecord.getCarBrand();
            String color = drivingRecord.getCarColor();
            int seatNum = drivingRecord.getSeatNum();
            // Brand and colour are added only when non-empty, each followed by two spaces, and the
            // seat count is always appended: a record with only a brand and 7 seats shows the
            // brand, two spaces, then "7座".
            String carInfo = "";

            if(!TextUtils.isEmpty(brand)){
                carInfo +=brand+"  ";
            }
            if(!TextUtils.isEmpty(color)){
                carInfo +=color+"  ";
            }
            carInfo +=seatNum+"座";
            holder.tvCarInfo.setText(carInfo);

            // Visibility and row background are reset on every bind because a recycled view keeps
            // the settings of its previous record; without this, a status-0 row's hidden badge or
            // a status-1 row's gray background would carry over to other rows.
            holder.status.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
            int status = drivingRecord.getStatus();
            // Status 0 hides the badge; statuses 1 to 5 each pick a badge drawable, and status 1
            // additionally turns the whole row gray.
            switch(status){
                case 0:
                    holder.status.setVisibility(View.GONE);break;
                case 1:holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
                    convertView.setBackgroundResource(R.drawable.gray_rect_bg_shape);break;//待确认
                case 2:holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);break;//已确认
                case 3:holder.status.setBackgroundResource(R.drawable.car_tasking_ico);break;//行程中
                case 4:holder.status.setBackgroundResource(R.drawable.car_done_ico);break;//已完成
                case 5:holder.status.setBackgroundResource(R.drawable.car_canceled_ico);break;//已取消
            }

            return convertView;
        }
        class ViewHolder {
            public TextView order;//序号
            public TextView status;//状态
            public TextView startTime;//出发时间
            public TextView startStop;//出发站点
            public TextView duration;//时长
            public TextView endStop;//到达站点
            public TextView tvCar;
            public TextView tvCarInfo;
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // The pull header shows when the refresh was requested, formatted like "03-15
            // 14:05:09".
            listView.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm:ss"))
                    .format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The header is collapsed at once, whether or not the network is available; the rows
        // update later, when the request's callback runs.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Loading more is never offered, so the only work is to end the load state.
        listView.stopLoadMore();
    }
}
