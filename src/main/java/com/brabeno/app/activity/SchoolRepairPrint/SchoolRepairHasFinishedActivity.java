/*
 * Shows a paged list of finished repair orders fetched from the server, narrowed by filters picked
 * in a separate filter screen, with a print action that passes the same filters to a web screen.
 * onCreate builds the views and requests page 1. Pull-to-refresh resets to page 1 and pull-up
 * requests the next page, both through getFinishedRepairs. Its callback merges results into mList,
 * which RepairAdapter renders. The isRefresh and isLoadMore flags tell that shared callback
 * whether to replace or append items and which list animation to stop, and currentPage is rolled
 * back when a load-more request fails.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FinishRepair;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolRepairHasFinishedActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{
    private Button backBtn;
    private TextView print_text;
    private TextView filter_text;

    private XSwipeMenuListView listView;
    private RepairAdapter mAdapter;

    /**
     * Backing data for RepairAdapter, which reads it directly, so every change here must be
     * followed by notifyDataSetChanged; it is replaced on refresh and appended to on load-more.
     */
    private List<FinishRepair> mList = new ArrayList<FinishRepair>();

    /**
     * One-based page number; it is overwritten with the server's curPage on success, incremented
     * before a load-more request and decremented again if that request fails, so a retry asks for
     * the same page.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first successful response, so a load-more before then sees currentPage 1
     * >= 0 and is treated as the last page.
     */
    private int totalPage = 0;
    /**
     * At most one of these is set per request; the response callback uses them to choose between
     * replacing and appending and then clears them.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Filter values stay null until the filter screen returns; null or empty ones are left out of
     * the request.
     */
    private String startDate;
    private String endDate;
    private String teamId;
    private String areaId;
    private String premisesId;
    private String categoryId;
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_has_finished_list_layout);

        initViews();
        // Marks the first load as a refresh so its result replaces the empty list and stops the
        // refresh header; unlike onRefresh, this call skips the network check.
        isRefresh = true ;
        getFinishedRepairs(currentPage);
    }

    private void initViews(){
        backBtn = (Button)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        print_text = (TextView)findViewById(R.id.print_text);
        print_text.setOnClickListener(this);

        filter_text = (TextView)findViewById(R.id.filter_text);
        filter_text.setOnClickListener(this);

        listView = (XSwipeMenuListView)findViewById(R.id.listView);
        // Opens the detail screen for the tapped order, passing only its id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                FinishRepair model = (FinishRepair) parent.getItemAtPosition(position);
                Intent intent = new Intent(SchoolRepairHasFinishedActivity.this, LoadFinishedRepairDetailWebActivity.class);
                intent.putExtra("repairId", model.getId() ) ;
                startActivity(intent);
            }
        });

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports more than one page.
        listView.setPullLoadEnable(false);

        mAdapter = new RepairAdapter();
        listView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_btn:
                this.finish();
                break;

            // Passes the currently applied filters, not the visible rows, to the print screen.
            case R.id.print_text:
                Intent intent = new Intent(this, LoadFinishedRepairWebActivity.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("areaId", areaId);
                intent.putExtra("premisesId", premisesId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("projectId", projectId);
                intent.putExtra("teamId", teamId);
                startActivity(intent);
                break;

            case R.id.filter_text:
                Intent filterCondition = new Intent(this, RepairFinishedConditionFilterActivity.class);
                filterCondition.putExtra("startDate", startDate);
                filterCondition.putExtra("endDate", endDate);
                filterCondition.putExtra("teamId", teamId);
                filterCondition.putExtra("areaId", areaId);
                filterCondition.putExtra("premisesId", premisesId);
                filterCondition.putExtra("categoryId", categoryId);
                filterCondition.putExtra("projectId", projectId);
                // The request code 10301 is matched in onActivityResult to pick up the chosen
                // filters.
                startActivityForResult(filterCondition, 10301);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All seven filters are overwritten together, so a filter cleared in the filter screen
        // comes back null or empty and drops out of later queries; a cancelled result keeps the
        // old ones.
        if (requestCode == 10301 && resultCode == Activity.RESULT_OK){
            if (data!=null){
                startDate = data.getStringExtra("startDate");
                endDate = data.getStringExtra("endDate");
                teamId = data.getStringExtra("teamId");
                areaId = data.getStringExtra("areaId");
                premisesId = data.getStringExtra("premisesId");
                categoryId = data.getStringExtra("categoryId");
                projectId = data.getStringExtra("projectId");
                // Reloads from page 1 so the list shows only rows matching the new filters.
                onRefresh();
            }
        }
    }

    /**
     * Sends a GET request with the token, user, college and page number plus each non-empty
     * filter; the same callback serves the first load, refresh and load-more, steered by isRefresh
     * and isLoadMore.
     */
    private void getFinishedRepairs(int pageNum){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("pageNum", pageNum+"");

        // TextUtils.isEmpty is true for both null and "", so unset filters are omitted instead of
        // being sent as empty parameters.
        if (!TextUtils.isEmpty(startDate)) {
            params.addQueryStringParameter("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            params.addQueryStringParameter("endDate", endDate);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.addQueryStringParameter("areaId", areaId);
        }
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.addQueryStringParameter("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(projectId)) {
            params.addQueryStringParameter("projectId", projectId);
        }
        if (!TextUtils.isEmpty(teamId)) {
            params.addQueryStringParameter("teamId", teamId);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FINISHED_REPAIR_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    if (jsonObj.getInt("code") == 200) {// 请求成功
                        JSONObject object = jsonObj.getJSONObject("body");
                        pageSize = object.getInt("pageSize");
                        totalPage = object.getInt("totalPage");
                        // The server's curPage replaces the local counter, so onLoadMore's
                        // last-page check follows what the server actually returned.
                        currentPage = object.getInt("curPage");
                        // Load-more is switched on once more than one page exists and is not
                        // switched off again by this method; onLoadMore's page check stops
                        // requests past the end.
                        if (totalPage > 1){
                            listView.setPullLoadEnable(true);
                        }
                        String str = object.getString("list");
                        List<FinishRepair> events = JSONBuilder.getBuilder().jsonToObjects(str, FinishRepair.class);
                        // A non-empty page replaces the list on refresh or is appended on
                        // load-more; for example, 10 rows from page 1 plus 10 from page 2 leave 20
                        // rows.
                        if (events != null && events.size() > 0) {
                            if (isRefresh){
                                mList.clear();
                                mList.addAll(events);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore){
                                mList.addAll(events);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // An empty refresh clears the list so stale rows vanish, while an
                            // empty load-more keeps the rows already shown and tells the user
                            // there is no more data.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore){
                                listView.stopLoadMore();;
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }

                    }else {
                        // A non-200 code shows the server's message; a load-more rolls currentPage
                        // back, so a request for page 3 that fails leaves it at 2 for the next
                        // attempt.
                        showCustomToast(jsonObj.optString("message"));
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // JSON parse errors and missing keys land here and are cleaned up the same way
                    // as a non-200 code, so the header or footer never stays spinning.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure, the same flag cleanup and page rollback apply before the
                // progress indicator is hidden.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Reads mList by position, so its count and items always match the list at the time of the
     * last notifyDataSetChanged.
     */
    class RepairAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; the click handler ignores it and reads the model
            // instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused and only inflated when none is passed in; the child
            // views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.repair_finished_list_item_layout, null);
            }
            TextView repairNoTv = (TextView) convertView.findViewById(R.id.repair_no_tv);//工单编号
            TextView repairTeamTv = (TextView) convertView.findViewById(R.id.repair_team_tv);
            TextView reapirProjectTv = (TextView) convertView.findViewById(R.id.reapir_project_tv);
            TextView repairDescriptionTv = (TextView) convertView.findViewById(R.id.repair_description_tv);
            TextView repairAddressTv = (TextView) convertView.findViewById(R.id.repair_address_tv);

            FinishRepair model = mList.get(position);
            // A null entry leaves the row's current texts unchanged.
            if (model != null){
                repairNoTv.setText(model.getSerialNumber());
                repairTeamTv.setText(model.getTeamName());
                reapirProjectTv.setText(model.getProjectName());
                repairDescriptionTv.setText(model.getDescription());
                repairAddressTv.setText(model.getAddress());
            }
            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network connection only the refresh header is stopped; no request is made and
        // the list keeps its rows.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }else{
            isRefresh = true;
            currentPage = 1;
            getFinishedRepairs(currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        }else{
            // With totalPage 3, currentPage 3 shows the last-page toast, while currentPage 2 moves
            // to 3 and requests page 3.
            if (currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            }else{
                isLoadMore = true;
                currentPage++;
                getFinishedRepairs(currentPage);
            }
        }
    }
}
