/*
 * Shows a paged, searchable list of score-spending records, with the totals of score given out and
 * score spent above it. Both come over HTTP using the same filter. The filter combines a search
 * box with a radio group offering yesterday, the current month or a custom date range. The chosen
 * range is kept as tags on the radio group, and the mode is kept in query. refreshData validates
 * the range and copies it into startTime and endTime, then onRefresh resets to page one and sends
 * the totals request and the list request together. onLoadMore fetches the next page, and the
 * isRefresh and isLoadMore flags tell the list callback whether to replace or append to mList,
 * which the inner adapter renders.
 */
package com.brabeno.app.activity.Administrator.scoreRole;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.mybill.UserPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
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
 * 用户积分使用流水
 */
public class ScoreUseRecordListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    private Context mContext;
    private LayoutInflater inflater;
    private XSwipeMenuListView listview1;
    private VisitUserNumberAdapter userNumberAdapter;

    private TextView titleText;
    private TextView titleBottomText;
    private TextView rightText;

    private EditText mIvSearch;
    private LinearLayout searchLayout;

    private TextView tv_all_score;
    private TextView tv_use_score;

    private RadioGroup radioGroup;
    private RadioButton yestorday_radio;
    private RadioButton current_month_radio;
    private RadioButton custom_radio;

    private LinearLayout edit_time_layout;

    private CalendarUtils calendarUtils;
    /**
     * Kept as a field so the date listener can dismiss the dialog it belongs to; the listener only
     * runs after pickDate has assigned it.
     */
    private MyCalendarDialog canlendarDialog;
    private TextView startTimeEdit;
    private TextView EndTimeEdit;

    /**
     * startTime and endTime are copied from the radio group tags in refreshData; both request
     * methods send them only when query is 2, and they skip empty values.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Page numbers start at 1. Each successful list response overwrites this with the server's
     * curPage, and onLoadMore compares it with totalPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Starts at 0, so a load-more before any successful list response meets currentPage >=
     * totalPage and is refused.
     */
    private int totalPage = 0;
    /**
     * isRefresh and isLoadMore mark which kind of request the next list response belongs to; the
     * list callback clears whichever flag it handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Rows the adapter renders: replaced on refresh, appended on load-more.
     */
    private List<UserPayRecord> mList = new ArrayList<>();
    /**
     * Filter mode: -1 before any choice, 0 yesterday, 1 current month, 2 custom range.
     */
    private int query = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_use_record_layout);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        calendarUtils = new CalendarUtils();
        // The order matters: onRefresh reads mIvSearch and may stop listview1, so the filter and
        // list views must exist before the first refresh.
        initTitle();
        initOtherConditionView();
        initListViews();
        onRefresh();
    }

    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.left_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("用户积分使用流水");
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);
        // The subtitle later shows the active date range, set by refreshData.
        titleBottomText = (TextView) findViewById(R.id.center_text_bottom);
        titleBottomText.setTextColor(getResources().getColor(R.color.white));
        titleBottomText.setTextSize(12);
        titleBottomText.setVisibility(View.VISIBLE);
        rightText = (TextView) findViewById(R.id.right_txt_1);
        rightText.setVisibility(View.GONE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(this);
    }

    private void initOtherConditionView() {
        searchLayout = findViewById(R.id.ll_search);
        mIvSearch = (EditText) findViewById(R.id.et_search);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action refreshes; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The refresh uses the current search text together with the range and mode
                    // stored last.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_all_score = (TextView) findViewById(R.id.tv_all_score);
        tv_use_score = (TextView) findViewById(R.id.tv_use_score);

        radioGroup = findViewById(R.id.radio_group_life_time);
        // The tags are seeded with empty strings so refreshData can call toString on them before
        // any preset is picked; the subtitle then stays blank.
        radioGroup.setTag(R.id.start_time, startTime);
        radioGroup.setTag(R.id.end_time, endTime);

        yestorday_radio = findViewById(R.id.yestorday_radio);
        current_month_radio = findViewById(R.id.current_month_radio);
        custom_radio = findViewById(R.id.custom_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //通过判断当前点击的RadioButton是否被按下来判断是否是用户点击的，因为check()方法
                //也会触发该回调，我们这种情况设置为不响应
                if (!findViewById(checkedId).isPressed()) {
                    // pickDate calls custom_radio.setChecked, which lands here unpressed and is
                    // dropped; pickDate then calls refreshData itself, so only one request is
                    // sent.
                    return;
                }
                switch (checkedId) {
                    case R.id.yestorday_radio: {
                        // Clears the custom fields, so a later switch to custom needs both dates
                        // picked again.
                        startTimeEdit.setText("");
                        EndTimeEdit.setText("");
                        long currentTimeMillions = calendarUtils.getCurrentTimeMillions();
                        String endYMD = TimeUtils.getTimeStringYMDByMillSeconds(currentTimeMillions);
                        // Start is the day string 86,400,000 ms (24 hours) before now, and end is
                        // today's. With query 0 the requests send query=0 and no dates, so these
                        // tags only feed the subtitle.
                        String startYMD = TimeUtils.getTimeStringYMDByMillSeconds(currentTimeMillions - 1000 * 3600 * 24);
                        radioGroup.setTag(R.id.start_time, startYMD);
                        radioGroup.setTag(R.id.end_time, endYMD);
                        query = 0;
                        refreshData();
                        break;
                    }
                    case R.id.current_month_radio: {
                        startTimeEdit.setText("");
                        EndTimeEdit.setText("");
                        // As with yesterday, these month bounds only reach the subtitle, because
                        // query 1 sends query=1 to the server instead of dates.
                        String startTime1 = calendarUtils.getStartMonthFirstDay();
                        String endTime1 = calendarUtils.getLastDayOfMonth();
                        radioGroup.setTag(R.id.start_time, startTime1);
                        radioGroup.setTag(R.id.end_time, endTime1);
                        radioGroup.setTag(R.id.start_time, startTime1);
                        radioGroup.setTag(R.id.end_time, endTime1);
                        query = 1;
                        refreshData();
                        break;
                    }
                    case R.id.custom_radio: {
                        // refreshData checks the date fields; if either is empty it shows a toast
                        // and returns, leaving the previous list and tags in place.
                        query = 2;
                        refreshData();
                        break;
                    }
                }
            }
        });

        edit_time_layout = findViewById(R.id.edit_time_layout);
        startTimeEdit = findViewById(R.id.tv_start_time1);
        EndTimeEdit = findViewById(R.id.tv_end_time1);
        startTimeEdit.setOnClickListener(this);
        EndTimeEdit.setOnClickListener(this);
    }

    private void initListViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        //创建Adapter
        userNumberAdapter = new VisitUserNumberAdapter();
        //设置Adapter
        listview1.setAdapter(userNumberAdapter);
        listview1.setXListViewListener(this);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        // Tapping a row does nothing.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                return;
            }
        });
    }

    /**
     * Reads mList directly, so callers must call notifyDataSetChanged after changing it; the item
     * id is just the position.
     */
    class VisitUserNumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled views are reused without a holder, so every child view is looked up again
            // on each call.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.score_use_record_item_layout, null);
            TextView number_text = (TextView) convertView.findViewById(R.id.number_text);
            CircleImageView head_photo = (CircleImageView) convertView.findViewById(R.id.head_photo);
            ImageView auth_status = (ImageView) convertView.findViewById(R.id.auth_status);
            TextView name_text = (TextView) convertView.findViewById(R.id.name_text);
            TextView times_text = (TextView) convertView.findViewById(R.id.times_text);
            TextView validTotalTime_text = (TextView) convertView.findViewById(R.id.validTotalTime_text);
            TextView invalidTotalTime_text = (TextView) convertView.findViewById(R.id.invalidTotalTime_text);
            TextView phone_text = (TextView) convertView.findViewById(R.id.phone_text);
            TextView college_text = (TextView) convertView.findViewById(R.id.college_text);
            TextView rank_text = (TextView) convertView.findViewById(R.id.rank_text);
            TextView score_text = (TextView) convertView.findViewById(R.id.score_text);
            UserPayRecord userNumber = mList.get(position);
            // Rows without a user are blanked so a recycled view does not keep showing the
            // previous row's values.
            if (userNumber != null && userNumber.getUser() != null) {
                // Shows a rank starting at 1 from the list position.
                number_text.setText((position + 1) + "");
                String smallPortrait = "";
                // If reading the portrait throws, smallPortrait stays empty and the default
                // portrait is shown below.
                try {
                    smallPortrait = userNumber.getUser().getSmallPortrait();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(smallPortrait)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, head_photo);
                } else {
                    ImageLoader.getInstance().displayImage(smallPortrait, head_photo, App.getImageLoaderDisplayOpition());
                }

                // Auth status 3 shows the badge; INVISIBLE rather than GONE keeps its space, so
                // the name does not shift.
                if (userNumber.getUser().getAuthStatus() == 3) {
                    auth_status.setVisibility(View.VISIBLE);
                } else {
                    auth_status.setVisibility(View.INVISIBLE);
                }
                name_text.setText(userNumber.getUser().getNickName());
                score_text.setText("消费积分:" + userNumber.getScoreRedeem());
                validTotalTime_text.setText(userNumber.getPayTime());
                times_text.setText(userNumber.getUser().getCollege().getXxmc());


                // Maps the record's source code to a label; any code not listed here, such as 15,
                // gets an empty label.
                switch (userNumber.getSource()) {
                    case 11:
                        rank_text.setText("文献共享订单");
                        break;
                    case 12:
                        rank_text.setText("餐饮订单");
                        break;
                    case 13:
                        rank_text.setText("顺车订单");
                        break;
                    case 14:
                        rank_text.setText("卧具订单");
                        break;
                    case 16:
                        rank_text.setText("能耗充值");
                        break;
                    case 17:
                        rank_text.setText("通勤车订单");
                        break;
                    case 20:
                        rank_text.setText("配送费收入");
                        break;
                    default:
                        rank_text.setText("");
                        break;
                }
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, head_photo);
                name_text.setText("");
                score_text.setText("");
                validTotalTime_text.setText("");
                times_text.setText("");
                rank_text.setText("");
            }
            return convertView;
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch then adds the back button and the
        // two date fields.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.tv_start_time1:
                pickDate(startTimeEdit);
                break;
            case R.id.tv_end_time1:
                pickDate(EndTimeEdit);
                break;
        }
    }

    private void refreshData() {
        // Only the custom mode reads the date fields here; the presets already stored their tags
        // in the radio listener.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.custom_radio) {
            String startTimeStr = startTimeEdit.getText().toString().trim();
            String endTimeStr = EndTimeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(startTimeStr)) {
                showCustomToast("请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(endTimeStr)) {
                showCustomToast("请选择结束时间");
                return;
            }
            // Both strings are parsed to milliseconds for comparison. A start later than today is
            // rejected, and so is an end earlier than the start. Equal start and end pass because
            // the check is strict.
            long startSelectTime = TimeUtils.getMillSecondsByYMDStringDate(startTimeStr);
            long endSelectTime = TimeUtils.getMillSecondsByYMDStringDate(endTimeStr);
            //开始时间不能大于当前时间
            if (startSelectTime > TimeUtils.getCurrentTimeByYMD()) {
                showCustomToast("开始时间不能大于当前时间");
                return;
            } else if (endSelectTime < startSelectTime) {
                showCustomToast("结束时间要在开始时间之后");
                return;
            }
            radioGroup.setTag(R.id.start_time, startTimeStr);
            radioGroup.setTag(R.id.end_time, endTimeStr);
            // Set here as well because the pickDate path checks custom_radio through setChecked,
            // which the radio listener ignores, so query could otherwise keep a preset's value.
            query = 2;
        }
        //获取tag标签中的时间，刷新时间tv
        startTime = radioGroup.getTag(R.id.start_time).toString();
        endTime = radioGroup.getTag(R.id.end_time).toString();
        // The subtitle stays blank while query is -1, as at startup, even if tags are set.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || query == -1) {
            titleBottomText.setText("");
        } else {
            titleBottomText.setText(startTime + "至" + endTime);
        }

        //刷新列表listview
        onRefresh();
    }

    /**
     * Opens a calendar dialog, writes the picked day into the given field, switches the filter to
     * custom and refreshes.
     */
    private void pickDate(final TextView tv) {
        canlendarDialog = new MyCalendarDialog(ScoreUseRecordListActivity.this, "选择日期",
                new OnChooseListener() {

                    @Override
                    public void onDaySelecte(int day, int month, int year, String week) {
                        Log.i("info", " dialog=" + canlendarDialog);
                        if (canlendarDialog != null)
                            canlendarDialog.dismiss();
                        // Pads to two digits: a month of 3 and a day of 7 give year-03-07, the
                        // form refreshData parses.
                        String m = month < 10 ? "0" + month : "" + month;
                        String d = day < 10 ? "0" + day : "" + day;
                        tv.setText("" + year + "-" + m + "-" + d);
                        // Checking custom makes refreshData take the custom branch, even if a
                        // preset was selected before.
                        custom_radio.setChecked(true);
                        refreshData();
                    }
                });
        canlendarDialog.show();
    }

    @Override
    public void onRefresh() {
        // Without a network this only stops the spinner; the page and the flags are left
        // unchanged.
        if (!NetworkState.hasInternet(ScoreUseRecordListActivity.this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
        } else {
            isRefresh = true;
            // Resets to page one; the list response then replaces mList because isRefresh is set.
            currentPage = 1;
            String keyStr = mIvSearch.getText().toString();
            // Totals and list are requested in parallel, and their callbacks are independent of
            // each other.
            getVisiterUserNumberCount(currentPage, keyStr);
            getVisiterUserNumber(currentPage, keyStr);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(ScoreUseRecordListActivity.this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            // With totalPage 3, a currentPage of 3 is refused, while a currentPage of 2 goes on to
            // request page 3.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // The page is incremented before the request; every failure path in the list callback
            // decrements it again.
            currentPage++;
            String keyStr = mIvSearch.getText().toString();
            getVisiterUserNumber(currentPage, keyStr);
        }
    }


    /**
     * 获取积分使用流水列表
     */
    private void getVisiterUserNumber(final int page, String keyStr) {
        // Shows the progress indicator; both callbacks call stopProcess.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(keyStr))
            params.addQueryStringParameter("search", keyStr);
        // Query 0 or 1 asks the server for a preset range, and query 2 sends explicit dates. Query
        // -1 sends neither, so no date filter applies.
        if (query == 0 || query == 1) {
            params.addQueryStringParameter("query", query + "");
        }
        if (query == 2) {
            if (!TextUtils.isEmpty(startTime))
                params.addQueryStringParameter("startTime", startTime);
            if (!TextUtils.isEmpty(endTime))
                params.addQueryStringParameter("endTime", endTime);
        }
        params.addQueryStringParameter("curPage", "" + page);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_PLATFORM_USE_SCORE_RECORD, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; any other code shows the server's message
                    // and stops the spinner.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject returnVal = jsonObject.getJSONObject("body");
                        pageSize = returnVal.getInt("pageSize");
                        totalPage = returnVal.getInt("totalPage");
                        // The server's page number replaces the local one, so the next load-more
                        // continues from it.
                        currentPage = returnVal.getInt("curPage");
                        List<UserPayRecord> userNumberList = null;
                        if (returnVal.has("list")) {
                            userNumberList = JSONBuilder.getBuilder().jsonToObjects(returnVal.getString("list"), UserPayRecord.class);

                            if (userNumberList != null && userNumberList.size() > 0) {
                                // The two flags are checked separately: a refresh replaces the
                                // rows and a load-more appends them, and each stops its own
                                // spinner.
                                if (isRefresh) {
                                    mList.clear();
                                    mList.addAll(userNumberList);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    mList.addAll(userNumberList);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                userNumberAdapter.notifyDataSetChanged();
                            } else {
                                // An empty refresh clears the list, so rows from the old filter
                                // disappear; an empty load-more only tells the user there is no
                                // more data.
                                if (isRefresh) {
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                    mList.clear();
                                    userNumberAdapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                    ToastUtil.showS(context, "没有数据了");
                                }
                            }
                        } else {
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                mList.clear();
                                userNumberAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(jsonObject.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            // Rolled back so the next load-more asks for the same page again.
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A parse error is handled like a failed request, with the same rollback of
                    // the page.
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
     * 积分获取，总额与已使用
     */
    private void getVisiterUserNumberCount(final int currentPage, String keyStr) {
        // Sends the same filter parameters as the list request but shows no progress indicator.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(keyStr))
            params.addQueryStringParameter("search", keyStr);
        if (query == 0 || query == 1) {
            params.addQueryStringParameter("query", query + "");
        }
        if (query == 2) {
            if (!TextUtils.isEmpty(startTime))
                params.addQueryStringParameter("startTime", startTime);
            if (!TextUtils.isEmpty(endTime))
                params.addQueryStringParameter("endTime", endTime);
        }
        // The parameter shadows the field; onRefresh always passes 1.
        params.addQueryStringParameter("curPage", "" + currentPage);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_PLATFORM_USE_SCORE_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A non-200 code or any exception leaves both totals as they were and shows no
                    // message.
                    if (jsonObject.getInt("code") == 200) {
                        String body = jsonObject.optString("body");
                        // The body is parsed into totals; if that gives null, both totals are
                        // shown as zero.
                        UserScoreRedeemRecordInfo information = JSONBuilder.getBuilder().jsonToObject(body, UserScoreRedeemRecordInfo.class);
                        if (information != null) {
                            // Html.fromHtml colours the labels while the amounts stay in the
                            // default text colour.
                            String all = "<font color=#5599e5>总发放</font>" + information.getPlatformRedeemGive() + "<font color=#5599e5>积分</font>";
                            String use = "<font color=#5599e5>已消费</font>" + information.getPlatformRedeemAmount() + "<font color=#5599e5>积分</font>";
                            tv_all_score.setText(Html.fromHtml(all));
                            tv_use_score.setText(Html.fromHtml(use));
                        } else {
                            String all = "<font color=#5599e5>总发放</font>0<font color=#5599e5>积分</font>";
                            String use = "<font color=#5599e5>已消费</font>0<font color=#5599e5>积分</font>";
                            tv_all_score.setText(Html.fromHtml(all));
                            tv_use_score.setText(Html.fromHtml(use));
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
