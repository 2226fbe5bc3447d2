/*
 * Lists a staff member's work-experience entries and lets an administrator add, edit and delete
 * them. The employee and college id come from the intent in initData; getData then loads the whole
 * list from the server on every onResume, on pull-to-refresh and after a successful delete,
 * replacing the contents of mDatas, which the adapter shows. Tapping a row opens the edit screen
 * in update mode, the add button opens it empty, and swiping a row reveals a delete button that
 * asks for confirmation before calling doDelete. isRefresh ties a pull-to-refresh gesture to the
 * request it starts so the refresh header can be stopped when that request ends.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.WorkExperienceAdapter;
import com.brabeno.app.model.MemberWorkExp;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作经历
 */

public class TeacherWorkExpeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private String TAG = TeacherWorkExpeListActivity.class.getSimpleName();

    private XSwipeMenuListView mListView;
    private Button mBtnAdd;
    private String collegeId;

    /**
     * True while a pull-to-refresh request is in flight; it blocks a second refresh and tells the
     * callbacks to stop the refresh header, and both success and failure reset it.
     */
    private boolean isRefresh = false;
    //工作经历适配器
    private WorkExperienceAdapter mAdapter;
    //数据集合
    private List<MemberWorkExp> mDatas;
    private OrganEmployeeBean mEmployee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);
        // initData must come first: the views and listeners do not need the intent data, but
        // getData in onResume needs mEmployee and collegeId.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added or edited in the screen started from
        // this list.
        getData();
    }

    /**
     * Loads the complete work-experience list for the employee in one request; without a
     * connection it only shows a toast and the current rows stay.
     */
    private void getData() {
        if(NetworkState.hasInternet(TeacherWorkExpeListActivity.this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            //这里先使用缓存
            httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("memberId",mEmployee.getId());
            params.addQueryStringParameter("memberType", "1");
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_WORK_EXP_LIST, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            stopProcess();
                            // The callback is typed Object, so the response is turned into a
                            // String before it is parsed.
                            String res=responseInfo.result.toString();
                            if(isRefresh){
                                mListView.stopRefresh();
                                isRefresh = false;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                int code = jsonObject.optInt("code");
                                switch (code) {
                                    case 200:
                                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                                        List<MemberWorkExp> datas = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), MemberWorkExp.class);
                                        // Old rows are cleared before the new ones are added, so
                                        // an empty or unparsable body leaves the list empty rather
                                        // than stale.
                                        mDatas.clear();
                                        if(datas!=null && datas.size()>0){
                                            mDatas.addAll(datas);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    default:
                                        // The server's code and message are shown to the user as
                                        // they are.
                                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            if(isRefresh){
                                mListView.stopRefresh();
                                isRefresh = false;
                            }
                            // On failure the old rows remain on screen.
                            showCustomToast("获取数据失败");
                        }
                    });
        }else{
            showCustomToast("网络未连接");
        }

    }

    private void initData() {
        collegeId = getIntent().getStringExtra("collegeId");
        mEmployee = (OrganEmployeeBean) getIntent().getSerializableExtra("OrganEmployeeBean");
    }

    private void initView() {
        findView();
        addListener();
    }

    private void findView() {
        setTitle("工作经历");
        mListView = (XSwipeMenuListView) findViewById(R.id.lv_act_work_expe);
        mBtnAdd = (Button) findViewById(R.id.btn_act_work_expe_add);

        // Load-more is enabled, but onLoadMore only stops the footer because each request already
        // returns every entry.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(TeacherWorkExpeListActivity.this);

        mDatas = new ArrayList<>();
        // The adapter is built on mDatas itself, which is why getData changes that list in place
        // and then calls notifyDataSetChanged.
        mAdapter = new WorkExperienceAdapter(TeacherWorkExpeListActivity.this, mDatas);
        mListView.setAdapter(mAdapter);

    }

    private void addListener(){
        mBtnAdd.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up at position - 1, while the swipe-menu handler below uses
                // its position unchanged; these two offsets must stay matched to what the list
                // view reports for each event.
                startActivity(new Intent(TeacherWorkExpeListActivity.this,TeacherAddWorkExprActivity.class)
                        .putExtra
                                ("MemberWorkExp",
                                        (Serializable)mDatas.get(position - 1))
                        .putExtra("kind","update"));
            }
        });

        // The menu holds a single red delete item, so index 0 in the menu click handler below is
        // always that delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The entry is captured before the dialog opens, so confirming deletes by the id
                // of the row that was swiped.
                final MemberWorkExp item = mDatas.get(position);
                switch (index) {
                    case 0:
                        // The dialog's buttons are given listeners only after CustomDialog has
                        // been called; cancel just closes it.
                        CustomDialog(context, "提示", "是否删除该条工作经历？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(item.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Without a network the refresh header is stopped at once and no request is made.
        if(!NetworkState.hasInternet(TeacherWorkExpeListActivity.this)){
            showCustomToast("当前无可用网络");
            mListView.stopRefresh();
            return;
        }
        // A refresh already running is not restarted; the header time is set and the list reloaded
        // only when idle.
        if (!isRefresh) {
            isRefresh = true;
            mListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }
    }
    @Override
    public void onLoadMore() {
        // There is never a next page: the footer is stopped and the user told that no more data
        // exists.
        mListView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_act_work_expe_add:
                // The add screen gets the college id and employee but no entry and no kind, unlike
                // the update launch from a row tap.
                startActivity(new Intent(this,TeacherAddWorkExprActivity.class).putExtra("collegeId",collegeId).putExtra("OrganEmployeeBean",mEmployee));
                break;
        }
    }

    /**
     * Sends a DELETE for one entry id and, when the server answers 200, reloads the list through
     * getData so the removed row disappears.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", collegeId);
        requestParams.addQueryStringParameter("id", id);
        requestParams.setHeader("Content-Type", "application/json");
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_WORK_EXP, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Replaces the progress text with a deleting message once the request
                        // starts.
                        setProcessMsg("正在删除");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("info", "delete edu  exp **************************" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Unlike the list request, getInt throws when code is missing; that
                            // JSONException is caught below and only printed, so neither toast
                            // appears.
                            int code = jsonObject.getInt("code");
                            switch (code) {
                                case 200:
                                    showCustomToast("删除成功");
                                    getData();
                                    break;
                                default:
                                    showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试..");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }
                });

    }


}
