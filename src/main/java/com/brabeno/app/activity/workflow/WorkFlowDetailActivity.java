/*
 * Shows one workflow item, picked by the "id" intent extra, in two tabs. The first tab loads the
 * item with getDetail and fills the content view, the attachment list and inline images in
 * refreshLeftUI. The second tab can only choose what to show once ucWorkflow has loaded. For
 * workflowType 0 it fetches read receipts and shows them under three sub-tabs (all, read, unread)
 * built by addTab and listed by ReadInfoAdapter. For other types it fetches a log trace drawn by
 * TraceListAdapter. File attachments are downloaded into FileUtils.SDPATH under a checked path and
 * then opened, and the title-bar action deletes the item after confirmation and returns RESULT_OK.
 */
package com.brabeno.app.activity.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.activity.workflow.bean.UcWorkflowLog;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNodeReadInfo;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Acts as the click listener for the title-bar back and right buttons and for the sub-tab labels
 * created in addTab; onClick tells them apart by view id.
 */
public class WorkFlowDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Taken from the "id" extra and sent as the "id" query parameter of the detail, read-info and
     * log requests.
     */
    private String workFlowId;
    private TabHost tabHost;
    private TextView tabButton2;
    private TextView tabButton1;
    private LinearLayout ll_notice_detail;
    private LinearLayout piclayout;
    /**
     * Assigned only from a code-200 detail response and null until then. The second tab returns
     * early while it is null, and delete is skipped while it is null.
     */
    private UcWorkflow ucWorkflow;
    /**
     * Assigned from a code-200 read-info response; supplies the counts shown on the addTab labels
     * and the three node lists.
     */
    private UcWorkflowNodeReadInfo ucWorkflowNodeReadInfo;
    /**
     * These three lists are replaced in refreshRightReadInfoUI, where null lists from the server
     * become empty lists so the adapters can call size() safely.
     */
    private List<UcWorkflowNode> allNodes = new ArrayList<>();
    private List<UcWorkflowNode> readNodes = new ArrayList<>();
    private List<UcWorkflowNode> unReadNodes = new ArrayList<>();
    /**
     * Selected read sub-tab: 0 all, 1 read, 2 unread. It is set from the clicked label's tag and
     * kept across reloads, so a refetch reopens the same sub-tab.
     */
    private int currentIndex = 0;
    /**
     * From the "right" extra, defaulting to true; decides whether initTitle shows the
     * revoke/delete text on the title bar.
     */
    private boolean showRight = true;
    private ListView readInfoListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // showRight must be read before initTitle, which uses it, and initViews must create
        // tabHost before the first onResume reads it.
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_flow_detail_layout);
        workFlowId = getIntent().getStringExtra("id");
        showRight = getIntent().getBooleanExtra("right", true);
        initTitle();
        initViews();

    }

    /**
     * One-shot flag: true only between onCreate and the first onResume, so returning from child
     * activities does not trigger another fetch.
     */
    private boolean isOnCreate;

    @Override
    protected void onResume() {
        super.onResume();
        // A newly set-up TabHost starts on tab 0, so the first resume normally goes to getDetail;
        // the else branch repeats the tab-2 logic of the tab-change listener.
        if (isOnCreate) {
            isOnCreate = false;
            if (tabHost.getCurrentTab() == 0) {
                getDetail();
            } else {
                if (ucWorkflow.getWorkflowType() == 0) {
                    findViewById(R.id.right_layout1).setVisibility(View.VISIBLE);
                    findViewById(R.id.right_layout2).setVisibility(View.GONE);
                    getRightReadInfos();
                } else {
                    findViewById(R.id.right_layout1).setVisibility(View.GONE);
                    findViewById(R.id.right_layout2).setVisibility(View.VISIBLE);
                    getRightWorkFlowLogs();
                }
            }
        }
    }

    /**
     * Shows the back button and title, and wires both the back button and the right-hand text to
     * onClick, where the right text opens the delete confirmation.
     */
    private void initTitle() {
        ImageButton backImageBtn = (ImageButton) findViewById(R.id.title_left_image_button);
        TextView titleTextView = (TextView) findViewById(R.id.titleTxt);
        backImageBtn.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("详情");
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        titleTextView.setTextSize(18);
        backImageBtn.setOnClickListener(this);
        TextView rightTv = (TextView) findViewById(R.id.title_right_text);
        rightTv.setText("撤销");
        rightTv.setTextSize(14);
        rightTv.setOnClickListener(this);

        // Callers that pass right=false, such as the reply-detail flow opened from this screen,
        // get no delete action here.
        if (showRight) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }
    }

    /**
     * Underline views under the two main tab labels; onTabChanged swaps their backgrounds to mark
     * the selected tab.
     */
    private TextView tabLine2;
    private TextView tabLine1;

    /**
     * Builds both main tab indicators from the same paper_tab_layout and attaches them to the
     * content views linear1 and linear2. Tab 2 starts in the unselected style because tab 0 is
     * current once the tabs are added.
     */
    private void initViews() {
        RelativeLayout tabView1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tabView1.findViewById(R.id.tv_tab_1);
        tabLine1 = (TextView) tabView1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("内容");


        RelativeLayout tabView2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tabView2.findViewById(R.id.tv_tab_1);
        tabLine2 = (TextView) tabView2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("送达情况");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before addTab when the TabHost is found with findViewById rather
        // than hosted by a TabActivity.
        tabHost.setup();
        // The tags "tab1" and "tab2" are the strings that onTabChanged compares.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabView1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabView2)
                .setContent(R.id.linear2));
        // Each switch restyles both labels and reloads the selected tab's data from the server, so
        // the data is fetched again every time the user switches tabs.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (s.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    getDetail();
                } else {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    // The second tab needs workflowType from the detail response. If the detail
                    // has not loaded yet, only the styling changes and nothing is fetched.
                    if (ucWorkflow == null) {
                        return;
                    }
                    // Type 0 shows the read-receipt layout; every other type shows the log-trace
                    // layout. Only one of the two is visible at a time.
                    if (ucWorkflow.getWorkflowType() == 0) {
                        findViewById(R.id.right_layout1).setVisibility(View.VISIBLE);
                        findViewById(R.id.right_layout2).setVisibility(View.GONE);
                        getRightReadInfos();

                    } else {
                        findViewById(R.id.right_layout1).setVisibility(View.GONE);
                        findViewById(R.id.right_layout2).setVisibility(View.VISIBLE);
                        getRightWorkFlowLogs();
                    }
                }

            }
        });


        // Container for the inline image attachments; refreshLeftUI clears it and fills it again.
        piclayout = (LinearLayout) findViewById(R.id.piclayout);
    }

    @Override
    public void onClick(View v) {
        // Of the views that register this listener with id tv_tab_1, only the sub-tab labels made
        // in addTab do so. The main tab labels share that id but never register this listener.
        switch (v.getId()) {
            case R.id.title_left_image_button:
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                // Position 0 is the single entry of the destructive-button array. Only that entry
                // deletes, and only once ucWorkflow has loaded.
                new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0 && ucWorkflow != null) {
                            deleteById(ucWorkflow.getId());
                        }
                    }
                }).show();
                break;
            case R.id.tv_tab_1:
                // The tag is the Integer index set in addTab, so the cast unboxes 0, 1 or 2. The
                // UI is redrawn from the cached read info without a new request.
                currentIndex = (int) v.getTag();
                refreshRightReadInfoUI();
                break;
        }
    }

    /**
     * Sends a DELETE with token, user and workflow id. A code of 200 sets RESULT_OK and finishes
     * so the caller can refresh. Any other code, a parse exception or a network failure shows a
     * failure toast and keeps the screen open. Both callbacks stop the progress indicator first.
     */
    private void deleteById(String id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_WORK_FLOW,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            if (new JSONObject(responseInfo.result).getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }

    /**
     * Rebuilds the three sub-tab labels from scratch; removeAllViews keeps them from piling up on
     * every refresh. Label text reads counts from ucWorkflowNodeReadInfo, so it must already be
     * set; refreshRightReadInfoUI only runs after a non-null parse.
     */
    private void addTab(int currIndex) {
        ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
        ll_notice_detail.removeAllViews();
        RelativeLayout rlayout;
        TextView tvText;
        TextView tv_bottom;
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Each label gets a third of the screen width: for example, a 1080-pixel-wide display
        // gives 360-pixel labels.
        final int width = display.getWidth();
        for (int i = 0; i < 3; i++) {
            final int index = i;
            rlayout = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.paper_tab_layout, null,
                            true);
            rlayout.setBackgroundColor(Color.parseColor("#f7f8fd"));
            tvText = (TextView) rlayout.findViewById(R.id.tv_tab_1);
            tvText.setOnClickListener(this);
            // The tag carries the label's index back to onClick, which stores it in currentIndex.
            tvText.setTag(i);
            tv_bottom = (TextView) rlayout
                    .findViewById(R.id.tv_tab_bottom_text);


            switch (index) {
                case 0:
                    tvText.setText("全部(" + ucWorkflowNodeReadInfo.getAllCount() + ")人");
                    break;
                case 1:
                    tvText.setText("已读(" + ucWorkflowNodeReadInfo.getReadCount() + ")人");
                    break;
                case 2:
                    tvText.setText("未读(" + ucWorkflowNodeReadInfo.getUnReadCount() + ")人");
                    break;
            }

            // The selected sub-tab gets the accent colour on both text and underline; the others
            // get dark grey text and a transparent underline.
            if (index == currIndex) {
                tvText.setTextColor(Color.parseColor("#5599E5"));
                tv_bottom.setBackgroundColor(Color.parseColor("#5599E5"));
            } else {
                tvText.setTextColor(Color.DKGRAY);
                tv_bottom.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            ll_notice_detail.addView(rlayout, params);
        }


    }

    /**
     * GET for the workflow detail. The result arrives as an Object and is read through toString.
     * On code 200 the "body" is parsed into ucWorkflow, and the content tab is filled only if that
     * parse yields an object. Otherwise the server code and message are shown. A JSONException or
     * a network failure shows a generic error toast.
     */
    private void getDetail() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", workFlowId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_DETAIL,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonStr = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(jsonStr);
                            // Requires both the "code" key and a value of 200; optInt alone would
                            // return 0 for a missing key.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                //解析数据
                                ucWorkflow = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UcWorkflow.class);
                                // If the parse yields null, ucWorkflow is cleared and the content
                                // views keep their earlier text, while the second tab stops
                                // loading until a later detail succeeds.
                                if (ucWorkflow != null) {
                                    refreshLeftUI();
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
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
     * Same request pattern as getDetail, against the read-info endpoint. A successful parse is
     * cached in ucWorkflowNodeReadInfo and rendered under the current sub-tab index.
     */
    private void getRightReadInfos() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", workFlowId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_READ_INFO,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonStr = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(jsonStr);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                //解析数据
                                ucWorkflowNodeReadInfo = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UcWorkflowNodeReadInfo.class);
                                // Only a parsed object is rendered; later sub-tab clicks use this
                                // cached object and send no further requests.
                                if (ucWorkflowNodeReadInfo != null) {
                                    refreshRightReadInfoUI();
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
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
     * Same request pattern, against the log endpoint. The body is parsed as a list and passed
     * straight to refreshRightLogsUI without being stored, so each fetch builds a new adapter.
     */
    private void getRightWorkFlowLogs() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", workFlowId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_LOGS,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonStr = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(jsonStr);
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                //解析数据
                                List<UcWorkflowLog> ucWorkflowLogs = JSONBuilder.getBuilder().
                                        jsonToObjects(obj.optString("body"), UcWorkflowLog.class);
                                if (ucWorkflowLogs != null) {
                                    refreshRightLogsUI(ucWorkflowLogs);
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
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
     * addTab runs first so the labels show fresh counts and the right highlight. Then the list for
     * currentIndex is put into listView2 through a new adapter. Values of currentIndex outside 0–2
     * never occur because the labels only carry tags 0, 1 and 2.
     */
    private void refreshRightReadInfoUI() {
        addTab(currentIndex);
        allNodes = ucWorkflowNodeReadInfo.getAllList() == null ? new ArrayList<UcWorkflowNode>() : ucWorkflowNodeReadInfo.getAllList();
        readNodes = ucWorkflowNodeReadInfo.getReadList() == null ? new ArrayList<UcWorkflowNode>() : ucWorkflowNodeReadInfo.getReadList();
        unReadNodes = ucWorkflowNodeReadInfo.getUnReadList() == null ? new ArrayList<UcWorkflowNode>() : ucWorkflowNodeReadInfo.getUnReadList();
        switch (currentIndex) {
            case 0:
                readInfoListView = (ListView) findViewById(R.id.listView2);
                ReadInfoAdapter allReadInfoAdapter = new ReadInfoAdapter(allNodes);
                readInfoListView.setAdapter(allReadInfoAdapter);
                break;
            case 1:
                readInfoListView = (ListView) findViewById(R.id.listView2);
                ReadInfoAdapter readInfoAdapter = new ReadInfoAdapter(readNodes);
                readInfoListView.setAdapter(readInfoAdapter);
                break;
            case 2:
                readInfoListView = (ListView) findViewById(R.id.listView2);
                ReadInfoAdapter unreadInfoAdapter = new ReadInfoAdapter(unReadNodes);
                readInfoListView.setAdapter(unreadInfoAdapter);
                break;
        }

    }

    /**
     * Fills the log-trace layout: close_tv is always hidden, the status text and colour come from
     * ucWorkflow, and the trace list gets a new layout manager and adapter on every call. The
     * detail link is shown only when modify equals 1.
     */
    private void refreshRightLogsUI(List<UcWorkflowLog> logs) {
        TextView current_state_tv2 = (TextView) findViewById(R.id.current_state_tv2);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.trace_recyclerView);
        TextView closeTv = (TextView) findViewById(R.id.close_tv);
        TextView toDetailTv = (TextView) findViewById(R.id.to_detail_tv);
        closeTv.setVisibility(View.GONE);
        if (ucWorkflow != null) {
            showUcWorkflowFileApprovalStatus(ucWorkflow, current_state_tv2);
        }
        if (ucWorkflow.getModify() != 1) {
            toDetailTv.setVisibility(View.GONE);
        } else {
            toDetailTv.setVisibility(View.VISIBLE);
        }
        TraceListAdapter adapter = new TraceListAdapter(context, logs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        toDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole ucWorkflow as an extra, which the putExtra overload accepts
                // only for a Serializable or Parcelable type, and passes right=false so the opened
                // screen hides its right-hand action.
                Intent it = new Intent(context, WorkFlowPostilDetailActivity.class);
                it.putExtra("ucWorkflow", ucWorkflow);
                it.putExtra("right", false);
                startActivity(it);
            }
        });
    }

    /**
     * Compares workflowStatus with each status constant's id in order. The first match sets that
     * constant's description and a colour, and several statuses share a colour. A status that
     * matches none leaves the view's earlier text unchanged.
     */
    private void showUcWorkflowFileApprovalStatus(UcWorkflow ucWorkflow, TextView current_state_tv2) {
        if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());//待批
            current_state_tv2.setTextColor(Color.parseColor("#5599e5"));

        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());//批准
            current_state_tv2.setTextColor(Color.parseColor("#333333"));

        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
            current_state_tv2.setTextColor(Color.parseColor("#DC143C"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
            current_state_tv2.setTextColor(Color.parseColor("#D2691E"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
            current_state_tv2.setTextColor(Color.parseColor("#5599e5"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
            current_state_tv2.setTextColor(Color.parseColor("#228B22"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
            current_state_tv2.setTextColor(Color.parseColor("#5599e5"));

        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
            current_state_tv2.setTextColor(Color.parseColor("#228B22"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());//流转中
            current_state_tv2.setTextColor(Color.parseColor("#5599e5"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());//失败
            current_state_tv2.setTextColor(Color.parseColor("#DC143C"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());//已完成
            current_state_tv2.setTextColor(Color.parseColor("#DC143C"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());//已存档
            current_state_tv2.setTextColor(Color.parseColor("#DC143C"));
        } else if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())) {
            current_state_tv2.setText(UcWorkflowFileApprovalStatus.END.getDescription());//流程结束
            current_state_tv2.setTextColor(Color.parseColor("#ff808080"));

        }
    }

    /**
     * Fills the content tab from ucWorkflow. The sender line joins the nickname, two spaces, the
     * creation time and a fixed suffix. The flow-type label is an array lookup by workflowType, so
     * the type must be a valid index into AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES.
     */
    private void refreshLeftUI() {
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView sender_tv = (TextView) findViewById(R.id.sender_tv);
        TextView type_tv = (TextView) findViewById(R.id.type_tv);
        TextView flow_type_tv = (TextView) findViewById(R.id.flow_type_tv);
        TextView edit_tv = (TextView) findViewById(R.id.edit_tv);
        TextView reveiver_tv = (TextView) findViewById(R.id.reveiver_tv);
        TextView current_checker_tv = (TextView) findViewById(R.id.current_checker_tv);
        NoScrollListView file_listView = (NoScrollListView) findViewById(R.id.attachment_lv);
        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        TextView current_state_tv = (TextView) findViewById(R.id.current_state_tv);
        TextView to_right_detail = (TextView) findViewById(R.id.to_right_detail);

        title_tv.setText(ucWorkflow.getHeadline());
        sender_tv.setText(ucWorkflow.getUser().getNickName() + "  " + ucWorkflow.getCreateTime() + "发起");
        type_tv.setText(ucWorkflow.getFileTypeName());
        flow_type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);
        edit_tv.setText(ucWorkflow.getModify() == 1 ? "是" : "否");
        reveiver_tv.setText(ucWorkflow.getApproverNames());
        // The current approver's name is set only when a current node exists; otherwise the view
        // keeps its earlier text.
        if (ucWorkflow.getCurrentNode() != null) {
            current_checker_tv.setText(ucWorkflow.getCurrentNode().getMember().getName());
        }
        List<AttachmentDetail> picAttachmentDetails = new ArrayList<>();

        // Every attachment goes to the file list, and type-0 entries are also collected to be
        // drawn as full-width images below. The inner null-and-size check repeats the outer one.
        if(ucWorkflow.getAttachment() !=null && ucWorkflow.getAttachment().size()>0){
            file_listView.setAdapter(new FileAdapter(ucWorkflow.getAttachment()));
            List<AttachmentDetail> attachmentDetails = ucWorkflow.getAttachment();
            if (attachmentDetails != null && attachmentDetails.size() > 0) {
                for (AttachmentDetail attachmentDetail : attachmentDetails) {
                    if (attachmentDetail.getType() == 0) {//附件类型 0-图片
                        picAttachmentDetails.add(attachmentDetail);
                    }
                }
            }
        }

        content_tv.setText(ucWorkflow.getText());
        current_state_tv.setText(ucWorkflow.getWorkflowLog());
        // Switching to tab 1 fires onTabChanged, which loads the delivery data just as a manual
        // tab tap would.
        to_right_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
            }
        });

        //绘制图片视图
        piclayout.removeAllViews();
        // piclayout was cleared just above, so calling getDetail again redraws the images instead
        // of adding duplicates.
        if (picAttachmentDetails.size() > 0) {
            int picSize = picAttachmentDetails.size();
            for (int i = 0; i < picSize; i++) {
                final AttachmentDetail detail = picAttachmentDetails.get(i);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Horizontal padding is dp2px(10) on each side, while the vertical padding of 15
                // is in raw pixels.
                linearLayout.setPadding(dp2px(10), 15, dp2px(10), 15);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                //循环添加图片控件

                GifImageView pic = new GifImageView(context);

                int aspectRatioW = Integer.parseInt("320"),
                        aspectRatioH = Integer.parseInt("240");
                int picWidth = dm.widthPixels,
                        picHeight = dm.widthPixels * aspectRatioH / aspectRatioW;
                picWidth = picWidth - dp2px(10) * 2;
                picHeight = picWidth * aspectRatioH / aspectRatioW;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        picHeight);
                pic.setLayoutParams(params);
                pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // GIF URLs are loaded through ImageLoader as well, showing a still frame.
                if (detail.getUrl().endsWith(".gif")) {
                    ImageLoader.getInstance().displayImage(detail.getUrl(), pic, App.getImageLoaderDisplayOpition());
                    pic.setFreezesAnimation(true);
                } else {
                    ImageLoader.getInstance().displayImage(detail.getUrl(),
                            pic, App.getImageLoaderDisplayOpition());
                }
                // The view id is the loop index; the click handler does not use it and relies on
                // the captured detail instead.
                pic.setId(i);
                // Opens PhotoActivity with the attachment URL passed as a Uri in the "photo"
                // extra.
                pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, PhotoActivity.class)
                                .putExtra("photo", Uri.parse(detail.getUrl())));
                    }
                });
                linearLayout.addView(pic);
                piclayout.addView(linearLayout);
            }
        }


    }

    /**
     * Read-only list of every attachment: the row's delete button is always hidden. Each row's
     * icon, text and click action depend on the attachment type code.
     */
    private class FileAdapter extends BaseAdapter {

        List<AttachmentDetail> attachmentDetails;

        public FileAdapter(List<AttachmentDetail> attachmentDetails) {
            this.attachmentDetails = attachmentDetails;
        }

        @Override
        public int getCount() {
            return attachmentDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return attachmentDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles convertView when the list supplies one. Type 0 loads the image URL, type 1
         * loads the thumbnail from getSmall, and type 3 shows the file name with an icon resource
         * chosen by the file picker library from the URL. Type 2 sets nothing here.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout, null);
            }
            ImageView pic = (ImageView) convertView.findViewById(R.id.pic_iv);
            TextView name = (TextView) convertView.findViewById(R.id.name_tv);
            TextView deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
            deleteTv.setVisibility(View.GONE);
            final AttachmentDetail attachmentDetail = attachmentDetails.get(i);
            switch (attachmentDetail.getType()) {
                case 0:
                    name.setText("图片");
                    ImageLoader.getInstance().displayImage(attachmentDetail.getUrl(), pic, App.getImageLoaderDisplayOpition());
                    break;
                case 1:
                    name.setText("视频");
                    ImageDetail smallImage = attachmentDetail.getSmall();
                    ImageLoader.getInstance().displayImage(smallImage.getUrl(), pic, App.getImageLoaderDisplayOpition());
                    break;
                case 3:
                    name.setText(attachmentDetail.getName());
                    ImageLoader.getInstance().displayImage("drawable://"
                            + droidninja.filepicker.utils.FileUtils.getTypeDrawable(attachmentDetail.getUrl()), pic);
                    break;
            }
            // The listener is set again on every bind, so a recycled row always acts on the
            // attachment it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (attachmentDetail.getType()) {
                        case 0:
                            startActivity(new Intent(context, PhotoActivity.class)
                                    .putExtra("photo", Uri.parse(attachmentDetail.getUrl())));
                            break;
                        case 1:
                            startActivity(new Intent(context, PlayVideoActivty.class)
                                    .putExtra("videoUrl", attachmentDetail.getUrl()));
                            break;
                        case 2:
                            break;
                        case 3:
                            // A null path means getAttachmentPath rejected the file name. The file
                            // is opened directly if it is already present at that path; otherwise
                            // it is downloaded first.
                            String localPath = getAttachmentPath(attachmentDetail);
                            if (localPath == null) {
                                showCustomToast("加载失败，请重试");
                                break;
                            }
                            if (FileUtils.fileIsExists(localPath)) {
                                try {
                                    // openFile builds an Intent for the local file. If no
                                    // installed app can handle the file type, startActivity throws
                                    // and the user gets a toast instead.
                                    startActivity(FileUtils.openFile(localPath));
                                } catch (Exception e) {
                                    showCustomToast("未找到应用打开该类型文件");
                                }
                            } else {
                                xUtils_Download(attachmentDetail);
                            }
                            break;
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 下载
     */
    private void xUtils_Download(final AttachmentDetail attachmentDetail) {
        // Downloads to the checked path plus ".tmp", with resume enabled and automatic renaming
        // disabled. The same path check is repeated here because this method can be reached with
        // any attachment.
        final String target = getAttachmentPath(attachmentDetail);
        if (target == null) {
            showCustomToast("加载失败，请重试");
            return;
        }
        HttpTools.getHttpUtils().download(attachmentDetail.getUrl(),
                target + ".tmp",
                true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                false, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new RequestCallBack<File>() {
                    // The progress dialog is shown before transfer begins, and onLoading updates
                    // its message with the percentage.
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProcess(false);
                        setProcessMsg("准备加载文件");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // The percentage is current/total scaled to 0–100 and truncated: 512 of
                        // 2048 bytes shows 25%.
                        setProcessMsg("加载文件中" + (int) (current / (float) total * 100) + "%");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The file only takes its final name once the transfer completes. Until
                        // then, the fileIsExists check in FileAdapter does not see a partly
                        // downloaded file and starts the download again.
                        new File(target + ".tmp").renameTo(new File(target));
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri;

                        if (Build.VERSION.SDK_INT >= 24) {
                            contentUri = FileProvider.getUriForFile(
                                    WorkFlowDetailActivity.this.context,
                                    context.getApplicationInfo().packageName + ".app.provider", (
                                            new File(target)));
                        } else {
                            contentUri = Uri.fromFile(new File(target));
                        }

                        // The media-scan broadcast lets other apps index the new file before it is
                        // opened.
                        mediaScanIntent.setData(contentUri);
                        context.sendBroadcast(mediaScanIntent);
                        stopProcess();
                        try {
                            startActivity(FileUtils.openFile(target));
                        } catch (Exception e) {
                            showCustomToast("未找到应用打开该类型文件");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("加载失败，请重试");
                    }
                });
    }

    /**
     * Joins SDPATH and the attachment name, and returns that path only if its canonical form lies
     * strictly inside SDPATH's canonical directory. For example, a name of "../x.pdf" resolves
     * outside and yields null, while "a.pdf" yields SDPATH plus "a.pdf". The trailing separator on
     * the prefix stops a sibling directory such as "files2" from matching a base of "files". An
     * IOException also yields null.
     */
    private String getAttachmentPath(AttachmentDetail attachmentDetail) {
        String path = FileUtils.SDPATH + attachmentDetail.getName();
        try {
            String basePath = new File(FileUtils.SDPATH).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (new File(path).getCanonicalPath().startsWith(prefix)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists one workflow node per row for the selected sub-tab, showing read and reply times and a
     * button that opens the reply.
     */
    class ReadInfoAdapter extends BaseAdapter {

        private List<UcWorkflowNode> actList = new ArrayList<UcWorkflowNode>();

        public ReadInfoAdapter(List<UcWorkflowNode> actList) {
            this.actList = actList;
        }

        @Override
        public int getCount() {
            return actList.size();
        }

        @Override
        public Object getItem(int i) {
            return actList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Looks up each child view on every bind. Rows without a readTime hide the whole
         * read/reply area. Rows with one show the read time and, when a reply time exists, the
         * button that opens the reply.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            if (null == view) {
                view = LayoutInflater.from(context).inflate(R.layout.work_flow_read_info_item, null);
            }
            holder.iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time_read = (TextView) view.findViewById(R.id.tv_time_read);
            holder.tv_atention = (TextView) view.findViewById(R.id.tv_atention);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_look = (TextView) view.findViewById(R.id.tv_look);
            holder.lookLayout = (RelativeLayout) view.findViewById(R.id.look_layout);
            holder.unReadReplyCountTv = (TextView) view.findViewById(R.id.replyUnreadCount_text);
            final UcWorkflowNode member = actList.get(i);
            if (member != null) {
                holder.tv_name.setText(member.getName());
                // With no small portrait URL, the default avatar drawable is loaded through the
                // same image loader.
                if (member.getSmallPortrait() != null) {
                    ImageLoader.getInstance().displayImage(member.getSmallPortrait(),
                            holder.iv_icon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_avatar, holder.iv_icon);
                }

                if (!TextUtils.isEmpty(member.getReadTime())) {
                    holder.tv_atention.setVisibility(View.GONE);
                    holder.lookLayout.setVisibility(View.VISIBLE);
                    // Timestamps longer than 16 characters are split into two bold lines. For
                    // "yyyy-MM-dd HH:mm:ss", substring(0, 10) gives "yyyy-MM-dd", and
                    // substring(11) skips the space and gives "HH:mm:ss". Shorter values leave the
                    // text empty.
                    if (!TextUtils.isEmpty(member.getReadTime()) && member.getReadTime().length() > 16) {
                        StringBuilder str = new StringBuilder();
                        String month = member.getReadTime().substring(0, 10);
                        str.append("<font color='#666666'><b>").append(month).append("</b></font>").append("<br>");
                        String time = member.getReadTime().substring(11, member.getReadTime().length());
                        str.append("<font color='#000000'><b>").append(time).append("</b></font>");
                        holder.tv_time_read.setText(Html.fromHtml(str.toString()));
                        holder.tv_time_read.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_time_read.setText("");
                    }

                    // Without a usable reply time, the view-reply button and the unread-reply
                    // counter are hidden; INVISIBLE keeps the counter's space in the layout.
                    if (!TextUtils.isEmpty(member.getReplyTime()) && member.getReplyTime().length() > 16) {
                        StringBuilder str = new StringBuilder();
                        String month = member.getReplyTime().substring(0, 10);
                        str.append("<font color='#666666'><b>").append(month).append("</b></font>").append("<br>");
                        String time = member.getReplyTime().substring(11, member.getReplyTime().length());
                        str.append("<font color='#000000'><b>").append(time).append("</b></font>");
                        holder.tv_time.setText(Html.fromHtml(str.toString()));
                        holder.tv_look.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_time.setText("");
                        holder.tv_look.setVisibility(View.GONE);
                        holder.unReadReplyCountTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.tv_atention.setVisibility(View.GONE);
                    holder.tv_time.setText("");

                    holder.tv_time_read.setText("");
                    holder.tv_time_read.setVisibility(View.GONE);
                    holder.lookLayout.setVisibility(View.GONE);


                }

                holder.tv_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the reply dialog only when a reply text exists. It passes the
                        // reply, the workflow type, apiType 4 and the node itself as "flow".
                        if (!TextUtils.isEmpty(member.getReply())) {
                            Intent intent = new Intent(context, WorkFlowReplyDialogActivity.class);
                            intent.putExtra("title", "查看回复");
                            intent.putExtra("hint", "暂无回复意见");
                            intent.putExtra("message", member.getReply());
                            intent.putExtra("type", ucWorkflow.getWorkflowType());
                            intent.putExtra("apiType", 4);
                            intent.putExtra("flow", member);
                            startActivity(intent);
                        }

                    }
                });

                holder.tv_atention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            CircleImageView iv_icon;
            TextView tv_name;
            TextView tv_time_read;
            TextView tv_time;
            TextView tv_look;
            TextView tv_atention;
            RelativeLayout lookLayout;
            TextView unReadReplyCountTv;
        }
    }

    /**
     * Draws the log list as a vertical timeline. Each row's role comes only from its position: the
     * first row is TOP, the last is END, and the rest are NORMAL.
     */
    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;
        private List<UcWorkflowLog> traceList = new ArrayList<>(1);
        private final static int TYPE_TOP = 0;
        private final static int TYPE_NORMAL = 1;
        private final static int TYPE_END = 2;

        public TraceListAdapter(Context context, List<UcWorkflowLog> traceList) {
            inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.work_flow_log_item_trace, parent, false));
        }

        /**
         * TOP rows hide the line above the dot and use the first-dot drawable. NORMAL rows show
         * the line and use the normal dot. END rows skip this block and only receive content in
         * bindHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            if (getItemViewType(position) == TYPE_TOP) {
                vh.tvTopLine.setVisibility(View.INVISIBLE);
                vh.read_Time.setTextColor(0xff555555);
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                vh.tvTopLine.setVisibility(View.VISIBLE);
                vh.read_Time.setTextColor(0xff999999);
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
            }

            vh.bindHolder(getItemViewType(position), traceList.get(position));
        }


        @Override
        public int getItemCount() {
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is tested first, so a one-entry list gives TOP rather than END. A
            // three-entry list gives TOP, NORMAL, END.
            if (position == 0) {
                return TYPE_TOP;
            } else if (position == (traceList.size() - 1)) {
                return TYPE_END;
            }
            return TYPE_NORMAL;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            //当前的节点时间圆点
            private TextView tvDot;
            //时间点上方的线（前半截上面的线）
            private TextView tvTopLine;
            /**
             * read_Time holds the log status on TOP and END rows but the read time on NORMAL rows.
             */
            private TextView read_Time;
            private TextView tv_use_name;
            private TextView send_time;
            private TextView stop_time;
            private TextView log_tv;

            public ViewHolder(View itemView) {
                super(itemView);
                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tv_use_name = (TextView) itemView.findViewById(R.id.tv_use_name);
                read_Time = (TextView) itemView.findViewById(R.id.read_Time);
                send_time = (TextView) itemView.findViewById(R.id.send_time);
                stop_time = (TextView) itemView.findViewById(R.id.stop_time);
                log_tv = (TextView) itemView.findViewById(R.id.log_tv);
            }

            /**
             * TOP rows show only the status. END rows add the start time. NORMAL rows show read
             * time, return time, dwell interval and the opinion. The name is set for every row.
             */
            public void bindHolder(int type, UcWorkflowLog ucWorkflowLog) {
                if (type == TYPE_TOP) {
                    read_Time.setText(ucWorkflowLog.getLogStatus());
                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.GONE);
                    stop_time.setVisibility(View.GONE);
                    log_tv.setVisibility(View.GONE);
                } else {
                    if (type == TYPE_END) {
                        read_Time.setText(ucWorkflowLog.getLogStatus());
                        send_time.setText("发起时间:" + ucWorkflowLog.getCreateTime());
                        read_Time.setVisibility(View.VISIBLE);
                        send_time.setVisibility(View.VISIBLE);
                        stop_time.setVisibility(View.GONE);
                        log_tv.setVisibility(View.GONE);
                    } else {
                        read_Time.setText("收阅时间:" + ucWorkflowLog.getReadTime());
                        send_time.setText("送还文件:" + ucWorkflowLog.getCreateTime());
                        stop_time.setText("停留时间:" + ucWorkflowLog.getInterval());
                        // agree 2 shows the reply as is, 0 prefixes a reject tag and 1 an approve
                        // tag. A null reply becomes an empty string.
                        if (ucWorkflowLog.getAgree() == 2) {
                            log_tv.setText("阅示意见:" + (ucWorkflowLog.getReply() != null ? ucWorkflowLog.getReply() : ""));
                        } else if (ucWorkflowLog.getAgree() == 0) {
                            log_tv.setText("阅示意见:[驳回]" + (ucWorkflowLog.getReply() != null ? ucWorkflowLog.getReply() : ""));
                        } else if (ucWorkflowLog.getAgree() == 1) {
                            log_tv.setText("阅示意见:[通过]" + (ucWorkflowLog.getReply() != null ? ucWorkflowLog.getReply() : ""));
                        }
                        read_Time.setVisibility(View.VISIBLE);
                        send_time.setVisibility(View.VISIBLE);
                        stop_time.setVisibility(View.VISIBLE);
                        log_tv.setVisibility(View.VISIBLE);
                    }
                }
                tv_use_name.setText(ucWorkflowLog.getName());
            }
        }
    }

}
