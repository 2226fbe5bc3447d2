/*
 * Shows two pageable lists for the signed-in user inside a TabHost: dining records with
 * consumption totals (tab 0) and the user's own canteen reviews (tab 1). Both are filtered by an
 * optional start date, end date and search keyword read from the views. Every load starts at
 * onRefresh for page 1 or onLoadMore for the next page, and these dispatch on tab to getMyDinings
 * or getMyCommentList. The shared isRefresh and isLoadMore flags tell each asynchronous callback
 * whether to replace or append the backing list; the callback then clears the flag, stops that
 * list's indicator and, when a load-more brings nothing, steps currentPage back. Both tabs share
 * one set of paging fields, so changing tab, date or keyword always reloads from page 1.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.order.MyOrderListActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessCommentTotal;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessCommentVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the refresh/load-more listener of both lists, so the single onRefresh and
 * onLoadMore below serve whichever tab is selected, using the tab field to tell them apart.
 */
public class DiningHallCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    @Bind(R.id.price_tv1)
    TextView price_tv1;
    @Bind(R.id.price_tv2)
    TextView price_tv2;
    /**
     * Keyword box; its text is sent as the search parameter only when non-empty, and the
     * keyboard's search action reloads page 1 with it.
     */
    @Bind(R.id.inpute_et)
    EditText mIvSearch;

    private Context mContext;
    /**
     * The adapters hold no data of their own: they read businessCommentVoList and
     * dishesCommentList directly, so every change to those lists must be followed by
     * notifyDataSetChanged on the matching adapter.
     */
    MyDiningAdapter diningAdapter;
    MyCommentAdapter commentAdapter;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private int tab = 0;//0-我的就餐，1-我的点评
    /**
     * Dialogs are kept in fields because their choose listener is built before the dialog object
     * exists, and it reads the field to dismiss the dialog once the user picks a day.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;

    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * The shown code never reassigns these two lists; callbacks only clear and refill them, so the
     * adapters keep pointing at the same objects.
     */
    private List<BusinessCommentVo> businessCommentVoList = new ArrayList<BusinessCommentVo>();//（我的就餐）。
    private List<DishesComment> dishesCommentList = new ArrayList<DishesComment>();//我的点评
    /**
     * 1-based page last requested, shared by both tabs. onRefresh resets it to 1, onLoadMore
     * raises it before sending, and the callbacks lower it again when the extra page fails or
     * comes back empty.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Starts at 0 and is written only from a comment-list response body; onLoadMore refuses to go
     * past it on either tab.
     */
    private int totalPage = 0;
    /**
     * True while a refresh request is pending. Callbacks replace the list and clear it; a later
     * onResume reloads while it is still set.
     */
    private boolean isRefresh = false;
    /**
     * True while a next-page request is pending. The callback appends on success or, on any
     * failure or empty page, decrements currentPage, then clears the flag.
     */
    private boolean isLoadMore = false;
    /**
     * False until the first onResume, which comes while onCreate's own refresh is still pending.
     */
    private boolean resumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the inflater must exist before
        // initTab and initViews use it. onRefresh comes last because it reads the bound date and
        // search views and drives the lists wired up in initViews.
        setContentView(R.layout.dining_hall_comment_layout);
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        onRefresh();
    }

    /**
     * Sets up the title bar; clicks on the back button reach onClick below, which finishes the
     * activity.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食堂评价");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        // The right-hand text is styled but hidden, and this class's onClick has no case for it.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    /**
     * Builds the two tab indicators from the same layout and swaps their styles on each change.
     * The selected tab gets opaque white text and a coloured underline; the other gets
     * half-transparent text and a transparent underline.
     */
    private void initTab() {
        RelativeLayout tab1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tab1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tab1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("就餐记录(单位:元)");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout tab2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tab2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tab2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的评价");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(R.id.tabhost);

        // setup must run before addTab on a TabHost obtained through findViewById; it links the
        // tab widget and content area from the layout.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(tab1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(tab2)
                .setContent(R.id.linear2));
        // The listener is attached after both tabs are added, so it does not run for the initial
        // tab; onCreate's own onRefresh loads that first list.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // Reloads page 1 for the newly shown list. currentPage is shared, so keeping the
                // other tab's page number would make the next load-more request the wrong page.
                onRefresh();
            }
        });
    }

    private void initViews() {

        // Both lists are looked up again by the same ids ButterKnife bound. Each gets
        // pull-to-refresh, load-more and this activity as its listener.
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);

        diningAdapter = new MyDiningAdapter();
        listview1.setAdapter(diningAdapter);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);

        commentAdapter = new MyCommentAdapter();
        listview2.setAdapter(commentAdapter);

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: it hides the soft keyboard if the
                // input method is active, reloads page 1 with the current keyword and returns true
                // to consume the action. Any other action returns false so the default handling
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                        //接受软键盘输入的编辑文本或其它视图
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // Tapping either date field opens the calendar picker through onClick.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks go to super.onClick first. Then the back button closes the screen, and both date
        // fields open the scrollable calendar for the tapped view's id.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while a refresh is flagged, for example after leaving through the "去评价"
        // button, and not on the first resume, which would load onCreate's page twice.
        if (isRefresh && resumed) onRefresh();
        resumed = true;
    }

    /**
     * Requests one page of dining records, taking the page number from currentPage. Callers must
     * set it first: onRefresh sets it to 1, and onLoadMore sets it one past the last shown page.
     */
    private void getMyDinings(String startTime, String endTime, String keyWord) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Every request carries the signed-in user's id and token from AppConstants.TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", currentPage + "");
        // Empty filter strings are left out of the query entirely, so a cleared date field or
        // empty keyword sends no parameter at all.
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.addQueryStringParameter("search", keyWord);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_DINING_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as data; anything else shows the
                            // server's message and goes through the same cleanup as a failed
                            // request.
                            if (result.getInt("code") == 200 && result.has("body")) {
                                String list = result.optString("body");
                                BusinessCommentTotal businessCommentTotal = JSONBuilder
                                        .getBuilder().jsonToObject(list, BusinessCommentTotal.class);
                                if (businessCommentTotal != null) {
                                    // Totals are updated from every parsed response, including
                                    // load-more pages, not only on refresh.
                                    price_tv1.setText("消费合计:" + businessCommentTotal.getTotalConsumption());
                                    price_tv2.setText("推理月消费:" + businessCommentTotal.getMonthlyConsumption());
                                    if (businessCommentTotal.getList() != null && businessCommentTotal.getList().size() > 0) {
                                        List<BusinessCommentVo> vos = businessCommentTotal.getList();
                                        // A refresh replaces the list and a load-more appends to
                                        // it; each branch stops its own indicator and clears its
                                        // own flag.
                                        if (isRefresh) {
                                            businessCommentVoList.clear();
                                            businessCommentVoList.addAll(vos);
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        }
                                        if (isLoadMore) {
                                            businessCommentVoList.addAll(vos);
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                    } else {
                                        if (isRefresh) {
                                            businessCommentVoList.clear();
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        }
                                        if (isLoadMore) {
                                            currentPage--;
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                    }
                                    diningAdapter.notifyDataSetChanged();
                                } else {
                                    if (isRefresh) {
                                        businessCommentVoList.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    diningAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast(result.optString("message"));
                                if (isRefresh) {
                                    businessCommentVoList.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                diningAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                            if (isRefresh) {
                                businessCommentVoList.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            diningAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("查询失败，请重试");
                        if (isRefresh) {
                            businessCommentVoList.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        diningAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Requests one page of the user's reviews; both callers pass currentPage as curPage.
     */
    private void getMyCommentList(String StartTime, String endTime, int curPage, String keyWord) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Like the dining request, this one sends the page number, here taken from the argument
        // rather than the field.
        params.addQueryStringParameter("curPage", curPage + "");
        if (!TextUtils.isEmpty(StartTime)) {
            params.addQueryStringParameter("startTime", StartTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.addQueryStringParameter("search", keyWord);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_COMMENT_LIST,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            if (result.getInt("code") == 200 && result.has("body")) {
                                JSONObject jsonObject = result.getJSONObject("body");
                                // The server's paging values overwrite the local ones. From this
                                // point currentPage is the page the server reports, not
                                // necessarily the one asked for, and totalPage becomes the bound
                                // onLoadMore checks.
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                String list = jsonObject.optString("list");
                                List<DishesComment> dishesCommentList2 = JSONBuilder.getBuilder().jsonToObjects(list, DishesComment.class);
                                if (dishesCommentList2 != null && dishesCommentList2.size() > 0) {
                                    if (isRefresh) {
                                        dishesCommentList.clear();
                                        dishesCommentList.addAll(dishesCommentList2);
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        dishesCommentList.addAll(dishesCommentList2);
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    commentAdapter.notifyDataSetChanged();
                                } else {//没有数据
                                    if (isRefresh) {
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                        dishesCommentList.clear();
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // This decrement applies to the curPage just read from the
                                        // response: asking for page 3 and receiving an empty page
                                        // that reports curPage 3 leaves currentPage at 2.
                                        currentPage--;
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(result.optString("message"));
                                if (isRefresh) {
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            if (isRefresh) {
                                listview2.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            listview2.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 时间选择控件
     *
     * @param viewId
     * @param useCanlendarDialog 使用可滚动的时间选择器 false 使用普通时间选择器
     */
    private void pickDate(final int viewId, boolean useCanlendarDialog) {
        // The chosen date is written into the tapped field itself, found by the id passed in, and
        // the field's current text seeds the dialog.
        final TextView tv = (TextView) findViewById(viewId);
        if (useCanlendarDialog) {
            // The field is assigned before show, so by the time the user picks a day the listener
            // can read it to dismiss the dialog.
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int date, int month, int year, String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Month and day are padded to two digits, so month 3 and day 7 become "03" and
                    // "07" and the field reads year-03-07.
                    String mm = month < 10 ? "0" + month : "" + month;
                    String dd = date < 10 ? "0" + date : "" + date;
                    tv.setText(year + "-" + mm + "-" + dd);
                    // Every new date reloads page 1 at once, and onRefresh reads both date fields
                    // again.
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // This variant has no reset listener, so through it a date can only be replaced, not
            // cleared.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int date, int month, int year, String week) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String mm = month < 10 ? "0" + month : "" + month;
                    String dd = date < 10 ? "0" + date : "" + date;
                    tv.setText(year + "-" + mm + "-" + dd);
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Filters are read from the views on every call, so the request always uses what is on
        // screen at that moment.
        String StartTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // Set before the network check, so page 1 is in place whatever the outcome.
        isRefresh = true;
        currentPage = 1;
        // Without a network, only the current tab's refresh indicator is stopped. Clearing
        // isRefresh here also keeps a later onResume from retrying.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            if (tab == 0) {
                listview1.stopRefresh();
            } else {
                listview2.stopRefresh();
            }
            isRefresh = false;
        } else {
            if (tab == 0) {//我的就餐
                getMyDinings(StartTime, endTime, search);
            } else if (tab == 1) {//评论记录
                getMyCommentList(StartTime, endTime, currentPage, search);
            }
        }
    }

    @Override
    public void onLoadMore() {
        String StartTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tab == 0) {//我的就餐
                // Stops once currentPage reaches totalPage: with totalPage 3, a list on page 2
                // asks for page 3, and a list on page 3 only shows the last-page toast.
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                    return;
                }
                // The flag is set and the page raised before the request, because getMyDinings
                // reads currentPage from the field and its callback checks isLoadMore.
                isLoadMore = true;
                currentPage++;
                getMyDinings(StartTime, endTime, search);
            } else if (tab == 1) {//评论记录
                if (currentPage >= totalPage) {
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                    return;
                }
                isLoadMore = true;
                currentPage++;
                getMyCommentList(StartTime, endTime, currentPage, search);
            }
        }
    }

    /**
     * Renders dining records from businessCommentVoList. Each row shows its 1-based rank, the
     * business name, repast count, total and single consumption, average score and a review
     * button.
     */
    class MyDiningAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return businessCommentVoList.size();
        }

        @Override
        public Object getItem(int position) {
            return businessCommentVoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and their child views are looked up again on
            // each call. Every field must therefore be set on every pass to avoid showing an old
            // row's values.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_dining_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView one_price_tv = (TextView) convertView.findViewById(R.id.one_price_tv);
            TextView score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            final TextView go_score_tv = (TextView) convertView.findViewById(R.id.go_score_tv);

            final BusinessCommentVo commentVo = businessCommentVoList.get(position);

            // Evaluated left to right, so position 0 yields 1 + "" = "1", giving a 1-based rank.
            sort_tv.setText(position + 1 + "");
            // A record without a business gets an empty name rather than keeping a recycled row's
            // text.
            if (commentVo.getBusiness() != null) {
                name_tv.setText(commentVo.getBusiness().getName());
            } else {
                name_tv.setText("");
            }

            count_tv.setText(commentVo.getRepastCount() + "");
            price_tv.setText(commentVo.getTotalConsumption() + "");
            one_price_tv.setText(commentVo.getSingleConsumption() + "");
            score_tv.setText(commentVo.getAverageScore() + "");

            // Rows that still need a review get a button that opens the order list; other rows
            // show a plain label.
            if (commentVo.isNeedComment()) {
                go_score_tv.setText("去评价");
                go_score_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting isRefresh makes onResume reload this list when the user comes
                        // back from the order list, so each row's needComment state is fetched
                        // again.
                        isRefresh = true;
                        Intent intent = new Intent(DiningHallCommentListActivity.this, MyOrderListActivity.class);
                        intent.putExtra("tag", 5);
                        startActivity(intent);
                    }
                });
            } else {
                go_score_tv.setText("已评价");
            }
            return convertView;
        }
    }

    /**
     * Renders review rows from dishesCommentList: a 1-based rank, the business name, four scores
     * (quality, price, environment, service) and the creation time.
     */
    class MyCommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_comment_list_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView weidao_tv = (TextView) convertView.findViewById(R.id.weidao_tv);
            TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView weisheng_tv = (TextView) convertView.findViewById(R.id.weisheng_tv);
            TextView taidu_tv = (TextView) convertView.findViewById(R.id.taidu_tv);
            TextView create_tv = (TextView) convertView.findViewById(R.id.create_tv);
            DishesComment comment = dishesCommentList.get(position);
            sort_tv.setText(position + 1 + "");
            if (comment.getBusiness() != null) {
                name_tv.setText(comment.getBusiness().getName());
            } else {
                name_tv.setText("");
            }
            // Scores are turned into text by string concatenation, so whatever the getters return
            // is shown as is.
            weidao_tv.setText(comment.getQuality() + "");
            price_tv.setText(comment.getPrice() + "");
            weisheng_tv.setText(comment.getEnvironment() + "");
            taidu_tv.setText(comment.getService() + "");
            // Spaces in the creation time become line breaks, so a date and time separated by a
            // space show on two lines; a null time shows empty.
            create_tv.setText(comment.getCreateTime() != null?comment.getCreateTime() .replace(" ", "\n"):"");
            return convertView;
        }
    }
}
