/*
 * Shows the maintenance records of one plan as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped record. onCreate reads the plan id and name from the intent, then initViews
 * binds the views and adapter before getData fetches the first page. getData sends a GET request
 * with the user's token, the plan id and the current page, and its callback either replaces
 * recordList for page 1 or appends to it, then tells the adapter to redraw. onRefresh and
 * onLoadMore only move pageNum and call getData, so recordList, pageNum and totalPage are the
 * state shared by the request callback, the paging handlers and the adapter.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecordInEquipment;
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
 * 设备管理--维护保养查询--某一计划的 维保记录列表
 */
public class MaintainRecordListOfPlanActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * Reads recordList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MaintainRecordAdapter adapter;

    private String planId = "";
    private String planName = "";

    /**
     * pageNum is the page last requested, starting at 1; totalPage is replaced by each successful
     * response and limits onLoadMore.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    /**
     * Holds the rows of all pages loaded so far, in request order; the adapter shows it as is.
     */
    private List<EquipmentMaintenancePlanSignRecordInEquipment> recordList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record_list_of_plan);

        planId = getIntent().getStringExtra("planId");
        planName = getIntent().getStringExtra("planName");
        // Without a plan id there is nothing to query, so the screen closes before any view is
        // bound or request sent.
        if (TextUtils.isEmpty(planId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            getData();
        }

    }

    private void initViews() {
        ButterKnife.bind(this);

        // With no plan name, the bottom title keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(planName)) {
            titleTxtBottom.setText(planName);
        }

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MaintainRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record object itself is read back through the list's adapter and handed to
                // the detail screen as the intent extra named item.
                EquipmentMaintenancePlanSignRecordInEquipment item = (EquipmentMaintenancePlanSignRecordInEquipment) parent.getItemAtPosition(position);
                startActivity(new Intent(context, MaintainRecordDetailActivity.class)
                        .putExtra("item", item));

            }
        });

    }

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", this.planId);  //计划id
            // The page is sent as text, for example curPage=2 after one load-more from the first
            // page.
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_SIGN_REC_ID, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject json = new JSONObject(result);
                                int code = json.optInt("code");
                                if (code == 200) {
                                    // 获取数据成功
                                    JSONObject body = json.getJSONObject("body");
                                    // optInt gives 0 when totalPage is missing, and then pageNum <
                                    // totalPage never holds, so load-more reports that there is no
                                    // more data.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray list = body.getJSONArray("list");

                                    List<EquipmentMaintenancePlanSignRecordInEquipment> tmp = JSONBuilder.getBuilder().jsonToObjects(list.toString(), EquipmentMaintenancePlanSignRecordInEquipment.class);
                                    stopProcess();
                                    // Page 1 means a first load or a refresh, so the old rows are
                                    // dropped; later pages are appended after them.
                                    if (pageNum == 1) {
                                        recordList.clear();
                                    }
                                    // An empty or null page leaves the list unchanged, but the
                                    // adapter is still notified below.
                                    if (tmp != null && tmp.size() > 0) {
                                        recordList.addAll(tmp);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(code + " " + json.optString("message"));
                                    // A rejected page is undone so the next load-more asks for it
                                    // again: if load-more moved pageNum from 2 to 3 and the server
                                    // answers with another code, pageNum returns to 2.
                                    if (pageNum > 1) {
                                        pageNum--;
                                    }
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                            // Same rollback as for a rejected response; page 1 is never
                            // decremented, so pageNum stays at least 1.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }
            );
        } else {
            showCustomToast("网络未连接");
        }
    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Resetting to page 1 makes the callback clear recordList before adding the fresh
            // rows.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The refresh indicator is stopped right after the request is started, not when its
        // callback runs, because send returns before the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Only advances while pages remain: with totalPage 3, pageNum goes from 1 to 2 to 3
            // over two load-mores, and a third load-more shows the no-more-data toast.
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


    /**
     * Presents recordList one row per record; item ids are simply the positions.
     */
    class MaintainRecordAdapter extends BaseAdapter {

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
            MaintainRecordAdapter.ViewHolder holder;
            // Rows are inflated once and their text views cached in a ViewHolder stored as the
            // view's tag; a reused view takes its holder back from that tag.
            if (convertView == null) {
                holder = new MaintainRecordAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.equipment_maintain_record_list_of_plan_item, null);
                holder.no = (TextView) convertView.findViewById(R.id.item_no);
                holder.maintainTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.maintainMan = (TextView) convertView.findViewById(R.id.item_man);
                holder.maintainEquip = (TextView) convertView.findViewById(R.id.item_equip);
                holder.state = (TextView) convertView.findViewById(R.id.item_state);
                convertView.setTag(holder);
            } else {
                holder = (MaintainRecordAdapter.ViewHolder) convertView.getTag();
            }

            EquipmentMaintenancePlanSignRecordInEquipment item = recordList.get(position);
            // The number shown is the position plus one, so the first row reads 1 whatever the
            // record itself contains.
            holder.no.setText("" + (position + 1));
            String time = item.getCreateTime();

            // only a time with date and clock parts separated by a space is shown, split over two lines
            if (!TextUtils.isEmpty(time) && time.contains(" ")) {
                // replace swaps every space, so a time containing more than one space is split
                // over more than two lines.
                time = time.replace(" ", "\n");
            } else {
                time = "";
            }
            holder.maintainTime.setText(time);

            // Empty names and statuses are written as empty text so a reused row never keeps the
            // previous record's values.
            holder.maintainMan.setText(!TextUtils.isEmpty(item.getUserName()) ? item.getUserName() : "");
            if (!TextUtils.isEmpty(item.getRunningStatusName())) {
                holder.state.setText(item.getRunningStatusName());
            } else {
                holder.state.setText("");
            }
            // The equipment may be absent; then the equipment column is cleared as well.
            Equipment equipment = item.getEquipment();
            if (equipment != null && !TextUtils.isEmpty(equipment.getName())) {
                holder.maintainEquip.setText(equipment.getName());
            } else {
                holder.maintainEquip.setText("");
            }
            return convertView;
        }

        /**
         * Caches the five text views of one row so getView need not search for them again.
         */
        class ViewHolder {
            public TextView no;
            public TextView maintainTime;
            public TextView maintainMan;
            public TextView maintainEquip;
            public TextView state;
        }
    }


}
