/*
 * Shows one organisation's students page by page from the server and lets the user tick rows that
 * may be selected. The ticked users go on to the role-assignment or college-scope screen, or, when
 * opened from notifier settings, each ticked user is added as an alarm notifier by a POST.
 * onCreate calls init, then initViews, then onRefresh, and onRefresh and onLoadMore set the
 * isRefresh or isLoadMore flag that getData's callbacks clear. The activity shares list with
 * StudentAdapter and rebuilds checkedList in parallel with it, while selectUsers keeps the
 * selection across reloads. A successful result from a launched screen reloads the first page.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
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

public class DistributePeopleListStuActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Both buttons in onClick launch their screens with this code.
     */
    private static final int REQUEST_CODE_SET_ROLE = 100;
    private XSwipeMenuListView listView;
    private StudentAdapter adapter;
    private PopupWindow mPopupWindow;
    @Bind(R.id.et_input)
    EditText searchEdit;
    /**
     * Used by the college-count links in the adapter; a RESULT_OK under either code reloads the
     * list.
     */
    private int REQUEST_CODE_SET_COLLEGE = 101;
    /**
     * The adapter holds this same instance, so getData changes it in place with clear and addAll
     * rather than assigning a new list.
     */
    private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();
    private String collegeId = null;
    private String collegeName = "";
    private String orgId;
    private String orgName;
    /**
     * Holds the page that was last requested, or the curPage reported by the server after a
     * successful response; onRefresh resets it to 1 and onLoadMore moves it forward.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    //记录是否已经选择的list
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<Map<Integer, CheckBoxState>>();
    /**
     * 选中的用户list
     */
    private ArrayList<OrganStudentBean> selectUsers = new ArrayList<>();

    /**
     * When true, the bottom buttons are hidden and ticking a row adds that user as a notifier on
     * the server instead of only marking it locally.
     */
    private boolean isFromAlarmNotifierSetting = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_people_list_emp);
        isFromAlarmNotifierSetting = getIntent().getBooleanExtra( "fromNotifierSet", false );
        // Must run before bottom_layout is used below, because the binding fills that field.
        ButterKnife.bind(this);

        if(isFromAlarmNotifierSetting){
            bottom_layout.setVisibility(View.GONE);
        }

        init();
        addListener();
        // init finishes the activity without creating listView when collegeId is missing, so this
        // guard skips the first load in that case.
        if (listView != null) {
            onRefresh();
        }
    }

    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;

    private void init(){
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        orgId = getIntent().getStringExtra("orgId");
        orgName = getIntent().getStringExtra("orgName");

        // A null or empty collegeId is rejected; any non-empty value sets up the views and titles.
        if(collegeId!=null&&!"".equals(collegeId)){
            initViews();
            setTitle("学生");
            setBottomTitle(orgName);
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void addListener(){
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键去搜索
                if (event != null&&event.getAction()== KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER){
                    // Only Enter key-up with non-blank text starts a search; blank text returns
                    // false, so the key event is passed on and no reload happens.
                    if(!TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                        onRefresh();
                        closeSoftKeyboard();
                        return  true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions need RESULT_OK, so a cancelled child screen leaves the list as it is.
        if(requestCode ==REQUEST_CODE_SET_ROLE&&resultCode==RESULT_OK||requestCode ==REQUEST_CODE_SET_COLLEGE&&resultCode==RESULT_OK){
            onRefresh();
        }
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter receives list by reference, so later in-place edits show up after
        // notifyDataSetChanged.
        adapter = new StudentAdapter(context, list);
        listView.setAdapter(adapter);

    }

    /**
     * These flags tell getData's callbacks whether to replace or append rows and which list-view
     * spinner to stop; at most one of them is expected to be active.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    // Incremented by each refresh; responses to requests sent before it are ignored.
    private int refreshSeq = 0;

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            // Captures the current sequence number; a refresh started before this response arrives
            // raises refreshSeq, and the response is then dropped in its callback.
            final int seq = refreshSeq;
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_STUDENT_BY_ORGID;
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("containSub", "true");
            // On load-more this is the page already incremented by onLoadMore, for example 2 to 3;
            // on refresh it is always 1.
            params.addQueryStringParameter("curPage", currentPage + "");

            // The search box is read again for every request, so paging after a search keeps the
            // same filter.
            if(!TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                params.addQueryStringParameter("search", searchEdit.getText().toString().trim());
            }

            http.send(HttpRequest.HttpMethod.GET, url,
                    params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // Example: a load-more for page 3 is in flight with seq 4, then a
                            // pull-to-refresh raises refreshSeq to 5 and clears isLoadMore; the
                            // late page-3 reply is ignored so it is not appended to the new first
                            // page.
                            if (seq != refreshSeq) {
                                return;
                            }
                            String result = responseInfo.result.toString();

                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    // The server's page numbers replace the local ones, and
                                    // pull-to-load stays enabled only while pages remain, e.g.
                                    // curPage 2 of totalPage 3 enables it, while 3 of 3 disables
                                    // it.
                                    currentPage = body.optInt("curPage");
                                    totalPage = body.optInt("totalPage");
                                    if (totalPage > currentPage) {
                                        listView.setPullLoadEnable(true);
                                    } else {
                                        listView.setPullLoadEnable(false);
                                    }
                                    JSONArray result_list = body.getJSONArray("list");
                                    List<OrganStudentBean> newlist = JSONBuilder.getBuilder().jsonToObjects(result_list.toString(), OrganStudentBean.class);

                                    stopProcess();

                                    // An empty page stops the spinners and returns before list or
                                    // checkedList are touched, so rows already shown stay as they
                                    // are.
                                    if (newlist == null || newlist.size() == 0) {
                                        showCustomToast("没有人员数据噢（>_<）");
                                        if(isRefresh){
                                            isRefresh = false;
                                            listView.stopRefresh();
                                        }
                                        if(isLoadMore){
                                            isLoadMore = false;
                                            listView.stopLoadMore();
                                        }
                                        return;
                                    }
                                    if(list==null) list = new ArrayList<OrganStudentBean>();
                                    // A refresh replaces the contents and a load-more appends; the
                                    // same list object is kept either way.
                                    if(isRefresh){
                                        isRefresh = false;
                                        list.clear();
                                        list.addAll(newlist);
                                        listView.stopRefresh();
                                    }
                                    if(isLoadMore){
                                        isLoadMore = false;
                                        list.addAll(newlist);
                                        listView.stopLoadMore();
                                    }
                                    //初始化当选中listDate
                                    checkedList.clear();
                                    // Rebuilt for the whole list after every successful load, so
                                    // index i in checkedList always lines up with row i in list.
                                    if (list!=null&&list.size()>0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            CheckBoxState item = new CheckBoxState();
                                            item.setChecked(false);
                                            String userId = list.get(i).getUserId();
                                            // A row can be ticked only if it has a userId,
                                            // isTaixueUser is true and none of its roles has id
                                            // "0"; a row with no roles at all is allowed.
                                            if ( userId==null||"".equals(userId) ) {//若用户没有userId则不让选
                                                item.setCanCheck(false);
                                            } else {
                                                if(list.get(i).isTaixueUser()){
                                                    if(list.get(i).getRoles()!=null&&list.get(i).getRoles().size()>0){
                                                        item.setCanCheck(true);
                                                        for(RoleForUser roleForUser:list.get(i).getRoles()){
                                                            // Every role is scanned here, not only the first, so
                                                            // any role with id "0" blocks the row.
                                                            if(roleForUser.getRoleId().equals("0")){
                                                                //若选中了超管则不让重新设置
                                                                item.setCanCheck(false);
                                                            }
                                                        }
                                                    }else{
                                                        item.setCanCheck(true);
                                                    }

                                                }else{//非台学用户不让选
                                                    item.setCanCheck(false);
                                                }
                                            }

                                            // Each entry is a one-entry map keyed by its own
                                            // index, which is why getView reads it as
                                            // get(position).get(position).
                                            Map<Integer, CheckBoxState> cehckedMap = new HashMap<Integer, CheckBoxState>();
                                            cehckedMap.put(i, item);
                                            checkedList.add(cehckedMap);
                                        }
                                    }

                                    // Runs after checkedList is rebuilt, so getView never reads
                                    // eligibility for rows that were just added.
                                    adapter.notifyDataSetChanged();
                                    setListViewHeightBasedOnChildren(listView);

                                } else {
                                    stopProcess();
                                    // Shows the numeric code and the server message together in
                                    // the toast.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                    if(isRefresh){
                                        isRefresh = false;
                                        listView.stopRefresh();
                                    }
                                    if(isLoadMore){
                                        isLoadMore = false;
                                        // Rolls back the increment from onLoadMore so the next
                                        // load-more asks for the same page again, e.g. 3 falls
                                        // back to 2 and the retry requests 3.
                                        currentPage--;
                                        listView.stopLoadMore();
                                    }

                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                                if(isRefresh){
                                    isRefresh = false;
                                    listView.stopRefresh();
                                }
                                if(isLoadMore){
                                    isLoadMore = false;
                                    currentPage--;
                                    listView.stopLoadMore();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Stale failures are ignored as well, so they neither show a toast nor
                            // stop a spinner owned by the newer request.
                            if (seq != refreshSeq) {
                                return;
                            }
                            stopProcess();
                            showCustomToast("获取数据失败");
                            if(isRefresh){
                                isRefresh = false;
                                listView.stopRefresh();
                            }
                            if(isLoadMore){
                                isLoadMore = false;
                                currentPage--;
                                listView.stopLoadMore();
                            }

                        }
                    });
        } else {
            showCustomToast("网络未连接");
            if(isRefresh){
                isRefresh = false;
                listView.stopRefresh();
            }
            if(isLoadMore){
                isLoadMore = false;
                currentPage--;
                listView.stopLoadMore();
            }
        }

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this) ) {
            // A second pull while a refresh is pending is ignored, so only one refresh request is
            // in flight at a time.
            if(!isRefresh){
                isRefresh = true;
                // A pending load-more is cancelled in the UI; its reply is then dropped by the
                // sequence check because refreshSeq is raised next.
                if(isLoadMore){
                    isLoadMore = false;
                    listView.stopLoadMore();
                }
                // Raised before getData reads it, so the request sent below carries the new
                // number.
                refreshSeq++;
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                Date date = new Date();
                listView.setRefreshTime(format.format(date));
                currentPage = 1;
                getData();
            }

        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();

        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if(!isLoadMore){
                isLoadMore = true;
                // refreshSeq is not raised here, so a load-more reply is still accepted unless a
                // refresh starts before it arrives.
                currentPage++;
                getData();
            }

        } else {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        }
    }

    @Override
    @OnClick({R.id.tvAssignRole,R.id.tvSetAuthScope})
    public void onClick(View v) {
        // Without any ticked user nothing is launched and the user is told to select someone.
        if (selectUsers == null || selectUsers.size() == 0) {
            showCustomToast("请选择人员");
            return;
        }
        ArrayList<SelectAuthRoleBean> selectAuthRoleBeans = new ArrayList<>();
        SelectAuthRoleBean selectAuthRoleBean;
        // Each selected bean is reduced to its userId, college count and roles, and the resulting
        // ArrayList is passed as the serializable "selectUsers" extra.
        for(OrganStudentBean organStudentBean:selectUsers){
            selectAuthRoleBean = new SelectAuthRoleBean();
            selectAuthRoleBean.setUserId(organStudentBean.getUserId());
            selectAuthRoleBean.setRoleCollegeCount(organStudentBean.getRoleCollegeCount());
            selectAuthRoleBean.setRoles(organStudentBean.getRoles());
            selectAuthRoleBeans.add(selectAuthRoleBean);
        }

        switch (v.getId()) {
            case R.id.tvAssignRole://选择角色
                startActivityForResult(new Intent(this, DistributeSelectAuthRoleActivity.class).putExtra("selectUsers", selectAuthRoleBeans),REQUEST_CODE_SET_ROLE);
                break;
            case R.id.tvSetAuthScope: //选择学院
                startActivityForResult(new Intent(this, MultiSelectCollegeActivity.class).putExtra("selectUsers", selectAuthRoleBeans),REQUEST_CODE_SET_ROLE);
                break;
        }
    }

    /**
     * Binds each OrganStudentBean to a row with a name link, status icons, role name, college
     * count and a checkbox whose state comes from the activity's selectUsers and checkedList.
     */
    class StudentAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;
        private List<OrganStudentBean> list;

        public StudentAdapter(Context context, List<OrganStudentBean> list) {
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
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled rows reuse their ViewHolder, so every view set below must be reset for each
            // item, including listeners and visibility.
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
                final OrganStudentBean item = list.get(position);
                // The name is shown as underlined HTML text and opens the student detail screen
                // with the bean and a flag that hides the save button.
                holder.name.setText(Html.fromHtml("<font color=#5599e5 ><u>"+item.getName()+"</u></font>"));
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context,StudentBasicInforActivity.class).putExtra("collegeId",item.getCollegeId()
                        ).putExtra("OrganStudentBean", item).putExtra("isSaveButtonVisible", false));
                    }
                });
                holder.admin.setVisibility(View.GONE);

                //有头像显示
                if (item.getImageUrl() != null && !"".equals(item.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                }else{
                    holder.portrait.setVisibility(View.GONE);
                }

                //非组织人员显示
                if (!item.isOfficial()) {//  不是正式
                    holder.notofficial.setVisibility(View.VISIBLE);
                } else {
                    holder.notofficial.setVisibility(View.GONE);
                }
                //若是台学用户
                if (item.getUserId() != null && !"".equals(item.getUserId())) {
                    holder.taixueuser.setVisibility(View.VISIBLE);
                } else {
                    holder.taixueuser.setVisibility(View.GONE);
                }
                // 用户类型
                holder.persontype.setBackgroundResource(R.drawable.ico_student);
                //学院显示
                if ( item != null&&item.getRoles()!=null&&item.getRoles().size()>0&&!TextUtils.isEmpty(item.getRoles().get(0).getRoleId())&&item.getRoles().get(0).getRoleId().equals("0")) {
                    // When the first role has id "0", the count is replaced by an "all" link; the
                    // same test is run again on click to fill the isSuperAdmin extra.
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >全部</font></u>"));
                    holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean isSuperAdmin = item!=null&&item.getRoles()!=null&&item.getRoles().size()>0&&!TextUtils.isEmpty(item.getRoles().get(0).getRoleId())&&item.getRoles().get(0).getRoleId().equals("0");
                            startActivityForResult(new Intent(DistributePeopleListStuActivity.this, DistributeUserCollegeActivity.class).putExtra("userId", item.getUserId()).putExtra("isSuperAdmin",isSuperAdmin), REQUEST_CODE_SET_COLLEGE);
                        }
                    });
                } else {
                    // A count of 0 is shown as plain text and its click listener is cleared.
                    if (item.getRoleCollegeCount() ==0) {
                        holder.tvCollegeCount.setText("0个");
                        // A recycled row may still hold a listener from a previous item, so it has
                        // to be removed rather than only left unset.
                        holder.tvCollegeCount.setOnClickListener(null);
                    } else {
                        holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getRoleCollegeCount() + "个</font></u>"));
                        holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean isSuperAdmin = item!=null&&item.getRoles()!=null&&item.getRoles().size()>0&&!TextUtils.isEmpty(item.getRoles().get(0).getRoleId())&&item.getRoles().get(0).getRoleId().equals("0");
                                startActivityForResult(new Intent(DistributePeopleListStuActivity.this, DistributeUserCollegeActivity.class).putExtra("userId", item.getUserId()).putExtra("isSuperAdmin",isSuperAdmin), REQUEST_CODE_SET_COLLEGE);
                            }
                        });
                    }
                }
                // Only the first role is shown; a user with no roles gets a placeholder text.
                if (item.getRoles() != null&&item.getRoles().size()>0) {
                    holder.tvRoleName.setText(item.getRoles().get(0).getRoleName());
                }else{
                    holder.tvRoleName.setText("未设置");
                }
                boolean isChecked =false;
//                是否已经被选择
                if ( item != null && selectUsers != null && selectUsers.contains(item)) {
                    isChecked = true;
                }
                holder.cb_select.setChecked(isChecked);

                //按钮可否选择
                boolean isCanCheck = true;
                // Before the first successful load checkedList is empty and every row is treated
                // as selectable.
                if (checkedList != null && checkedList.size() > 0) {
                    isCanCheck = checkedList.get(position).get(position).isCanCheck();
                }

                // Rows that can't be ticked are disabled and given a separate background; a null
                // background restores the default for recycled rows.
                holder.cb_select.setEnabled(isCanCheck);
                if (isCanCheck) {
                    holder.cb_select.setBackgroundDrawable(null);
                } else {
                    holder.cb_select.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_cannotchecked));
                }

                // The click handler uses the state captured at bind time instead of reading the
                // CheckBox, and each branch calls notifyDataSetChanged now or after the server
                // replies so the box is redrawn from selectUsers.
                final boolean finalIsChecked = isChecked;
                holder.cb_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In notifier mode, unticking only removes the user locally, while ticking
                        // waits for the server and adds the user to selectUsers only after a
                        // success response.
                        if(isFromAlarmNotifierSetting){//如果从告警通知人人员列表过来
                            if ( finalIsChecked ) {
                                // 取消选中
                                selectUsers.remove(item);
                                notifyDataSetChanged();
                            } else {
                                //增加通知人
                                AddNotifier(item);
                            }
                        }else{
                            if ( finalIsChecked ) {
                                // 已经选中，删除
                                selectUsers.remove(item);
                            } else {
                                // 已经未选中，加入
                                selectUsers.add(item);
                            }
                            notifyDataSetChanged();
                        }


                    }
                });

            }
            return convertView;
        }

        /**
         * Registers one user as an alarm notifier, adds it to selectUsers only when the reply code
         * is 200, and otherwise removes it and redraws.
         */
        private void AddNotifier(final OrganStudentBean item) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            //拼接参数
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Unlike getData, which sends TOKENINFO's userId, this request sends the id from
            // USERINFO.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

            // collegeId is sent only when non-empty; the body is set only when the item has a
            // userId, otherwise the POST goes out with no body.
            if (!TextUtils.isEmpty(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            try {
                if (!TextUtils.isEmpty(item.getUserId())) {
                    IdsVo vo = new IdsVo();
                    // A comma-separated userId is split into several ids, e.g. "a,b" becomes ["a",
                    // "b"], and a single id becomes a one-element list.
                    if (item.getUserId().contains(",")) {
                        vo.setIds(Arrays.asList(item.getUserId().split(",")));
                    } else {
                        vo.setIds(Arrays.asList(item.getUserId()));
                    }

                    JSONBuilder builder = JSONBuilder.getBuilder();
                    String e = builder.toJson(vo);
                    StringEntity entity = new StringEntity(e, "utf-8");
                    params.setHeader("Content-Type", "application/json");
                    params.setBodyEntity(entity);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // Sets the default HTTP cache expiry to zero before this request is sent.
            http.configDefaultHttpCacheExpiry(0L);
            http.send(HttpRequest.HttpMethod.POST, Config.CREATE_NOTIFIER_TO_ALARM, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    ToastUtil.showS(context, "增加报急通知人失败：" + s);
                    // Failure removes the item so the checkbox is redrawn unticked.
                    selectUsers.remove(item);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 adds the user and sends the refresh broadcast so other
                        // components listening for that action can reload.
                        if (object.getInt("code") == 200) {
                            ToastUtil.showS(context, "增加报急通知人成功");
                            selectUsers.add(item);
                            adapter.notifyDataSetChanged();
                            //通知添加警报通知人
                            Intent intent = new Intent();
                            intent.setAction("com.brabeno.refresh.alarmnotifier");
                            sendBroadcast(intent);
                        }else if(object.getInt("code") == 10509){
                            ToastUtil.showS(context, "用户已经是报急通知人");
                        } else {
                            ToastUtil.showS(context, "增加报急通知人失败");
                            // Any other code, and any exception while parsing, removes the item
                            // and redraws, as on network failure.
                            selectUsers.remove(item);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        ToastUtil.showS(context,"增加报急通知人失败:" + e.getMessage());
                        selectUsers.remove(item);
                        adapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }

                }
            });
        }

        class ViewHolder {
            public TextView name;
            public TextView age;
            public TextView gap;
            public TextView tvRoleName;
            public TextView tvCollegeCount;
            public LinearLayout ll_select;
            public LinearLayout linearLayout1;
            public CheckBox cb_select;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
        }

        /**
         * Holds the ids that AddNotifier serializes with JSONBuilder and sends as the JSON request
         * body.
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

    /**
     * Eligibility flag stored per row in checkedList; only isCanCheck is read by the adapter, and
     * isChecked is always set to false.
     */
    class CheckBoxState {
        private boolean isChecked = false;
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }

}
