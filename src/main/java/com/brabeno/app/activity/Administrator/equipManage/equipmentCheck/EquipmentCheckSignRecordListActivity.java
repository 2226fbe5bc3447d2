/*
 * Shows a paged, filterable list of equipment check sign-in records fetched from the server, and
 * opens a detail screen when a record is tapped. getData builds a GET request from the session
 * ids, the current page and any filled-in search fields. It then either replaces recordList for
 * page 1 or appends to it, and the inner adapter renders that same list. Pull-to-refresh, the
 * search button and a successful return from the task screen all go through onRefresh, which
 * resets to page 1, while load-more advances pageNum only while it is below totalPage.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
 * 设备巡检电子签到记录
 */

public class EquipmentCheckSignRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_search_equip_name)
    EditText etSearchEquipName;
    @Bind(R.id.et_search_equip_num)
    EditText etSearchEquipNum;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.btn_my_task)
    TextView btnMyTask;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    /**
     * This is the 1-based page sent as curPage. It is advanced before a load-more request and
     * stepped back when that request fails, so the next load-more retries the same page.
     */
    private int pageNum = 1;
    /**
     * Holds the page count from the last successful reply. Because it starts at 1, load-more is
     * refused until a reply reports more pages, and a reply without totalPage yields 0 through
     * optInt.
     */
    private int totalPage = 1;
    /**
     * This list is shared: getData fills it and the adapter reads it directly, so every change
     * must be followed by notifyDataSetChanged.
     */
    private List<EquipmentSignRecord> recordList = new ArrayList<>();
    private CheckRecordAdapter adapter;
    private final int REQUEST_MY_TASK = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_check_sign_record_list);
        // Views are bound first because getData reads the search fields and the two date texts
        // while it builds its query.
        initViews();
        getData();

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
                // The record is read through the adapter the list actually uses, rather than from
                // recordList by raw position.
                EquipmentSignRecord record = (EquipmentSignRecord) parent.getItemAtPosition(position);
                startActivity(new Intent(context, ExecuteSituationDetailActivity.class).putExtra("item",record));
            }
        });
    }

    private void getData() {
        // 获取巡检电子签到信息
        if (NetworkState.hasInternet(this)) {
            // The progress dialog opened here is closed in the success, error-code, parse-failure
            // and network-failure branches below.
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // type is always sent as 1. curPage carries pageNum, so a load-more request asks for
            // the page that onLoadMore just advanced to.
            params.addQueryStringParameter("type", "1");
            params.addQueryStringParameter("curPage", "" + pageNum);
            // Each filter is trimmed and sent only when it is non-empty. A name field holding "
            // pump " adds name=pump, and a blank field adds no parameter.
            if (!TextUtils.isEmpty(etSearchEquipName.getText().toString().trim())) {
                params.addQueryStringParameter("name", etSearchEquipName.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etSearchEquipNum.getText().toString().trim())) {
                params.addQueryStringParameter("num", etSearchEquipNum.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                params.addQueryStringParameter("startDate", tvStartTime.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                params.addQueryStringParameter("endDate", tvEndTime.getText().toString().trim());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_CHECK_SIGN_RECORD_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 200) {
                            JSONObject json2 = json.getJSONObject("body");
                            // A missing body or list throws JSONException, which sends control to
                            // the catch branch, where the page rollback happens.
                            totalPage = json2.optInt("totalPage");
                            JSONArray array = json2.getJSONArray("list");
                            List<EquipmentSignRecord> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), EquipmentSignRecord.class);
                            stopProcess();
                            // Page 1 replaces the list, so a refresh or new search drops the old
                            // rows. Later pages append, so page 2 with 10 rows after 10 existing
                            // rows gives 20.
                            if (pageNum == 1) {
                                recordList.clear();
                            }
                            if (data != null && data.size() > 0) {
                                recordList.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // This undoes the increment from onLoadMore. A failed request for page
                            // 3 leaves pageNum at 2, so the next load-more asks for page 3 again.
                            // Page 1 is never decremented.
                            if (pageNum > 1) pageNum--;
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }

                    } catch (JSONException e) {
                        // A malformed reply hides the progress dialog. No message is shown.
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
        } else
            showCustomToast("网络未连接");

    }

    /**
     * Asks for the current user's pending check-task count, sending only the token and user ids.
     */
    private void getMyTaskCount() {
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 stops xUtils from answering this GET from its cache, so each call
        // reaches the server.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        http.send(HttpRequest.HttpMethod.GET,
                Config.EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_COUNT,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("Info", "get my equip check task count ***" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(json.optInt("code")));
                            if (json.optInt("code") == 200) {
                                json.optInt("body");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        Log.i("info", "获取计数失败   " + msg);
                    }
                });
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        if (NetworkState.hasInternet(this)) {
            // Resetting to page 1 makes getData clear recordList before adding the reply, so the
            // list starts again from the top.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs right after getData starts its asynchronous request, so the pull header
        // closes before the reply arrives and the progress dialog covers the wait. It also runs
        // when the device is offline.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        //上拉加载更多
        if (NetworkState.hasInternet(this)) {
            // Load-more goes ahead only while pages remain. With totalPage 3, pageNum 2 becomes 3
            // and is fetched, while pageNum 3 shows the no-more-data toast.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As with refresh, the footer closes at once rather than when the reply arrives.
        listView.stopLoadMore();
    }

    @OnClick({R.id.menu_search, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_do_search, R.id.btn_my_task})
    public void onViewClicked(View view) {
        // One handler serves the five ids bound in the view binder and tells them apart by view
        // id.
        switch (view.getId()) {
            case R.id.menu_search:
                // This toggles the filter panel. Hiding the panel does not clear the fields, so
                // their values still filter later requests.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_start_time:
                // The chosen date goes into the TextView whose trimmed text getData sends as
                // startDate or endDate.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            // A manual search goes through onRefresh, so it restarts at page 1 with the current
            // filters and replaces the list.
            case R.id.btn_do_search:
                //手动搜索
                onRefresh();
                break;
            // The task screen is started for a result so that a RESULT_OK return can refresh this
            // list.
            case R.id.btn_my_task:
                //查看待完成任务
                startActivityForResult(new Intent(context, MyEquipmentCheckTaskListActivity.class), REQUEST_MY_TASK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the task screen triggers the page-1 refresh; any other
        // result leaves the list unchanged.
        if (requestCode == REQUEST_MY_TASK && resultCode == RESULT_OK) {
            //重新刷新
            onRefresh();
        }
    }

    /**
     * Renders recordList directly. Item ids are plain positions, so they change whenever the list
     * is refreshed.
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
            if (convertView == null) {
                holder = new ViewHolder();
                // Each row is inflated once and then reused, and the ViewHolder stored in its tag
                // avoids repeating the three findViewById calls. Inflating with a null parent
                // means the layout parameters on the row's XML root are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.equipment_check_sign_record_list_item, null);
                holder.checkTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.equipInfo = (TextView) convertView.findViewById(R.id.item_equip);
                holder.runningStatus = (TextView) convertView.findViewById(R.id.item_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EquipmentSignRecord record = recordList.get(position);
            // The check-in time drops its first five characters and everything from the last colon
            // onward, so a value shaped yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm.
            String checkTime = record.getRealCheckInDate();
            if (!TextUtils.isEmpty(checkTime)) {
                checkTime = checkTime.substring(5);
                if (checkTime.contains(":")){
                    checkTime = checkTime.substring(0,checkTime.lastIndexOf(":"));
                }
            } else {
                checkTime = "";
            }
            holder.checkTime.setText(checkTime);
            if (!TextUtils.isEmpty(record.getEquipmentName())) {
                // When a name exists, the number goes on a second line if present. With only a
                // number, a leading newline keeps it on the second line, so the name and number
                // always stay in the same rows.
                String info = !TextUtils.isEmpty(record.getEquipmentNum()) ?
                        record.getEquipmentName() + "\n" + record.getEquipmentNum()
                        : record.getEquipmentName();
                holder.equipInfo.setText(info);
            } else {
                holder.equipInfo.setText( !TextUtils.isEmpty(record.getEquipmentNum()) ? "\n" + record.getEquipmentNum() : "");
            }
            // Every text is set on every call, blank when the value is missing, because a recycled
            // row would otherwise keep showing the previous record's values.
            if (!TextUtils.isEmpty(record.getRunningStatusName())) {
                holder.runningStatus.setText(record.getRunningStatusName());
            } else {
                holder.runningStatus.setText("");
            }


            return convertView;
        }

        /**
         * Caches the three row TextViews that were looked up when the row was inflated.
         */
        class ViewHolder {
            public TextView checkTime;
            public TextView equipInfo;
            public TextView runningStatus;
        }
    }
}
