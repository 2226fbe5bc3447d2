/*
 * Shows the access records of one entrance, or of one door of it, as a paged list, repeats the
 * list's first row in a header, and can open that door remotely. onResume loads page 1 through
 * getDoorLockDetialList, which stores the response in mAccessWaterListDetial and applies it with
 * frashUI. Scrolling to the end sets isLoadMore and fetches the next page, which frashUI appends
 * instead of replacing. After the first successful load after a resume, frashUI starts a timer
 * that polls getIfRefresh with the first row's time, and a true answer makes doRefresh reload page
 * 1; onStop cancels the timer.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.util.RxTimerUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.AccessWaterListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 通行记录
 */
public class AccessWaterList extends NormalActivity {

    /**
     * The id must stay equal to the one used for mLeftButton in
     * AccessWaterList$$ViewBinder; change both together.
     */
    @Bind(R.id.leftButton) ImageButton mLeftButton;
    @Bind(R.id.title_name) TextView mTitleName;
    @Bind(R.id.title_bottom) TextView mTitleBottom;
    @Bind(R.id.title_name_layout) LinearLayout mTitleNameLayout;
    @Bind(R.id.title_count) TextView mTitleCount;
    @Bind(R.id.student_over_time) TextView mStudentOverTime;
    @Bind(R.id.student_record) TextView mStudentRecord;
    @Bind(R.id.student_thing_layout) LinearLayout mStudentThingLayout;
    @Bind(R.id.lock_list) SwipeMenuRecyclerView mLockList;
    @Bind(R.id.top_icon) ImageView mTopIcon;
    @Bind(R.id.btn_open_door) TextView btnOpenDoor;
    @Bind(R.id.top_name) TextView mTopName;
    @Bind(R.id.top_sex) TextView mTopSex;
    @Bind(R.id.top_nation) TextView mTopNation;
    @Bind(R.id.top_age) TextView mTopAge;
    @Bind(R.id.top_person_no) TextView mTopPersonNo;
    @Bind(R.id.top_card_no) TextView mTopCardNo;
    @Bind(R.id.top_room_no) TextView mTopRoomNo;
    @Bind(R.id.top_faculty) TextView mTopFaculty;
    @Bind(R.id.top_major) TextView mTopMajor;
    @Bind(R.id.top_grade) TextView mTopGrade;
    @Bind(R.id.top_time) TextView mTopTime;
    @Bind(R.id.top_inout) TextView mTopInout;

    /**
     * Stays null until the first successful load, and while it is null onLoadMore fetches nothing;
     * afterwards onLoadMore reads its current page to pick the next one.
     */
    private AccessWaterListDetial mAccessWaterListDetial;           //请求到的数据
    private AccessWaterListAdapter mAdapter;
    /**
     * Sent as curPage; onResume and doRefresh set it to 1, and onLoadMore sets it to the stored
     * curPage + 1.
     */
    private int pageNo = 1;        //开始页
    /**
     * Copied from each response's totalPage, and load-more stops once the next page would pass it.
     */
    private int totalPage = 1;     //总页数
    /**
     * Read from the intent extra "item". When it is null no list request is ever sent, so the list
     * and the header stay empty.
     */
    private Entrance mEntrance;
    /**
     * Read from the intent extra "doorNo". -1 means no door, which leaves doorNo out of the list
     * request, keeps the door suffix off the title and hides the open-door button.
     */
    private int doorNo = -1;
    /**
     * When true, frashUI appends the next page to mList instead of replacing it. doRefresh and
     * onResume set it back to false.
     */
    private boolean isLoadMore = false;

    /**
     * The same list object is handed to the adapter in initViews, and frashUI clears and fills it
     * in place before calling notifyDataSetChanged.
     */
    private List<AccessWaterBean> mList = new ArrayList<>();

    /**
     * Holds the last answer from the check-new request since the last resume. While it is true,
     * frashUI starts no new polling timer.
     */
    private boolean ifRefresh = false;

    /**
     * Set by onResume and cleared when frashUI starts the polling timer, so frashUI starts at most
     * one timer per resume.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_list_layout);

        // Binding must follow setContentView, since the views are looked up in the layout just
        // set, and must come before initViews, which uses them.
        ButterKnife.bind(this);

        mEntrance = (Entrance) getIntent().getSerializableExtra("item");
        doorNo = getIntent().getIntExtra("doorNo",-1);

        // No list request is sent here; the first load happens in onResume, which runs after
        // onCreate.
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews(){

        mStudentThingLayout.setVisibility(View.GONE);

        // All three views share this activity's onClick, which tells them apart by reference.
        mLeftButton.setOnClickListener(this);
        mStudentOverTime.setOnClickListener(this);
        mStudentRecord.setOnClickListener(this);

        if (mEntrance != null) {

            // Example: premises name "A", entrance name "B" and doorNo 2 give "A-B2" followed by
            // the door suffix. An empty premises name still leaves the "-" before the entrance
            // name.
            String detial = "";

            if (!TextUtils.isEmpty(mEntrance.getPremisesName()))
                detial += mEntrance.getPremisesName();

            if (!TextUtils.isEmpty(mEntrance.getName()))
                detial += "-"+mEntrance.getName();

            if (doorNo != -1)
                detial = detial + "" + doorNo + "号门";

            mTitleBottom.setText(detial);
        }

        //设置布局管理器
        mLockList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mList itself, so rows that frashUI adds reach the list through
        // notifyDataSetChanged.
        mAdapter = new AccessWaterListAdapter(this, mList);
        mLockList.useDefaultLoadMore();
        mLockList.setAdapter(mAdapter);

        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //数据加载
                if(mAccessWaterListDetial != null){
                    pageNo = mAccessWaterListDetial.getCurPage() + 1;
                    // A page is fetched while curPage + 1 is at most totalPage. For example,
                    // curPage 2 and totalPage 3 request page 3; curPage 3 requests nothing.
                    if(pageNo <= totalPage){
                        isLoadMore = true;
                        if(mEntrance != null){
                            getDoorLockDetialList(mEntrance.getPremisesId(),mEntrance.getId());
                        }
                        // loadMoreFinish gets true as its second argument here while the fetch is
                        // still in flight, and the rows arrive later through frashUI. The branches
                        // below pass false when no further page exists or no page has loaded yet.
                        mLockList.loadMoreFinish(false,true);
                    }
                    else{
                        mLockList.loadMoreFinish(false,false);
                    }
                }
                else{
                    mLockList.loadMoreFinish(false,false);
                }
            }
        });

    }

    /**
     * 刷新页面UI
     */
    private void frashUI(){
        // Applies the latest response: rows first, then the header from mList's first row, then
        // the polling timer and the open-door button. A response with a null or empty list changes
        // neither mList nor the adapter, so the header is rebuilt from the rows already shown.
        if(mAccessWaterListDetial != null){
            //添加数据
            if(mAccessWaterListDetial.getList() != null && mAccessWaterListDetial.getList().size() > 0){
                // A fresh load replaces the rows and load-more appends them. For example, 20 rows
                // on screen plus a 20-row page 2 leave 40 rows in mList.
                if(!isLoadMore){
                    mList.clear();
                }
                mList.addAll(mAccessWaterListDetial.getList());
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false,true);
            }

            //设置头部数据
            if (mList.size() > 0) {
                // The header always shows mList's first row, so appending a page keeps the same
                // values, while a reload can change them.
                final AccessWaterBean accessWaterBean = mList.get(0);
                if (accessWaterBean != null) {
                    final String imgUrl = accessWaterBean.getMemberPhoto();
                    // Without a photo URL, neither the image nor the click listener is set, so the
                    // icon keeps whatever an earlier row left on it.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        ImageLoader.getInstance().displayImage(imgUrl,mTopIcon, App.getPortraitImageLoaderDisplayOpition());

                        mTopIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The photo URL is parsed to a Uri and passed to PhotoActivity
                                // under the extra "photo".
                                Uri uri = Uri.parse(imgUrl);
                                Intent intent = new Intent(context,PhotoActivity.class);
                                intent.putExtra("photo",uri);
                                startActivity(intent);
                            }
                        });
                    }

                    // Every poll of this timer sends the optime of the row that is first in mList
                    // at the time of the poll, so later reloads are taken into account.
                    if (!ifRefresh && isFirst) {
                        isFirst = false;
                        // The period passed is 1000 * 30, which is 30000. Each tick checks
                        // mEntrance again before calling getIfRefresh.
                        RxTimerUtil.interval(1000 * 30, new RxTimerUtil.IRxNext() {
                            @Override
                            public void doNext(long number) {
                                if (mEntrance != null) {
                                    getIfRefresh(mEntrance.getPremisesId(), mEntrance.getId(), mList.get(0).getOptime());
                                }
                            }
                        });
                    }

                    if (doorNo != -1) {
                        btnOpenDoor.setVisibility(View.VISIBLE);
                        // setOnClickListener replaces the listener set by an earlier frashUI call,
                        // so each tap opens at most one confirmation dialog.
                        btnOpenDoor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // mEntrance is non-null here because frashUI only runs after
                                // getDoorLockDetialList, which is only called when mEntrance is
                                // set. A disabled entrance gets a toast instead of the dialog.
                                if (mEntrance.isEnabled()) {
                                    (new AlertView("操作确认", "是否确认开门?", "取消",
                                            new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // remoteOpen runs only for position 0, the index of
                                            // the single entry in the other-buttons array. doorNo
                                            // is sent as a string, so door 0 becomes "0", which
                                            // remoteOpen then drops.
                                            if (position == 0) {
                                                remoteOpen(mEntrance.getId(),""+doorNo);
                                            }
                                        }
                                    })).show();
                                } else {
                                    showCustomToast("门锁已经被禁用");
                                }
                            }
                        });
                    } else {
                        btnOpenDoor.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(accessWaterBean.getMemberName()))
                        mTopName.setText(accessWaterBean.getMemberName());
                    else
                        mTopName.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getCardNo()))
                        mTopCardNo.setText(accessWaterBean.getCardNo());
                    else
                        mTopCardNo.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getApartmentInfo()))
                        mTopRoomNo.setText(accessWaterBean.getApartmentInfo());
                    else
                        mTopRoomNo.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getOptime()))
                        mTopTime.setText(accessWaterBean.getOptime());
                    else
                        mTopTime.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getOrganization()))
                        mTopFaculty.setText(accessWaterBean.getOrganization());
                    else
                        mTopFaculty.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getMajor()))
                        mTopMajor.setText(accessWaterBean.getMajor());
                    else
                        mTopMajor.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getGrade()))
                        mTopGrade.setText(accessWaterBean.getGrade());
                    else
                        mTopGrade.setText("");

                    // Only the two known in/out values recolor the time and in/out texts; any
                    // other non-empty value keeps the colors an earlier row set.
                    if (!TextUtils.isEmpty(accessWaterBean.getInOut())) {
                        mTopInout.setText(accessWaterBean.getInOut());
                        if (accessWaterBean.getInOut().equals("进门")) {
                            mTopTime.setTextColor(getResources().getColor(R.color.green));
                            mTopInout.setTextColor(getResources().getColor(R.color.green));
                        } else if (accessWaterBean.getInOut().equals("出门")) {
                            mTopTime.setTextColor(getResources().getColor(R.color.red));
                            mTopInout.setTextColor(getResources().getColor(R.color.red));
                        }
                    }
                    else
                        mTopInout.setText("");

                    // Sex codes 1 and 0 map to two labels, and any other code clears the text.
                    if (accessWaterBean.getSex() == 1)
                        mTopSex.setText("女");
                    else if (accessWaterBean.getSex() == 0)
                        mTopSex.setText("男");
                    else
                        mTopSex.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getPeoples()))
                        transValue(2,mTopNation,accessWaterBean.getPeoples());
                    else
                        mTopNation.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getBirthday()))
                        mTopAge.setText((getAgeByBirthday(accessWaterBean.getBirthday()))+"岁");
                    else
                        mTopAge.setText("");

                    if (!TextUtils.isEmpty(accessWaterBean.getMemberNo()))
                        mTopPersonNo.setText(accessWaterBean.getMemberNo());
                    else
                        mTopPersonNo.setText("");

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view. Both record entries only show the same
        // not-yet-available toast.
        super.onClick(v);
        if(v == mLeftButton){
            finish();
        }
        else if(v == mStudentOverTime){
            showCustomToast("暂未开放");
        }
        else if(v == mStudentRecord){
            showCustomToast("暂未开放");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list from page 1, replacing the rows loaded so far.
        if(mEntrance != null){
            // isFirst lets the first successful load after this resume start the polling timer.
            // ifRefresh and isLoadMore are cleared so that frashUI replaces the rows and is free
            // to start that timer.
            isFirst = true;
            ifRefresh = false;
            isLoadMore = false;
            pageNo = 1;
            getDoorLockDetialList(mEntrance.getPremisesId(),mEntrance.getId());
        }
    }

    /**
     * 获取门锁接口
     */
    private void getDoorLockDetialList(String premisesId,String entranceId){
        // The progress indicator shown here is stopped on success, on failure and on a JSON parse
        // error.
        showProcess();
        String url = Config.GET_PREMISES_STATEMENT_LIST;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // premisesId and entranceId are sent only when non-empty and doorNo only when it is not
        // -1, while curPage is always sent from pageNo.
        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if(!TextUtils.isEmpty(entranceId)){
            params.addQueryStringParameter("entranceId", entranceId);
        }
        if (doorNo != -1) {
            params.addQueryStringParameter("doorNo", ""+doorNo);
        }
        params.addQueryStringParameter("curPage", "" + pageNo);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(60*1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 with a body updates the data. Code 200 without a body shows
                    // the no-more-data toast, and any other code, or no code at all, just stops
                    // the progress indicator.
                    if (jsonObject.has("code")) {
                        int statusCode = jsonObject.optInt("code");
                        if (statusCode == 200) {
                            if(jsonObject.has("body")){
                                mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"),AccessWaterListDetial.class);
                                // totalPage is refreshed from every response before frashUI runs,
                                // so the next onLoadMore compares against the newest count.
                                totalPage = mAccessWaterListDetial.getTotalPage();
                                //获取数据成功后刷新UI
                                frashUI();
                            }
                            else{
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
            public void onFailure(HttpException e, String s) {
                // Nothing is changed on failure. The next onLoadMore recomputes pageNo from the
                // curPage still stored, so the same page is requested again.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取数据刷新页面
     * @param premisesId
     * @param entranceId
     */
    private void getIfRefresh(String premisesId,String entranceId,String lastTime){
        // Sends lastTime, the first row's optime, to the check-new URL and expects a boolean body.
        // Unlike the list request, it shows no progress indicator.
        String url = Config.GET_PREMISES_STATEMENT_CHECK_NEW;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        if(!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if(!TextUtils.isEmpty(entranceId)){
            params.addQueryStringParameter("entranceId", entranceId);
        }
        params.addQueryStringParameter("lastTime",lastTime);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        int statusCode = jsonObject.optInt("code");
                        if (statusCode == 200) {
                            if(jsonObject.has("body")){
                                // Because the answer is kept in the field, a true answer stops
                                // frashUI from starting another timer until onResume clears it;
                                // the answer then goes to doRefresh.
                                ifRefresh = jsonObject.getBoolean("body");
                                doRefresh(ifRefresh);
                            }
                            else{
                                showCustomToast("暂时没有最新数据");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored and leave ifRefresh unchanged.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Posts an open command for entranceId together with the current user's id. An empty
     * entranceId shows a toast and sends nothing.
     */
    private void remoteOpen(String entranceId,String doorNo){
        if (TextUtils.isEmpty(entranceId)) {
            showCustomToast("门锁id不能为空");
            return;
        }
        // Door "0" is sent as no door: "0" becomes empty and the doorNo parameter is left out,
        // while "3" is sent as it is.
        if (!TextUtils.isEmpty(doorNo) && doorNo.equals("0")) {
            doorNo = "";
        }
        showProcess();
        String url = Config.POST_REMOTE_OPEN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId",entranceId);
        if (!TextUtils.isEmpty(doorNo))
            params.addQueryStringParameter("doorNo",doorNo);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code")) {
                        int statusCode = jsonObject.optInt("code");
                        // Only code 200 shows the success toast; any other code just stops the
                        // progress indicator.
                        if (statusCode == 200) {
                            showCustomToast("开门成功");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("开启失败");
            }
        });
    }

    /**
     * Reloads page 1 in replace mode only for a true answer. isFirst was cleared when the timer
     * started, so this reload starts no second timer.
     */
    private void doRefresh(boolean ifRefresh) {
        if (ifRefresh) {
            if (mEntrance != null) {
                isLoadMore = false;
                pageNo = 1;
                getDoorLockDetialList(mEntrance.getPremisesId(), mEntrance.getId());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling ends here. The next onResume sets isFirst, so the first successful load after it
        // calls RxTimerUtil.interval again.
        RxTimerUtil.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
