/*
 * Lets a user pick repair buildings, grouped by area, for an accept team and pass the chosen
 * building ids on to the next setup screen. onCreate reads the team and college ids and any
 * preselected ids from the Intent, then getAreaList fetches the areas. The response fills two
 * lists kept in step by index: employeelist holds the server objects and employeeGroupCheckBox
 * holds Group/Child check state. EmployeeAdapter draws both and writes user clicks back into the
 * check state. The helper methods keep group, child and select-all boxes consistent and each call
 * notifyDataSetChanged to redraw. The submit action gathers the checked ids with getIds, and a
 * RESULT_OK from the next screen closes this one with the same result.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairAreaPremises;
import com.brabeno.app.model.RepairPremises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditSchoolRepairAcceptPeopleListActivity extends NormalActivity{
    
    /**
     * Activity context used for inflating rows and showing toasts.
     */
    private Context mContext;
    NoScrollExpandListView pickEmployeeListView;
    private EmployeeAdapter employeeAdapter;
    /**
     * Building ids passed in under "ids". They may be null when the extra is absent, and
     * getAreaList checks for that before matching them.
     */
    private List<String> stableUsers = null;
    /**
     * Areas from the server; group i's children are its getRepairPremisesList() entries. Index i
     * here and in employeeGroupCheckBox always refers to the same area.
     */
    private List<RepairAreaPremises> employeelist = new ArrayList<RepairAreaPremises>();
    /**
     * Check state parallel to employeelist: one Group per area and one Child per building in the
     * same order, so positions can be used across both lists.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
    private TextView commit_accept_area_tv;
    private String collegeId,collegeName,teamId;
    private CheckBox all_check_box;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.edit_school_repair_accept_people_layout);
        collegeId = getIntent().getStringExtra("collegeId");
        teamId = getIntent().getStringExtra("teamId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Unchecked cast of the serialized extra; a missing extra leaves stableUsers null.
        stableUsers = (List<String>)getIntent().getSerializableExtra("ids");
        initTitle();
        initViews();
        // The list stays empty until the request in getAreaList finishes, so the adapter is only
        // created once data arrives.
        getAreaList();
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.comm_title_back_btn);
        TextView labelTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        labelTxt.setVisibility(View.VISIBLE);
        labelTxt.setText("编辑受理信息");
        labelTxt.setTextColor(getResources().getColor(R.color.white));
        labelTxt.setTextSize(18);
        backBtn.setOnClickListener(this);
        //send
        TextView send = (TextView)findViewById(R.id.titleOtherBtn);
        send.setText("提交");
        send.setTextColor(getResources().getColor(R.color.white));
        send.setTextSize(14);
        // The title submit button is hidden; submission goes through commit_accept_area_tv
        // instead.
        send.setVisibility(View.GONE);
        send.setOnClickListener(this);
    }

    private void initViews() {
        pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
        commit_accept_area_tv = (TextView)findViewById(R.id.commit_accept_area_tv);
        commit_accept_area_tv.setOnClickListener(this);
        all_check_box = (CheckBox)findViewById(R.id.all_check_box);
        all_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns early when the box already matches the groups. This happens when
                // getGroupView sets the box to mirror the group state, and stops that sync from
                // checking or clearing every group.
                if(isChecked == isAllGroupChecked()) return;
                if(isChecked){
                    checkedAllGroup();
                }else{
                    unCheckedAllGroup();
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.comm_title_back_btn:
            finish();
            break;
        case R.id.commit_accept_area_tv:
            List<String> ids = getIds();
            // getIds never returns null, but an empty list means nothing is checked. The user then
            // gets a toast and no screen opens.
            if(ids == null || ids.size() == 0){
                ToastUtil.showL(mContext, "你还没有选择受理项目");
                return;
            }
            Intent intent = new Intent(context,SchoolRepairAcceptPeopleSetActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("collegeId", collegeId);
            // ArrayList is Serializable, so the cast lets the list travel as an Intent extra.
            intent.putExtra("ids", (Serializable)ids);
            // Request code 1004 is matched in onActivityResult.
            startActivityForResult(intent, 1004);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the setup screen closes this one. RESULT_OK is passed back
        // so the screen that opened this one also sees success; any other result leaves the user
        // here to edit the selection.
        if(requestCode == 1004 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getAreaList() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // An expiry of 0 stops xUtils from answering from its HTTP cache, so every open gets a
            // fresh list.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("teamId", teamId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_ACCEPT_AREA_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    // The raw body is parsed as a JSON object whose "code" is 200 on success and
                    // whose "body" array holds the areas.
                    String result = responseInfo.result.toString();
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        int code = json.optInt("code");
                        if (code == 200) {
                            JSONArray bodyJson = json.getJSONArray("body");
                            stopProcess();
                            // Both lists are cleared together so their indexes stay aligned after
                            // a reload.
                            employeelist.clear();
                            employeeGroupCheckBox.clear();
                            // The areas are deserialized into RepairAreaPremises objects; a null
                            // or empty result leaves employeelist empty and the list shows no
                            // groups.
                            List<RepairAreaPremises> mList = JSONBuilder.getBuilder().jsonToObjects(bodyJson.toString(), RepairAreaPremises.class);
                            if(mList != null && mList.size() > 0){
                                employeelist.addAll(mList);
                            }
                            employeeAdapter = new EmployeeAdapter();
                            pickEmployeeListView.setAdapter(employeeAdapter);
                            // For each area the group is expanded and a Group is built. Each of
                            // its Child entries starts unchecked and stores the building's
                            // premisesId under the name userId.
                            for(int i = 0; i < employeelist.size(); i++){
                                pickEmployeeListView.expandGroup(i);
                                Group mGroup = new Group();
                                mGroup.setGroupPosition(i);
                                mGroup.setGroupChecked(false);
                                final List<RepairPremises> mRepairPremisesList = employeelist.get(i).getRepairPremisesList();
                                List<Child> child = new ArrayList<Child>();
                                // A null building list for an area gives its Group an empty child
                                // list, which matches getChildrenCount returning 0.
                                for(int j = 0; mRepairPremisesList != null && j < mRepairPremisesList.size(); j++){
                                    Child mChild = new Child();
                                    mChild.setChildPosition(j);
                                    mChild.setChildChecked(false);
                                    mChild.setUserId(mRepairPremisesList.get(j).getPremisesId());
                                    child.add(mChild);
                                }
                                // Preselection: every child whose id equals any passed-in id is
                                // checked. Duplicate ids in the list just check the same child
                                // again. Groups are not marked checked here; getChildView does
                                // that when it draws a group whose children are all checked.
                                if(stableUsers != null && stableUsers.size() > 0){
                                    for(int j = 0; j < stableUsers.size(); j++){
                                        String parentId = stableUsers.get(j);
                                        for(int k = 0; k < child.size(); k++){
                                            Child mChild = child.get(k);
                                            if(mChild.getUserId() != null && mChild.getUserId().equals(parentId)){
                                                mChild.setChildChecked(true);
                                            }
                                        }
                                    }
                                }
                                mGroup.setChildList(child);
                                employeeGroupCheckBox.add(mGroup);
                            }
                            // The adapter was attached before the check state was built, so this
                            // redraw makes the rows read the finished Group/Child data.
                            employeeAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // A non-200 reply shows the server's code and message, and the lists
                            // keep their previous contents.
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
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
        } else {
            showCustomToast("网络未连接");
        }
    }
    
    /**
     * Adapter over employeelist for row content and employeeGroupCheckBox for check state. Every
     * click handler changes the state and then calls notifyDataSetChanged, and the rows are
     * rebuilt from that state.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if(employeelist.get(groupPosition).getRepairPremisesList() != null)
                return employeelist.get(groupPosition).getRepairPremisesList().size();
            else return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        /**
         * Returns null for an area with no buildings; otherwise childPosition must be within that
         * area's list.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if(employeelist.get(groupPosition).getRepairPremisesList() != null && employeelist.get(groupPosition).getRepairPremisesList().size() > 0)
                return employeelist.get(groupPosition).getRepairPremisesList().get(childPosition);
            else return null;
        }

        /**
         * Ids are plain positions, so they are unique only among groups, or among the children of
         * one group.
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

        /**
         * Besides drawing the area row, each group redraw also refreshes the submit label and the
         * select-all box from the shared state, so a single notifyDataSetChanged updates all of
         * them.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_with_checkbox_layout, null);
            }

            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            parentBox.setChecked(employeeGroupCheckBox.get(groupPosition).isGroupChecked());
            // The position is kept in the tag so the click listener below reads the group index
            // from the view it was clicked on.
            parentBox.setTag(groupPosition);

            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            num.setText(""+(groupPosition+1));
            name.setText(employeelist.get(groupPosition).getAreaName());
            
            // Counts checked buildings in all groups. For example, 3 in one area and 2 in another
            // give 5, and the label shows that number; 0 leaves the plain label.
            int num_int = getCheckedCount();
            if(num_int > 0){
                commit_accept_area_tv.setText("下一步(已选"+num_int+"楼宇)");
            }else commit_accept_area_tv.setText("下一步");
            // With zero groups isAllGroupChecked returns true, so the select-all box shows checked
            // on an empty list.
            if(isAllGroupChecked()){
                // setChecked fires the select-all listener only when the state actually changes. A
                // change made here matches the groups already, so the listener leaves them as
                // they are.
                all_check_box.setChecked(true);
                all_check_box.setText("取消全选");
            }else {
                all_check_box.setChecked(false);
                all_check_box.setText("全选");
            }
                
            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the box has already toggled, so its new state
                    // decides whether the group's buildings are checked or cleared.
                    boolean currentState = parentBox.isChecked();
                    int groupId = Integer.parseInt(parentBox.getTag().toString());
                    if(currentState){
                        //选中
                        checkedGroupCheckBox(groupId);
                    }else{
                        //取消
                        unCheckGroupCheckBox(groupId);
                    }
                    
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_child_item_with_checkbox_layout, null);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // The row's box is taken from the stored Child state, never from the recycled view, so
            // reused rows show the right state.
            childBox.setChecked(employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
            childBox.setTag(childPosition);
            // This is how a group whose children are all checked gets its box checked, including
            // groups filled from the preselected ids. checkedGroupCheckBox also calls
            // notifyDataSetChanged, so it runs only while the group is not yet checked.
            if(isAllChildChecked(groupPosition)&&!employeeGroupCheckBox.get(groupPosition).isGroupChecked()){
                checkedGroupCheckBox(groupPosition);
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView user = (TextView) convertView.findViewById(R.id.user);
            user.setVisibility(View.VISIBLE);
            RepairPremises rp = employeelist.get(groupPosition).getRepairPremisesList().get(childPosition);
            name.setText(rp.getPremisesName());
            // A null name or phone is shown as empty text so the concatenation never shows the
            // word "null".
            String userName = rp.getUserName() == null ? "" : rp.getUserName();
            String phone = rp.getUserPhone() != null ? rp.getUserPhone() : "";
            // Name and phone go on the first line and a grey cost label on the second. A cost
            // option of 0 selects the first label and any other value the second.
            user.setText(Html.fromHtml(userName+" "+phone + "<br/> <font color=#999999>" + (rp.getCostOption() == 0 ? "无偿" : "有偿") + "</font>"));
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean currentState = childBox.isChecked();
                    int childId = Integer.parseInt(childBox.getTag().toString());
                    // The index comes from the tag set above. Only this child's flag is changed
                    // before the group state is worked out again.
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(childId).setChildChecked(currentState);
                    // Checking the last unchecked child checks the group through
                    // checkedGroupCheckBox, which also redraws. Clearing any child clears the
                    // group flag so the group box and select-all box uncheck on the next redraw.
                    if(isAllChildChecked(groupPosition)){
                        checkedGroupCheckBox(groupPosition);
                    }else {
                        if(employeeGroupCheckBox.get(groupPosition).isGroupChecked()){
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
    
    //全选
    private void checkedAllGroup() {
        // Marks every group checked and checks each child whose building in employeelist has a
        // non-null premisesId; children without an id stay unchecked. The child index j is used in
        // both lists, which relies on them being built in the same order.
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            employeeGroupCheckBox.get(i).setGroupChecked(true);
            List<Child> mChildList = employeeGroupCheckBox.get(i).getChildList();
            if(mChildList != null){
                for(int j = 0; j < mChildList.size(); j++){
                    if(employeelist.get(i).getRepairPremisesList().get(j).getPremisesId() != null)
                        mChildList.get(j).setChildChecked(true);
                }
            }
            employeeAdapter.notifyDataSetChanged();
        }
    }

    //取消全选
    private void unCheckedAllGroup() {
        // Clears every group and every child that has a premisesId, in the same index order as
        // checkedAllGroup.
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            employeeGroupCheckBox.get(i).setGroupChecked(false);
            List<Child> mChildList = employeeGroupCheckBox.get(i).getChildList();
            if(mChildList != null){
                for(int j = 0; j < mChildList.size(); j++){
                    if(employeelist.get(i).getRepairPremisesList().get(j).getPremisesId() != null)
                        mChildList.get(j).setChildChecked(false);
                }
            }
            employeeAdapter.notifyDataSetChanged();
        }
    }

    // 选中group 以下的 子checkbox
    private void checkedGroupCheckBox(int groupPosition) {
        // Checks one group and its children that have a premisesId, then redraws. getChildView
        // calls this for a group whose children are all checked, and the child click handler calls
        // it once the last child is checked.
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
        List<Child> mChildList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if(mChildList != null){
            for(int j = 0; j < mChildList.size(); j++){
                if(employeelist.get(groupPosition).getRepairPremisesList().get(j).getPremisesId() != null)
                    mChildList.get(j).setChildChecked(true);
            }
        }
        employeeAdapter.notifyDataSetChanged();
    }
    
    /**
     * Sums checked Child flags over all groups; an empty list gives 0.
     */
    private int getCheckedCount(){
        int checkedCount = 0;
        for(int i = 0; i < employeeGroupCheckBox.size(); i++){
            List<Child> childCheckBoxList = employeeGroupCheckBox.get(i).getChildList();
            if(childCheckBoxList != null){
                for(int k = 0; k < childCheckBoxList.size(); k++){
                    boolean b = childCheckBoxList.get(k).isChildChecked();
                    if(b){
                        checkedCount++;
                    }
                }
            }
        }
        return checkedCount;
    }

    // 取消选中group 以下的 子checkbox
    private void unCheckGroupCheckBox(int groupPosition) {
        // Clears the group and all of its children, whether or not they have an id, then redraws.
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
        List<Child> mChildList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for(int j = 0; j < mChildList.size(); j++){
            mChildList.get(j).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }

    // groupChild是否全没选中
    private boolean isAllChildUnChecked(int groupPosition) {
        // True when no child of the group is checked, and also when the group has no children.
        boolean b = true;
        List<Child> childCheckBoxList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childCheckBoxList.size(); i++) {
            boolean cb = childCheckBoxList.get(i).isChildChecked();
            if (cb) {
                b = false;
                break;
            }
        }
        return b;
    }
    
    /**
     * Stops at the first unchecked child. A group with no children counts as all checked, because
     * the loop never runs.
     */
    private boolean isAllChildChecked(int groupPosition){
        boolean isAllChecked = true;
        List<Child> childCheckBoxList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childCheckBoxList.size(); i++) {
            boolean cb = childCheckBoxList.get(i).isChildChecked();
            if (!cb) {
                isAllChecked = false;
                break;
            }
        }
        return isAllChecked;
    }
    
    /**
     * Stops at the first unchecked group; an empty group list returns true.
     */
    private boolean isAllGroupChecked(){
        boolean allGroupChecked = true;
        for(int i = 0; i < employeeGroupCheckBox.size(); i++){
            boolean itemBoolean = employeeGroupCheckBox.get(i).isGroupChecked();
            if(!itemBoolean){
                allGroupChecked = false;
                break;
            }
        }
        return allGroupChecked;
    }

    /**
     * 获得选中楼宇的id
     */
    private List<String> getIds() {
        // Collects the ids of checked children in group order, then child order, and skips null or
        // empty ids. For example, an area with buildings A checked and B unchecked, followed by an
        // area with C checked, gives [A, C].
        List<String> userIds = new ArrayList<String>();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            List<Child> childCheckBoxList = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < childCheckBoxList.size(); j++) {
                if (childCheckBoxList.get(j).isChildChecked() && childCheckBoxList.get(j).getUserId() != null && !"".equals(childCheckBoxList.get(j).getUserId())) {
                    userIds.add(childCheckBoxList.get(j).getUserId());
                }
            }
        }
        return userIds;
    }

    /**
     * Check state for one area at the same index in employeelist. The stored groupPosition mirrors
     * that index.
     */
    class Group {
        // 是否选中
        private boolean isGroupChecked;
        private int groupPosition;
        /**
         * Replaced by setChildList in getAreaList with one Child per building.
         */
        private List<Child> childList = new ArrayList<Child>();
        private boolean isCanCheck = true;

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
     * Check state for one building. Despite the field name, userId holds the building's
     * premisesId, and that value goes into the id list passed on to the next screen.
     */
    class Child {
        private int ChildPosition;
        private boolean isChildChecked;
        private String userId;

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

        private boolean isCanCheck=false;

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean isCanCheck) {
            this.isCanCheck = isCanCheck;
        }
    }
}
