/*
 * Shows dining records for one outlet, either as single consumption records or as per-window
 * totals, filtered by a day, week or month tab or by a start and end date. onCreate reads the
 * outlet id, title and first filter from the Intent, builds the views, then calls onRefresh, which
 * reads the date fields on screen and sends the request for the current orderType. The response
 * callbacks use the shared isRefresh and isLoadMore flags to decide whether new rows replace or
 * extend the backing list, and then clear the flag. Paging through currentPage and totalPage
 * applies only to the record view. The window view loads once per refresh.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessConsumptionRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OnecardWindowNoIncome;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The pull-to-refresh list calls back into onRefresh and onLoadMore through this listener, which
 * setListParams registers on it.
 */
public class DiningStatusRecordsChildActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;//开始时间
    @Bind(R.id.tv_end_time2)//结束时间
            TextView tv_end_time2;
    /**
     * The binder fills this field from the et_search view, and onClick matches that same id to
     * open the search screen.
     */
    @Bind(R.id.iv_search)//搜索
            TextView mIvSearch;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.tv_tab_business)
    RadioButton tv_tab_business;
    @Bind(R.id.tv_tab_window)
    RadioButton tv_tab_window;
    @Bind(R.id.radiogroup2)
    RadioGroup radiogroup2;

    @Bind(R.id.linearLayout11)
    LinearLayout linearLayout11;
    @Bind(R.id.title_bottom_layout)
    LinearLayout title_bottom_layout;
    @Bind(R.id.title_bottom_layout2)
    LinearLayout title_bottom_layout2;
    /**
     * Both adapters are created again in setListParams whenever the view mode changes, and each
     * response callback notifies only the adapter for its own mode, so setListParams must run
     * before the first request.
     */
    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;//列表
    private Context mContext;
    private LayoutInflater inflater;//加载器
    /**
     * Backing rows for the record view, shown by MyAdapter1; a refresh replaces them and a load
     * more appends to them.
     */
    private List<BusinessConsumptionRecord> consumptionLevels = new ArrayList<>();
    /**
     * Backing rows for the window view, shown by MyAdapter2, and replaced on each refresh.
     */
    private List<OnecardWindowNoIncome> oneCardList=new ArrayList<>();
    /**
     * Set to 1 by onRefresh, raised by onLoadMore, then overwritten by the server's curPage. If a
     * load more gets no rows or fails, it is lowered again: after page 2, a request for page 3
     * that returns nothing leaves it at 2.
     */
    private int currentPage = 1;//当前页数
    /**
     * Copied from each record response body alongside the page counters.
     */
    private int pageSize = 0;//每页条数
    /**
     * Starts at 0 and is taken from each record response; onLoadMore refuses to go further once
     * currentPage reaches it.
     */
    private int totalPage = 0;
    /**
     * True from onRefresh until a response or failure arrives, which tells the callback to clear
     * the list before adding rows.
     */
    private boolean isRefresh = false;
    /**
     * True while a load more is in flight, which tells the callback to append rows or to roll back
     * currentPage.
     */
    private boolean isLoadMore = false;
    /**
     * -1 means no period tab is chosen, and then no type parameter is sent, so only the date
     * fields filter the query.
     */
    private int type = -1;//查詢類型 0本日，1本周，2本月
    /**
     * These two Intent values only seed the date fields on screen. Requests read the fields, not
     * these strings.
     */
    private String startTime = "";
    private String endTime = "";
    private String windowNo = "";
    /**
     * Sent as onecardOrgSubId for the record query and as businessId for the window query.
     */
    private String onecardOrgSubId = "";
    /**
     * Selects the list mode: 0 shows paged single records and 1 shows window totals. setListParams
     * and both loaders branch on this value.
     */
    private int orderType = 0;//显示 0 门点  1窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dining_status_records_child_layout);
        ButterKnife.bind(this);
        // Missing extras come back as null strings and as -1 for type, which initViews treats as
        // no date and no period tab.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        type = getIntent().getIntExtra("type", -1);
        windowNo = getIntent().getStringExtra("windowNo");
        onecardOrgSubId = getIntent().getStringExtra("onecardOrgSubId");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // The title is set before initViews, and initViews configures the list and adapter before
        // onRefresh sends the first request.
        initTitle();
        initViews();
        onRefresh();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(windowNo);
        titleTxt.setTextColor(Color.WHITE);
        // The second title line is shown but left blank, and the right-hand text button stays
        // hidden.
        tv_title2.setText("");
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * 初始化views
     */
    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        // The adapter and list listener must be in place before the click listeners and the first
        // onRefresh, because the callbacks notify the adapter.
        setListParams();
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        // A start or end date from the Intent takes priority: the period tabs are cleared and type
        // becomes -1, so the query filters by date alone. Without dates, type picks the checked
        // tab; for example type 1 checks the week tab and colours it white. A type outside 0 to 2
        // leaves the tabs as the layout defines them.
        if((!TextUtils.isEmpty(startTime))||(!TextUtils.isEmpty(endTime))){
            reSetRadioButton();
            tv_start_time2.setText(startTime);
            tv_end_time2.setText(endTime);
        }else {
            switch (type) {
                case 0:
                    tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#333333"));
                    tv_tab_3.setTextColor(Color.parseColor("#333333"));
                    tv_tab_1.setChecked(true);
                    tv_tab_2.setChecked(false);
                    tv_tab_3.setChecked(false);
                    break;
                case 1:
                    tv_tab_1.setTextColor(Color.parseColor("#333333"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#333333"));
                    tv_tab_1.setChecked(false);
                    tv_tab_2.setChecked(true);
                    tv_tab_3.setChecked(false);
                    break;
                case 2:
                    tv_tab_1.setTextColor(Color.parseColor("#333333"));
                    tv_tab_2.setTextColor(Color.parseColor("#333333"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                    tv_tab_1.setChecked(false);
                    tv_tab_2.setChecked(false);
                    tv_tab_3.setChecked(true);
                    break;
            }
        }
        //监听时间范围
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reacts only when the newly checked button is being pressed, so checks made by
                // code, as in reSetRadioButton or initViews, do not start a reload.
                if (!findViewById(checkedId).isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case R.id.tv_tab_1://本日
                        tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_3.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(true);
                        tv_tab_2.setChecked(false);
                        tv_tab_3.setChecked(false);
                        // Clearing the date fields matters because onRefresh reads them, so the
                        // new period is not combined with old dates.
                        tv_start_time2.setText("");
                        tv_end_time2.setText("");
                        type = 0;
                        onRefresh();
                        break;
                    case R.id.tv_tab_2://本周
                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_3.setTextColor(Color.parseColor("#333333"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(true);
                        tv_tab_3.setChecked(false);
                        tv_start_time2.setText("");
                        tv_end_time2.setText("");
                        type = 1;
                        onRefresh();

                        break;
                    case R.id.tv_tab_3://本月
                        tv_tab_1.setTextColor(Color.parseColor("#333333"));
                        tv_tab_2.setTextColor(Color.parseColor("#333333"));
                        tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_1.setChecked(false);
                        tv_tab_2.setChecked(false);
                        tv_tab_3.setChecked(true);
                        tv_start_time2.setText("");
                        tv_end_time2.setText("");
                        type = 2;
                        onRefresh();
                        break;
                }
            }
        });

        //监听类型
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (!findViewById(checkedId).isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case R.id.tv_tab_business://门点
                        tv_tab_business.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_window.setTextColor(Color.parseColor("#333333"));
                        tv_tab_business.setChecked(true);
                        tv_tab_window.setChecked(false);
                        // setListParams swaps in the other adapter, header row and paging setting
                        // before onRefresh loads data for the new mode.
                        orderType=0;
                        setListParams();
                        onRefresh();
                        break;
                    case R.id.tv_tab_window://窗口
                        tv_tab_business.setTextColor(Color.parseColor("#333333"));
                        tv_tab_window.setTextColor(Color.parseColor("#ffffff"));
                        tv_tab_business.setChecked(false);
                        tv_tab_window.setChecked(true);
                        orderType=1;
                        setListParams();
                        onRefresh();
                        break;
                }
            }
        });

    }

    /**
     * Unchecks all three period tabs, greys their text and sets type to -1, so a chosen date range
     * is not sent together with a period.
     */
    private void reSetRadioButton() {
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        type = -1;
    }

    /**
     * 列表设置
     */
    private void setListParams() {
        // Only the record view allows load more, because the window query returns its full list in
        // one response. The unused linearLayout11 is hidden in both modes.
        if(orderType==0){
            listview1.setPullRefreshEnable(true);
            listview1.setPullLoadEnable(true);
            listview1.setXListViewListener(this);
            adapter1 = new MyAdapter1();
            listview1.setAdapter(adapter1);
            title_bottom_layout.setVisibility(View.VISIBLE);
            title_bottom_layout2.setVisibility(View.GONE);
        }else if(orderType==1){
            listview1.setPullRefreshEnable(true);
            listview1.setPullLoadEnable(false);
            listview1.setXListViewListener(this);
            adapter2 = new MyAdapter2();
            listview1.setAdapter(adapter2);
            title_bottom_layout.setVisibility(View.GONE);
            title_bottom_layout2.setVisibility(View.VISIBLE);
        }
        linearLayout11.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                // Both date fields open the plain calendar, without the reset button.
                pickDate(v.getId(), false);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), false);
                break;
            // Opens the search screen without passing any extras.
            case R.id.et_search:
                Intent intent=new Intent(this, DiningCardForSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 门点营业情况
     *
     * @param page
     * @param startTime
     * @param endTime
     * @param search
     */
    private void getDiningStatus(int page, String startTime, String endTime, String search) {
        // Every callback path calls stopProcess, so the progress indicator shown here is always
        // closed again.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("onecardOrgSubId", onecardOrgSubId);      //门点id
        params.addQueryStringParameter("curPage", page + "");
        // recordType is always 3, while the date, search and type parameters are added only when
        // set, so empty values are not sent to the server.
        params.addQueryStringParameter("recordType", "3");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);   //关键词
        }
        if (type != -1) {
            params.addQueryStringParameter("type", type + "");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_OPERATING_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int code = json.getInt("code");
                            // Only code 200 with a body counts as data. Any other code shows the
                            // server's message and goes through the same cleanup as a failure.
                            if (code == 200 && json.has("body")) {
                                JSONObject body = json.getJSONObject("body");
                                // The page counters come from the server, so currentPage follows
                                // the page it actually returned.
                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                currentPage = body.getInt("curPage");
                                JSONBuilder builder = JSONBuilder.getBuilder();
                                List<BusinessConsumptionRecord> levels = builder.jsonToObjects(body.optString("list"), BusinessConsumptionRecord.class);
                                if (null != levels && levels.size() > 0) {
                                    // On refresh the new page replaces the list, and on load more
                                    // it is appended, which keeps earlier pages on screen.
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        consumptionLevels.addAll(levels);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }

                                    if (isLoadMore) {
                                        consumptionLevels.addAll(levels);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                } else {
                                    // An empty result on refresh empties the list. On load more it
                                    // rolls currentPage back so the next attempt asks for the same
                                    // page again.
                                    if (isRefresh) {
                                        consumptionLevels.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast(json.optString("message"));
                                if (isRefresh) {
                                    consumptionLevels.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if (isRefresh) {
                            consumptionLevels.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 获取门点一卡通信息
     *
     * @param page
     * @param startTime
     * @param endTime
     * @param search
     */
    private void getDiningOneCard(int page, String startTime, String endTime, String search) {
        // Builds the same query as getDiningStatus, but names the outlet id businessId and calls
        // the window list endpoint.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", onecardOrgSubId);      //门点id
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("recordType", "3");

        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);   //关键词
        }
        if (type != -1) {
            params.addQueryStringParameter("type", type + "");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WINDOWCARD_OPERATING_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int code = json.getInt("code");
                            if (code == 200 && json.has("body")) {
                                JSONBuilder builder = JSONBuilder.getBuilder();
                                // Here the body is the list itself, with no page fields, so
                                // currentPage and totalPage do not change in this mode.
                                List<OnecardWindowNoIncome> onecardWindowNoIncomes = builder.jsonToObjects(json.getString("body"), OnecardWindowNoIncome.class);
                                if (null != onecardWindowNoIncomes && onecardWindowNoIncomes.size() > 0) {
                                    if (isRefresh) {
                                        oneCardList.clear();
                                        oneCardList.addAll(onecardWindowNoIncomes);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }

                                    // In this mode isLoadMore is set only if it was already set
                                    // before, because onLoadMore does not set it for orderType 1.
                                    if (isLoadMore) {
                                        oneCardList.addAll(onecardWindowNoIncomes);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        oneCardList.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast(json.optString("message"));
                                if (isRefresh) {
                                    oneCardList.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                oneCardList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if (isRefresh) {
                            oneCardList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The filter comes from the date fields on screen, not from the Intent strings, so dates
        // picked later are used.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        // Without a network, the refresh indicator is stopped and the flag cleared at once, so the
        // list stays as it was.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            if(orderType==0){
                getDiningStatus(currentPage, startTime, endTime, "");
            }else if(orderType==1){
                getDiningOneCard(currentPage, startTime, endTime, "");
            }
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (orderType == 0) {
                // Stops at the last page: with totalPage 3 and currentPage 3, only a toast
                // appears; at page 2 the request asks for page 3.
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                    return;
                }
                isLoadMore = true;
                currentPage++;
                getDiningStatus(currentPage, startTime, endTime, "");
            } else if (orderType == 1) {
                //窗口没有分页。所以不做处理直接提示已经是最后一页
                showCustomToast("已经是最后一页了");
            }
        }
    }

    /**
     * Kept in a field so the chosen-day callback can close the dialog that opened it.
     */
    private MyCalendarDialog cDialog;

    /**
     * 选择时间
     *
     * @param viewId
     */
    private void pickDate(final int viewId, boolean isReset) {
        // The dialog opens at the date already in the field and writes the chosen day back into
        // that same field.
        final TextView dateView = (TextView) findViewById(viewId);
        if (isReset) {
            canlendarDialog = new MyCalendarDialog(this, dateView.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String date) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            if (canlendarDialog != null)
                                canlendarDialog.dismiss();
                            // Month and day are padded to two digits, so month 3 and day 5 become
                            // "03" and "05" in a year-month-day string.
                            String months = month < 10 ? "0" + month : month + "";
                            String day_str = day < 10 ? "0" + day : day + "";
                            dateView.setText(year + "-" + months + "-" + day_str);
                            // Choosing a date clears the period tab, and the list reloads at once
                            // with the new range.
                            reSetRadioButton();
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null)
                        canlendarDialog.dismiss();
                    // Reset empties only this field and reloads, so the other date field still
                    // filters.
                    dateView.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(this, dateView.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String date) {
                            if (cDialog != null)
                                cDialog.dismiss();
                            String months = month < 10 ? "0" + month : month + "";
                            String day_str = day < 10 ? "0" + day : day + "";
                            dateView.setText(year + "-" + months + "-" + day_str);
                            reSetRadioButton();
                            onRefresh();
                        }
                    });
            cDialog.show();
        }

    }

    private MyCalendarDialog canlendarDialog;


    /**
     * 门点
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return consumptionLevels.size();
        }

        @Override
        public Object getItem(int position) {
            return consumptionLevels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dining_status_records_list_item_layout,
                        null);
            }
            CircleImageView circleImageView = (CircleImageView) convertView.findViewById(R.id.civ);
            TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
            TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            TextView pay_type_tv = (TextView) convertView.findViewById(R.id.pay_type_tv);//消费方式
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);//消费时间

            BusinessConsumptionRecord onecardConsumeDiningForLists = consumptionLevels.get(position);
            // The first row is drawn as a blue summary line with no portrait. If the product is
            // missing it shows a label instead, and the card number goes in the time column.
            if (position == 0) {
                userName_tv.setText(onecardConsumeDiningForLists.getNickName());
                userName_tv.setTextColor(Color.parseColor("#5599e5"));
                product_name_tv.setText("--");
                product_name_tv.setTextColor(Color.parseColor("#5599e5"));
                String dm = onecardConsumeDiningForLists.getMoney() == null ? "" : onecardConsumeDiningForLists.getMoney();
                money_tv.setText(dm);
                money_tv.setTextColor(Color.parseColor("#5599e5"));
                pay_type_tv.setText(onecardConsumeDiningForLists.getProduct() == null ? "消费人数:" : onecardConsumeDiningForLists.getProduct());
                pay_type_tv.setTextColor(Color.parseColor("#5599e5"));
                pay_time_tv.setText(onecardConsumeDiningForLists.getCardNo());
                pay_time_tv.setTextColor(Color.parseColor("#5599e5"));
            } else {
                String portrait = onecardConsumeDiningForLists.getSmallPortrait();
                if (!TextUtils.isEmpty(portrait)) {
                    // Records without a portrait URL show the bundled default image, so a reused
                    // row does not keep the previous person's photo.
                    ImageLoader.getInstance().displayImage(portrait, circleImageView, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, circleImageView, App.getPortraitImageLoaderDisplayOpition());
                }
                userName_tv.setText(onecardConsumeDiningForLists.getNickName());
                String product = onecardConsumeDiningForLists.getProduct();
                if (!TextUtils.isEmpty(product)) {
                    product_name_tv.setText(product);
                } else {
                    product_name_tv.setText("--");
                }
                //显示消费金额
                String money = onecardConsumeDiningForLists.getMoney();
                money_tv.setText(money);
                // createTime is expected to hold a date and a time separated by a space. The two
                // parts go on separate lines, with the time in bold.
                String[] times = onecardConsumeDiningForLists.getCreateTime().split(" ");
                pay_time_tv.setText(Html.fromHtml(" <font color='#000000'> " + times[0] + "<br/> <b>" + times[1] + "</b> " + "</font>"));
                // Type 0 shows the card number. Type 1 maps payType 0, 2 and 3 to a label; other
                // values, and other types, set no text here.
                if (onecardConsumeDiningForLists.getType() == 0) {
                    pay_type_tv.setText("一卡通\n" + onecardConsumeDiningForLists.getCardNo());
                } else if (onecardConsumeDiningForLists.getType() == 1) {
                    switch (onecardConsumeDiningForLists.getPayType()) {
                        case 0:
                            pay_type_tv.setText("优圈订单\n" + "现金");
                            break;
                        case 2:
                            pay_type_tv.setText("优圈订单\n" + "微信");
                            break;
                        case 3:
                            pay_type_tv.setText("优圈订单\n" + "支付宝");
                            break;
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * 窗口
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return oneCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return oneCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dining_status_records_list_item2_layout,
                        null);
            }
            TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
            TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView times_tv = (TextView) convertView.findViewById(R.id.times_tv); //次数
            TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);//餐数
            TextView money_tv = (TextView) convertView.findViewById(R.id.money_tv); // 金额
            OnecardWindowNoIncome onecardWindowNoIncome = oneCardList.get(position);
            // The first column shows a 1-based row number, so position 0 shows "1". A missing
            // income is shown as an empty string.
            userName_tv.setText(position + 1 + "");
            product_name_tv.setText(onecardWindowNoIncome.getWindowNo());
            product_name_tv.setTextColor(Color.parseColor("#5599e5"));
            times_tv.setText(onecardWindowNoIncome.getTimes() + "");
            count_tv.setText(onecardWindowNoIncome.getNumbers() + "");
            String dm = onecardWindowNoIncome.getIncome() != null ? onecardWindowNoIncome.getIncome() : "";
            money_tv.setText(dm);
            return convertView;
        }
    }
}
