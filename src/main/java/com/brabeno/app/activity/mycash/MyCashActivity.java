/*
 * Shows the user's account balance and a paged list of transfer records, filtered by an optional
 * start and end date. onCreate binds the views, then calls getMyCash for the balance figures and
 * onRefresh for page 1 of the records. onRefresh and onLoadMore set the isRefresh or isLoadMore
 * flag and the page number, then call getMyRecordList. Its callback reads those flags to decide
 * whether to replace or append to dishesCommentList, which RecordAdapter renders. Picking a date
 * in the calendar dialog writes it into a date view and refreshes. The withdraw button opens
 * GetCashActivity, and a successful return reloads both the balance and the records.
 */
package com.brabeno.app.activity.mycash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.mycash.bean.UserBalanceVo;
import com.brabeno.app.activity.mycash.bean.UserTransferRecord;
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
 * 我的资金
 */
public class MyCashActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * These fields are filled by ButterKnife.bind(this) in onCreate through the generated binder,
     * so they are null before that call.
     */
    @Bind(R.id.left_btn)ImageButton leftButton;
    @Bind(R.id.titleTxt)TextView titleTxt;
    @Bind(R.id.right_text)TextView right_text;
    @Bind(R.id.money_tv)TextView money_tv;
    @Bind(R.id.all_money_tv)TextView all_money_tv;
    @Bind(R.id.in_money_tv)TextView in_money_tv;
    @Bind(R.id.record_tv)TextView record_tv;
    /**
     * The text of these two views is either empty or a yyyy-MM-dd date set by pickDate, and it is
     * sent as the startTime/endTime filter.
     */
    @Bind(R.id.tv_start_time2)TextView tv_start_time2;//开始时间
    @Bind(R.id.tv_end_time2)TextView tv_end_time2;//结束时间
    @Bind(R.id.listview)XSwipeMenuListView listview;

    RecordAdapter recordAdapter;
    /**
     * Backs RecordAdapter: it is replaced on a successful refresh and appended to on a successful
     * load-more.
     */
    private List<UserTransferRecord> dishesCommentList = new ArrayList<UserTransferRecord>();
    /**
     * One-based page last requested. A successful response overwrites it with the server's
     * curPage, and a failed or empty load-more undoes the increment made in onLoadMore.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first successful record response, so before then onLoadMore sees 1 >= 0
     * and stops at once.
     */
    private int totalPage = 0;
    private boolean isRefresh = false;
    private boolean isLoadMore =false;
    /**
     * bind must run before initTitle and initViews, which use the bound fields. initViews sets the
     * adapter before onRefresh, so the records callback has an adapter to notify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cash_layout);
        ButterKnife.bind(this);
        initTitle();
        initViews();
        getMyCash();
        onRefresh();
    }

    /**
     * Passing this as the click listener routes the back button and the withdraw text to onClick
     * below.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("我的资金");
        titleTxt.setTextSize(16);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("提现");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Passing this as the list listener routes pull-down to onRefresh and pull-up to onLoadMore.
     */
    private void initViews() {
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        recordAdapter = new RecordAdapter();
        listview.setAdapter(recordAdapter);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                // Relies on getMyCash having written a number followed by 元. For example, "12.5元"
                // becomes 12.5 after the suffix is stripped.
                double money = Double.parseDouble(money_tv.getText().toString().replace("元",""));
                // Balances under 0.1 do not open the withdrawal screen; for example, 0.05 only
                // shows the toast.
                if(money<0.1){
                    showCustomToast("余额小于0.1元，不能提现");
                    return;
                }
                // Request code 10005 must match the check in onActivityResult. The balance travels
                // as the string extra "yu", for example "12.5".
                startActivityForResult(new Intent(this,GetCashActivity.class).putExtra("yu",""+money),10005);
                break;
            // Both date views open pickDate with hasReset true, so their dialog also offers
            // clearing the date.
            case R.id.tv_start_time2:
                pickDate(v.getId(),true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
        }
    }


    /**
     * Always restarts from page 1 with the current date filter. Without a network it stops the
     * pull animation and clears isRefresh, so no later callback treats a request as a refresh.
     */
    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
            isRefresh = false;
        } else {
            getMyRecordList(startTime, endTime, currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Once the last known page is reached (for example currentPage 3 with totalPage 3), it
            // stops the indicator and sends no request. Otherwise the page is incremented before
            // the request, and the callback decrements it again on an empty or failed result.
            if(currentPage>=totalPage){
                showCustomToast("已经是最后一页了");
                listview.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            currentPage++;
            getMyRecordList(startTime, endTime, currentPage);
        }
    }
    /**
     * stopProcess runs first in both callbacks so the progress indicator ends whatever the
     * outcome. Parse errors are caught and reported with a toast rather than propagated.
     */
    private void getMyCash() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_CASH_BY_BID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // Both code 200 and a body field are required; anything else counts as a
                    // failed query.
                    if (result.getInt("code") == 200 && result.has("body")) {
                        UserBalanceVo userBalanceVo = JSONBuilder.getBuilder().jsonToObject(result.optString("body"), UserBalanceVo.class);
                        if(userBalanceVo !=null){
                            money_tv.setText(userBalanceVo.getBalance()+"元");
                            all_money_tv.setText("总收入:"+userBalanceVo.getTotalIncome()+"元");
                            in_money_tv.setText("已到账:"+userBalanceVo.getTransfer()+"元");
                            record_tv.setText("提现记录 ("+userBalanceVo.getTransferCount()+"笔)");
                        }else{
                            // The zero texts keep money_tv parseable by onClick, where "0.0元"
                            // gives 0.0 and is then blocked by the 0.1 minimum.
                            money_tv.setText("0.0元");
                            all_money_tv.setText("总收入:0.0元");
                            in_money_tv.setText("已到账:0.0元");
                            record_tv.setText("提现记录");
                        }

                    } else {
                        showCustomToast("查询失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查询失败，请重试");
            }
        });
    }

    private void getMyRecordList(String startTime, String endTime, int curPage) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", ""+curPage);
        // Empty dates are left out of the query entirely, so clearing a date removes that filter.
        if(!TextUtils.isEmpty(startTime))params.addQueryStringParameter("startTime",startTime);
        if(!TextUtils.isEmpty(endTime))params.addQueryStringParameter("endTime",endTime);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_TRANSFER_RECORD_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (result.getInt("code") == 200 && result.has("body")) {
                        JSONObject bodyObjet = result.getJSONObject("body");
                        // The server's paging values replace the local ones; totalPage is what
                        // onLoadMore later compares against.
                        pageSize = bodyObjet.getInt("pageSize");
                        totalPage = bodyObjet.getInt("totalPage");
                        currentPage = bodyObjet.getInt("curPage");
                        List<UserTransferRecord> tmpList = JSONBuilder.getBuilder().jsonToObjects(bodyObjet.optString("list"),UserTransferRecord.class);
                        // A refresh replaces the list and a load-more appends to it, and one
                        // notify redraws for either case.
                        if (tmpList != null && tmpList.size() > 0) {
                            if (isRefresh) {
                                dishesCommentList.clear();
                                dishesCommentList.addAll(tmpList);
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                dishesCommentList.addAll(tmpList);
                                listview.stopLoadMore();
                                isLoadMore = false;
                            }
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list so earlier records disappear. An
                            // empty load-more undoes the page increment, for example an empty page
                            // 3 sets the page back to 2.
                            if (isRefresh) {
                                listview.stopRefresh();
                                isRefresh = false;
                                dishesCommentList.clear();
                                recordAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage--;
                                listview.stopLoadMore();
                                isLoadMore = false;
                                showCustomToast("没有数据了");
                            }
                        }
                    } else {
                        // A non-200 reply shows the server's message, and the flags and page are
                        // reset the same way as for an empty load-more.
                        showCustomToast(result.optString("message"));
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }

                        if (isLoadMore) {
                            currentPage--;
                            listview.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // JSON or parsing errors are handled the same way as a server-side failure.
                    if (isRefresh) {
                        listview.stopRefresh();
                        isRefresh = false;
                    }

                    if (isLoadMore) {
                        currentPage--;
                        listview.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures get the same flag reset and page rollback before the toast.
                if (isRefresh) {
                    listview.stopRefresh();
                    isRefresh = false;
                }

                if (isLoadMore) {
                    currentPage--;
                    listview.stopLoadMore();
                    isLoadMore = false;
                }
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Dialogs are kept in fields so that their own listeners can dismiss them. canlendarDialog is
     * used when hasReset is true and cDialog otherwise.
     */
    private MyCalendarDialog cDialog,canlendarDialog;
    /**
     * Looks up the tapped date view by id and seeds the dialog with its current text, so the
     * dialog can open on the date already chosen.
     */
    private void pickDate(final int vId,boolean hasReset) {
        final TextView tv = (TextView) findViewById(vId);
        if(hasReset) {
            canlendarDialog = new MyCalendarDialog(MyCashActivity.this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int newDay, int newMonth, int newYear, String chooseMonth) {
                    Log.i("info", " dialog="+canlendarDialog);
                    if(canlendarDialog!=null) canlendarDialog.dismiss();
                    // Pads the month and day to two digits; for example, month 3 and day 7 give
                    // "-03-07" after the year.
                    String monthStr = (newMonth < 10) ? "0" + newMonth : newMonth+"";
                    String dayStr = (newDay < 10) ? "0" + newDay : newDay+"";
                    tv.setText(newYear+"-" + monthStr + "-" + dayStr);
                    // Any date change reloads page 1 so the list matches the new filter.
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    // Resetting empties the view, and getMyRecordList then omits that date from
                    // the query.
                    if(canlendarDialog!=null) canlendarDialog.dismiss();
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        }else{
            // Same date formatting and refresh as above, but this dialog has no reset listener.
            cDialog = new MyCalendarDialog(MyCashActivity.this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int newDay, int newMonth, int newYear, String chooseMonth) {
                    if(cDialog!=null) cDialog.dismiss();
                    String monthStr = (newMonth < 10) ? "0" + newMonth : newMonth+"";
                    String dayStr = (newDay < 10) ? "0" + newDay : newDay+"";
                    tv.setText(newYear+"-" + monthStr + "-" + dayStr);
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10005&&resultCode==RESULT_OK){
            getMyCash();
            onRefresh();
        }
    }

    /**
     * Reads dishesCommentList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as the records callback does.
     */
    class RecordAdapter extends BaseAdapter{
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
            // A layout is inflated only when no recycled row is offered. The four text views are
            // looked up again on every call, whether the row is new or reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.my_transfer_record_item_layout,null);
            }
            TextView record_time_tv = (TextView) convertView.findViewById(R.id.record_time_tv);
            TextView record_money_tv = (TextView) convertView.findViewById(R.id.record_money_tv);
            TextView account_tv = (TextView) convertView.findViewById(R.id.account_tv);
            TextView yu_tv = (TextView) convertView.findViewById(R.id.yu_tv);
            // Fills the row from the record's getters for creation time, account id, amount and
            // balance.
            UserTransferRecord record = dishesCommentList.get(position);
            record_time_tv.setText(record.getCreateTime());
            account_tv.setText(record.getOpenId());
            record_money_tv.setText(record.getMoney());
            yu_tv.setText(record.getBalance());
            return convertView;
        }
    }
}
