/*
 * Shows the users holding admin roles in one college, passed in by intent, with pull-to-refresh,
 * keyword search, swipe-to-delete and links to detail and editing screens. onRefresh is the single
 * reload path: it empties the shared list, then getData fetches users by college id and optional
 * search text and appends them. The activity and MyAdapter hold the same list object, so getData
 * fills it and only has to notify the adapter. Deleting a role assignment, or getting RESULT_OK
 * back from the college or role editor, ends in another onRefresh.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list's pull-down gesture calls onRefresh; onLoadMore stays
 * empty because init turns pull-load off.
 */
public class DistributeCollegeAdminListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Its text is read on every refresh and sent as the search filter when not empty.
     */
    @Bind(R.id.et_search)
    EditText et_search;///搜索框
    private MyAdapter mAdapter;
    /**
     * Read from the launching intent in init, sent with every fetch and forwarded to the
     * add-authorization screen.
     */
    private String collegeId;
    private String collegeName;
    /**
     * The request codes tell onActivityResult which child screen returned; both lead to a reload
     * on RESULT_OK.
     */
    private static final int REQUEST_CODE_CHANGE_COLLEGES=100;
    private int REQUEST_CODE_CHANGE_ROLE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_college_admin_list);
        // Views must be bound before init, which configures xsmlv and et_search.
        ButterKnife.bind(this);
        init();
        // The first load goes through onRefresh, so the list is cleared and the current search
        // text, empty at start, is applied.
        onRefresh();
    }

    /**
     * Fetches the college's users with a GET and appends them to mList. The caller must clear the
     * list first, since nothing here removes old rows. An empty or null msg sends no search
     * parameter.
     */
    private void getData(String msg) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            final RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            if(!TextUtils.isEmpty(msg)){
                params.addQueryStringParameter("search", msg);
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_USERS_BY_COLLEGEID, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    // The pull-to-refresh indicator is stopped on every outcome, including failure
                    // and no network.
                    xsmlv.stopRefresh();
                    try {
                        JSONObject object = new JSONObject(stringResponseInfo.result);
                        if (object.getInt("code") == 200) {
                            // optJSONArray yields null when body is missing, and the exception
                            // raised by toString then lands in the catch block below as a toast.
                            JSONArray jsonArray = object.optJSONArray("body");
                            List<RUserVo> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), RUserVo.class);
                            // The bottom title shows the fetched count; for example, 3 users gives
                            // 管理列表（3人）. An empty or null result shows 0 and reveals tvNoData.
                            if (list != null && list.size() != 0) {
                                setBottomTitle("管理列表（" + list.size() + "人）");
                                // Appending into mList also updates the adapter, which holds this
                                // same list instance.
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                setBottomTitle("管理列表（0人）");
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast("获取地址失败，错误码：" + object.getInt("code") + "，错误信息" + object.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("获取地址失败：" + e.getMessage());
                    } finally {
                        stopProcess();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    xsmlv.stopRefresh();
                    stopProcess();
                    showCustomToast("获取地址失败：" + s);
                }
            });
        } else {
            // With no network no request is sent, and the list stays as onRefresh left it,
            // cleared.
            xsmlv.stopRefresh();
            showCustomToast("网络未连接");
        }

    }

    private List<RUserVo> mList = new ArrayList<>();

    /**
     * Reads the college id and name from the intent, sets the titles, and configures the list
     * view, adapter, swipe menu and search box. onCreate calls it before the first refresh.
     */
    private void init() {
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        setTitle(collegeName);
        setRightTitle("添加授权");
        // At this point mList is the fresh empty list, so the title reads 0 people until the first
        // fetch completes.
        if (mList == null) {
            setBottomTitle("管理列表（0人）");
        } else {
            setBottomTitle("管理列表（" + mList.size() + "人）");
        }
        xsmlv.setPullRefreshEnable(true);
        xsmlv.setPullLoadEnable(false);
        xsmlv.setXListViewListener(this);
        // The adapter receives the activity's own mList, so later clear and addAll calls show up
        // after notifyDataSetChanged.
        mAdapter = new MyAdapter(mList);
        xsmlv.setAdapter(mAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        xsmlv.setMenuCreator(creator);
        // listener item click event
        xsmlv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                final RUserVo item = mList.get(position);
                switch (index) {
                    case 0:
                        // delete
                        new AlertView("系统提示", "确定删除该人员相关权限？","取消",
                                new String[]{"删除"},null,context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position) {
                                // Only position 0, the single entry of the button array, confirms.
                                // The deletion uses the row's roleUserId, not its user id.
                                if (position==0){
                                        deleteRoleUser(item.getRoleUserId());
                                }
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; other actions return false
                // so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // The keyboard is hidden first so it no longer covers the reloaded list.
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // onRefresh reads et_search again, so the typed text becomes the search
                    // parameter.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends a DELETE for one role assignment identified by roleUserId. On server code 200 it
     * reloads the whole list through onRefresh; otherwise it only shows the code and message.
     */
    private void deleteRoleUser(String roleUserId){
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roleUserId",roleUserId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ROLE_USER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is stopped before parsing, so it clears even when the
                // JSON is invalid.
                stopProcess();
                LogForYJP.i(TAG, "deleteRoleUser-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200==jsonObject.optInt("code")){
                        showCustomToast("删除成功");
                        onRefresh();
                    }else {
                        showCustomToast("删除失败，错误码："+jsonObject.optInt("code")+"，错误信息："+jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("删除操作发生异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "deleteRoleUser-->onFailure: "+e+"   "+s);
                showCustomToast("删除失败，错误信息："+e+"   "+s);
            }
        });

    }

    @OnClick({R.id.tv_titlebar_right})
    public void onClick() {
        startActivity(new Intent(this, DistributePeopleMgrMenuActivity.class)
                .putExtra("collegeId", collegeId)
                .putExtra("collegeName", collegeName));
    }

    @Override
    public void onRefresh() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Clearing in place keeps the adapter's reference valid. Notifying right away removes
        // stale rows while the request runs, and getData then appends only fresh results.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getData(et_search.getText().toString());
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Renders RUserVo rows from a list it shares with the activity. Its underlined blue labels
     * react to taps and lead to a detail or editing screen.
     */
    public class MyAdapter extends BaseAdapter {
        private List<RUserVo> mList;
        public MyAdapter(List<RUserVo> mList) {
            this.mList = mList;
        }

        /**
         * After setList the adapter no longer shows the activity's mList, which onRefresh and
         * getData keep filling.
         */
        public void setList(List<RUserVo> mList){
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, and getItem then returns null.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public RUserVo getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view is inflated only when none is given, and its holder is
            // stored as the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(DistributeCollegeAdminListActivity.this).inflate(R.layout.item_name_role_collegecount, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RUserVo item = getItem(position);
            LogForYJP.i(TAG,"getView:position-->"+position+"name-->"+item.getName()+"collegeCount-->"+item.getCollegeCount()+"roleId-->"+item.getRoleId()+"roleName-->"+item.getRoleName());
            if (item != null) {
                // Falls back to the nickname when the name is empty.
                String name=TextUtils.isEmpty(item.getName())?item.getNickName():item.getName();
                holder.tvName.setText(Html.fromHtml("<u><font color=#5599E5 >" + name + "</font></u>"));
                // Role 0 shows 全部. Otherwise a zero college count shows plain 0学校. A non-zero
                // college count adds the organisation count if it is non-zero, and the people
                // count only if both are. For example, 3 colleges, 2 organisations and 0 people
                // give 3学校2机构.
                if (!TextUtils.isEmpty(item.getRoleId())&&item.getRoleId().equals("0")){
                    holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >全部</font></u>"));
                }else {
                    if (item.getCollegeCount()==0){
                        holder.tvCollegeCount.setText("0学校");
                    }else {
                        if (item.getOrgCount()==0){
                            holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+item.getCollegeCount()+"学校</font></u>"));
                        }else {
                            if (item.getPersonCount()==0)
                                holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+item.getCollegeCount()+"学校"+item.getOrgCount()+"机构</font></u>"));
                            else
                                holder.tvCollegeCount.setText(Html.fromHtml("<u><font color=#5599E5 >"+item.getCollegeCount()+"学校"+item.getOrgCount()+"机构"+item.getPersonCount()+"人</font></u>"));
                        }
                    }
                }
                // Listeners are set on every bind, so a recycled row acts on its current item.
                holder.tvCollegeCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The college editor opens only for role 0 or a non-zero college count,
                        // the underlined cases above. Role 0 is passed as isSuperAdmin.
                        if ("0".equals(item.getRoleId()) || item.getCollegeCount()!=0){
                            boolean isSuperAdmin=false;
                            if (!TextUtils.isEmpty(item.getRoleId())&&item.getRoleId().equals("0")){
                                isSuperAdmin=true;
                            }
                            startActivityForResult(new Intent(DistributeCollegeAdminListActivity.this,
                                    DistributeUserCollegeActivity.class).putExtra("userId",item.getUserId()).putExtra("isSuperAdmin",isSuperAdmin),REQUEST_CODE_CHANGE_COLLEGES);
                        }
                    }
                });
                // Roles 0 and 1 are shown plain and ignore taps, while other roles are underlined
                // and open the role selector below. An empty role name shows 未设置.
                if (!TextUtils.isEmpty(item.getRoleName())){
                    if (!item.getRoleId().equals("0")&&!item.getRoleId().equals("1")){
                        holder.tvRoleName.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getRoleName() + "</font></u>"));
                    }else {
                        holder.tvRoleName.setText(item.getRoleName());
                    }
                }else {
                    holder.tvRoleName.setText("未设置");
                }
                holder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0, 1 and 2 open DistributeStuInfoActivity,
                        // DistributeEmpInfoActivity and DistributeAluInfoActivity, each with the
                        // row's college and user id; any other type does nothing.
                        if (item.getType() == 0) {
                            startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributeStuInfoActivity.class)
                                    .putExtra("collegeId", item.getCollegeId()).putExtra("userId",item.getUserId()));
                        } else if (item.getType() == 1) {
                            startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributeEmpInfoActivity.class)
                                    .putExtra("collegeId", item.getCollegeId()).putExtra("userId",item.getUserId()));
                        } else if (item.getType() == 2) {
                            startActivity(new Intent(DistributeCollegeAdminListActivity.this, DistributeAluInfoActivity.class)
                                    .putExtra("collegeId", item.getCollegeId()).putExtra("userId",item.getUserId()));
                        }
                    }
                });
                holder.tvRoleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same plain-or-underlined rule as the label. The result comes
                        // back with REQUEST_CODE_CHANGE_ROLE and triggers a reload on RESULT_OK.
                        if (!item.getRoleId().equals("0")&&!item.getRoleId().equals("1")){
                            startActivityForResult(new Intent(DistributeCollegeAdminListActivity.this,DistributeSelectAuthRoleActivity1.class)
                                    .putExtra("RoleId", item.getRoleId())
                                    .putExtra("UserId", item.getUserId())
                                    .putExtra("RoleUserId", item.getRoleUserId()),REQUEST_CODE_CHANGE_ROLE);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the three label views, bound through ButterKnife from the inflated row.
         */
        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvRoleName)
            TextView tvRoleName;
            @Bind(R.id.tvCollegeCount)
            TextView tvCollegeCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode==REQUEST_CODE_CHANGE_COLLEGES&&resultCode==RESULT_OK) ||
                (requestCode==REQUEST_CODE_CHANGE_ROLE&&resultCode==RESULT_OK)){
            onRefresh();
        }
    }
}
