/*
 * Shows a paged list of college notices fetched by GET from the notice-page endpoint, narrowed by
 * optional filters that come back from the search screen. onCreate reads the college from the
 * intent, binds the views, builds the adapter, loads the first page and registers a receiver that
 * reloads after a login broadcast. Pull-to-refresh resets pageNum to 1 and load-more increments
 * it. Both go through getNoticePage, which either replaces or extends mNotices depending on
 * pageNum. Publish, detail and search screens are started for a result, and an OK result from any
 * of them triggers a refresh.
 */
package com.brabeno.app.activity.bulletin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.brabeno.app.activity.BulletinWebLinkActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.NoticeAdapter;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.PageCollegeNotice;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告列表
 */
public class BulletinListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Shared by both publish screens and the detail screen, so any RESULT_OK returned under this
     * code reloads page one.
     */
    private static final int REQUESTCODE_PUBLISH_BULLETIN = 100;//发布通知
    /**
     * Its result carries the title, type and time-range filters read in onActivityResult.
     */
    private static final int REQUESTCODE_SEARCH_BULLETIN = 101;//搜索通知
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    private NoticeAdapter mAdapter;
    private String collegeName, collegeId;
    private TextView bottom_title_tv;
    /**
     * The 1-based page sent to the server; onRefresh sets it to 1 and onLoadMore increments it
     * before the request is sent.
     */
    private int pageNum = 1;
    /**
     * Stays null until the first non-empty response; page 1 replaces the reference with the
     * server's list and later pages append to it.
     */
    private List<CollegeNotice> mNotices;
    /**
     * Optional filters; a null or empty value is left out of the query entirely.
     */
    private String searchTitle, searchStartTime, searchEndTime;
    /**
     * -1 means no type filter; set first from the launching intent in init, then overwritten by
     * each search result.
     */
    private int searchType=-1;
    @Bind(R.id.iv_release)
    ImageView ivRelease;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
     * activity's life.
     */
    private ReceiveMessageBroadcastReciver mBroadcastReciver = new ReceiveMessageBroadcastReciver();
    private boolean isReleasePermission = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_list);
        collegeName=getIntent().getStringExtra("collegeName");
        collegeId=getIntent().getStringExtra("collegeId");
        // Must run before init, which dereferences the bound listView and ivRelease.
        ButterKnife.bind(this);
        // init has to precede getNoticePage: the callback uses mAdapter, and the first request
        // needs searchType read from the intent.
        init();
        getNoticePage();
        addListener();
        registerReceiver();
    }

    private void registerReceiver(){
        IntentFilter filter=new IntentFilter();
        // The same action string is tested again in onReceive.
        filter.addAction("login_in_success_action");
        registerReceiver(mBroadcastReciver,filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBroadcastReciver);
        super.onDestroy();
    }
    private void addListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the clicked position to index mNotices, so row 1 opens
                // the first notice; reusing the publish request code means an OK result from the
                // detail screen also refreshes.
                startActivityForResult(new Intent(BulletinListActivity.this, BulletinDetailActivity.class).putExtra(
                        "CollegeNotice",(Serializable) mNotices.get(position-1)), REQUESTCODE_PUBLISH_BULLETIN);
            }
        });
    }
    /**获取通知公告分页
     * */
    private void getNoticePage(){
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",collegeId);
        // Sent as text, e.g. page 3 becomes "3".
        params.addQueryStringParameter("pageNum", pageNum + "");
        if (!TextUtils.isEmpty(searchTitle)) {
            params.addQueryStringParameter("title", searchTitle);
        }
        if (-1!=searchType) {
            params.addQueryStringParameter("type", searchType+"");
        }
        if (!TextUtils.isEmpty(searchStartTime)) {
            params.addQueryStringParameter("startTime", searchStartTime);
        }
        if (!TextUtils.isEmpty(searchEndTime)) {
            params.addQueryStringParameter("endTime", searchEndTime);
        }
        // Balanced by stopProcess in both callbacks; in onSuccess it sits in finally so a
        // JSONException still hides it.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NOTICE_PAGE,params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getNoticePage-->onSuccess: " + responseInfo.result);
                // Both indicators are stopped because either refresh or load-more may have started
                // this request.
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // Any code other than 200, or a null body, leaves the list and load-more state
                    // unchanged.
                    if (200 == json.optInt("code")) {
                        PageCollegeNotice notice = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), PageCollegeNotice.class);
                        if (null != notice) {
                            // Only exact equality disables load-more: with totalPage 3, page 3
                            // turns it off and page 2 leaves it on.
                            if (pageNum == notice.getTotalPage()) {
                                listView.setPullLoadEnable(false);

                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            // Guarantees a list exists before a later page calls addAll on it.
                            if (null == mNotices) {
                                mNotices = new ArrayList<CollegeNotice>();
                            }
                            List<CollegeNotice> notices = notice.getList();
                            // An empty page shows the no-data view and hides the list, even when
                            // earlier pages were already loaded.
                            if (null != notices && notices.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                if (pageNum == 1) {
                                    mNotices = notices;
                                } else {
                                    mNotices.addAll(notices);
                                }
                                // Pushes the accumulated list to the adapter so the rows redraw.
                                mAdapter.setList(mNotices);

                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure only logs and hides the progress indicator; the list and the current
                // pageNum are kept.
                LogForYJP.i(TAG, "getNoticePage-->onFailure: " + e + "  " + s);
                stopProcess();
            }
        });

    }

    private void init(){
        setTitle("通知公告");
        bottom_title_tv=(TextView)findViewById(R.id.tv_titlebar_bottom);
        if (null != collegeName) {
            bottom_title_tv.setText(collegeName);
        }
        // Routes pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        listView.setXListViewListener(this);

        // Load-more stays off until a response reports that more pages exist.
        listView.setPullLoadEnable(false);
        // mNotices is still null here; rows arrive later through setList.
        mAdapter=new NoticeAdapter(this,mNotices);
        listView.setAdapter(mAdapter);
        searchType=getIntent().getIntExtra("searchType",-1);
        // The publish button is visible only when the user holds the create-announcement
        // permission.
        if(judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_CREATE)){
            ivRelease.setVisibility(View.VISIBLE);
        }else {
            ivRelease.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.iv_release,R.id.iv_menu,R.id.tvNoData})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release:
                // A logged-out user gets a dialog whose button opens the login screen; a later
                // login broadcast reloads the list.
                if (!checkUserState()) {
                    CustomDialog(context, "未登录提示", "您还未登录，需要登录后去发表通知公告吗？", 0);
                    okButton.setText("去登录");
                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    });
                } else {
                    // Permission is checked again on click, because the button's visibility was
                    // set only once in init.
                    if (!judgePermission(ResourceId.PUBLISH_ANNOUNCEMENT_CREATE)) {
                        SimpleDialog(context,"提示","抱歉，您没有权限发布通知公告..",null);
                        return;
                    }
                    showAddNoticeMenuDialog();
                }
                break;
            case R.id.iv_menu:
                startActivityForResult(new Intent(this,SearchBulletinActivity.class),REQUESTCODE_SEARCH_BULLETIN);
                break;
            case R.id.tvNoData:
                // Tapping the empty-state text reloads page one with the current filters.
                onRefresh();
                break;
        }
    }
    private void showAddNoticeMenuDialog(){
        new AlertView("选择操作", null, "取消", null,
                new String[] { "引用外部链接", "直接录入图文" }, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            // Positions follow the option array: 0 opens the external-link screen and 1 opens the
            // text-and-image editor.
            public void onItemClick(Object o, int position) {
                switch(position) {
                    case 1:
                        startActivityForResult(new Intent(context, PublishBulletinActivity.class), REQUESTCODE_PUBLISH_BULLETIN);
                        break;

                    case 0:
                        Intent intent = new Intent(context, BulletinWebLinkActivity.class);
                        startActivityForResult(intent, REQUESTCODE_PUBLISH_BULLETIN);
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        // Filters are kept, so a refresh re-runs the current search from page one.
        pageNum=1;
        getNoticePage();
    }

    @Override
    public void onLoadMore() {
        ++pageNum;
        getNoticePage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is read only when a screen returned RESULT_OK.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUESTCODE_PUBLISH_BULLETIN:
                    onRefresh();
                    break;
                case REQUESTCODE_SEARCH_BULLETIN:
                    searchTitle=data.getStringExtra("title");
                    // A search that returns no type falls back to -1, which removes the type
                    // filter.
                    searchType=data.getIntExtra("type",-1);
                    searchStartTime=data.getStringExtra("startTime");
                    searchEndTime=data.getStringExtra("endTime");
                    onRefresh();
                    break;
            }
        }

    }

    /**
     * 广播接受者
     */
    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("login_in_success_action")) {
                // Reloads using the current pageNum rather than resetting it to 1.
                getNoticePage();
                // Each link in the chain is null-checked, so the college name changes only when
                // the logged-in user has a non-empty one.
                if (null != AppConstants.USERINFO && null != AppConstants.USERINFO.getCollege() && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
                    bottom_title_tv.setText(AppConstants.USERINFO.getCollege().getXxmc());
                }
            }
        }
    }
}
