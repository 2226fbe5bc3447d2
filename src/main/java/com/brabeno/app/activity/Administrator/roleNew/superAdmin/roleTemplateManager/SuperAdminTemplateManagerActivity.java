/*
 * Shows a super administrator a paged list of role templates, split into a general section and a
 * private section, each introduced by a synthetic title row. onRefresh resets state, rebuilds the
 * adapter and fetches page 1, while onLoadMore fetches the next page. getData appends each page's
 * roles to the shared mRoles list and counts both kinds; the adapter reads mRoles, commonCount and
 * privateCount to pick a title or role layout for each row. Swiping an ordinary row offers delete,
 * which asks for confirmation, calls the server and refreshes. Tapping a row or the title bar
 * button opens RoleCreateActivity_NEW, and a RESULT_OK return refreshes again.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PageRole;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超级管理员 角色模板管理
 */
public class SuperAdminTemplateManagerActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private static final String TAG = "SuperAdminTemplateManagerActivity";

    @Bind(R.id.xsmlv) XSwipeMenuListView xsmListView;

    private RoleListAdapter_NEW mAdapter;
    /**
     * Backing list shared with the adapter: title placeholders and loaded roles in display order,
     * cleared and refilled on every refresh.
     */
    private List<Role> mRoles = new ArrayList<>();
    /**
     * One-based page index sent as the curPage query parameter, and rolled back by one when a
     * load-more request fails.
     */
    private int curPage = 1;
    /**
     * Page total reported by the server, updated only when a returned page holds at least one
     * role; onLoadMore stops advancing once curPage reaches it.
     */
    private int totalPage = 1;
    /**
     * Running totals of general and private roles across every page loaded since the last refresh,
     * shown in the two title rows.
     */
    private int commonCount = 0;
    private int privateCount = 0;
    /**
     * Makes sure the private title row is inserted only once per refresh, just before the first
     * private role.
     */
    private boolean isPrivateTitleViewAdded = false;
    /**
     * Shared by the create button and by row taps, so a RESULT_OK from either path triggers a
     * refresh.
     */
    private static final int REQUEST_CODE_CREATE_ROLE = 100;

    /** 通用角色布局 */
    private static final int ITEM_VIEW_TYPE_GENERAL = 0;
    /** 私有角色title */
    private static final int ITEM_VIEW_TYPE_PRIVATE = 1;
    /** 普通角色项布局 */
    private static final int ITEM_VIEW_TYPE_ORDINARY = 2;

    /**
     * The list view must be bound before onRefresh, because initView configures xsmListView and
     * builds mAdapter; the listeners are attached afterwards to that same list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list_new);
        ButterKnife.bind(this);
        initTitleBar();
        onRefresh();
        addListener();
    }

    private void initTitleBar() {
        setTitle("角色列表");
        setRightTitle("创建角色");
    }

    /** 初始化数据 */
    private void initData() {
        // Resets paging and counters, then rebuilds mRoles with a single general title row; the
        // adapter recognises that row by its name NONE and type 0.
        curPage = 1;
        isPrivateTitleViewAdded = false;
        commonCount = 0;
        privateCount = 0;
        // Clearing in place keeps the same list object that any existing adapter was given.
        if(mRoles != null){
            mRoles.clear();
        }else{
            mRoles = new ArrayList<>();
        }
        Role commonTitleRole = new Role();
        commonTitleRole.setType(ITEM_VIEW_TYPE_GENERAL);
        commonTitleRole.setName("NONE");
        mRoles.add(commonTitleRole);
    }

    private void initView() {
        // Re-enabling pull-load here undoes the setPullLoadEnable(false) that onLoadMore applies
        // after the last page.
        xsmListView.setPullLoadEnable(true);
        xsmListView.setPullRefreshEnable(true);
        xsmListView.setXListViewListener(this);
        // The switch uses the adapter's view-type constants, so only ordinary rows get a menu. Its
        // single delete item sits at index 0, the case handled by the menu click listener in
        // addListener.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case ITEM_VIEW_TYPE_GENERAL:
                        break;
                    case ITEM_VIEW_TYPE_PRIVATE:
                        break;
                    case ITEM_VIEW_TYPE_ORDINARY:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        deleteItem.setWidth(dp2px(120));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        xsmListView.setMenuCreator(creator);
        // A new adapter is created on every refresh, wrapping the same mRoles list.
        mAdapter = new RoleListAdapter_NEW(mRoles);
        xsmListView.setAdapter(mAdapter);
    }

    private void addListener() {
        xsmListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item added by the menu creator.
                switch (index) {
                    case 0:
                        new AlertView("提示", "确定要删除《" + mRoles.get(position).getName() + "》吗？",
                                null, new String[]{"取消", "确定"}, null, SuperAdminTemplateManagerActivity.this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // Button index 1 is the confirm entry in the options array. The id
                                // and NONE checks stop placeholder title rows, built with only a
                                // type and name, from being sent for deletion.
                                if (position1 == 1) {
                                    if (!TextUtils.isEmpty(mRoles.get(position).getId())
                                            && !"NONE".equals(mRoles.get(position).getName())) {
                                        deleteRoleById(mRoles.get(position).getId());
                                    }
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        xsmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing the adapter and mRoles,
                // so position 1 maps to index 0. Taps on title rows return without opening
                // anything.
                if (mAdapter.getItemViewType(position - 1) != ITEM_VIEW_TYPE_ORDINARY) {
                    return;
                }
                // Passes the tapped role as a Serializable extra under the key Role, opening the
                // same screen that is used for creation.
                startActivityForResult(new Intent(SuperAdminTemplateManagerActivity.this, RoleCreateActivity_NEW.class)
                        .putExtra("Role", (Serializable) mRoles.get(position - 1)), REQUEST_CODE_CREATE_ROLE);
            }
        });
    }

    /**
     * Requests page curPage and, on code 200, appends that page's roles to mRoles. The progress
     * indicator is shown here and stopped on each path: success, error code, parse failure and
     * network failure.
     */
    private void getData() {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("type", "0");
        rp.addQueryStringParameter("containResource", "true");
        rp.addQueryStringParameter("curPage", curPage + "");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ROLE_PAGE, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.optInt("code") == 200) {
                        xsmListView.stopLoadMore();
                        xsmListView.stopRefresh();
                        PageRole pageRole = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), PageRole.class);
                        // An empty or missing page adds nothing and leaves totalPage unchanged,
                        // but the adapter is still notified.
                        if (pageRole != null && pageRole.getList() != null && pageRole.getList().size() > 0) {
                            totalPage = pageRole.getTotalPage();
                            List<Role> roleList = pageRole.getList();
                            // Example: a first page with types 0, 0, 1 turns mRoles into general
                            // title, role, role, private title, role, with commonCount 2 and
                            // privateCount 1. Roles whose type is neither 0 nor 1 are skipped.
                            for (Role role : roleList) {
                                if (role.getType() == ITEM_VIEW_TYPE_GENERAL) {
                                    mRoles.add(role);
                                    commonCount++;
                                } else if (role.getType() == ITEM_VIEW_TYPE_PRIVATE) {
                                    // Rows are appended in arrival order, so a general role on a
                                    // later page lands after any private rows already added;
                                    // sections stay grouped only when general roles arrive first.
                                    if (!isPrivateTitleViewAdded) {
                                        Role privateTitleRole = new Role();
                                        privateTitleRole.setType(ITEM_VIEW_TYPE_PRIVATE);
                                        privateTitleRole.setName("NONE");
                                        mRoles.add(privateTitleRole);
                                        isPrivateTitleViewAdded = true;
                                    }
                                    mRoles.add(role);
                                    privateCount++;
                                }
                            }
                        }
                        // mRoles is already the adapter's list, so the main effect here is
                        // notifyDataSetChanged.
                        mAdapter.setmDatas(mRoles);
                        stopProcess();
                    } else {
                        stopProcess();
                        xsmListView.stopLoadMore();
                        xsmListView.stopRefresh();
                        // Undoing the page advance from onLoadMore lets the next pull retry the
                        // same page; page 1 is never decremented.
                        if (curPage > 1) {
                            curPage--;
                        }
                        showCustomToast("获取角色列表失败，错误码：" + jsonObject.optInt("code")
                                + "，错误信息：" + jsonObject.optString("exceptionDescription"));
                    }
                } catch (Exception e) {
                    // A response that fails to parse ends the spinners without a toast and leaves
                    // curPage as it was.
                    stopProcess();
                    xsmListView.stopLoadMore();
                    xsmListView.stopRefresh();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure: " + e + "       " + s);
                xsmListView.stopLoadMore();
                xsmListView.stopRefresh();
                if (curPage > 1) {
                    curPage--;
                }
                showCustomToast("获取角色列表失败：" + e + "," + s);
            }
        });
    }

    /**
     * Sends a DELETE request for one role id. Code 200 reloads the whole list from page 1 through
     * onRefresh, any other code or a network failure only shows a toast, and a malformed body is
     * only logged.
     */
    private void deleteRoleById(String id) {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("roleId", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ROLE_BY_ID, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        onRefresh();
                    } else {
                        showCustomToast("删除失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "onFailure: " + e + "       " + s);
                showCustomToast("删除失败：" + e + "," + s);
            }
        });
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        // Opens the role editor with no Role extra, under the same request code that row taps use.
        startActivityForResult(new Intent(SuperAdminTemplateManagerActivity.this, RoleCreateActivity_NEW.class), REQUEST_CODE_CREATE_ROLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than OK, leaves the list unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CREATE_ROLE:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Order matters: initData must empty mRoles and reset curPage before initView wraps the
        // list in a new adapter and getData requests page 1.
        initData();
        initView();
        getData();
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, pulls at curPage 1 and 2 fetch pages 2 and 3. At curPage 3
        // the toast shows and pull-load stays disabled until the next refresh.
        if (curPage < totalPage) {
            curPage++;
            getData();
        } else {
            showCustomToast("没有更多数据了");
            xsmListView.stopLoadMore();
            xsmListView.setPullLoadEnable(false);
        }
    }

    /**
     * 角色列表适配器
     */
    class RoleListAdapter_NEW extends BaseAdapter {
        /**
         * Holds the reference it is given rather than a copy, so changes made to mRoles appear
         * after notifyDataSetChanged.
         */
        private List<Role> roles;

        public RoleListAdapter_NEW(List<Role> roles) {
            this.roles = roles;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType can return, here 0 to 2, for view recycling
            // to work.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Title rows are recognised by the name NONE together with type 1 or 0; every other
            // row, including real roles of either type, is ordinary. A null item falls back to
            // BaseAdapter's default type 0.
            Role role = getItem(position);
            if (role == null) {
                return super.getItemViewType(position);
            }
            // 通用角色和私有角色 title
            if (role != null && "NONE".equals(role.getName())
                    && role.getType() == ITEM_VIEW_TYPE_PRIVATE) {
                return ITEM_VIEW_TYPE_PRIVATE;
            } else if (role != null && "NONE".equals(role.getName())
                    && role.getType() == ITEM_VIEW_TYPE_GENERAL) {
                return ITEM_VIEW_TYPE_GENERAL;
            } else {
                return ITEM_VIEW_TYPE_ORDINARY;
            }
        }

        @Override
        public int getCount() {
            return roles == null ? 0 : roles.size();
        }

        /**
         * Replaces the list reference and redraws; getData passes the same mRoles object.
         */
        public void setmDatas(List<Role> roles) {
            this.roles = roles;
            notifyDataSetChanged();
        }

        @Override
        public Role getItem(int position) {
            return roles == null ? null : roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Every row inflates the same layout, which holds both a title block and a content
            // block. Visibility is set on every bind, because a recycled view keeps whatever
            // visibility it had before.
            if (convertView == null) {
                convertView = LayoutInflater.from(SuperAdminTemplateManagerActivity.this)
                        .inflate(R.layout.item_role_new, null);
                viewHolder = new ViewHolder(convertView);
                viewHolder.llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
                viewHolder.tvPrivateCount = (TextView) convertView.findViewById(R.id.tvPrivateCount);
                viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            switch (getItemViewType(position)) {
                case ITEM_VIEW_TYPE_GENERAL:
                    viewHolder.llTitle.setVisibility(View.VISIBLE);
                    viewHolder.rlContent.setVisibility(View.GONE);
                    // The title counts read the activity's running totals, so they reflect every
                    // page loaded since the last refresh.
                    viewHolder.tvPrivateCount.setText("通用角色模板（" + commonCount + "）");
                    break;
                case ITEM_VIEW_TYPE_PRIVATE:
                    viewHolder.llTitle.setVisibility(View.VISIBLE);
                    viewHolder.rlContent.setVisibility(View.GONE);
                    viewHolder.tvPrivateCount.setText("私有角色（" + privateCount + "）");
                    break;
                case ITEM_VIEW_TYPE_ORDINARY:
                    viewHolder.llTitle.setVisibility(View.GONE);
                    viewHolder.rlContent.setVisibility(View.VISIBLE);
                    Role role = roles.get(position);
                    if (role != null) {
                        viewHolder.tvName.setText(role.getName());
                        viewHolder.tvCount.setText("（功能点" + role.getPermissionCount() + "个）");
                        // A null or empty description shows placeholder text instead.
                        if (!TextUtils.isEmpty(role.getDescription())) {
                            viewHolder.tvRemark.setText("说明：" + role.getDescription());
                        } else {
                            viewHolder.tvRemark.setText("说明：暂无");
                        }
                    }
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.llTitle) LinearLayout llTitle;
            @Bind(R.id.tvPrivateCount) TextView tvPrivateCount;
            @Bind(R.id.rlContent) RelativeLayout rlContent;
            @Bind(R.id.tvName) TextView tvName;
            @Bind(R.id.tvCount) TextView tvCount;
            @Bind(R.id.tvRemark) TextView tvRemark;

            /**
             * ButterKnife.bind fills the six fields through the generated binder, and getView then
             * assigns the same views again by id.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
