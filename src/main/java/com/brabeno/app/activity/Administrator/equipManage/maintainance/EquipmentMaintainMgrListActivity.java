/*
 * Shows a paged, filterable list of equipment maintenance plans fetched from the server, and opens
 * a plan's record list when a row is tapped. onCreate binds the views and calls getData, which
 * builds a GET request from pageNum and the filter views. On success it replaces recordList for
 * page 1, or appends to it for later pages, then refreshes the adapter. Pull-to-refresh and the
 * search button reset pageNum to 1, load-more raises it up to totalPage, and failed requests step
 * it back. Department and person filters come back from picker activities as a display name in the
 * view's text and an id in its tag.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlan;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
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
 * Implements the list's pull-to-refresh and load-more callbacks through onRefresh and onLoadMore.
 */
public class EquipmentMaintainMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_search_maintain_dep)
    TextView tvSearchMaintainDep;
    @Bind(R.id.tv_search_maintain_man)
    TextView tvSearchMaintainMan;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.list_view)
    XSwipeMenuListView listView;




    /**
     * The 1-based page last requested. onRefresh and onLoadMore set it before calling getData, and
     * getData's callbacks step it back on failure.
     */
    private int pageNum = 1;
    /**
     * Taken from the last successful response. It starts at 1, so load-more before any reply only
     * shows the no-more-data toast.
     */
    private  int  totalPage = 1;
    /**
     * Backing list read directly by MaintainRecordAdapter; any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<EquipmentMaintenancePlan> recordList = new ArrayList<EquipmentMaintenancePlan>();
    /**
     * Request codes that onActivityResult uses to tell the department picker's result from the
     * person picker's.
     */
    private final int REQUEST_SELECT_PLAN_DEP = 5003;
    private final int REQUEST_SELECT_MAINTAIN_MAN = 5004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_maintain_mgr_list);
        initViews();
        // The first request goes out with every filter view empty, so only token, college, status
        // and page are sent.
        getData();
    }

    /**
     * Created in initViews and used by getData's success path, so initViews has to run before
     * getData.
     */
    private MaintainRecordAdapter adapter;

    private void initViews(){
        // Must come first; every @Bind field is null until this call.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MaintainRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EquipmentMaintenancePlan bean = (EquipmentMaintenancePlan)parent.getItemAtPosition(position);
                // The detail screen receives the tapped plan's id and name as the "planId" and
                // "planName" extras.
                startActivity(new Intent(context, MaintainRecordListOfPlanActivity.class).putExtra("planId", bean.getId()).putExtra("planName", bean.getName()));
            }
        });
    }

    private void getData(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // Status is always sent as "1"; no view changes it.
            params.addQueryStringParameter("status","1");
            params.addQueryStringParameter("curPage",pageNum+"");
            // Blank or whitespace-only dates are left out of the request rather than sent empty.
            if(!TextUtils.isEmpty(tvStartTime.getText().toString().trim())){
                params.addQueryStringParameter("startDate",tvStartTime.getText().toString().trim());
            }
            if(!TextUtils.isEmpty(tvEndTime.getText().toString().trim())){
                params.addQueryStringParameter("endDate",tvEndTime.getText().toString().trim());
            }
            // The visible text only decides whether the filter is sent; the value sent is the id
            // kept in the tag by onActivityResult. That is why text and tag are always set
            // together there.
            if(!TextUtils.isEmpty(tvSearchMaintainDep.getText().toString())){
                params.addQueryStringParameter("departmentId",tvSearchMaintainDep.getTag().toString().trim());
            }
            if(!TextUtils.isEmpty(tvSearchMaintainMan.getText().toString())){
                params.addQueryStringParameter("userId",tvSearchMaintainMan.getTag().toString().trim());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST, params, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("body");
                            // optInt yields 0 when "totalPage" is absent, and onLoadMore then
                            // refuses any further pages.
                            totalPage = data.optInt("totalPage");
                            JSONArray tempArray = data.getJSONArray("list");
                            List<EquipmentMaintenancePlan> cList = JSONBuilder.getBuilder().jsonToObjects(tempArray.toString(), EquipmentMaintenancePlan.class);
                            stopProcess();
                            // Example: a refresh sets pageNum to 1 and clears the list before
                            // adding the new rows. A load-more of page 2 with 10 rows keeps page
                            // 1's rows and appends the 10.
                            if(pageNum == 1){
                                recordList.clear();
                            }
                            if(cList != null && cList.size() > 0){
                                recordList.addAll(cList);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            stopProcess();
                            // A non-200 code leaves the list untouched, steps pageNum back and
                            // shows the code and message.
                            if(pageNum > 1){
                                --pageNum;
                            }
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A parse failure hides the progress indicator and steps pageNum back, so
                        // the next load-more asks for the same page again. No message is shown.
                        stopProcess();
                        if(pageNum > 1){
                            --pageNum;
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure rolls pageNum back the same way as a bad response. On page
                    // 1 nothing is rolled back and the list keeps its earlier rows.
                    stopProcess();
                    if(pageNum > 1){
                        --pageNum;
                    }
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @OnClick({R.id.menu_search, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_search_maintain_dep, R.id.tv_search_maintain_man, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_search:
                // The menu icon toggles the filter panel between shown and gone.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_start_time:
                // The picked date is written into the same text view that getData later reads as
                // startDate.
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.tv_search_maintain_dep:// 保养排班计划部门
                Intent intentDep = new Intent(context, OrgSelectActivity.class);
                String collegeId = AppConstants.USERINFO.getCollegeId();
                intentDep.putExtra("collegeId", collegeId);
                // The department picker opens at the current user's college with an empty
                // parentId.
                intentDep.putExtra("parentId", "");
                startActivityForResult(intentDep, REQUEST_SELECT_PLAN_DEP);
                break;
            case R.id.tv_search_maintain_man:// 保养排班计划负责人
                Intent intentMan = new Intent(context, EmployeeSelectActivity.class);
                String collegeIdDep = AppConstants.USERINFO.getCollegeId();
                intentMan.putExtra("collegeId", collegeIdDep);
                intentMan.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeIdDep));
                intentMan.putExtra("needUserId", true);
                intentMan.putExtra("closeParent", false);
                startActivityForResult(intentMan, REQUEST_SELECT_MAINTAIN_MAN);
                break;
            case R.id.btn_do_search:
                // The search button reuses onRefresh, so the filters apply from page 1 and replace
                // the current list.
                onRefresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, and data is only read when the result is RESULT_OK.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_SELECT_PLAN_DEP :
                    String orgId = data.getStringExtra("orgId");
                    String orgName =data. getStringExtra("orgName");
                    // A result without an id keeps the previous department filter unchanged.
                    if(!TextUtils.isEmpty(orgId)){
                        tvSearchMaintainDep.setText(orgName);
                        tvSearchMaintainDep.setTag(orgId);
                    }
                    break;
                case REQUEST_SELECT_MAINTAIN_MAN:
                    // The person picker returns its choice as the "selected" serializable extra; a
                    // null or id-less choice leaves the filter as it was.
                    OrganEmployeeBean orgEmp = (OrganEmployeeBean) data.getSerializableExtra("selected");
                    if(orgEmp != null){
                        String userId = orgEmp.getUserId();
                        String empName = orgEmp.getName();
                        if(!TextUtils.isEmpty(userId)){
                            tvSearchMaintainMan.setText(empName);
                            tvSearchMaintainMan.setTag(userId);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum = 1;
            // Shows the refresh time as month-day hour:minute:second, for example "03-14
            // 09:05:07".
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The refresh header is closed right away, before the reply arrives; the wait is covered
        // by showProcess and stopProcess in getData.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // Example: with pageNum 2 and totalPage 3, page 3 is requested. At pageNum 3 the toast
            // is shown instead, and pageNum stays the same.
            if(pageNum < totalPage){
                ++pageNum;
                getData();
            }else{
                showCustomToast("没有更多数据了");

            }
        }else{
            showCustomToast("当前无可用网络");
        }
        // The footer is closed at once whether or not a request was sent.
        listView.stopLoadMore();
    }

    /**
     * Serves recordList to the list view, one row per plan, reusing row views through a ViewHolder
     * kept in the view's tag.
     */
    class MaintainRecordAdapter extends BaseAdapter{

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
            // Row ids are just positions; no plan id is used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View v = convertView;
            // A new row is inflated only when there is no recycled view; otherwise the cached
            // holder is read from the tag.
            if(v == null){
                holder = new ViewHolder();
                v = LayoutInflater.from(context).inflate(R.layout.equipment_maintain_record_list_item,null);
                holder.no = (TextView)v.findViewById(R.id.item_no);
                holder.type = (TextView) v.findViewById(R.id.item_type);
                holder.name = (TextView) v.findViewById(R.id.item_name);
                holder.dep = (TextView) v.findViewById(R.id.item_dep);
                v.setTag(holder);
            }else{
                holder = (ViewHolder) v.getTag();
            }
            EquipmentMaintenancePlan bean = recordList.get(position);
            // Row numbers are 1-based and follow list order, so position 0 shows "1".
            holder.no.setText(position+1 + "");
            // Each text field is set in both branches so that a recycled row never keeps the
            // previous plan's values. A missing department, name or type shows as an empty string.
            if(!TextUtils.isEmpty(bean.getDepartmentName())){
                holder.dep.setText((!TextUtils.isEmpty(bean.getDepartmentName()))?bean.getDepartmentName():"");
            }else {
                holder.dep.setText("");
            }
            if(!TextUtils.isEmpty(bean.getName())){
                holder.name.setText(bean.getName());
            }else {
                holder.name.setText("");
            }

            if(!TextUtils.isEmpty(bean.getEquipmentTypeName())){
                holder.type.setText(bean.getEquipmentTypeName());
            }else {
                holder.type.setText("");
            }
            return v;
        }
        /**
         * Caches the four text views of a row so findViewById runs only once per inflated view.
         */
        class ViewHolder{
            public TextView no;
            public TextView type;
            public TextView dep;
            public TextView name;
        }
    }
}
