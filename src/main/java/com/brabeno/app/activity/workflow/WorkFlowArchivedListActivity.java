/*
 * Shows a paged, searchable list of archived workflows for one catalog passed in through the
 * launching Intent. onRefresh and onLoadMore set a mode flag and a page number, then call
 * getArchivedList. Its callback reads the paging fields from the response, then replaces or
 * appends list items depending on which flag is set. It also clears that flag and stops the
 * matching list header or footer animation. The shared list backs the inner adapter, and tapping
 * an item opens its detail screen.
 */
package com.brabeno.app.activity.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the pull-to-refresh and load-more listener, so pulling down calls onRefresh and
 * pulling up calls onLoadMore.
 */
public class WorkFlowArchivedListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.right_button) ImageButton right_Button;
    @Bind(R.id.iv_search) EditText mIvSearch;
    @Bind(R.id.left_button) ImageButton leftButton;
    @Bind(R.id.listview) XSwipeMenuListView listview;

    /**
     * Read from the Intent in onCreate and dereferenced unguarded in initTitle and
     * getArchivedList, so launching without the "ucWorkflowCatalog" extra fails with a null
     * dereference.
     */
    private UcWorkflowCatalog ucWorkflowCatalog;
    /**
     * The single list the adapter reads from; only the network callback and its error paths change
     * it, always followed by notifyDataSetChanged.
     */
    private List<UcWorkflow> consumptionLevels = new ArrayList<UcWorkflow>();
    MyAdapter1 adapter;
    /**
     * Optimistically incremented by onLoadMore before the request, overwritten by the server's
     * curPage, and decremented when a load-more page is empty or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    private int totalCount = 0;
    /**
     * At most one of these flags is meant to be set per request; the callback uses them to decide
     * between replacing and appending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Order matters: views must be bound before initTitle and initView use them, and the catalog
     * must be read before initTitle shows its name and the first refresh sends its id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_flow_archived_list_layout);
        ButterKnife.bind(this);
        ucWorkflowCatalog = (UcWorkflowCatalog) getIntent().getSerializableExtra("ucWorkflowCatalog");
        initTitle();
        initView();
        onRefresh();
    }

    /**
     * The left button is wired to onClick for finishing; the right button gets a click listener
     * but stays hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(ucWorkflowCatalog.getCatalog());
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    /**
     * Both pull directions are enabled so the list drives refresh and paging through the listener
     * callbacks below.
     */
    private void initView() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new MyAdapter1();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's getItem, so it is the UcWorkflow at that index
                // of the shared list.
                UcWorkflow item = (UcWorkflow) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, WorkFlowDetailForArchivedActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("form", 0);
                startActivity(intent);
            }
        });
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning false for other
                // actions leaves them to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before refreshing so the results are not covered.
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    // A search restarts from page one with the current text, replacing the list
                    // rather than appending.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own clicks first; only the back button is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_button) {
            finish();
        }
    }

    /**
     * The start and end time arguments are always passed as empty strings by the callers shown, so
     * those parameters are never sent.
     */
    private void getArchivedList(String startTime, String endTime, int page, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page+"");
        params.addQueryStringParameter("catalogId", ucWorkflowCatalog.getId());
        // A non-empty time value gets "-01" appended, turning a year-month value into the first
        // day of that month.
        if (!TextUtils.isEmpty(startTime)) params.addQueryStringParameter("startTime", startTime + "-01");
        if (!TextUtils.isEmpty(endTime)) params.addQueryStringParameter("endTime", endTime + "-01");
        if (!TextUtils.isEmpty(search)) params.addQueryStringParameter("search", search);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_ARCHIVED_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only a code of 200 with a body counts as success; any other code shows the
                    // server's message and is treated like a failure.
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The server's page number replaces the local one. For example, after
                        // requesting page 3 with totalPage 5, currentPage becomes whatever curPage
                        // the server reports.
                        currentPage = body.getInt("curPage");
                        totalCount = body.getInt("totalCount");
                        // The title is rewritten with the total count on every successful
                        // response, for example "Catalog(42)".
                        titleTxt.setText(ucWorkflowCatalog.getCatalog()+"("+totalCount+")");
                        List<UcWorkflow> consumptionLevelsList = JSONBuilder.getBuilder().jsonToObjects
                                (body.optString("list"), UcWorkflow.class);
                        // A null or empty page is handled separately so a load-more with nothing
                        // new does not leave the page counter advanced.
                        if (consumptionLevelsList != null && consumptionLevelsList.size() > 0) {
                            // A refresh replaces the whole list, so stale rows from an earlier
                            // search disappear.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                consumptionLevels.addAll(consumptionLevelsList);
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            // A load-more appends, keeping the earlier pages above the new rows.
                            if (isLoadMore) {
                                consumptionLevels.addAll(consumptionLevelsList);
                                listview.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                // Undoes the advance: requesting page 3 and getting curPage 3 with
                                // no items leaves currentPage at 2, so the next pull asks for page
                                // 3 again.
                                --currentPage;
                                listview.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Shows a toast with the server's message text; the list state is rolled
                        // back the same way as an empty page.
                        showCustomToast(jsonObject.optString("message"));
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            --currentPage;
                            listview.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Any JSON parsing error, including a missing paging field, lands here, shows
                    // a generic toast and rolls back like a failed request.
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                    if (isRefresh) {
                        consumptionLevels.clear();
                        listview.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        --currentPage;
                        listview.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure a refresh empties the list and a load-more steps the page
                // counter back so the same page can be retried.
                stopProcess();
                showCustomToast("查询失败，请重试");
                if (isRefresh) {
                    consumptionLevels.clear();
                    listview.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    --currentPage;
                    listview.stopLoadMore();
                    isLoadMore = false;
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The flag is set before the network check. With no network no request is sent, the
        // refresh header is stopped and the flag cleared.
        isRefresh = true;
        // Resetting to page one here means a refresh always starts paging over, whatever was
        // loaded before.
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
            isRefresh = false;
        } else {
            getArchivedList("", "", currentPage, mIvSearch.getText().toString());
        }
    }

    /**
     * Paging is bounded by totalPage from the last successful response; before any response both
     * are initial values, 1 and 0, so load-more is refused.
     */
    @Override
    public void onLoadMore() {
        // For example, with currentPage 5 and totalPage 5 a toast is shown and no request is sent.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listview.stopLoadMore();
            isLoadMore = false;
        } else {
            // The flag is set and the page advanced before the request so the callback knows to
            // append and can roll back on failure.
            isLoadMore = true;
            currentPage++;
            getArchivedList("", "", currentPage, mIvSearch.getText().toString());
        }
    }

    /**
     * Reads the shared list directly, so it reflects changes only after notifyDataSetChanged is
     * called.
     */
    class MyAdapter1 extends BaseAdapter{
        @Override
        public int getCount() {
            return consumptionLevels.size();
        }
        @Override
        public Object getItem(int position) {
            return consumptionLevels.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id because items have no numeric id here.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when given one; views are looked up by id on every call rather
            // than cached.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_archied_item_layout, null);
            }
            TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            TextView fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            TextView tvCreateTime = (TextView) convertView.findViewById(R.id.tv_create_time);

            UcWorkflow consumptionLevel = consumptionLevels.get(position);
            tvNumber.setText(consumptionLevel.getNumber());
            tvTitle.setText(consumptionLevel.getHeadline());
            // The sender's nickname is prefixed with a fixed label; this assumes every item has a
            // non-null user.
            fromTv.setText("来自"+consumptionLevel.getUser().getNickName());
            tvCreateTime.setText(consumptionLevel.getCreateTime());
            return convertView;
        }
    }
}
