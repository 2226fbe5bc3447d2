/*
 * Shows a group's check-in records in two tabs: pending ones for the logged-in user and ones the
 * user manages. Each tab is filled by a GET request built from that tab's date fields, a paging
 * cursor (lastId) and the filter fields isExpired, isCheckInTask and hiddenIds, and the response
 * is appended to unProcessedCheck or mySendCheck. The flags isRefresh and isLoadMore are shared by
 * both tabs: they are set before a request and reset in its callbacks, and they decide whether the
 * list is emptied first and which pull indicator stops. Swipe menus confirm and then send DELETE
 * requests, and a successful delete calls onRefresh. Tapping a row opens a detail screen with the
 * serialized CheckIn.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MySignAdapter;
import com.brabeno.app.adapter.SignListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves as the pull listener for both swipe lists and as the item-click listener for
 * both type-picker dialogs; the tag on each picker's ListView tells onItemClick which one fired.
 */
@SuppressWarnings("deprecation")
public class SignListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener{
    private static String TAG = "SignListActivity";
    /**
     * Date-filter rows of the two tabs and their dividers; showDataSelectLayout toggles them.
     */
    private LinearLayout ll_time1;
    private LinearLayout ll_time2;
    private View divider_time1;
    private View divider_time2;
    /**
     * Suffix 1 belongs to the pending tab and suffix 2 to the managed tab; their text is sent as
     * startTime and endTime, and empty text sends no bound.
     */
    private TextView tv_start_time1;
    private TextView tv_start_time2;
    private TextView tv_end_time1;
    private TextView tv_end_time2;
    /**
     * OK buttons that reload the shown tab with the dates currently entered.
     */
    private TextView tv_ok1;
    private TextView tv_ok2;
    private TabHost tabHost;
    private TextView checkInSpinner;//签到类型
    /**
     * Label of the managed-tab type picker, rewritten in onItemClick to match the chosen list
     * type.
     */
    private TextView mycheckInSpinner;
    /**
     * Holds whichever type-picker dialog was opened last, so onItemClick can dismiss it after a
     * choice.
     */
    private AlertDialog dialog;
    /**
     * Pending-tab list, backed by unProcessedCheck through adapter1.
     */
    private XSwipeMenuListView listView1;
    private SignListAdapter adapter1;
    /**
     * Managed-tab list; adapter2 is replaced in onItemClick whenever the managed list type
     * changes.
     */
    private XSwipeMenuListView listView2;
    private MySignAdapter adapter2;

    private ImageView ivSignRelease;
    
    private List<CheckIn> unProcessedCheck = new ArrayList<CheckIn>();//待处理的签到
    /**
     * Rows of the managed tab; like unProcessedCheck it is never reassigned, only cleared and
     * refilled in place, so the adapters built over it stay current after notifyDataSetChanged.
     */
    private List<CheckIn> mySendCheck = new ArrayList<CheckIn>();
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Marks a pending reload. The next success callback of either tab empties that tab's list
     * before appending, and both callbacks reset the flag. While it is true, onRefresh ignores new
     * pulls.
     */
    private boolean isRefresh = false;
    /**
     * True while a page request from onLoadMore is pending; the callbacks reset it and stop the
     * footer, so extra pull-ups are ignored until then.
     */
    private boolean isLoadMore = false;
    /**
     * Sent with every list request and passed on to the release screen.
     */
    private String groupId;
    /**
     * Index of the shown tab, 0 for pending and 1 for managed; initData, onRefresh and onLoadMore
     * all branch on it.
     */
    private int tab = 0;
    private int isExpired = 0;//0，展示未过期的，1展示已经过期的
    private String groupName;//来自
    private int isCheckInTask=0;//是否为定时任务：0：普通发起的签到任务1：定时任务
    public final static String UPDATE_SIGN_LIST="com.ydt.app.update.signlist";
    /**
     * Last opened date picker, kept so its own selection callback can dismiss it; each pickDate
     * call replaces it.
     */
    private MyCalendarDialog canlendarDialog;
    //非空时按 hiddenIds 查询，为空时按 userId 查询
    private String hiddenIds=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list);
        // No request is sent here; onResume, which follows onCreate, performs the first load and
        // repeats it each time the activity comes back to the foreground.
        initView();
    }

    @Override
    protected void onResume() {
        //更新数据
        isRefresh = true;
        // Setting isRefresh first makes the success callback empty the current tab before adding
        // the first page, so returning from a detail or release screen replaces the rows instead
        // of adding a duplicate page.
        initData(tab, "");

        super.onResume();
    }

    /**
     * Dispatches a load for the given tab. An empty lastId asks for the first page, otherwise the
     * page after that id; any index other than 0 or 1 sends nothing.
     */
    private void initData(int tabIndex, String lastId) {
        if(tabIndex == 0) {
            getUnHandleSign(groupId,lastId);
        } else if(tabIndex == 1){
            getMySign(groupId,lastId);
        }
    }

    private void initView() {
        // groupName is only used to label the source line; groupId scopes every list request.
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        divider_time1 = findViewById(R.id.divider_time1);
        divider_time2 = findViewById(R.id.divider_time2);
        ivSignRelease = (ImageView) findViewById(R.id.iv_sign_release);
        // The activity's own onClick handles this view as well as the date and OK views registered
        // below.
        ivSignRelease.setOnClickListener(this);
        checkInSpinner = (TextView) findViewById(R.id.check_in_spinner);
        mycheckInSpinner = (TextView) findViewById(R.id.my_check_in_spinner);

        TextView tv_activity_sign_from = (TextView) findViewById(R.id.tv_activity_sign_from);
        tv_activity_sign_from.setText("[来自"+groupName+"]");

        // Both tab indicators are inflated from the same layout and so share view ids; they are
        // told apart only by the references kept in tabButton1/tabButton2 and the tabLine locals.
        RelativeLayout tab1 = (RelativeLayout) LayoutInflater.from(SignListActivity.this).inflate(R.layout.paper_tab_layout,null);
        tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
        tabButton1.setText("待处理的签到");
        TextView tabButton1Count = (TextView) tab1.findViewById(R.id.tv_tab_1_count);
        tabButton1Count.setVisibility(View.GONE);
        final TextView tabLine1 = (TextView) tab1.findViewById(R.id.tv_tab_bottom_text);

        RelativeLayout tab2 = (RelativeLayout) LayoutInflater.from(SignListActivity.this).inflate(R.layout.paper_tab_layout,null);
        tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
        tabButton2.setText("我管理的签到");
        TextView tabButton2Count = (TextView) tab2.findViewById(R.id.tv_tab_1_count);
        tabButton2Count.setVisibility(View.GONE);
        final TextView tabLine2 = (TextView) tab2.findViewById(R.id.tv_tab_bottom_text);
        // Tab 2 starts unselected, with a transparent underline and dimmed title, which is the
        // same look onTabChanged gives it when tab 1 is chosen.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // Empty means no date bound; pickDate later writes year-MM-dd text here.
        tv_start_time1.setText("");
        tv_end_time1.setText("");

        tv_start_time2 = (TextView) findViewById(R.id.tv_start_time2);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2 = (TextView) findViewById(R.id.tv_end_time2);
        tv_end_time2.setOnClickListener(this);
        tv_start_time2.setText("");
        tv_end_time2.setText("");

        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok2 = (TextView) findViewById(R.id.tv_ok2);
        tv_ok1.setOnClickListener(this);
        tv_ok2.setOnClickListener(this);

        // setup() must run before addTab because this TabHost is found by id rather than hosted by
        // a TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost
                .newTabSpec("tab1")
                .setIndicator(tab1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setIndicator(tab2)
                .setContent(R.id.linear2));

        // The tab ids tested below must match the specs "tab1" and "tab2" added above.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The list of the tab being shown is emptied before reloading, but isRefresh is
                // not set, so the response appends to the empty list. The adapter is notified at
                // once so the view matches the emptied list.
                if(tabId.equals("tab1")) {
                    tab = 0;
                    unProcessedCheck.clear();
                    adapter1.notifyDataSetChanged();
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    mySendCheck.clear();
                    adapter2.notifyDataSetChanged();
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Loads the first page of the newly shown tab, using whatever dates and type
                // filters that tab already holds.
                initData(tab,"");
            }
        });
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time2 = (LinearLayout) findViewById(R.id.ll_time2);
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        // Both pull directions are enabled; onRefresh and onLoadMore serve both lists and use tab
        // to decide which one to act on.
        listView1.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        adapter1 = new SignListAdapter(this, unProcessedCheck);
        Log.i("unProcessedCheck", unProcessedCheck.toString());
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(this);

        // The menu holds a single delete item, so index 0 is the only one the click handler acts
        // on.
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        listView1.setMenuCreator(creator1);
        // A swipe-menu click only asks for confirmation; the request is sent from the dialog's
        // delete button.
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                //删除
                new AlertDialog.Builder(SignListActivity.this).setTitle("确认删除")  
                .setMessage("确定要删除该数据吗？")  
                .setIcon(R.drawable.ic_launcher)  
                .setNegativeButton("删除",  
                        new DialogInterface.OnClickListener() {  
                    // position is the index into unProcessedCheck that was captured when the menu
                    // item was clicked.
                    public void onClick(DialogInterface dialog, int i) {  
                        //删除
                        CheckIn checkIn = unProcessedCheck.get(position);
                        // Deletion is refused locally when getIsUserCheckedin() is 0; the user
                        // only gets a short toast, and no request is sent.
                        if(checkIn.getIsUserCheckedin()==0){
                            ToastUtil.showS(SignListActivity.this, "未签到不能删除哦");
                            return;
                        }
                        // Second local check: the record's userId must equal the logged-in user's
                        // id from USERINFO, otherwise a toast explains that only the creator may
                        // delete it.
                        if(!checkIn.getUserId().equals(AppConstants.USERINFO.getId())){
                            ToastUtil.showS(SignListActivity.this, "该签到只能由发起人删除");
                            return;
                        }
                        switch (index) {
                        case 0:
                            // delete
                            deleteCheckInUser(checkIn.getId());
                            break;
                        }
                    }  
                })  
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .create().show();		      
            }
        });

        // item click
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                //国内或国外签到
                LogForYJP.i("OnItemClick", "position:" + (position - 1));
                // App.isChina picks which sign-in screen opens; both receive the record under
                // "item" and its id under "checkinId".
                if (App.isChina) {
                    // getItemAtPosition resolves the position through the list view's own adapter,
                    // which accounts for any header rows, so no offset is applied; the logged
                    // position - 1 is for the log only.
                    CheckIn checkin = (CheckIn) adapter.getItemAtPosition(position);
                    Intent intent = new Intent(SignListActivity.this, SignActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("item", checkin);
                    intent.putExtras(b);
                    intent.putExtra("checkinId",checkin.getId());
                    startActivity(intent);

                } else {
                    CheckIn checkin = (CheckIn) adapter.getItemAtPosition(position);
                    Intent intent = new Intent(SignListActivity.this, SignOutOfChinaActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("item", checkin);
                    intent.putExtras(b);
                    intent.putExtra("checkinId",checkin.getId());
                    startActivity(intent);
                }
            }
        });


        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        listView2.setPullLoadEnable(true);
        listView2.setPullRefreshEnable(true);
        // Built once here, but onItemClick replaces it with a new MySignAdapter over the same list
        // when the managed type changes.
        adapter2 = new MySignAdapter(this,  mySendCheck);
        listView2.setAdapter(adapter2);
        listView2.setXListViewListener(this);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator2 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                if(menu.getViewType()==0){
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    openItem.setWidth(dp2px(90));
                    // set item title
                    openItem.setTitle("删除");
                    // set item title fontsize
                    openItem.setTitleSize(18);
                    // set item title font color
                    openItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(openItem);
                }
            }
        };
        // set creator
        listView2.setMenuCreator(creator2);
        // Same confirm-then-delete flow as the pending list, but with no local check on the row
        // before the request.
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                //删除
                new AlertDialog.Builder(SignListActivity.this).setTitle("确认删除")  
                .setMessage("确定要删除该数据吗？")  
                .setIcon(R.drawable.ic_launcher)  
                .setNegativeButton("删除",  
                        new DialogInterface.OnClickListener() {  
                    @SuppressWarnings("deprecation")
                    public void onClick(DialogInterface dialog, int i) {  
                        //删除
                        CheckIn para = mySendCheck.get(position);
                        switch (index) {
                        case 0:
                            // delete
                            String baseUrlForDelete = "";
                            // The endpoint follows the current list type, not the row: type 0 uses
                            // DELETE_NO_REPEAT_CHECK_IN and type 1 uses DELETE_REPEAT_CHECK_IN.
                            // The member-started view also has type 0, so it deletes through the
                            // first one.
                            if(isCheckInTask==0){//普通签到
                                baseUrlForDelete = Config.DELETE_NO_REPEAT_CHECK_IN;
                            }else if(isCheckInTask==1){//定时任务
                                baseUrlForDelete = Config.DELETE_REPEAT_CHECK_IN;
                            }
                            deleteCheckIn(baseUrlForDelete, para.getId());
                            break;
                        }
                    }  
                })  
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .create().show();		     
            }
        });

        // item click
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                //查看签到详情
                LogForYJP.i("OnItemClick", "position:" + (position - 1));
                CheckIn checkin = (CheckIn) adapter.getItemAtPosition(position);
                Intent intent;
                // The detail screen depends on the list type: type 0 opens SignDetailActivity for
                // every row. Type 1 opens SignTimeDetailActivity only when getIsRepeated() is 1;
                // any other row is ignored.
                if(isCheckInTask == 0) {
                    intent = new Intent(SignListActivity.this, SignDetailActivity.class);
                }else if(isCheckInTask == 1 && checkin.getIsRepeated() == 1) {
                    intent = new Intent(SignListActivity.this, SignTimeDetailActivity.class);
                } else {
                    intent = null;
                }
                if (intent == null) {
                    return;
                }
                Bundle b = new Bundle();
                b.putSerializable("item", checkin);
                intent.putExtras(b);
                intent.putExtra("checkinId",checkin.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取待处理的签到
     * @param groupId
     * @param lastId
     */
    @SuppressWarnings({ "deprecation", "rawtypes" ,"unchecked"})
    public void getUnHandleSign(String groupId, String lastId) {
        // Starts the progress indicator; both callbacks stop it.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The pending list is scoped to the user id from TOKENINFO plus the group.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("groupId", groupId);
        // The dates are read from tab 1's own fields, so each tab keeps its own range; with only a
        // start picked, the query carries startTime and no endTime.
        String startTime = tv_start_time1.getText().toString();
        if(startTime != null && !"".equals(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        String endTime = tv_end_time1.getText().toString();
        if(endTime != null && !"".equals(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        // Sent as the paging cursor only when it is non-empty, so refreshes, tab changes and
        // filter changes all ask for the first page.
        if(lastId != null && !"".equals(lastId)){
            params.addQueryStringParameter("lastId", lastId);
        }
        // Sent unless it is -1; onItemClick sets 0 for current check-ins and 1 for expired ones.
        if(isExpired != -1) {
            params.addQueryStringParameter("isExpired", isExpired + "");
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_UNHANDLE_SIGN_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("未处理签到" + responseInfo.result);
                stopProcess();
                // For reloads started from onResume or the OK buttons, the old rows stay on screen
                // until this point. onRefresh has already emptied the list itself, so clearing
                // again here changes nothing.
                if(isRefresh) {
                    listView1.stopRefresh();
                    isRefresh = false;
                    unProcessedCheck.clear();
                    adapter1.notifyDataSetChanged();
                }
                // A load-more response only stops the footer; its rows are appended below the
                // existing ones like any other response.
                if (isLoadMore) {
                    listView1.stopLoadMore();
                    isLoadMore = false;
                }
                String info = responseInfo.result;
                try {
                    // The reply must be an object with an int code; on 200 an array body of
                    // CheckIn objects is expected. A missing body and an empty array both show the
                    // no-more-data toast. Any parse error falls into the catch and shows its
                    // message.
                    JSONObject obj = new JSONObject(info);
                    int code = obj.getInt("code");
                    if(code == 200) {
                        if(obj.has("body")){
                            JSONArray levelGroupArray = obj.getJSONArray("body");
                            // body is turned back into text and mapped to CheckIn objects by
                            // JSONBuilder; the raw List cast is why rawtypes and unchecked are
                            // suppressed.
                            List<CheckIn> checkInList = (List)JSONBuilder.getBuilder().jsonToObjects(levelGroupArray.toString(), CheckIn.class);
                            if(checkInList.size() > 0) {
                                unProcessedCheck.addAll(checkInList);
                                adapter1.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        showCustomToast("获取数据失败：" + code);
                    }
                } catch (Exception e) {
                    showCustomToast("获取数据失败：" + e.getMessage());
                    e.printStackTrace();
                }

            }

            // On failure the list is left as it was; only the indicator and the flags are reset so
            // that a later pull can retry.
            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取数据失败：" + s);
                stopProcess();
                if(isRefresh) {
                    listView1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    listView1.stopLoadMore();
                    isLoadMore = false;
                }
            }
        });
    }

    @SuppressWarnings({ "deprecation", "rawtypes","unchecked"})
    public void getMySign(String groupId, String lastId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("groupId", groupId);
        String startTime = tv_start_time2.getText().toString();
        String baseUrl = "";
        if(startTime != null && !"".equals(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        String endTime = tv_end_time2.getText().toString();
        if(endTime != null && !"".equals(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if(lastId != null && !"".equals(lastId)){
            params.addQueryStringParameter("lastId", lastId);
        }
        // Only one of the two filters is sent. hiddenIds is set from USERINFO.getId() in
        // onItemClick, while the userId fallback comes from TOKENINFO.getUserId().
        if(hiddenIds!=null && !"".equals(hiddenIds)){
            params.addQueryStringParameter("hiddenIds", hiddenIds);
        }else{
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // Type 0 lists from GET_MY_SIGN_LIST, which also serves the member-started view; type 1
        // lists from GET_CHECK_IN_TASK_LIST.
        if(isCheckInTask == 0) {
            baseUrl = Config.GET_MY_SIGN_LIST;
        } else if(isCheckInTask == 1) {
            baseUrl = Config.GET_CHECK_IN_TASK_LIST;
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, baseUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logs.log("我发送的" + responseInfo.result);
                stopProcess();
                // Same clear-on-refresh rule as the pending list; because isRefresh is shared, it
                // is consumed by whichever tab's response arrives first.
                if(isRefresh) {
                    listView2.stopRefresh();
                    isRefresh = false;
                    mySendCheck.clear();
                    adapter2.notifyDataSetChanged();
                }
                if (isLoadMore) {
                    listView2.stopLoadMore();
                    isLoadMore = false;
                }
                String info = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(info);
                    int code = obj.getInt("code");
                    if(code == 200) {
                        if(obj.has("body")) {
                            JSONArray levelGroupArray = obj.getJSONArray("body");
                            List<CheckIn> checkInList = (List)JSONBuilder.getBuilder().jsonToObjects(levelGroupArray.toString(), CheckIn.class);
                            if(checkInList.size() > 0) {
                                mySendCheck.addAll(checkInList);
                                adapter2.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        showCustomToast("获取数据失败：" + code);
                    }
                } catch (Exception e) {
                    showCustomToast("获取数据失败：" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("获取数据失败：" + s);
                stopProcess();
                if(isRefresh) {
                    listView2.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    listView2.stopLoadMore();
                    isLoadMore = false;
                }
            }
        });
    }




    @Override
    public void onClick(View v) {
        // The base class's onClick runs first; the switch then handles the ids this activity cares
        // about.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_sign_release:
                //处理发布签到逻辑
                Intent intent = new Intent(this, SignReleaseNewActivity.class);
                // The release screen receives only groupId.
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.tv_start_time1:
            case R.id.tv_end_time1:
            case R.id.tv_start_time2:
            case R.id.tv_end_time2:
                // All four date fields share pickDate, which writes the chosen date back into the
                // view that was clicked.
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
            case R.id.tv_ok2:
                // Forcing isRefresh makes the response replace the current rows, so OK always
                // reloads the shown tab from its first page with the dates now displayed.
                if(!isRefresh) {
                    isRefresh = true;
                }
                initData(tab,"");
                break;
            case R.id.pick_check_type_layout:
                //弹窗选择签到类型
                LayoutInflater inflaterLinear = LayoutInflater.from(this);
                View vicw = inflaterLinear.inflate(
                        R.layout.pick_check_in_type_list_layout, null);
                ListView listView = (ListView) vicw
                        .findViewById(R.id.pick_check_in_type_list);
                listView.setTag(0);//用来标记适配器是谁
                listView.setOnItemClickListener(this);
                listView.setAdapter(new SpinnerAdapter(
                        R.layout.simple_single_text_gravity_layout,
                        getResources().getStringArray(
                                R.array.check_in_array)));
                // Kept in the field so the shared onItemClick can dismiss it; opening the other
                // picker overwrites the reference.
                dialog = new AlertDialog.Builder(this).setView(vicw).show();
                break;
            case R.id.my_pick_check_type_layout:
                LayoutInflater inflaterLinear2 = LayoutInflater.from(this);
                View vicw2 = inflaterLinear2.inflate(
                        R.layout.pick_check_in_type_list_layout, null);
                ListView listView2 = (ListView) vicw2
                        .findViewById(R.id.pick_check_in_type_list);
                listView2.setTag(1);//用来标记适配器是谁
                listView2.setOnItemClickListener(this);
                // check_in2_array feeds the managed-tab picker; its positions 0, 1 and 2 map to
                // the three tag-1 cases in onItemClick.
                listView2.setAdapter(new SpinnerAdapter(
                        R.layout.simple_single_text_gravity_layout,
                        getResources().getStringArray(
                                R.array.check_in2_array)));
                dialog = new AlertDialog.Builder(this).setView(vicw2).show();
                break;
            default:
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void pickDate(int id) {
        // The view is looked up by the clicked id and captured as a final local, so the callback
        // writes into exactly the field that opened the picker.
        final TextView dateView = (TextView) findViewById(id);
        canlendarDialog = new MyCalendarDialog(SignListActivity.this,"选择日期",new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year,String dateString) {
                Log.i("info", " dialog="+ canlendarDialog);
                if(canlendarDialog!=null){
                    canlendarDialog.dismiss();
                }
                String monthString = "";
                String dayString = "";
                // Month and day are padded to two digits, so day 5 and month 3 give year-03-05;
                // this text is later sent as startTime or endTime.
                if(month < 10) {
                    monthString = "0" + month;
                } else {
                    monthString = month + "";
                }
                if(day < 10) {
                    dayString = "0" + day;
                } else {
                    dayString = day + "";
                }
                dateView.setText(year + "-" + monthString + "-" + dayString);
            }
        });

        canlendarDialog.show();
    }

    @Override
    public void onRefresh() {
        // Pull-down handler, also called after a successful delete. Without a connection it stops
        // the header and shows a toast. With one, if no reload is pending, it empties the shown
        // list at once, stamps the refresh time and loads the first page.
        if(NetworkState.hasInternet(this)) {
            if(!isRefresh) {
                isRefresh = true;
                if(tab == 0) {
                    unProcessedCheck.clear();
                    adapter1.notifyDataSetChanged();
                    // The stamp is formatted as MM-dd HH:mm:ss in the device's default time zone.
                    listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                            .format(new Date()));
                } else if(tab == 1) {
                    mySendCheck.clear();
                    adapter2.notifyDataSetChanged();
                    listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                            .format(new Date()));
                }
                initData(tab,"");
            }
        } else {
            if(tab == 0) {
                listView1.stopRefresh();
            } else if(tab == 1) {
                listView2.stopRefresh();
            }
            showCustomToast("当前无可用网络");
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the id of the last row held for the shown tab as the cursor. With 10 rows, the id
        // at index 9 is sent; with an empty list lastId stays empty, and the first page is fetched
        // and appended.
        if (NetworkState.hasInternet(this)) {
            if(!isLoadMore) {
                isLoadMore = true;
                String lastId = "";
                if(tab == 0) {
                    if((unProcessedCheck.size()-1) >= 0) {
                        lastId = unProcessedCheck.get(unProcessedCheck.size() - 1).getId();
                    }
                } else if(tab == 1) {
                    if((mySendCheck.size()-1) >= 0) {
                        lastId = mySendCheck.get(mySendCheck.size() - 1).getId();
                    }
                }
                initData(tab, lastId);
            }
        } else {
            if (tab == 0) {
                listView1.stopLoadMore();
            } else if(tab == 1) {
                listView2.stopLoadMore();
            }
            showCustomToast("当前无可用网络");
        }
    }

    /**
     * The View parameter lets a layout bind this as an android:onClick handler. Each tab's date
     * row and divider flip to the opposite of that row's own current state, so the two rows are
     * toggled independently.
     */
    public void showDataSelectLayout(View v) {
        if (ll_time1.getVisibility() == View.GONE) {
            ll_time1.setVisibility(View.VISIBLE);
            divider_time1.setVisibility(View.VISIBLE);
        }else{
            ll_time1.setVisibility(View.GONE);
            divider_time1.setVisibility(View.GONE);
        }
        if (ll_time2.getVisibility() == View.GONE) {
            ll_time2.setVisibility(View.VISIBLE);
            divider_time2.setVisibility(View.VISIBLE);
        }else{
            ll_time2.setVisibility(View.GONE);
            divider_time2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tag was stored as an Integer, and parsing its string form gives the same number
        // back.
        int tag = Integer.parseInt(parent.getTag().toString());
        // Tag 0 is the pending picker: it empties the list and sets isExpired. Each choice reloads
        // without setting isRefresh, so the response appends to the list that was just cleared.
        if(tag == 0) {
            dialog.dismiss();
            unProcessedCheck.clear();
            adapter1.notifyDataSetChanged();
            switch (position) {
                case 0:
                    checkInSpinner.setText("签到");
                    isExpired = 0;
                    // initData follows tab rather than the picker's tag, so the load goes to
                    // whichever tab is shown.
                    initData(tab,"");
                    break;
                case 1:
                    checkInSpinner.setText("失效签到");
                    isExpired = 1;
                    initData(tab,"");
                    break;
                default:
                    break;
            }
        } else  if(tag == 1){
            dialog.dismiss();
            mySendCheck.clear();
            // A new adapter over the cleared list makes the list view rebuild its rows for the
            // newly chosen type.
            adapter2 = new MySignAdapter(this, mySendCheck);
            listView2.setAdapter(adapter2);
            switch (position) {
                case 0:
                    isCheckInTask = 0;
                    hiddenIds=null;
                    mycheckInSpinner.setText("我发起的签到");
                    initData(tab, "");
                    break;
                case 1:
                    isCheckInTask = 1;
                    hiddenIds=null;
                    mycheckInSpinner.setText("我的定时签到任务");
                    initData(tab, "");
                    break;
                case 2://圈成员发起的签到
                    isCheckInTask = 0;
                    // Setting hiddenIds to the user's own id switches getMySign to the hiddenIds
                    // query while keeping the type-0 endpoint and delete URL.
                    hiddenIds=AppConstants.USERINFO.getId();
                    mycheckInSpinner.setText("圈成员发起的签到");
                    initData(tab, "");
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Minimal adapter over a fixed string array; item ids equal positions, so the position passed
     * to onItemClick maps straight to the array index.
     */
    class SpinnerAdapter extends BaseAdapter {
        private int mResourceId;
        private String[] datas;

        public SpinnerAdapter(int resourceId, String[] datas) {
            this.mResourceId = resourceId;
            this.datas = datas;

        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public Object getItem(int position) {

            return datas[position];
        }

        @Override
        public long getItemId(int position) {

            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row from the given layout, which must contain a TextView
            // with id text.
            View view = getLayoutInflater().inflate(mResourceId, null);
            TextView familyName = (TextView) view.findViewById(R.id.text);
            familyName.setText(datas[position]);
            return view;
        }
    }
    /**
     * 删除签到
     * @param delUrl
     * @param checkinId
     */
    @SuppressWarnings("deprecation")
    private void deleteCheckIn(String delUrl, String checkinId) {
        // The DELETE carries the session token, the user id and the check-in id as query
        // parameters; the caller's URL decides whether a one-off or a repeating check-in is
        // removed.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("checkinId",checkinId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, delUrl, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(SignListActivity.this, "删除失败:"+s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String info = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(info);
                    if (obj.getInt("code") == 200) {
                        ToastUtil.showS(SignListActivity.this, "删除成功");
                        // On code 200, onRefresh reloads the shown tab from the first page.
                        // Otherwise the code and message are shown; a missing message field makes
                        // getString throw, which lands in the catch.
                        onRefresh();
                    } else {
                        ToastUtil.showS(SignListActivity.this, "删除失败:"+obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(SignListActivity.this, "删除失败:"+e.getMessage());
                }
            }
        });
    }
    /**
     * 删除签到
     *
     * @param checkinId
     */
    @SuppressWarnings("deprecation")
    private void deleteCheckInUser(String checkinId) {
        // Same flow as deleteCheckIn, but with the fixed DELETE_CHECK_IN_USER endpoint; it is used
        // only from the pending list after its local checks pass.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("checkinId",checkinId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CHECK_IN_USER, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(SignListActivity.this, "删除失败:"+s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String info = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(info);
                    if (obj.getInt("code") == 200) {
                        ToastUtil.showS(SignListActivity.this, "删除成功");
                        onRefresh();
                    } else {
                        ToastUtil.showS(SignListActivity.this, "删除失败:"+obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(SignListActivity.this, "删除失败:"+e.getMessage());
                }
            }
        });
    }

}
