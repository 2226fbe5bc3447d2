/*
 * Shows a paged, pull-to-refresh list of users for one college, loaded from the server. onCreate
 * reads the filters from the intent, then calls initTitle, initView and onRefresh in that order.
 * onRefresh and onLoadMore set the isRefresh or isLoadMore flag and currentPage, then
 * getCollegeVisit sends a GET request. Its callback uses those flags to either replace or extend
 * categoryList, which FoodHPNAdapter reads, and then clears them. authStatus 0 or 3 selects the
 * college user list URL; any other value selects the life-list URL with os, date and search
 * filters.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学院用户列表（注册用户、认证用户、活跃用户）
 */
public class MonthUserLifeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{


    @Bind({R.id.left_button})
    ImageButton leftButton;
    @Bind({R.id.titleTxt})
    TextView titleTxt;
    @Bind({R.id.rightText})
    TextView rightText;

    @Bind({R.id.category_list})
    XSwipeMenuListView category_list;
    @Bind({R.id.add_btn})
    Button add_btn;
    @Bind({R.id.et_search})
    EditText mIvSearch;

    @Bind({R.id.time_layout})
    LinearLayout time_layout;
    @Bind({R.id.ll_search})
    LinearLayout ll_search;
    @Bind({R.id.tv_start_time2})
    TextView tv_start_time2;
    @Bind({R.id.tv_end_time2})
    TextView tv_end_time2;

    /**
     * Backing list that the adapter reads directly: a refresh replaces its contents and a
     * load-more appends to it.
     */
    private List<CollegeUserVo> categoryList = new ArrayList<>();
    private FoodHPNAdapter adapter;

    /**
     * Page that was last requested. It starts at 1, onRefresh resets it to 1, onLoadMore
     * increments it, a successful response overwrites it with the server's curPage, and it is
     * decremented when a load-more fails or returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count reported by the server. While it is 0 (before the first response arrives),
     * onLoadMore sees currentPage 1 >= 0 and refuses to load.
     */
    private int totalPage = 0;

    /**
     * Record which kind of request is in flight. The callback checks them to choose replace or
     * append and which list indicator to stop, and always clears the one it handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private CalendarUtils calendarUtils;
    private MyCalendarDialog canlendarDialog;
    private String startTime,endTime,collegeId;
    /**
     * 0, 1 and 2 match the action-sheet choices 不限, Android and IOS; the value is only sent, as
     * os, on the life-list URL.
     */
    private int osType = 0;
    /**
     * Defaults to -1 when the intent has no authStatus extra. 0 and 3 pick the plain user list
     * URL; any other value, including -1, picks the active-user list.
     */
    private int authStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.uq_life_college_rank_list_layout);
        ButterKnife.bind(this);
        calendarUtils = new CalendarUtils();
        // Missing string extras come back as null, and getCollegeVisit leaves empty or null dates
        // out of the request.
        authStatus = getIntent().getIntExtra("authStatus" ,-1);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        osType = getIntent().getIntExtra("osType", 0);
        collegeId = getIntent().getStringExtra("collegeId");
        // Binding and initView must come before onRefresh, because onRefresh reads mIvSearch and
        // the response callback uses the adapter that initView creates.
        initTitle();
        initView();
        onRefresh();
    }


    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if(authStatus == 0){
            titleTxt.setText("注册用户");
        }else if(authStatus == 3){
            titleTxt.setText("认证用户");
        }else {
            titleTxt.setText("活跃用户");
        }
        titleTxt.setTextColor(context.getResources().getColor(android.R.color.white));
        // Both views send clicks to this activity's onClick, which tells them apart by identity.
        leftButton.setOnClickListener(this);
        rightText.setTextColor(getResources().getColor(R.color.white));
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(16);
        rightText.setText("系统类型");
        rightText.setOnClickListener(this);
    }

    private void initView(){
        // These labels are display text only: requests use the startTime and endTime fields taken
        // from the intent.
        String start = calendarUtils.getStartMonthFirstDay();
        String end = calendarUtils.getCurrentDate2();
        tv_start_time2.setText(start);
        tv_end_time2.setText(end);
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        add_btn.setOnClickListener(this);
        // On the keyboard's search action, hides the soft keyboard if it is active and reloads
        // from page 1 with the current text. Returning true consumes the action; any other action
        // returns false and keeps its default handling.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);

        time_layout.setVisibility(View.GONE);
        ll_search.setVisibility(View.GONE);
    }

    /**
     * Reads categoryList on every call, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    class FoodHPNAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new layout is inflated only when no convertView is offered, and
            // every field is then rewritten below.
            if (convertView == null){
                convertView = LayoutInflater.from(MonthUserLifeListActivity.this).inflate(R.layout.month_user_life_item_layout, null);
            }
            TextView numberText = (TextView) convertView.findViewById(R.id.number_text);//序号
            CircleImageView headPhoto = (CircleImageView) convertView.findViewById(R.id.head_photo);//头像
            ImageView authStatus = (ImageView)convertView.findViewById(R.id.auth_status);//认证状态
            TextView nameText = (TextView) convertView.findViewById(R.id.name_text);//名称
            TextView regTimeText = (TextView)convertView.findViewById(R.id.reg_time_text);//注册时间
            TextView authTimesText = (TextView)convertView.findViewById(R.id.auth_times_text);//认证时间
            TextView lastLoginTimeText = (TextView)convertView.findViewById(R.id.last_loginTime_text);//最后登录时间
            TextView sexText = (TextView) convertView.findViewById(R.id.sex_text);//性别
            TextView collegeText = (TextView) convertView.findViewById(R.id.college_text);//学院
            TextView scoreText = (TextView) convertView.findViewById(R.id.score_text);//积分

            CollegeUserVo vo = categoryList.get(position);
            if(vo!=null){
                // Row numbers are 1-based: position 2 shows "3".
                numberText.setText((position+1) + "");
                String path = vo.getSmallPortrait();
                ImageLoader.getInstance().displayImage(path, headPhoto,
                        App.getImageLoaderDisplayOpition());
                // Both branches set the badge and auth-time visibility explicitly, because a
                // recycled row may still carry the state of a different user. INVISIBLE keeps the
                // badge's space, while GONE removes the auth line.
                if(vo.getAuthStatus() == 3){
                    authStatus.setVisibility(View.VISIBLE);
                    regTimeText.setText("注册:"+vo.getCreateTime());
                    authTimesText.setText("认证:"+vo.getAuthTime());
                    authTimesText.setVisibility(View.VISIBLE);
                    lastLoginTimeText.setText("最后登录:"+vo.getLastLoginTime());
                }else {
                    authStatus.setVisibility(View.INVISIBLE);
                    regTimeText.setText("注册:"+vo.getCreateTime());
                    authTimesText.setVisibility(View.GONE);
                    lastLoginTimeText.setText("最后登录:"+vo.getLastLoginTime());
                }
                nameText.setText(vo.getNickName());
                sexText.setText(vo.getSex());
                // A null score is shown as an empty string.
                scoreText.setText(vo.getScore()!=null?vo.getScore():"");
            }
            return convertView;
        }
    }


    @Override
    public void onClick(View v) {
        if(v == leftButton){
            this.finish();
        }else if(v == rightText){
            // Positions 0 to 2 set osType and the label. Any other position leaves both unchanged
            // but still triggers a refresh.
            new AlertView("选择操作系统", null, "取消", null, new String[]{"不限", "Android", "IOS"}, MonthUserLifeListActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if(position == 0){
                        osType = 0;
                        rightText.setText("不限");
                    }else if(position == 1){
                        osType = 1;
                        rightText.setText("Android");
                    }else if(position == 2){
                        osType = 2;
                        rightText.setText("IOS");
                    }
                    onRefresh();
                }
            }).show();
        }else if(v == tv_start_time2){
            pickDate(tv_start_time2);
        }else if(v == tv_end_time2){
            pickDate(tv_end_time2);
        }
    }

    /**
     * The startTime and endTime parameters hide the fields of the same names. showProcess here is
     * matched by stopProcess in both callbacks.
     */
    private void getCollegeVisit(String startTime,String endTime, int curPage,String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage+"");
        String url = "";
        // The status list sends only collegeId and authStatus, so the date, os and search filters
        // apply only to the life-list request.
        if(authStatus  == 0 || authStatus == 3){
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("authStatus", authStatus+"");
            url = Config.GET_COLLEGE_USER_LIST;
        }else{
            url = Config.GET_COLLEGE_USER_LIFE_LIST;
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("os",osType+"");
            if(!TextUtils.isEmpty(startTime))params.addQueryStringParameter("startTime",startTime);
            if(!TextUtils.isEmpty(endTime))params.addQueryStringParameter("endTime",endTime);
            if(!TextUtils.isEmpty(search))params.addQueryStringParameter("search", search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // Expects the shape {code, body:{pageSize, totalPage, curPage, list}}. A
                    // missing numeric key makes getInt throw, which lands in the catch block
                    // below.
                    if(code == 200&&jsonObject.has("body")){
                        JSONObject object = jsonObject.getJSONObject("body");
                        pageSize = object.getInt("pageSize");
                        totalPage = object.getInt("totalPage");
                        currentPage = object.getInt("curPage");
                        List<CollegeUserVo> beans = JSONBuilder.getBuilder().jsonToObjects(
                                object.optString("list"),CollegeUserVo.class);
                        // With results, a refresh replaces the list and a load-more appends to it;
                        // each branch stops its own indicator and clears its own flag.
                        if(beans!=null&&beans.size()>0){
                            if(isRefresh){
                                categoryList.clear();
                                categoryList.addAll(beans);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                categoryList.addAll(beans);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                currentPage --;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    }else{
                        showCustomToast(jsonObject.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage --;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    if (isRefresh) {
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if(isLoadMore){
                        currentPage --;
                        category_list.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            // On a transport failure the success path never ran, so this path must stop the
            // indicators, roll back the page and stop the progress display itself.
            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if(isLoadMore){
                    currentPage --;
                    category_list.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        String search = mIvSearch.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if(!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            isRefresh = false;
        }else{
            getCollegeVisit(startTime,endTime,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        String search = mIvSearch.getText().toString();
        if(!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        }else{
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            }else{
                isLoadMore = true;
                currentPage++;
                getCollegeVisit(startTime,endTime,currentPage,search);
            }
        }
    }


    /**
     * The dialog field is replaced on each call, and the listener dismisses whichever dialog the
     * field holds at the moment a day is selected.
     */
    private void pickDate(final TextView tv){
        canlendarDialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year,String date) {
                Log.i("info"," dialog="+canlendarDialog);
                if(canlendarDialog!=null) {
                    canlendarDialog.dismiss();
                }
                // Pads month and day to two digits: month 3 and day 7 become "03" and "07", giving
                // year-03-07.
                String monthStr = "";
                if (month < 10)
                    monthStr = "0" + month;
                else
                    monthStr = "" + month;
                String dayStr = "";
                if (day < 10)
                    dayStr = "0" + day;
                else
                    dayStr = "" + day;
                // Writes the picked date into the tapped label, then reloads from page 1.
                tv.setText(year + "-" + monthStr + "-" + dayStr);
                onRefresh();
            }
        });
        canlendarDialog.show();
    }



}
