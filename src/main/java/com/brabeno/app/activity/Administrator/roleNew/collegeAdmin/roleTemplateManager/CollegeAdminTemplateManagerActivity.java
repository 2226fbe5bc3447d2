/*
 * Shows a paged, swipeable list of role templates for the logged-in user, split into a general
 * section and a section of roles the user created, and lets the user open, create or delete them.
 * onCreate seeds the shared mRoles list with a general header row and wires the list view. getData
 * then fetches one page over HTTP and appends its roles, inserting a private header row before the
 * first type-1 role. RoleListAdapter_NEW renders every row from that same list, picking the title
 * or the content block by view type, while commonCount and privateCount feed the section titles.
 * Deleting a role, or returning RESULT_OK from a launched screen, calls onRefresh, which rebuilds
 * the list from page 1.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.RoleCreateActivity_NEW;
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
 * 角色模板管理页
 */
public class CollegeAdminTemplateManagerActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Backing list shared with the adapter: header placeholders (name "NONE") mixed with real
     * roles in display order. The adapter holds this same reference, not a copy.
     */
    private List<Role> mRoles = new ArrayList<>();;
    private RoleListAdapter_NEW mAdapter;

    private static final String TAG = "CollegeAdminTemplateManagerActivity";
    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmListView;

    /**
     * Values returned by getItemViewType. They run from 0 to 3 and must stay below
     * getViewTypeCount (4) so rows are recycled per type. Only ITEM_VIEW_TYPE_CAN_BE_DELETE gets a
     * swipe menu.
     */
    private static final int ITEM_VIEW_TYPE_GENERAL = 0;//通用角色
    private static final int ITEM_VIEW_TYPE_PRIVATE = 1;//我创建的角色-标题
    private static final int ITEM_VIEW_TYPE_ORDINARY = 2;//正常角色
    private static final int ITEM_VIEW_TYPE_CAN_BE_DELETE = 3;//可删除的角色

    /**
     * curPage is the page getData requests next, and totalPage comes from the last non-empty
     * response. The two counts tally type-0 and type-1 roles across all loaded pages and appear in
     * the section titles.
     */
    private int curPage = 1;
    private int totalPage = 1;
    private int commonCount = 0;
    private int privateCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list_new);
        // Binding must come before initView, which uses xsmListView. initData runs before getData
        // so the general header sits at index 0, ahead of the fetched roles.
        ButterKnife.bind(this);
        initData();
        initView();
        addListener();
        getData();
    }

    /**
     * Keeps the private section header to one per load cycle, even when type-1 roles span several
     * pages.
     */
    private boolean isPrivateTitleViewAdded = false;
    private void initData(){
        setTitle("角色列表");
        setRightTitle("创建角色");
        isPrivateTitleViewAdded = false;
        commonCount = 0;
        privateCount = 0;

        // The list is cleared and reseeded with a type-0 "NONE" placeholder, which the adapter
        // renders as the general section title.
        if(mRoles != null){
            mRoles.clear();
        }else{
            mRoles = new ArrayList<>();
        }
        Role r1 = new Role();
        r1.setType(0);
        r1.setName("NONE");
        mRoles.add(r1);
    }

    private void initView(){
        xsmListView.setPullLoadEnable(true);
        xsmListView.setPullRefreshEnable(true);
        // Pull gestures call back into onRefresh and onLoadMore on this activity.
        xsmListView.setXListViewListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of type ITEM_VIEW_TYPE_CAN_BE_DELETE get the delete item. These are
                // real roles whose userId matches the logged-in user. Every other row has no swipe
                // menu.
                if (menu.getViewType() == ITEM_VIEW_TYPE_CAN_BE_DELETE) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(120));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(getResources().getColor(R.color.white));
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        xsmListView.setMenuCreator(creator);
    }

    private void setAdapter(){
        // The first call creates the adapter and attaches it. Later calls pass the same mRoles
        // reference and notify, so rows appended by getData appear.
        if(mAdapter == null){
            mAdapter = new RoleListAdapter_NEW(mRoles);
            xsmListView.setAdapter(mAdapter);
        }else {
            mAdapter.setmDatas(mRoles);
        }
    }

    private void addListener(){
        xsmListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item the menu creator adds. The position is used
                // directly as an mRoles index here.
                switch (index) {
                    case 0:
                        // delete
                        new AlertView("提示", "确定要删除《" + mRoles.get(position).getName() + "》吗？", null,
                                new String[]{"取消", "确定"}, null,
                                CollegeAdminTemplateManagerActivity.this, AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int which) {
                                        Role role = mRoles.get(position);
                                        // Type-0 roles are refused with a toast whichever button
                                        // was pressed. Otherwise only which == 1, the second
                                        // button ("确定"), deletes, and only for a role with a
                                        // non-empty id that is not a header placeholder.
                                        if (role.getType() == 0) {
                                            showCustomToast("不能删除通用角色");
                                            return;
                                        }
                                        if (which == 1) {
                                            if (!TextUtils.isEmpty(mRoles.get(position).getId()) && !"NONE".equals(mRoles.get(position).getName())) {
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
                // The clicked position is shifted down by one before indexing mRoles, so list
                // position 1 maps to index 0, the general header. Placeholders are ignored. Type-0
                // roles open CheckRoleActivity and the rest open RoleCreateActivity_NEW, both with
                // the Role as an extra and the same request code, so a RESULT_OK reply triggers a
                // refresh.
                final int i = position - 1;
                if ("NONE".equals(mRoles.get(i).getName())) {
                    return;
                }
                if (mRoles.get(i).getType() == 0) {
                    //查看模板
                    startActivityForResult(new Intent(CollegeAdminTemplateManagerActivity.this, CheckRoleActivity.class)
                            .putExtra("Role", (Serializable) mRoles.get(i)), REQUEST_CODE_CREATE_ROLE);
                } else {
                    //编辑模板
                    startActivityForResult(new Intent(CollegeAdminTemplateManagerActivity.this, RoleCreateActivity_NEW.class)
                            .putExtra("Role", (Serializable) mRoles.get(i)), REQUEST_CODE_CREATE_ROLE);
                }

            }
        });
    }

    /**
     * Requests page curPage with type "0" and containResource "true", using the token and user id
     * from AppConstants. Results are appended to mRoles, so a fresh list needs mRoles and curPage
     * reset first, as onRefresh does.
     */
    private void getData(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("containResource", "true");
        params.addQueryStringParameter("curPage", "" + curPage);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ROLE_PAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. Any other code shows the server's
                            // code and exceptionDescription in a toast.
                            if (object.optInt("code") == 200) {
                                // The loading indicators are stopped here on code 200, and in the
                                // error paths below.
                                xsmListView.stopLoadMore();
                                xsmListView.stopRefresh();
                                PageRole pageRole = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), PageRole.class);
                                // An empty or missing page leaves totalPage unchanged and adds
                                // nothing, and roles whose type is neither 0 nor 1 are dropped.
                                // For example, page [type-0 A, type-1 B, type-1 C] on a fresh list
                                // gives [general header, A, private header, B, C], with
                                // commonCount 1 and privateCount 2.
                                if (pageRole != null && pageRole.getList() != null && pageRole.getList().size() > 0) {
                                    totalPage = pageRole.getTotalPage();
                                    for (int i = 0; i < pageRole.getList().size(); i++) {
                                        Role r = pageRole.getList().get(i);
                                        if (r.getType() == 0) {
                                            mRoles.add(r);
                                            commonCount++;
                                        } else if(r.getType() == 1){
                                            if(!isPrivateTitleViewAdded){
                                                Role r1 = new Role();
                                                r1.setType(1);
                                                r1.setName("NONE");
                                                mRoles.add(r1);
                                                isPrivateTitleViewAdded = true;
                                            }
                                            mRoles.add(r);
                                            privateCount++;
                                        }
                                    }
                                }
                                // setAdapter runs after every page that returns code 200,
                                // including empty ones, so the adapter is notified even when
                                // nothing was added.
                                setAdapter();
                                stopProcess();
                            } else {
                                stopProcess();
                                xsmListView.stopLoadMore();
                                xsmListView.stopRefresh();
                                showCustomToast("获取角色列表失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("exceptionDescription"));
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or appending, such as a malformed body,
                            // ends the loading indicators and only prints the trace; no toast is
                            // shown.
                            stopProcess();
                            xsmListView.stopLoadMore();
                            xsmListView.stopRefresh();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        xsmListView.stopLoadMore();
                        xsmListView.stopRefresh();
                        LogForYJP.i(TAG, "onFailure: " + e + "       " + s);
                        showCustomToast("获取角色列表失败：" + e + "," + s);
                    }
                });
    }

    /**
     * Sends an HTTP DELETE with the role id. On code 200 the whole list is reloaded through
     * onRefresh instead of removing the row locally.
     */
    private void deleteRoleById(String roleId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roleId", roleId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ROLE_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                        // stopProcess is called before parsing, so a JSONException only prints its
                        // trace.
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {
                                showCustomToast("删除失败，错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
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

    /**
     * Shared by the create, edit and view launches. onActivityResult refreshes only for this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_CODE_CREATE_ROLE = 100;
    /**
     * Attached by the view binder to the title bar's right view, labelled "创建角色" in initData.
     * Opens the editor with no Role extra.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick(){
        startActivityForResult(new Intent(this, RoleCreateActivity_NEW.class), REQUEST_CODE_CREATE_ROLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_CREATE_ROLE && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        isPrivateTitleViewAdded = false;
        initData();
        initView();
        curPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // With totalPage 3, pulls move curPage from 1 to 2 to 3. A fourth pull shows the
        // no-more-data toast and sends no request.
        if(curPage < totalPage){
            curPage ++;
            getData();
        }else{
            showCustomToast("没有更多数据了");
            // After the last page, the loading footer is stopped and pull-to-refresh stays on.
            xsmListView.stopLoadMore();
        }
    }

    /**
     * Inner class, because it reads the activity's counts and AppConstants' user id. It renders
     * whatever list reference its constructor or setmDatas last gave it.
     */
    class RoleListAdapter_NEW extends BaseAdapter {

        private List<Role> roles;

        public RoleListAdapter_NEW(List<Role> roles){
            this.roles = roles;
        }

        public void setmDatas(List<Role> roles) {
            this.roles = roles;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            Role r = roles.get(position);
            // The placeholder checks come before the ownership check, so header rows never reach
            // getUserId. A real role whose userId equals the logged-in user's id is deletable; all
            // others are ordinary.
            if (r != null && "NONE".equals(r.getName()) && r.getType() == 1) {
                return ITEM_VIEW_TYPE_PRIVATE;
            } else if (r != null && "NONE".equals(r.getName()) && r.getType() == 0) {
                return ITEM_VIEW_TYPE_GENERAL;
            } else if(r != null && !"NONE".equals(r.getName()) && r.getUserId().equals(AppConstants.USERINFO.getId())){
                return ITEM_VIEW_TYPE_CAN_BE_DELETE;
            }else {
                return ITEM_VIEW_TYPE_ORDINARY;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(null == convertView){
                // Every type inflates the same item layout. The switch below shows either the
                // title block or the content block, and sets both visibilities on each call
                // because a recycled view may carry the other state.
                convertView =  LayoutInflater.from(CollegeAdminTemplateManagerActivity.this).inflate(R.layout.item_role_new, null);
                viewHolder = new ViewHolder(convertView);

                viewHolder.llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
                viewHolder.tvPrivateCount = (TextView) convertView.findViewById(R.id.tvPrivateCount);

                viewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
                viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Header rows show running totals for their section. For example, privateCount 2
            // renders "我创建的角色（2）".
            int type = getItemViewType(position);
            switch (type){
                case  ITEM_VIEW_TYPE_PRIVATE://我创建的角色标题
                    viewHolder.llTitle.setVisibility(View.VISIBLE);
                    viewHolder.rlContent.setVisibility(View.GONE);
                    viewHolder.tvPrivateCount.setText("我创建的角色（" + privateCount + "）");
                    break;
                case  ITEM_VIEW_TYPE_ORDINARY://正常角色
                case  ITEM_VIEW_TYPE_CAN_BE_DELETE:
                    viewHolder.llTitle.setVisibility(View.GONE);
                    viewHolder.rlContent.setVisibility(View.VISIBLE);
                    Role r = roles.get(position);
                    if(r != null){
                        viewHolder.tvName.setText(r.getName());
                        // The count line shows the role's permission count. A missing description
                        // still sets the "说明：" label, so the remark text from a recycled row is
                        // replaced.
                        viewHolder.tvCount.setText("（功能点" + r.getPermissionCount() + "个）");
                        if(!TextUtils.isEmpty(r.getDescription())){
                            viewHolder.tvRemark.setText("说明：" + r.getDescription());
                        }else{
                            viewHolder.tvRemark.setText("说明：");
                        }
                    }
                    break;
                case  ITEM_VIEW_TYPE_GENERAL://通用角色模板标题
                    viewHolder.llTitle.setVisibility(View.VISIBLE);
                    viewHolder.rlContent.setVisibility(View.GONE);
                    viewHolder.tvPrivateCount.setText("通用角色模板（" + commonCount + "）");
                    break;
            }
            return convertView;
        }

        /**
         * Stored as the row view's tag so recycled rows skip the lookups. Its fields are filled by
         * ButterKnife through its ViewBinder when constructed.
         */
        class ViewHolder{
            @Bind(R.id.llTitle)
            LinearLayout llTitle;
            @Bind(R.id.tvPrivateCount)
            TextView tvPrivateCount;

            @Bind(R.id.rlContent)
            RelativeLayout rlContent;
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvCount)
            TextView tvCount;
            @Bind(R.id.tvRemark)
            TextView tvRemark;

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }
}
