/*
 * Shows two tabs of organizations for one room-selection task, whose id comes from the "taskId"
 * intent extra: tab 0 holds the entries the server returns for type "2" and tab 1 those for type
 * "1". Setup and every tab change go through updateTab, which restyles both tab labels and calls
 * getTask for the selected tab only. getTask fetches JSON, replaces the matching list and member
 * total, and refreshes both adapters. Each adapter renders Organization rows and opens follow-up
 * screens with taskId, the organization id and type 2 or 1 to match its tab.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentSelectRoomActivity extends NormalActivity implements TabHost.OnTabChangeListener {

    @Bind(R.id.tabHost)
    TabHost tabHost;
    /**
     * Tab indicator views inflated in initViews; updateTab and getTask rewrite and recolor
     * waitText and overText directly.
     */
    private TextView waitText;
    private View waitView;
    private TextView overText;
    private View overView;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.wait_approve_List)
    XSwipeMenuListView waitApproveList;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    /**
     * Sums of memberCount over the last non-empty response for each tab, shown in the tab labels;
     * they stay 0 until such a response arrives.
     */
    int waitCount = 0, overCount = 0;
    /**
     * Sent with every request and passed on to follow-up screens; when empty, getTask shows a
     * toast and sends nothing.
     */
    private String  taskId;
    private int processCount = 0;
    private boolean isrun = false;
    @Bind(R.id.over_search_layout)
    LinearLayout overSearchLayout;
    private WaitAdapter waitAdapter;
    private OverAdapter overAdapter;
    /**
     * Backing lists shared by the adapters and the response callback; a list is replaced only when
     * a response carries a non-empty body for its type.
     */
    private List<Organization> waitTaskList = new ArrayList<>();
    private List<Organization> overTaskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_select_room_layout);
        ButterKnife.bind(this);
        // Must be read before initViews, because initViews sends the first request through
        // updateTab.
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Refreshes both adapters whichever list changed; it is called only from getTask's response
     * callback.
     */
    private void initViewData() {
        waitAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }


    /**
     * Tab 0 is selected and updateTab called before the change listener is attached, so the first
     * fetch, of type "2", comes from the explicit call. getTask only sends the request here;
     * initViewData, which needs both adapters, runs from its response callback.
     */
    private void initViews() {
        overSearchLayout.setVisibility(View.GONE);
        tabHost.setup();
        waitView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        waitText = (TextView) waitView.findViewById(R.id.tab_title);
        waitText.setText("待选房");
        waitText.setTextSize(16f);
        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已选房");
        overText.setTextSize(16f);
        // The tags "working" and "over" are the tabId values that onTabChanged receives.
        TabHost.TabSpec workingSpec = tabHost.newTabSpec("working").setIndicator(waitView).setContent(R.id.linearLayout_working);
        tabHost.addTab(workingSpec);
        TabHost.TabSpec overSpec = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(overSpec);
        tabHost.setCurrentTab(0);
        updateTab(tabHost,waitCount,overCount);
        tabHost.setOnTabChangedListener(this);

        // Pull-to-refresh and load-more are off, so the lists reload only on a tab change or in
        // onActivityResult.
        waitApproveList.setPullLoadEnable(false);// 设置尾部加载是否显示
        waitApproveList.setPullRefreshEnable(false);// 设置是否可下拉刷新
        waitAdapter = new WaitAdapter();
        waitApproveList.setAdapter(waitAdapter);
        overList.setPullLoadEnable(false);// 设置尾部加载是否显示
        overList.setPullRefreshEnable(false);// 设置是否可下拉刷新
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
    }

    //更新Tab(第0个:待选房，第1个：已选房)
    private void updateTab(TabHost tabs,int waitCount,int overCount) {
        // Child 0 is the wait tab and child 1 the over tab; any other index is skipped. The
        // selected tab shows its line view in the highlight color and fetches its data, while the
        // other hides its line and turns black.
        for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
            View tabView1 = tabs.getTabWidget().getChildAt(i);
            if(i == 0) {
                TextView textView = (TextView) tabView1.findViewById(R.id.line);
                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                // A suffix is added only for a positive count, e.g. waitCount 8 gives "待选房(8)"; at
                // 0 the label keeps whatever text it already had.
                if(waitCount > 0){
                    waitText.setText("待选房"+"("+waitCount+")");
                }
                if (tabs.getCurrentTab() == i) {
                    textView.setVisibility(View.VISIBLE);
                    waitText.setTextColor(0xff5599e5);
                    // Type "2" requests the wait tab's data.
                    getTask("2");
                }else{
                    textView.setVisibility(View.GONE);
                    waitText.setTextColor(0xff000000);
                }
            }else if(i == 1){
                TextView textView = (TextView) tabView1.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if(overCount > 0){
                    overText.setText("已选房"+"("+overCount+")");
                }
                if (tabs.getCurrentTab() == i) {
                    textView.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    // Type "1" requests the over tab's data.
                    getTask("1");
                }else{
                    textView.setVisibility(View.GONE);
                    overText.setTextColor(0xff000000);
                }
            }
        }
    }

    /**
     * left_button closes the screen; right_text is wired but does nothing.
     */
    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                break;
        }
    }


    @Override
    public void onTabChanged(String tabId) {
        // tabId is already the current tab here; updateTab then restyles both labels and refetches
        // the selected tab's data on every switch.
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost,waitCount,overCount);
    }

    /**
     * Rows come from waitTaskList, and each item id is its position.
     */
    class WaitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return waitTaskList.size();
        }

        @Override
        public Organization getItem(int position) {
            return waitTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets a holder stored as its tag; recycled rows reuse that holder instead
            // of looking up views again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            final Organization item = getItem(position);
            WorkViewHolder viewHolder = (WorkViewHolder) convertView.getTag();
            if (item != null) {
                // An empty name or child count clears the text, so a recycled row does not keep
                // the previous row's.
                if (!TextUtils.isEmpty(item.getName())){
                    viewHolder.itemMainName.setText(item.getName());
                }else {
                    viewHolder.itemMainName.setText("");
                }
                if (!TextUtils.isEmpty(item.getChildOrgCount())){
                    viewHolder.itemChildCount.setText(item.getChildOrgCount());
                }else {
                    viewHolder.itemChildCount.setText("");
                }
                // Listeners are set again on every getView, so a recycled row acts on the item now
                // shown in it, captured as the final item.
                viewHolder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the next level only when the child count is non-empty and parses
                        // above 0, e.g. "3"; for "0" or empty the click does nothing.
                        if(!TextUtils.isEmpty(item.getChildOrgCount()) && Integer.valueOf(item.getChildOrgCount())>0) {  //有下级
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this, AuthStudentSelectRoomNextActivity.class).putExtra("taskId", taskId).putExtra("organizationId", item.getId()).putExtra("type", 2));
                        }
                    }
                });
                // Adding "" turns the int into text, so 0 shows as "0".
                viewHolder.itemPersonCount.setText(item.getMemberCount()+"");
                viewHolder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no members, a toast appears instead of opening the list screen.
                        if(item.getMemberCount()>0) {
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this, AuthStudentSelectRoomApplyListActivity.class).putExtra("taskId", taskId).putExtra("orgId", item.getId()).putExtra("type", 2));
                        }else{
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * The generated WaitAdapter$WorkViewHolder$$ViewBinder fills these fields.
         */
        class WorkViewHolder {
            @Bind(R.id.item_main_name)
            TextView itemMainName;
            @Bind(R.id.item_child_count)
            TextView itemChildCount;
            @Bind(R.id.item_person_count)
            TextView itemPersonCount;

            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Works the same way as WaitAdapter, but over overTaskList and with type 1 passed to the
     * follow-up screens.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public Organization getItem(int position) {
            return overTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            final Organization item = getItem(position);
            OverViewHolder viewHolder = (OverViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())){
                    viewHolder.itemMainName.setText(item.getName());
                }else {
                    viewHolder.itemMainName.setText("");
                }
                if (!TextUtils.isEmpty(item.getChildOrgCount())){
                    viewHolder.itemChildCount.setText(item.getChildOrgCount());
                }else {
                    viewHolder.itemChildCount.setText("");
                }
                viewHolder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(item.getChildOrgCount()) && Integer.valueOf(item.getChildOrgCount())>0) {  //有下级
                            // type 1 marks this request as coming from the over tab.
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this, AuthStudentSelectRoomNextActivity.class).putExtra("taskId", taskId).putExtra("organizationId", item.getId()).putExtra("type", 1));
                        }
                    }
                });
                viewHolder.itemPersonCount.setText(item.getMemberCount()+"");
                viewHolder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getMemberCount()>0) {
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this, AuthStudentSelectRoomApplyListActivity.class).putExtra("taskId", taskId).putExtra("orgId", item.getId()).putExtra("type", 1));
                        }else{
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }
            return convertView;
        }

        class OverViewHolder {
            @Bind(R.id.item_main_name)
            TextView itemMainName;
            @Bind(R.id.item_child_count)
            TextView itemChildCount;
            @Bind(R.id.item_person_count)
            TextView itemPersonCount;

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    //GET_ALREADY_AND_WAIT_AUTH_STUDENT
    private void getTask(final String type){
        // type is "2" for the wait tab and "1" for the over tab, and it is sent unchanged as the
        // "type" query parameter.
        if(TextUtils.isEmpty(taskId)){
            showCustomToast("taskId为空");
            return;
        }
        // Every path of the callback calls stopProcess: after the branches on success, in the
        // JSONException handler and in onFailure.
        showProcess();
        String url = Config.GET_ALREADY_AND_WAIT_AUTH_STUDENT;
        RequestParams params = HttpTools.getRequestParams();
        // User, token and college come from the shared AppConstants state, which must be set
        // before this screen runs.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", type);//1是已授权，2是待授权
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params , new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 is a success; any other response that has both code and
                    // message shows them as a toast, and the rest get a generic failure toast.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            JSONBuilder jb = JSONBuilder.getBuilder();
                            // The body array is converted into Organization objects through
                            // JSONBuilder.
                            List<Organization> list = jb.jsonToObjects(jsonArray.toString(), Organization.class);
                            // A null or empty list leaves the current list and count unchanged,
                            // but initViewData still runs.
                            if(list != null && list.size()>0){
                                // type decides which list and label change. Members 3 and 5 give a
                                // count of 8 and the label "待选房(8)"; unlike updateTab, the label
                                // is rewritten here for any count.
                                if(type.equals("2")) {
                                    int count = 0;
                                    waitTaskList.clear();
                                    waitTaskList.addAll(list);
                                    for (Organization organization : list) {
                                        count += organization.getMemberCount();
                                    }
                                    waitCount = count;
                                    waitText.setText("待选房(" + waitCount + ")");
                                }else if(type.equals("1")){
                                    int count = 0;
                                    overTaskList.clear();
                                    overTaskList.addAll(list);
                                    for (Organization organization : list) {
                                        count += organization.getMemberCount();
                                    }
                                    overCount = count;
                                    overText.setText("已选房(" + overCount + ")");
                                }
                            }
                            initViewData();
                        }else {
                            // A code 200 response without a body shows this toast, and the lists
                            // are left unchanged.
                            showCustomToast("没有更多数据了");
                        }
                    }else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    }else {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this requestCode and resultCode pair triggers a reload, and it always reloads the
        // wait tab's data ("2"), whichever tab is selected.
        if(requestCode == 1101 && resultCode == 1102){
            getTask("2");
        }
    }
}
