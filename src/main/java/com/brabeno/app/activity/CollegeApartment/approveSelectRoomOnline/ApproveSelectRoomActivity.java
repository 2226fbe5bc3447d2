/*
 * Lists room-selection approval items in two tabs, one for items waiting for approval and one for
 * items already decided, each with its own search box. A tab switch goes through onTabChanged to
 * updateTab, which restyles both tab titles and calls getTask for the selected tab; the search
 * boxes and the return from the detail screen call getTask directly. getTask sends a GET with
 * approveStatus 1 or 2, replaces the matching list and notifies both adapters, which read
 * waitTaskList and overTaskList directly. The counts in the tab titles come from the last response
 * that held rows.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.content.Intent;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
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

/**
 * Registers itself as the TabHost's change listener in initViews, so each tab switch reaches
 * onTabChanged.
 */
public class ApproveSelectRoomActivity extends NormalActivity implements TabHost.OnTabChangeListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.wait_approve_List)
    XSwipeMenuListView waitApproveList;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    @Bind(R.id.tabHost)
    TabHost tabHost;
    @Bind(R.id.wait_search_edit)
    EditText waitSearchEdit;
    @Bind(R.id.wait_search_layout)
    LinearLayout waitSearchLayout;
    @Bind(R.id.over_search_edit)
    EditText overSearchEdit;
    @Bind(R.id.over_search_layout)
    LinearLayout overSearchLayout;
    /**
     * Title views inflated in initViews from tab_layout; updateTab rewrites their text, size,
     * typeface and colour.
     */
    private TextView waitText;
    private TextView overText;
    private View waitView;
    private View overView;

    /**
     * Both adapters are built once in initViews and read the shared task lists; initViewData
     * notifies them after each fetch.
     */
    private OverAdapter overAdapter;
    private WaitAdapter waitAdapter;

    /**
     * Set only from a response whose list has at least one row. updateTab shows it in the tab
     * title when it is above zero.
     */
    int waitCount = 0;//待审批数量
    int overCount = 0;//已审批数量
    private int processCount = 0;
    private boolean isrun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initViews, which uses the bound fields.
        setContentView(R.layout.approve_select_room_layout);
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
     * Notifies both adapters even though a fetch replaces only one list, so both lists redraw from
     * the current waitTaskList and overTaskList.
     */
    private void initViewData() {
        waitAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        rightText.setVisibility(View.GONE);
        // setup() is needed before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        // Each tab indicator is its own inflation of tab_layout; updateTab later finds the line
        // view by id inside it.
        waitView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        waitText = (TextView) waitView.findViewById(R.id.tab_title);
        waitText.setText("待审批");
        waitText.setTextSize(16);

        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已审批");
        overText.setTextSize(16);

        // Tab index 0 is the waiting list and index 1 the decided list. updateTab keys its styling
        // and the fetch type on these indices, so the addTab order must not change.
        TabHost.TabSpec waitSpec = tabHost.newTabSpec("working").setIndicator(waitView).setContent(R.id.linearLayout_working);
        tabHost.addTab(waitSpec);

        TabHost.TabSpec overSpec = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(overSpec);

        // Tab 0 is already current after the first addTab. updateTab then issues the first fetch,
        // getTask("1", ""). The change listener is set only afterwards, so setup does not call
        // onTabChanged.
        tabHost.setCurrentTab(0);
        updateTab(tabHost, waitCount, overCount);
        tabHost.setOnTabChangedListener(this);

        // Pull-to-refresh and load-more are off for both lists, so the lists change only through
        // getTask.
        waitApproveList.setPullLoadEnable(false);
        waitApproveList.setPullRefreshEnable(false);
        waitAdapter = new WaitAdapter();
        waitApproveList.setAdapter(waitAdapter);

        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);

        //待审批搜索事件
        waitSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires on the keyboard's search action or an Enter key event. With an empty box
                // it sends nothing and returns false, which leaves the event to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = waitSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        // Type "1" is sent to the server as approveStatus and also picks
                        // waitTaskList as the list to replace.
                        getTask("1", search);
                        handled = true;
                    }
                }
                return handled;
            }
        });
        //已审批搜索事件
        overSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String search = overSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        // Same as the waiting box, but type "2" searches and replaces the decided
                        // list.
                        getTask("2", search);
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Runs through the tab widget's children by index and restyles the matching title view. The
     * current tab gets a visible line, the highlight colour and a fetch of its list; the other tab
     * gets black text and no line. The counts passed in are those kept from the last response with
     * rows, not the result of the fetch started here.
     */
    private void updateTab(TabHost tabHost, int working, int over) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);//取其视图view
            if (i == 0) {
                // The line comes from the child view at index i, while the title text uses the
                // saved waitText field.
                TextView line = (TextView) view.findViewById(R.id.line);
                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (working > 0) {
                    // A count above zero is appended in brackets, so working = 3 gives 待审批(3).
                    waitText.setText("待审批" + "(" + working + ")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    // Colours are ARGB ints with alpha FF, so both are opaque; this one marks the
                    // selected title.
                    waitText.setTextColor(0xFF5599E5);
                    // Every updateTab call therefore sends one request, for whichever tab is
                    // current.
                    getTask("1", "");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    waitText.setTextColor(0xFF000000);
                }
            } else if (i == 1) {
                TextView line = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (over > 0) {
                    overText.setText("已审批" + "(" + over + ")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xFF5599E5);
                    getTask("2", "");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    overText.setTextColor(0xFF000000);
                }

            }
        }
    }

    /**
     * The first case ends the activity, the second opens ApproveCellListActivity, and any other id
     * does nothing.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text: {
                Intent intent = new Intent(this, ApproveCellListActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reached on each tab switch; updateTab restyles both titles and loads the newly selected
     * list.
     */
    @Override
    public void onTabChanged(String s) {
        tabHost.setCurrentTabByTag(s);
        updateTab(tabHost, waitCount, overCount);
    }

    /**
     * 1101 is the request code used when a waiting-list row opens the detail screen. The waiting
     * list is fetched again, with no keyword, only when that screen answers with result code 1102.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101 && resultCode == 1102) {
            //刷新待审批列表
            getTask("1", "");
        }
    }

    /**
     * 拿到待/已任务列表
     */
    private List<ApproveList> waitTaskList = new ArrayList<>();
    /**
     * Backing data of WaitAdapter and OverAdapter. getTask clears and refills one of them per
     * response, and the adapters index them by list position.
     */
    private List<ApproveList> overTaskList = new ArrayList<>();

    /**
     * Shows the progress indicator, then sends a GET to the task URL with the user id, college id
     * and token from AppConstants, plus approveStatus = type. The callback parses the body into
     * WaitAlreadyApproveList, replaces the list for that type, updates both counts and hides the
     * indicator. On an HTTP failure it hides the indicator and shows a toast.
     */
    private void getTask(final String type, String keyword) {
        showProcess();
        String url = Config.GET_APPROVE_ONLINE_SELECT_ROOM_TASK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("approveStatus", type);
        // An empty or null keyword leaves out the search parameter, so the request for that status
        // is unfiltered.
        if (!TextUtils.isEmpty(keyword)) {
            params.addQueryStringParameter("search", keyword);//搜索
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Success needs code 200 in the JSON as well as a delivered HTTP
                            // response; a missing code field goes to the error branch below.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject body = jsonObject.getJSONObject("body");
                                    // JSONBuilder maps the body text onto WaitAlreadyApproveList,
                                    // which carries the rows and both counts.
                                    WaitAlreadyApproveList waitAlreadyApproveList = JSONBuilder.getBuilder().jsonToObject(body.toString(), WaitAlreadyApproveList.class);
                                    // The asked list is emptied first, so a null or empty result
                                    // shows no rows; the counts then stay unchanged.
                                    if (type.equals("1")) {
                                        waitTaskList.clear();
                                    } else if (type.equals("2")) {
                                        overTaskList.clear();
                                    }
                                    // Both counts come from any non-empty response, whichever type
                                    // was asked, so a search of waiting rows also refreshes the
                                    // decided count.
                                    if (waitAlreadyApproveList != null && waitAlreadyApproveList.getApproveLists() != null && waitAlreadyApproveList.getApproveLists().size() > 0) {
                                        waitCount = waitAlreadyApproveList.getWaitCount();
                                        overCount = waitAlreadyApproveList.getAlreadyCount();
                                        if (type.equals("1")) {//待审批列表
                                            waitTaskList.clear();
                                            waitTaskList.addAll(waitAlreadyApproveList.getApproveLists());
                                        } else if (type.equals("2")) {//已审批列表
                                            overTaskList.clear();
                                            overTaskList.addAll(waitAlreadyApproveList.getApproveLists());
                                        }
                                    }
                                    // Runs after both empty and filled results, so a cleared list
                                    // also redraws.
                                    initViewData();
                                } else {
                                    // Code 200 without a body leaves both lists as they were.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // A server error with both fields shows code and message; for
                                // example, code 500 with message "busy" gives "500 : busy".
                                // Otherwise a fixed retry text is shown.
                                if (jsonObject.has("code") && jsonObject.has("message")) {
                                    showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // The indicator is hidden on every path that ends without an
                            // exception. A JSONException hides it in the catch below and shows no
                            // toast.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP failure: lists and counts stay as they were.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    /**
     * Serves rows from waitTaskList by position, so its item id is just the position. It must be
     * notified after the list changes, which getTask does through initViewData.
     */
    class WaitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return waitTaskList.size();
        }

        @Override
        public ApproveList getItem(int position) {
            return waitTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A new row is inflated only when no recycled view is offered. Its WorkViewHolder is
            // kept as the tag, so later reuse skips the id lookups.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                view.setTag(new WorkViewHolder(view));
            }
            WorkViewHolder holder = (WorkViewHolder) view.getTag();
            final ApproveList item = getItem(position);
            if (item != null) {
                // Status 1, 2 and 3 map to the waiting, passed and not-passed labels.
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                }
                // Builds the location line from the parts that are present, each with its own
                // suffix. Area "A", building "B", floor "3", room "12" and bed "1" give
                // "AB|3层12房间1"; a missing part drops out along with its suffix.
                String str = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    str += item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    str += item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    str += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    str += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    str += item.getBedNum();
                }
                holder.userAddress.setText(str);
                // The student fields are filled only when the item carries an OrganStudentBean.
                OrganStudentBean user = item.getOrganStudentBean();
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getImageUrl())) {
                        // A portrait URL goes through the shared ImageLoader with the app's
                        // portrait display options; without one, the default head drawable is set
                        // directly.
                        ImageLoader.getInstance().displayImage(user.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        holder.userIcon.setImageResource(R.drawable.default_head);
                    }
                    if (!TextUtils.isEmpty(user.getName())) {
                        holder.userName.setText(user.getName());
                    }
                    if (!TextUtils.isEmpty(user.getSex())) {
                        // Sex code "0" shows 男 and "1" shows 女; any other code sets no text.
                        if (user.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (user.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(user.getBirthday())) {
                        // The age text is NormalActivity.getAgeByBirthday applied to the birthday
                        // string, followed by the 岁 suffix.
                        holder.userAge.setText(NormalActivity.getAgeByBirthday(user.getBirthday()) + "岁");
                    }
                    if (!TextUtils.isEmpty(user.getStudentNo())) {
                        holder.userNum.setText(user.getStudentNo());
                    }
                    if (!TextUtils.isEmpty(user.getPeoples())) {//民族
                        transValue(2, holder.userNation, user.getPeoples());
                    }
                    if (!TextUtils.isEmpty(user.getNativePlace())) {
                        holder.userPlace.setText(user.getNativePlace());
                    }
                    if (!TextUtils.isEmpty(user.getSourcePlace())) {
                        holder.userPlaceCity.setText(user.getSourcePlace());
                    }
                    // Program "P", grade "G" and class "C" give "P|G级C班"; absent parts are left
                    // out.
                    String str2 = "";
                    if (!TextUtils.isEmpty(user.getProgram())) {
                        str2 += user.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(user.getGradeName())) {//年级
                        str2 += user.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(user.getClassRealName())) {//班级
                        str2 += user.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(str2);
                }
            }
            // A new listener is set on every getView, so a reused row opens the item it now shows.
            // The extra state = 1 goes to the detail screen, and request code 1101 lets
            // onActivityResult refresh the waiting list when the screen answers 1102.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApproveSelectRoomActivity.this, ApproveDetialActivity.class);
                    intent.putExtra("choiceRoomId", item.getChoiceRoomId());
                    intent.putExtra("state", 1);
                    startActivityForResult(intent, 1101);
                }
            });
            return view;
        }

        /**
         * Holds one row's views. The constructor has the generated ViewBinder fill every field
         * from the given row, so a missing id fails when the holder is built.
         */
        class WorkViewHolder {
            @Bind(R.id.user_icon)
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
            @Bind(R.id.user_nation)
            TextView userNation;
            @Bind(R.id.user_place)
            TextView userPlace;
            @Bind(R.id.user_place_city)
            TextView userPlaceCity;
            @Bind(R.id.user_major_grade_class)
            TextView userMajorGradeClass;
            @Bind(R.id.user_address)
            TextView userAddress;

            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Same rendering as WaitAdapter, but over overTaskList, with OverViewHolder and a click that
     * opens the detail without asking for a result.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public ApproveList getItem(int position) {
            return overTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Uses the same row layout as the waiting list, so both holder types bind the same
                // eleven ids.
                view = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                view.setTag(new OverViewHolder(view));
            }
            OverViewHolder holder = (OverViewHolder) view.getTag();
            final ApproveList item = getItem(position);
            if (item != null) {
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                }
                String str = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    str += item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    str += item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    str += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    str += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    str += item.getBedNum();
                }
                holder.userAddress.setText(str);
                OrganStudentBean user = item.getOrganStudentBean();
                if (user != null) {
                    if (!TextUtils.isEmpty(user.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(user.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        holder.userIcon.setImageResource(R.drawable.default_head);
                    }
                    if (!TextUtils.isEmpty(user.getName())) {
                        holder.userName.setText(user.getName());
                    }
                    if (!TextUtils.isEmpty(user.getSex())) {
                        if (user.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (user.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(user.getBirthday())) {
                        holder.userAge.setText(NormalActivity.getAgeByBirthday(user.getBirthday()) + "岁");
                    }
                    if (!TextUtils.isEmpty(user.getStudentNo())) {
                        holder.userNum.setText(user.getStudentNo());
                    }
                    if (!TextUtils.isEmpty(user.getPeoples())) {//民族
                        transValue(2, holder.userNation, user.getPeoples());
                    }
                    if (!TextUtils.isEmpty(user.getNativePlace())) {
                        holder.userPlace.setText(user.getNativePlace());
                    }
                    if (!TextUtils.isEmpty(user.getSourcePlace())) {
                        holder.userPlaceCity.setText(user.getSourcePlace());
                    }
                    String str2 = "";
                    if (!TextUtils.isEmpty(user.getProgram())) {
                        str2 += user.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(user.getGradeName())) {//年级
                        str2 += user.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(user.getClassRealName())) {//班级
                        str2 += user.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(str2);
                }
            }
            // Unlike the waiting list, this opens the detail with only choiceRoomId, no state
            // extra and no request code, so coming back fetches nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApproveSelectRoomActivity.this, ApproveDetialActivity.class);
                    intent.putExtra("choiceRoomId", item.getChoiceRoomId());
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Declares the same fields and ids as WorkViewHolder; its own generated ViewBinder fills
         * them.
         */
        class OverViewHolder {
            @Bind(R.id.user_icon)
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
            @Bind(R.id.user_nation)
            TextView userNation;
            @Bind(R.id.user_place)
            TextView userPlace;
            @Bind(R.id.user_place_city)
            TextView userPlaceCity;
            @Bind(R.id.user_major_grade_class)
            TextView userMajorGradeClass;
            @Bind(R.id.user_address)
            TextView userAddress;

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
