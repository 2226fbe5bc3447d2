/*
 * Shows the user's meal consumption records, with summary totals and a paged list that can be
 * filtered by start date, end date and a search keyword. onRefresh is the central entry point: the
 * first load, the keyboard search action and both date pickers all call it. It resets paging and
 * sends two independent GET requests, one for the totals and one for the first list page.
 * onLoadMore asks for the next page. The isRefresh and isLoadMore flags tell the shared list
 * callback whether to replace or append rows. On failure that callback also lowers currentPage
 * again.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.UserConsumptionHistory;
import com.brabeno.app.activity.NormalActivity;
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
 * Implementing the list listener lets pull-down call onRefresh and pull-up call onLoadMore.
 */
public class MyPayRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.rightTxt)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;

    @Bind(R.id.price_tv1)
    TextView price_tv1;
    @Bind(R.id.price_tv2)
    TextView price_tv2;
    @Bind(R.id.price_tv3)
    TextView price_tv3;
    @Bind(R.id.price_tv4)
    TextView price_tv4;
    @Bind(R.id.price_tv5)
    TextView price_tv5;

    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    @Bind(R.id.leftBtn)
    ImageButton leftButton;
    private Context mContext;
    private MyCalendarDialog cDialog;
    private LayoutInflater inflater;
    private MyCalendarDialog canlendarDialog;
    MyPayAdapter payAdapter;
    @Bind(R.id.et_search)
    EditText mIvSearch;
    /**
     * Backing data for MyPayAdapter. Only the getMyPayList callback changes it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<UserConsumptionHistory> userConsumptionHistoryList = new ArrayList<UserConsumptionHistory>();
    /**
     * One-based page number. A successful response overwrites it with the server's curPage, and a
     * failed load-more lowers it by one.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first list response arrives, so an early onLoadMore finds 1 >= 0 and stops
     * without a request.
     */
    private int totalPage = 0;
    /**
     * Set just before a request and cleared in its callback. It tells the callback to replace the
     * list rather than append to it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pay_record_layout);
        // Must run before initTitle and initViews, which use the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initViews();
        // First load, with empty filters, so the server gets no date or keyword parameters.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("餐饮消费");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks go to this activity's onClick.
        leftButton.setOnClickListener(this);
        // The save button is set up here but stays hidden.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        // Replaces the bound field with a fresh findViewById lookup of the same id.
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        //是否下拉刷新
        listview1.setPullRefreshEnable(true);
        //是否上拉加载更多
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);

        // The keyboard's search action closes the soft keyboard and reloads with the current
        // keyword. Returning true consumes that action; any other action returns false so default
        // handling goes on.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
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


    @Override
    public void onRefresh() {
        // An empty text view means no filter, because both request builders skip empty values.
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String keyword = mIvSearch.getText().toString();
        // Set before the network check so that the branch below can reset it, and so that the list
        // callback replaces rows instead of appending them.
        isRefresh = true;
        currentPage = 1;
        // With no network, the pull-down spinner is stopped at once, because no callback will come
        // to stop it.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            // The two requests run separately and their callbacks may arrive in either order.
            // Totals are reloaded only on refresh, not on load-more.
            getAmount(startTime, endTime,keyword);
            getMyPayList(startTime, endTime, currentPage, keyword);
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        String keyword = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            // Stops at the last page. For example, with totalPage 3 and currentPage 3 no request
            // is sent.
            if (currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // Raised before the request. The callback lowers it again if the page fails or comes
            // back empty.
            currentPage++;//再加
            getMyPayList(startTime, endTime, currentPage, keyword);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both date fields open the picker with canPickDate true, which is the dialog that has a
        // reset option.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
        }
    }

    /**
     * Fills the five summary text views. Query parameters are the user id, the token and any
     * non-empty filters. A non-200 code, a missing body, a JSON error or a network failure all
     * show 0 in every field.
     */
    private void getAmount(String startTime, String endTime, String keyword) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(startTime))params.addQueryStringParameter("startTime",startTime);
        if (!TextUtils.isEmpty(endTime))params.addQueryStringParameter("endTime",endTime);
        if (!TextUtils.isEmpty(keyword))params.addQueryStringParameter("search",keyword);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_PAY_AMOUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject resultManager = new JSONObject(responseInfo.result);
                    int code = resultManager.getInt("code");
                    if (code == 200 && resultManager.has("body")) {
                        JSONObject jsonObject = resultManager.getJSONObject("body");
                        // optDouble gives NaN when the key is absent, so that value would appear
                        // as text.
                        double moneyTotal = jsonObject.optDouble("totalConsumption");

                        double moneyTotal2 = jsonObject.optDouble("monthlyConsumption");
                        // Unlike optDouble, getJSONObject and getDouble throw when a key is
                        // missing, which lands in the catch and zeroes all five fields. The keys
                        // 0, 2 and 3 are the same payType codes that MyPayAdapter uses to choose
                        // an icon.
                        JSONObject payMap = jsonObject.getJSONObject("payMap");
                        double zero =payMap.getDouble("0");
                        double two =payMap.getDouble("2");
                        double three = payMap.getDouble("3");
                        price_tv1.setText("消费合计:"+moneyTotal+"元");
                        price_tv2.setText("推理月消费:"+moneyTotal2+"元");
                        price_tv3.setText("线下支付:"+zero+"元");
                        price_tv4.setText("微信支付:"+two+"元");
                        price_tv5.setText("支付宝支付:"+three+"元");
                    } else {
                        price_tv1.setText("消费合计:0元");
                        price_tv2.setText("推理月消费:0元");
                        price_tv3.setText("线下支付:0元");
                        price_tv4.setText("微信支付:0元");
                        price_tv5.setText("支付宝支付:0元");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    price_tv1.setText("消费合计:0元");
                    price_tv2.setText("推理月消费:0元");
                    price_tv3.setText("线下支付:0元");
                    price_tv4.setText("微信支付:0元");
                    price_tv5.setText("支付宝支付:0元");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                price_tv1.setText("消费合计:0元");
                price_tv2.setText("推理月消费:0元");
                price_tv3.setText("线下支付:0元");
                price_tv4.setText("微信支付:0元");
                price_tv5.setText("支付宝支付:0元");
            }
        });
    }


    /**
     * Loads one page of records into userConsumptionHistoryList. The result is handled according
     * to isRefresh and isLoadMore. Every path through the callbacks clears the flag that was set
     * and stops the matching list animation.
     */
    private void getMyPayList(String startTime, String endTime, int page, String keyword) {
        // Paired with the stopProcess calls in onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage",page+"");
        if (!TextUtils.isEmpty(startTime))params.addQueryStringParameter("startTime",startTime);
        if (!TextUtils.isEmpty(endTime))params.addQueryStringParameter("endTime",endTime);
        if (!TextUtils.isEmpty(keyword))params.addQueryStringParameter("search",keyword);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_PAY_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject resultManager = new JSONObject(responseInfo.result);
                    int code = resultManager.getInt("code");
                    if (code == 200 && resultManager.has("body")) {
                        JSONObject jsonObject = resultManager.getJSONObject("body");
                        // The server's paging values replace the local ones. onLoadMore later
                        // compares currentPage with this totalPage.
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");
                        // The list field is parsed into record objects. The null check below
                        // allows for a result that is null or empty.
                        List<UserConsumptionHistory> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), UserConsumptionHistory.class);
                        if (list != null && list.size() > 0) {
                            //获取到了列表数据
                            if (isRefresh) {
                                userConsumptionHistoryList.clear();
                                userConsumptionHistoryList.addAll(list);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                userConsumptionHistoryList.addAll(list);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        } else {
                            //没有获取到数据
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                userConsumptionHistoryList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // Rolls back the increment from onLoadMore, so the next pull-up
                                // asks for the same page again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(MyPayRecordActivity.this.context, "没有数据了");
                            }
                        }
                    } else {
                        // Shows the server's message and rolls back paging the same way as an
                        // empty page.
                        showCustomToast(resultManager.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Any JSON or parsing error gets the same rollback. The progress indicator was
                    // already stopped at the start of onSuccess.
                    if (isRefresh) {
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure: rolls back paging, then stops the progress indicator.
                if (isRefresh) {
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }


    /**
     * Finds the date text view by id and opens a calendar seeded with its current text. The chosen
     * day is written back zero-padded, so month 3 and day 7 become "03" and "07" in year-month-day
     * order, and the list is reloaded. With canPickDate true the dialog also has a reset action
     * that clears the field, removing that filter, and reloads.
     */
    private void pickDate(final int id, boolean canPickDate) {
        final TextView tv = (TextView) findViewById(id);
        if (canPickDate) {
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int date, int month, int year, String whichTime) {
                    // The listener reads the field canlendarDialog, which is assigned before show,
                    // so it refers to the dialog that is open.
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }

                    String m = month < 10 ? "0" + month : month + "";
                    String d = date < 10 ? "0" + date : date + "";
                    tv.setText(year + "-" + m + "-" + d);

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
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int date, int month, int year, String whichTime) {

                    if (cDialog != null) {
                        cDialog.dismiss();
                    }

                    String m = month < 10 ? "0" + month : month + "";
                    String d = date < 10 ? "0" + date : date + "";
                    tv.setText(year + "-" + m + "-" + d);

                    onRefresh();
                }
            });
            cDialog.show();
        }
    }

    /**
     * Shows one row per entry in userConsumptionHistoryList, reading the list live at each call.
     */
    class MyPayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return userConsumptionHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return userConsumptionHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the recycled row when one is given and inflates a new one only when it is
                // not.
                convertView = inflater.inflate(R.layout.my_pay_record_list_item_layout, null);
            }
            // Child views are looked up again on every call, because no holder is kept on the row.
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);//序号
            TextView canting_tv = (TextView) convertView.findViewById(R.id.canting_tv);  //餐厅信息
            TextView caiming_tv = (TextView) convertView.findViewById(R.id.caiming_tv);  //餐名
            TextView money_tv = (TextView) convertView.findViewById(R.id.money_tv);      //消费金额
            TextView pay_type_tv = (TextView) convertView.findViewById(R.id.pay_type_tv);  //支付方式
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);        //时间
            UserConsumptionHistory userConsumptionHistory = userConsumptionHistoryList.get(position);
            // The shown sequence number is one-based, so position 0 shows "1".
            sort_tv.setText((position + 1) + "");
            // If the business is null, the restaurant text view is not set and keeps whatever it
            // held before.
            if (userConsumptionHistory.getBusiness() != null) {
                canting_tv.setText(userConsumptionHistory.getBusiness().getName());
            }
            caiming_tv.setText(userConsumptionHistory.getProduct());
            money_tv.setText(userConsumptionHistory.getMoney() + "");
            int pay = userConsumptionHistory.getPayType();
            // payType 0, 2 and 3 each set a background icon. Any other value shows the text 未知
            // instead.
            if (pay == 0) {
                pay_type_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.money_pay_icon));
            } else if (pay == 2) {
                pay_type_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.wx_pay_icon));
            } else if (pay == 3) {
                pay_type_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.zfb_pay_icon));
            } else {
                pay_type_tv.setText("未知");
            }
            // The space inside the pay time becomes a line break, putting date and time on
            // separate lines. A null time shows an empty string.
            time_tv.setText(userConsumptionHistory.getPayTime() != null ? userConsumptionHistory.getPayTime().replace(" ", "\n") : "");
            return convertView;
        }
    }
}
