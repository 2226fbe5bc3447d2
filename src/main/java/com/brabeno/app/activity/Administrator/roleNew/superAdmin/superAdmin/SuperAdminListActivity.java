/*
 * Shows a paged, searchable list of college super administrators from the server, with a total
 * count, pull-to-refresh, load-more and swipe-to-delete. Search on Enter, onRefresh and onLoadMore
 * all set the shared curPage and then call getCollegeAdminPage, which sends curPage and
 * searchString. A page-1 response replaces mRUserVoList, later pages append to it, and the adapter
 * is handed the list after each successful load. A successful delete, or an OK return from the
 * authorized-colleges screen, reloads from page 1. A failed load steps curPage back so that the
 * next load-more asks for the same page again.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeAluInfoActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeEmpInfoActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeStuInfoActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeUserCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.PageRUserVo;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高校超级管理员列表
 */
public class SuperAdminListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * onActivityResult reloads the list only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHANGE_COLLEGES = 100;
    @Bind(R.id.college_query_et)
    EditText collegeQueryEt;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.tvNum)
    TextView tvNum;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;

    /**
     * Null until the first Enter in the search box, and an empty value sends no search parameter,
     * so the unfiltered list is fetched.
     */
    private String searchString;
    /**
     * Null until the first successful load, and the adapter and the swipe-menu handler both index
     * this same list.
     */
    private List<RUserVo> mRUserVoList;
    private SuperAdminAdapter mAdapter;
    private List<RUserVo> searchList;
    /**
     * Page number sent to the server, starting at 1; refresh and search reset it, load-more raises
     * it before the request, and failed loads lower it again while it is above 1.
     */
    private int curPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_list);
        // Binding must come before initView and addListener, because both use the bound list and
        // search field.
        ButterKnife.bind(this);
        initTitle();
        initView();
        addListener();
        // The first request asks for page 1 with no search filter.
        getCollegeAdminPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_COLLEGES && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
    private void initTitle(){
        setTitle("高校超级管理员");
        setRightTitle("添加授权");
    }

    private void initView() {
        listview.setXListViewListener(this);
        // The list field is still null at this point, so the adapter reports zero rows until
        // setList supplies loaded data.
        mAdapter = new SuperAdminAdapter(mRUserVoList,this);
        listview.setAdapter(mAdapter);
        // 左划删除的按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Every row gets exactly one menu item, so index 0 in the click handler is the
                // only case to handle.
                SwipeMenuItem delete = new SwipeMenuItem(
                        getApplicationContext());
                delete.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delete.setWidth(dp2px(90));
                delete.setTitle("删除");
                delete.setTitleSize(18);
                delete.setTitleColor(Color.WHITE);
                menu.addMenuItem(delete);
            }
        };
        // set creator
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe position indexes mRUserVoList directly, the same list the adapter
                // draws its rows from.
                final RUserVo item = mRUserVoList.get(position);
                switch (index) {
                    case 0:// 删除
                        // The dialog, okButton and cancelButton used next are not declared in this
                        // class; CustomDialog is expected to prepare them before the listeners are
                        // attached.
                        CustomDialog(context,"提示","确认删除该管理员？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // A row without a roleUserId just closes the dialog and sends no
                                // request.
                                if (!TextUtils.isEmpty(item.getRoleUserId())){
                                    deleteRoleUser(item.getRoleUserId());
                                }
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        break;
                }
            }
        });
    }
    /**
     * Sends an HTTP DELETE with the token and roleUserId; a reply with code 200 calls onRefresh,
     * so both the count and the paging restart from page 1.
     */
    private void deleteRoleUser(String roleUserId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roleUserId",roleUserId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_ROLE_USER,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "deleteRoleUser-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jobj = new JSONObject(responseInfo.result);
                    // optInt gives 0 when "code" is absent, so a reply without a code is reported
                    // as a failed delete.
                    if (200 == (jobj.optInt("code"))) {
                        showCustomToast("删除成功");
                        onRefresh();
                    }else {
                        showCustomToast("删除失败，错误码：" + jobj.optInt("code") + "，错误信息：" + jobj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("删除操作发生异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "deleteRoleUser-->onFailure: " + e+"   "+s);
                // Transport-level failures show the exception and message text in the toast.
                showCustomToast("删除失败，错误信息："+e+"   "+s);
            }
        });
    }
    private void addListener() {
        collegeQueryEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogForYJP.i(TAG, "onKey: " + keyCode);
                // Only the key-up of Enter starts a search, so one press sends one request even
                // though both the down and up events reach this listener.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {  //修改回车键功能
                    // Text is trimmed, so a search box holding only spaces clears the filter.
                    searchString = collegeQueryEt.getText().toString().trim();
                    // Going back to page 1 makes the response replace the list instead of
                    // appending to it.
                    curPage = 1;
                    getCollegeAdminPage();
                    // Returning true consumes the Enter key, so the field does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }

    //获取高校超级管理员列表
    private void getCollegeAdminPage() {
        // Every branch of both callbacks below calls stopProcess, so the progress indicator closes
        // whatever the outcome.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage+"");
        if (!TextUtils.isEmpty(searchString)) {
            params.addQueryStringParameter("search", searchString);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_ADMIN_PAGE,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getCollegeAdminPage-->onSuccess: " + responseInfo.result);
                // The list's refresh and load-more indicators are stopped before parsing, so they
                // end even when the body cannot be parsed.
                stopRefreshAndLoadMore();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200 == (object.optInt("code"))) {
                        PageRUserVo pageRUserVo = JSONBuilder.getBuilder().jsonToObject(object.optString("body"),
                                PageRUserVo.class);
                        if (pageRUserVo != null) {
                            // The count comes from the server's total, not from the rows loaded so
                            // far; for example, 25 total with 10 shown still reads 25.
                            tvNum.setText("已设置" + pageRUserVo.getTotalCount() + "人");
                            List<RUserVo> list = pageRUserVo.getList();

                            // Load-more turns off once the loaded page equals totalPage, for
                            // example page 3 of 3; a totalPage of 0 differs from 1, so load-more
                            // stays on for an empty result.
                            if(curPage == pageRUserVo.getTotalPage()){
                                listview.setPullLoadEnable(false);
                            }else{
                                listview.setPullLoadEnable(true);
                            }

                            if (curPage == 1) {
                                // The server's list may be null here, and the adapter treats null
                                // as zero rows.
                                mRUserVoList = list;
                            }else {
                                if(mRUserVoList == null)
                                    mRUserVoList = new ArrayList<>();
                                // An empty later page adds nothing but keeps the raised curPage; a
                                // full one appends, for example 20 shown rows plus 10 gives 30.
                                if (list != null && list.size() > 0)
                                    mRUserVoList.addAll(list);
                            }
                            mAdapter.setList(mRUserVoList);
                            stopProcess();
                        }else{
                            stopProcess();
                            // Undoes the load-more step, for example going from 3 back to 2, so
                            // the next load-more requests page 3 again.
                            if (curPage > 1) curPage--;
                            showCustomToast("没有获取到高校超级管理员数据");
                        }
                    } else {
                        // On a non-200 code the progress is hidden and a load-more page is given
                        // back. The rows already shown stay and no message appears.
                        stopProcess();
                        if (curPage > 1) curPage--;
                    }
                } catch (JSONException e) {
                    stopProcess();
                    if (curPage > 1) curPage--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "getCollegeAdminPage-->onFailure: " + e+"   "+s);
                // On a network failure the rows already shown stay, and only the page step is
                // undone.
                if (curPage > 1) curPage--;
                stopRefreshAndLoadMore();
            }
        });
    }
    //结束刷新
    private void stopRefreshAndLoadMore(){
        // Both indicators are stopped whichever one was running, so one helper serves refresh and
        // load-more alike.
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    /**
     * Holds the very list it is given rather than a copy, so changes to the activity's list show
     * up on the next redraw.
     */
    class SuperAdminAdapter extends BaseAdapter {
        private List<RUserVo> mList;
        private Context mContext;

        public SuperAdminAdapter(List<RUserVo> list, Context context) {
            super();
            this.mList = list;
            this.mContext = context;
        }

        public void setList(List<RUserVo> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which covers the time before the first load and a null
            // page-1 result.
            return null == mList ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null == mList ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when the rows shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A view is inflated only when none is offered for reuse; a reused view brings back
            // the holder stored in its tag.
            if (null == convertView){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_super_admin,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RUserVo item = mList.get(position);
            if(item != null){
                String userName = "";
                // The name falls back to the nickname when the real name is empty.
                if (TextUtils.isEmpty(item.getName())) {
                    userName = item.getNickName();
                } else {
                    userName = item.getName();
                }
                // The name is shown blue and underlined because tapping it opens a details screen.
                viewHolder.tvName.setText(Html.fromHtml("<u><font color=#5599E5 >" + userName + "</font></u>"));
                // The college name is looked up from the item's collegeId through
                // SelectCollegeActivity.
                String collegeName = SelectCollegeActivity.getCollegeNameById(mContext, item.getCollegeId());
                viewHolder.tvCollege.setText(collegeName);
                // Shows the number of authorized colleges as an underlined link, for example 3
                // names gives "3个"; with none the label reads "未设置" instead.
                if (item.getCollegeNames() != null && item.getCollegeNames().size() > 0) {
                    viewHolder.tvAuthCollege.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getCollegeNames().size() +"个" + "</font></u>"));
                } else {
                    viewHolder.tvAuthCollege.setText("未设置");
                }
                // Shows the value of getRolereateTime after a fixed label.
                viewHolder.tvAuthTime.setText("授权时间：" + item.getRolereateTime());
            }
            // Listeners are set again on each call, so a reused view acts for the current row's
            // item rather than the row it last showed.
            viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types 0, 1 and 2 open the student, staff and alumni detail screens, each
                    // given collegeId and userId; any other type does nothing.
                    if (item.getType() == 0){
                        //学生姓名查看学生详情
                        startActivity(new Intent(mContext,DistributeStuInfoActivity.class)
                                .putExtra("collegeId",item.getCollegeId())
                                .putExtra("userId",item.getUserId()));
                    } else if (item.getType() == 1){
                        //教职工查看教职工详情
                        startActivity(new Intent(mContext,DistributeEmpInfoActivity.class)
                                .putExtra("collegeId",item.getCollegeId())
                                .putExtra("userId",item.getUserId()));
                    } else if (item.getType() == 2){
                        //校友查看校友详情
                        startActivity(new Intent(mContext,DistributeAluInfoActivity.class)
                                .putExtra("collegeId",item.getCollegeId())
                                .putExtra("userId",item.getUserId()));
                    }
                }
            });
            viewHolder.tvAuthCollege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                      //查看授权记录
                    boolean isSuperAdmin = false;
                    // A roleId of exactly "0" marks the user as a super admin for the
                    // authorized-colleges screen.
                    if (!TextUtils.isEmpty(item.getRoleId()) && item.getRoleId().equals("0")){
                        isSuperAdmin = true;
                    }
                    // It is started for a result, so an OK return reloads the list through
                    // onActivityResult.
                    startActivityForResult(new Intent(mContext,DistributeUserCollegeActivity.class)
                            .putExtra("userId",item.getUserId())
                            .putExtra("isSuperAdmin",isSuperAdmin),REQUEST_CODE_CHANGE_COLLEGES);
                }
            });
            return convertView;
        }
        /**
         * The constructor fills these fields through the holder's binder, once for each inflated
         * row.
         */
        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvCollege)
            TextView tvCollege;
            @Bind(R.id.tvAuthCollege)
            TextView tvAuthCollege;
            @Bind(R.id.tvAuthTime)
            TextView tvAuthTime;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() { //添加授权
        // Started without a result code, so coming back from this screen does not reload the list.
        startActivity(new Intent(this,SuperAdminSelectCollegeActivity.class));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the whole list.
        curPage = 1;
        getCollegeAdminPage();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; every failure path in getCollegeAdminPage lowers
        // it again.
        curPage++;
        getCollegeAdminPage();
    }
}
