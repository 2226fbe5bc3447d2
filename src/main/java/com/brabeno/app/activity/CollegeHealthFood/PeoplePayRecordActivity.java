/*
 * Shows the consumption records for one card, using the college id, card number and person details
 * passed in through the intent, as a paged list with pull-to-refresh and load-more. Start and end
 * months picked in a wheel dialog and the search box text are read from their views on every
 * request and sent as filters to a GET request. The response callback uses the isRefresh and
 * isLoadMore flags to decide whether the new page replaces the list or is appended to it.
 * currentPage is moved forward before a load-more request and moved back when that request fails
 * or comes back empty. The adapter reads the shared record list directly, so every change to the
 * list is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives the list's pull-to-refresh and load-more callbacks through IXListViewListener, and also
 * receives the clicks passed to onClick.
 */
public class PeoplePayRecordActivity  extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.et_title_search)
    EditText mIvSearch;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.sex_tv)
    TextView sex_tv;
    @Bind(R.id.gradle_tv)
    TextView gradle_tv;
    @Bind(R.id.card_tv)
    TextView card_tv;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    /**
     * The six string fields are read from intent extras in onCreate and may be null; in initViews,
     * string concatenation turns a null name, sex or card number into the text "null", while
     * gradle has its own fallback.
     */
    private String collegeName;
    private String collegeId;
    private String cardNo;
    private String personName;
    private String sex;
    private String gradle;
    private Context mContext;
    private LayoutInflater inflater;
    MyPayAdapter payAdapter;
    /**
     * Rows shown by MyPayAdapter; only the request callback changes this list, and it calls
     * notifyDataSetChanged after each change.
     */
    private List<PersonConsumption> userConsumptionHistoryList = new ArrayList<PersonConsumption>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_pay_record_layout);
        // Must run before initTitle and initViews, which use the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        cardNo = getIntent().getStringExtra("cardNo");
        personName = getIntent().getStringExtra("personName");
        sex = getIntent().getStringExtra("sex");
        gradle = getIntent().getStringExtra("gradle");
        initTitle();
        initViews();
        // Loads the first page. This comes after initViews because onRefresh reads the date and
        // search views and needs the adapter to be set.
        onRefresh();
    }
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("消费流水");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }
    private void initViews() {
        name_tv.setText("姓名:"+personName);
        sex_tv.setText("性别:"+sex);
        // A missing grade shows "--" in place of a value.
        gradle_tv.setText(gradle==null?"年级:--":"年级:"+gradle);
        card_tv.setText("卡号:"+cardNo);
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);
        //建立搜索监听，点击搜索是调用网络接口
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the search key starts a query; for other actions false is returned, so the
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    // A new search always restarts from page 1 with the current filters.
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
        String start_time = tv_start_time2.getText().toString();
        String end_time = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        // The flag is set before the network check so that the callback knows to replace the list;
        // it is reset at once when offline, because no callback will follow.
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            getMyPayList(start_time,end_time ,currentPage,search);
        }
    }
    @Override
    public void onLoadMore() {
        String start_time = tv_start_time2.getText().toString();
        String end_time = tv_end_time2.getText().toString();
        String search = mIvSearch.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // totalPage is 0 until the first successful response, so load-more stops here until
            // then. For example, with totalPage 3 and currentPage 3, no request is sent.
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // The page is moved forward before the request; each failure path in the callback
            // moves it back, so it keeps pointing at the last page that loaded.
            currentPage++;
            getMyPayList(start_time,end_time,currentPage,search);
        }
    }
    @Override
    public void onClick(View v) {
        // The base class handles its own click ids first; the switch below only covers this
        // screen's back button and the two month fields.
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_start_time2:
                showYearMonthSelecter(tv_start_time2);
                break;
            case R.id.tv_end_time2:
                showYearMonthSelecter(tv_end_time2);
                break;
                default:
                    break;
        }
    }
    /**
     * Paging state shared between onRefresh, onLoadMore and the response callback. isRefresh and
     * isLoadMore mark which kind of request is in flight.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * The currentPage parameter hides the field of the same name, which is why the callback writes
     * through PeoplePayRecordActivity.this.currentPage.
     */
    private void getMyPayList(String start_time, String end_time, int currentPage,String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage",currentPage+"");
        params.addQueryStringParameter("collegeId",collegeId);
        params.addQueryStringParameter("cardNo",cardNo);
        // The month fields hold text in the form yyyy-MM, so adding "-01" sends the first day of
        // that month; an empty field sends no bound.
        if (!TextUtils.isEmpty(start_time)){
            params.addQueryStringParameter("startTime",start_time+"-01");
        }
        if (!TextUtils.isEmpty(end_time)){
            params.addQueryStringParameter("endTime",end_time+"-01");
        }
        if (!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_LOW_COST_PAY_RECORD, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(info.result);
                            // Only code 200 together with a body counts as success; any other
                            // reply takes the error branch below.
                            if (json.getInt("code") == 200
                                    && json.has("body")) {
                                JSONObject body = json.getJSONObject("body");
                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                // The page number reported by the server replaces the local one,
                                // so paging follows what was actually returned.
                                PeoplePayRecordActivity.this.currentPage = body.getInt("curPage");
                                String res = body.optString("list");
                                List<PersonConsumption> list = JSONBuilder.getBuilder().jsonToObjects(res,PersonConsumption.class);
                                // A non-empty page replaces the list on refresh and is appended on
                                // load-more; after each case its flag is reset and the list's
                                // spinner is stopped.
                                if (null != list && list.size() > 0) {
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
                                    // An empty page on refresh clears the old rows. On load-more
                                    // it moves the page back, so a later attempt asks for the same
                                    // page again; for example, an empty page 4 leaves currentPage
                                    // at 3.
                                    if (isRefresh) {
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                        userConsumptionHistoryList.clear();
                                        payAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        PeoplePayRecordActivity.this.currentPage--;
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }

                            } else {
                                // A server error shows the message from the response; a refresh
                                // also clears the rows, while a load-more keeps them and moves the
                                // page back.
                                showCustomToast(json.optString("message"));
                                if (isRefresh) {
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                    userConsumptionHistoryList.clear();
                                    payAdapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    PeoplePayRecordActivity.this.currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Reached when the JSON cannot be read. The rows are kept, the
                            // spinners are stopped and the load-more page is moved back.
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                PeoplePayRecordActivity.this.currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            PeoplePayRecordActivity.this.currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }
    /**
     * Reads userConsumptionHistoryList directly, so it shows whatever the list holds at the time
     * notifyDataSetChanged is called.
     */
    class MyPayAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return userConsumptionHistoryList.size();
        }
        @Override
        public Object getItem(int i) {
            return userConsumptionHistoryList.get(i);
        }
        @Override
        public long getItemId(int i) {
            // Items have no id of their own, so the position is used as the id.
            return i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view==null){
                // A new row is inflated only when no recycled view is passed in; the child views
                // are looked up again on each call.
                view= inflater.inflate(R.layout.people_pay_record_list_item_layout,null);
            }
            TextView sort_tv = (TextView) view.findViewById(R.id.sort_tv);
            TextView window_tv = (TextView) view.findViewById(R.id.window_tv);
            TextView pay_money_tv = (TextView) view.findViewById(R.id.pay_money_tv);
            TextView pay_time_tv = (TextView) view.findViewById(R.id.pay_time_tv);
            PersonConsumption item = userConsumptionHistoryList.get(i);
            // Rows are numbered from 1, so position 0 shows "1".
            sort_tv.setText(i+1+"");
            window_tv.setText(item.getWindowNo());
            pay_money_tv.setText(item.getMoney()+"");
            // The space between the date and the time becomes a line break, so the row shows them
            // on two lines; a null time shows as empty.
            pay_time_tv.setText(item.getRecordTime()==null?"":(item.getRecordTime()).replace(" ","\n"));
            return view;
        }
    }
    /**
     * The year wheel's index is the year minus START_YEAR, so year Y is at index Y - 1, and the ok
     * handler adds START_YEAR back.
     */
    private static int START_YEAR = 1;
    private static int END_YEAR = 2100;
    @Override
    public void showYearMonthSelecter(final TextView textView) {

        // Opens a month picker for the given text field; clear, ok and cancel each close the
        // dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.date_selecter_layout, null);
        TextView clearBtn = (TextView) view.findViewById(R.id.btn_clear);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing removes this bound and reloads at once with the remaining filters.
                dialog.dismiss();
                textView.setText("");
                onRefresh();
            }


        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, new AbsListView.LayoutParams
                (AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();
        final Calendar c = Calendar.getInstance();
        // The field text is parsed as yyyy-MM-dd. If it does not match, the exception is printed
        // and the calendar keeps the current date, which the wheels then start on.
        if(!"".equals(textView.getText().toString())){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date outputDate;
            try {
                outputDate = format.parse(textView.getText().toString());
                c.setTime(outputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, which matches the month wheel's index for the values 1 to
        // 12.
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(false);
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(curYear - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(curMonth);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);



        // The day wheel is hidden because the filter works on whole months.
        wv_day.setVisibility(View.GONE);

        TextView ok = (TextView) view.findViewById(R.id.date_ok);
        TextView cancel = (TextView) view.findViewById(R.id.date_cancel);


        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pattern "00" pads the month to two digits: wheel index 4 becomes 5 and is
                // written as "05".
                DecimalFormat df=new DecimalFormat("00");
                StringBuffer sb = new StringBuffer();
                sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
                        .append((df.format(wv_month.getCurrentItem() + 1)));
                // The chosen year is checked against the year in c, which is the current year
                // unless the field's text was parsed. A later year shows a toast and the dialog
                // stays open.
                if (wv_year.getCurrentItem() + START_YEAR > c.get(Calendar.YEAR)) {
                    showCustomToast("年份不能晚于当前年");
                } else {
                    textView.setText(sb.toString());
                    dialog.dismiss();
                    onRefresh();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the field and the list unchanged.
                dialog.cancel();
            }
        });
    }
}
