/*
 * Shows a paged list of check sign records for one equipment id taken from the launching intent,
 * and opens a detail screen for a tapped record. onCreate checks the id, initViews binds and sets
 * up the pull-to-refresh list, and getData fetches page pageNum over HTTP GET. Pull-to-refresh
 * resets pageNum to 1 and load-more advances it up to totalPage. Page 1 replaces recordList and
 * later pages append to it. The inner adapter reads recordList directly, so recordList and pageNum
 * are the state shared by the network callbacks, the list listeners and the adapter.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.Administrator.equipManage.maintainance.ExecuteSituationDetailActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSignRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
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
 * 点检历史记录列表
 */
public class EquipmentCheckRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    private CheckRecordAdapter adapter;
    private String equipId = "";
    private int pageNum = 1; //当前页 1为第一页
    private int totalPage = 1;  //总页数
    /**
     * Backing store read by the adapter; only the success callback changes it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<EquipmentSignRecord> recordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_check_record_list);

        // The equipment id is required: when it is missing or empty, a toast is shown and the
        // activity finishes without binding views or sending any request.
        equipId = getIntent().getStringExtra("equipId");
        if(!TextUtils.isEmpty(equipId)){
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new CheckRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record under the tap is passed whole to the detail screen under the extra
                // key item.
                EquipmentSignRecord item = (EquipmentSignRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context,ExecuteSituationDetailActivity.class).putExtra("item",item));
            }
        });
    }

    private void getData(){
        // Without a connection only a toast is shown, and no progress indicator is started.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id",equipId); //设备ID
            params.addQueryStringParameter("type","1"); //1：点检
            // pageNum is sent as it stands, so callers set it before calling; for example, a
            // load-more from page 2 sends curPage 3.
            params.addQueryStringParameter("curPage", pageNum + ""); //当前页，从1开始
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_CHECK_SIGN_RECORD_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String json = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        // Only a response code of 200 counts as success. totalPage is read from
                        // the body, and optInt gives 0 when it is absent, which onLoadMore then
                        // treats as no further pages.
                        if(object.optInt("code") == 200){
                            JSONObject bodyObject = object.getJSONObject("body");
                            totalPage = bodyObject.optInt("totalPage");
                            JSONArray jsonArray = bodyObject.getJSONArray("list");
                            List<EquipmentSignRecord> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentSignRecord.class);

                            stopProcess();
                            // Page 1 replaces the list, for the first load or a refresh, while
                            // later pages append, so a refresh discards pages loaded earlier.
                            if(pageNum == 1){
                                recordList.clear();
                            }
                            // A null or empty page leaves the existing rows in place, but the
                            // adapter is still notified.
                            if(list != null && list.size() >0){
                                recordList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            // A rejected response steps pageNum back so the next load-more asks
                            // for the same page again; for example, a failed page 3 leaves pageNum
                            // at 2, and page 1 never drops below 1.
                            if(pageNum > 1) pageNum -= 1;
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON hides the progress indicator and steps pageNum back. The
                        // list is left unchanged and nothing is shown to the user.
                        stopProcess();
                        if(pageNum > 1) pageNum -= 1;
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // A transport failure rolls pageNum back the same way as a rejected response.
                    if(pageNum > 1) pageNum -= 1;
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            // Resetting to page 1 makes the next success clear recordList before the fresh rows
            // are added.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The pull header closes at once, before the request answers, and the progress indicator
        // started by getData covers the wait.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // Advances only while pages remain; for example, with totalPage 3 and pageNum 3 a
            // toast says there is no more data and no request is sent.
            if(pageNum < totalPage){
                pageNum += 1;
                getData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // As with stopRefresh, the footer closes at once whether or not a request was started.
        listView.stopLoadMore();
    }

    /**
     * Renders recordList directly, so it always reflects the activity's current list, and item ids
     * are just positions.
     */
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
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its three text views are cached in a
            // ViewHolder stored as the tag, while a recycled row reuses that holder.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.equipment_check_sign_record_list_item, null);
                holder.checkTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.equipInfo = (TextView) convertView.findViewById(R.id.item_equip);
                holder.runningStatus = (TextView) convertView.findViewById(R.id.item_status);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            EquipmentSignRecord equipmentSignRecord = recordList.get(position);
            String realCheckInDate = equipmentSignRecord.getRealCheckInDate();
            // time stays empty when the record has no check-in date.
            String time = "";
            if(!TextUtils.isEmpty(realCheckInDate)){
                // Drops the first five characters and everything from the last colon on; for a
                // value shaped like yyyy-MM-dd HH:mm:ss this gives MM-dd HH:mm.
                time = realCheckInDate.substring(5);
                if(time.contains(":")){
                    time = time.substring(0, time.lastIndexOf(":"));
                }
            }
            holder.checkTime.setText(time);

            // Name and number go on two lines when both exist, and the name stands alone when
            // there is no number. With no name, a newline comes before the number, which keeps the
            // number on the second line.
            StringBuilder sb0 = new StringBuilder();
            if(!TextUtils.isEmpty(equipmentSignRecord.getEquipmentName())){
                if(!TextUtils.isEmpty(equipmentSignRecord.getEquipmentNum())){
                    sb0.append(equipmentSignRecord.getEquipmentName())
                        .append("\n")
                        .append(equipmentSignRecord.getEquipmentNum());
                }else{
                    sb0.append(equipmentSignRecord.getEquipmentName());
                }
            }else{
                if(!TextUtils.isEmpty(equipmentSignRecord.getEquipmentNum())){
                    sb0.append("\n")
                        .append(equipmentSignRecord.getEquipmentNum());
                }
            }
            holder.equipInfo.setText(sb0);

            // An empty status name sets blank text instead of leaving the value from a recycled
            // row.
            if(!TextUtils.isEmpty(equipmentSignRecord.getRunningStatusName())){
                holder.runningStatus.setText(equipmentSignRecord.getRunningStatusName());
            }else{
                holder.runningStatus.setText("");
            }
            return convertView;
        }

        /**
         * Holds the row's text views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class ViewHolder{
            public TextView checkTime;
            public TextView equipInfo;
            public TextView runningStatus;
        }
    }
}
