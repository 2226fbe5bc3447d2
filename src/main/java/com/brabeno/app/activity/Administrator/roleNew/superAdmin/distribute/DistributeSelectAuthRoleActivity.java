/*
 * Lets the user pick one role from a paged list fetched from the server and assign it to the users
 * passed in the "selectUsers" extra. For a single user with no role picked, it instead removes
 * that user's current role. init reads the users and builds the adapter before getRoles runs,
 * because the request callback refreshes that adapter. The chosen role id lives in
 * userOrUsersSelectedRoleId, which the adapter's getView writes while drawing rows and the submit
 * handler reads to build the posted RoleParamVo. A successful save returns RESULT_OK and closes
 * the screen.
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
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.model.RoleParamVo;
import com.brabeno.app.model.RoleUser;
import com.brabeno.app.model.SelectAuthRoleBean;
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

public class DistributeSelectAuthRoleActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.listview)
    XSwipeMenuListView listView;

    private RoleAdapter mAdapter;
    private List<Role> mRoles=new ArrayList<>();

    /**
     * True until the user taps a row or until getView draws the row matching
     * singleUserPrimaryRoleId. While it is true, getView pre-ticks that row.
     */
    private boolean isFirstJudge = true;

    /**
     * Holds the single user's first existing role id.
     */
    private String singleUserPrimaryRoleId;
    /**
     * Written only by RoleAdapter.getView as rows are drawn, and read by onClick. Null means no
     * role is ticked, which for a single user turns the submit into a role removal.
     */
    private String userOrUsersSelectedRoleId; //当前选择的

    /**
     * Users to authorise, taken from the launching intent; null if the extra is absent.
     */
    private ArrayList<SelectAuthRoleBean> selectUsers;

    /**
     * pageNum is the page to request next, and totalPage comes from the last response. For
     * example, after page 1 reports totalPage 3, two more load-more gestures fetch pages 2 and 3.
     */
    private int pageNum=1,totalPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_auth_role);
        ButterKnife.bind(this);

        init();

        getRoles();

    }

    /**
     * Requests one page of roles for the current user with "type" 0 and no resources. A failure
     * code or a network error only shows a toast with the reason.
     */
    private void getRoles() {
        if (NetworkState.hasInternet(this)) {
            showProcess();

            HttpUtils httpUtils=HttpTools.getHttpUtils();
            RequestParams params= HttpTools.getRequestParams();
            String url= Config.GET_ROLE_PAGE;
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
            params.addQueryStringParameter("type","0");
            params.addQueryStringParameter("containResource","false");
            params.addQueryStringParameter("curPage",""+pageNum);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG,"onSuccess: "+responseInfo.result);
                    try {
                        JSONObject object=new JSONObject(responseInfo.result);
                        if (200==object.optInt("code")){
                            PageRole pageRole=JSONBuilder.getBuilder().jsonToObject(object.optString("body"),PageRole.class);
                            // If the body does not parse into a PageRole, the list and totalPage
                            // stay as they were and only the progress indicator is hidden.
                            if (pageRole!=null){
                                totalPage=pageRole.getTotalPage();
                                List<Role> roles=pageRole.getList();

                                // Clearing only for page 1 lets pull-to-refresh replace the list
                                // while load-more appends to it.
                                if (pageNum==1){
                                    mRoles.clear();
                                }
                                if (roles != null && roles.size()>0) {
                                    mRoles.addAll(roles);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            stopProcess();
                        }else {
                            stopProcess();
                            showCustomToast("获取授权角色失败，错误码："+object.optInt("code")+"错误信息："+object.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        stopProcess();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取授权角色失败:"+s);
                }
            });

        }else {
            showCustomToast("网络未连接");
        }

    }

    private void init() {

        selectUsers = (ArrayList<SelectAuthRoleBean>) getIntent().getSerializableExtra("selectUsers");

        // The current role is recorded only when exactly one user is passed, and only from the
        // first entry of that user's role list. An empty role id leaves singleUserPrimaryRoleId
        // null.
        if (selectUsers!=null&&selectUsers.size()==1){
            //当前选中一个人，获取这个人当前的角色
            SelectAuthRoleBean selectUser=selectUsers.get(0);
            if (selectUser!=null){
                List<RoleForUser> roleList=selectUser.getRoles();
                if (roleList!=null&&roleList.size()>0&&!TextUtils.isEmpty(roleList.get(0).getRoleId())){
                    singleUserPrimaryRoleId = roleList.get(0).getRoleId();
                    LogForYJP.i(TAG,"该用户的角色: "+roleList.get(0).getRoleName());
                }
            }
        }



        setTitle("请选择授权角色");
        setRightTitle("提交");

        //设置上拉下拉
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        mAdapter = new RoleAdapter();
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter index is the list position minus one, so tapping i=1 marks mRoles
                // index 0. Clearing isFirstJudge stops getView from re-ticking the user's current
                // role over this choice.
                mAdapter.setSelectedItem(i - 1);
                isFirstJudge = false;

            }
        });

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Resetting to page 1 makes getRoles clear and reload the list. The refresh indicator
            // below is stopped right away, before the asynchronous request finishes.
            pageNum=1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getRoles();
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with totalPage 3 and pageNum 3, no request is made and a "no more data"
            // toast appears. pageNum is raised before the request is sent.
            if (pageNum<totalPage){
                pageNum++;
                getRoles();
            }else {
                showCustomToast("没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }


    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        //如果不是单人，就必须选择了角色才能点提交
        if (!TextUtils.isEmpty(userOrUsersSelectedRoleId)||selectUsers==null||selectUsers.size()<=1){
            RoleParamVo vo = new RoleParamVo();
            List<RoleUser> users = new ArrayList<>();
            // With a null or empty user list, the posted RoleParamVo carries an empty users list.
            if (selectUsers!=null&&selectUsers.size()>0){
                for (SelectAuthRoleBean bean : selectUsers) {
                    RoleUser roleUser=new RoleUser();

                    // Only each user's first role record is consulted.
                    if (bean!=null&&bean.getRoles()!=null&&bean.getRoles().size()>0){
                        if (!TextUtils.isEmpty(bean.getRoles().get(0).getRoleUserId())) {
                            roleUser.setId(bean.getRoles().get(0).getRoleUserId()); //当授权的用户有之前的角色记录，设置该记录的id，可以更新该记录而非新增
                        }
                    }
                    roleUser.setUserId(bean.getUserId());
                    if (!TextUtils.isEmpty(userOrUsersSelectedRoleId)){ //不是单人，就不可能是删除角色，就按选择的设置
                        roleUser.setRoleId(userOrUsersSelectedRoleId);
                    }else {   //否则是单人，并且没有选择角色，要删除授权，
                        //将roleId设置为原来的角色id，并将删除字段设置为true
                        roleUser.setRoleId(singleUserPrimaryRoleId);
                        // If the single user had no role, singleUserPrimaryRoleId is null, so this
                        // sends a null roleId with the delete flag set.
                        roleUser.setDelete(true);
                    }
                    roleUser.setCreaterId(AppConstants.USERINFO.getId());

                    users.add(roleUser);
                }
            }

            vo.setUsers(users);

            setUser(vo);

        }else {
            showCustomToast("请选择角色");
        }

    }



    /**
     * Posts vo as a UTF-8 JSON body to Config.SET_USER, with the token's userId and tokenId in the
     * query string. Code 200 sets RESULT_OK and finishes so the caller receives the result. Other
     * codes show the code and message and keep the screen open.
     */
    private void setUser(RoleParamVo vo){


        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        LogForYJP.i(TAG,"userId: "+AppConstants.TOKENINFO.getUserId());


        params.setHeader("Content-Type", "application/json");

        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(vo),"utf-8"));
            LogForYJP.i(TAG,"roleParamVo: "+JSONBuilder.getBuilder().toJson(vo));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SET_USER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"onSuccess: "+responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    if (200==object.optInt("code")){
                        showCustomToast("设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        showCustomToast("设置角色失败：错误码："+object.optInt("code")+"，错误信息："+object.optString("message"));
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
     * Tracks a single ticked row. selectedItem -1 means no row has been marked yet.
     */
    class RoleAdapter extends BaseAdapter {

        private int selectedItem = -1;
        /**
         * When true, the row at selectedItem is drawn without a tick even though it is the tapped
         * row.
         */
        private boolean isSelected = false;


        /**
         * Tapping the same row again flips isSelected, which hides its tick. Tapping a different
         * row clears isSelected, which shows its tick.
         */
        public void setSelectedItem(int selectedItem) {
            // For example, tapping row 2 three times leaves isSelected false, true, false, so the
            // tick shows, hides and shows. Tapping row 4 next resets it to false and ticks row 4.
            if (this.selectedItem == selectedItem) {
                isSelected = !isSelected;
            } else {
                isSelected = false;
            }
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }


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
                // Rows are recycled, and every field below is set on each call, so a reused view
                // never keeps another role's data.
                convertView = LayoutInflater.from(DistributeSelectAuthRoleActivity.this).inflate(R.layout.item_select_role, null);
            }

            TextView tvName= (TextView) convertView.findViewById(R.id.tvName);
            TextView tvCounts=(TextView) convertView.findViewById(R.id.tvCounts);
            TextView tvCommon=(TextView) convertView.findViewById(R.id.tvCommon);
            ImageView ivSelect=(ImageView) convertView.findViewById(R.id.ivSelect);

            tvName.setText(mRoles.get(position).getName());
            tvCounts.setText("（功能点"+mRoles.get(position).getPermissionCount()+"个，授权"+mRoles.get(position).getUserCount()+"人）");

            // Roles of type 0 show the tvCommon label.
            if (mRoles.get(position).getType()==0){
                tvCommon.setVisibility(View.VISIBLE);
            }else {
                tvCommon.setVisibility(View.GONE);
            }

            //单人多人显示不用
            if (selectUsers!=null&&selectUsers.size()==1){
                // Drawing the selected row also records its id, or null when it is unticked, in
                // userOrUsersSelectedRoleId, so submit reads whatever was last drawn.
                if (position == selectedItem) {
                    if (isSelected) {
                        ivSelect.setVisibility(View.GONE);
                        userOrUsersSelectedRoleId = null;
                    } else {
                        ivSelect.setVisibility(View.VISIBLE);
                        userOrUsersSelectedRoleId = mRoles.get(position).getId();
                    }
                } else {
                    ivSelect.setVisibility(View.GONE);
                }

                // Runs after the tap logic above and overrides it. Until the user's current role
                // is drawn, each other row drawn resets the chosen id to null. Drawing the
                // matching row ticks it, makes it the selected item and ends this pre-selection.
                // For example, with the role at index 3, rows 0 to 2 clear the id and row 3 sets
                // it.
                if (isFirstJudge) {
                    if (!TextUtils.isEmpty(singleUserPrimaryRoleId) && singleUserPrimaryRoleId.equals(mRoles.get(position).getId())) {
                        ivSelect.setVisibility(View.VISIBLE);
                        isFirstJudge = false;
                        isSelected = false;
                        selectedItem = position;
                        userOrUsersSelectedRoleId = mRoles.get(position).getId();
                    } else {
                        ivSelect.setVisibility(View.GONE);
                        userOrUsersSelectedRoleId = null;
                    }
                }
            }else {
                // With several users there is no pre-selection, so only taps decide which row is
                // ticked.
                if (position == selectedItem) {
                    if (isSelected) {
                        ivSelect.setVisibility(View.GONE);
                        userOrUsersSelectedRoleId = null;
                    } else {
                        ivSelect.setVisibility(View.VISIBLE);
                        userOrUsersSelectedRoleId = mRoles.get(position).getId();
                    }
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            }



            return convertView;
        }
    }

}
