/*
 * Shows one team's repair acceptance areas as a two-level list, with areas as groups and their
 * premises as children, and expands every group after each load. It also opens screens that edit
 * the areas or the people. onCreate reads the team, college and preselected ids from the launching
 * Intent, sets up the title bar and buttons, then calls getRepairAcceptAreaList. That method
 * fetches the areas over HTTP, refills employeelist and rebuilds the Group/Child state that sits
 * beside it. EmployeeAdapter renders straight from employeelist, while getIds reads the
 * Group/Child state. A RESULT_OK return from either edit screen triggers a fresh load.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受理区域列表
 */
public class SchoolRepairAcceptAreaListActivity extends NormalActivity{

    /**
     * Gets a brand-new EmployeeAdapter on every successful load rather than having its old one
     * refreshed.
     */
    NoScrollExpandListView pickEmployeeListView;
    private Context mContext;

    /**
     * Ids taken from the "ids" extra, or null when the extra is absent. Each child's premises id
     * is compared against them to preset its checked flag.
     */
    private List<String> stableUsers = null;

    /**
     * Filled only by the load callback, and read directly by EmployeeAdapter. Clearing it and
     * installing a new adapter therefore happen in the same callback.
     */
    private List<RepairAreaPremises> employeelist = new ArrayList<RepairAreaPremises>();

    /**
     * Holds one Group per entry of employeelist at the same index, rebuilt on every load. getIds
     * reads it to collect the premises ids.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<Group>();

    private EmployeeAdapter employeeAdapter;

    /**
     * teamId is sent as a query parameter and forwarded to both edit screens. collegeId is only
     * forwarded. collegeName is read from the Intent and kept.
     */
    private String teamId,collegeName,collegeId;
    private TextView edit_accept_area_tv,edit_accept_people_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before the first load because the request uses teamId. initViews must
        // also run first, because the load callback writes to edit_accept_people_tv.
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.school_repair_accept_area_layout);
        teamId = getIntent().getStringExtra("teamId");
        collegeName = getIntent().getStringExtra("collegeName");
        collegeId = getIntent().getStringExtra("collegeId");
        // Unchecked cast of the serialized extra. The value stays null when the launcher passed no
        // "ids".
        stableUsers = (List<String>)getIntent().getSerializableExtra("ids");
        initTitle();
        initViews();
        getRepairAcceptAreaList();
    }

    //初始化标题
    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(R.id.backBtn);
        TextView titleTextView = (TextView)findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("受理区域");
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        titleTextView.setTextSize(18);
        leftButton.setOnClickListener(this);
        // The right-hand text is labelled and given this listener but hidden with GONE. onClick
        // has no case for its id, so a click would fall through to default and do nothing.
        TextView confirmButton = (TextView)findViewById(R.id.rightTxt);
        confirmButton.setText("提交");
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        confirmButton.setTextSize(14);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
    }

    private void initViews(){
        pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);

        edit_accept_area_tv = (TextView) findViewById(R.id.edit_accept_area_tv);
        // The area button always stays clickable. Only the people button below has its state
        // toggled after each load.
        edit_accept_area_tv.setOnClickListener(this);
        edit_accept_people_tv = (TextView) findViewById(R.id.edit_accept_people_tv);
        // The people button is clickable from the start. The first load result then either keeps
        // this listener or removes it and greys the button out.
        edit_accept_people_tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.edit_accept_area_tv:
                // Request code 1003 is matched in onActivityResult so that a successful edit
                // reloads the list.
                Intent editAreaIntent = new Intent(context, EditSchoolRepairAcceptAreaListActivity.class);
                editAreaIntent.putExtra("collegeId",collegeId);
                editAreaIntent.putExtra("teamId",teamId);
                // The list from getIds is an ArrayList, which implements Serializable, so the cast
                // for the extra succeeds.
                editAreaIntent.putExtra("ids", (Serializable) getIds());
                startActivityForResult(editAreaIntent, 1003);
                break;
            case R.id.edit_accept_people_tv:
                Intent editPeopleIntent = new Intent(context, EditSchoolRepairAcceptPeopleListActivity.class);
                editPeopleIntent.putExtra("collegeId",collegeId);
                editPeopleIntent.putExtra("teamId",teamId);
                // The people editor gets only the college and team, no preselected ids. Its result
                // code is 1004.
                startActivityForResult(editPeopleIntent, 1004);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the premises id of every child in every group, whether or not it is checked, and as
     * a side step sets every group's checked flag to true. For example, groups with children [A,
     * B] and [C] yield [A, B, C]. Before the first load it returns an empty list.
     */
    private List<String> getIds(){
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            employeeGroupCheckBox.get(i).setGroupChecked(true);
            List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
            if(childs!=null){
                for (int j = 0; j < childs.size(); j++) {
                    list.add(childs.get(j).getUserId());
                }
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only this screen's two request codes are handled. A cancelled edit leaves the current
        // list untouched.
        if (requestCode == 1003 || requestCode == 1004) {
            if (responseCode == Activity.RESULT_OK) {
                getRepairAcceptAreaList();
            }
        }
    }

    private void getRepairAcceptAreaList(){
        // Without a connection nothing is requested, and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Setting cache expiry to 0 makes the reload after an edit fetch fresh data rather
            // than a cached GET response.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("teamId", teamId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_ACCEPT_AREA_LIST, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A response without a "body" key is treated like having no areas: the
                        // people button is disabled, and the lists keep their previous contents.
                        if (jsonObject.has("body")) {
                            int code = jsonObject.optInt("code");
                            // optInt returns 0 when "code" is missing, so such a response takes
                            // the error branch.
                            if (code == 200) {
                                JSONArray body = jsonObject.getJSONArray("body");
                                // Both lists are cleared before being refilled, so a reload after
                                // an edit does not duplicate groups.
                                employeelist.clear();
                                employeeGroupCheckBox.clear();
                                List<RepairAreaPremises> areas = JSONBuilder.getBuilder().jsonToObjects(body.toString(),RepairAreaPremises.class);
                                // A null or empty parse result leaves employeelist empty, which
                                // gives the adapter zero groups.
                                if(areas!=null&&areas.size()>0)
                                    employeelist.addAll(areas);
                                // 设置adapter
                                employeeAdapter = new EmployeeAdapter();
                                pickEmployeeListView.setAdapter(employeeAdapter);

                                // 使上下级关系的listview展开
                                for (int i = 0; i < employeelist.size(); i++) {
                                    // Expanding right after setAdapter opens each area so its
                                    // premises show without a tap.
                                    pickEmployeeListView.expandGroup(i);
                                    Group employeeGroup = new Group();
                                    employeeGroup.setGroupPosition(i);
                                    employeeGroup.setGroupChecked(false);

                                    // 得到二级objectList
                                    List<RepairPremises> myRepairPremises = employeelist.get(i).getRepairPremisesList();

                                    List<Child> childList = new ArrayList<Child>();
                                    if (myRepairPremises != null) {
                                        for (int j = 0; j < myRepairPremises.size(); j++) {
                                            Child child = new Child();
                                            child.setChildPosition(j);
                                            child.setChildChecked(false);
                                            child.setUserId(myRepairPremises.get(j).getPremisesId()); //设置id
                                            childList.add(child);
                                        }
                                    }
                                    // A child is checked when its premises id equals any entry of
                                    // stableUsers. For example, stableUsers [A] with children A
                                    // and B checks A only. A duplicate id just sets the same flag
                                    // again.
                                    if (stableUsers != null && stableUsers.size()>0) {
                                        for (int j = 0; j < stableUsers.size(); j++) {
                                            String id = stableUsers.get(j);
                                            for (int k = 0; k < childList.size(); k++) {
                                                Child child = childList.get(k);
                                                if(child.getUserId()!=null && child.getUserId().equals(id)){
                                                    child.setChildChecked(true);
                                                }
                                            }
                                        }
                                    }

                                    employeeGroup.setChildList(childList);
                                    employeeGroupCheckBox.add(employeeGroup);
                                }
                                // Called after the Group/Child state is built, although the
                                // adapter itself reads only employeelist.
                                employeeAdapter.notifyDataSetChanged();
                                // The progress indicator is hidden on every path that ends the
                                // request: success, server error, missing body, bad JSON and
                                // failure.
                                stopProcess();

                                // People can be edited only when at least one area exists. A blue
                                // background with a listener marks it enabled; grey with no
                                // listener marks it disabled.
                                if(employeelist.size()>0){
                                    edit_accept_people_tv.setBackgroundColor(Color.parseColor("#5599e5"));
                                    edit_accept_people_tv.setOnClickListener(SchoolRepairAcceptAreaListActivity.this);
                                }else{
                                    edit_accept_people_tv.setBackgroundColor(Color.parseColor("#999999"));
                                    edit_accept_people_tv.setOnClickListener(null);
                                }
                            } else {
                                stopProcess();
                                // The toast joins the numeric code and the server's message with a
                                // space.
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        } else {
                            stopProcess();
                            edit_accept_people_tv.setBackgroundColor(Color.parseColor("#999999"));
                            edit_accept_people_tv.setOnClickListener(null);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON hides the progress indicator but shows no toast, and
                        // leaves the lists and buttons as they were.
                        stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure keeps the previous list and shows a generic failure
                    // toast.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
    /**
     * Selection state for one area: its position, a checked flag and one Child per premises.
     * isCanCheck defaults to true here.
     */
    class Group {
        /**
         * 组位置
         */
        private int groupPosition;
        /**
         * 组选择状态
         */
        private boolean isGroupChecked;

        private List<Child> childList = new ArrayList<Child>();

        private boolean isCanCheck = true; //是否可用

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
     * Selection state for one premises. Despite its name, userId holds the premises id taken from
     * getPremisesId when the list loads. isCanCheck defaults to false, unlike in Group.
     */
    class Child {
        /**
         * 子位置
         */
        private int ChildPosition;
        /**
         * 子选择状态
         */
        private boolean isChildChecked;

        private String userId;
        private boolean isCanCheck = false; // 是否可选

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
     * Two-level adapter that reads areas and premises directly from employeelist. It does not
     * consult the Group/Child checked flags.
     */
    class EmployeeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null premises list counts as zero children, so that area shows only its header
            // row.
            return employeelist.get(groupPosition).getRepairPremisesList() != null ? employeelist
                    .get(groupPosition).getRepairPremisesList().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null for a null or empty premises list instead of throwing.
            if (employeelist.get(groupPosition).getRepairPremisesList() != null
                    && employeelist.get(groupPosition).getRepairPremisesList()
                    .size() > 0) {
                return employeelist.get(groupPosition).getRepairPremisesList()
                        .get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids for both groups and children. hasStableIds reports true on
            // that basis.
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
            // Reuses the recycled row when one is given. It inflates without a parent only when
            // none exists.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_layout, null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView categories = (TextView) convertView.findViewById(R.id.name);
            RepairAreaPremises object = employeelist.get(groupPosition);
            // Numbering is one-based: position 0 shows "1".
            num.setText((groupPosition+1)+"");
            categories.setText(object.getAreaName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_child_item_layout, null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.num);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView user = (TextView) convertView.findViewById(R.id.user);
            // There is no null check here. The list view only asks for children that
            // getChildrenCount reported, and that count is 0 for a null list.
            RepairPremises object = employeelist.get(groupPosition).getRepairPremisesList().get(childPosition);
            name.setText(object.getPremisesName());

            // Builds HTML of name, space, phone, a line break, then a grey cost label. A missing
            // name or phone becomes an empty string, so a null name with phone 123 shows " 123".
            // costOption 0 shows "无偿"; any other value shows "有偿".
            user.setText(Html.fromHtml((object.getUserName()==null?"":(object.getUserName()))+" "+(object.getUserPhone()==null?"":object.getUserPhone())
                    +"<br/> <font color=#999999>"+(object.getCostOption()==0?"无偿":"有偿")+"</font>"));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every premises row reports itself as selectable.
            return true;
        }
    }
}
