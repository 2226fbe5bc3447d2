/*
 * Lets the user create a maintenance group, or edit the one passed in the "group" extra, and posts
 * it as JSON to the server. onCreate reads the extras, fills the form in initViews, then registers
 * a receiver that sets the group leader from an "ADD_POPLE" broadcast. Members live in manList,
 * which ManAdapter shows directly: they are added through PickMemberByOrganizationActivity
 * (request 1101) and removed by swiping, with a server DELETE only for members that already have
 * an id. submitData copies the form and manList into groupItem and POSTs it; on success it sets
 * MaintainGroupListActivity.isNeedRefresh before finishing.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickMemberByOrganizationActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceGroup;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MaintainGroupAddActivity extends NormalActivity {
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_name)
    EditText tvName;
    @Bind(R.id.add_org)
    ImageView addOrg;
    @Bind(R.id.tv_unit_code)
    EditText tvUnitCode;
    @Bind(R.id.rl_unit_code)
    RelativeLayout rlUnitCode;
    @Bind(R.id.tv_manager)
    TextView tvManager;
    @Bind(R.id.tv_phone)
    EditText tvPhone;
    @Bind(R.id.tv_dept)
    TextView tvDept;
    @Bind(R.id.tv_if_working_state)
    TextView tvIfWorkingState;
    @Bind(R.id.tb_if_working_switch)
    ToggleButton tbIfWorkingSwitch;
    @Bind(R.id.listView)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.rightText)
    TextView rightText;
    @Bind(R.id.maintain_group_layout)
    ScrollView scrollView;

    /**
     * Wraps manList itself, so any change to manList shows once notifyDataSetChanged is called.
     */
    private ManAdapter adapter;
    private Organization orgItem;
    /**
     * Null when creating a group, set from the "group" extra when editing; submitData creates it
     * if needed and then fills this same object.
     */
    private MaintenanceGroup groupItem;
    /**
     * Default sort number from the "num" extra, shown in the unit code field and used at submit
     * when that field is left empty.
     */
    private int num = 0;
    /**
     * Member rows shown in the list and sent with the group; members loaded from the server carry
     * an id, newly picked ones do not until matched.
     */
    private ArrayList<MaintenanceUser> manList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_group_add);
        // Keeps the soft keyboard closed when the screen opens, even though the first field is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        orgItem = (Organization) getIntent().getSerializableExtra("org");
        num = getIntent().getIntExtra("num", 0);
        groupItem = (MaintenanceGroup) getIntent().getSerializableExtra("group");
        // Views are bound before the receiver is registered, because onReceive writes to
        // tvManager, tvPhone and tvDept.
        initViews();
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ADD_POPLE");
        // From API 33 a registration must state whether other apps may send to it;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    private void initViews() {
        // Every @Bind field is null until this call, so nothing above may touch them before it.
        ButterKnife.bind(this);
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("创建保养班组");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        rightText.setText("提交");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        // Prefills the sort number with num; in edit mode this is overwritten by the group's own
        // sort number.
        tvUnitCode.setText(num + "");
        if (groupItem!=null){
            titleTxt.setText("编辑保养班组");
            //班组名称
            tvName.setText(groupItem.getName());
            //单位编码
            tvUnitCode.setText(groupItem.getSortNum()+"");
            //负责人
            if (!TextUtils.isEmpty(groupItem.getUserId())){
                tvManager.setText(groupItem.getUserName());
                tvManager.setTag(groupItem.getUserId());
            }
            //联系电话
            tvPhone.setText(groupItem.getPhone());
            //部门
            if (!TextUtils.isEmpty(groupItem.getDepartmentId())){
                tvDept.setText(groupItem.getDepartmentName());
                tvDept.setTag(groupItem.getDepartmentId());
            }
            //启用状态
            if (groupItem.getUse() == 1){
                tbIfWorkingSwitch.setChecked(true);
                tvIfWorkingState.setText("(已开启)");
                tvIfWorkingState.setTextColor(Color.parseColor("#5599e5"));
            } else {
                tbIfWorkingSwitch.setChecked(false);
                tvIfWorkingState.setText("(未开启)");
                tvIfWorkingState.setTextColor(Color.RED);
            }
            //人员列表
            List<MaintenanceUser> maintenanceUserList = groupItem.getMaintenanceUserList();
            // Copies into the existing manList instead of replacing it, so the adapter built below
            // wraps the list that later edits change.
            if (maintenanceUserList != null && maintenanceUserList.size() > 0) {
                manList.clear();
                manList.addAll(maintenanceUserList);
            }
        }
        // The listener only updates the label; the checked state itself is read in submitData.
        tbIfWorkingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tvIfWorkingState.setText("(已开启)");
                    tvIfWorkingState.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    tvIfWorkingState.setText("(未开启)");
                    tvIfWorkingState.setTextColor(Color.RED);
                }
            }
        });
        adapter = new ManAdapter(context, manList);
        listView.setAdapter(adapter);
        // This footer row serves as the "add member" button under the list.
        View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        tv.setText("添加保养人员");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PickMemberByOrganizationActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // Sends the user ids of the current members as "ids", along with type 3 and
                // userType 2; the picked result returns to onActivityResult under request code
                // 1101.
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < manList.size(); i ++) {
                    ids.add(manList.get(i).getUserId());
                }
                intent.putStringArrayListExtra("ids", ids);
                intent.putExtra("type", 3);
                intent.putExtra("userType", 2);
                startActivityForResult(intent, 1101);
            }
        });
        // The list is local data only, so pull-to-refresh and load-more are switched off.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        listView.addFooterView(view);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The member is read before the dialog opens, so the OK handler acts on the row
                // that was swiped.
                final MaintenanceUser mu = manList.get(position);
                // CustomDialog sets up the inherited okButton, cancelButton and dialog, so it must
                // run before the listeners below are attached.
                MaintainGroupAddActivity.this.CustomDialog(context, "提示", "是否删除该保养人员？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A member with an id exists on the server and is removed there first,
                        // leaving it in manList until the DELETE succeeds; a member without an id
                        // is only dropped from the list.
                        if (!TextUtils.isEmpty(mu.getId())){
                            deleteById(mu.getId(), position);
                        } else {
                            manList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a cancelled pick.
        if (requestCode == 1101 && resultCode == RESULT_OK){
            List<TeamOfficer> list = (List<TeamOfficer>) data.getSerializableExtra("updata");
            if (list != null && list.size() > 0){
                List<MaintenanceUser> add = new ArrayList<>();
                for (TeamOfficer to : list){
                    MaintenanceUser mu = new MaintenanceUser();
                    // The group id is only attached when editing a group that has already been
                    // saved; new groups get it from the server.
                    if (groupItem != null){
                        if (!TextUtils.isEmpty(groupItem.getId())){
                            mu.setMaintenanceGroupId(groupItem.getId());
                        }
                    }
                    mu.setUserId(to.getUserId());
                    mu.setCollegeId(AppConstants.USERINFO.getCollegeId());
                    mu.setPhone(to.getPhone());
                    User user =to.getUser();
                    if (user != null){
                        // The name comes from the employee record and falls back to the nickname;
                        // the department id and name become "" when missing. Without an employee
                        // record, the name and department stay unset.
                        if (user.getUserMember() != null && user.getUserMember().getEmployeeBean() != null){
                            if (user.getUserMember().getEmployeeBean().getName() != null){
                                mu.setName(user.getUserMember().getEmployeeBean().getName());
                            } else {
                                mu.setName(user.getNickName());
                            }
                            if (user.getUserMember().getEmployeeBean().getDepartmentId() != null
                                    && !TextUtils.isEmpty(user.getUserMember().getEmployeeBean().getDepartmentId())){
                                mu.setDepartmentId(user.getUserMember().getEmployeeBean().getDepartmentId());
                            } else {
                                mu.setDepartmentId("");
                            }
                            if (user.getUserMember().getEmployeeBean().getDepartmentName() != null
                                    && !TextUtils.isEmpty(user.getUserMember().getEmployeeBean().getDepartmentName())){
                                mu.setDepartmentName(user.getUserMember().getEmployeeBean().getDepartmentName());
                            } else {
                                mu.setDepartmentName("");
                            }
                        }
                        // Sex is 1 only when the user's sex is exactly 1; null or any other value
                        // becomes 0. If there is no User at all, sex is not set.
                        if (user.getSex() != null && user.getSex() == 1){
                            mu.setSex(1);
                        }else {
                            mu.setSex(0);
                        }
                    }
                    mu.setCreator(AppConstants.USERINFO.getId());
                    add.add(mu);
                }
                // The pick replaces the whole list. Saved ids are carried over by matching userId:
                // existing {userId A, id 7} plus a pick of A and B gives [A with id 7, B with no
                // id]. Existing members left out of the pick are dropped here without any server
                // call.
                if (manList.size()>0){
                    for (MaintenanceUser u1 : manList){
                        for (MaintenanceUser u : add){
                            if (!TextUtils.isEmpty(u1.getUserId()) && u1.getUserId().equals(u.getUserId())){
                                u.setId(u1.getId());
                            }
                        }
                    }
                    manList.clear();
                }
                manList.addAll(add);
                adapter.notifyDataSetChanged();

            }
        }
    }

    @OnClick({R.id.leftButton, R.id.rightText, R.id.tv_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starts the picker with startActivity, so no result comes back here; the leader is
            // filled in by receiver when an ADD_POPLE broadcast arrives.
            case R.id.tv_manager:
                String name = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
                Intent intent = new Intent(context, EmployeeSelectActivity.class);
                intent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                intent.putExtra("collegeName", name);
                startActivity(intent);
                break;
            case R.id.rightText:
                // Only the group name is checked here; the leader is checked in submitData.
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showCustomToast("保养班组名称不能为空");
                } else {
                    submitData();
                }
                break;
            case R.id.leftButton:
                finish();
                break;
        }
    }


    /**
     * Sends a DELETE with the caller's user id, token and the member id. On a 200 code it removes
     * row pos from manList and flags the group list for refresh.
     */
    private void deleteById(String id, final int pos) {
        if (TextUtils.isEmpty(id)){
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_MAINTAIN_MAN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> result) {
                try {
                    String vluae = result.result.toString();
                    Logs.log("del maintain man**************************" + vluae);
                    JSONObject jsonObject = new JSONObject(vluae);
                    // A response without a code changes nothing apart from stopping the progress
                    // indicator.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            showCustomToast("删除成功");
                            // pos is the position captured when the row was swiped; it is removed
                            // only after the server confirms the delete.
                            manList.remove(pos);
                            adapter.notifyDataSetChanged();
                            MaintainGroupListActivity.isNeedRefresh = true;
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    }
                    // The progress indicator is stopped on both the success path and the JSON
                    // error path.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Uses the list passed in without copying it, so rows always reflect the activity's manList.
     */
    class ManAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context mcontext;
        private List<MaintenanceUser> data;

        public ManAdapter(Context context, List<MaintenanceUser> data) {
            inflater = LayoutInflater.from(context);
            this.mcontext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public MaintenanceUser getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since MaintenanceUser rows have no numeric key
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no recycled view, caching its TextViews in a
            // ViewHolder tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.maintain_man_list_item, null);
                holder.num = (TextView) convertView.findViewById(R.id.tv_no);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.dep = (TextView) convertView.findViewById(R.id.tv_dep);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MaintenanceUser item = getItem(position);
            // Row numbers start at 1, so position 0 shows "1".
            holder.num.setText((position + 1) + "");
            if (!TextUtils.isEmpty(item.getName())) {
                holder.name.setText(item.getName());
            } else {
                holder.name.setText("");
            }
            // Sex value 1 shows "女" and every other value shows "男".
            if (item.getSex() == 1) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("男");
            }
            if (!TextUtils.isEmpty(item.getPhone())) {
                holder.phone.setText(item.getPhone());
            } else {
                holder.phone.setText("");
            }
            if (!TextUtils.isEmpty(item.getDepartmentName())) {
                holder.dep.setText(item.getDepartmentName());
            } else {
                holder.dep.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView sex;
            public TextView phone;
            public TextView dep;
        }


    }

    /**
     * Receives the person chosen as group leader as the "selected" extra of an ADD_POPLE
     * broadcast; it can be an OrganEmployeeBean or an OrganStudentBean.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ADD_POPLE".equals(intent.getAction())) {
                Serializable out = intent.getSerializableExtra("selected");
                // A missing selection gets a rejection toast and leaves the form unchanged.
                if (out == null) {
                    showCustomToast("不能选择非优圈用户");
                } else {
                    String id = "";
                    String name = "";
                    String deptName = "";
                    String deptId = "";
                    if (out instanceof OrganEmployeeBean) {
                        OrganEmployeeBean ob = (OrganEmployeeBean) out;
                        // For employees the id is their user id, and the department id comes from
                        // their organization; the student branch never sets deptId.
                        id = ob.getUserId();
                        name = ob.getName();
                        if (ob.getOrganization() != null && ob.getOrganization().getName() != null) {
                            deptName = ob.getOrganization().getName();
                            deptId = ob.getOrganization().getId();
                        }
                        // The phone field is overwritten only when the person has a telephone and
                        // a usable id.
                        if (ob.getTelephone() != null && !TextUtils.isEmpty(id)) {
                            tvPhone.setText(ob.getTelephone());
                        }
                    } else if (out instanceof OrganStudentBean) {
                        OrganStudentBean ob = (OrganStudentBean) out;
                        id = ob.getId();
                        name = ob.getName();
                        if (ob.getOrganization() != null && ob.getOrganization().getName() != null) {
                            deptName = ob.getOrganization().getName();
                        }
                        if (ob.getTelephone() != null && !TextUtils.isEmpty(id)) {
                            tvPhone.setText(ob.getTelephone());
                        }
                    }
                    // An empty id, for example from a type neither branch handles, shows the
                    // rejection toast. The department only changes when deptId is set, so picking
                    // a student keeps the previous department.
                    if (!TextUtils.isEmpty(id)) {
                        tvManager.setText(name);
                        tvManager.setTag(id);
                        if (!TextUtils.isEmpty(deptId)){
                            tvDept.setText(deptName);
                            tvDept.setTag(deptId);
                        }
                    } else {
                        showCustomToast("不能选择非优圈用户");
                    }
                }
            }
        }
    };


    private void submitData() {
        // The leader must be chosen first, because the tag holding the leader id is read below.
        if (TextUtils.isEmpty(tvManager.getText().toString())) {
            showCustomToast("请添加小组负责人");
            return;
        }
        String url = Config.EQUIP_MGR_ADD_MAINTAIN_GROUP;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        String name = tvName.getText().toString();
        // In edit mode the passed-in group is changed in place, so its id and other existing
        // fields go into the request.
        if (groupItem == null){
            groupItem = new MaintenanceGroup();
        }
        groupItem.setName(name);
        // A typed unit code such as "5" gives sortNum 5; an empty field falls back to num, so with
        // num 3 the sortNum is 3.
        if (!TextUtils.isEmpty(tvUnitCode.getText().toString())) {
            groupItem.setSortNum(Integer.parseInt(tvUnitCode.getText().toString()));
        } else {
            groupItem.setSortNum(num);
        }
        groupItem.setCollegeId(AppConstants.USERINFO.getCollegeId());
        groupItem.setUserId(tvManager.getTag().toString());
        groupItem.setUserName(tvManager.getText().toString());
        groupItem.setPhone(tvPhone.getText().toString());
        // The department is written only when its text is non-empty; otherwise groupItem keeps
        // whatever department values it already had.
        if (!TextUtils.isEmpty(tvDept.getText().toString())) {
            groupItem.setDepartmentId(tvDept.getTag().toString());
            groupItem.setDepartmentName(tvDept.getText().toString());
        }
        if (tbIfWorkingSwitch.isChecked()){
            groupItem.setUse(1);
        } else {
            groupItem.setUse(0);
        }
        groupItem.setCreator(AppConstants.USERINFO.getId());
        // The group keeps a reference to manList rather than a copy.
        if (manList != null){
            groupItem.setMaintenanceUserList(manList);
        }
        try {
            // The whole group, members included, is sent as a UTF-8 JSON body.
            String json = JSONBuilder.getBuilder().toJson(groupItem);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> result) {
                try {
                    String vluae = result.result.toString();
                    Logs.log("创建保养班组**************************" + vluae);
                    JSONObject jsonObject = new JSONObject(vluae);
                    // Success needs code 200. The dialog's button sets the refresh flag and
                    // finishes, so the screen stays open until the user confirms.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "设置保养班组成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MaintainGroupListActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                    // The progress indicator is stopped after the dialog or toast has been shown.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }
}
