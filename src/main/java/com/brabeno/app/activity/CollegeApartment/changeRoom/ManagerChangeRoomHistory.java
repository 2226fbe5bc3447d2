/*
 * Shows a paged list of manual room-change records for the current college, with optional
 * date-range and keyword filters. onCreate binds the views, sets up the list and fetches page 1.
 * getManagerHistory sends a GET request, and its callback hands the parsed page to refreshUI,
 * which either replaces or appends rows in mList, the list the adapter reads. Load-more and the
 * search button both drive getManagerHistory through shared state: pageNum, ifLoadMore and the
 * three filter strings, which must be set before the request is sent.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecord;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomApplyRecordPage;
import com.brabeno.app.adapter.ManagerChangeRoomAdapter;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerChangeRoomHistory extends BaseFragmentActivity {


    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.bottom_title)
    TextView mBottomTitle;
    @Bind(R.id.title_layout)
    LinearLayout mTitleLayout;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.right_text)
    LinearLayout mRightText;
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
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Each of these three filters is sent only when non-empty, and stays null until a search sets
     * it.
     */
    private String searchContent;
    private String startTime;
    private String endTime;
    private ManagerChangeRoomAdapter mAdapter;
    /**
     * When true, the next response is appended to mList instead of replacing it. Load-more sets
     * it, and only initViews and a new search clear it.
     */
    private boolean ifLoadMore;
    /**
     * 1-based index of the last page requested. totalPage comes from each response, so until one
     * arrives no load-more is attempted.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * The same instance is given to the adapter, so it is changed in place and never reassigned.
     */
    private List<ChangeRoomApplyRecord> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_change_room_history_layout);
        // Binding must run before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        initViews();
        getManagerHistory();
    }

    private void initViews() {
        mTitleTxt.setText("手动换宿记录");
        mTabLayout.setVisibility(View.GONE);
        ifLoadMore = false;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mAdapter = new ManagerChangeRoomAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(8));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: the first response reports totalPage 3. Scrolling to the end requests
                // page 2, then page 3. At page 3 the else branch passes false as the second flag,
                // which tells the list that no further page exists.
                if (pageNum < totalPage) {
                    pageNum += 1;
                    ifLoadMore = true;
                    getManagerHistory();
                    // The request is asynchronous, so the footer is reset here at once. refreshUI
                    // resets it again when the page arrives.
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * A null page changes nothing. A page with no records still updates totalPage; it clears the
     * rows shown unless it was loaded as more data.
     */
    private void refreshUI(ChangeRoomApplyRecordPage page) {
        if (page != null) {
            // totalPage is replaced on every response, so it follows what the server reports under
            // the current filters.
            totalPage = page.getTotalPage();
            if (!ifLoadMore) {
                mList.clear();
            }
            if (page.getChangeRoomApplyRecord() != null && page.getChangeRoomApplyRecord().size() > 0) {
                mList.addAll(page.getChangeRoomApplyRecord());
            }
            // A whole-list notify is used because rows may have been cleared and re-added in the
            // same pass.
            mAdapter.notifyDataSetChanged();
            mRecyclerView.loadMoreFinish(false, true);
        }
    }

    private void getManagerHistory() {
        String url = Config.GET_MANAGE_CHANGE_ROOM_PAGE;
        RequestParams params = HttpTools.getRequestParams();
        // The user and token come from AppConstants. startTime, endTime and searchContent are
        // added only when non-empty, so an unset filter is left out of the query instead of being
        // sent blank.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        // Sent as a decimal string, for example "2" after one load-more.
        params.addQueryStringParameter("pageNum", pageNum + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                try {
                    final String result = responseInfo.result.toString();
                    JSONObject mJSONObject = new JSONObject(result);
                    // Only code 200 with a body updates the list and the count. Code 200 without a
                    // body shows the no-more-data toast. Any other response carrying both code and
                    // message shows them joined, for example code 401 with message m shows "401 :
                    // m". Everything else gets a generic retry toast.
                    if (mJSONObject.has("code") && mJSONObject.optInt("code") == 200) {
                        if (mJSONObject.has("body")) {
                            JSONObject body = mJSONObject.getJSONObject("body");
                            if (body.has("changeRoomApplyRecord")) {
                                // The record page is read as a string and parsed by JSONBuilder.
                                // If the key is absent, the list and totalPage stay as they were.
                                ChangeRoomApplyRecordPage page = JSONBuilder
                                        .getBuilder()
                                        .jsonToObject(
                                                body.getString("changeRoomApplyRecord"),
                                                ChangeRoomApplyRecordPage.class);
                                refreshUI(page);
                            }
                            if (body.has("count")) {
                                // Shown in parentheses, for example a count of 12 displays "(12)".
                                mTitleCount.setText("(" + body.getInt("count") + ")");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (mJSONObject.has("code") && mJSONObject.has("message")) {
                        showCustomToast(mJSONObject.optInt("code") + " : " + mJSONObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs on every exit of both callbacks, including a JSON parse
                    // error, so the progress indicator is dismissed whatever the outcome.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final HttpException e, final String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @OnClick({R.id.left_button, R.id.right_text, R.id.start_time, R.id.end_time, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                if (mSearchLayout.getVisibility() == View.GONE) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.search_btn:
                // The order check runs only when both dates are filled in. For example, a start
                // later than the end shows the toast and returns before any filter changes or any
                // request is sent.
                if (!TextUtils.isEmpty(mStartTime.getText()) && !TextUtils.isEmpty(mEndTime.getText())
                        && TimeUtils.getMillSecondsByStringDate(mStartTime.getText().toString()) > TimeUtils.getMillSecondsByStringDate(mEndTime.getText().toString())) {
                    showCustomToast("开始时间不能大于结束时间");
                    return;
                }
                // Each filter is copied only when its field has text, so emptying a field keeps
                // the earlier value for later requests.
                if (!TextUtils.isEmpty(mStartTime.getText())) {
                    startTime = mStartTime.getText().toString();
                }
                if (!TextUtils.isEmpty(mEndTime.getText())) {
                    endTime = mEndTime.getText().toString();
                }
                if (!TextUtils.isEmpty(mSearchEdit.getText())) {
                    searchContent = mSearchEdit.getText().toString();
                }
                // A new search restarts at page 1. Clearing ifLoadMore makes refreshUI replace the
                // old rows instead of appending the new results to them.
                pageNum = 1;
                ifLoadMore = false;
                getManagerHistory();
                // Toggles the search panel the same way right_text does.
                if (mSearchLayout.getVisibility() == View.GONE) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.start_time:
                // The date fields are read only when search_btn is pressed, so picking a date does
                // not by itself send a request.
                showDateSelecterNormal(mStartTime);
                break;
            case R.id.end_time:
                showDateSelecterNormal(mEndTime);
                break;
        }
    }
}
