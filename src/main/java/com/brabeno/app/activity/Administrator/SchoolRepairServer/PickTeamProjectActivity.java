/*
 * Lets the user pick projects, grouped by category, from a two-level checkable list and hands the
 * chosen project ids back to the calling screen. onCreate reads the college id and any ids chosen
 * earlier from the intent, then getProjectCategoryList fetches that college's categories. The
 * response fills employeelist with categories and builds a parallel list, employeeGroupCheckBox,
 * of Group and Child check states, pre-checking children whose ids were passed in. EmployeeAdapter
 * takes names from employeelist and check marks from those states, and its click listeners update
 * the states through the helper methods before redrawing. The submit button collects the checked
 * ids with getIds and returns them with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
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

/**
 * The activity keeps two lists that must stay index-aligned: employeelist holds the data and
 * employeeGroupCheckBox holds the check state. Group i and its children match category i and its
 * projects, and every adapter method and helper relies on that alignment.
 */
public class PickTeamProjectActivity extends NormalActivity {
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.pick_team_project_layout);
        collegeId=getIntent().getStringExtra("collegeId");
        collegeName=getIntent().getStringExtra("collegeName");
        // An unchecked cast of the ids chosen earlier; if the extra is absent this stays null and
        // no child is pre-checked.
        stableUsers= (List<String>) getIntent().getSerializableExtra("ids");
        initTitle();
        initViews();
        // initViews must run before the request, because the success callback sets the adapter on
        // pickEmployeeListView.
        getProjectCategoryList();
    }
    private void initTitle() {
        ImageButton backBtn = (ImageButton) this.findViewById(R.id.leftBtn);
        TextView titleText = (TextView) this.findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("受理项目列表");
        titleText.setTextColor(this.getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        // The back and submit buttons both route to this activity's onClick, which dispatches on
        // the view id.
        backBtn.setOnClickListener(this);
        TextView submit= (TextView) this.findViewById(R.id.tv_right);
        submit.setText("提交");
        submit.setTextColor(this.getResources().getColor(R.color.white));
        submit.setTextSize(14);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);
    }
    private void initViews(){
        pickEmployeeListView= (NoScrollExpandListView) this.findViewById(R.id.pick_employee_list);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.tv_right:
                List<String> ids = getIds();
                // getIds always returns a list, so the empty case is what shows the toast, for
                // example when nothing is ticked or no categories loaded.
                if(ids==null||ids.size()==0){
                    ToastUtil.showL(mContext,"你还没有选择受理项目");
                    return;
                }else{
                    Intent intent=new Intent();
                    // The result goes back under the same "ids" key the caller used to pass in
                    // earlier choices, so the caller can reopen this screen with them.
                    intent.putExtra("ids", (Serializable) ids);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
    /**
     * Categories as parsed from the server; each category's project list supplies the child rows.
     */
    private List<ProjectCategory> employeelist=new ArrayList<>();
    /**
     * One Group per category, in the same order as employeelist, each holding one Child per
     * project.
     */
    private List<Group> employeeGroupCheckBox=new ArrayList<>();
    NoScrollExpandListView pickEmployeeListView;
    private String collegeId,collegeName;
    private EmployeeAdapter employeeAdapter;
    /**
     * Project ids selected before this screen opened; used only to pre-check children while the
     * list is built.
     */
    private List<String> stableUsers=null;
    private void getProjectCategoryList(){
        // When offline, no request is sent and the list stays empty.
        if (NetworkState.hasInternet(PickTeamProjectActivity.this)) {
            showProcess ();

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            //禁止当前界面请求缓存
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("collegeId", collegeId);
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // GET request scoped by the college id and the logged-in user's id.
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_PROJECT_CATEGORY_LIST, rp,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess ();
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject ob = new JSONObject(result);
                                // Only code 200 counts as success; any other code is shown to the
                                // user as the code followed by the server message.
                                if (ob.optInt("code") == 200) {
                                    JSONArray body = ob.getJSONArray("body");
                                    stopProcess ();
                                    // Both lists are cleared together so they stay aligned if the
                                    // data is loaded again.
                                    employeelist.clear();
                                    employeeGroupCheckBox.clear();
                                    List<ProjectCategory> employees= JSONBuilder.getBuilder().jsonToObjects(body.toString(), ProjectCategory.class);
                                    // A null or empty parse result leaves no groups, so the list
                                    // shows nothing and submitting shows the toast.
                                    if(employees!=null&&employees.size()>0){
                                        employeelist.addAll(employees);
                                    }
                                    // The adapter is attached before the check-state groups exist;
                                    // the notifyDataSetChanged after the loop redraws once every
                                    // group is in place.
                                    employeeAdapter=new EmployeeAdapter();
                                    pickEmployeeListView.setAdapter(employeeAdapter);
                                    for(int i=0;i<employeelist.size();i++){
                                        pickEmployeeListView.expandGroup(i);//默认展开
                                        Group group=new Group();
                                        group.setGroupPosition(i);
                                        group.setGroupChecked(false);//默认未被选中
                                        // Each category must carry a non-null project list, since
                                        // its size is read here and in the adapter.
                                        List<Project> projects = employeelist.get(i).getProjectList();
                                        List<Child> child=new ArrayList<Child>();

                                        for(int j=0;j<projects.size();j++){
                                            Child c=new Child();
                                            c.setChildPosition(j);
                                            c.setChildChecked(false);
                                            // The Child's userId field stores the project id, and
                                            // getIds returns exactly these values.
                                            c.setUserId(projects.get(j).getId());
                                            child.add(c);
                                        }
                                        // Each passed id checks every child with an equal id. For
                                        // example, ids ["7","9"] and children with ids ["5","7"]
                                        // check only the second child. The group flag is left
                                        // false here even if every child matches.
                                        if(stableUsers!=null&&stableUsers.size()>0){
                                            for(int k=0;k<stableUsers.size();k++){
                                                String userId=stableUsers.get(k);
                                                for(int l=0;l<child.size();l++){
                                                    Child c=child.get(l);
                                                    if(c.getUserId()!=null&&c.getUserId().equals(userId)){
                                                        c.setChildChecked(true);
                                                    }
                                                }
                                            }
                                        }
                                        group.setChildList(child);
                                        employeeGroupCheckBox.add(group);
                                    }
                                    employeeAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess ();
                                    showCustomToast(ob.optInt("code") + " " + ob.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess ();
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
     * Check state for one category row; groupPosition mirrors the group's index in
     * employeeGroupCheckBox.
     */
    class Group{
        private int groupPosition;
        private boolean isGroupChecked;
        private List<Child> childList=new ArrayList<Child>();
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

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }
    /**
     * Check state for one project row; userId carries the project id used for the result.
     */
    class Child{
        private int ChildPosition;
        private boolean isChildChecked;
        private String userId;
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

        public void setChildChecked(boolean childChecked) {
            isChildChecked = childChecked;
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

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }
    /**
     * Sets the group flag, then checks each child whose project at the same index has a non-null
     * id. Children with a null id keep their state. Children are indexed against employeelist's
     * projects, so both lists must have equal length.
     */
    private void checkedGroupCheckBox(int groupPosition){
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if(childList!=null){
            for(int i=0;i<childList.size();i++){
                String userId=employeelist.get(groupPosition).getProjectList().get(i).getId();
                if(userId!=null){
                    childList.get(i).setChildChecked(true);
                }
            }
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * Counts checked children for the group counter; for example, 3 of 5 checked returns 3 and the
     * row shows "已设置3个".
     */
    private int getChildCheckedCount(int groupPosition){
        int checkedCount=0;
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        if(childList!=null){
            for(int i=0;i<childList.size();i++){
                if(childList.get(i).isChildChecked()){
                    checkedCount++;
                }
            }
        }
        return  checkedCount;
    }
    /**
     * Clears the group flag and every child without looking at ids, so unticking a group always
     * empties it.
     */
    private void unCheckGroupCheckBox(int groupPosition){
        employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for(int i=0;i<childList.size();i++){
            childList.get(i).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }
    /**
     * Stops at the first checked child; an empty group counts as all unchecked.
     */
    private boolean isAllChildUnChecked(int groupPosition){
        boolean unChecked=true;
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for(int i=0;i<childList.size();i++){
            if(childList.get(i).isChildChecked()){
                unChecked=false;
                break;
            }
        }
        return unChecked;
    }
    /**
     * Stops at the first unchecked child; an empty group counts as all checked.
     */
    private boolean isAllChildChecked(int groupPosition){
        boolean checked=true;
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for(int i=0;i<childList.size();i++){
            if(!childList.get(i).isChildChecked()){
                checked=false;
                break;
            }
        }
        return checked;
    }
    //获取所有被选中的项目id
    private List<String> getIds(){
        // Walks groups, then children, in list order and keeps checked children with a non-null,
        // non-empty id. The same project id under two categories is added twice.
        List<String> childCheckIds=new ArrayList<>();
        for(int i=0;i<employeeGroupCheckBox.size();i++){
            List<Child> childList = employeeGroupCheckBox.get(i).getChildList();
            for(int j=0;j<childList.size();j++){
                if(childList.get(j).isChildChecked()&&(childList.get(j).getUserId()!=null)&&!"".equals(childList.get(j).getUserId())){
                    childCheckIds.add(childList.get(j).getUserId());
                }
            }
        }
        return childCheckIds;
    }
    /**
     * Counts and names come from employeelist and check marks from employeeGroupCheckBox, all
     * looked up by position.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return employeelist.get(groupPosition).getProjectList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return employeelist.get(groupPosition).getProjectList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
        /**
         * Ids are the positions themselves, so they stay fixed only while the list order does.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycled rows are inflated only once, but the check state, text and listener are
            // rebound on every call because a reused view may have shown another group.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_project_parent_item_layout, null);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            parentBox.setChecked(employeeGroupCheckBox.get(groupPosition).isGroupChecked());
            // The tag carries the position this view shows now, read back in the click handler.
            parentBox.setTag(groupPosition);
            TextView tvName= (TextView) convertView.findViewById(R.id.group_name);
            tvName.setText(employeelist.get(groupPosition).getName());
            //有子项选中时,显示父项的已设置N个计数
            TextView childSettingCount= (TextView) convertView.findViewById(R.id.child_count);
            int childCheckedCount=getChildCheckedCount(groupPosition);
            // The counter shows only when at least one child is ticked; INVISIBLE keeps the row
            // layout from shifting.
            if(childCheckedCount>0){
                childSettingCount.setText("已设置"+childCheckedCount+"个");
                childSettingCount.setVisibility(View.VISIBLE);
            }else{
                childSettingCount.setVisibility(View.INVISIBLE);
            }

            // When the click listener runs, the CheckBox has already toggled, so isChecked is the
            // new state. Ticked checks all children and unticked clears them all.
            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked=parentBox.isChecked();
                    int position=Integer.parseInt(parentBox.getTag().toString());
                    if(isChecked){//如果点击了父CheckBox时让所有子CheckBox都打钩
                        checkedGroupCheckBox(position);
                    }else{
                        unCheckGroupCheckBox(position);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_project_child_item_layout, null);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // The state comes from the Child object, not the view, since a recycled view still
            // shows its previous row's tick.
            childBox.setChecked(employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
            // Only the child index goes in the tag; the group index comes from the final parameter
            // captured by the listener.
            childBox.setTag(childPosition);
            TextView tvName= (TextView) convertView.findViewById(R.id.child_name);
            tvName.setText(employeelist.get(groupPosition).getProjectList().get(childPosition).getName());
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked=childBox.isChecked();
                    int position=Integer.parseInt(childBox.getTag().toString());
                    // Records the new state, then recomputes the group. With 3 children and 2
                    // ticked, ticking the third calls checkedGroupCheckBox, which ticks the group
                    // box. Unticking one clears the group flag and redraws, and the counter shows
                    // 2.
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(position).setChildChecked(isChecked);
                    if(isAllChildChecked(groupPosition)){
                        checkedGroupCheckBox(groupPosition);
                    }else{
                        if(employeeGroupCheckBox.get(groupPosition).isGroupChecked()){//子项中一个或多个没有勾选，移除父项的打钩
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
}
