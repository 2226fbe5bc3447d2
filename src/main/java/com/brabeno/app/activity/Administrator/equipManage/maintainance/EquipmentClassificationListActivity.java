/*
 * Lists equipment and, in selection mode, lets the user tick items, then hands on or returns their
 * ids. `onCreate` reads intent extras and picks one of two modes. With "maintainSelect" and a plan
 * record, it loads one unpaged list for a maintenance task. Given a classification id, it loads a
 * paged list of 100 items per page, with pull-to-load. `getData` builds the GET request from the
 * mode, the current page and the search text, and on success fills `dataList`, which the inner
 * adapter shares. Selection lives in two places: `selectedEquips` keeps the picked objects across
 * reloads, and the adapter's position-keyed map drives the checkboxes and is rebuilt from
 * `selectedEquips` after each load.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.EquipmentCheckSignActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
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
 * 类描述：选择一类设备的列表
 */
public class EquipmentClassificationListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_select_ok)
    TextView btnSelectOk;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;
    @Bind(R.id.btn_un_select_all)
    TextView btnUnSelectAll;
    //数据
    private List<Equipment> dataList = new ArrayList<Equipment>();
    /**
     * Created in `initViews` with `dataList` as its backing list, so changes to `dataList` appear
     * after `notifyDataSetChanged`.
     */
    private EquipmentListAdapter adapter;
    /**
     * Sent as `groupId` in the paged request; `onCreate` replaces the empty default with the
     * intent extra, which may be null.
     */
    private String equipClassificationId = "";
    /**
     * The value "maintainSelect" switches both the request and the OK button to the
     * maintenance-task behaviour.
     */
    private String from = "";
    /**
     * When true, rows show checkboxes and the selection buttons appear; when false, tapping a row
     * opens its detail screen.
     */
    private boolean isSelect = false;
    /**
     * Picked items, kept across refreshes and page loads; `addSelectObj` keeps ids unique.
     */
    private List<Equipment> selectedEquips = new ArrayList<>();
    /**
     * 1-based page sent as `pageNum`; `onRefresh` resets it to 1 and `onLoadMore` raises it.
     */
    private int curPage = 1;
    /**
     * Taken from the response's "pages" field; `onLoadMore` stops once `curPage` reaches it.
     */
    private int totalPage = 1;
    /**
     * Taken from the response's "total" field; while it is 0 the OK label leaves out the total.
     */
    private int totalcount=0;
    /**
     * Supplies `taskId` and `shouldCheckIdDate` in maintainSelect mode, so that mode needs it to
     * be non-null.
     */
    private EquipmentMaintenancePlanSignRecord emPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_classification_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The extras are read before `initViews`, because the adapter built there takes
        // `isSelect`.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        from = getIntent().getStringExtra("from");
        equipClassificationId = getIntent().getStringExtra("classificationId");
        emPlan = (EquipmentMaintenancePlanSignRecord) getIntent().getSerializableExtra("rec");

        // Pull-load stays off from `initViews`, because the task request has no paging.
        if(!TextUtils.isEmpty(from)&&from.equals("maintainSelect")&&emPlan!=null){
            initViews();
            getData();
        }else if (!TextUtils.isEmpty(equipClassificationId)) {
            initViews();
            listView.setPullLoadEnable(true);
            searchLayout.setVisibility(View.GONE);
            getData();
        } else {
            // With neither a usable plan nor a classification id, the screen closes without
            // binding any views.
            showCustomToast("参数传递错误");
            this.finish();
        }

    }

    private void initViews() {
        // Binding here rather than in `onCreate` means the error path never binds. Every bound
        // field must be used after this call.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new EquipmentListAdapter(context, dataList, isSelect);
        listView.setAdapter(adapter);
        // Rows open details only when not selecting; in selection mode, choices go through the
        // checkboxes.
        if (!isSelect) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Equipment object = (Equipment) parent.getItemAtPosition(position);
                    startActivity(new Intent(context, EquipmentDetailActivity.class)
                            .putExtra("item", object));
                }

            });
        } else {
            // In classification mode this title is later replaced by the group name of the first
            // loaded row.
            if(!TextUtils.isEmpty(from)&&from.equals("maintainSelect"))
                titleTxt.setText("请选择维保设备");
            else
                titleTxt.setText("设备批量巡检");
            btnSelectOk.setVisibility(View.VISIBLE);
            btnSelectAll.setVisibility(View.VISIBLE);
        }
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action reloads. `curPage` is not reset, so a search
                // on page 1 replaces the list, while one on a later page is appended to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager ipm = (InputMethodManager) v
                            .getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (ipm.isActive()) {
                        ipm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getData();

                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }


    private void getData() {
        // Without a network connection it shows only a toast: no spinner and no request.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Every request carries the session's token id, user id and college id from
            // `AppConstants`.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            String url="";
            if(!TextUtils.isEmpty(from)&&from.equals("maintainSelect")){
                url=Config.EQUIP_GET_MAINTAIN_EQUIPS_BY_TASK_ID;
                //taskId
                params.addQueryStringParameter("taskId", emPlan.getMaintenancePlanId());
                params.addQueryStringParameter("shouldCheckIdDate", emPlan.getShouldCheckInDate());
            }else {
                url=Config.EQUIP_MGR_GET_EQUIPMENT_LIST_FOR_MULTI_CHECK;
                params.addQueryStringParameter("type", "0");
                params.addQueryStringParameter("groupId", equipClassificationId);
                // The page size is fixed at 100, and the server reports how many pages that gives.
                params.addQueryStringParameter("pageNum", curPage + "");
                params.addQueryStringParameter("pageSize", 100 + "");
            }

            // Search text is trimmed and sent only when non-blank, in both modes.
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                params.addQueryStringParameter("searchContent", searchEdit.getText().toString().trim());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    url,
                    params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> data) {
                            String json = data.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // `optInt` gives 0 when "code" is missing, so such a reply takes
                                // the error branch.
                                int code = jsonObject.optInt("code");
                                if (code == 200) {
                                    if(!TextUtils.isEmpty(from)&&from.equals("maintainSelect")){
                                        // In this mode "body" is a plain array and the list is
                                        // always replaced in full.
                                        JSONArray arr = jsonObject.getJSONArray("body");
                                        List<Equipment> rows = JSONBuilder.getBuilder().jsonToObjects(
                                                arr.toString(), Equipment.class);

                                        stopProcess();
                                        dataList.clear();
                                        if (rows != null && rows.size() > 0) {
                                            dataList.addAll(rows);
                                        }
                                        // `initData` rebuilds the checkbox map for the new
                                        // positions from `selectedEquips`, so earlier picks stay
                                        // ticked after a reload.
                                        adapter.initData();
                                        adapter.notifyDataSetChanged();

                                    }else {
                                        // Paged replies wrap the rows in "list", next to "pages"
                                        // and "total".
                                        JSONObject body = jsonObject.getJSONObject("body");
                                        totalPage = body.optInt("pages");
                                        totalcount=body.optInt("total");
                                        JSONArray arr = body.getJSONArray("list");
                                        List<Equipment> rows = JSONBuilder.getBuilder().jsonToObjects(
                                                arr.toString(), Equipment.class);

                                        stopProcess();
                                        // Page 1 replaces the list; later pages are appended to
                                        // it.
                                        if (curPage == 1) {
                                            dataList.clear();
                                        }
                                        // The title, counts and OK label change only when the page
                                        // has rows; an empty page leaves them as they were.
                                        if (rows != null && rows.size() > 0) {
                                            dataList.addAll(rows);
                                            titleTxt.setText(rows.get(0).getGroupName());
                                            btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个/" + "共" + totalcount + "个）");
                                            titleTxtBottom.setText("共" + totalcount + "个");
                                            titleTxtBottom.setVisibility(View.VISIBLE);
                                        }
                                        adapter.initData();
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A non-200 reply shows the server's code and message, and the
                                    // list is left unchanged.
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " "
                                            + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, such as a missing "body", only stops the spinner
                                // and prints the stack trace.
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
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
            // The page is reset before fetching, so the reply replaces the list instead of
            // appending to it.
            curPage = 1;
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
            listView.setRefreshTime(format.format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // `stopRefresh` runs at once in every case, not when the reply arrives.
        listView.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: with `totalPage` 3, pulls load pages 2 and 3 and the next pull shows the
            // toast. `curPage` is raised before the request and stays raised if the request fails.
            if (curPage < totalPage) {
                curPage += 1;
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
     * Shares the activity's `dataList` and uses `selectedEquips` to decide which rows are ticked.
     */
    class EquipmentListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<Equipment> list;
        private boolean showCheck = false;

        public EquipmentListAdapter(Context context, List<Equipment> list, boolean showCheck) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            this.showCheck = showCheck;
            // This replaces the map created by the field initializer, which runs before the
            // constructor body; `initData` then fills it.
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
         * Keys are list positions, not items, so the map is valid only for the current list and is
         * rebuilt by `initData` after each load.
         */
        private LinkedHashMap<Integer, Boolean> isSelected = new LinkedHashMap<Integer, Boolean>();

        //初始化isSelected的数据
        public void initData() {
            // Only positions 0 to size−1 are written, which gives every current row an entry for
            // `getView` to read.
            for (int i = 0; i < list.size(); i++) {
                Equipment bean = list.get(i);
                getIsSelected().put(i, getSelectStatus(bean));
            }
        }

        /**
         * Matches by `getId`, so a freshly parsed `Equipment` with the same id as an earlier pick
         * counts as selected.
         */
        private boolean getSelectStatus(Equipment equip) {
            for (Equipment equipment : selectedEquips) {
                if (equipment.getId().equals(equip.getId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Counts current rows whose id is in `selectedEquips`; for example, 3 picked rows among 5
         * loaded gives 3.
         */
        public int getSelectedCount() {
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                Equipment equip = list.get(i);
                if (getSelectStatus(equip)) {
                    count++;
                }
            }
            return count;
        }


        /**
         * Marks every loaded position ticked but leaves `selectedEquips` alone; `onViewClicked`
         * fills that list itself.
         */
        public void selectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, true);
            }
            notifyDataSetChanged();
        }

        public void unSelectAll() {
            for (int i = 0; i < list.size(); i++) {
                getIsSelected().put(i, false);
            }
            notifyDataSetChanged();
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
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call but is replaced by the tagged one when a row view
            // is reused.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.equipment_mgr_list_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                holder.dutyman = (TextView) convertView.findViewById(R.id.duty_man);
                holder.phone = (TextView) convertView.findViewById(R.id.duty_man_phone);
                holder.equipNum = (TextView) convertView.findViewById(R.id.equip_num);
                holder.equipModel = (TextView) convertView.findViewById(R.id.equip_model);
                holder.installDate = (TextView) convertView.findViewById(R.id.buy_date);
                holder.useLife = (TextView) convertView.findViewById(R.id.use_life);
                holder.safeDate = (TextView) convertView.findViewById(R.id.safe_date);
                holder.warning = (TextView) convertView.findViewById(R.id.warning);
                holder.supplier = (TextView) convertView.findViewById(R.id.supplier);
                holder.useLocation = (TextView) convertView.findViewById(R.id.use_location);
                holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility is set on every bind, because recycled rows keep whatever state they had
            // before.
            if (showCheck) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }

            final Equipment equip = list.get(position);
            holder.name.setText(equip.getName());
            // The state view is hidden here even though its text is still filled in.
            holder.state.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(equip.getRunningStatusName())) {
                holder.state.setText(equip.getRunningStatusName());
            } else {
                holder.state.setText("");
            }
            holder.dutyman.setText(equip.getUserName());
            if (!TextUtils.isEmpty(equip.getPhone())) {
                holder.phone.setVisibility(View.VISIBLE);
                holder.phone.setText(equip.getPhone());
                // A new listener is set on every bind, so a recycled row dials the phone number of
                // the item it now shows.
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(equip.getPhone());
                    }
                });

            } else {
                holder.phone.setVisibility(View.GONE);
                holder.phone.setText("");
            }
            // Empty values fall back to "", so recycled rows don't keep text from another item.
            holder.equipNum.setText(!TextUtils.isEmpty(equip.getNum()) ? equip.getNum() : "");
            holder.equipModel.setText(!TextUtils.isEmpty(equip.getModel()) ? equip.getModel() : "");
            holder.installDate.setText(!TextUtils.isEmpty(equip.getInstallDate()) ? equip.getInstallDate() : "");
            holder.useLife.setText(!TextUtils.isEmpty(equip.getUseLife()) ? equip.getUseLife() : "");
            holder.safeDate.setText(!TextUtils.isEmpty(equip.getSafeDate()) ? equip.getSafeDate() : "");
            holder.supplier.setText(!TextUtils.isEmpty(equip.getSupplierName()) ? equip.getSupplierName() : "");
            holder.useLocation.setText(!TextUtils.isEmpty(equip.getLocation()) ? equip.getLocation() : "");

            if (showCheck) {
                // The listener captures this position and item, so a recycled checkbox updates the
                // right map entry and selection. It is set before `setChecked`, and `setChecked`
                // does not trigger click listeners, so restoring the tick never changes
                // `selectedEquips`.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            getIsSelected().put(position, true);
                            addSelectObj(equip);

                        } else {
                            getIsSelected().put(position, false);
                            removeSelectObj(equip);
                        }
                    }
                });
                // Unboxing needs a map entry for this position, which `initData` supplies after
                // each load.
                holder.cb.setChecked(getIsSelected().get(position));
            }

            return convertView;
        }

        class ViewHolder {
            public TextView name;        //设备名称
            public TextView state;    //设备状态
            public TextView dutyman;    //责任人
            public TextView phone;    //联系电话
            public TextView equipNum;    //设备编码
            public TextView equipModel;    //设备型号
            public TextView installDate;    //安装日期
            public TextView useLife;    //使用年限
            public TextView safeDate;    //保质期
            public TextView warning;    //预警info
            public TextView supplier;    //供应商
            public TextView useLocation;    //使用地点
            public CheckBox cb;    //选择框
        }
    }

    @OnClick({R.id.btn_select_ok, R.id.btn_select_all, R.id.btn_un_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_ok:
                // A second tap in quick succession is ignored, to avoid a double finish or a
                // second screen opening.
                if (UIUtil.isFastDoubleClick()){
                    return;
                }  // 快速点击
                if (selectedEquips.size() == 0) {
                    showCustomToast("请选择设备");
                } else {
                    // Each value gets a trailing comma and the last character is then cut off; for
                    // example, ids 7 and 9 give "7,9," and then "7,9". The list is non-empty here,
                    // so the cut is always valid.
                    String ids = "";
                    String names = "";
                    for (Equipment equipment : selectedEquips) {
                        ids += equipment.getId() + ",";
                        names += equipment.getName() + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    // Maintenance selection hands ids and names back to the caller as a result;
                    // the other mode opens the check-sign screen with the ids only.
                    if(!TextUtils.isEmpty(from)&&from.equals("maintainSelect")){
                        Intent intentResult = new Intent();
                        intentResult.putExtra("ids", ids);
                        intentResult.putExtra("names", names);
                        setResult(RESULT_OK,intentResult);
                        this.finish();
                    }else {
                        startActivity(new Intent(context, EquipmentCheckSignActivity.class)
                                .putExtra("equipmentIds", ids));
                        this.finish();
                    }
                }
                break;
            case R.id.btn_select_all:
                if (UIUtil.isFastDoubleClick()){
                    return;
                }  // 快速点击
                // Only the loaded rows are selected, not the other pages counted in `totalcount`;
                // for example, 100 loaded of 250 gives "已选100个/共250个".
                selectedEquips.clear();
                selectedEquips.addAll(dataList);
                // The maintenance mode never sets `totalcount`, so its label always has the short
                // form.
                if(totalcount!=0){
                    btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个/" + "共" + totalcount + "个）");
                }else{
                    btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个）");
                }
                adapter.selectAll();
                btnSelectAll.setVisibility(View.GONE);
                btnUnSelectAll.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_un_select_all:
                if (UIUtil.isFastDoubleClick()){
                    return;
                }  // 快速点击
                // Clears every pick, including items that are no longer in the list after a reload
                // or search.
                selectedEquips.clear();
                if(totalcount!=0){
                    btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个/" + "共" + totalcount + "个）");
                }else{
                    btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个）");
                }
                adapter.unSelectAll();
                btnSelectAll.setVisibility(View.VISIBLE);
                btnUnSelectAll.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * An id that is already present is ignored, so repeat events do not count an item twice.
     */
    private void addSelectObj(Equipment equipment) {
        for (Equipment obj : selectedEquips) {
            if (obj.getId().equals(equipment.getId())) {
                return;
            }
        }
        selectedEquips.add(equipment);
        if(totalcount!=0){
            btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个/" + "共" + totalcount + "个）");
        }else{
            btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个）");
        }

    }

    private void removeSelectObj(Equipment equipment) {
        // Loops over a copy, so removing from `selectedEquips` inside the loop does not disturb
        // the iteration; the label is refreshed on each id match.
        List<Equipment> temp = new ArrayList<>();
        temp.addAll(selectedEquips);
        for (Equipment obj : temp) {
            if (obj.getId().equals(equipment.getId())) {
                selectedEquips.remove(equipment);
                if(totalcount!=0){
                    btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个/" + "共" + totalcount + "个）");
                }else{
                    btnSelectOk.setText("确定（已选" + selectedEquips.size() + "个）");
                }
            }
        }
    }
}
