/*
 * Shows room-selection tasks in two tabs, in progress and ended, and lets the user pause, reopen,
 * close, edit, create or delete tasks through server calls. onCreate binds the views and calls
 * initViews, which builds the tabs, the swipe menu for in-progress rows and both adapters, then
 * loads the first tab. Selecting a tab runs updateTab, which restyles the labels and calls getTask
 * with "1" for in progress or "2" for ended. getTask refills workingTaskList or overTaskList, and
 * WorkAdapter and OverAdapter read those lists directly. Swipe actions change a task's closeStatus
 * and send it through upData, which reloads the in-progress list. A long press on an ended row
 * deletes it through deleteTask.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveCellListActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 在线选房主页
 */
public class SelectRoomOnlineNewWork extends NormalActivity implements TabHost.OnTabChangeListener {
    /**
     * workCount is set only by a type-1 getTask that returns at least one task, and overCount by
     * every successful getTask from the body's endCount. Both feed the tab labels.
     */
    int workCount = 0;
    /**
     * overCount comes from the server's endCount on every fetch, so it changes even when the
     * in-progress tab is the one being loaded.
     */
    int overCount = 0;
    /**
     * The approval-process count from getProcessCount. While it is 0 or less, including before the
     * first successful fetch, the create-task click only shows a toast.
     */
    private int processCount = 0;
    private boolean isrun = false;

    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.tabHost)
    TabHost tabHost;
    @Bind(R.id.select_room_create_task_text)
    TextView selectRoomCreateTaskText;
    @Bind(R.id.select_room_create_task_layout)
    RelativeLayout selectRoomCreateTaskLayout;
    @Bind(R.id.working_list)
    SwipeMenuRecyclerView workingList;
    @Bind(R.id.working_data_layout)
    RelativeLayout workingDataLayout;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    /**
     * Both adapters are created once in initViews. getTask then notifies both of them after each
     * fetch.
     */
    private WorkAdapter workAdapter;
    private OverAdapter overAdapter;
    private View workView, overView;
    private TextView workText, overText;
    /**
     * These are parallel arrays: locaNames[i] is the display name for locaCodes[i]. Both adapters
     * walk locaCodes and read locaNames at the same index, so locaNames must be at least as long
     * as locaCodes.
     */
    private String[] locaNames, locaCodes;

    /**
     * Backs WorkAdapter and the swipe-menu handlers, which index it with the row's adapter
     * position. Every successful getTask clears it, even a fetch of the ended tab.
     */
    private List<ChoiceRoomTask> workingTaskList = new ArrayList<>();
    /**
     * Backs OverAdapter. It is cleared on every successful getTask and filled only by type "2".
     * deleteTask removes a single entry from it.
     */
    private List<ChoiceRoomTask> overTaskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist, and binding must
        // come before initViews, which uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_work_new_layout);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Runs on the first show and on every return to this screen, for example from the
     * approval-process settings, so processCount reflects processes created there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProcessCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows the first in-progress task's update time in the change-time bar, with its update phone
     * if present. The phone text keeps its old value when that phone is empty. It notifies each
     * adapter only when its list is non-empty.
     */
    private void initViewData() {
        //当前列表
        if (workingTaskList.size() > 0) {
            // Only the first task of the list drives the change-time bar.
            ChoiceRoomTask choiceRoomTask = workingTaskList.get(0);
            if (!TextUtils.isEmpty(choiceRoomTask.getUpdateTime())) {
                changeTimeLayout.setVisibility(View.VISIBLE);
                layoutChangeTime.setText(choiceRoomTask.getUpdateTime());
                if (!TextUtils.isEmpty(choiceRoomTask.getUpdateUserPhone())) {
                    layoutChangePhone.setText(choiceRoomTask.getUpdateUserPhone());
                }
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }
            workAdapter.notifyDataSetChanged();
        }
        // An empty ended list is not re-notified here.
        if (overTaskList.size() > 0) {
            overAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the screen once from onCreate. The order matters: tabs first, then the swipe menu,
     * creator and listener before the adapter, and finally updateTab, which starts the first
     * network load.
     */
    private void initViews() {
        // The arrays are read before any adapter binds, because both adapters need them to show
        // the choice object.
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        // The ended tab's search layout is hidden, so that list is shown without filtering.
        findViewById(R.id.over_search_layout).setVisibility(View.GONE);
        // A TabHost found by id must have setup() called before addTab, or adding tabs fails.
        tabHost.setup();
        // Each tab indicator is its own inflated tab_layout. updateTab later finds the underline
        // view R.id.line inside it and restyles workText and overText.
        workView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        workText = (TextView) workView.findViewById(R.id.tab_title);
        workText.setText("进行中");
        workText.setTextSize(16);

        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已结束");
        overText.setTextSize(16);

        // 设置每一个tabHost的内容和农文字／图片标题
        TabHost.TabSpec spec = tabHost.newTabSpec("working").setIndicator(workView).setContent(R.id.linearLayout_working);
        // Tab 0 has tag "working" and tab 1 has tag "over". updateTab relies on this index order
        // to pick type "1" or "2".
        tabHost.addTab(spec);
        TabHost.TabSpec spec1 = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(spec1);
        // The listener is attached after this call, so selecting tab 0 here triggers no
        // onTabChanged. The first load comes from the updateTab call at the end of initViews.
        tabHost.setCurrentTab(0);
        tabHost.setOnTabChangedListener(this);

        //设置当前各个状态列表
        workAdapter = new WorkAdapter();
        getResources().getDimensionPixelSize(R.dimen.item_height);
        // viewType is the value from WorkAdapter.getItemViewType, which is the task's type. Type
        // 4, paused, gets a single "开启" item. Every other type gets pause, close and edit, in that
        // order. The click listener below maps menu positions 0, 1 and 2 to that order.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Example: a paused row with type 4 builds a menu of one item, so only position 0
                // can be clicked for it.
                if (viewType == 4) {
                    SwipeMenuItem openItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    openItem.setText("开启");
                    openItem.setTextSize(18);
                    openItem.setTextColor(Color.WHITE);
                    openItem.setBackgroundColor(0xFF73D260);
                    openItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    openItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(openItem);
                } else {
                    SwipeMenuItem shutdownItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    shutdownItem.setText("暂停");
                    shutdownItem.setTextSize(18);
                    shutdownItem.setTextColor(Color.WHITE);
                    shutdownItem.setBackgroundColor(0xFFFF8B78);
                    shutdownItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    shutdownItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(shutdownItem);

                    SwipeMenuItem closeItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    closeItem.setText("关闭");
                    closeItem.setTextSize(18);
                    closeItem.setTextColor(Color.WHITE);
                    closeItem.setBackgroundColor(0xFFB8B8B8);
                    closeItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    closeItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(closeItem);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    deleteItem.setText("编辑");
                    deleteItem.setTextSize(18);
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.setBackgroundColor(0xFF73D260);
                    deleteItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    deleteItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };

        // The creator and the click listener are set before setAdapter, so the first bound rows
        // already get their menus.
        workingList.setLayoutManager(new LinearLayoutManager(this));
        workingList.setSwipeMenuCreator(mSwipeMenuCreator);
        // menuBridge.getPosition() is the index of the clicked item within the menu, and
        // getAdapterPosition() is the row. Position 0 means reopen for a paused row and pause for
        // any other row, so case 0 checks the row's type again.
        workingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                // This position is the menu item index, not the row index.
                final int position = menuBridge.getPosition();
                switch (position) {
                    case 0:
                        // Type 4 marks a paused task, so the single item of its menu reopens it by
                        // setting closeStatus 0.
                        if (workingTaskList.get(menuBridge.getAdapterPosition()).getType() == 4) {//已暂停
                            new AlertView("操作确认", "是否确认开启该选房任务？", "取消", new String[]{"确定"},null,
                                    SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Only position 0, the single confirm entry of the dialog,
                                    // continues.
                                    if(position==0){
                                        // The list can be refilled by getTask while the dialog is
                                        // open. This check only guards against an empty list, and
                                        // the row is looked up again by adapter position at
                                        // confirm time.
                                        if(workingTaskList.size()>0){
                                            ChoiceRoomTask task=workingTaskList.get(menuBridge.getAdapterPosition());
                                            // The task object in the list is changed in place
                                            // before it is sent. If the request fails, the local
                                            // copy keeps the new closeStatus until the next fetch.
                                            task.setCloseStatus(0);//关闭状态：0-启用，1-暂停，2-关闭
                                            upData(task);
                                        }
                                    }
                                }
                            }).show();
                        }else { //暂停
                            new AlertView("操作确认", "是否确认暂停该选房任务？暂停后，可以再次开启。", "取消", new String[]{"确定"},null,
                                    SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if(position==0){
                                        if(workingTaskList.size()>0){
                                            ChoiceRoomTask task=workingTaskList.get(menuBridge.getAdapterPosition());
                                            task.setCloseStatus(1);//关闭状态：0-启用，1-暂停，2-关闭
                                            upData(task);
                                        }
                                    }
                                }
                            }).show();
                        }
                        break;
                    // Position 1 exists only in the three-item menu of non-paused rows. It sets
                    // closeStatus 2, which the dialog text says cannot be reopened.
                    case 1:
                        new AlertView("操作确认", "是否确认关闭该选房任务？关闭后，将无法再次开启！", "取消", new String[]{"确定"},null,
                                SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if(position==0){
                                    if(workingTaskList.size()>0){
                                        ChoiceRoomTask task=workingTaskList.get(menuBridge.getAdapterPosition());
                                        task.setCloseStatus(2);//关闭状态：0-启用，1-暂停，2-关闭
                                        upData(task);
                                    }
                                }
                            }
                        }).show();
                        break;
                    // Edit opens AddSelectRoomOnlineWork with type 1 and the whole task. It shares
                    // request code 1101 with create, so onActivityResult reloads the list after
                    // either one.
                    case 2:
                        if(workingTaskList.size()>0){
                            ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                            //编辑
                            startActivityForResult(new Intent(SelectRoomOnlineNewWork.this, AddSelectRoomOnlineWork.class).putExtra("type", 1).putExtra("choiceRoomTask", choiceRoomTask), 1101);
                        }
                        break;
                }
            }
        });

        // WorkAdapter reads workingTaskList directly, so it shows rows only after getTask fills
        // that list and notifies.
        workingList.setAdapter(workAdapter);

        //结束
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
        // Called with both counts still 0, so the labels keep their plain text. Because tab 0 is
        // selected, this issues the first getTask("1").
        updateTab(tabHost, workCount, overCount);
    }

    /**
     * Restyles both tab labels and fetches the data of the selected tab. Every call fires one
     * getTask, so each tab change or initViews reloads from the server.
     */
    private void updateTab(TabHost tabhost, int workNum, int overNum) {
        // Child index 0 is the in-progress indicator and index 1 the ended one, matching the order
        // of addTab in initViews.
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            View view = tabhost.getTabWidget().getChildAt(i);
            //进行中
            if (i == 0) {
                TextView bv = (TextView) view.findViewById(R.id.line);
                workText.setTextSize(16);
                workText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                // A count of 0 leaves the label's previous text in place. Example: workNum 3 gives
                // "进行中(3)", while workNum 0 keeps whatever getTask last wrote.
                if (workNum > 0) {
                    workText.setText("进行中(" + workNum + ")");
                }
                // For the selected tab, the underline shows, the text turns blue and getTask runs
                // for that tab's type. For the other tab, the underline is hidden and the text is
                // black.
                if (tabhost.getCurrentTab() == i) {//选中
                    bv.setVisibility(View.VISIBLE);
                    workText.setTextColor(0xFF5599E5);
                    getTask("1");
                } else {//不选中
                    bv.setVisibility(View.GONE);
                    workText.setTextColor(0xFF000000);
                }
            }
            //已结束
            else if (i == 1) {
                TextView bv = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (overNum > 0) {
                    overText.setText("已结束(" + overNum + ")");
                }
                if (tabhost.getCurrentTab() == i) {//选中
                    bv.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xFF5599E5);
                    getTask("2");
                } else {//不选中
                    bv.setVisibility(View.GONE);
                    overText.setTextColor(0xFF000000);
                }
            }
        }
    }


    /**
     * The create-task click is refused until getProcessCount has reported at least one approval
     * process.
     */
    @OnClick({R.id.left_button, R.id.right_text, R.id.select_room_create_task_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // After returning from the settings screen, onResume refreshes processCount.
                startActivity(new Intent(this, SelectRoomApprovalProcessSetting.class));
                break;
            case R.id.select_room_create_task_text:
                // processCount is 0 or less before the first fetch, after a failed fetch, or when
                // the server reports none. In each case a toast is shown and no screen opens.
                if (processCount <= 0) {
                    showCustomToast("请先创建审批流程");
                    return;
                }
                //创建任务
                startActivityForResult(new Intent(this, AddSelectRoomOnlineWork.class).putExtra("type", 0), 1101);
                break;
        }
    }

    /**
     * The TabHost calls this after it switches tabs. updateTab then restyles the labels and loads
     * the newly selected tab.
     */
    @Override
    public void onTabChanged(String tabId) {
        // tabId is the tag given in initViews, "working" or "over". Setting the tab to the one
        // already selected does not switch it again.
        tabHost.setCurrentTabByTag(tabId);
        // Passes the counts from the last fetches so the labels keep their numbers.
        updateTab(tabHost, workCount, overCount);
    }


    /**
     * 获取任务
     */
    private void getTask(final String type) {
        // Every path of the callback below, failure, each response branch and JSONException, calls
        // stopProcess to match this showProcess.
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_TASK;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // The caller passes "1" for in progress or "2" for ended. The response branch below
        // handles only these two values.
        requestParams.addQueryStringParameter("type", type);

        // xUtils delivers these callbacks on the main thread, which is why they update adapters
        // and views directly.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String data = response.result.toString();
                    JSONObject jsonObject = new JSONObject(data);
                    // Data is accepted only when code is 200 and a body is present. A 200 reply
                    // without a body shows the no-more-data toast and leaves the lists unchanged.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // If endCount or choiceRoomTasks is missing, getInt or getJSONArray
                            // throws JSONException before the lists are cleared, so the old rows
                            // stay.
                            JSONObject body = jsonObject.getJSONObject("body");
                            //结束数量
                            overCount = body.getInt("endCount");

                            // The tasks array is converted back to a string and parsed into
                            // ChoiceRoomTask objects by the app's JSONBuilder.
                            JSONArray jsonArray = body.getJSONArray("choiceRoomTasks");
                            List<ChoiceRoomTask> onlineSelectRoomList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ChoiceRoomTask.class);

                            // Both lists are emptied before one is refilled, so after loading the
                            // ended tab the in-progress list is empty, and the reverse.
                            workingTaskList.clear();
                            overTaskList.clear();
                            // A null or empty result leaves both lists empty and leaves workCount
                            // unchanged.
                            if (onlineSelectRoomList != null && onlineSelectRoomList.size() > 0) {
                                // Example: type "1" with 4 tasks fills workingTaskList and sets
                                // workCount to 4. Type "2" fills overTaskList, and its count comes
                                // only from endCount.
                                if (type.equals("1")) {
                                    //进行中数量
                                    workingTaskList.addAll(onlineSelectRoomList);
                                    workCount = workingTaskList.size();
                                } else if (type.equals("2")) {
                                    //已结束
                                    overTaskList.addAll(onlineSelectRoomList);
                                }
                            }

                            // Both adapters are notified because both lists changed. The labels
                            // then always show counts, such as "进行中(4)" and "已结束(7)", even when a
                            // count is 0.
                            workAdapter.notifyDataSetChanged();
                            overAdapter.notifyDataSetChanged();


                            //更次进行中数量
                            workText.setText("进行中(" + workCount + ")");
                            overText.setText("已结束(" + overCount + ")");
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();

                } catch (JSONException e) {
                    // A parse error is only printed, with no toast shown to the user.
                    stopProcess();
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 获取审批流程数量
     */
    private void getProcessCount() {
        // Sends userId, collegeId and tokenId as query parameters. The reply body is read as a
        // single int.
        showProcess();
        String url = Config.PUT_GET_PROCESS_COUNT;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String data = response.result.toString();
                    JSONObject jsonObject = new JSONObject(data);
                    // processCount changes only on code 200 with a body. On failure, another code
                    // or a parse error it keeps its previous value, and only onFailure shows a
                    // toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // getInt also accepts a numeric string and throws for anything else,
                            // which leads to the catch.
                            int body = jsonObject.getInt("body");
                            processCount = body;
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 修改选房任务
     */
    private void upData(ChoiceRoomTask choiceRoomTask) {
        // Sends the whole task as a JSON PUT body, with userId and tokenId in the query. Callers
        // change closeStatus first, so this request carries the pause, reopen or close.
        showProcess();
        String url = Config.UPDATE_ONLINE_SELECT_ROOM_TASK;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The JSON content type matches the body entity set below.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // The task is serialized by JSONBuilder and encoded as UTF-8.
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask), "utf-8")); //设置请求参数，可以是普通字符串或二进制数据
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(requestParams);

        // The request uses PUT, with credentials in the query and the task in the body.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String data = response.result.toString();
                    JSONObject jsonObject = new JSONObject(data);
                    // On success the in-progress list is fetched again, because only in-progress
                    // rows have swipe actions. That fetch also clears the ended list.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("修改成功");
                        // This nested getTask calls showProcess again before the stopProcess below
                        // runs.
                        getTask("1");
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Both the create and edit screens are started with request code 1101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1102 from those screens counts as a saved task. Any other result, such
        // as backing out, reloads nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //创建任务
        if (requestCode == 1101 && resultCode == 1102) {
            // Reloads the in-progress tab after a task is created or edited.
            getTask("1");
        }
    }


    /**
     * 删除
     */
    private void deleteTask(final int type, String taskId, final int position) {
        // Deletes one task by id using a PUT with taskId in the query. On success it updates the
        // local list without fetching again.
        showProcess();
        String url = Config.DELETE_ONLINE_SELECT_ROOM_TASK;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Callers skip an empty id, so taskId is never empty here.
        requestParams.addQueryStringParameter("taskId", taskId);

        // The request uses PUT with query parameters only, and no body.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String data = response.result.toString();
                    JSONObject jsonObject = new JSONObject(data);
                    // Only code 200 counts as a successful delete. The other branches show toasts
                    // and keep the row.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // type 1 means the ended list, which is the only list the caller in
                        // OverAdapter uses. Any other type shows the toast but changes no list.
                        if (type == 1) {
                            // position is the row index captured when the row was last bound.
                            // overCount and the tab label keep their old values until the next
                            // fetch.
                            overTaskList.remove(position);
                            overAdapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a swipe-menu creator and a matching click listener for one task type, and installs
     * both on workingList. viewType 4 gives a single reopen item, and any other value gives pause,
     * close and edit.
     */
    private void setRecyclerViewItem(int viewType) {
        getResources().getDimensionPixelSize(R.dimen.item_height);
        // The creator's own viewType parameter hides this method's argument and is not read. The
        // menu chosen here therefore applies to every row of the list.
        if (viewType == 4) {
            // Paused-task menu with a single reopen item, so its listener handles only position 0.
            SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(final SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    SwipeMenuItem closeItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    closeItem.setText("开启");
                    closeItem.setTextSize(18);
                    closeItem.setTextColor(Color.WHITE);
                    closeItem.setBackgroundColor(0xFF73D260);
                    closeItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    closeItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(closeItem);
                }
            };

            // A new LinearLayoutManager replaces the current one, and setting the creator replaces
            // the menu for every row.
            workingList.setLayoutManager(new LinearLayoutManager(this));
            workingList.setSwipeMenuCreator(mSwipeMenuCreator);
            // menuBridge.getAdapterPosition() picks the task when the dialog is confirmed, and
            // setting closeStatus 0 reopens it.
            workingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(final SwipeMenuBridge menuBridge) {
                    final int position = menuBridge.getPosition();
                    switch (position) {
                        // Position 0 is the only item in this menu.
                        case 0:
                            //开启
                            new AlertView("操作确认", "是否确认开启该选房任务？", "取消",
                                    new String[]{"确定"}, null,SelectRoomOnlineNewWork.this, AlertView.Style.Alert,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if(position==0){
                                        if(workingTaskList.size()>0){
                                            ChoiceRoomTask task=workingTaskList.get(menuBridge.getAdapterPosition());
                                            task.setCloseStatus(0);//关闭状态：0-启用，1-暂停，2-关闭
                                            upData(task);
                                        }
                                    }
                                }
                            }).show();
                            break;
                    }
                }
            });
        } else {
            // The three items are added in pause, close, edit order, which matches cases 0, 1 and
            // 2 of the listener below.
            SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(final SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                    SwipeMenuItem shutdownItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    shutdownItem.setText("暂停");
                    shutdownItem.setTextSize(18);
                    shutdownItem.setTextColor(Color.WHITE);
                    shutdownItem.setBackgroundColor(0xFFFF8B78);
                    shutdownItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    shutdownItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(shutdownItem);

                    SwipeMenuItem closeItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    closeItem.setText("关闭");
                    closeItem.setTextSize(18);
                    closeItem.setTextColor(Color.WHITE);
                    closeItem.setBackgroundColor(0xFFB8B8B8);
                    closeItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    closeItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(closeItem);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(SelectRoomOnlineNewWork.this);
                    deleteItem.setText("编辑");
                    deleteItem.setTextSize(18);
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.setBackgroundColor(0xFF73D260);
                    deleteItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                    deleteItem.setWidth(dp2px(90));
                    rightMenu.addMenuItem(deleteItem);
                }
            };

            workingList.setLayoutManager(new LinearLayoutManager(this));
            workingList.setSwipeMenuCreator(mSwipeMenuCreator);
            // The cases match the menu order: 0 pauses (closeStatus 1), 1 closes (closeStatus 2)
            // and 2 opens the edit screen with request code 1101.
            workingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(final SwipeMenuBridge menuBridge) {

                    final int position = menuBridge.getPosition();
                    switch (position) {

                        case 0:
                            new AlertView("操作确认", "是否确认暂停该选房任务？暂停后，可以再次开启。", "取消", new String[]{"确定"},null,
                                    SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if(position==0){
                                        if(workingTaskList.size()>0){
                                            ChoiceRoomTask task=workingTaskList.get(menuBridge.getAdapterPosition());
                                            task.setCloseStatus(1);//关闭状态：0-启用，1-暂停，2-关闭
                                            upData(task);
                                        }
                                    }
                                }
                            }).show();
                            break;//暂停
                        case 1://关闭
                            new AlertView("操作确认", "是否确认关闭该选房任务？关闭后，将无法再次开启！", "取消", new String[]{"确定"},null,
                                    SelectRoomOnlineNewWork.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if(position==0){
                                        if(workingTaskList.size()>0){
                                            ChoiceRoomTask task=workingTaskList.get(menuBridge.getAdapterPosition());
                                            task.setCloseStatus(2);//关闭状态：0-启用，1-暂停，2-关闭
                                            upData(task);
                                        }
                                    }
                                }
                            }).show();
                            break;
                        case 2:
                            if(workingTaskList.size()>0){
                                ChoiceRoomTask choiceRoomTask = workingTaskList.get(menuBridge.getAdapterPosition());
                                //编辑
                                startActivityForResult(new Intent(SelectRoomOnlineNewWork.this, AddSelectRoomOnlineWork.class).putExtra("type", 1).putExtra("choiceRoomTask", choiceRoomTask), 1101);
                            }
                            break;


                    }
                }
            });
        }
    }

    /**
     * RecyclerView adapter over workingTaskList, so it has no copy of the data of its own. Changes
     * to the list show only after a notify call.
     */
    class WorkAdapter extends RecyclerView.Adapter<WorkViewHolder> {

        public WorkAdapter() {

        }

        /**
         * Reads the activity's list by index, so position must be below getItemCount.
         */
        public ChoiceRoomTask getItem(int position) {
            return workingTaskList.get(position);
        }

        /**
         * Returns the task's type so the swipe-menu creator receives it as viewType. Rows of
         * different types also come from separate holder pools, all built from the same layout.
         */
        @Override
        public int getItemViewType(int position) {
            return getItem(position).getType();
        }

        /**
         * Every view type uses the same row layout, so only the swipe menu differs between types.
         */
        @Override
        public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The layout is inflated with attachToRoot false because RecyclerView attaches the row
            // itself.
            return new WorkViewHolder(getLayoutInflater().inflate(R.layout.select_room_working_item, parent, false));
        }

        /**
         * Fills a recycled holder from the task. The branches that set no text on unknown values
         * keep whatever the holder showed for its previous task.
         */
        @Override
        public void onBindViewHolder(WorkViewHolder holder, int position) {
            final ChoiceRoomTask item = getItem(position);
            // A null entry leaves the recycled holder showing the previous task's content.
            if (item != null) {

                holder.titleTxt.setText(item.getTitle());
                // endTime holds the task's start time in milliseconds. A start two hours ahead
                // passes 7,200,000 to startTextVeiwTime, and a start already past hides the
                // countdown view.
                long endTime = TimeUtils.getMillSecondsByStringDate(item.getStartTime());
                final long nowTime = System.currentTimeMillis();
                holder.changeTime.setText(item.getUpdateBedValidTime() + "小时");
                // The difference is always positive in this branch, so the countdown never starts
                // at 0 or below.
                if (endTime > nowTime) {
                    holder.titleBottom.setVisibility(View.VISIBLE);
                    startTextVeiwTime(endTime - nowTime, holder.titleBottom);
                } else {
                    holder.titleBottom.setVisibility(View.GONE);
                }
                // Start and end are shown as their raw strings joined by "--".
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());
                // Type 1 is not started, 2 in progress, 3 ended and 4 paused. Only the in-progress
                // tag gets the highlighted background, and any other type keeps the previous tag.
                if (item.getType() == 1) {
                    holder.workingItemTag.setText("未开始");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 2) {
                    holder.workingItemTag.setText("进行中");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 3) {
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 4) {
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                }
                // A "0" choice object shows as unlimited. A comma list shows one name plus the
                // number of codes. A single code must match a code in the array exactly.
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null) {
                    String choiceObj = item.getChoiceObject();
                    // "0" is checked first, so a code named "0" would never reach the lookups
                    // below.
                    if (choiceObj.equals("0")) {
                        holder.selectRoomObj.setText("不限");

                    } else if (choiceObj.contains(",")) {
                        // objs is used only for its length, which is the number of comma-separated
                        // codes.
                        String[] objs = choiceObj.split(",");
                        // Each code is matched as a substring, and the last match in locaCodes
                        // order wins. Example: codes ["1","2","3"] with choiceObject "1,3" gives
                        // objs.length 2, matches i=0 and then i=2, and the view ends up showing
                        // locaNames[2] + "等2个".
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (choiceObj.contains(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i] + "等" + objs.length + "个");
                            }
                        }
                    } else {
                        // If no code matches exactly, the text stays as it was on the recycled
                        // holder.
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (choiceObj.equals(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i]);
                            }
                        }
                    }
                } else {
                    holder.selectRoomObj.setText("");
                }
                //选房人年级
                if (!TextUtils.isEmpty(item.getGrade())) {
                    // "0" shows as unlimited, and any other value is shown as the grade text
                    // itself.
                    String grade = item.getGrade();
                    if (grade.equals("0")) {
                        holder.itemAuthGrade.setText("不限");
                    } else {
                        holder.itemAuthGrade.setText(grade);
                    }
                } else {
                    holder.itemAuthGrade.setText("");
                }
                //人数
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                // The listener captures this row's task. Tapping the count opens the
                // authorized-student list only when the count is above 0, and passes the whole
                // task as "item".
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentListActivity.class).putExtra("item", item));
                        }
                    }
                });
                // Example: 12 students have chosen and 30 have not, which shows as "12人/30人". The
                // click opens the selection screen only when either count is above 0.
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" +
                        item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount() > 0 || item.getNotChoiceCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this,
                                    AuthStudentSelectRoomActivity.class).putExtra("taskId", item.getId()));
                        }
                    }
                });
                // Both statistics links open their screens for this task's id, with no check on
                // any count.
                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SelectRoomOnlineNewWork.this, ApproveCellListActivity.class).putExtra("taskId", item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(SelectRoomOnlineNewWork.this, SelectRoomTongJiActivity.class).putExtra("taskId", item.getId()));
                    }
                });

                // For both flags, 0 shows "已开启" and 1 shows "未开启". Any other value keeps the
                // recycled holder's text.
                if (item.getIfOpenReserveGoods() == 0) {
                    holder.workingItemWojuState.setText("(已开启)");
                } else if (item.getIfOpenReserveGoods() == 1) {
                    holder.workingItemWojuState.setText("(未开启)");
                }
                // The auto-approve flag uses the same 0 and 1 rule.
                if (item.getIfOpenAutoApprove() == 0) {
                    holder.workingItemShenpiState.setText("(已开启)");
                } else if (item.getIfOpenAutoApprove() == 1) {
                    holder.workingItemShenpiState.setText("(未开启)");
                }
            }

        }

        /**
         * Reading the list size on each call keeps the count in step with getTask and the notify
         * calls.
         */
        @Override
        public int getItemCount() {
            return workingTaskList.size();
        }
    }


    /**
     * Holder for the in-progress rows, with its fields filled by the matching ViewBinder.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTxt)
        TextView titleTxt;
        @Bind(R.id.title_bottom)
        TimeTextView titleBottom;
        @Bind(R.id.working_item_select_time)
        TextView workingItemSelectTime;
        @Bind(R.id.working_item_tag)
        TextView workingItemTag;
        @Bind(R.id.working_item_auth_student_count)
        TextView workingItemAuthStudentCount;
        @Bind(R.id.working_item_select_count)
        TextView workingItemSelectCount;
        @Bind(R.id.working_item_woju_state)
        TextView workingItemWojuState;
        @Bind(R.id.cell_tongji)
        TextView cellTongji;
        @Bind(R.id.working_item_shenpi_state)
        TextView workingItemShenpiState;
        @Bind(R.id.select_tongji)
        TextView selectTongji;
        @Bind(R.id.change_time)
        TextView changeTime;
        @Bind(R.id.working_item_select_room_obj)
        TextView selectRoomObj;
        @Bind(R.id.working_item_auth_grade)
        TextView itemAuthGrade;

        /**
         * Binding in the constructor fills every field once per inflated row. onBindViewHolder
         * then only sets content.
         */
        WorkViewHolder(View view) {
            super(view);
            // Throws if the row layout lacks any of the thirteen ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ListView adapter over overTaskList for the ended tab. Each row's holder is stored as the row
     * view's tag, so a recycled view keeps its bound fields.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return overTaskList.get(position);
        }

        /**
         * The row index serves as the id, so ids shift when deleteTask removes an entry.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills one ended row. The choice object, grade, counts and links follow the same rules as
         * WorkAdapter. The extras here are a different tag mapping, the delete long press, and no
         * countdown or status flags.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated and bound only when there is no view to recycle. Otherwise the
            // holder is taken back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_over_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            // Every view passed in here was tagged with an OverViewHolder when it was inflated
            // above.
            OverViewHolder holder = (OverViewHolder) convertView.getTag();
            final ChoiceRoomTask item = getItem(position);
            if (item != null) {
                holder.workingItemTitle.setText(item.getTitle());
                holder.workingItemSelectTime.setText(item.getStartTime() + "--" + item.getEndTime());
                holder.changeTime.setText(item.getUpdateBedValidTime() + "小时");
                // Unlike WorkAdapter, type 1 and type 2 both get the highlighted background here.
                if (item.getType() == 1) {
                    holder.workingItemTag.setText("未开始");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 2) {
                    holder.workingItemTag.setText("进行中");
                    holder.workingItemTag.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_gozhifu);
                } else if (item.getType() == 3) {
                    holder.workingItemTag.setText("已结束");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else if (item.getType() == 4) {
                    holder.workingItemTag.setText("已暂停");
                    holder.workingItemTag.setBackgroundResource(R.drawable.select_room_over_item_tag);
                } else {
                    // An unknown type hides the tag. The known-type branches above never set it
                    // visible again.
                    holder.workingItemTag.setVisibility(View.GONE);
                }

                // A comma list shows the last matching code's name plus the number of codes. For
                // example, "1,3" with codes ["1","2","3"] gives locaNames[2] + "等2个".
                if (!TextUtils.isEmpty(item.getChoiceObject()) && locaNames != null && locaCodes != null) {
                    String choiceObj = item.getChoiceObject();
                    if (choiceObj.equals("0")) {
                        holder.selectRoomObj.setText("不限");

                    } else if (choiceObj.contains(",")) {
                        String[] objs = choiceObj.split(",");
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (choiceObj.contains(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i] + "等" + objs.length + "个");
                            }
                        }
                    } else {
                        for (int i = 0; i < locaCodes.length; i++) {
                            if (choiceObj.equals(locaCodes[i])) {
                                holder.selectRoomObj.setText(locaNames[i]);
                            }
                        }
                    }
                } else {
                    holder.selectRoomObj.setText("");
                }
                //选房人年级
                if (!TextUtils.isEmpty(item.getGrade())) {
                    String grade = item.getGrade();
                    if (grade.equals("0")) {
                        holder.itemAuthGrade.setText("不限");
                    } else {
                        holder.itemAuthGrade.setText(grade);
                    }
                } else {
                    holder.itemAuthGrade.setText("");
                }


                // The captured task feeds the count click. The student list opens only when the
                // authorized count is above 0.
                holder.workingItemAuthStudentCount.setText(item.getAuthorityStudentCount() + "人");
                holder.workingItemAuthStudentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAuthorityStudentCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentListActivity.class).putExtra("item", item));
                        }
                    }
                });
                holder.workingItemSelectCount.setText(item.getAlreadyChoiceCount() + "人/" +
                        item.getNotChoiceCount() + "人");
                holder.workingItemSelectCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getAlreadyChoiceCount() > 0 || item.getNotChoiceCount() > 0) {
                            startActivity(new Intent(SelectRoomOnlineNewWork.this, AuthStudentSelectRoomActivity.class).putExtra("taskId", item.getId()));
                        }
                    }
                });
                holder.cellTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(SelectRoomOnlineNewWork.this, ApproveCellListActivity.class).putExtra("taskId", item.getId()));
                    }
                });
                holder.selectTongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(SelectRoomOnlineNewWork.this, SelectRoomTongJiActivity.class).putExtra("taskId", item.getId()));
                    }
                });

                // A long press asks for confirmation and then deletes the task from the server and
                // from overTaskList. position is captured for this row when it is bound.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // The callback runs only when the user confirms the dialog.
                        SimpleSureDialog(SelectRoomOnlineNewWork.this, "删除", "是否确认删除?", new OnDialogClick() {
                            @Override
                            public void onClick(String str) {
                                // Tasks without an id are never sent for deletion.
                                if (!TextUtils.isEmpty(item.getId())) {
                                    deleteTask(1, item.getId(), position);
                                }
                            }
                        });
                        // Returning true consumes the long press, so it does not also count as a
                        // click.
                        return true;
                    }
                });
            }
            return convertView;
        }

        /**
         * Plain holder object kept in the row view's tag, not a RecyclerView holder.
         */
        class OverViewHolder {
            @Bind(R.id.working_item_title)
            TextView workingItemTitle;
            @Bind(R.id.working_item_tag)
            TextView workingItemTag;
            @Bind(R.id.working_item_auth_student_count)
            TextView workingItemAuthStudentCount;
            @Bind(R.id.working_item_select_count)
            TextView workingItemSelectCount;
            @Bind(R.id.working_item_select_time)
            TextView workingItemSelectTime;
            @Bind(R.id.cell_tongji)
            TextView cellTongji;
            @Bind(R.id.select_tongji)
            TextView selectTongji;
            @Bind(R.id.change_time)
            TextView changeTime;
            @Bind(R.id.working_item_select_room_obj)
            TextView selectRoomObj;
            @Bind(R.id.working_item_auth_grade)
            TextView itemAuthGrade;

            /**
             * Binding in the constructor means each inflated row is bound only once and then
             * reused through its tag.
             */
            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
