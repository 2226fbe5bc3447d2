/*
 * Shows the dining consumption records of one business, either as a paged list of single records
 * or as income totals per window, depending on orderType. onCreate reads the business, date range
 * and payment type from the Intent, sets up the list for the current mode in setListParams and
 * calls onRefresh, which sends the request for that mode. The request callback fills
 * consumptionLevels or oneCardList, which MyAdapter1 and MyAdapter2 read directly, and uses the
 * isRefresh and isLoadMore flags to choose between replacing and appending and to pick which list
 * indicator to stop. The payment tabs and the date fields work as alternative filters: choosing a
 * tab clears the dates, and picking a date clears the tabs.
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
 * Serves as the click listener for its title, filter and print views, and as the pull-to-refresh
 * and load-more listener of listview1.
 */
public class DiningStatusRecordsActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * The one list view used by both modes; setListParams swaps its adapter when the mode changes.
     */
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    /**
     * Reads consumptionLevels, and is replaced by a new instance each time setListParams runs with
     * orderType 0.
     */
    MyAdapter1 adapter1;
    /**
     * Reads oneCardList, and is replaced by a new instance each time setListParams runs with
     * orderType 1.
     */
    MyAdapter2 adapter2;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.radiogroup2)
    RadioGroup radiogroup2;
    /**
     * Column header for the record list, visible only while orderType is 0.
     */
    @Bind(R.id.title_bottom_layout)
    LinearLayout title_bottom_layout;
    /**
     * Column header for the window totals, visible only while orderType is 1.
     */
    @Bind(R.id.title_bottom_layout2)
    LinearLayout title_bottom_layout2;
    /**
     * Print action, shown only in mode 0.
     */
    @Bind(R.id.print_tv)
    TextView print_tv;
    //条件查询
    @Bind(R.id.title_btn_right)
    TextView mIvSearch;

    private Context mContext;
    @Bind(R.id.title_btn_left)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.title_label_text)
    TextView tv_title2;

    @Bind(R.id.title_btn_right2)
    TextView right_text;

    /**
     * The two date views hold the current range filter; onRefresh, onLoadMore, print and the
     * window rows all read these views rather than the startTime and endTime fields.
     */
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;

    /**
     * The three payment tabs map to type 0, 1 and 2 in the radiogroup listener.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;


    /**
     * Mode tabs: business sets orderType 0 and window sets orderType 1.
     */
    @Bind(R.id.tv_tab_business)
    RadioButton tv_tab_business;
    @Bind(R.id.tv_tab_window)
    RadioButton tv_tab_window;

    /**
     * Rows for mode 0; only the getDiningStatus callbacks change it, and MyAdapter1 reads it.
     */
    private List<BusinessConsumptionRecord> consumptionLevels = new ArrayList<>();
    /**
     * Rows for mode 1; only the getDiningOneCard callbacks change it, and MyAdapter2 reads it.
     */
    private List<OnecardWindowNoIncome> oneCardList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Page last requested or reported by the server: onRefresh resets it to 1, onLoadMore advances
     * it, and a load-more that returns no rows or fails moves it back.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Total pages from the last mode 0 response. It starts at 0, so onLoadMore treats the list as
     * complete until a first page has arrived.
     */
    private int totalPage = 0;
    /**
     * Set before a request starts and cleared in its callback, this tells the callback to replace
     * the list and stop the refresh indicator; isLoadMore does the same for appending and the
     * load-more indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private int type = -1;//0 表示一卡通 1 表示微信或支付宝 2 表示现金
    /**
     * startTime and endTime only seed the date views in initViews; every later query reads the
     * views instead.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    private String businessName = "";//名称
    /**
     * Business id from the Intent; it is sent as businessId on each request and passed on to the
     * print screen.
     */
    private String busiId;
    private int orderType = 0;//默认是按照单位来查询的
    /**
     * Kept as fields so that the chooser callbacks can dismiss the dialog that created them.
     */
    private MyCalendarDialog cDialog, canlendarDialog;


    /**
     * ButterKnife.bind runs after setContentView so the views exist, and the Intent values are
     * read before initTitle and initViews, which use businessName, type and the dates. onRefresh
     * then loads the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dining_status_records_layout);
        ButterKnife.bind(this);
        // getStringExtra gives null when an extra is absent, and the TextUtils.isEmpty checks in
        // initViews treat that the same as an empty string.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // A missing type becomes -1, which means no payment filter is applied.
        type = getIntent().getIntExtra("type",-1);
        businessName = getIntent().getStringExtra("businessName");
        busiId = getIntent().getStringExtra("busiId");
        mContext = this;
        inflater = LayoutInflater.from(mContext);

        initTitle();
        initViews();
        onRefresh();

    }


    /**
     * Shows the back button and the business name in white, and prepares a right-hand text button
     * that stays GONE but still has this activity as its click listener.
     */
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(businessName);
        titleTxt.setTextColor(Color.WHITE);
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
     * Sets up the list for the current orderType first and then applies the incoming filter: with
     * no dates, the tab matching type is checked; otherwise the tabs are cleared and the dates are
     * shown.
     */
    private void initViews(){
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);

        setListParams();

        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

        // Example: an Intent with type 1 and no dates checks the second tab and colours it white.
        // If either date is present, the tabs are cleared and type becomes -1, so the date range
        // is the only filter.
        if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
            switch (type) {
                // With -1, every tab keeps the state the layout gives it.
                case -1:
                    break;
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
        }else{
            // reSetRadioButton throws away the Intent's type, so the first request never carries
            // both a date range and a payment type.
            reSetRadioButton();
            tv_start_time2.setText(startTime);
            tv_end_time2.setText(endTime);
        }

        // Selecting a tab clears the date views before refreshing, because onRefresh reads the
        // dates from those views; the chosen type then becomes the only filter.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int checkedRadioButtonId = checkedId;
                // Acts only while the checked button is actually pressed, so setChecked calls made
                // in code, such as those in reSetRadioButton, do not start a request.
                if (findViewById(checkedRadioButtonId).isPressed()) {
                    switch (checkedId) {
                        case R.id.tv_tab_1:
                            tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(true);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            tv_start_time2.setText("");
                            tv_end_time2.setText("");
                            type = 0;
                            onRefresh();
                            break;
                        case R.id.tv_tab_2:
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
                        case R.id.tv_tab_3:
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
            }
        });


        // Switching mode calls setListParams before onRefresh, so the new adapter and header are
        // in place when the request for the new mode starts.
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int checkedRadioButtonId = checkedId;
                if (findViewById(checkedRadioButtonId).isPressed()) {
                    switch (checkedId) {
                        case R.id.tv_tab_business:
                            tv_tab_business.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_window.setTextColor(Color.parseColor("#333333"));
                            tv_tab_business.setChecked(true);
                            tv_tab_window.setChecked(false);
                            orderType = 0;
                            setListParams();
                            onRefresh();
                            break;
                        case R.id.tv_tab_window:
                            tv_tab_business.setTextColor(Color.parseColor("#333333"));
                            tv_tab_window.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_business.setChecked(false);
                            tv_tab_window.setChecked(true);
                            // Example: tapping the window tab sets orderType 1, turns off load
                            // more, hides print and fetches the window totals.
                            orderType = 1;
                            setListParams();
                            onRefresh();
                            break;
                    }
                }
            }
        });

        print_tv.setOnClickListener(this);

    }


    /**
     * Unchecks and greys all payment tabs and sets type to -1, so later requests leave out the
     * type parameter.
     */
    private void reSetRadioButton(){
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        type = -1;
    }


    /**
     * Each call builds a new adapter over the shared list for that mode without clearing it, so
     * that mode's old rows stay visible until the next refresh replaces them. Only mode 0 turns on
     * load more, because only its response is read for page counts.
     */
    private void setListParams(){
        if( orderType == 0){
            listview1.setPullRefreshEnable(true);
            listview1.setPullLoadEnable(true);
            listview1.setXListViewListener(this);
            adapter1 = new MyAdapter1();
            listview1.setAdapter(adapter1);
            title_bottom_layout.setVisibility(View.VISIBLE);
            title_bottom_layout2.setVisibility(View.GONE);
            print_tv.setVisibility(View.VISIBLE);
        }else if(orderType == 1){
            listview1.setPullRefreshEnable(true);
            listview1.setPullLoadEnable(false);
            listview1.setXListViewListener(this);
            adapter2 = new MyAdapter2();
            listview1.setAdapter(adapter2);
            title_bottom_layout.setVisibility(View.GONE);
            title_bottom_layout2.setVisibility(View.VISIBLE);
            print_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the click to NormalActivity first, then handles back, the two date fields, search and
     * print by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                // Both date fields use the chooser without a reset button, and the view id decides
                // which text view receives the picked date.
                pickDate(v.getId(),false);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),false);
                break;
            case R.id.et_search:
                // Opens the search screen without passing any of the current filters.
                Intent intent = new Intent(DiningStatusRecordsActivity.this, DiningCardForSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.print_tv:
                // The print screen receives the dates exactly as the views show them, which may be
                // empty, and the current type, which may be -1.
                String startTime = tv_start_time2.getText().toString();
                String endTime = tv_end_time2.getText().toString();
                Intent intent2 = new Intent(DiningStatusRecordsActivity.this, DiningStatusRecordPrintWebActivity.class);
                intent2.putExtra("businessId", busiId);
                intent2.putExtra("startTime", startTime);
                intent2.putExtra("endTime", endTime);
                intent2.putExtra("type", type);
                startActivity(intent2);
                break;
        }
    }



    /**
     * 获得消费记录信息
     */
    private void getDiningStatus(int pageNo,String startTime, String endTime, String carNo){
        // Fetches one page of single records for busiId. pageNo is sent as curPage and recordType
        // is always sent as 4, while the dates, search text and type are added only when set, so
        // empty values never appear in the query. showProcess here is paired with stopProcess at
        // the start of both callbacks, and the callback updates consumptionLevels according to
        // isRefresh and isLoadMore.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId",busiId);
        params.addQueryStringParameter("curPage", "" + pageNo);
        params.addQueryStringParameter("recordType","4");
        if (!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(carNo)){
            params.addQueryStringParameter("search", carNo);
        }
        // A type of -1 means no payment filter, so the parameter is left out.
        if(type != -1){
            params.addQueryStringParameter("type",""+type);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_OPERATING_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            // Anything other than code 200 with a body, including code 200 without
                            // a body, goes to the error branch, which shows the server's message.
                            if(code == 200 && obj.has("body")){
                                JSONObject body = obj.getJSONObject("body");
                                // Paging values from the server overwrite the local ones:
                                // totalPage drives the last-page check in onLoadMore, and curPage
                                // replaces the page number that onLoadMore just advanced.
                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                currentPage = body.getInt("curPage");
                                // Rows are parsed from body.list; a null or empty result falls
                                // through to the else branch.
                                List<BusinessConsumptionRecord> oList = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), BusinessConsumptionRecord.class);
                                if(oList != null && oList.size() >0 ){
                                    // A refresh replaces all rows and a load-more appends; each
                                    // branch stops its own indicator and clears its flag so the
                                    // next request starts clean.
                                    if(isRefresh){
                                        consumptionLevels.clear();
                                        consumptionLevels.addAll(oList);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        consumptionLevels.addAll(oList);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                }else{
                                    if(isRefresh){
                                        consumptionLevels.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        currentPage --;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter1.notifyDataSetChanged();
                                }

                            }else{
                                showCustomToast(obj.optString("message"));
                                // The error branch, the exception branch and onFailure all undo
                                // the request the same way: a refresh empties the list, and a
                                // load-more steps the page back.
                                if(isRefresh){
                                    consumptionLevels.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage --;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter1.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if(isRefresh){
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage --;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if(isRefresh){
                            consumptionLevels.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage --;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });
    }


    /**
     * 获得一卡通(窗口号)
     */
    private void getDiningOneCard(int pageNo,String startTime, String endTime, String carNo){
        // Fetches the income totals per window for busiId, using the same filters as
        // getDiningStatus but without recordType. The response body is itself the list and has no
        // paging fields, so this callback only ever lowers currentPage and never sets it from the
        // server.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId",busiId);
        params.addQueryStringParameter("curPage", "" + pageNo);
        if (!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(carNo)){
            params.addQueryStringParameter("search", carNo);
        }
        if(type != -1){
            params.addQueryStringParameter("type",""+type);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WINDOWCARD_OPERATING_LIST, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int code = obj.getInt("code");
                            if(code == 200 && obj.has("body")){
                                // body is parsed directly as the array of window rows, unlike the
                                // mode 0 response, which wraps its rows in a list field.
                                List<OnecardWindowNoIncome> oList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), OnecardWindowNoIncome.class);
                                if(oList != null && oList.size() >0 ){
                                    if(isRefresh){
                                        oneCardList.clear();
                                        oneCardList.addAll(oList);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    // onLoadMore does not set isLoadMore in mode 1.
                                    if(isLoadMore){
                                        oneCardList.addAll(oList);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                }else{
                                    if(isRefresh){
                                        oneCardList.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        currentPage --;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter2.notifyDataSetChanged();
                                }

                            }else{
                                // Shows the server's error message, then rolls back the same way
                                // as mode 0.
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    oneCardList.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage --;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parse failures are handled the same way as network failures.
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if(isRefresh){
                                oneCardList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage --;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure path for mode 1, ending with the same rollback.
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if(isRefresh){
                            oneCardList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage --;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Adapts consumptionLevels for mode 0. It keeps no copy of its own, so the
     * notifyDataSetChanged call after each callback is what makes list changes appear.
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

        /**
         * Reuses convertView when one is given and looks up each child view on every call. Row 0
         * is drawn in blue as a summary, and every other row as a single payment with portrait,
         * time and payment label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BusinessConsumptionRecord consumptionLevel;
            if (convertView == null) {
                // Inflated with a null parent, so the layout params on the item's root in XML are
                // not applied.
                convertView = inflater.inflate(R.layout.dining_status_records_list_item_layout, null);
            }
            CircleImageView civ = (CircleImageView) convertView.findViewById(R.id.civ);
            TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
            TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            TextView pay_type_tv = (TextView) convertView.findViewById(R.id.pay_type_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);

            consumptionLevel = consumptionLevels.get(position);
            if(position == 0){//第一条记录固定，为汇总信息
                userName_tv.setText(consumptionLevel.getNickName());
                userName_tv.setTextColor(Color.parseColor("#5599e5"));
                product_name_tv.setText("--");
                product_name_tv.setTextColor(Color.parseColor("#5599e5"));
                // Null money becomes an empty string, a null product shows the label 消费人数: in the
                // payment column, and the card number fills the time column.
                money_tv.setText(consumptionLevel.getMoney() == null ? "" : consumptionLevel.getMoney());
                money_tv.setTextColor(Color.parseColor("#5599e5"));
                pay_type_tv.setText(consumptionLevel.getProduct() == null ? "消费人数:" : consumptionLevel.getProduct());
                pay_type_tv.setTextColor(Color.parseColor("#5599e5"));
                pay_time_tv.setText(consumptionLevel.getCardNo());
                pay_time_tv.setTextColor(Color.parseColor("#5599e5"));
            }else{
                String smallPortrait = consumptionLevel.getSmallPortrait();
                if (!TextUtils.isEmpty(smallPortrait)) {
                    ImageLoader.getInstance().displayImage(smallPortrait, civ,
                            App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_user_portrait_corner, civ,
                            App.getPortraitImageLoaderDisplayOpition());
                }
                userName_tv.setText(consumptionLevel.getNickName());
                product_name_tv.setText(!TextUtils.isEmpty(consumptionLevel.getProduct()) ? consumptionLevel.getProduct() : "--");
                money_tv.setText(consumptionLevel.getMoney());
                // Expects createTime to hold two parts separated by a space: the part before the
                // space becomes the first line and the part after it the bold second line, and
                // split[1] needs that second part to exist.
                String[] split = consumptionLevel.getCreateTime().split(" ");
                pay_time_tv.setText(Html.fromHtml(" <font color='#000000'> " + split[0] + "<br/> <b>" + split[1] + "</b> </font>"));
                // Type 0 shows the card label with the card number. Type 1 picks the label from
                // payType, where 0 is cash, 2 is WeChat and 3 is Alipay.
                if (consumptionLevel.getType() == 0) {
                    pay_type_tv.setText("一卡通\n" + consumptionLevel.getCardNo());
                } else if (consumptionLevel.getType() == 1) {
                    switch (consumptionLevel.getPayType()) {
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
     * Adapts oneCardList for mode 1 and makes each row open the detail screen for its window.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dining_status_records_list_item2_layout, null);
            }
            TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
            final TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            final OnecardWindowNoIncome consumptionLevel = oneCardList.get(position);
                // The row number is 1-based, so position 0 shows 1.
                userName_tv.setText(""+ (position +1));
                product_name_tv.setText(consumptionLevel.getWindowNo());
                product_name_tv.setTextColor(Color.parseColor("#5599e5"));
                // Times and numbers are joined onto an empty string so that setText receives text
                // rather than an int, which it would treat as a resource id.
                pay_time_tv.setText(""+consumptionLevel.getTimes());
                count_tv.setText(""+consumptionLevel.getNumbers());
                money_tv.setText(consumptionLevel.getIncome() == null ? "" : consumptionLevel.getIncome());
            // A new listener is attached on every getView call, so a recycled row always opens the
            // window now at its position. The dates and type are read when the row is clicked, not
            // when it was drawn.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String startTime = tv_start_time2.getText().toString();
                    String endTime = tv_end_time2.getText().toString();
                    Intent intent = new Intent(DiningStatusRecordsActivity.this,DiningStatusRecordsChildActivity.class);
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    intent.putExtra("type",type);
                    // windowNo carries a ready-made label with the prefix 窗口号: rather than the
                    // bare number.
                    intent.putExtra("windowNo","窗口号:" + consumptionLevel.getWindowNo());
                    intent.putExtra("onecardOrgSubId",consumptionLevel.getOnecardOrgSubId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }


    /**
     * Starts a reload of page 1 for the current mode. It reads the date range from the text views,
     * so tab changes and date picks, which edit those views first, take effect. isRefresh and
     * currentPage are set before the network check because the callbacks depend on them.
     */
    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        // Without a network a toast is shown, the refresh is ended, and no request is made.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            if( orderType == 0){
                getDiningStatus(currentPage,startTime,endTime,"");
            }else if(orderType == 1){
                getDiningOneCard(currentPage,startTime,endTime,"");
            }

        }

    }

    /**
     * Asks for the next page only in mode 0 and only while currentPage is below totalPage.
     * Example: after page 2 of 3 it sets isLoadMore, moves currentPage to 3 and requests that
     * page; with currentPage 3 and totalPage 3 it shows the last-page toast and stops the
     * indicator instead. Without a network it only shows a toast.
     */
    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if( orderType == 0){
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                    currentPage = currentPage + 1;
                    getDiningStatus(currentPage,startTime,endTime,"");
                }
            }else if(orderType == 1){
                // setListParams turns off load more in mode 1, and this branch only shows the
                // last-page toast.
                showCustomToast("已经是最后一页了");
            }

        }
    }



    /**
     * Opens a date chooser that starts from the field's current text and writes the picked date
     * back into the field with id btnId. The boolean parameter hides the type field: true builds a
     * dialog with a reset button, kept in canlendarDialog, and false builds one without it, kept
     * in cDialog. Both calls in onClick pass false.
     */
    private void pickDate(final int btnId, boolean type) {
        final TextView tv = (TextView) findViewById(btnId);
        if(type){
            canlendarDialog = new MyCalendarDialog(this,
                    tv.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int startDay, int startMonth, int startYear, String time) {

                            Log.i("info"," dialog=" + canlendarDialog);
                            if(canlendarDialog != null){
                                canlendarDialog.dismiss();
                            }
                            // Month and day are padded to two digits, so month 3 and day 7 become
                            // 03 and 07 in the text written to the field.
                            String month = startMonth < 10 ? ("0" + startMonth) : ("" + startMonth);
                            String day = startDay < 10 ? ("0" + startDay) : ("" + startDay);
                            tv.setText(startYear  + "-" + month + "-" + day);
                            // A picked date clears the payment tabs and type before refreshing, so
                            // the date range takes the place of the tab filter.
                            reSetRadioButton();
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View v) {
                    if(canlendarDialog != null){
                        canlendarDialog.dismiss();
                    }
                    // Reset empties only this field and refreshes without touching the tabs or
                    // type.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        }else{
            cDialog = new MyCalendarDialog(this,
                    tv.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int startDay, int startMonth, int startYear, String time) {

                            // The dialog is dismissed through the field because the listener is
                            // built before cDialog is assigned, and the null check covers that
                            // gap.
                            if(cDialog != null){
                                cDialog.dismiss();
                            }
                            String month = startMonth < 10 ? ("0" + startMonth) : ("" + startMonth);
                            String day = startDay < 10 ? ("0" + startDay) : ("" + startDay);
                            tv.setText(startYear  + "-" + month + "-" + day);
                            reSetRadioButton();
                            onRefresh();
                        }
                    });
            cDialog.show();
        }

    }

}
