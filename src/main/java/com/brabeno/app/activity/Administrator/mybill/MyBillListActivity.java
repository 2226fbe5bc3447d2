/*
 * Shows a user's bill records in two tabs, income and expense, each with its own list view,
 * adapter, summary labels and backing list, fetched page by page from the bill endpoint. onCreate
 * binds the views, builds the tab host and lists, then calls onRefresh. Every filter change also
 * goes through onRefresh: a tab switch, a quick-query radio button, a date pick or the search
 * action. onRefresh resets to page 1 and calls getMyBillList, while onLoadMore requests the next
 * page. The response callback decides where data goes from the shared fields tab, isRefresh,
 * isLoadMore and currentPage, so these must be set before each request.
 */
package com.brabeno.app.activity.Administrator.mybill;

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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.mycash.MyCashActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the pull-to-refresh and load-more listener for both lists, so one pair of
 * onRefresh/onLoadMore callbacks handles both tabs and picks the list by the current tab.
 */
public class MyBillListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.listview2)
    XSwipeMenuListView listview2;
    /**
     * adapter1 renders list1 into listview1 (income), and adapter2 renders list2 into listview2
     * (expense).
     */
    MyDiningAdapter adapter1;
    MyCommentAdapter adapter2;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(R.id.price_tv1)
    TextView price_tv1;
    @Bind(R.id.price_tv2)
    TextView price_tv2;
    private Context mContext;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;

    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.iv_search)
    EditText mIvSearch;

    private TabHost tabHost;

    /**
     * 0收入
     * 1支出
     */
    private int tab = 0;
    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * These lists are the adapters' only data: a refresh replaces a list and a load-more appends
     * to it.
     */
    private List<UserPayRecord> list1 = new ArrayList<>();
    private List<UserPayRecord> list2 = new ArrayList<>();
    /**
     * Shared by both tabs: onRefresh sets currentPage to 1 and onLoadMore increments it before
     * requesting. A successful response overwrites it with the server's curPage, and a failed or
     * empty load-more steps it back. totalPage comes from the last successful response and caps
     * load-more.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Tell the response callback whether to replace or append the current tab's list and which
     * list animation to stop; each is cleared once its response is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    @Bind(R.id.price_tv3)
    TextView price_tv3;
    @Bind(R.id.price_tv4)
    TextView price_tv4;
    private LayoutInflater inflater;
    //查询条件
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bill_layout);
        // Must follow setContentView, since the binder requires every bound view to exist in the
        // inflated layout.
        ButterKnife.bind(this);
        mContext = MyBillListActivity.this;
        // initTab and both adapters inflate through this inflater, so it must be set before they
        // run.
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initTab();
        initViews();
        // Loads page 1 of the income tab, since tab starts at 0.
        onRefresh();

    }

    /**
     * Both header controls are routed through this activity's onClick: the back button finishes
     * the screen and right_text opens the funds screen.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的优圈账单");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("我的资金");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Builds two indicators from the same tab layout and attaches them to the tab host, with
     * linear1 and linear2 as their contents. The income indicator starts highlighted to match tab
     * = 0.
     */
    private void initTab() {
        RelativeLayout inflate = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        inflate.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) inflate.findViewById(R.id.tv_tab_1);
        TextView tv_tab_bottom_text1 = (TextView) inflate.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("我的收入");
        tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));
        RelativeLayout inflate2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        inflate2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) inflate2.findViewById(R.id.tv_tab_1);
        TextView tv_tab_bottom_text2 = (TextView) inflate2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我的支出");
        tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must precede addTab when the TabHost is found with findViewById rather than hosted
        // by a TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(inflate).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(inflate2).setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any tag other than "tab1" counts as the expense tab.
                if (tabId.equals("tab1")) {
                    tab = 0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tab = 1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_bottom_text1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_bottom_text2.setBackgroundColor(Color.parseColor("#fada77"));
                }
                // A load-more still pending belongs to the other tab; its response is dropped.
                isLoadMore = false;
                // A tab switch reloads page 1 of the newly shown tab with the current filters,
                // while the other tab's list keeps its contents.
                onRefresh();
            }
        });
    }

    /**
     * Enables refresh and load-more on both lists with this activity as their listener, then hooks
     * up row clicks, the search field, the quick-query buttons and the date fields.
     */
    private void initViews() {
        // Looks up again the same view the binder already stored; the id is the same.
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 = new MyDiningAdapter();
        listview1.setAdapter(adapter1);

        listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);
        listview2.setXListViewListener(this);
        adapter2 = new MyCommentAdapter();
        listview2.setAdapter(adapter2);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which,
                                    long id) {
                UserPayRecord item = (UserPayRecord) parent.getItemAtPosition(which);
                Intent intent = new Intent(MyBillListActivity.this, MyBillDetailActivity.class);
                // The detail screen receives only the record's outTradeNo, under the extra key
                // "outTradeNo"; the expense list does the same.
                intent.putExtra("outTradeNo", item.getOutTradeNo());
                startActivity(intent);
            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which,
                                    long id) {
                UserPayRecord item = (UserPayRecord) parent.getItemAtPosition(which);
                Intent intent = new Intent(MyBillListActivity.this, MyBillDetailActivity.class);
                intent.putExtra("outTradeNo", item.getOutTradeNo());
                startActivity(intent);
            }
        });

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload, and it hides the keyboard
                // first. Other actions return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        // Each quick-query button sets type to 0, 1 or 2, clears both date fields so dates do not
        // combine with the preset, and reloads page 1.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton radio = (RadioButton) findViewById(checkedId);
                // Handling is limited to buttons the user is pressing; a check change made without
                // a press, such as one from code, returns here without reloading.
                if (!radio.isPressed()) {
                    return;
                }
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

        });
        // Both date fields are routed to onClick, which opens the calendar dialog for the tapped
        // field.
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    /**
     * Runs after a date is picked: it unhighlights and unchecks all three quick-query buttons and
     * sets type to -1, so the query parameter becomes "-1" and the dates do the filtering.
     */
    private void reSetRadioButton() {
        //取消快捷查询按钮的选中状态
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
        // Calls super first, so the base activity's own click handling runs before the cases here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(MyBillListActivity.this, MyCashActivity.class));
                break;
            // Both date fields pass true, so they get the dialog variant that has a reset action.
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
        }
    }

    /**
     * Each field holds the last dialog opened by one branch of pickDate, so that branch's callback
     * can dismiss it.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;

    /**
     * Stops both animations on the given tab's list (0 → listview1, anything else → listview2);
     * used when a response arrives for a tab that is no longer shown.
     */
    private void stopListAnimations(int forTab) {
        XSwipeMenuListView listView = forTab == 0 ? listview1 : listview2;
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 获取我的账单列表
     *
     * @param curPage 当前页码
     */
    private void getMyBillList(String createTime, String endTime, int curPage, String search) {
        // Pairs with stopProcess in both callbacks, including the paths that drop a response.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Credentials come from the global token info, which must be set before this screen loads.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + curPage);
        // Tab 0 (income) is sent as type "1" and tab 1 (expense) as "2".
        params.addQueryStringParameter("type", tab == 0 ? "1" : "2");
        // Empty filters are left out of the query rather than sent blank, so an empty date field
        // means no bound on that side. The query value, by contrast, is always sent: 0 to 2 from
        // the quick-query buttons, or -1 after a date pick.
        if (!TextUtils.isEmpty(createTime)) {
            params.addQueryStringParameter("startTime", createTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        //查询条件
        params.addQueryStringParameter("query", "" + type);
        // Records which tab issued this request; the callbacks compare it with tab to detect a tab
        // switch made while the request was in flight.
        final int reqTab = tab;

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_BILL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // A response for a tab no longer shown is dropped: its list animations stop, but
                // no list, label or page counter changes. isLoadMore was already cleared by the
                // tab change.
                if (reqTab != tab) {
                    stopListAnimations(reqTab);
                    return;
                }
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 with a body counts as data; anything else goes to the
                    // server-error branch, which shows the server's message.
                    if (object.getInt("code") == 200 && object.has("body")) {
                        JSONObject body = object.getJSONObject("body");
                        // Paging comes from the server, so currentPage follows the page actually
                        // returned. getInt throws if a field is missing, which lands in the catch
                        // branch.
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        currentPage = body.getInt("curPage");
                        // Only the current tab's summary labels change. They get count and amount,
                        // or the bare prefixes when the body has no total, so an old total is not
                        // left showing.
                        if (body.has("total")) {//统计
                            UserPayRecordTotal total = JSONBuilder.getBuilder().jsonToObject(body.optString("total"), UserPayRecordTotal.class);
                            if (tab == 0) {
                                price_tv1.setText("收入次数:" + total.getCount());
                                price_tv2.setText("收入合计:" + total.getAmount() + "元");
                            }
                            if (tab == 1) {
                                price_tv3.setText("支出次数:" + total.getCount());
                                price_tv4.setText("支出合计:" + total.getAmount() + "元");
                            }
                        } else {
                            if (tab == 0) {
                                price_tv1.setText("收入次数:");
                                price_tv2.setText("收入合计:");
                            }
                            if (tab == 1) {
                                price_tv3.setText("支出次数:");
                                price_tv4.setText("支出合计:");
                            }
                        }
                        // optString gives "" when list is absent; that case, a null result and an
                        // empty list all take the no-data branch.
                        List<UserPayRecord> infos = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), UserPayRecord.class);
                        if (infos != null && infos.size() > 0) {// 获取到数据
                            // A refresh replaces the current tab's records; for example, page 1
                            // with 10 records leaves exactly those 10 in the list.
                            if (isRefresh) {
                                if (tab == 0) {
                                    list1.clear();
                                    list1.addAll(infos);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                } else if (tab == 1) {
                                    list2.clear();
                                    list2.addAll(infos);
                                    listview2.stopRefresh();
                                    isRefresh = false;
                                }
                            }
                            // A load-more appends; with 10 records already shown and 10 more on
                            // page 2, the list then holds 20.
                            if (isLoadMore) {
                                if (tab == 0) {
                                    list1.addAll(infos);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                } else if (tab == 1) {
                                    list2.addAll(infos);
                                    listview2.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }
                            if (tab == 0) {
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 1) {
                                adapter2.notifyDataSetChanged();
                            }
                        } else {// 未获取到数据
                            // An empty refresh clears the list, so a filter with no matches shows
                            // an empty list instead of the old results.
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
                            // For example, a load-more that asked for page 3 and got nothing sets
                            // currentPage back to 2, so the next load-more asks for page 3 again.
                            if (isLoadMore) {// 加载更多时，请求了应该有数据的页码，但是没有获取到数据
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
                    } else {// 服务端异常
                        // On a server error, a refresh empties the current list, a load-more steps
                        // the page back, and the adapter is notified either way.
                        showCustomToast(object.optString("message"));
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
                        if (isLoadMore) {// 加载更多时，请求了应该有数据的页码，但是没有加载到，应该把页码数-1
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
                    // Parsing or mapping failures get the same cleanup as a server error, then are
                    // logged and shown as a generic toast.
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
                    if (isLoadMore) {// 加载更多时，请求了应该有数据的页码，但是没有获取到数据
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
                // Dropped as in onSuccess; stopProcess is called here because this branch returns
                // before the call at the end.
                if (reqTab != tab) {
                    stopProcess();
                    stopListAnimations(reqTab);
                    return;
                }
                // A network failure gets the same cleanup as a server error, followed by a retry
                // toast.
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
                if (isLoadMore) {// 加载更多时，请求了应该有数据的页码，但是没有获取到数据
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
     * 弹出日期选择对话框
     *
     * @param id
     */
    private void pickDate(int id, boolean isUseCanlendarDia) {
        // The id chooses the text view that supplies the dialog's initial date and receives the
        // chosen one; that text is later sent as startTime or endTime.
        final TextView dateTextView = (TextView) findViewById(id);
        if (isUseCanlendarDia) {
            canlendarDialog = new MyCalendarDialog(this, dateTextView.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int y, int m, int d, String date) {
                            Log.i("info", " dialog=" + canlendarDialog);
                            if (canlendarDialog != null) {
                                canlendarDialog.dismiss();
                            }
                            // Values below 10 get a leading zero; for example, m = 3 becomes "03".
                            String chooseMonth = m < 10 ? "0" + m : "" + m;
                            String chooseDay = y < 10 ? "0" + y : "" + y;
                            dateTextView.setText(d + "-" + chooseMonth + "-" + chooseDay);
                            // A picked date cancels the quick-query preset (type -1) before
                            // reloading page 1 with the new dates.
                            reSetRadioButton();
                            //初始化请求页码为第一页
                            onRefresh();
                        }
                    }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Reset clears only this date field and leaves type and the quick-query
                    // buttons unchanged.
                    dateTextView.setText("");
                    //初始化请求页码为第一页
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            // This variant has no reset action, so the field cannot be cleared from the dialog.
            cDialog = new MyCalendarDialog(this, dateTextView.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int y, int m, int d, String date) {
                            if (cDialog != null) {
                                cDialog.dismiss();
                            }
                            String chooseMonth = m < 10 ? "0" + m : "" + m;
                            String chooseDay = y < 10 ? "0" + y : "" + y;
                            dateTextView.setText(d + "-" + chooseMonth + "-"
                                    + chooseDay);
                            reSetRadioButton();
                            //初始化请求页码为第一页
                            onRefresh();
                        }
                    });
            cDialog.show();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Filters are read from the screen on every call, so the request uses whatever the fields
        // currently show.
        String time_start = tv_start_time2.getText().toString();
        String time_end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // Set before the network check so the response callback replaces rather than appends. With
        // no connection it is cleared again, and only the current tab's refresh animation stops.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            isRefresh = false;
            if (tab == 0) {
                listview1.stopRefresh();
            } else {
                listview2.stopRefresh();
            }
            return;
        } else {
            getMyBillList(time_start, time_end, currentPage, search);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        String time_start = tv_start_time2.getText().toString();
        String time_end = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // With no connection, no page is requested and neither isLoadMore nor currentPage changes.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        } else {
            if (tab == 0) {//收入
                // For example, with totalPage 3, a load-more from page 1 asks for page 2, the next
                // asks for page 3, and a third stops here with a toast. With totalPage 0, before
                // any successful response, every load-more stops here.
                if (currentPage >= totalPage) {// 当前页码已经是最大页码，不再请求数据
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore = false;
                    return;
                }
                // The flag and the page bump happen before the request, and every failure path in
                // the callback undoes the bump.
                isLoadMore = true;
                currentPage = currentPage + 1;
                getMyBillList(time_start, time_end, currentPage, search);
            } else if (tab == 1) {//支出
                if (currentPage >= totalPage) {// 当前页码已经是最大页码，不再请求数据
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore = false;
                    return;
                }
                isLoadMore = true;
                currentPage = currentPage + 1;
                getMyBillList(time_start, time_end, currentPage, search);
            }
        }
    }

    /**
     * 适配器之收入列表
     */
    class MyDiningAdapter extends BaseAdapter {
        /**
         * Reads list1 live, so calling notifyDataSetChanged after each list change is enough to
         * redraw.
         */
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
            // Ids are plain positions; the records supply no id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when the list offers none to reuse,
            // and every field below is rewritten, so no stale values remain.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_bill_left_item_layout, null);
            }

            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView in_from_tv = (TextView) convertView.findViewById(R.id.in_from_tv);
            TextView in_project_tv = (TextView) convertView.findViewById(R.id.in_project_tv);
            TextView pay_number_tv = (TextView) convertView.findViewById(R.id.pay_number_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            UserPayRecord record = list1.get(position);
            // Row numbers are 1-based; for example, position 0 shows "1".
            sort_tv.setText((position + 1) + "");
            pay_time_tv.setText(record.getPayTime());
            //支付方式，1微信 2支付宝
            int type = record.getType();
            // Labels the record's payment type, held in a local type that shadows the activity's
            // query field. Only 1 and 2 get names; anything else stays "--".
            String name = "--";
            if (type == 1) {
                name = "微信";
            } else if (type == 2) {
                name = "支付宝";
            } else {
                name = "--";
            }
            // Shows the payer's nickname on the first line and the payment method with the amount
            // on the second.
            in_from_tv.setText(record.getNickName() + "\n" + name + ":" + record.getAmount());

            // Source codes 11 to 14 and 20 map to fixed project labels, and any other code shows
            // "--"; the expense adapter uses the same mapping.
            int source = record.getSource();
            String project = "--";
            if (source == 11) {
                project = "文献共享";
            } else if (source == 12) {
                project = "餐饮";
            } else if (source == 13) {
                project = "通勤车";
            } else if (source == 14) {
                project = "卧具用品";
            } else if (source == 20) {
                project = "配送费收入";
            }
            in_project_tv.setText(project);
            pay_number_tv.setText(record.getOrderNo());
            // A positive scoreMoney adds a second line with the points deduction; zero or less
            // shows the amount alone.
            if (record.getScoreMoney() > 0) {
                pay_money_tv.setText(record.getAmount() + "\n" + "积分抵:" + record.getScoreMoney());
            } else {
                pay_money_tv.setText("" + record.getAmount());
            }
            return convertView;
        }

    }


    /**
     * 适配器之支出列表
     */
    class MyCommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Mirrors the income adapter over list2, using the right-hand row layout.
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
                convertView = inflater.inflate(R.layout.my_bill_right_item_layout, null);
            }

            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            TextView in_project_tv = (TextView) convertView.findViewById(R.id.in_project_tv);
            TextView in_user_tv = (TextView) convertView.findViewById(R.id.in_user_tv);
            TextView pay_number_tv = (TextView) convertView.findViewById(R.id.pay_number_tv);
            TextView pay_money_tv = (TextView) convertView.findViewById(R.id.pay_money_tv);
            UserPayRecord record = list2.get(position);
            sort_tv.setText((position + 1) + "");
            pay_time_tv.setText(record.getPayTime());
            int source = record.getSource();
            // Same source-to-label mapping as the income adapter, written as one conditional
            // chain.
            String project = source == 11 ? "文献共享" : source == 12 ? "餐饮" : source == 13 ? "通勤车" : source == 14 ? "卧具用品" : source == 20 ? "配送费收入" : "--";

            in_project_tv.setText(project);
            // Expense rows show the payee instead of the payer and payment method.
            in_user_tv.setText(record.getPayeeName());
            pay_number_tv.setText(record.getOrderNo());
            if (record.getScoreMoney() > 0) {
                pay_money_tv.setText(record.getAmount() + "\n" + "积分抵:" + record.getScoreMoney());
            } else {
                pay_money_tv.setText("" + record.getAmount());
            }
            return convertView;
        }

    }

}
