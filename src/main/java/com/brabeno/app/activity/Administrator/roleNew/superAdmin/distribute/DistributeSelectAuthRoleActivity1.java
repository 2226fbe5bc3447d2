/*
 * Lets the user page through authorisable roles from the server, tick at most one, and submit it
 * for one user. onCreate reads the intent extras and asks for page 1, and refresh and load-more
 * call getRoles again; its callback fills mRoles and redraws RoleAdapter. getView both draws the
 * tick and writes userOrUsersSelectedRoleId from selectedItem, isSelected and isFirstJudge, so the
 * submitted role is whatever the last redraw left there. The title bar's right view calls onClick,
 * which posts that role, or a delete of the incoming role when none is ticked, through setUser.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PageRole;
import com.brabeno.app.model.Role;
import com.brabeno.app.model.RoleParamVo;
import com.brabeno.app.model.RoleUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择授权角色
 */
public class DistributeSelectAuthRoleActivity1 extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    XSwipeMenuListView listView;

    private RoleAdapter mAdapter;
    /**
     * Backs RoleAdapter. A page-1 response replaces its contents and any later page is appended,
     * so its order follows the order in which pages arrived.
     */
    private List<Role> mRoles = new ArrayList<>();

    /**
     * Comes in as the "RoleId" extra and is not changed by row taps. When submit finds no
     * selection, this is the role it deletes.
     */
    private String singleUserPrimaryRoleId;
    /**
     * Written only by RoleAdapter.getView, never by the tap handler directly. Null or empty at
     * submit time makes onClick send a delete instead of an assignment.
     */
    private String userOrUsersSelectedRoleId;

    /**
     * Stays true until a row matching singleUserPrimaryRoleId is drawn or a row is tapped. While true, the end of
     * getView overrides the tap state on every row it draws.
     */
    private boolean isFirstJudge = true;

    private int pageNum = 1;    //当前页数
    /**
     * Starting at 1 means onLoadMore refuses to fetch until a response has reported the real page
     * count.
     */
    private int totalPage = 1;  //总的页数

    private String roleId;

    /**
     * Both come from intent extras ("UserId", "RoleUserId") and are copied unchanged into the
     * RoleUser that onClick submits.
     */
    private String userId;
    private String roleUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_auth_role);
        // Binding must come before init, which configures listView, and init must come before
        // getRoles, whose callback calls notifyDataSetChanged on mAdapter.
        ButterKnife.bind(this);
        init();
        getRoles();
    }

    /**
     * 获取授权角色
     */
    private void getRoles() {
        // Without a connection no request is sent and no progress dialog is shown, so nothing is
        // left to close.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String path = Config.GET_ROLE_PAGE;
            //是否包括资源 false
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("type", "0");
            params.addQueryStringParameter("containResource", "false");
            // pageNum is sent as the 1-based page to fetch; onRefresh and onLoadMore set it before
            // calling here.
            params.addQueryStringParameter("curPage", pageNum + "");
            httpUtils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (200 == jsonObject.optInt("code")) {
                            PageRole pageRole = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), PageRole.class);
                            if (pageRole != null) {
                                // totalPage is refreshed from every successful response, so the
                                // load-more limit follows the server's latest count.
                                totalPage = pageRole.getTotalPage();
                                List<Role> roles = pageRole.getList();
                                // Only page 1 clears the list, so a refresh replaces the rows
                                // while load-more appends; an empty or null page list leaves the
                                // rows unchanged.
                                if (pageNum == 1) {
                                    mRoles.clear();
                                }
                                if (roles != null && roles.size() > 0) {
                                    mRoles.addAll(roles);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // The dialog is closed even when the body fails to parse into a
                            // PageRole, in which case the list is not touched.
                            stopProcess();
                        } else {
                            //服务器报错，关闭进度框
                            stopProcess();
                            showCustomToast("获取授权角色失败，错误码：" + jsonObject.optInt("code") + "错误信息：" + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopProcess();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取授权角色失败:" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    private void init() {
        //userId 当前用户的id
        userId = getIntent().getStringExtra("UserId");

        //primaryRoleId 当前用户主要角色的id  单个用户授权时使用
        singleUserPrimaryRoleId = getIntent().getStringExtra("RoleId");
        //获取当前roleuser的id
        roleUserId = getIntent().getStringExtra("RoleUserId");

        setTitle("请选择授权角色");
        setRightTitle("提交");
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new RoleAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isFirstJudge = false;
                // The list position is shifted down by one before it reaches the adapter, so
                // position 1 selects mRoles index 0. Clearing isFirstJudge first stops getView
                // from overriding this tap with the incoming role.
                mAdapter.setSelectedItem(position - 1);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Resetting to page 1 makes the response clear mRoles before adding rows.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getRoles();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The indicator is stopped right after the request is sent or refused, without waiting for
        // the response.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Example: with pageNum 2 and totalPage 3, page 3 is requested; the next call finds 3
            // < 3 false and only shows the toast.
            if (pageNum < totalPage) {
                pageNum = pageNum + 1;
                getRoles();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }


    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        RoleParamVo roleParamVo = new RoleParamVo();
        List<RoleUser> users = new ArrayList<>();
        RoleUser roleUser = new RoleUser();
        roleUser.setId(roleUserId);
        roleUser.setUserId(userId);
        // The choice depends on what the last getView call wrote. If the user un-ticks the
        // pre-selected row, the field is null and the incoming role is sent back with the delete
        // flag.
        if (!TextUtils.isEmpty(userOrUsersSelectedRoleId)) {
            roleUser.setRoleId(userOrUsersSelectedRoleId);
        } else {
            //未选中角色时，删除原有授权
            roleUser.setRoleId(singleUserPrimaryRoleId);
            roleUser.setDelete(true);
        }
        // The creator is the logged-in user, while userId is the user being given the role.
        roleUser.setCreaterId(AppConstants.USERINFO.getId());
        users.add(roleUser);
        roleParamVo.setUsers(users);
        setUser(roleParamVo);
    }

    /**
     * 设置授权人
     *
     * @param roleParamVo
     */
    private void setUser(RoleParamVo roleParamVo) {
        RequestParams params = HttpTools.getRequestParams();

        //userId
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        //tokenId
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        LogForYJP.i(TAG, "userId: " + AppConstants.TOKENINFO.getUserId());

        params.setHeader("Content-Type", "application/json");
        try {
            // The whole RoleParamVo is serialised to JSON as the POST body in UTF-8, matching the
            // Content-Type header set above.
            StringEntity se = new StringEntity(JSONBuilder.getBuilder().toJson(roleParamVo), "utf-8");
            params.setBodyEntity(se);
            LogForYJP.i(TAG, "roleParamVo: " + JSONBuilder.getBuilder().toJson(roleParamVo));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SET_USER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200 == jsonObject.optInt("code")) {
                        showCustomToast("设置成功");
                        // RESULT_OK tells the calling screen the role change was saved; on any
                        // other code the screen stays open so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast("设置角色失败：错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 渲染列表适配器
     */
    class RoleAdapter extends BaseAdapter {

        /**
         * Tapping the same index again flips isSelected. Tapping another index clears the flag,
         * which ticks that row.
         */
        public void setSelectedItem(int selected) {
            //若连续点击同一个选项，取消选项
            if (selectedItem == selected) {
                // Example: from selectedItem -1, tapping index 2 sets isSelected false and ticks
                // row 2. Tapping 2 again sets isSelected true, which un-ticks it and clears the
                // selected id. A third tap ticks it again.
                isSelected = !isSelected;
            } else {
                isSelected = false;
            }
            selectedItem = selected;
            // The redraw is what actually updates userOrUsersSelectedRoleId, because getView
            // writes it while drawing the row at selectedItem.
            notifyDataSetChanged();
        }

        /**
         * -1 means no row has been marked.
         */
        private int selectedItem = -1;
        private boolean isSelected = false;

        @Override
        public int getCount() {
            return mRoles.size();
        }

        @Override
        public Object getItem(int position) {
            return mRoles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row keeps its old views, so every widget below is reset for the
                // current position rather than left from the earlier row.
                convertView = LayoutInflater.from(DistributeSelectAuthRoleActivity1.this).inflate(R.layout.item_select_role, null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvCounts = (TextView) convertView.findViewById(R.id.tvCounts);
            TextView tvCommon = (TextView) convertView.findViewById(R.id.tvCommon);
            ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);

            tvName.setText(mRoles.get(position).getName());
            tvCounts.setText("（功能点" + mRoles.get(position).getPermissionCount() + "个，授权" + mRoles.get(position).getUserCount() + "人）");
            // The tvCommon label is shown only for roles whose type is 0.
            if (mRoles.get(position).getType() == 0) {
                tvCommon.setVisibility(View.VISIBLE);
            } else {
                tvCommon.setVisibility(View.GONE);
            }

            //上面点击状态判断
            if (position == selectedItem) {
                if (isSelected) {
                    ivSelect.setVisibility(View.GONE);
                    DistributeSelectAuthRoleActivity1.this.userOrUsersSelectedRoleId = null;
                } else {
                    ivSelect.setVisibility(View.VISIBLE);
                    DistributeSelectAuthRoleActivity1.this.userOrUsersSelectedRoleId = mRoles.get(position).getId();
                }
            } else
                ivSelect.setVisibility(View.GONE);
            //初始状态
            //第一次，单个用户授权
            if (isFirstJudge) {
                //判断此刻当前用户主要角色的id(primaryRoleId)是否符合列表中当前项，符合则选中
                if (!TextUtils.isEmpty(singleUserPrimaryRoleId) && singleUserPrimaryRoleId.equals(mRoles.get(position).getId())) {
                    ivSelect.setVisibility(View.VISIBLE);
                    //只有第一次才会需要用到标志为true  点击列表项时也会将标志设置为false
                    isFirstJudge = false;
                    selectedItem = position;
                    // Keeping isSelected false means a first tap on this same row takes the toggle
                    // branch and un-ticks it.
                    isSelected = false;
                    DistributeSelectAuthRoleActivity1.this.userOrUsersSelectedRoleId = mRoles.get(position).getId();
                } else {
                    ivSelect.setVisibility(View.GONE);
                    DistributeSelectAuthRoleActivity1.this.userOrUsersSelectedRoleId = null;
                }
            }
            return convertView;
        }
    }
}
