/*
 * Shows bed check-in applications awaiting approval and those already approved on two tabs, each
 * with its own search box, pull-to-refresh list and adapter. Tab index 0 (pending) and 1
 * (approved) also index curPage and totalPage, and getTask maps status "1" to the first and "2" to
 * the second. Selecting a tab, searching, refreshing, loading more or returning RESULT_OK from the
 * detail screen each reset or advance that tab's page and call getTask. Its callback replaces the
 * list on page 1, appends on later pages, then notifies the matching adapter, and also writes the
 * pending and approved counts into both tab titles.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyBed;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for tab changes itself, so switching tabs restyles the indicators and
 * reloads the newly selected list.
 */
public class BedCheckInApproveActivity extends NormalActivity implements TabHost.OnTabChangeListener {

    /**
     * Fields tagged with Bind are filled by ButterKnife.bind in initViews and are null until then.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.approver_setting)
    TextView approverSetting;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.wait_search_edit)
    EditText waitSearchEdit;
    @Bind(R.id.wait_search_layout)
    LinearLayout waitSearchLayout;
    @Bind(R.id.wait_approve_List)
    XSwipeMenuListView waitApproveListView;
    @Bind(R.id.linearLayout_working)
    LinearLayout linearLayoutWorking;
    @Bind(R.id.over_search_edit)
    EditText overSearchEdit;
    @Bind(R.id.over_search_layout)
    LinearLayout overSearchLayout;
    @Bind(R.id.audited_approve_List)
    XSwipeMenuListView auditedApproveListView;
    @Bind(R.id.linearLayout_over)
    LinearLayout linearLayoutOver;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabHost)
    TabHost tabHost;

    /**
     * Indicator views inflated from tab_layout. waitText and overText are their title views, which
     * updateTab and getTask retitle with counts.
     */
    private View waitView;
    private TextView waitText;
    private View overView;
    private TextView overText;

    private ApplyBedListAdapter waitAdapter;
    private ApplyBedListAdapter auditedAdapter;

    /**
     * Pending and approved totals from the last getTask response. Both start at 0, which leaves
     * the tab titles without a count.
     */
    int waitCount=0,overCount=0;

    /**
     * Current page per tab: index 0 is pending, index 1 approved. It resets to 1 on refresh,
     * search, tab selection and detail return, and only load-more increments it.
     */
    private int[] curPage = new int[2];

    /**
     * Last totalPage the server returned per tab, compared with curPage to decide whether
     * load-more may fetch. optInt yields 0 when the key is missing, so load-more then reports no
     * more data even on page 1.
     */
    private int[] totalPage = new int[2];

    /**
     * Backing lists handed by reference to the adapters. getTask and getAuditedList change them in
     * place and then call notifyDataSetChanged.
     */
    private List<ApplyBed> waitTaskList=new ArrayList<>();
    private List<ApplyBed> auditedTaskList=new ArrayList<>();

    /**
     * Request code for the detail screen. onActivityResult reloads only for this code combined
     * with RESULT_OK.
     */
    private final int REQUEST_DETAIL = 555;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since ButterKnife.bind looks up the views in
        // it.
        setContentView(R.layout.activity_bed_check_in_approve);
        initViews();
    }

    /**
     * Binds the views, builds the two tabs and attaches all list, search and click listeners. The
     * first data load comes from the updateTab call made while setting up the tabs.
     */
    private void initViews() {
        ButterKnife.bind(this);
        // The approval-flow setting entry is shown only when AppConstants.isAdmin is nonzero.
        if(AppConstants.isAdmin != 0){
            approverSetting.setVisibility(View.VISIBLE);
        }else{
            approverSetting.setVisibility(View.GONE);
        }

        // Both tabs start on page 1, with one known page until a response sets totalPage.
        for(int i = 0; i < curPage.length; i++){
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // setup() is required before addTab when the TabHost comes from a layout rather than a
        // TabActivity; it locates the tabs and tabcontent children.
        tabHost.setup();

        waitView = getLayoutInflater().inflate(
                R.layout.tab_layout, null);
        waitText = (TextView) waitView.findViewById(R.id.tab_title);
        waitText.setText("待审批");
        waitText.setTextSize(16);

        overView = getLayoutInflater().inflate(
                R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已审批");
        overText.setTextSize(16);

        // The tags "working" and "over" are the ids onTabChanged receives. Each tab's content is a
        // layout already inflated inside tabcontent.
        TabHost.TabSpec working = tabHost.newTabSpec("working")
                .setIndicator(waitView)
                .setContent(R.id.linearLayout_working);
        tabHost.addTab(working);

        TabHost.TabSpec over = tabHost.newTabSpec("over")
                .setIndicator(overView)
                .setContent(R.id.linearLayout_over);
        tabHost.addTab(over);

        // The listener is attached only after this explicit selection. The initial load therefore
        // comes from this updateTab call, which requests page 1 of the pending list with the
        // current search text.
        tabHost.setCurrentTab(0);
        updateTab(tabHost,waitCount,overCount);
        tabHost.setOnTabChangedListener(this);

        //待审批列表
        waitApproveListView.setPullLoadEnable(false);
        waitApproveListView.setPullRefreshEnable(false);
        waitAdapter = new ApplyBedListAdapter(context,waitTaskList);
        waitApproveListView.setAdapter(waitAdapter);
        waitApproveListView.setPullLoadEnable(true);
        waitApproveListView.setPullRefreshEnable(true);

        // Refresh restarts the pending list at page 1. Load-more advances only while curPage[0] is
        // below totalPage[0].
        waitApproveListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(BedCheckInApproveActivity.this)) {
                    curPage[0] = 1;
                    // The header is stamped with the refresh time as month-day and
                    // hours:minutes:seconds.
                    waitApproveListView.setRefreshTime(new SimpleDateFormat(
                            "MM-dd HH:mm:ss").format(new Date()));
                    String search_str = waitSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(search_str)){
                        getTask("1",search_str);
                    }else{
                        getTask("1","");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                // stopRefresh runs as soon as the request is queued, not when its response
                // arrives, so the header closes before the list updates.
                waitApproveListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(BedCheckInApproveActivity.this)) {
                    // Example with totalPage[0] = 3: two pulls from page 1 request pages 2 and 3.
                    // A third pull finds 3 < 3 false and only shows the no-more-data toast.
                    if (curPage[0] < totalPage[0]) {
                        curPage[0]++;
                        String search_str = waitSearchEdit.getText().toString();
                        if(!TextUtils.isEmpty(search_str)){
                            getTask("1",search_str);
                        }else{
                            getTask("1","");
                        }
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                // As with refresh, the footer is stopped on every path, including the no-network
                // and no-more-data cases.
                waitApproveListView.stopLoadMore();
            }
        });

        waitApproveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent rather than from waitTaskList, so the
                // position is resolved by the adapter the list actually uses, including any header
                // rows it adds.
                ApplyBed bedinfo = (ApplyBed) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BedCheckInApproveDetailActivity.class);
                // The id goes to the detail screen as a string extra. A RESULT_OK from that screen
                // reloads the current tab through onActivityResult.
                intent.putExtra("mId",""+bedinfo.getId());
                startActivityForResult(intent,REQUEST_DETAIL);
            }
        });

        //待审批搜索监听
        waitSearchEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Fires on the keyboard's search action or on an Enter key event.
                        // Returning true consumes the event, so the editor does not handle it
                        // further.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            // A new search always starts from page 1, so the response replaces the
                            // pending list rather than extending it.
                            curPage[0] = 1;
                            String search_str = waitSearchEdit.getText().toString();
                            if(!TextUtils.isEmpty(search_str)){
                                getTask("1",search_str);
                            }else{
                                getTask("1","");
                            }
                            return true;
                        }
                        return false;
                    }
                });

        //已审批搜索框点击事件
        overSearchEdit
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                            // Same flow as the pending search, but on page index 1 with status
                            // "2".
                            curPage[1] = 1;
                            String search_str = overSearchEdit.getText().toString();
                            if(!TextUtils.isEmpty(search_str)){
                                getTask("2",search_str);
                            }else{
                                getTask("2","");
                            }
                            return true;
                        }
                        return false;
                    }
                });

        //已审批列表
        auditedApproveListView.setPullLoadEnable(false);
        auditedApproveListView.setPullRefreshEnable(false);
        auditedAdapter = new ApplyBedListAdapter(context,auditedTaskList);
        auditedApproveListView.setAdapter(auditedAdapter);
        auditedApproveListView.setPullLoadEnable(true);
        auditedApproveListView.setPullRefreshEnable(true);

        // Mirrors the pending list's listener, using curPage[1], totalPage[1], the approved search
        // box and status "2".
        auditedApproveListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(BedCheckInApproveActivity.this)) {
                    curPage[1] = 1;
                    auditedApproveListView.setRefreshTime(new SimpleDateFormat(
                            "MM-dd HH:mm:ss").format(new Date()));
                    String search_str = overSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(search_str)){
                        getTask("2",search_str);
                    }else{
                        getTask("2","");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                auditedApproveListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(BedCheckInApproveActivity.this)) {
                    if (curPage[1] < totalPage[1]) {
                        curPage[1]++;
                        String search_str = overSearchEdit.getText().toString();
                        if(!TextUtils.isEmpty(search_str)){
                            getTask("2",search_str);
                        }else{
                            getTask("2","");
                        }
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                auditedApproveListView.stopLoadMore();
            }
        });

        auditedApproveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as the pending list: the item comes from the parent, and its id is
                // passed to the detail screen with the shared request code.
                ApplyBed bedinfo = (ApplyBed) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BedCheckInApproveDetailActivity.class);
                intent.putExtra("mId",""+bedinfo.getId());
                startActivityForResult(intent,REQUEST_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_DETAIL && resultCode == RESULT_OK){
            if(tabHost.getCurrentTab() == 0){
                curPage[0]=1;
                String search_str = waitSearchEdit.getText().toString();
                if(!TextUtils.isEmpty(search_str)){
                    getTask("1",search_str);
                }else{
                    getTask("1","");
                }
            }else{
                curPage[1]=1;
                String search_str = overSearchEdit.getText().toString();
                if(!TextUtils.isEmpty(search_str)){
                    getTask("2",search_str);
                }else{
                    getTask("2","");
                }
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // TabHost calls this after the switch, so the tab is already current here. updateTab then
        // restyles the indicators and requests page 1 of the selected list.
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost,waitCount,overCount);
    }

    /**
     * Restyles both tab indicators. The selected one gets blue text and a visible underline; the
     * other gets black text and no underline. Only the selected tab issues a request, and the
     * selected tab restarts at page 1.
     */
    private void updateTab(final TabHost tabHost, int waitCount, int overCount) {
        // Only indexes 0 and 1 are handled, which matches the two tabs added in initViews.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if (i == 0) {
                final TextView line = (TextView) view.findViewById(R.id.line);
                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                // A count of 0 leaves the title as it was, so a zero count is never shown.
                if(waitCount > 0){
                    waitText.setText("待审批("+waitCount+")");
                }
                if (tabHost.getCurrentTab() == i) {// 选中
                    line.setVisibility(View.VISIBLE);
                    waitText.setTextColor(0xff5599e5);
                    curPage[0] = 1;
                    String search_str = waitSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(search_str)){
                        getTask("1",search_str);
                    }else{
                        getTask("1","");
                    }
                } else {// 不选中
                    line.setVisibility(View.GONE);
                    waitText.setTextColor(0xff000000);
                }
            } else if (i == 1) {
                final TextView line = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if(overCount > 0){
                    overText.setText("已审批("+overCount+")");
                }
                if (tabHost.getCurrentTab() == i) {// 选中
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    curPage[1] = 1;
                    String search_str = overSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(search_str)){
                        getTask("2",search_str);
                    }else{
                        getTask("2","");
                    }
                } else {// 不选中
                    line.setVisibility(View.GONE);
                    overText.setTextColor(0xff000000);
                }
            }
        }
    }

    /**
     * Fetches one page of applications for a tab. approveStatus "1" sends type 0 with curPage[0],
     * and "2" sends type 1 with curPage[1]. Any other value sends neither type nor curPage and
     * updates no list. The progress shown here is hidden after parsing in onSuccess, in the
     * JSONException handler and in onFailure.
     */
    private void getTask(final String approveStatus,final String search_str) {
        showProcess();
        String url = Config.GET_BED_CHECK_IN_LIST;
        RequestParams p =HttpTools.getRequestParams();
        // The user id and token come from AppConstants.TOKENINFO, and the college from
        // AppConstants.indexCollegeId. These must be set before any list loads.
        p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        p.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(approveStatus.equals("1")){
            p.addQueryStringParameter("type", "0");//审批状态0:待审批1:已审批
            p.addQueryStringParameter("curPage", "" + curPage[0]);
        }else if(approveStatus.equals("2")){
            p.addQueryStringParameter("type", "1");//审批状态0:待审批1:已审批
            p.addQueryStringParameter("curPage", "" + curPage[1]);
        }
        // search is added only when non-empty, so callers passing either the empty box text or ""
        // send the same query.
        if(!TextUtils.isEmpty(search_str)){
            p.addQueryStringParameter("search", search_str);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,p,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(json);
                            // A response counts as success only when code is 200. Otherwise its
                            // message is shown if present, or a generic failure toast.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if(obj.has("body")){
                                    // getJSONObject throws JSONException if body is not an object.
                                    // The catch below then only hides the progress and shows no
                                    // toast.
                                    JSONObject body = obj.getJSONObject("body");
                                    if(body != null){
                                        // optInt returns 0 for missing keys, so absent counts
                                        // leave the tab titles unchanged.
                                        waitCount = body.optInt("waitAudit");
                                        overCount = body.optInt("audited");
                                        if(waitCount > 0){
                                            waitText.setText("待审批("+waitCount+")");
                                        }
                                        if(overCount > 0){
                                            overText.setText("已审批("+overCount+")");
                                        }
                                        JSONArray applyArr = body.getJSONArray("list");
                                        // The list is parsed before branching on status. A null or
                                        // empty result still leaves page-1 data cleared, so a
                                        // search with no matches empties the list.
                                        List<ApplyBed> listSet = JSONBuilder.getBuilder().jsonToObjects(applyArr.toString(), ApplyBed.class);
                                        if(approveStatus.equals("1")){
                                            totalPage[0] = body.optInt("totalPage");
                                            // Page 1 replaces the list and later pages append. For
                                            // example, a refresh clears 10 shown items and adds
                                            // the new 10, while load-more to page 2 grows the list
                                            // to 20.
                                            if (curPage[0] == 1) {
                                                waitTaskList.clear();
                                            }
                                            if(listSet != null && listSet.size() > 0){
                                                waitTaskList.addAll(listSet);
                                            }
                                            waitAdapter.notifyDataSetChanged();
                                        }else if(approveStatus.equals("2")){
                                            totalPage[1] = body.optInt("totalPage");
                                            if (curPage[1] == 1) {
                                                auditedTaskList.clear();
                                            }
                                            if(listSet != null && listSet.size() > 0){
                                                auditedTaskList.addAll(listSet);
                                            }
                                            auditedAdapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        showCustomToast("没有更多数据了");
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (obj.has("code") && obj.has("message")) {
                                String message = obj.optString("message");
                                showCustomToast(message);
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Loads a page from a separate history endpoint into the approved tab. Status "1", "2" or "3"
     * is sent as the same type value, always with curPage[1], and the search text goes in name
     * rather than search. Unlike getTask, it does not read or show the tab counts.
     */
    private void getAuditedList(final String status,final String search_str) {
        showProcess();
        String url = Config.GET_BED_CHECK_IN_HISTORY_LIST;
        RequestParams p =HttpTools.getRequestParams();
        p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        p.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(status.equals("1")){
            p.addQueryStringParameter("type", "1");
            p.addQueryStringParameter("curPage", "" + curPage[1]);
        }else if(status.equals("2")){
            p.addQueryStringParameter("type", "2");
            p.addQueryStringParameter("curPage", "" + curPage[1]);
        }else if(status.equals("3")){
            p.addQueryStringParameter("type", "3");
            p.addQueryStringParameter("curPage", "" + curPage[1]);
        }
        if(!TextUtils.isEmpty(search_str)){
            p.addQueryStringParameter("name", search_str);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,p,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String json = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(json);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if(obj.has("body")){
                                    JSONObject body = obj.getJSONObject("body");
                                    if(body != null){
                                        JSONArray applyArr = body.getJSONArray("list");
                                        List<ApplyBed> listSet = JSONBuilder.getBuilder().jsonToObjects(applyArr.toString(), ApplyBed.class);
                                        // Shares totalPage[1], auditedTaskList and auditedAdapter
                                        // with getTask, so a response from either method replaces
                                        // or extends the same approved list.
                                        totalPage[1] = body.optInt("totalPage");
                                        if (curPage[1] == 1) {
                                            auditedTaskList.clear();
                                        }
                                        if(listSet != null && listSet.size() > 0){
                                            auditedTaskList.addAll(listSet);
                                        }
                                        auditedAdapter.notifyDataSetChanged();
                                    }else{
                                        showCustomToast("没有更多数据了");
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (obj.has("code") && obj.has("message")) {
                                String message = obj.optString("message");
                                showCustomToast(message);
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @OnClick({R.id.left_button, R.id.approver_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.approver_setting:
                // When UIUtil.isFastDoubleClick reports a rapid repeat, the tap is ignored before
                // any screen is opened.
                if(UIUtil.isFastDoubleClick()){
                    return;
                }
                Intent setting = new Intent(context,BedCheckInApproveProcessActivity.class);//审批流程设置
                startActivity(setting);
                break;
        }
    }

    /**
     * Renders ApplyBed rows for either tab. It holds the activity's list by reference, so it shows
     * whatever that list contains at the next notifyDataSetChanged.
     */
    class ApplyBedListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<ApplyBed> list;

        public ApplyBedListAdapter(Context context,List<ApplyBed> list){
            this.inflater = LayoutInflater.from(context);
            this.context=context;
            this.list = list;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.bed_check_in_history_item, parent,
                        false);
                viewHolder.head = (CircleImageView) convertView.findViewById(R.id.user_icon);
                viewHolder.name = (TextView) convertView.findViewById(R.id.user_name);
                viewHolder.sex = (TextView) convertView.findViewById(R.id.user_sex);
                viewHolder.stuNo = (TextView) convertView.findViewById(R.id.user_num);
                viewHolder.stuInfo = (TextView) convertView.findViewById(R.id.user_major_grade_class);
                viewHolder.status = (TextView) convertView.findViewById(R.id.approve_state);
                viewHolder.createTime = (TextView) convertView.findViewById(R.id.create_time);
                viewHolder.optTime = (TextView) convertView.findViewById(R.id.opt_time);
                viewHolder.userBedInfo = (TextView) convertView.findViewById(R.id.user_bed_info);
                viewHolder.notAuditedTimeLay = (LinearLayout) convertView.findViewById(R.id.not_audit_time_lay);
                viewHolder.auditedTimeLay = (LinearLayout) convertView.findViewById(R.id.audited_time_lay);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ApplyBed bedinfo = list.get(position);
            OrganStudentBean studentBean = bedinfo.getStudent();
            if(studentBean != null){
                //设置头像
                if (!TextUtils.isEmpty(studentBean.getImageUrl())) {
                    // The image loads through ImageLoader with the app's portrait display options.
                    // A missing URL falls back to the default head drawable.
                    ImageLoader.getInstance().displayImage(studentBean.getImageUrl(), viewHolder.head, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    viewHolder.head.setImageResource(R.drawable.default_head);
                }
                //设置姓名
                if(!TextUtils.isEmpty(studentBean.getName())){
                    viewHolder.name.setText(studentBean.getName());
                }else{
                    viewHolder.name.setText("");
                }
                //设置性别
                if(!TextUtils.isEmpty(studentBean.getSex())){
                    // Sex "1" selects the first label, any other non-empty value selects the
                    // second, and an empty value clears the text.
                    if(studentBean.getSex().equals("1")){
                        viewHolder.sex.setText("女");
                    }else{
                        viewHolder.sex.setText("男");
                    }
                }else{
                    viewHolder.sex.setText("");
                }
                //设置学号
                if(!TextUtils.isEmpty(studentBean.getStudentNo())){
                    viewHolder.stuNo.setText(studentBean.getStudentNo());
                }else{
                    viewHolder.stuNo.setText("");
                }
                //设置学生信息专业-年级-班级
                String stuInfo = "";
                if(studentBean.getOrganization() != null && !TextUtils.isEmpty(studentBean.getOrganization().getName())){
                    stuInfo += studentBean.getOrganization().getName();
                }
                if(!TextUtils.isEmpty(studentBean.getGradeName())){
                    stuInfo += (" " + studentBean.getGradeName());
                }
                if(!TextUtils.isEmpty(studentBean.getClassRealName())){
                    stuInfo += (" " + studentBean.getClassRealName());
                }
                viewHolder.stuInfo.setText(stuInfo);
            }
            //设置审批状态
            if(!TextUtils.isEmpty(bedinfo.getApplyStatusName())){
                viewHolder.status.setText(bedinfo.getApplyStatusName());
            }else{
                viewHolder.status.setText("");
            }
            //设置用户宿舍信息
            String bedInfo = "";
            if(!TextUtils.isEmpty(bedinfo.getAreaName())){
                bedInfo += (bedinfo.getAreaName() + "-");
            }
            if(!TextUtils.isEmpty(bedinfo.getPremisesName())){
                bedInfo += (bedinfo.getPremisesName() + "-");
            }
            if(!TextUtils.isEmpty(bedinfo.getFloorNo())){
                bedInfo += (bedinfo.getFloorNo() + "层-");
            }
            if(!TextUtils.isEmpty(bedinfo.getRoomNo())){
                bedInfo += (bedinfo.getRoomNo() + "房间-");
            }
            if(!TextUtils.isEmpty(bedinfo.getBedNo())){
                bedInfo += (bedinfo.getBedNo() + "床");
            }
            viewHolder.userBedInfo.setText(bedInfo);
            //设置时间
            if(bedinfo.getApplyStatus() < 3){ //<3为未审批
                viewHolder.notAuditedTimeLay.setVisibility(View.VISIBLE);
                viewHolder.auditedTimeLay.setVisibility(View.GONE);
                viewHolder.createTime.setText(bedinfo.getOptime());
            }else{
                viewHolder.notAuditedTimeLay.setVisibility(View.GONE);
                viewHolder.auditedTimeLay.setVisibility(View.VISIBLE);
                viewHolder.optTime.setText(bedinfo.getOptime());
            }

            return convertView;
        }

        /**
         * Holds a row's child views so that recycled rows skip the findViewById calls.
         */
        class ViewHolder {
            public CircleImageView head;
            public TextView name;
            public TextView sex;
            public TextView stuNo;
            public TextView stuInfo;
            public TextView userBedInfo;
            public TextView status;
            public LinearLayout notAuditedTimeLay;
            public TextView createTime;
            public LinearLayout auditedTimeLay;
            public TextView optTime;
        }

    }
}
