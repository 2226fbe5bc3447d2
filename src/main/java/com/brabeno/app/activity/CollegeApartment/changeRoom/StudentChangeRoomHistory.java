/*
 * Shows a student's room-change applications as a paged list, filtered by an approval-status tab,
 * an optional date range and optional search text. onCreate binds the views and wires listeners in
 * initViews, then getStudentHistory sends one GET request. Its callback parses the page and passes
 * it to refreshUI, which replaces or extends the list the adapter shows. Tab changes, searches and
 * load-more calls all go back through getStudentHistory, sharing the fields approveStatus,
 * pageNum, totalPage, ifLoadMore and the three filter strings that decide what is requested and
 * whether results append.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecordPage;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.adapter.StudentChangeRoomAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passing this to setOnClickListener compiles only because BaseFragmentActivity is a
 * View.OnClickListener, so all clicks reach the onClick override below.
 */
public class StudentChangeRoomHistory extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener{

    @Bind(R.id.leftButton)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    /**
     * These three filters are assigned only in the search handler, each only when its view has
     * text, and getStudentHistory sends each one only when it is non-empty.
     */
    private String startTime;
    private String endTime;
    private String searchContent;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.title_layout)
    LinearLayout mTitleLayout;
    @Bind(R.id.title_right_text)
    LinearLayout mRightText;
    /**
     * Holds the selected tab's position (0 to 3) and is sent as approveStatus, for example the
     * third tab gives 2.
     */
    private int approveStatus = 0;
    /**
     * pageNum is the 1-based page to request, and totalPage is taken from the latest page
     * returned. Load-more asks for another page only while pageNum is below totalPage.
     */
    private int pageNum = 1;
    private int totalPage = 1;

    private StudentChangeRoomAdapter mAdapter;
    private List<ChangeRoomApplyRecord> mList = new ArrayList<>();
    /**
     * When true, the next page that arrives is appended to mList instead of replacing it.
     */
    private boolean ifLoadMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_change_room_history_layout);
        // Binding has to come before initViews, which calls methods on the bound fields.
        ButterKnife.bind(this);
        initViews();
        // The first request uses tab 0, page 1 and no filters.
        getStudentHistory();
    }

    private void initViews(){
        ifLoadMore = false;
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);

        // The index given to each tab is its position, and onTabSelected sends that position as
        // approveStatus.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"),0);
        mTabLayout.addTab(mTabLayout.newTab().setText("待审批"),1);
        mTabLayout.addTab(mTabLayout.newTab().setText("已通过"),2);
        mTabLayout.addTab(mTabLayout.newTab().setText("未通过"),3);
        // The listener is attached after the tabs are added, so adding them does not go through
        // onTabSelected.
        mTabLayout.addOnTabSelectedListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置加载更多
        mRecyclerView.useDefaultLoadMore();
        // The adapter shares mList, so changes to the list show up after notifyDataSetChanged.
        mAdapter = new StudentChangeRoomAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageNum 1 and totalPage 3, this moves to page 2, marks the result
                // to be appended and requests it. With pageNum 3, the view is told there is no
                // more data.
                if (pageNum<totalPage){
                    pageNum++;
                    ifLoadMore = true;
                    getStudentHistory();
                    // This runs as soon as the request is sent, before its response arrives.
                    mRecyclerView.loadMoreFinish(false,true);
                }else {
                    mRecyclerView.loadMoreFinish(false,false);
                }
            }
        });
    }

    private void refreshUI(ChangeRoomApplyRecordPage data){
        // A null page changes nothing, not even totalPage.
        if (data != null) {
            // totalPage is updated even when the page has no records. An empty or null page
            // clears mList unless it was loaded as more data, and leaves ifLoadMore unchanged.
            totalPage = data.getTotalPage();
            if (!ifLoadMore) {
                mList.clear();
            }
            if (data.getChangeRoomApplyRecord() != null && data.getChangeRoomApplyRecord().size() > 0) {
                mList.addAll(data.getChangeRoomApplyRecord());
                // ifLoadMore is cleared only after records were appended, so the next non-paging
                // request replaces the list.
                ifLoadMore = false;
                mRecyclerView.loadMoreFinish(false,true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The parent's handling runs first. Views are then matched by identity against the bound
        // fields.
        super.onClick(v);
        if (v == mLeftButton){
            finish();
        }
        else if (v == mRightText){
            // The right title view shows or hides the search panel.
            if (mSearchLayout.getVisibility() == View.GONE){
                mSearchLayout.setVisibility(View.VISIBLE);
            }else {
                mSearchLayout.setVisibility(View.GONE);
            }
        }
        else if (v == mStartTime){
            showDateSelecterNormal(mStartTime);
        }
        else if (v == mEndTime){
            showDateSelecterNormal(mEndTime);
        }
        else if (v == mSearchBtn){
            // Both dates must be present before they are compared. A start later than the end
            // shows a toast and returns without changing any filter or requesting data, while
            // equal times pass.
            if (!TextUtils.isEmpty(mStartTime.getText()) && !TextUtils.isEmpty(mEndTime.getText())
                    && TimeUtils.getMillSecondsByStringDate(mStartTime.getText().toString()) > TimeUtils.getMillSecondsByStringDate(mEndTime.getText().toString())){
                showCustomToast("开始时间不能大于结束时间");
                return;
            }
            if (!TextUtils.isEmpty(mStartTime.getText())){
                startTime = mStartTime.getText().toString();
            }
            if (!TextUtils.isEmpty(mEndTime.getText())){
                endTime = mEndTime.getText().toString();
            }
            if (!TextUtils.isEmpty(mSearchEdit.getText())){
                searchContent = mSearchEdit.getText().toString();
            }
            // A search starts over at page 1 and replaces the list.
            pageNum = 1;
            ifLoadMore = false;
            getStudentHistory();
            // A search also flips the panel's visibility, which hides it when the search was
            // started from the open panel.
            if (mSearchLayout.getVisibility() == View.GONE){
                mSearchLayout.setVisibility(View.VISIBLE);
            }else {
                mSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the query from the stored token, the college id, the set filters, approveStatus and
     * pageNum, and sends it asynchronously. The response is handled on the callback, not in this
     * method.
     */
    private void getStudentHistory(){
        String url = Config.GET_STUDENT_CHANGE_ROOM_PAGE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent", searchContent);
        }
        // The bottom title shows the date range, with an empty side for a missing date. With only
        // an end time set, it reads " - " followed by that time.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
            mBottomTitle.setText("");
        }else {
            mBottomTitle.setText((TextUtils.isEmpty(startTime) ? "" : startTime)+" - "+(TextUtils.isEmpty(endTime) ? "" : endTime));
        }
        params.addQueryStringParameter("approveStatus", approveStatus+"");
        params.addQueryStringParameter("pageNum", pageNum+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject result = new JSONObject(json);
                    // Only code 200 counts as success. Under it, the changeRoomApplyRecord string
                    // is parsed into a page for refreshUI, and count is shown in brackets, so 5
                    // gives "(5)".
                    if (result.has("code") && result.optInt("code") == 200) {
                        if (result.has("body")){
                            JSONObject bodyData = result.getJSONObject("body");
                            if (bodyData.has("changeRoomApplyRecord")){
                                ChangeRoomApplyRecordPage data = JSONBuilder.getBuilder().jsonToObject(bodyData.getString("changeRoomApplyRecord"), ChangeRoomApplyRecordPage.class);
                                refreshUI(data);
                            }
                            if (bodyData.has("count")){
                                mTitleCount.setText("("+bodyData.getInt("count")+")");
                            }
                        }
                        else {
                            //请求成功
                            showCustomToast("没有更多数据了");
                        }
                    }
                    else if (result.has("code") && result.has("message")){
                        // A non-200 reply that has a message shows the server's text. Any other
                        // reply gets the generic retry toast.
                        showCustomToast(result.optString("message"));
                    }
                    else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs after each handled reply and in the JSONException path.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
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

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tab changes the status filter and restarts at page 1. The list is cleared
        // right away so old rows are not shown while the new request is pending.
        approveStatus = tab.getPosition();
        pageNum = 1;
        ifLoadMore = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // The selected tab's label is reset to the same text in bold.
        if (tab.getPosition() == 0) {
            tab.setText(Html.fromHtml("<b>全部</b>"));
        }
        else if (tab.getPosition() == 1){
            tab.setText(Html.fromHtml("<b>待审批</b>"));
        }
        else if (tab.getPosition() == 2){
            tab.setText(Html.fromHtml("<b>已通过</b>"));
        }
        else if (tab.getPosition() == 3){
            tab.setText(Html.fromHtml("<b>未通过</b>"));
        }
        getStudentHistory();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the current tab again does nothing and does not refresh the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
