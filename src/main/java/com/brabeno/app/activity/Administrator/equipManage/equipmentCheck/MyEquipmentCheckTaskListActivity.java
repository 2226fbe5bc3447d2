/*
 * Shows a paged, filterable list of the current user's equipment check tasks fetched from a
 * server. getData builds a GET request from the search fields and pageNum. onRefresh resets to
 * page 1 and onLoadMore advances while pages remain, and the response callback either replaces or
 * appends to taskList. CheckTaskAdapter renders taskList and, in checkbox mode, records picks in
 * the shared selected list, which the multi-operation button turns into a comma-separated id
 * string for EquipmentCheckSignActivity. Setting the static isNeedRefresh flag makes the next
 * onResume reload page 1 and set RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentInfoInPlan;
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
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the list as its listener in initViews, so the list drives onRefresh and
 * onLoadMore.
 */
public class MyEquipmentCheckTaskListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.et_search_equip_name)
    EditText etSearchEquipName;
    @Bind(R.id.et_search_equip_num)
    EditText etSearchEquipNum;
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.tv_search_date)
    TextView tvSearchDate;
    @Bind(R.id.et_search_task_name)
    EditText etSearchTaskName;
    @Bind(R.id.et_search_type_name)
    EditText etSearchTypeName;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.btn_multi_oper)
    TextView btnMultiOper;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;

    /**
     * Static, so it is shared across instances and outlives any one of them; onResume resets it to
     * false before refreshing, so one request triggers one reload.
     */
    public static boolean isNeedRefresh = false;
    private CheckTaskAdapter adapter;
    /**
     * 1-based page number sent as curPage; onLoadMore increments it before requesting, and a
     * failed response rolls it back so the next attempt asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Both come from the last successful response: totalPage bounds onLoadMore, and a totalCount
     * of 0 drops the total from the multi-operation button label.
     */
    private int totalPage = 1;
    private int totalCount = 0;
    private List<EquipmentSignRecord> taskList = new ArrayList<EquipmentSignRecord>();
    /**
     * Records picked in checkbox mode, compared by getId rather than identity; emptied whenever
     * page 1 loads successfully.
     */
    private List<EquipmentSignRecord> selected = new ArrayList<EquipmentSignRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_equipment_check_task_list);
        ButterKnife.bind(this);
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
            setResult(RESULT_OK);
        }
    }


    private void initViews() {
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Starts without checkboxes, so tapping a row opens the sign screen for that one record.
        adapter = new CheckTaskAdapter(false);
        listView.setAdapter(adapter);
    }

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("type", "0");
            // Each filter is trimmed and sent only when non-empty, so a blank field adds no
            // constraint; type is always sent as 0.
            if (!TextUtils.isEmpty(tvSearchDate.getText().toString().trim())) {
                params.addQueryStringParameter("signDate", tvSearchDate.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etSearchEquipName.getText().toString().trim())) {
                params.addQueryStringParameter("equipmentName", etSearchEquipName.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etSearchEquipNum.getText().toString().trim())) {
                params.addQueryStringParameter("equipmentNum", etSearchEquipNum.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etSearchTaskName.getText().toString().trim())) {
                params.addQueryStringParameter("taskName", etSearchTaskName.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(etSearchTypeName.getText().toString().trim())) {
                params.addQueryStringParameter("systemName", etSearchTypeName.getText().toString().trim());
            }
            // Carrying the page here lets the same method serve both refresh (page 1) and
            // load-more.
            params.addQueryStringParameter("curPage", "" + pageNum);
            utils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 counts as success; any other code is shown with the server
                        // message as a toast.
                        if (jsonObject.optInt("code") == 200) {

                            JSONObject res = jsonObject.getJSONObject("body");
                            totalPage = res.optInt("totalPage");
                            totalCount = res.optInt("totalCount");
                            JSONArray array = res.getJSONArray("list");
                            List<EquipmentSignRecord> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), EquipmentSignRecord.class);
                            stopProcess();
                            // Page 1 replaces the list and drops every selection; later pages
                            // append. Example: with 20 rows shown, a page-2 response of 20 gives
                            // 40 rows and keeps the current selections.
                            if (pageNum == 1) {
                                selected.clear();
                                taskList.clear();
                            }
                            if (null != list && list.size() > 0) {
                                taskList.addAll(list);
                            }
                            // initData rewrites the checked flag for every row index from
                            // selected, so appended rows carry the right state before the redraw.
                            adapter.initData();
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Undoes the increment made by onLoadMore so pageNum matches the pages
                            // actually shown; page 1 is never decremented.
                            if (pageNum > 1) {
                                pageNum--;
                            }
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
                    if (pageNum > 1) {
                        pageNum--;
                    }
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
            // The refresh time shown by the list is the local month, day and time at the moment of
            // the pull.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called right after the request is sent rather than in its callback, so the pull header
        // closes before the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: with totalPage 3 and pageNum 3 no request is sent and a toast reports there
            // is no more data; with pageNum 2 it becomes 3 and page 3 is fetched.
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

    @OnClick({R.id.menu_search, R.id.tv_search_date, R.id.btn_do_search, R.id.btn_multi_oper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_search:
                // The search icon only toggles the filter panel; it sends no request.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search_date:
                // getData sends tvSearchDate's text as signDate whenever that text is not empty.
                showDateSelecterNormal(tvSearchDate);
                break;
            case R.id.btn_do_search:
                // Reloads from page 1 with the current filters, then hides the filter panel.
                onRefresh();
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_multi_oper:
                // The button label doubles as the mode flag: while it holds its initial text, a
                // click switches to checkbox mode by swapping in a new adapter and showing the
                // count; once the label shows a count, a click submits the selection.
                if (btnMultiOper.getText().toString().equals("批量巡检")) {
                    adapter = new CheckTaskAdapter(true);
                    listView.setAdapter(adapter);
                    if (totalCount != 0) {
                        btnMultiOper.setText("批量巡检（已选" + selected.size() + "个/共" + totalCount + "个）");
                    } else {
                        btnMultiOper.setText("批量巡检（已选" + selected.size() + "个）");
                    }

                } else {
                    if (selected.size() == 0) {
                        showCustomToast("您还未选择");
                    } else {
                        // Example: selected ids 5 and 9 build "5,9," and the last character is cut
                        // to give "5,9", which is passed as recordIds.
                        String selectedIds = "";
                        for (EquipmentSignRecord record : selected) {
                            selectedIds = selectedIds + record.getId() + ",";
                        }
                        selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
                        startActivity(new Intent(this.context, EquipmentCheckSignActivity.class).putExtra("recordIds", selectedIds));
                        // Closes this list once the batch has been handed to the sign screen.
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Lists the activity's taskList. In checkbox mode, isSelected maps row position to checked
     * state and is filled from the id-based selected list.
     */
    class CheckTaskAdapter extends BaseAdapter {
        private boolean showCheck = false;
        private LinkedHashMap<Integer, Boolean> isSelected;


        public CheckTaskAdapter(boolean showCheck) {
            this.showCheck = showCheck;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Recomputes every row's checked flag from selected by id; runs on construction and after
         * every successful load.
         */
        public void initData() {
            for (int i = 0; i < taskList.size(); i++) {
                EquipmentSignRecord task = taskList.get(i);
                getIsSelected().put(i, getSelectStatus(task));
            }
        }

        /**
         * Linear scan with equals on getId, so getId must not return null for records in selected.
         */
        private boolean getSelectStatus(EquipmentSignRecord record) {
            for (EquipmentSignRecord record1 : selected) {
                if (record1.getId().equals(record.getId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Counts rows of taskList whose id appears in selected, reading selected directly rather
         * than isSelected.
         */
        public int getSelectedCount() {
            int count = 0;
            for (int i = 0; i < taskList.size(); i++) {
                EquipmentSignRecord task = taskList.get(i);
                if (getSelectStatus(task)) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Changes only isSelected and redraws; selected and the button label are left unchanged.
         */
        public void selectAll() {
            for (int i = 0; i < taskList.size(); i++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }

        public void unSelectAll() {
            for (int i = 0; i < taskList.size(); i++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return taskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.my_equipment_check_task_mgr_list_item, null);
                holder.taskName = (TextView) convertView.findViewById(R.id.item_task_name);
                holder.exeGroup = (TextView) convertView.findViewById(R.id.item_exe_group);
                holder.exeEquip = (TextView) convertView.findViewById(R.id.item_exe_equip);
                holder.shouldCheckInDate = (TextView) convertView.findViewById(R.id.item_should_check_in_date);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind because a recycled row keeps whatever visibility it had before.
            if (showCheck) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            final EquipmentSignRecord taskItem = taskList.get(position);

            // A missing value is shown as empty text, so a recycled row never keeps the previous
            // record's text.
            holder.taskName.setText(!TextUtils.isEmpty(taskItem.getPlanName()) ? taskItem.getPlanName() : "");
            holder.exeEquip.setText(!TextUtils.isEmpty(taskItem.getEquipmentName()) ? taskItem.getEquipmentName() : "");
            holder.exeGroup.setText(!TextUtils.isEmpty(taskItem.getGroupName()) ? taskItem.getGroupName() : "");
            holder.shouldCheckInDate.setText(!TextUtils.isEmpty(taskItem.getShouldCheckInDate()) ? taskItem.getShouldCheckInDate() : "");
            if (showCheck) {
                // Uses a click listener rather than a checked-change listener, so the setChecked
                // call below restores a recycled box without adding or removing selections.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            getIsSelected().put(position, true);
                            addSelectObj(taskItem);
                        } else {
                            getIsSelected().put(position, false);
                            removeSelectObj(taskItem);
                        }
                    }
                });
                // Requires an isSelected entry for this position, which initData writes for each
                // row of taskList.
                holder.cb.setChecked(getIsSelected().get(position));
            } else {
                // In plain mode, tapping a row opens the sign screen for this single record,
                // passing the record, a task-origin marker and its remarks.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyEquipmentCheckTaskListActivity.this.context, EquipmentCheckSignActivity.class)
                                .putExtra("signRecord", taskItem)
                                .putExtra("fromTask", "task")
                                .putExtra("taskRemark",taskItem.getRemarks()));
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public TextView taskName;
            public TextView shouldCheckInDate;
            public TextView exeGroup;
            public TextView exeEquip;
            public CheckBox cb;
        }

        /**
         * Returns early when a record with the same id is already selected, so each id is added at
         * most once. The label is refreshed only after an actual add; for example, with totalCount
         * 12 and two picks it shows 2 selected out of 12.
         */
        private void addSelectObj(EquipmentSignRecord record) {
            for (EquipmentSignRecord record1 : selected) {
                if (record1.getId().equals(record.getId())) {
                    return;
                }
            }
            selected.add(record);
            if (totalCount != 0) {
                btnMultiOper.setText("批量巡检（已选" + selected.size() + "个/共" + totalCount + "个）");
            } else {
                btnMultiOper.setText("批量巡检（已选" + selected.size() + "个）");
            }
        }

        /**
         * Loops over a copy so that removing from selected does not disturb the iteration. The
         * removal passes the clicked record to List.remove, which matches entries by equals.
         */
        private void removeSelectObj(EquipmentSignRecord record) {
            List<EquipmentSignRecord> copy = new ArrayList<EquipmentSignRecord>();
            copy.addAll(selected);
            for (EquipmentSignRecord record1 : copy) {
                if (record1.getId().equals(record.getId())) {
                    selected.remove(record);
                    if (totalCount != 0) {
                        btnMultiOper.setText("批量巡检（已选" + selected.size() + "个/共" + totalCount + "个）");
                    } else {
                        btnMultiOper.setText("批量巡检（已选" + selected.size() + "个）");
                    }

                }
            }
        }
    }

    /**
     * Shows the name and location of each EquipmentInfoInPlan in the list passed to the
     * constructor, keeping that list reference rather than copying it.
     */
    class EquipAdapter extends BaseAdapter {
        private List<EquipmentInfoInPlan> equipInfoList;

        public EquipAdapter(List<EquipmentInfoInPlan> list) {
            this.equipInfoList = list;
        }

        @Override
        public int getCount() {
            return equipInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return equipInfoList.get(position);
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
                convertView = LayoutInflater.from(context).inflate(R.layout.equip_info_in_plan_list_item, null);
                holder.equip = (TextView) convertView.findViewById(R.id.item_equip);
                holder.loc = (TextView) convertView.findViewById(R.id.item_loc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EquipmentInfoInPlan item = equipInfoList.get(position);
            // A missing name or location is shown as empty text.
            holder.equip.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
            holder.loc.setText(!TextUtils.isEmpty(item.getLocation()) ? item.getLocation() : "");
            return convertView;
        }

        class ViewHolder {
            public TextView equip;
            public TextView loc;
        }
    }
}
