/*
 * Lists a college's super administrators as an expandable list: one group row per administrator,
 * with that person's roles as child rows. The college id and name come from the "CollegeId" and
 * "CollegeName" extras. getData runs on every resume, fetches the administrators with their roles,
 * stores them in mList and installs a fresh MyExpandableListAdapter that reads mList directly.
 * Tapping a role row opens RoleCreateActivity_NEW with that role, and the title bar's right-hand
 * action opens SuperAdminCollegeListActivity.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.RoleCreateActivity_NEW;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超级管理员权限管理
 */
public class SuperAdminRoleListActivity extends NormalActivity {
    private ExpandableListView listview;
    /**
     * Read from the capitalised "CollegeId" extra, so the launching screen must use that exact
     * key; it scopes the administrator query.
     */
    private String collegeId;
    private String collegeName;
    /**
     * Replaced as a whole by each successful load and null until the first one, which the adapter
     * treats as zero groups.
     */
    private List<RUserVo> mList;
    private MyExpandableListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_people_list);
        ButterKnife.bind(this);
        collegeId = getIntent().getStringExtra("CollegeId");
        collegeName = getIntent().getStringExtra("CollegeName");
        LogForYJP.i(TAG, "onCreate: " + collegeId);
        setTitle("高校超级管理员");
        setBottomTitle(collegeName);
        setRightTitle("添加");
        initData();
        // initView assigns listview here; the response handler relies on it because getData is
        // only started from onResume, which always follows onCreate.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means changes made on screens opened from here show up on
        // return.
        getData();
    }

    private void getData() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId are read straight from AppConstants; containRole=true goes with the
        // request, and the roles are then read from each RUserVo's getRoles().
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("containRole", "true");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_ADMIN_BY_COLLEGEID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200 == jsonObject.optInt("code")) {
                        // The "body" field, read as a string, is converted by JSONBuilder into
                        // RUserVo objects that replace the previous list.
                        mList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"), RUserVo.class);
                        // A new adapter is set on every load, an empty list's too. The adapter
                        // keeps no observers, so assigning a fresh one is how the list redraws.
                        adapter = new MyExpandableListAdapter();
                        listview.setAdapter(adapter);
                        stopProcess();
                    } else {
                        // On a non-200 code the previous list and adapter stay on screen; only a
                        // toast with the code and message appears.
                        stopProcess();
                        showCustomToast("获取数据失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure leaves the old list and adapter in place and only logs.
                    stopProcess();
                    LogForYJP.i(TAG, "解析高校超级管理员数据发生异常 ");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败，错误信息：" + s);
            }
        });
    }


    private void initView() {
        findView();
    }

    private void findView() {
        listview = (ExpandableListView) findViewById(R.id.listview);
        // Passing null removes the default expand/collapse arrow from group rows.
        listview.setGroupIndicator(null);
    }

    private void initData() {

    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // Opens SuperAdminCollegeListActivity with no extras, independent of the college shown on
        // this screen.
        startActivity(new Intent(SuperAdminRoleListActivity.this,SuperAdminCollegeListActivity.class));
    }

    /**
     * Presents mList as groups of users, each with its Role list as children. Every count and view
     * method reads mList when it is called, so mList is swapped only together with a new adapter.
     */
    public class MyExpandableListAdapter implements ExpandableListAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            // A null list, before the first successful load, gives no groups.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null list, a null user or a null roles list each give zero children. For example,
            // a user whose getRoles() holds 3 entries shows 3 child rows, while one with null
            // roles shows none.
            if (mList != null) {
                if (mList.get(groupPosition) != null) {
                    if (mList.get(groupPosition).getRoles() != null) {
                        return mList.get(groupPosition).getRoles().size();
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the position itself as the group object; the view methods below look users
            // up in mList by position rather than using this value.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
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
            // Ids are positions, which hold only while mList is unchanged; each reload installs a
            // new adapter alongside the new list.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group views are only requested for positions below getGroupCount(), which is 0 while
            // mList is null, so mList is non-null here.
            final RUserVo user = mList.get(groupPosition);
            // A fresh row is inflated on every call rather than reusing convertView.
            convertView = LayoutInflater.from(SuperAdminRoleListActivity.this).inflate(R.layout.item_super_admin_group_view, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvCollegeName = (TextView) convertView.findViewById(R.id.tvCollegeName);
            TextView tvTelNum = (TextView) convertView.findViewById(R.id.tvTelNum);
            TextView tvRole = (TextView) convertView.findViewById(R.id.tvRole);
            TextView tvAuthTime = (TextView) convertView.findViewById(R.id.tvAuthTime);
            if (user != null) {
                // The name takes precedence over the nickname; when both are empty the label keeps
                // the layout's default text.
                if (!TextUtils.isEmpty(user.getName())) {
                    tvName.setText(user.getName());
                } else if (!TextUtils.isEmpty(user.getNickName())) {
                    tvName.setText(user.getNickName());
                }
                // The college name is looked up from the user's own collegeId through
                // SelectCollegeActivity, not taken from this screen's collegeName.
                tvCollegeName.setText("（来自" + SelectCollegeActivity.getCollegeNameById(SuperAdminRoleListActivity.this, user.getCollegeId()) + "）");
                tvTelNum.setText(user.getPhone());
                // With two roles this reads （创建2角色）; a null roles list counts as 0.
                tvRole.setText("（创建" + (user.getRoles() != null ? user.getRoles().size() : 0) + "角色）");
                if (!TextUtils.isEmpty(user.getRolereateTime())) {
                    tvAuthTime.setText("授权时间：" + user.getRolereateTime());
                }
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A fresh role row is inflated on each call, and its llTitle strip is hidden so only
            // the role's content block shows.
            convertView = LayoutInflater.from(SuperAdminRoleListActivity.this).inflate(R.layout.item_role_new, null);
            ((LinearLayout) convertView.findViewById(R.id.llTitle)).setVisibility(View.GONE);
            RelativeLayout rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            TextView tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);

            final RUserVo user = mList.get(groupPosition);
            if (user != null) {
                List<Role> roles = user.getRoles();
                // childPosition is below roles.size() because getChildrenCount returned that size;
                // the empty check keeps roles.get from running on an empty list.
                if (roles != null && roles.size() > 0) {
                    final Role role = roles.get(childPosition);
                    if (role != null) {
                        tvName.setText(role.getName());
                        tvCount.setText("（功能点" + role.getPermissionCount() + "个，授权" + role.getUserCount() + "人）");
                        tvRemark.setText("说明：" + role.getDescription());
                    }

                    rlContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole Role is sent as the "Role" extra, which putExtra accepts
                            // only for a Serializable or Parcelable type.
                            startActivity(new Intent(SuperAdminRoleListActivity.this, RoleCreateActivity_NEW.class).putExtra("Role", role));
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

}
