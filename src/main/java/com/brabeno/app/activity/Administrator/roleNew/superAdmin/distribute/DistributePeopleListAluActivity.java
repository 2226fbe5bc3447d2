/*
 * Shows a paged, searchable list of people for one college and industry, where the user ticks
 * people and hands them to role-assignment or college-scope screens. When opened for alarm
 * notifier setup, each ticked person is instead registered as a notifier on the server. onCreate
 * reads the extras, binds views and calls onRefresh. Pull-to-refresh and Enter in the search box
 * go through getData, which replaces the list and rebuilds checkedList, while load-more goes
 * through getMoreData, which appends. The inner adapter shares list, selectUsers and checkedList
 * with the activity, and checkbox clicks change selectUsers and then re-render.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributePeopleListAluActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    //分配角色请求
    private static final int REQUEST_CODE_SET_ROLE = 100;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;

    private AlumniAdapter adapter;
    private XSwipeMenuListView listView;
    private PopupWindow mPopupWindow;
    /**
     * The adapter holds this same list object. getData clears and refills it rather than assigning
     * a new list, so the adapter keeps seeing current rows.
     */
    private List<AlumniInfo> list = new ArrayList<AlumniInfo>();
    private String collegeId = null;
    private String collegeName = "";
    /**
     * currentPage is the page the last request asked for. onRefresh resets it to 1, onLoadMore
     * raises it, and getMoreData lowers it again when a load fails.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    /**
     * One single-entry map per row, keyed by that row's index, so row i's state is read as
     * checkedList.get(i).get(i). It is rebuilt only by getData, so rows appended by getMoreData
     * have no entry.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();
    /**
     * The people currently ticked, kept across re-renders and refreshes. The adapter derives each
     * checkbox's state from it, and onClick turns it into the beans passed to the next screen.
     */
    private ArrayList<AlumniInfo> selectUsers = new ArrayList<AlumniInfo>();

    private String industry;
    /**
     * When true, the bottom buttons are hidden and ticking a person calls AddNotifier instead of
     * only updating the selection.
     */
    private boolean isFromAlarmNotifierSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_people_list_emp);
        // The flag is read before binding but applied after it, because bottom_layout is only
        // assigned by ButterKnife.bind.
        isFromAlarmNotifierSetting = getIntent().getBooleanExtra("fromNotifierSet", false);
        ButterKnife.bind(this);
        if (isFromAlarmNotifierSetting) {
            bottom_layout.setVisibility(View.GONE);
        }
        // init may call finish when collegeId is missing. addListener still runs afterwards
        // because searchEdit is already bound.
        init();
        addListener();
        // Without collegeId, init has finished the screen and left the list unset.
        if (listView != null) {
            onRefresh();
        }
    }

    private void init() {
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        industry = getIntent().getStringExtra("industry");
        setTitle(industry);
        setBottomTitle(collegeName);
        // The title is passed through transValue for an empty industry or any value other than
        // "-1". For industry "-1" the literal unconfigured label is shown instead.
        if (TextUtils.isEmpty(industry) || !industry.equals("-1")) {
            transValue(5, tvTitlebarTitle, industry);
        } else {
            setTitle("未配置");
        }
        // A null or empty collegeId ends the screen before initViews, so listView and adapter stay
        // null.
        if (collegeId == null || "".equals(collegeId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
        }
    }

    private void addListener() {
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter with non-empty trimmed text starts a search. With an
                // empty box the key is not consumed, and the full list comes back only through
                // pull-to-refresh.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    if (KeyEvent.KEYCODE_ENTER == keyCode && !TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        onRefresh();
                        closeSoftKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both bottom buttons start their screens with this one request code, so an OK result from
        // either reloads page 1.
        if (requestCode == REQUEST_CODE_SET_ROLE
                && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @OnClick({R.id.tvAssignRole, R.id.tvSetAuthScope})
    @Override
    public void onClick(View v) {
        // With nothing ticked, neither button opens a screen.
        if (selectUsers == null || selectUsers.size() == 0) {
            showCustomToast("请选择人员");
            return;
        }
        // Only the user id, role college count and roles of each selected person are copied into
        // the beans passed on.
        ArrayList<SelectAuthRoleBean> users = new ArrayList<>();
        for (AlumniInfo alumniInfo : selectUsers) {
            SelectAuthRoleBean bean = new SelectAuthRoleBean();
            bean.setUserId(alumniInfo.getUserId());
            bean.setRoleCollegeCount(alumniInfo.getRoleCollegeCount());
            bean.setRoles(alumniInfo.getRoles());
            users.add(bean);
        }

        switch (v.getId()) {
            case R.id.tvAssignRole:
                startActivityForResult(new Intent(DistributePeopleListAluActivity.this, DistributeSelectAuthRoleActivity.class)
                        .putExtra("selectUsers", users), REQUEST_CODE_SET_ROLE);
                break;
            case R.id.tvSetAuthScope:
                startActivityForResult(new Intent(DistributePeopleListAluActivity.this, MultiSelectCollegeActivity.class)
                        .putExtra("selectUsers", users), REQUEST_CODE_SET_ROLE);
                break;
            default:
                break;
        }
    }


    private void initViews() {
        listView = (XSwipeMenuListView) this.findViewById(R.id.people_listView);
        // Pull-to-refresh calls onRefresh and pull-up calls onLoadMore through the listener set
        // here.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new AlumniAdapter(context, list);
        listView.setAdapter(adapter);
    }


    /**
     * Requests currentPage, which onRefresh has set to 1, and replaces the whole list with the
     * result. Nothing is sent without a connection.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_LIST_BY_INDUSTRY;
            params.addQueryStringParameter("industry", industry);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", currentPage + "");
            // The search term is sent only when non-empty, so the same request serves both
            // browsing and searching.
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                params.addQueryStringParameter("search", searchEdit.getText().toString().trim());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // Stops the pull-to-refresh indicator as soon as a response arrives, whatever
                    // its code.
                    listView.stopRefresh();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject jsonObject = object.getJSONObject("body");
                            // optInt yields 0 when totalPage is missing, and then onLoadMore never
                            // asks for more pages.
                            totalPage = jsonObject.optInt("totalPage");
                            JSONArray array = jsonObject.getJSONArray("list");
                            Log.i("info", "list->" + jsonObject.toString());
                            List<AlumniInfo> alumniInfoList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), AlumniInfo.class);
                            stopProcess();
                            // The rows are cleared even when the new page is empty, so an empty
                            // search result shows an empty list.
                            list.clear();
                            if (alumniInfoList != null && alumniInfoList.size() != 0) {
                                list.addAll(alumniInfoList);
                            }
                            adapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(listView);
                            // One CheckBoxState is built per row. A row is checkable only if it
                            // has a user id, isTaixueUser is true, and none of its roles has id
                            // "0". Rows without a user id keep the default, not checkable.
                            checkedList.clear();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    CheckBoxState c = new CheckBoxState();
                                    c.setChecked(false);
                                    String userId = list.get(i).getUserId();
                                    if (userId != null && !"".equals(userId)) {
                                        if (list.get(i).isTaixueUser()) {
                                            if (list.get(i).getRoles() != null && list.get(i).getRoles().size() > 0) {
                                                c.setCanCheck(true);
                                                for (RoleForUser r : list.get(i).getRoles()) {
                                                    // Any role with id "0" disables the row, even if an
                                                    // earlier role in the loop had enabled it.
                                                    if (r.getRoleId().equals("0")) {//该用户是超级管理员
                                                        c.setCanCheck(false);
                                                    }
                                                }
                                            } else {
                                                c.setCanCheck(true);
                                            }
                                        } else {
                                            c.setCanCheck(false);
                                        }
                                    }
                                    HashMap<Integer, CheckBoxState> map = new HashMap<Integer, DistributePeopleListAluActivity.CheckBoxState>();
                                    map.put(i, c);
                                    checkedList.add(map);
                                }
                            }
                        } else {
                            stopProcess();
                            // Any code other than 200 leaves the list and checkedList as they were
                            // and shows the code with the server message.
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopRefresh();
                    showCustomToast("获取数据失败");

                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Fetches the page onLoadMore has already advanced to and appends it to the list. The
     * industry, collegeId and search parameters match getData, so the pages continue the same
     * query.
     */
    private void getMoreData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_LIST_BY_INDUSTRY;
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", currentPage + "");
            params.addQueryStringParameter("industry", industry);
            // The next page of a search is the search's next page.
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                params.addQueryStringParameter("search", searchEdit.getText().toString().trim());
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    listView.stopLoadMore();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject jsonObject = object.getJSONObject("body");
                            // totalPage is refreshed on each page, so onLoadMore's limit follows
                            // the server's latest count.
                            totalPage = jsonObject.optInt("totalPage");
                            JSONArray array = jsonObject.getJSONArray("list");
                            Log.i("info", "list->" + jsonObject.toString());
                            List<AlumniInfo> alumniInfoList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), AlumniInfo.class);
                            stopProcess();
                            // An empty page shows the no-more-data toast, and currentPage stays at
                            // the page just asked for.
                            if (alumniInfoList != null && alumniInfoList.size() > 0) {
                                list.addAll(alumniInfoList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            stopProcess();
                            // Undoes onLoadMore's increment, so the next pull-up asks for the same
                            // page again. For example, page 2 becomes 3 before the request, then
                            // returns to 2 on a non-200 code.
                            currentPage--;
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        currentPage--;
                        listView.stopLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    currentPage--;
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Renders each person with role name, college count and a checkbox. Checked state comes from
     * selectUsers, and whether the box can be ticked comes from checkedList.
     */
    class AlumniAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<AlumniInfo> list;

        public AlumniAdapter(Context context, List<AlumniInfo> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_role_people_with_roles_and_colleges, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                holder.tvRoleName = (TextView) convertView.findViewById(R.id.tvRoleName);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.tvCollegeCount = (TextView) convertView.findViewById(R.id.tvCollegeCount);
                holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
                holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
                holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (list != null) {
                final AlumniInfo item = list.get(position);
                holder.name.setText(item.getName());
                holder.admin.setVisibility(View.GONE);
                // The taixueuser marker depends only on whether a user id is present.
                if (item.getUserId() != null && !"".equals(item.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
                holder.persontype.setBackgroundResource(R.drawable.ico_student);

                // The college count has three forms. If the first role has id "0", an underlined
                // link for all colleges is shown. Otherwise a count of 0 shows plain "0个" with no
                // listener, and a count of 3 shows an underlined "3个" link. Both links open
                // DistributeUserCollegeActivity for that user.
                if (item != null && item.getRoles() != null && item.getRoles().size() > 0 &&
                        !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")) {
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >全部</font></u>"));
                    holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recomputes the same first-role test as the outer branch and passes
                            // the result as isSuperAdmin.
                            boolean isSuperAdmin = false;
                            if (item != null && item.getRoles() != null && item.getRoles().size() > 0 &&
                                    !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")) {
                                isSuperAdmin = true;
                            }
                            startActivity(new Intent(DistributePeopleListAluActivity.this, DistributeUserCollegeActivity.class)
                                    .putExtra("userId", item.getUserId())
                                    .putExtra("isSuperAdmin", isSuperAdmin));
                        }
                    });
                } else {
                    if (item.getRoleCollegeCount() == 0) {
                        holder.tvCollegeCount.setText("0个");
                        // Clearing the listener stops a recycled row from keeping a link left by
                        // an earlier person.
                        holder.tvCollegeCount.setOnClickListener(null);
                    } else {
                        holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getRoleCollegeCount() + "个" + "</font></u>"));
                        holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean isSuperAdmin = false;
                                if (item != null && item.getRoles() != null && item.getRoles().size() > 0 &&
                                        !TextUtils.isEmpty(item.getRoles().get(0).getRoleId()) && item.getRoles().get(0).getRoleId().equals("0")) {
                                    isSuperAdmin = true;
                                }
                                startActivity(new Intent(DistributePeopleListAluActivity.this, DistributeUserCollegeActivity.class)
                                        .putExtra("userId", item.getUserId())
                                        .putExtra("isSuperAdmin", isSuperAdmin));
                            }
                        });
                    }
                }
                // Only the first role's name is shown. A person with no roles shows the unset
                // label.
                if (item.getRoles() != null && item.getRoles().size() > 0) {
                    holder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
                } else {
                    holder.tvRoleName.setText("未设置");
                }
                boolean isChecked = false;
                // Ticked state comes from selectUsers.contains, which compares entries with
                // AlumniInfo.equals.
                if (item != null && selectUsers != null && selectUsers.contains(item)) {
                    isChecked = true;
                }
                holder.cb_select.setChecked(isChecked);

                boolean canCheck = true;
                // Rows with no checkedList entry, such as those added by load-more, default to
                // checkable.
                if (checkedList != null && checkedList.size() > position) {
                    canCheck = checkedList.get(position).get(position).isCanCheck();
                }
                holder.cb_select.setEnabled(canCheck);
                if (canCheck) {
                    holder.cb_select.setBackgroundDrawable(null);
                } else {
                    holder.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
                }
                // The click handler acts on the state at render time. After each change,
                // notifyDataSetChanged re-renders the row so the next click sees the new state.
                boolean finalIsChecked = isChecked;
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In notifier mode, unticking only removes the person locally. Ticking
                        // adds the person to selectUsers only after AddNotifier's request
                        // succeeds.
                        if (isFromAlarmNotifierSetting) {
                            if (finalIsChecked) {
                                selectUsers.remove(item);
                                notifyDataSetChanged();
                            } else {
                                AddNotifier(item);
                            }
                        } else {
                            if (finalIsChecked) {
                                selectUsers.remove(item);
                            } else {
                                selectUsers.add(item);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;

        }

        class ViewHolder {
            public TextView name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            public TextView tvRoleName;
            public TextView gap;
            public TextView age;
            public TextView tvCollegeCount;
            public LinearLayout ll_select;
            public LinearLayout linearLayout1;
            public CheckBox cb_select;
        }
    }

    /**
     * Builds a new popup menu on each call and drops it down below the title bar.
     */
    private void showTitleMenu() {
        // 获取LayoutInflater实例
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);;
        RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.title_layout);;
        // 这里的view就是我们定义好的布局View
        View view = mLayoutInflater.inflate(R.layout.alumni_mgr_menu_popwindow, null);
        //设置按钮的点击事件
        LinearLayout condition_search_btn = (LinearLayout) view.findViewById(R.id.condition_search_btn);
        LinearLayout look_by_industry_btn = (LinearLayout) view.findViewById(R.id.look_by_industry_btn);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable lets touches outside the popup dismiss it on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 判断view是否显示
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(title_layout);
        }

        // Both menu entries send their clicks to this activity's onClick.
        condition_search_btn.setOnClickListener(this);
        look_by_industry_btn.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (totalPage > currentPage) {
                currentPage++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Holds per-row check flags. Both default to false, so a row is not checkable unless getData
     * enables it.
     */
    class CheckBoxState {
        private boolean isChecked = false;
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean isCanCheck) {
            this.isCanCheck = isCanCheck;
        }
    }

    /**
     * Registers one person as an alarm notifier by POSTing a JSON body of user ids, along with the
     * token, the current user's id and collegeId when present. The outcome decides whether the
     * person stays in selectUsers.
     */
    private void AddNotifier(final AlumniInfo item) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (!TextUtils.isEmpty(collegeId)) {
            params.addQueryStringParameter("collegeId", collegeId);
        }
        try {
            // The JSON body is set only when the person has a user id. Otherwise the POST carries
            // only the query parameters.
            if (!TextUtils.isEmpty(item.getUserId())) {
                IdsVo idsVo = new IdsVo();

                // A comma-separated user id is split into several ids. For example, "a,b" becomes
                // ids ["a", "b"]; a single id becomes a one-element list.
                if (item.getUserId().contains(",")) {
                    idsVo.setIds(Arrays.asList(item.getUserId().split(",")));
                } else {
                    idsVo.setIds(Arrays.asList(item.getUserId()));
                }
                String json = JSONBuilder.getBuilder().toJson(idsVo);
                StringEntity stringEntity = new StringEntity(json, "utf-8");
                params.setHeader("Content-Type", "application/json");
                params.setBodyEntity(stringEntity);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps this POST from being answered out of the HTTP cache.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_NOTIFIER_TO_ALARM, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String json = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("code") == 200) {
                        ToastUtil.showS(context, "增加报警通知人成功");

                        // The person is ticked only after the server accepts the request. The
                        // broadcast then tells the notifier list screen to reload.
                        selectUsers.add(item);
                        adapter.notifyDataSetChanged();
                        //通知列表页刷新数据
                        Intent updateIntent = new Intent();
                        updateIntent.setAction("com.brabeno.refresh.alarmnotifier");
                        sendBroadcast(updateIntent);
                    } else if (object.getInt("code") == 10509) {
                        // For code 10509, only a toast is shown and selectUsers is left unchanged.
                        ToastUtil.showS(context, "用户已经是报警通知人");
                    } else {
                        ToastUtil.showS(context, "增加报警通知人失败");
                        selectUsers.remove(item);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A malformed body, or one without a code, ends up here, since getInt throws,
                    // and the person is unticked.
                    ToastUtil.showS(context, "增加报警通知人失败:" + e.getMessage());

                    selectUsers.remove(item);
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure unticks the person and shows the library's error text.
                stopProcess();
                ToastUtil.showS(context, "增加报警通知人失败：" + s);

                selectUsers.remove(item);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Serialized by JSONBuilder into the POST body as an object holding the ids list.
     */
    class IdsVo implements Serializable {
        private List<String> ids;

        public List<String> getIds() {
            return ids;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }
    }
}
