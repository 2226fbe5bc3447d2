/*
 * Shows change-room requests awaiting approval and those already decided in two tabs, each with
 * its own list and search box. Selecting a tab, or pressing search in its box, calls getTask with
 * status "1" (pending) or "2" (decided). The response replaces that tab's backing list, stores
 * both totals in waitCount and overCount, and refreshes both adapters. updateTab restyles the tab
 * labels and starts the fetch for the selected tab. Tapping a pending row opens its detail for a
 * result, and a 1102 result reloads the pending list.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveList;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.WaitAlreadyApproveList;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveChangeRoom extends NormalActivity implements TabHost.OnTabChangeListener {
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind({R.id.wait_approve_List})
    XSwipeMenuListView waitApproveList;
    @Bind({R.id.over_list})
    XSwipeMenuListView overList;

    /**
     * Pending and decided totals from the latest successful response. updateTab appends them to
     * the tab labels when they are greater than zero.
     */
    int waitCount = 0;
    int overCount = 0;
    @Bind({R.id.tabHost})
    TabHost tabHost;
    private TextView waitText;
    private View waitView;
    private TextView overText;
    private View overView;
    private int processCount = 0;
    private boolean isrun = false;
    @Bind({R.id.leftButton})
    ImageButton leftButton;
    @Bind({R.id.titleTxt})
    TextView titleTxt;
    @Bind({R.id.rightText})
    TextView rightText;
    @Bind(R.id.wait_search_edit)
    EditText waitSearchEdit;
    @Bind(R.id.wait_search_layout)
    LinearLayout waitSearchLayout;
    @Bind(R.id.over_search_edit)
    EditText overSearchEdit;
    @Bind(R.id.over_search_layout)
    LinearLayout overSearchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_select_room_layout);
        // Binding must happen before initViews, which reads the bound title, tab host, list and
        // search views.
        ButterKnife.bind(this);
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
     * Refreshes both lists after any response, whichever list actually changed. Both adapters read
     * waitTaskList and overTaskList directly.
     */
    private void initViewData() {
        waitAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        titleTxt.setText("换宿审批");
        // The right-hand title text, which opens the change-room configuration screen, appears
        // only when the user holds the manage-change-room permission. Otherwise it is removed from
        // the layout.
        if (judgePermission(ResourceId.APARTMENT_MANAGE_CHANGE_ROOM_OPERATE)){
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("换宿配置");
        }else {
            rightText.setVisibility(View.GONE);
        }
        // setup must be called before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        // Each tab indicator is a separately inflated tab_layout. Its tab_title text is kept in
        // waitText or overText so that updateTab can restyle it later.
        waitView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        waitText = (TextView) waitView.findViewById(R.id.tab_title);
        waitText.setText("待审批");
        waitText.setTextSize(16);
        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已审批");
        overText.setTextSize(16);
        // Tab order matters: updateTab treats index 0 as the pending tab and index 1 as the
        // decided tab.
        TabHost.TabSpec tabSpecWorking = tabHost.newTabSpec("working")
                .setIndicator(waitView).setContent(R.id.linearLayout_working);
        tabHost.addTab(tabSpecWorking);
        TabHost.TabSpec tabSpecOver = tabHost.newTabSpec("over")
                .setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(tabSpecOver);
        tabHost.setCurrentTab(0);
        // Called directly because the listener is attached only afterwards. With tab 0 current and
        // both counts still zero, this styles the labels and starts the first pending-list fetch.
        updateTab(tabHost, waitCount, overCount);
        tabHost.setOnTabChangedListener(this);
        // Pull-to-refresh and load-more are off on both lists, so data only arrives through
        // getTask.
        waitApproveList.setPullLoadEnable(false);
        waitApproveList.setPullRefreshEnable(false);
        waitAdapter = new WaitAdapter();
        waitApproveList.setAdapter(waitAdapter);
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);

        waitSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or a hardware Enter key. An empty box
                // requests the whole pending list, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = waitSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        getTask("1", search);
                    } else {
                        getTask("1", "");
                    }

                    return true;
                }
                return false;
            }
        });
        // Same as the pending search box, but queries approveStatus "2" for the decided tab.
        overSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = overSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        getTask("2", search);
                    } else {
                        getTask("2", "");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Walks the tab widget's children and handles only indices 0 and 1. Each label gets its count
     * when that count is positive; for example, wor_count 5 gives 待审批(5). The selected tab shows
     * its R.id.line underline in blue and immediately fetches its list using the text in its own
     * search box. The other tab is drawn black without its underline. Counts come from the caller,
     * so the labels show the totals stored by the previous response.
     */
    private void updateTab(TabHost mtabHost, int wor_count, int over_count) {
        // 更新界面的tab项
        for (int i = 0; i < mtabHost.getTabWidget().getChildCount(); i++) {
            View view = mtabHost.getTabWidget().getChildAt(i);
            if (i == 0) {
                TextView t = (TextView) view.findViewById(R.id.line);
                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (wor_count > 0) {
                    waitText.setText("待审批(" + wor_count + ")");
                }
                if (mtabHost.getCurrentTab() == i) {//选中
                    t.setVisibility(View.VISIBLE);
                    waitText.setTextColor(0xff5599e5);
                    String search = waitSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        getTask("1", search);
                    } else {
                        getTask("1", "");
                    }
                } else {//不选中
                    t.setVisibility(View.GONE);
                    waitText.setTextColor(Color.BLACK);
                }
            } else if (i == 1) {
                TextView t = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (over_count > 0) {
                    overText.setText("已审批(" + over_count + ")");
                }
                if (mtabHost.getCurrentTab() == i) {//选中
                    t.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    String search = overSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        getTask("2", search);
                    } else {
                        getTask("2", "");
                    }
                } else {//不选中
                    t.setVisibility(View.GONE);
                    overText.setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Back finishes the activity; the right-hand text opens ManageChangeRoom.
     */
    @OnClick({R.id.leftButton, R.id.rightText})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, ManageChangeRoom.class));
                break;
            default:
                break;
        }
    }

    // 切换tabhost
    @Override
    public void onTabChanged(String tabId) {
        // Selecting by tag and then calling updateTab restyles both labels. It also loads the
        // newly selected tab, filtered by whatever is in that tab's search box.
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost, waitCount, overCount);
    }

    /**
     * Backing lists for the two adapters. getTask clears and refills one of them per response, and
     * initViewData follows so the ListViews stay in step with them.
     */
    private List<ApproveList> waitTaskList = new ArrayList<>();
    private List<ApproveList> overTaskList = new ArrayList<>();
    private WaitAdapter waitAdapter;
    private OverAdapter overAdapter;

    /**
     * Shows the progress indicator, then GETs the task list for one approval status ("1" pending,
     * "2" decided), scoped to the current user, college and token. The search parameter is sent
     * only when search is non-empty. Each outcome handled below, including a JSON parse error and
     * a network failure, ends with stopProcess.
     */
    private void getTask(String status, String search) {

        showProcess();
        String url = Config.GET_APPROVE_ONLINE_CHANGE_ROOM_TASK;
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId are read from the shared AppConstants.TOKENINFO, so it must be set
        // before this screen loads data.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("approveStatus", status);
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        // The result is turned into text with toString before parsing; text that
                        // is not a JSON object lands in the JSONException branch.
                        String json = objectResponseInfo.result.toString();
                        JSONObject resp = null;
                        try {
                            resp = new JSONObject(json);
                            // Only code 200 counts as success. A response with a code and message
                            // but another code shows the server's message. Anything else shows a
                            // generic send-failure toast.
                            if (resp.has("code") && resp.optInt("code") == 200) {

                                if (resp.has("body")) {
                                    JSONObject body = resp.getJSONObject("body");
                                    // The body holds both totals and the list for the requested
                                    // status. The counts are stored whichever status was
                                    // requested, but only the matching list is replaced.
                                    WaitAlreadyApproveList waiterList = JSONBuilder.getBuilder().jsonToObject(body.toString(), WaitAlreadyApproveList.class);
                                    if (waiterList != null) {
                                        waitCount = waiterList.getWaitCount();
                                        overCount = waiterList.getAlreadyCount();

                                    }
                                    // The list is cleared first, so an empty or absent
                                    // approveLists leaves that tab showing no rows.
                                    if (status.equals("1")) {
                                        waitTaskList.clear();
                                        if (waiterList.getApproveLists() != null && waiterList.getApproveLists().size() > 0) {
                                            waitTaskList.addAll(waiterList.getApproveLists());
                                        }
                                    } else if (status.equals("2")) {
                                        overTaskList.clear();
                                        if (waiterList.getApproveLists() != null && waiterList.getApproveLists().size() > 0) {
                                            overTaskList.addAll(waiterList.getApproveLists());
                                        }
                                    }
                                    initViewData();
                                } else {
                                    // A 200 response without a body leaves lists and counts
                                    // unchanged and only shows a no-more-data toast.
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (resp.has("code") && resp.has("message")) {
                                showCustomToast(resp.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    // A network or HTTP failure keeps the current lists; it only hides the
                    // progress indicator and shows a toast.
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
        // 1101 is the request code used when a pending row opens its detail. Result 1102 from that
        // screen reloads the pending list without a search filter.
        if (requestCode == 1101 && resultCode == 1102) {
            getTask("1","");
        }
    }

    /**
     * Adapter for the pending tab over waitTaskList; the position doubles as the item id. Rows are
     * recycled: the first inflation of approve_change_room_wait_item stores a WorkViewHolder as
     * its tag, and later calls reuse it. Each bind must therefore overwrite any field it wants
     * cleared.
     */
    class WaitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return waitTaskList.size();
        }

        @Override
        public ApproveList getItem(int i) {
            return waitTaskList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_change_room_wait_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem(i);
            if (item != null) {
                // Status 1, 2 and 3 map to the pending, approved and rejected labels; other values
                // set nothing.
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                }
                // The address is built from the non-empty parts only. For example, area A,
                // building B, floor 3, room 301 and bed 2 give AB|3层301房间2; all parts empty give
                // an empty string.
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = address + item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address = address + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address = address + item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address = address + item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address = address + item.getBedNum();
                }
                holder.userAddress.setText(address);
                // Only rows with a student record get the portrait, name and the other personal
                // fields.
                final OrganStudentBean organStudentBean = item.getOrganStudentBean();
                if (organStudentBean != null) {
                    // A missing image URL falls back to the default portrait. Otherwise
                    // ImageLoader loads the URL asynchronously into the reused icon.
                    if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),holder.userIcon,App.getPortraitImageLoaderDisplayOpition());
                    }else {
                        holder.userIcon.setImageResource(R.drawable.default_head);
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    }
                    // Sex code "0" shows 男 and "1" shows 女; other codes set nothing.
                    if(!TextUtils.isEmpty(organStudentBean.getSex())){
                        if(organStudentBean.getSex().equals("0")){
                            holder.userSex.setText("男");
                        }else if(organStudentBean.getSex().equals("1")){
                            holder.userSex.setText("女");
                        }
                    }
                    // The age comes from getAgeByBirthday on the birthday string and is suffixed
                    // with 岁. An empty birthday clears the label.
                    if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                        holder.userAge.setText(getAgeByBirthday(organStudentBean.getBirthday()) + "岁");
                    }else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    }else {
                        holder.userNum.setText("");
                    }
                    // The change-room time also sits inside the student check, so it is shown only
                    // when a student record exists.
                    if(!TextUtils.isEmpty(item.getChangeRoomTime())){
                        holder.userUpdateTime.setText(item.getChangeRoomTime());
                    }else {
                        holder.userUpdateTime.setText("");
                    }
                    // Joined in the same way as the address; for example, program P, grade G and
                    // class C give P|G级C.
                    String majorGradeClass="";
                    if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                        majorGradeClass = majorGradeClass + organStudentBean.getProgram() + "|";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getGradeName())){
                        majorGradeClass = majorGradeClass + organStudentBean.getGradeName() + "级";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                        majorGradeClass = majorGradeClass + organStudentBean.getClassRealName();
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }
            }
            // The listener is reattached on every bind so that it captures this position's item.
            // It opens the detail with changeRoomId and state 1 under request code 1101, which
            // onActivityResult answers.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(ApproveChangeRoom.this,ApproveChangeRoomDetialActivity.class).putExtra("changeRoomId",item.getChangeRoomId()).putExtra("state",1), 1101);
                }
            });
            return convertView;
        }
    }

    /**
     * Same row layout and binding as WaitAdapter but over overTaskList; this adapter also clears
     * the name when it is empty.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public ApproveList getItem(int i) {
            return overTaskList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_change_room_wait_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem(i);
            if (item != null) {
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                }
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = address + item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address = address + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address = address + item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address = address + item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address = address + item.getBedNum();
                }
                holder.userAddress.setText(address);
                final OrganStudentBean organStudentBean = item.getOrganStudentBean();
                if (organStudentBean != null) {
                    if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),holder.userIcon,App.getPortraitImageLoaderDisplayOpition());
                    }else {
                        holder.userIcon.setImageResource(R.drawable.default_head);
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    }else {
                        holder.userName.setText("");
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getSex())){
                        if(organStudentBean.getSex().equals("0")){
                            holder.userSex.setText("男");
                        }else if(organStudentBean.getSex().equals("1")){
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getBirthday())) {
                        holder.userAge.setText(getAgeByBirthday(organStudentBean.getBirthday()) + "岁");
                    }else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    }else {
                        holder.userNum.setText("");
                    }
                    if(!TextUtils.isEmpty(item.getChangeRoomTime())){
                        holder.userUpdateTime.setText(item.getChangeRoomTime());
                    }else {
                        holder.userUpdateTime.setText("");
                    }
                    String majorGradeClass="";
                    if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                        majorGradeClass = majorGradeClass + organStudentBean.getProgram() + "|";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getGradeName())){
                        majorGradeClass = majorGradeClass + organStudentBean.getGradeName() + "级";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                        majorGradeClass = majorGradeClass + organStudentBean.getClassRealName();
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);

                }
            }
            // Decided rows open the same detail screen without the state extra and without asking
            // for a result, so returning from it reloads nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ApproveChangeRoom.this,ApproveChangeRoomDetialActivity.class).putExtra("changeRoomId",item.getChangeRoomId()));

                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views. ButterKnife fills the fields from the row passed to the constructor,
     * so a holder is only valid for that row.
     */
    class WorkViewHolder {
        @Bind({R.id.user_icon})
        CircleImageView userIcon;
        @Bind(R.id.user_approve_state)
        TextView userApproveState;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_sex)
        TextView userSex;
        @Bind(R.id.user_age)
        TextView userAge;
        @Bind(R.id.user_num)
        TextView userNum;
        @Bind(R.id.user_major_grade_class)
        TextView userMajorGradeClass;
        @Bind(R.id.user_update_time)
        TextView userUpdateTime;
        @Bind(R.id.user_address)
        TextView userAddress;


        WorkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
