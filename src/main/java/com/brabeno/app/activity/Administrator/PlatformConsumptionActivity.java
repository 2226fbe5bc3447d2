/*
 * Shows platform payment data in two tabs: per-module statistics in listview1 and individual
 * payment records in listview2, both filled from one paged GET request. onRefresh and onLoadMore
 * read the date, search and filter state, set currentPage and the isRefresh or isLoadMore flag,
 * and then call getMyBillList. The request callback uses the shared tab field and those flags to
 * decide whether to replace the visible tab's list, append to it or roll the page back. It then
 * notifies that tab's adapter. Switching tabs, tapping a query-type radio button, picking a date
 * or submitting a search each start a fresh refresh, and the two adapters draw rows directly from
 * list1 and list2.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.mybill.MyBillDetailActivity;
import com.brabeno.app.activity.Administrator.mybill.UserPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserPayViewStatistics;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlatformConsumptionActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder, so none of these may be
     * read before that call.
     */
    @Bind(R.id.titleTxt) TextView titleTxt;
    @Bind(R.id.leftButton) ImageButton leftButton;
    @Bind(R.id.right_text) TextView right_text;
    @Bind(R.id.tv_start_time2) TextView tv_start_time2;
    @Bind(R.id.tv_end_time2) TextView tv_end_time2;
    @Bind(R.id.et_search) EditText mIvSearch;
    @Bind(R.id.tv_tab_1) RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2) RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3) RadioButton tv_tab_3;
    @Bind(R.id.radiogroup) RadioGroup radiogroup;
    @Bind(R.id.listview1) XSwipeMenuListView listview1;
    @Bind(R.id.listview2) XSwipeMenuListView listview2;

    private TabHost tabHost;
    private Context mContext;
    /**
     * 0 selects the statistics tab and 1 the records tab. The request callback reads it to decide
     * which list and which list view a response belongs to.
     */
    private int tab = 0;
    private TextView tabButton1;
    private TextView tabButton2;
    private LayoutInflater inflater;
    /**
     * list1 backs LeftAdapter and list2 backs RightAdapter. Only the request callbacks change
     * them, and each change is followed by notifyDataSetChanged on the matching adapter.
     */
    private List<UserPayViewStatistics> list1 = new ArrayList<UserPayViewStatistics>();
    private List<UserPayRecord> list2 = new ArrayList<UserPayRecord>();
    /**
     * Page last requested, shared by both tabs. It is reset to 1 on refresh, raised by one on load
     * more, replaced by the server's curPage on success, and lowered by one when a load more
     * returns nothing or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Starts at 0, so any load more before the first successful response satisfies currentPage >=
     * totalPage and is refused as the last page.
     */
    private int totalPage = 0;
    /**
     * Set before a request is sent and cleared in the callback once the matching list view has
     * stopped its refresh or load-more indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Sent as the query parameter. The radio buttons set 0, 1 or 2, and reSetRadioButton sets -1
     * after a date is picked.
     */
    private int type = 2;
    /**
     * 0 means no module filter and leaves the source parameter out; the action sheet sets values
     * from 11 to 16.
     */
    private int source = 0;
    LeftAdapter adapter1;
    RightAdapter adapter2;
    /**
     * Labels for the module action sheet. The index of each label is the position handled in
     * onClick, so position 0 maps to source 0 and positions 1 to 6 map to 11 to 16.
     */
    private String[] sourceString = new String[]{"不限","文献共享","餐饮","顺车","卧具用品","空调房","能耗充值"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_consumption_layout);
        // Binding must come before initTitle, initTab and initViews, all of which use the bound
        // views. inflater must be set before initTab inflates the tab indicators.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        // The first load runs last, after the adapters exist and the date and search views are
        // ready to be read.
        onRefresh();
    }
    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("平台交易流水");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        // While right_text is GONE it receives no clicks, so source keeps its default of 0 and no
        // source parameter is sent.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("所有模块");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }
    private void initTab(){
        // Both indicators come from the same layout, so tv_tab_1 and tv_tab_bottom_text are looked
        // up inside each inflated view rather than through the activity. This keeps them separate
        // from the bound radio button that shares the tv_tab_1 id.
        RelativeLayout tabview1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabview1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tabview1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tabview1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("模块交易统计");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        // The selected tab gets fully opaque white text and the #fada77 underline. The other tab
        // gets half-transparent white (alpha 0x80) and a transparent underline, and onTabChanged
        // swaps these two styles.
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout tabview2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tabview2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tabview2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tabview2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("用户交易流水");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabview1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabview2).setContent(R.id.linear2));
        // The listener is attached after both tabs are added, so selecting the first tab during
        // setup does not start a request. Later switches set tab before calling onRefresh so that
        // the response fills the newly shown list.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The tag is matched against the spec tags given in addTab; any tag other than
                // "tab1" is treated as the records tab.
                if(tabId.equals("tab1")){
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                }else{
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                onRefresh();
            }
        });

    }
    private void initViews(){
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        // The statistics list supports pull to refresh only. Only listview2 turns on load more, so
        // onLoadMore is normally reached from the records tab.
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        adapter1 = new LeftAdapter();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new RightAdapter();
        listview2.setAdapter(adapter2);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent rather than list2, which lets the list's own
                // adapter map the position if the list adds header views.
                UserPayRecord item = (UserPayRecord) parent.getItemAtPosition(position);
                Intent intent = new Intent(PlatformConsumptionActivity.this,MyBillDetailActivity.class);
                // The detail screen receives the record under the key "outTradeNo"; that activity
                // must read the same key.
                intent.putExtra("outTradeNo",item.getOutTradeNo());
                startActivity(intent);
            }
        });
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the keyboard is hidden and the
                // list is refreshed with the current text. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // setChecked calls made in code, such as those below or in reSetRadioButton, also
                // reach this listener. The button is not pressed in those cases, so the listener
                // returns early and avoids a repeated refresh.
                if (!PlatformConsumptionActivity.this.findViewById(i).isPressed()) {
                    return;
                }
                switch (i) {
                    // Each case highlights the chosen button, clears both dates and sets type
                    // before refreshing. For example, tapping tv_tab_2 sends query=1 with no
                    // startTime or endTime.
                    case R.id.tv_tab_1: {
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
                    }
                    case R.id.tv_tab_2: {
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
                    }
                    case R.id.tv_tab_3: {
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
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    /**
     * Called after a date is chosen, so no preset button stays highlighted while a custom range is
     * active. The next request then sends query=-1.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first on every click. The fast-click guard then drops rapid repeat
        // taps, so a double tap opens only one dialog or sheet.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.tv_start_time2://选择开始时间

                // Both date fields pass true, so pickDate takes the branch whose dialog also has a
                // reset action.
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2://选择结束时间

                pickDate(v.getId(), true);
                break;
            case R.id.right_text:
                new AlertView("选择模块", null, "取消", null,
                        sourceString,
                        PlatformConsumptionActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Choosing a module only updates source and the label; nothing is
                        // re-requested until the next refresh or load more. For example, position
                        // 3 stores source 13.
                        switch (position){
                            case 0:
                                source = 0;
                                right_text.setText("不限");
                                break;
                            case 1:
                                source = 11;
                                right_text.setText("文献共享");
                                break;
                            case 2:
                                source = 12;
                                right_text.setText("餐饮");
                                break;
                            case 3:
                                source = 13;
                                right_text.setText("顺车");
                                break;
                            case 4:
                                source = 14;
                                right_text.setText("卧具用品");
                                break;
                            case 5:
                                source = 15;
                                right_text.setText("空调房");
                                break;
                            case 6:
                                source = 16;
                                right_text.setText("能耗充值");
                                break;
                        }
                    }
                }).show();
                break;
        }
    }
    /**
     * Builds the GET request from its arguments and the type and source fields. With type 2,
     * source 0, no dates, an empty search and page 1, it sends only userId, tokenId, curPage=1 and
     * query=2.
     */
    private void getMyBillList(String startTime, String endTime, int currentPage, String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already be set when this runs, since both ids are read from
        // it.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", currentPage+"");
        if(source !=0 ){
            params.addQueryStringParameter("source", source+"");
        }
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime", endTime);
        }
        if(!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        params.addQueryStringParameter("query", type+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_PLATFORM_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> benefitList) {
                // The progress indicator is stopped before parsing, so it closes even when parsing
                // throws below.
                stopProcess();
                JSONObject response;
                try {
                    response = new JSONObject(
                            benefitList.result);
                    int statusCode = response.getInt("code");
                    // Only code 200 with a body is handled as data. Any other response shows the
                    // server's message and takes the same cleanup as a failure.
                    if (statusCode == 200 && response.has("body")) {
                        JSONObject body = response.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The page number is taken from the server, so any later rollback
                        // subtracts from the page the server reported.
                        PlatformConsumptionActivity.this.currentPage = body.getInt("curPage");
                        // Both arrays are parsed from every response whatever the tab, but only
                        // the one for the current tab is stored.
                        String statisticsJson = body.optString("payViewList");
                        List<UserPayViewStatistics> statisticsList = JSONBuilder.getBuilder().jsonToObjects(statisticsJson,UserPayViewStatistics.class);

                        String listJson = body.optString("list");
                        List<UserPayRecord> list = JSONBuilder.getBuilder().jsonToObjects(listJson,UserPayRecord.class);

                        // A refresh replaces the visible list, and an empty or null result leaves
                        // it cleared. isRefresh is cleared only when tab is 0 or 1.
                        if(isRefresh){
                            if(tab==0){
                                if(statisticsList !=null && statisticsList.size()>0){
                                    list1.clear();
                                    list1.addAll(statisticsList);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }else{
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                            }else if(tab == 1){
                                if(list !=null && list.size()>0){
                                    list2.clear();
                                    list2.addAll(list);
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }else{
                                    list2.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                        }
                        // Load more appends a page. An empty page steps currentPage back, so the
                        // next attempt asks for the same page again. For example, a request for
                        // page 3 that returns nothing leaves currentPage at 2.
                        if(isLoadMore){
                            if(tab==0){
                                if(statisticsList !=null && statisticsList.size()>0){
                                    list1.addAll(statisticsList);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }else{
                                    PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }else if(tab == 1){
                                if(list !=null && list.size()>0){
                                    list2.addAll(list);
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }else{
                                    PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        }
                        // Only the visible tab's adapter is notified; the other list is neither
                        // changed nor redrawn.
                        if(tab==0){
                            adapter1.notifyDataSetChanged();
                        }else if(tab == 1){
                            adapter2.notifyDataSetChanged();
                        }
                    }else {
                        showCustomToast(response.optString("message"));
                        if(isRefresh){
                            if(tab==0){
                                list1.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }else if(tab == 1){
                                list2.clear();
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                        }
                        if(isLoadMore){
                            if(tab==0){
                                PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }else if(tab == 1){
                                PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                        }
                        if(tab==0){
                            adapter1.notifyDataSetChanged();
                        }else if(tab == 1){
                            adapter2.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    if(isRefresh){
                        if(tab==0){
                            list1.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }else if(tab == 1){
                            list2.clear();
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                    }
                    if(isLoadMore){
                        if(tab==0){
                            PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }else if(tab == 1){
                            PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                    if(tab==0){
                        adapter1.notifyDataSetChanged();
                    }else if(tab == 1){
                        adapter2.notifyDataSetChanged();
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                if(isRefresh){
                    if(tab==0){
                        list1.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }else if(tab == 1){
                        list2.clear();
                        listview2.stopRefresh();
                        isRefresh = false;
                    }
                }
                if(isLoadMore){
                    if(tab==0){
                        PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }else if(tab == 1){
                        PlatformConsumptionActivity.this.currentPage = PlatformConsumptionActivity.this.currentPage - 1;
                        listview2.stopLoadMore();
                        isLoadMore = false;
                    }
                }
                if(tab==0){
                    adapter1.notifyDataSetChanged();
                }else if(tab == 1){
                    adapter2.notifyDataSetChanged();
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }
    /**
     * id names the date TextView to fill, and its current text seeds the calendar. A chosen day is
     * written as year-MM-dd, so month 3 and day 7 become year-03-07.
     */
    private void pickDate(int id, final boolean IsFinishi) {//选择时间
        final TextView set = (TextView) findViewById(id);
        if (IsFinishi) {
            // The dialog is stored in a field before show(), because both callbacks dismiss it
            // through that field.
            canlendarDialog = new MyCalendarDialog(this, set.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    Log.i("info", " dialog="+canlendarDialog);
                    if(canlendarDialog!=null)
                        canlendarDialog.dismiss();
                    String resultm = month < 10 ? "0" + month : month + "";
                    String resultd = day < 10 ? "0" + day : day + "";
                    set.setText(year + "-" + resultm + "-" + resultd);
                    // Clearing the radio buttons before refreshing makes the new request send
                    // query=-1 with the chosen date.
                    reSetRadioButton();
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View v) {
                    // Reset empties only this date field and refreshes. It does not touch the
                    // radio buttons, so type keeps its current value.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if(canlendarDialog!=null){
                        canlendarDialog.dismiss();
                    }
                    set.setText("");
                    onRefresh();

                }
            });

            canlendarDialog.show();
        } else {
            // This branch's dialog has no reset action; picking a day formats the date and
            // refreshes exactly as in the branch above.
            cDialog = new MyCalendarDialog(PlatformConsumptionActivity.this,set.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String dayofweek) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String resultm = month < 10 ? "0" + month : month + "";
                    String resultd = day < 10 ? "0" + day : day + "";
                    set.setText(year + "-" + resultm + "-" + resultd);
                    reSetRadioButton();
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }


    /**
     * Holds the calendar dialog without a reset action, so its callback can dismiss it.
     */
    private MyCalendarDialog cDialog;
    @Override
    public void onRefresh() {
        // Filters are read from the views at call time, so each change to a date, the search text
        // or type is applied on the next refresh.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // isRefresh and currentPage are set before the network check. Without a network, the
        // visible list's refresh indicator is stopped and the flag is cleared again, and no
        // request is sent.
        isRefresh = true;
        currentPage = 1;
        if(!NetworkState.hasInternet(PlatformConsumptionActivity.this)){
            showCustomToast("当前无可用网络");
            if(tab==0){
                listview1.stopRefresh();
            }else if(tab == 1){
                listview2.stopRefresh();
            }
            isRefresh = false;
        }else {
            getMyBillList(startTime,endTime,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if(!NetworkState.hasInternet(PlatformConsumptionActivity.this)){
            showCustomToast("当前无可用网络");
            if(tab==0){
                listview1.stopLoadMore();
            }else if(tab == 1){
                listview2.stopLoadMore();
            }
            isLoadMore = false;
        }else {
            if(tab==0){
                // With totalPage 3, a currentPage of 3 shows the last-page toast, while a
                // currentPage of 1 requests page 2.
                if(currentPage >= totalPage){
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }else {
                    isLoadMore = true;
                    currentPage = currentPage+1;
                    getMyBillList(startTime,endTime,currentPage,search);
                }
            }else if(tab == 1){
                if(currentPage >= totalPage){
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                }else {
                    isLoadMore = true;
                    currentPage = currentPage+1;
                    getMyBillList(startTime,endTime,currentPage,search);
                }
            }
        }
    }

    /**
     * 日历dialog
     */
    private MyCalendarDialog canlendarDialog;

    /**
     * Draws the statistics rows from list1. Recycled rows are reused but their child views are
     * looked up again on every call, and every text is rewritten so no old values remain.
     */
    class LeftAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = inflater.inflate(R.layout.platform_left_item_layout,null);
            }
            TextView pay_source_tv = (TextView) convertView.findViewById(R.id.pay_source_tv);
            TextView pay_count_tv = (TextView) convertView.findViewById(R.id.pay_count_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            TextView pay_weixin_tv = (TextView) convertView.findViewById(R.id.pay_weixin_tv);
            TextView pay_alipy_tv = (TextView) convertView.findViewById(R.id.pay_alipy_tv);


            UserPayViewStatistics item = list1.get(position);
//            (11: 文献共享 12:餐饮  13 顺车  14 卧具用品  15 空调房  16能耗充值,不传：所有模块类型的统计数据)
            pay_count_tv.setText(item.getCount()+"");
            pay_money_tv.setText(item.getPayments());
            // The WeChat and Alipay cells show the amount and the count joined by a slash, as in
            // 12.5/3.
            pay_weixin_tv.setText(item.getWepay()+"/"+item.getWepayCount());
            pay_alipy_tv.setText(item.getAlipay()+"/"+item.getAlipayCount());
            int payViewSource = item.getSource();
            // Module codes 11 to 16 map to fixed labels, and any other code, including 0, gets the
            // catch-all label.
            String payviewSourceString = payViewSource == 11?"文献共享":payViewSource == 12? "餐饮":
                    payViewSource == 13?"通勤车":payViewSource == 14?"卧具用品":
                            payViewSource == 15?"空调房":payViewSource == 16?"能耗充值":"所有";
            pay_source_tv.setText(payviewSourceString);
            return convertView;
        }
    }

    /**
     * Draws the payment record rows from list2, using the same convertView reuse and lookup
     * approach as LeftAdapter.
     */
    class RightAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list2.size();
        }

        @Override
        public Object getItem(int position) {
            return list2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = inflater.inflate(R.layout.platform_right_item_layout,null);
            }
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView pay_source_tv = (TextView) convertView.findViewById(R.id.pay_source_tv);
            TextView pay_order_number_tv = (TextView) convertView.findViewById(R.id.pay_order_number_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            TextView pay_out_user = (TextView) convertView.findViewById(R.id.pay_out_user);
            TextView pay_in_user = (TextView) convertView.findViewById(R.id.pay_in_user);


            UserPayRecord item = list2.get(position);
//            (11: 文献共享 12:餐饮  13 顺车  14 卧具用品  15 空调房  16能耗充值,不传：所有模块类型的统计数据)
            pay_time_tv.setText(item.getPayTime());
            int source = item.getSource();
            // This local source hides the activity's source filter field inside this method; it
            // holds the row's own module code.
            String payviewSourceString = source == 11?"文献共享":source == 12? "餐饮":
                    source == 13?"通勤车":source == 14?"卧具用品":
                            source == 15?"空调房":source == 16?"能耗充值":"所有";
            pay_source_tv.setText(payviewSourceString);
            pay_order_number_tv.setText(item.getOrderNo());
            pay_money_tv.setText(item.getAmount()+"");
            // A null payer or payee name is shown as "--". An empty string is shown as it is.
            pay_out_user.setText(item.getNickName()==null?"--":item.getNickName());
            pay_in_user.setText(item.getPayeeName()==null?"--":item.getPayeeName());
            return convertView;
        }
    }
}
