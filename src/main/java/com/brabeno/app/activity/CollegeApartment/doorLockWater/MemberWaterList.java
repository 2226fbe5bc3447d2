/*
 * Shows a paged list of door access records for one person, loaded from one of two GET endpoints:
 * the member endpoint when a memberId is known, the statement endpoint when only a userId was
 * passed in. onCreate binds the views, reads the intent and wires listeners in initViews, and
 * onResume then loads page 1. The load-more listener, the search button and both request callbacks
 * share pageNo, totalPage, isLoadMore and searchBean. Each successful response replaces
 * mAccessWaterListDetial and goes through frashUI, which replaces or appends rows and fills the
 * header from the first row. The filter built by a search is added to every later request,
 * including resumes and further pages.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MemberWaterListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class MemberWaterList extends NormalActivity{

    /**
     * The generated binder assigns these fields directly, so they stay package-visible, and each
     * layout view must be of the declared type or binding fails.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.today_box)
    CheckBox mTodayBox;
    @Bind(R.id.week_box)
    CheckBox mWeekBox;
    @Bind(R.id.month_box)
    CheckBox mMonthBox;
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
    @Bind(R.id.top_icon)
    ImageView mTopIcon;
    @Bind(R.id.top_name)
    TextView mTopName;
    @Bind(R.id.top_sex)
    TextView mTopSex;
    @Bind(R.id.top_nation)
    TextView mTopNation;
    @Bind(R.id.top_age)
    TextView mTopAge;
    @Bind(R.id.top_person_no)
    TextView mTopPersonNo;
    @Bind(R.id.top_card_no)
    TextView mTopCardNo;
    @Bind(R.id.top_room_no)
    TextView mTopRoomNo;
    @Bind(R.id.top_faculty)
    TextView mTopFaculty;
    @Bind(R.id.top_major)
    TextView mTopMajor;
    @Bind(R.id.top_grade)
    TextView mTopGrade;
    @Bind(R.id.top_time)
    TextView mTopTime;
    @Bind(R.id.top_inout)
    TextView mTopInout;
    /**
     * Shares the mList instance, so rows added to mList appear once notifyDataSetChanged is
     * called.
     */
    private MemberWaterListAdapter mAdapter;
    /**
     * 1-based page number sent as curPage. Load more raises it, search and resume reset it to 1,
     * and a failed load-more request lowers it again.
     */
    private int pageNo=1;
    /**
     * Page count from the last successful response; onLoadMore only requests another page while
     * pageNo is below it.
     */
    private int totalPage=1;
    /**
     * True while the latest request is for a further page: frashUI then appends instead of
     * clearing, and a failure rolls pageNo back. Only search and resume set it to false again.
     */
    private boolean isLoadMore;
    /**
     * A non-empty memberId routes requests to the member endpoint.
     */
    private String memberId;
    private String userId;
    /**
     * Optional record passed by the caller. When present it supplies memberId and the title, and
     * userId is never read from the intent.
     */
    private AccessWaterBean mAccessWaterBean;
    /**
     * Last parsed response body. It stays null until the first successful response, and onLoadMore
     * does nothing while it is null.
     */
    private AccessWaterListDetial mAccessWaterListDetial;
    private List<AccessWaterBean> mList=new ArrayList<>();
    /**
     * -1 means no period is chosen; the today, week and month checkboxes set it to 1, 2 and 3.
     */
    private int timeType=-1;
    /**
     * Filter from the last search that passed validation. It is null until then, and
     * addSearchParams reuses it for every later request.
     */
    private SearchBean searchBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_water_list_layout);
        // Must follow setContentView so the views exist to be found, and precede initViews, which
        // uses them.
        ButterKnife.bind(this);
        mAccessWaterBean=(AccessWaterBean)getIntent().getSerializableExtra("mAccessWaterBean");
        initViews();
    }

    private void initViews() {
        // The two sources are exclusive: with a bean only memberId can be set, and without one
        // both ids come from intent extras.
        if (mAccessWaterBean!=null){
            if (!TextUtils.isEmpty(mAccessWaterBean.getMemberId())){
                memberId=mAccessWaterBean.getMemberId();
            }
            if (!TextUtils.isEmpty(mAccessWaterBean.getMemberName())){
                // The title is set only when a name is known; otherwise the layout's own title
                // text stays.
                mTitleName.setText(mAccessWaterBean.getMemberName()+"  门禁流水");
            }
        } else {
            memberId=getIntent().getStringExtra("memberId");
            userId=getIntent().getStringExtra("userId");
        }
        mLeftButton.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mTodayBox.setOnClickListener(this);
        mWeekBox.setOnClickListener(this);
        mMonthBox.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mLockList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new MemberWaterListAdapter(this, mList);
        mLockList.useDefaultLoadMore();// 使用默认的加载更多的View。
        mLockList.setAdapter(mAdapter);
        // Load more is driven by the list's scroll; the listener decides from shared state whether
        // a new page request is sent.
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a response there is nothing to page through, so the footer is finished
                // with no more data.
                if (mAccessWaterListDetial!=null) {
                    // With totalPage 3 and pageNo 1, this requests curPage 2; once pageNo reaches
                    // 3 the else branch ends loading.
                    if (pageNo<totalPage) {
                        pageNo++;
                        isLoadMore=true;
                        // This branch checks memberId first, while search and resume check userId
                        // first.
                        if (!TextUtils.isEmpty(memberId)) {
                            getMemberDoorLockList();
                        } else if (!TextUtils.isEmpty(userId)){
                            getMyStatementList();
                        }
                        // The request is asynchronous, so the footer is finished as having more
                        // before any response arrives; frashUI reports the same state again once
                        // rows come in.
                        mLockList.loadMoreFinish(false, true);
                    } else {
                        mLockList.loadMoreFinish(false, false);
                    }
                } else {
                    mLockList.loadMoreFinish(false, false);
                }

            }
        });
    }

    /**
     * Shows the current response: it replaces or appends rows, refreshes the adapter and fills the
     * header. It does nothing when the body or its list is null.
     */
    private void frashUI() {
        if (mAccessWaterListDetial!=null&&mAccessWaterListDetial.getList()!=null) {
            // A first page or a new search replaces the rows; a load-more page is appended after
            // them.
            if (!isLoadMore){
                mList.clear();
            }
            mList.addAll(mAccessWaterListDetial.getList());
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, true);
            if (mList.size()>0) {
                // The header always shows mList.get(0). Appended pages leave it unchanged, while a
                // replacing first page can change it.
                final AccessWaterBean bean = mList.get(0);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getMemberPhoto())){
                        final String imgUrl=bean.getMemberPhoto();
                        ImageLoader.getInstance().displayImage(imgUrl, mTopIcon, App.getPortraitImageLoaderDisplayOpition());
                        // A new listener replaces the old one on each refresh and opens the URL
                        // captured here. If a later first row has no photo, the previous image and
                        // listener stay.
                        mTopIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri photoUri = Uri.parse(imgUrl);
                                // The photo is passed to PhotoActivity as a Uri under the "photo"
                                // extra.
                                Intent tent = new Intent(MemberWaterList.this.context, PhotoActivity.class);
                                tent.putExtra("photo", photoUri);
                                startActivity(tent);
                            }
                        });
                    }
                    // Empty values clear their view, so text from an earlier first row does not
                    // remain.
                    if (!TextUtils.isEmpty(bean.getMemberName())){
                        mTopName.setText(bean.getMemberName());
                    } else {
                        mTopName.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getCardNo())){
                        mTopCardNo.setText(bean.getCardNo());
                    } else {
                        mTopCardNo.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getApartmentInfo())){
                        mTopRoomNo.setText(bean.getApartmentInfo());
                    } else {
                        mTopRoomNo.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getOptime())){
                        mTopTime.setText(bean.getOptime());
                    } else {
                        mTopTime.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getInOut())){
                        mTopInout.setText(bean.getInOut());
                        // Time and direction turn green for "进门" and red for "出门"; any other
                        // non-empty value keeps the colour they already had.
                        if (bean.getInOut().equals("进门")){
                            mTopTime.setTextColor(getResources().getColor(R.color.green));
                            mTopInout.setTextColor(getResources().getColor(R.color.green));
                        } else if (bean.getInOut().equals("出门")){
                            mTopTime.setTextColor(getResources().getColor(R.color.red));
                            mTopInout.setTextColor(getResources().getColor(R.color.red));
                        }
                    } else {
                        mTopInout.setText("");
                    }
                    // Sex is an int: 1 shows "女", 0 shows "男", and any other value clears the
                    // view.
                    if (bean.getSex()==1){
                        mTopSex.setText("女");
                    } else if (bean.getSex()==0){
                        mTopSex.setText("男");
                    } else {
                        mTopSex.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getPeoples())){
                        // The raw value is not displayed directly; transValue receives it together
                        // with mTopNation as the view to fill.
                        transValue(2, mTopNation, bean.getPeoples());
                    } else {
                        mTopNation.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getBirthday())){
                        // The age comes from getAgeByBirthday applied to the birthday string, with
                        // "岁" appended.
                        mTopAge.setText(getAgeByBirthday(bean.getBirthday())+"岁");
                    } else {
                        mTopAge.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getMemberNo())){
                        mTopPersonNo.setText(bean.getMemberNo());
                    } else {
                        mTopPersonNo.setText("");
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then match the clicked view
        // by identity.
        super.onClick(v);
        if (v == mLeftButton){
            finish();
        }else if (v == mRightText){
            if (mSearchLayout.getVisibility()==View.VISIBLE){
                mSearchLayout.setVisibility(View.GONE);
            }else {
                mSearchLayout.setVisibility(View.VISIBLE);
            }
        }else if (v ==mSearchBtn){
            // A fresh bean on each search, so criteria cleared in the panel do not carry over from
            // the previous search.
            SearchBean bean=new SearchBean();
            if (timeType!=-1){
                bean.setTime(timeType);
            }
            if (!TextUtils.isEmpty(mSearchEdit.getText())){
                bean.setSearchStr(mSearchEdit.getText().toString());
            }
            // Dates are used only as a pair. A negative comparison result is treated as the end
            // date being before the start date: a toast is shown and the method returns, leaving
            // searchBean and the list unchanged.
            if (!TextUtils.isEmpty(mStartTime.getText())&&!TextUtils.isEmpty(mEndTime.getText())){
                if (DateTimePicker.compareDateByString(mStartTime.getText().toString(), mEndTime.getText().toString())< 0){
                    showCustomToast("结束时间不能早于开始时间");
                    return;
                }else {
                    bean.setStartTime(mStartTime.getText().toString());
                    bean.setEndTime(mEndTime.getText().toString());
                }
            }
            // With no period, no dates and no text nothing is sent. A single filled date passes
            // this check but, under the pair rule above, adds no date filter.
            if (timeType==-1&&TextUtils.isEmpty(mStartTime.getText())&&TextUtils.isEmpty(mEndTime.getText())&&TextUtils.isEmpty(mSearchEdit.getText())){
                showCustomToast("请选择筛选条件");
                return;
            }
            // A new search restarts at page 1 and replaces the rows.
            searchBean=bean;
            pageNo=1;
            isLoadMore=false;
            if (!TextUtils.isEmpty(userId)){
                getMyStatementList();
            }else {
                getMemberDoorLockList();
            }
            // The panel is toggled after sending, so a search started from the open panel hides
            // it.
            if (mSearchLayout.getVisibility()==View.VISIBLE){
                mSearchLayout.setVisibility(View.GONE);
            }else {
                mSearchLayout.setVisibility(View.VISIBLE);
            }
        }else if (v==mTodayBox){
            // The three boxes act as one choice: checking one unchecks the other two. For example,
            // tapping week while today is checked gives timeType 2 and clears today. Unchecking
            // the checked box resets timeType to -1.
            if (mTodayBox.isChecked()){
                timeType=1;
                mWeekBox.setChecked(false);
                mMonthBox.setChecked(false);
            }else {
                timeType=-1;
                mTodayBox.setChecked(false);
            }
        }else if (v==mWeekBox){
            if (mWeekBox.isChecked()){
                timeType=2;
                mTodayBox.setChecked(false);
                mMonthBox.setChecked(false);
            }else {
                timeType=-1;
                mWeekBox.setChecked(false);
            }
        }else if (v==mMonthBox){
            if (mMonthBox.isChecked()){
                timeType=3;
                mTodayBox.setChecked(false);
                mWeekBox.setChecked(false);
            }else {
                timeType=-1;
                mMonthBox.setChecked(false);
            }
        }else if (v==mStartTime){
            // The tapped field is handed to showDateSelecterNormal, and the search later reads the
            // text of both date fields.
            showDateSelecterNormal(mStartTime);
        }else if (v==mEndTime){
            showDateSelecterNormal(mEndTime);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from page 1, replacing the rows. If neither id is set,
        // getMemberDoorLockList shows its empty-memberId toast.
        pageNo=1;
        isLoadMore=false;
        if (!TextUtils.isEmpty(userId)){
            getMyStatementList();
        }else {
            getMemberDoorLockList();
        }
    }

    /**
     * Adds the filter of the last search, only what it holds.
     */
    private void addSearchParams(RequestParams p) {
        // Both request methods call this, so both endpoints receive the same filter keys. With no
        // search yet, only the base parameters are sent.
        if (searchBean!=null) {
            if (searchBean.getTime()!=-1) {
                p.addQueryStringParameter("type", searchBean.getTime()+"");
            }
            if (!TextUtils.isEmpty(searchBean.getStartTime())) {
                p.addQueryStringParameter("startDate", searchBean.getStartTime());
            }
            if (!TextUtils.isEmpty(searchBean.getEndTime())) {
                p.addQueryStringParameter("endDate", searchBean.getEndTime());
            }
            if (!TextUtils.isEmpty(searchBean.getSearchStr())) {
                p.addQueryStringParameter("search", searchBean.getSearchStr());
            }
        }
    }

    /**
     * Requests one page of the member's records. The response body is parsed into
     * mAccessWaterListDetial, and frashUI displays it.
     */
    private void getMemberDoorLockList() {
        // An empty memberId returns before showProcess, so no progress indicator is left open.
        if (TextUtils.isEmpty(memberId)){
            showCustomToast("memberId 为空");
            return;
        }
        showProcess();
        String resultUrl = Config.GET_MEMBER_STATEMENT_LIST;
        RequestParams p = HttpTools.getRequestParams();
        // A non-empty indexCollegeId takes precedence over the logged-in user's college.
        String collegeId = "";
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            collegeId = AppConstants.indexCollegeId;
        } else {
            collegeId = AppConstants.USERINFO.getCollegeId();
        }
        p.addQueryStringParameter("collegeId", collegeId);
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(memberId)) {
            p.addQueryStringParameter("memberId", memberId);
        }
        // pageNo is read when the request is built, so later changes do not alter a request
        // already sent.
        p.addQueryStringParameter("curPage", pageNo+"");
        addSearchParams(p);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, resultUrl, p, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultString = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(resultString);
                    // Only code 200 is handled. A missing code or any other value just closes the
                    // progress indicator, with no message and no change to the rows.
                    if (jsonObject.has("code")) {
                        int status = jsonObject.optInt("code");
                        if (status == 200) {
                            if (jsonObject.has("body")){
                                mAccessWaterListDetial=JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), AccessWaterListDetial.class);
                                // totalPage is updated before the count is checked, so even a
                                // zero-count response sets the limit that onLoadMore uses.
                                totalPage=mAccessWaterListDetial.getTotalPage();
                                // A total count of 0 keeps the current rows on screen and only
                                // shows a toast.
                                if (mAccessWaterListDetial.getTotalCount()!=0){
                                    frashUI();
                                 }else {
                                    showCustomToast("抱歉，暂时无法找到您的数据信息");
                                }
                            } else {
                                // A 200 response without a body is reported as no more data.
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                    // The success path and the JSON-error path both close the progress indicator
                    // opened before the request.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure keeps the current rows and returns pageNo to the last loaded page.
                if (isLoadMore) {
                    pageNo--;
                }
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Same flow as getMemberDoorLockList, but against the statement endpoint and keyed by userId.
     * It has no empty-id check of its own, and every caller shown checks userId before calling it.
     */
    private void getMyStatementList() {
        showProcess();
        String resultUrl = Config.GET_MY_STATEMENT_LIST;
        RequestParams p = HttpTools.getRequestParams();
        String collegeId = "";
        if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {
            collegeId = AppConstants.indexCollegeId;
        } else {
            collegeId = AppConstants.USERINFO.getCollegeId();
        }
        p.addQueryStringParameter("collegeId", collegeId);
        p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // userId replaces memberId as the identifying parameter; the collegeId, tokenId, page and
        // filter parameters are the same as in the member request.
        p.addQueryStringParameter("userId", userId);
        p.addQueryStringParameter("curPage", pageNo+"");
        addSearchParams(p);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, resultUrl, p, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultString = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(resultString);
                    if (jsonObject.has("code")) {
                        int status = jsonObject.optInt("code");
                        if (status == 200) {
                            if (jsonObject.has("body")){
                                mAccessWaterListDetial=JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), AccessWaterListDetial.class);
                                totalPage=mAccessWaterListDetial.getTotalPage();
                                if (mAccessWaterListDetial.getTotalCount()!=0){
                                    frashUI();
                                }else {
                                    showCustomToast("抱歉，暂时无法找到您的数据信息");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Same rollback as in the member request: only a failed load-more page lowers
                // pageNo, for example from 3 back to 2, so the next scroll asks for page 3 again.
                if (isLoadMore) {
                    pageNo--;
                }
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
