/*
 * Shows a dining-card search screen with two paged lists of PersonConsumption records. Tab 0 holds
 * consumption records and tab 1 holds recharge records, and both can be filtered by an optional
 * start date, end date and search text. Switching tabs, picking or resetting a date, pressing the
 * keyboard search action and pulling down all call onRefresh. onRefresh resets to page 1, while
 * onLoadMore asks for the next page. Both call getCardList, which sends a GET with the current tab
 * as the type. Its callback uses tab, isRefresh and isLoadMore to decide which list to replace or
 * append to, which list view to stop and which adapter to notify.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PersonConsumption;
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

/**
 * 饭卡搜索统计 记录界面
 */
public class DiningCardForSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.left_button)
    ImageButton leftButton;

    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;

    /**
     * An EditText, despite its name. Its text is sent as the query parameter when it is not empty,
     * and its search keyboard action starts a refresh.
     */
    @Bind(R.id.iv_search)
    EditText mIvSearch;

    /**
     * Holds two tabs, "tab1" and "tab2", whose content containers are linear1 and linear2; set up
     * in initTab.
     */
    private TabHost tabHost;

    /**
     * Label view inside the first tab's custom indicator; its colour is switched in onTabChanged
     * to mark the selected tab.
     */
    private TextView tabButton1;
    /**
     * Shows list1 through adapter1; listview2 shows list2 through adapter2. Both report pull and
     * load events to this activity.
     */
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    private TextView tabButton2;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;

    /**
     * Dialog created by the calendar branch of pickDate. Its listeners dismiss it through this
     * field, so the field has to point at the dialog being shown.
     */
    private MyCalendarDialog canlendarDialog;
    /**
     * Dialog from the branch of pickDate that has no reset listener.
     */
    private MyCalendarDialog cDialog;

    /**
     * Set in onCreate before initTab runs; initTab and both adapters' getView use it to inflate
     * layouts.
     */
    private LayoutInflater inflater;

    private Context mContext;

    MyAdapter1 adapter1;
    MyAdapter2 adapter2;
    /**
     * 0 for the first tab and 1 for the second. It is sent as the type parameter, and each
     * response callback reads it to choose list1 or list2, the matching list view and the matching
     * adapter.
     */
    private int tab = 0;

    /**
     * Backing data for adapter1 (list1) and adapter2 (list2). A refresh clears and replaces the
     * list, and a load-more appends to it.
     */
    private List<PersonConsumption> list1 = new ArrayList<PersonConsumption>();
    private List<PersonConsumption> list2 = new ArrayList<PersonConsumption>();

    /**
     * The page requested last. A successful response overwrites it with the server's curPage. A
     * failed or empty load-more decrements it, so the next attempt asks for the same page again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Compared with currentPage in onLoadMore. It starts at 0, so any load-more before the first
     * successful response is reported as the last page.
     */
    private int totalPage = 0;

    /**
     * Tell the response callback whether to replace or append. Each flag is cleared once the
     * matching list view's refresh or load-more indicator has been stopped.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * The order matters: the layout is set first, then bind fills the fields, then the inflater is
     * created for initTab. Every view must exist before the first onRefresh reads the date and
     * search fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dining_card_for_search_layout);
        ButterKnife.bind(this);

        mContext = this;
        inflater = LayoutInflater.from(mContext);

        initTitle();
        initTab();
        initViews();

        onRefresh();
    }

    /**
     * Shows the back button and title; clicks go to onClick. The right-hand text gets its text,
     * colour and click handler but stays hidden.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("消费统计搜索");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds two custom tab indicators from the same layout. The selected tab gets white text and
     * a yellow underline. The other gets half-transparent white text and a fully transparent
     * underline. The first tab starts out selected.
     */
    private void initTab() {
        // 页签一
        RelativeLayout tab1Layout = (RelativeLayout) inflater.inflate(
                R.layout.paper_tab_layout, null);
        tab1Layout.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tab1Layout.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tab1Layout.findViewById(R.id.tv_tab_bottom_text);

        tabButton1.setText("消费记录");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        // 页签二
        RelativeLayout tab2Layout = (RelativeLayout) inflater.inflate(
                R.layout.paper_tab_layout, null);
        tab2Layout.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tab2Layout.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tab2Layout.findViewById(R.id.tv_tab_bottom_text);

        tabButton2.setText("充值记录");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);

        // setup函数必须先被调用
        tabHost.setup();

        // The tags "tab1" and "tab2" are what onTabChanged compares against.
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(tab1Layout).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(tab2Layout).setContent(R.id.linear2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Any tab id other than "tab1" is treated as the second tab, which sets tab to 1
                // and swaps the two colour sets.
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

                // Every tab switch reloads page 1 for the newly selected tab, because the request
                // sends the updated tab as the type.
                onRefresh();
            }
        });
    }

    /**
     * Both list views allow pull-to-refresh and load-more, and both report to this activity. So
     * onRefresh and onLoadMore cannot tell which list fired, and the tab field decides which list
     * receives the data.
     */
    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyAdapter2();
        listview2.setAdapter(adapter2);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It hides the soft keyboard if it is active,
                // refreshes, and returns true to consume the event. Other actions return false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    /**
     * Calls super first, then drops taps that come too quickly after the previous one. Both date
     * fields open the same calendar picker, which is bound to the view that was clicked.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 防止快速点击
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
        }
    }

    /**
     * Sends the user id and token from AppConstants.TOKENINFO, the page and type=tab. Dates and
     * query are added only when non-empty, so an empty date field means no bound on that side. A
     * progress indicator is shown before sending; each callback path also runs cleanup that stops
     * the active list view's indicator, clears the matching flag and notifies the active tab's
     * adapter.
     */
    private void getCardList(String startTime, String endTime, int page, String query) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", page + "");
        params.addQueryStringParameter("type", tab + "");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(query)) {
            params.addQueryStringParameter("query", query);
        }
            showProcess();
            Log.i("QUERY_USER_CARD_INFO", params.toString());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.QUERY_USER_CARD_INFO, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // Success requires code 200 and a body. A missing pageSize,
                                // totalPage or curPage throws, which lands in the catch block
                                // below.
                                if (json.getInt("code") == 200 && json.has("body")) {
                                    JSONObject obj = json.getJSONObject("body");
                                    pageSize = obj.getInt("pageSize");
                                    totalPage = obj.getInt("totalPage");
                                    currentPage = obj.getInt("curPage");
                                    // The records come from the body's list field, read as a
                                    // string and turned into PersonConsumption objects.
                                    List<PersonConsumption> list = JSONBuilder.getBuilder().jsonToObjects(
                                            obj.optString("list"), PersonConsumption.class);
                                    // With records present, a refresh replaces the active tab's
                                    // list and a load-more appends to it. Both can't happen at
                                    // once, since only one flag is expected to be set.
                                    if (list != null && list.size() > 0) {
                                        if (isRefresh) {
                                            if (tab == 0) {
                                                list1.clear();
                                                list1.addAll(list);
                                                listview1.stopRefresh();
                                                isRefresh = false;
                                            } else if (tab == 1) {
                                                list2.clear();
                                                list2.addAll(list);
                                                listview2.stopRefresh();
                                                isRefresh = false;
                                            }
                                        }
                                        if (isLoadMore) {
                                            if (tab == 0) {
                                                list1.addAll(list);
                                                listview1.stopLoadMore();
                                                isLoadMore = false;
                                            } else if (tab == 1) {
                                                list2.addAll(list);
                                                listview2.stopLoadMore();
                                                isLoadMore = false;
                                            }
                                        }
                                        if (tab == 0) {
                                            adapter1.notifyDataSetChanged();
                                        } else if (tab == 1) {
                                            adapter2.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page on refresh clears the list so stale
                                        // results disappear. On load-more, currentPage is
                                        // decremented: if the server answered curPage 2 with no
                                        // records, currentPage goes back to 1.
                                        if (isRefresh) {
                                            if (tab == 0) {
                                                list1.clear();
                                                listview1.stopRefresh();
                                                isRefresh = false;
                                            } else if (tab == 1) {
                                                list2.clear();
                                                listview2.stopRefresh();
                                                isRefresh = false;
                                            }
                                        }
                                        if (isLoadMore) {
                                            if (tab == 0) {
                                                currentPage--;
                                                listview1.stopLoadMore();
                                                isLoadMore = false;
                                            } else if (tab == 1) {
                                                currentPage--;
                                                listview2.stopLoadMore();
                                                isLoadMore = false;
                                            }
                                        }
                                        if (tab == 0) {
                                            adapter1.notifyDataSetChanged();
                                        } else if (tab == 1) {
                                            adapter2.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A non-200 code or a missing body shows the server's message.
                                    // It then does the same cleanup as an empty page: clear on
                                    // refresh, step the page back on load-more, notify the
                                    // adapter.
                                    showCustomToast(json.optString("message"));
                                    if (isRefresh) {
                                        if (tab == 0) {
                                            list1.clear();
                                            listview1.stopRefresh();
                                            isRefresh = false;
                                        } else if (tab == 1) {
                                            list2.clear();
                                            listview2.stopRefresh();
                                            isRefresh = false;
                                        }
                                    }
                                    if (isLoadMore) {
                                        if (tab == 0) {
                                            currentPage--;
                                            listview1.stopLoadMore();
                                            isLoadMore = false;
                                        } else if (tab == 1) {
                                            currentPage--;
                                            listview2.stopLoadMore();
                                            isLoadMore = false;
                                        }
                                    }
                                    if (tab == 0) {
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        adapter2.notifyDataSetChanged();
                                    }
                                }

                            } catch (Exception e) {
                                // A parse or other runtime error gets the same cleanup as an empty
                                // page, then the stack trace is printed and a generic error toast
                                // is shown.
                                if (isRefresh) {
                                    if (tab == 0) {
                                        list1.clear();
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    } else if (tab == 1) {
                                        list2.clear();
                                        listview2.stopRefresh();
                                        isRefresh = false;
                                    }
                                }
                                if (isLoadMore) {
                                    if (tab == 0) {
                                        currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    } else if (tab == 1) {
                                        currentPage--;
                                        listview2.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                }
                                if (tab == 0) {
                                    adapter1.notifyDataSetChanged();
                                } else if (tab == 1) {
                                    adapter2.notifyDataSetChanged();
                                }
                                e.printStackTrace();
                                showCustomToast("出现未知错误");
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On a network failure the lists are cleaned up as in the other error
                            // paths. The progress indicator is stopped before the retry toast is
                            // shown.
                            if (isRefresh) {
                                if (tab == 0) {
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                } else if (tab == 1) {
                                    list2.clear();
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                            if (isLoadMore) {
                                if (tab == 0) {
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                } else if (tab == 1) {
                                    currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }
                            stopProcess();
                            showCustomToast("拉取失败，请重试");
                        }
                    });
    }

    /**
     * id is the clicked date field, and the dialog opens on that field's current text. Choosing a
     * day writes year-MM-dd with zero-padded month and day and refreshes. For example, month 3 and
     * day 5 give the year followed by "-03-05".
     */
    private void pickDate(int id, boolean canlendar) {
        final TextView dateView = (TextView) findViewById(id);
        if (canlendar) {
            canlendarDialog = new MyCalendarDialog(DiningCardForSearchActivity.this,
                    dateView.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    String monthStr = (month < 10) ? ("0" + month) : ("" + month);
                    String dayStr = (day < 10) ? ("0" + day) : ("" + day);
                    dateView.setText(year + "-" + monthStr + "-" + dayStr);
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {

                // Reset clears the date field, so the next request leaves out that bound, and then
                // refreshes. It uses the same fast-click guard as onClick.
                @Override
                public void onClick(View v) {
                    // 防止快速点击
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    dateView.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(this, dateView.getText().toString(),
                    new OnChooseListener() {

                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {

                            if (cDialog != null) {
                                cDialog.dismiss();
                            }

                            String monthStr = (month < 10) ? ("0" + month)
                                    : ("" + month);
                            String dayStr = (day < 10) ? ("0" + day) : ("" + day);

                            dateView.setText(year + "-" + monthStr + "-" + dayStr);
                            onRefresh();
                        }
                    });
            cDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String query = mIvSearch.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
            isRefresh = false;
        } else {
            getCardList(startTime, endTime, currentPage, query);
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String query = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listview1.stopLoadMore();
            listview2.stopLoadMore();
            isLoadMore = false;
        } else {
            // The flag and page are advanced before the request so the callback appends. A failed
            // or empty response steps currentPage back.
            isLoadMore = true;
            currentPage = currentPage + 1;
            getCardList(startTime, endTime, currentPage, query);
        }

    }

    /**
     * Renders list2 (recharge records) as rows. convertView is reused when offered, and the child
     * views are looked up again on each call.
     */
    class MyAdapter2 extends BaseAdapter {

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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.search_dining_card_right_item_layout, null);
            }
            TextView sortTv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView numberTv = (TextView) convertView.findViewById(R.id.number_tv);

            TextView rechargeAddressTv = (TextView) convertView.findViewById(R.id.recharge_address_tv);
            TextView beforeMoneyTv = (TextView) convertView.findViewById(R.id.before_money_tv);
            TextView rechargeMoneyTv = (TextView) convertView.findViewById(R.id.recharge_money_tv);
            TextView afterMoneyTv = (TextView) convertView.findViewById(R.id.after_money_tv);
            TextView rechargeTimeTv = (TextView) convertView.findViewById(R.id.recharge_time_tv);

            PersonConsumption bean = list2.get(position);
            sortTv.setText(bean.getPersonName());
            numberTv.setText(bean.getPersonNo());
            // A null business name is shown as "--".
            rechargeAddressTv.setText(bean.getBusinessName() == null ? "--" : bean.getBusinessName());
            // Concatenating "" turns each number into text, so setText receives a CharSequence
            // rather than an int that TextView would treat as a resource id.
            beforeMoneyTv.setText(bean.getBeforeMoney() + "");
            rechargeMoneyTv.setText(bean.getMoney() + "");
            afterMoneyTv.setText(bean.getAfterMoney() + "");
            // recordTime must contain a space, because str[1] is read unconditionally. The part
            // before the first space goes on the first line and the part after it goes bold on a
            // second line.
            String[] str = bean.getRecordTime().split(" ");
            rechargeTimeTv.setText(Html.fromHtml(" <font color='#000000'> " + str[0] + "<br/> <b>" + str[1] + "</b> </font>"));
            return convertView;
        }
    }

    /**
     * Renders list1 (consumption records). Unlike MyAdapter2, it shows the record time as a single
     * unsplit string and adds a window number.
     */
    class MyAdapter1 extends BaseAdapter {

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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.search_dining_card_left_item_layout, null);
            }
            TextView sortTv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView numberTv = (TextView) convertView.findViewById(R.id.number_tv);

            TextView payTimeTv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView payMoneyTv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            TextView residueMoneyTv = (TextView) convertView.findViewById(R.id.residue_money_tv);
            TextView payAddressTv = (TextView) convertView.findViewById(R.id.pay_address_tv);

            TextView windowNoTv = (TextView) convertView.findViewById(R.id.window_no_tv);

            PersonConsumption bean = list1.get(position);
            sortTv.setText(bean.getPersonName());
            numberTv.setText(bean.getPersonNo());
            payTimeTv.setText(bean.getRecordTime());
            payMoneyTv.setText(bean.getMoney() + "");
            residueMoneyTv.setText(bean.getAfterMoney() + "");
            payAddressTv.setText(bean.getBusinessName() == null ? "--" : bean.getBusinessName());
            // Concatenated with "" so setText gets text rather than a value it could treat as a
            // resource id.
            windowNoTv.setText(bean.getWindowNo() + "");
            return convertView;
        }
    }
}
