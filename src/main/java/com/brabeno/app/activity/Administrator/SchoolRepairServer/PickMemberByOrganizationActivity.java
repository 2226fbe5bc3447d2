/*
 * Lets an administrator pick people from the college's organization tree for a repair workflow.
 * onCreate reads the mode, a user-type filter and pre-selected ids from the Intent, then
 * getOrgMembers downloads the organizations. It builds employeelist (server data) and
 * employeeGroupCheckBox (check state), two lists kept index-aligned per group and per child. The
 * adapter draws both lists, and its checkbox listeners change the check state through the group
 * helpers. The submit button turns the checked members into TeamOfficer or TeamWorker lists
 * according to type, then either opens a confirmation screen with request code 1101 or returns the
 * list directly.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.CheckUserListWithSwapActivity;
import com.brabeno.app.model.OrgMemberSimpleVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganizationSimpleVo;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickMemberByOrganizationActivity extends NormalActivity {
    
    /**
     * Used for inflating adapter rows; set to this activity in onCreate.
     */
    private Context mContext;
    /**
     * Filled in initViews; the adapter is only attached after the member request succeeds, so the
     * list is empty until then.
     */
    ExpandableListView pickEmployeeListView;
    private EmployeeAdapter employeeAdapter;
    /**
     * Server-side organizations with their member lists; group and child positions in the adapter
     * index straight into this list.
     */
    private List<OrganizationSimpleVo> employeelist = new ArrayList<OrganizationSimpleVo>();
    /**
     * Check state mirroring employeelist: entry i is the Group for organization i, and its child j
     * is member j, so both lists must be rebuilt together.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
    /**
     * Ids passed in as the "ids" extra; after loading, each child whose stored id equals one of
     * them starts checked. Null when the extra is absent.
     */
    private List<String> stableUsers = null;
    /**
     * Chooses the screen title, the count shown on group rows and which submit routine runs.
     */
    private int type = 0;//0:添加受理人 1:添加维修工 2:添加接收人 3:添加保养人员
    /**
     * Sent to the server as "userType" only when non-zero.
     */
    private int userType = 0;//用户类型过滤，0表示不限
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initTitle and getOrgMembers, because both depend on type and
        // userType.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.pick_org_member_layout);
        // Unchecked cast: the extra is assumed to be a serializable List of String ids; any other
        // type fails here.
        stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
        type = getIntent().getIntExtra("type", 0);
        userType = getIntent().getIntExtra("userType", 0);
        initTitle();
        initViews();
        getOrgMembers();
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_button);
        TextView titleView = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        String title = "";
        // Any type other than 1, 2 or 3 falls through to the default title used for type 0.
        if(type == 1){
        	title = "添加维修工";
        }else if(type == 2){
        	title = "添加接收人";
        }else if(type == 3){
        	title = "添加保养人员";
        }else{
        	title = "添加受理人";
        }
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setTextSize(18.0f);
        titleView.setText(title);
        backBtn.setOnClickListener(this);
        
        TextView sureBtn = (TextView) findViewById(R.id.next_btn);
        sureBtn.setText("提交");
        sureBtn.setTextColor(getResources().getColor(R.color.white));
        sureBtn.setTextSize(14.0f);
        sureBtn.setVisibility(View.VISIBLE);
        sureBtn.setOnClickListener(this);
    }

    private void initViews() {
        pickEmployeeListView = (ExpandableListView) findViewById(R.id.pick_employee_list);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_button) {
            finish();
        } else if(id == R.id.next_btn) {
            // A type outside 0–3 makes the submit button do nothing.
            if(type==0){
            	updateOfficer();
            }else if(type == 1){
            	updateWorker();
            }else if(type == 2){
            	updateAll();
            }else if(type == 3){
            	updateMaintainMan();
            }
        }
    }
    /**
     * 获取所有组织成员
     */
    private void getOrgMembers() {
        // With no connection only a toast is shown, and the list stays empty.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Cache expiry 0 makes every open of the screen fetch the member tree fresh instead of
            // reusing a cached response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            if(userType != 0){
            	params.addQueryStringParameter("userType", userType+"");
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALL_ORG_MEMBERS_BY_COLLEGE, params,
                           new RequestCallBack<Object>() {
                @Override
                public void onSuccess(
                    ResponseInfo<Object> responseInfo) {
                    String responseJson = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        // Only code 200 is treated as success; any other code shows the code and
                        // server message as a toast.
                        if(jsonObject.optInt("code")==200) {
                            // A missing "body" array throws JSONException, which the catch below
                            // handles by hiding the progress dialog with no message.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            // Both lists are cleared together so that their indexes stay aligned
                            // if the request runs again.
                            employeelist.clear();
                            employeeGroupCheckBox.clear();
                            List<OrganizationSimpleVo> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),OrganizationSimpleVo.class);
                            if (data!=null && data.size()>0) {
                                employeelist.addAll(data);
                            }
                            // The adapter is attached before the Group list is built; its views
                            // read employeeGroupCheckBox, so the notifyDataSetChanged after the
                            // loop is what makes the rows show the finished state.
                            employeeAdapter = new EmployeeAdapter();
                            pickEmployeeListView.setAdapter(employeeAdapter);
                            for (int groupPosition = 0; groupPosition < employeelist.size(); groupPosition++) { // 组中的数据
                                Group group = new Group();
                                group.setGroupPosition(groupPosition);
                                group.setGroupChecked(false);
                                List<OrgMemberSimpleVo> memberList = employeelist.get(groupPosition).getMemberList();
                                List<Child> childList = new ArrayList<Child>();
                                // A null member list yields an empty child list, matching
                                // getChildrenCount returning 0 for that group.
                                for (int childPosition = 0; memberList != null && childPosition < memberList.size(); childPosition++) { // 组中元素的数据
                                    Child child = new Child();
                                    child.setChildPosition(childPosition);
                                    child.setChildChecked(false);
                                    // The child keeps the member's getId(), not getUserId(); the
                                    // pre-selection match below and the submit filters read this
                                    // stored value.
                                    child.setUserId(memberList.get(childPosition).getId());
                                    childList.add(child);
                                }
                                // Each pre-selected id is compared with every child in the group.
                                // For example, ids ["a","b"] against children with ids a, c and b
                                // check the first and third. The group flag stays false even when
                                // this checks every child.
                                if (stableUsers!=null && stableUsers.size()>0) {
                                    for (int j=0; j<stableUsers.size();j++) {
                                        String stableUserId = stableUsers.get(j);
                                        for (int stableChildPosition = 0; stableChildPosition < childList.size(); stableChildPosition++) { // 预先选中已传入的用户
                                            Child child = childList.get(stableChildPosition);
                                            if (child.getUserId() != null && child.getUserId().equals(stableUserId)) {
                                                child.setChildChecked(true);
                                            }
                                        }
                                    }
                                }
                                group.setChildList(childList);
                                employeeGroupCheckBox.add(group);
                            }
                            employeeAdapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " "
                                            + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException error,
                                       String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 全选
     */
    private void checkedGroupCheckBox(int groupPosition) {
        // The group flag is set before the children, so the row shows checked even if some members
        // cannot be selected.
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
        List<Child> childs = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (childs!=null) {
            for (int j = 0; j < childs.size(); j++) {
                // Only members with a non-empty user id are checked; the rest stay unchecked.
                // Child j is matched to member j through the index alignment built in
                // getOrgMembers.
                if (!TextUtils.isEmpty(employeelist.get(groupPosition).getMemberList().get(j).getUserId())) {
                    childs.get(j).setChildChecked(true);
                }
            }
        }
        // Refreshes the rows so the child boxes and the group's checked-count label both update.
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * 返回已选中的数目
     * @param groupPosition
     */
    private int getChildCheckedCount(int groupPosition) {
        // Feeds the label on each group row; returns 0 when the group has no children.
        int checkedCount = 0;
        List<Child> childs = employeeGroupCheckBox.get(groupPosition).getChildList();
        if (childs!=null) {
            for (int j = 0; j < childs.size(); j++) {
                if(childs.get(j).isChildChecked()){
                    checkedCount++;
                }
            }
        }
        return checkedCount;
    }

    /**
     * 取消全选
     */
    private void unCheckGroupCheckBox(int groupPosition) {
        // Clears every child, whether or not it has a user id, and also clears the group flag.
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
        List<Child> childs = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int j = 0; j < childs.size(); j++) {
            childs.get(j).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * 判断child是否全未选
     * @param   groupPosition
     */
    private boolean isAllChildUnChecked(int groupPosition) {
        // An empty child list counts as all unchecked and returns true.
        List<Child> childs = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int j = 0; j < childs.size(); j++) {
            if (childs.get(j).isChildChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断child是否全选
     * @param   groupPosition
     */
    private boolean isAllChildChecked(int groupPosition) {
        // An empty child list returns true, so the child click handler would treat it as fully
        // checked.
        List<Child> childs = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int j = 0; j < childs.size(); j++) {
            if (!childs.get(j).isChildChecked()) {
                return false;
            }
        }
        return true;
    }
    private List<String> getIds(){
        // Collects the stored id of every checked child with a non-empty id, walking groups and
        // then children in list order.
        List<String> ids=new ArrayList<String>();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) { // 组中的数据
            List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChildChecked() && childs.get(j).getUserId()!=null && !"".equals(childs.get(j).getUserId())){
                    ids.add(childs.get(j).getUserId());
                }
            }
        }
        return ids;
    }
    /**
     * Reads employeelist for content and employeeGroupCheckBox for check state, indexing both with
     * the same positions.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null organization or a null member list gives 0 children, so such a group expands
            // to nothing.
            if (employeelist.get(groupPosition)!=null && employeelist.get(groupPosition).getMemberList()!=null) {
                return employeelist.get(groupPosition).getMemberList().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (employeelist.get(groupPosition)!=null && employeelist.get(groupPosition).getMemberList()!=null) {
                return employeelist.get(groupPosition).getMemberList().get(childPosition);
            }
            return null;
        }

        /**
         * Ids are plain positions; hasStableIds returning true relies on the lists not being
         * reordered while shown.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Rows are recycled, so every field and listener below is set again on each call,
            // which overwrites the previous group's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_orh_people_parent_item_layout, parent, false);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            parentBox.setChecked((employeeGroupCheckBox.get(groupPosition)).isGroupChecked());
            // The position is stored on the box so the click listener reads the group that the
            // recycled view currently shows.
            parentBox.setTag(groupPosition);
            TextView name = (TextView) convertView.findViewById(R.id.group_name);
            TextView manager = (TextView) convertView.findViewById(R.id.manager);
            ImageView imgView = (ImageView) convertView.findViewById(R.id.group_right_button);
            name.setText(employeelist.get(groupPosition).getName());
            // Type 2 and any type outside 0–3 show the organization's member count; types 0, 1 and
            // 3 show its employee count.
            if(type != 0 && type != 1 && type != 3){
            	manager.setText(employeelist.get(groupPosition).getMemberCount()+"");
            }else{
            	manager.setText(employeelist.get(groupPosition).getEmpCount()+"");
            }
            
            
            TextView tvSettingCount = (TextView) convertView.findViewById(R.id.child_count);
            int childCheckedCount = getChildCheckedCount(groupPosition);
            // The label shows how many children are checked; it is made INVISIBLE rather than GONE
            // at zero, so the row layout keeps its space.
            if (childCheckedCount>0) {
                tvSettingCount.setText("已设置"+childCheckedCount+"个");
                tvSettingCount.setVisibility(View.VISIBLE);
            } else {
                tvSettingCount.setVisibility(View.INVISIBLE);
            }
            if (isExpanded) {
                imgView.setImageResource(R.drawable.arrow_down);
            } else {
                imgView.setImageResource(R.drawable.arrow_right);
            }
            parentBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // By the time onClick runs the CheckBox has already toggled, so isChecked is
                    // the new state the user asked for.
                    boolean groupChecked = parentBox.isChecked();
                    int clickPosition=Integer.parseInt(parentBox.getTag().toString());
                    if (groupChecked) {
                        checkedGroupCheckBox(clickPosition);
                    } else {
                        unCheckGroupCheckBox(clickPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_orh_member_child_item_layout, parent, false);
            }
            final CheckBox childBox = (CheckBox)convertView.findViewById(R.id.child_check_box);
            // State comes from the Group model, not from the recycled view, so scrolling cannot
            // carry one member's tick onto another.
            childBox.setChecked((employeeGroupCheckBox.get(groupPosition)).getChildList().get(childPosition).isChildChecked());
            // Stores the child position for the listener; the group position is captured through
            // the final parameter.
            childBox.setTag(childPosition);
            TextView mNameTv = (TextView) convertView.findViewById(R.id.item_name);
            ImageView userFlagImgView = (ImageView) convertView.findViewById(R.id.item_admin);
            ImageView portraitImgView = (ImageView) convertView.findViewById(R.id.item_portrait);
            ImageView nofficeImgView = (ImageView) convertView.findViewById(R.id.item_notofficial);
            ImageView taixueuserImgView = (ImageView) convertView.findViewById(R.id.item_taixueuser);
            ImageView typeImgView = (ImageView) convertView.findViewById(R.id.item_type);
            TextView sexTv = (TextView) convertView.findViewById(R.id.name);
            TextView telephoneTv = (TextView) convertView.findViewById(R.id.manager);
            
            // Reads the same indexes as the check state, relying on member j lining up with Child
            // j.
            final OrgMemberSimpleVo item = employeelist.get(groupPosition).getMemberList().get(childPosition);
            mNameTv.setText(item.getName() == null ? "" : item.getName());
            if (item.isAdmin()) {
                userFlagImgView.setVisibility(View.VISIBLE);
            } else {
                userFlagImgView.setVisibility(View.GONE);
            }
            // The portrait is hidden for every member.
            portraitImgView.setVisibility(View.GONE);
            if (!item.isOfficial()) {
                nofficeImgView.setVisibility(View.VISIBLE);
            } else {
                nofficeImgView.setVisibility(View.GONE);
            }
            if (item.getUserId()!=null && !"".equals(item.getUserId())) {
                taixueuserImgView.setVisibility(View.VISIBLE);
            } else {
                taixueuserImgView.setVisibility(View.GONE);
            }
            // Types other than 1–3 leave whatever background the recycled view had before.
            switch (item.getType()) {
                case 1: //学生
                    typeImgView.setBackgroundResource(R.drawable.ico_student);
                    break;
                case 2://教职工
                    typeImgView.setBackgroundResource(R.drawable.ico_employee);
                    break;
                case 3://校友
                    typeImgView.setBackgroundResource(R.drawable.ico_alumni);
                    break;
                default:
                    break;
            }
            // Sex "0" gives the first label; any other non-null value gives the second, and null
            // gives an empty string.
            sexTv.setText(item.getSex() == null ? "" : (item.getSex().equals("0") ? "男" : "女"));
            telephoneTv.setText(item.getTelephone()!=null ? item.getTelephone() : "");
            childBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean childChecked = childBox.isChecked();
                    int clickPosition=Integer.parseInt(childBox.getTag().toString());
                    // Checking a member with an empty user id is rejected: the box is reset, a
                    // toast is shown, and the model is left unchanged. Unchecking such a member is
                    // not blocked.
                    if(childChecked && TextUtils.isEmpty(item.getUserId())){
                        childBox.setChecked(false);
                        showCustomToast("不能选择非优圈用户");
                        return;
                    }
                    (employeeGroupCheckBox.get(groupPosition)).getChildList().get(clickPosition).setChildChecked(childChecked);
                    // When the last unchecked child is ticked, the group becomes checked through
                    // checkedGroupCheckBox, which also refreshes. Otherwise, for example
                    // unchecking one of three checked children, the group flag is cleared and the
                    // rows are redrawn.
                    if (isAllChildChecked(groupPosition)) {
                        checkedGroupCheckBox(groupPosition);
                    }else {
                        if (employeeGroupCheckBox.get(groupPosition).isGroupChecked()) {
                            employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
                        }
                        employeeAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Check state for one organization row; childList holds one Child per member in server order.
     */
    class Group {
        private int groupPosition;
        private boolean isGroupChecked;
        private List<Child> childList = new ArrayList<Child>();
        /**
         * Starts true; it is not read anywhere in this class.
         */
        private boolean isCanCheck=true;

        public int getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }
        public boolean isGroupChecked() {
            return isGroupChecked;
        }
        public void setGroupChecked(boolean isGroupChecked) {
            this.isGroupChecked = isGroupChecked;
        }
        public List<Child> getChildList() {
            return childList;
        }
        public void setChildList(List<Child> childList) {
            this.childList = childList;
        }
		public boolean isCanCheck() {
			return isCanCheck;
		}
		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
    }

    /**
     * Check state for one member row; userId holds the member's getId() value as copied in
     * getOrgMembers.
     */
    class Child {
        private int ChildPosition;
        private boolean isChildChecked;
        private String userId;
        /**
         * Starts false, unlike Group's flag; it is not read anywhere in this class.
         */
        private boolean isCanCheck=false;
        public int getChildPosition() {
            return ChildPosition;
        }

        public void setChildPosition(int childPosition) {
            ChildPosition = childPosition;
        }

        public boolean isChildChecked() {
            return isChildChecked;
        }

        public void setChildChecked(boolean isChildChecked) {
            this.isChildChecked = isChildChecked;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
		public boolean isCanCheck() {
			return isCanCheck;
		}
		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
    }
    
	/**
	 * Result lists reused across submits; each submit routine clears its list first, so pressing
	 * submit twice does not duplicate entries.
	 */
	private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
	private List<TeamWorker> updata2 = new ArrayList<TeamWorker>();
    //维修保障团队负责人
    private void updateOfficer() {
        // Type 0 path: each checked child with a non-empty stored id becomes a TeamOfficer, and
        // the list is sent to a confirmation screen.
        updata.clear();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) { // 组中的数据
            List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChildChecked() && childs.get(j).getUserId()!=null && !"".equals(childs.get(j).getUserId())){
                    //如果选择的是优圈用户
                    final OrgMemberSimpleVo item = employeelist.get(i).getMemberList().get(j);
                    TeamOfficer o = new TeamOfficer();
                    // The member's details are nested as OrganEmployeeBean inside UserMember
                    // inside User, and then attached to the officer.
                    OrganEmployeeBean e = new OrganEmployeeBean();
                    e.setSex(item.getSex());
                    e.setName(item.getName());
                    e.setUserId(item.getUserId());
                    e.setTelephone(item.getTelephone());
                    UserMember m = new UserMember();
                    m.setEmployeeBean(e);
                    User u = new User();
                    u.setUserMember(m);
                    // Sex is kept as a string on the bean, and converted to an int on User only
                    // when non-empty.
                    if(!TextUtils.isEmpty(e.getSex())){
                    	u.setSex(Integer.parseInt(e.getSex()));
                    }
            	    o.setUser(u);
                    o.setUserId(e.getUserId());
                    o.setPhone(e.getTelephone());
                    updata.add(o);
                }
            }
        }
		//进入负责人确认页面
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("updata",(Serializable)updata);
		data.putExtras(bundle);
		// Request code 1101 lets onActivityResult pass on the confirmation screen's 1102 or 1103
		// result.
		data.setClass(context, SchoolRepairAddTeamOfficerActivity.class);
		startActivityForResult(data, 1101);
    }
    
    //保养人员
    private void updateMaintainMan(){
        // Type 3 path: builds the same TeamOfficer shape as updateOfficer and returns it directly
        // with RESULT_OK, with no confirmation screen.
        updata.clear();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) { // 组中的数据
            List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChildChecked() && childs.get(j).getUserId()!=null && !"".equals(childs.get(j).getUserId())){
                    //如果选择的是优圈用户
                    final OrgMemberSimpleVo item = employeelist.get(i).getMemberList().get(j);
                    TeamOfficer o = new TeamOfficer();
                    OrganEmployeeBean e = new OrganEmployeeBean();
                    e.setSex(item.getSex());
                    e.setName(item.getName());
                    e.setUserId(item.getUserId());
                    e.setTelephone(item.getTelephone());
                    
                    // Unlike updateOfficer, this also copies the member's organization id and name
                    // as the department.
                    e.setDepartmentId(item.getOrgId());
                    e.setDepartmentName(item.getOrgName());
                    
                    UserMember m = new UserMember();
                    m.setEmployeeBean(e);
                    User u = new User();
                    u.setUserMember(m);
                    if(!TextUtils.isEmpty(e.getSex())){
                    	u.setSex(Integer.parseInt(e.getSex()));
                    }
            	    o.setUser(u);
                    o.setUserId(e.getUserId());
                    o.setPhone(e.getTelephone());
                    updata.add(o);
                }
            }
        }
		//返回
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("updata",(Serializable)updata);
		data.putExtras(bundle);
		// The result goes under "updata" in the extras bundle, so the caller reads it from there.
		setResult(RESULT_OK,data);
		finish();
    }
    
    //维修工
    private void updateWorker() {
    	// Type 1 path: each checked child becomes a TeamWorker whose User carries the member's
    	// name as nickname and its sex.
    	updata2.clear();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) { // 组中的数据
            List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChildChecked() && childs.get(j).getUserId()!=null && !"".equals(childs.get(j).getUserId())){
                    //如果选择的是优圈用户
                    final OrgMemberSimpleVo item = employeelist.get(i).getMemberList().get(j);
                    TeamWorker w = new TeamWorker();
                    w.setUserId(item.getUserId());
                    w.setPhone(item.getTelephone());
                    User user = new User();
                    user.setNickName(item.getName());
                    // Sex is set only when non-empty, and the string is parsed as an int.
                    if(!TextUtils.isEmpty(item.getSex())){
                    	user.setSex(Integer.parseInt(item.getSex()));
                    }
                    w.setUser(user);
                    updata2.add(w);
                }
            }
        }
		//进入维修工确认页面
		Intent data = new Intent();
		Bundle bundle=new Bundle();
		// Workers are passed under the key "data", not "updata" as in the officer paths.
		bundle.putSerializable("data", (Serializable)updata2);
		data.setClass(context,SchoolRepairTeamWorkerUpActivity.class);
		data.putExtras(bundle);
		startActivityForResult(data, 1101);
    }
    
    /**
     * Type 2 path: builds TeamWorker entries for the selected receivers and opens a list
     * confirmation screen with request code 1101.
     */
    private void updateAll() {
        updata2.clear();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) { // 组中的数据
            List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChildChecked() && childs.get(j).getUserId()!=null && !"".equals(childs.get(j).getUserId())){
                    //如果选择的是优圈用户
                    final OrgMemberSimpleVo item = employeelist.get(i).getMemberList().get(j);
                    TeamWorker w = new TeamWorker();
                    // Copies member id, user id and phone, and puts the member's name in laborId
                    // and the organization name in teamId.
                    w.setId(item.getId());
                    w.setUserId(item.getUserId());
                    w.setPhone(item.getTelephone());
                    w.setLaborId(item.getName());
                    w.setTeamId(item.getOrgName());
                    updata2.add(w);
                }
            }
        }
        
		//进入接收人确认页面
		Intent data = new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable("data", (Serializable)updata2);
		data.setClass(context, CheckUserListWithSwapActivity.class);
		data.putExtras(bundle);
		startActivityForResult(data, 1101);
        
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only results 1102 and 1103 from a 1101 request are passed to this screen's caller with
    	// the same data, and this screen then closes. Any other result leaves the picker open with
    	// its selection intact.
    	if(requestCode == 1101
		        && resultCode == 1102) {
    		setResult(1102,data);
			finish();
    	}
    	if(requestCode == 1101
		        && resultCode == 1103) {
    		setResult(1103,data);
			finish();
    	}
    }

}
