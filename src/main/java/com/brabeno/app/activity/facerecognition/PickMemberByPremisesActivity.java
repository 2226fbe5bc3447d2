/*
 * Lets the user pick premises, grouped by area, from a two-level expandable list and hands the
 * chosen premises ids back to the calling screen. onCreate reads the preselected ids plus the
 * college and mainframe ids from the intent, then getAreaPremises fetches per-area counts over
 * HTTP into employeelist and builds employeeGroupCheckBox, a parallel list of Group and Child
 * check states with the same indexes. EmployeeAdapter draws rows from employeelist but reads and
 * writes check state only in employeeGroupCheckBox. Checkbox clicks go through
 * checkedGroupCheckBox, unCheckGroupCheckBox and isAllChildChecked, and on submit getIds gathers
 * the checked ids and returns them with RESULT_OK.
 */
package com.brabeno.app.activity.facerecognition;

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
import com.brabeno.app.activity.facerecognition.bean.AreaCountVo;
import com.brabeno.app.activity.facerecognition.bean.PremisesCountVo;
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

public class PickMemberByPremisesActivity extends NormalActivity {
    private Context mContext;
    private EmployeeAdapter employeeAdapter;
    ExpandableListView pickEmployeeListView;
    /**
     * Area rows from the server; index i here must describe the same area as index i in
     * employeeGroupCheckBox, because the adapter reads both lists by the same position, so the two
     * are always cleared and refilled together.
     */
    private List<AreaCountVo> employeelist = new ArrayList<>();
    /**
     * Check state per area, each Group holding one Child per premises in the same order as that
     * area's premises list.
     */
    private List<Group> employeeGroupCheckBox = new ArrayList<>();
    private String collegeId;
    private String mainframeId;

    /**
     * Ids passed in through the "ids" extra, used only to pre-check matching premises when data
     * loads; stays null if the extra is absent.
     */
    private List<String> stableUsers = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.pick_premises_member_layout);
        stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
        collegeId = getIntent().getStringExtra("collegeId");
        mainframeId = getIntent().getStringExtra("mainframeId");
        initTitle();
        initViews();
        // Must run after initViews, because the response handler sets the adapter on
        // pickEmployeeListView.
        getAreaPremises();


    }

    private void initTitle() {
        ImageButton returnImgBtn = (ImageButton) findViewById(R.id.back_btn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        returnImgBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        titleTxt.setText("选择楼宇");
        returnImgBtn.setOnClickListener(this);
        TextView rightTxt = (TextView) findViewById(R.id.bar_rigth_btn);
        rightTxt.setText("提交");
        rightTxt.setTextColor(getResources().getColor(R.color.white));
        rightTxt.setTextSize(14);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(this);
    }

    private void initViews() {
        pickEmployeeListView = (ExpandableListView) findViewById(R.id.pick_employee_list);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;

            // Submit closes the screen only when getIds yields at least one non-empty id;
            // otherwise it shows a toast and stays open.
            case R.id.bar_rigth_btn:
                List<String> ids = getIds();
                if (ids != null && ids.size() > 0) {
                    Intent intent = new Intent();
                    // getIds builds an ArrayList, which is Serializable, so the cast holds for the
                    // extra.
                    intent.putExtra("ids", (Serializable) ids);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    showCustomToast("请选择楼宇");
                }
                break;

            default:
                break;
        }

    }

    class EmployeeAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return employeelist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null area or a null premises list counts as zero children, so such a group expands
            // to nothing.
            if (employeelist.get(groupPosition) != null && employeelist.get(groupPosition).getPremises() != null) {
                int size = employeelist.get(groupPosition).getPremises().size();
                return size;
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return employeelist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (employeelist.get(groupPosition) != null && employeelist.get(groupPosition).getPremises() != null) {
                return employeelist.get(groupPosition).getPremises().get(childPosition);
            }
            return null;

        }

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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_premises_parent_item_layout, parent, false);
            }
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            // Group check state comes from employeeGroupCheckBox at the same index, so that list
            // must hold an entry for every group in employeelist.
            parentBox.setChecked(employeeGroupCheckBox.get(groupPosition).isGroupChecked());
            // The tag carries the group position so the listener below can read it back from the
            // view.
            parentBox.setTag(groupPosition);
            TextView parentTitle = (TextView) convertView.findViewById(R.id.title_text);
            TextView parentCount = (TextView) convertView.findViewById(R.id.all_count);
            TextView bindCount = (TextView) convertView.findViewById(R.id.bind_count);
            TextView unbindCount = (TextView) convertView.findViewById(R.id.unbindcount);
            ImageView groupRightBtn = (ImageView) convertView.findViewById(R.id.group_right_button);
            parentTitle.setText(employeelist.get(groupPosition).getAreaName());
            parentCount.setText(employeelist.get(groupPosition).getReside() + "");
            bindCount.setText(employeelist.get(groupPosition).getBind() + "");
            unbindCount.setText(employeelist.get(groupPosition).getUnbind() + "");


            if (isExpanded) {
                groupRightBtn.setImageResource(R.drawable.arrow_down);
            } else {
                groupRightBtn.setImageResource(R.drawable.arrow_right);
            }
            // By the time the click listener runs the box has already toggled, so isChecked is the
            // new state: checking cascades to the children, unchecking clears the whole group.
            parentBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isChecked = parentBox.isChecked();
                    int position = Integer.parseInt(parentBox.getTag().toString());
                    if (isChecked) {

                        checkedGroupCheckBox(position);
                    } else {
                        unCheckGroupCheckBox(position);
                    }

                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_premises_child_item_layout, parent, false);
            }
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
            // Child state is looked up as group then child position in employeeGroupCheckBox,
            // mirroring the premises list layout.
            childBox.setChecked(employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
            childBox.setTag(childPosition);
            TextView childTitle = (TextView) convertView.findViewById(R.id.title_text);
            TextView childCount = (TextView) convertView.findViewById(R.id.all_count);
            TextView bindCount = (TextView) convertView.findViewById(R.id.bind_count);
            TextView unbindCount = (TextView) convertView.findViewById(R.id.unbindcount);

            // getPremises is not null-checked here; a child row only exists when getChildrenCount
            // returned more than zero for this group, which needs a non-null list.
            PremisesCountVo areaPremises = employeelist.get(groupPosition).getPremises().get(childPosition);

            childTitle.setText(areaPremises.getName());
            childCount.setText(areaPremises.getReside() + "");
            bindCount.setText(areaPremises.getBind() + "");
            unbindCount.setText(areaPremises.getUnbind() + "");

            // Stores the child's new state, then recomputes the group box. For example, in an area
            // of 3 premises with 2 already checked, checking the third makes isAllChildChecked
            // true and the group becomes checked; unchecking any one clears the group flag while
            // the other children keep their state.
            childBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isChecked = childBox.isChecked();
                    int position = Integer.parseInt(childBox.getTag().toString());
                    employeeGroupCheckBox.get(groupPosition).getChildList().get(position).setChildChecked(isChecked);
                    if (isAllChildChecked(groupPosition)) {
                        checkedGroupCheckBox(groupPosition);
                    } else {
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
     * Check state for one area row; its childList holds one Child per premises of that area,
     * filled in getAreaPremises.
     */
    class Group {
        private int groupPosition;
        private boolean isGroupChecked;
        private List<Child> childList = new ArrayList<PickMemberByPremisesActivity.Child>();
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

    ;

    /**
     * Check state for one premises row; userId is filled with the premises id and is what getIds
     * returns.
     */
    class Child {
        private int ChildPosition;
        private boolean isChildChecked;
        private String userId;
        private boolean isCanCheck = false;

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

    ;

    /**
     * Without a network connection only a toast is shown and the list stays empty; otherwise it
     * requests per-area premises counts and rebuilds both lists from the response.
     */
    private void getAreaPremises() {

        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Cache expiry 0 stops the shared HttpUtils from answering this GET with a cached
            // response, so each load reaches the server.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("mainframeId", mainframeId);
            // Token and user come from AppConstants.TOKENINFO, which must already be set when this
            // screen opens.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, Config.GET_PREMISES_BIND_COUNT, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            String resultstr = responseInfo.result.toString();

                            try {
                                JSONObject obj = new JSONObject(resultstr);
                                // Only code 200 counts as success; optInt yields 0 when "code" is
                                // missing, which lands in the error toast branch.
                                if (obj.optInt("code") == 200) {
                                    // A missing or non-array "body" throws JSONException, handled
                                    // below by just stopping the progress dialog, so the previous
                                    // list stays as it was.
                                    JSONArray array = obj.getJSONArray("body");

                                    stopProcess();

                                    // Both lists are cleared together to keep their indexes
                                    // aligned.
                                    employeelist.clear();
                                    employeeGroupCheckBox.clear();

                                    List<AreaCountVo> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                            AreaCountVo.class);
                                    // A null or empty parse result leaves zero groups, and the
                                    // adapter below then shows an empty list.
                                    if (list != null && list.size() > 0) {
                                        employeelist.addAll(list);
                                    }
                                    // A fresh adapter is set on each successful load; the
                                    // check-state list is filled after this, and
                                    // notifyDataSetChanged at the end redraws with it.
                                    employeeAdapter = new EmployeeAdapter();
                                    pickEmployeeListView.setAdapter(employeeAdapter);
                                    for (int i = 0; i < employeelist.size(); i++) {
                                        // Every area starts expanded so all premises rows are
                                        // visible at once.
                                        pickEmployeeListView.expandGroup(i);
                                        Group groupCheck = new Group();
                                        groupCheck.setGroupPosition(i);
                                        groupCheck.setGroupChecked(false);
                                        List<PremisesCountVo> listVos = employeelist.get(i).getPremises();
                                        List<Child> childList = new ArrayList<Child>();
                                        // A null premises list gives an empty childList, matching
                                        // the zero children getChildrenCount reports for that
                                        // group.
                                        for (int j = 0; listVos != null && j < listVos.size(); j++) {
                                            Child child = new Child();
                                            child.setChildPosition(j);
                                            child.setChildChecked(false);
                                            child.setUserId(listVos.get(j).getPremisesId());
                                            childList.add(child);
                                        }
                                        // Pre-check the premises that were passed in as already selected
                                        if (stableUsers != null && stableUsers.size() > 0) {
                                            // Each preselected id is compared with every child of
                                            // this area; ids matching no premises are ignored, and
                                            // an id found under several areas checks it in each of
                                            // them.
                                            for (int k = 0; k < stableUsers.size(); k++) {
                                                String selectedId = stableUsers.get(k);
                                                for (int j = 0; j < childList.size(); j++) {
                                                    Child child = childList.get(j);
                                                    if (child.getUserId() != null && child.getUserId().equals(selectedId)) {
                                                        child.setChildChecked(true);
                                                    }
                                                }

                                            }
                                        }
                                        // The group flag stays false even when every child was
                                        // pre-checked; it only turns true through a later click.
                                        groupCheck.setChildList(childList);
                                        employeeGroupCheckBox.add(groupCheck);
                                    }

                                    // Redraws so the pre-checked children appear with their boxes
                                    // set.
                                    employeeAdapter.notifyDataSetChanged();

                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A parse error only logs the stack trace; no toast is shown.
                                stopProcess();
                                e.printStackTrace();
                            }

                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Marks the group checked and checks each child whose premises id is non-empty. Example: 3
     * premises where the second id is empty gives children 1 and 3 checked and child 2 left as it
     * was, while the group flag is still true.
     */
    private void checkedGroupCheckBox(int position) {
        employeeGroupCheckBox.get(position).setGroupChecked(true);
        List<Child> childList = employeeGroupCheckBox.get(position).getChildList();
        if (childList != null) {
            for (int i = 0; i < childList.size(); i++) {
                // Relies on child i and premises i describing the same premises, which holds
                // because childList is built in premises order.
                if (!TextUtils.isEmpty(employeelist.get(position).getPremises().get(i).getPremisesId())) {
                    childList.get(i).setChildChecked(true);
                }
            }
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns how many children of the group are checked; 0 when the group has no children.
     */
    private int getChildCheckedCount(int groupPosition) {
        List<Child> list = employeeGroupCheckBox.get(groupPosition).getChildList();
        int count = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChildChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Clears the group flag and every child regardless of id, then redraws.
     */
    private void unCheckGroupCheckBox(int position) {
        employeeGroupCheckBox.get(position).setGroupChecked(false);
        List<Child> childList = employeeGroupCheckBox.get(position).getChildList();
        for (int i = 0; i < childList.size(); i++) {
            childList.get(i).setChildChecked(false);
        }
        employeeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true for a group with no children, as well as when none is checked.
     */
    private boolean isAllChildUnChecked(int groupPosition) {
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childList.size(); i++) {
            if (childList.get(i).isChildChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also returns true for a group with no children, since the loop never finds an unchecked one.
     */
    private boolean isAllChildChecked(int groupPosition) {
        List<Child> childList = employeeGroupCheckBox.get(groupPosition).getChildList();
        for (int i = 0; i < childList.size(); i++) {
            if (!childList.get(i).isChildChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks areas in order and their premises in order, skipping null or empty ids; there is no
     * deduplication, so one id checked under two areas appears twice.
     */
    private List<String> getIds() {
        List<String> selectedEmployeeIds = new ArrayList<String>();
        for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
            List<Child> children = employeeGroupCheckBox.get(i).getChildList();
            for (int j = 0; j < children.size(); j++) {
                if (children.get(j).isChildChecked() && children.get(j).getUserId() != null && !"".equals(children.get(j).getUserId())) {
                    selectedEmployeeIds.add(children.get(j).getUserId());
                }
            }
        }
        return selectedEmployeeIds;
    }
}
