/*
 * Shows the canteen operating-status screen, a list of canteen businesses for one college with
 * their window counts and one-card, online, cash and total amounts. Each fetch sends the college
 * id, an optional date range from the two date fields and an optional type from three radio tabs
 * to one GET endpoint. The result goes into a shared list that MyAdapter1 renders. The tabs and
 * the date fields exclude each other: picking a tab clears both dates, and picking a date unchecks
 * every tab and sets type to -1 so no type is sent. The isRefresh and isLoadMore flags, set before
 * a request, tell the response callback whether to replace the list or append to it. Tapping a row
 * that has a usable business id opens its records screen with the current filters.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.BusinessOperatingStatus;
import com.brabeno.app.activity.NormalActivity;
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
 * 食堂运营状态
 */

public class DiningStatusActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(R.id.iv_search)
    TextView mIvSearch;
    /**
     * Renders consumptionLevels; it must be notified after every change to that list.
     */
    MyAdapter1 adapter1;
    /**
     * Backing list for the adapter, filled only from the fetch callback.
     */
    private List<BusinessOperatingStatus> consumptionLevels = new ArrayList<BusinessOperatingStatus>();
    /**
     * Page counter, reset to 1 on refresh, raised before a load-more request and lowered again
     * when that request returns nothing or fails.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Flags set just before a request so the shared callback knows how to merge the result; each
     * is cleared once its list gesture is stopped.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private Context mContext;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    private LayoutInflater inflater;
    private String collegeId;
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    /**
     * Filter sent as the type parameter; tabs set 0, 1 or 2, the default 2 matches the third tab,
     * and -1 (set after a date is picked) means the parameter is left out.
     */
    private int type = 2;
    /**
     * Dialogs kept in fields so their own listeners can dismiss them after a choice.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dining_status_layout);
        // Binding has to come before initTitle and initViews, which use the bound fields at once.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // Read before the first refresh because every request sends collegeId.
        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initViews();
        // Loads the first page as soon as the screen is built, using the default type and empty
        // date fields.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("食堂运营状态");
        titleTxt.setTextColor(Color.WHITE);
        tv_title2.setText("");
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        // The text button is set up with its label and colour but stays hidden.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews() {

        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled, so the list does not offer the load-more gesture.
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The date fields' current text travels to the records screen, so it sees the same
                // range that produced this list.
                String startTime = tv_start_time2.getText().toString();
                String endTime = tv_end_time2.getText().toString();
                BusinessOperatingStatus itemAtPosition = (BusinessOperatingStatus) parent.getItemAtPosition(position);
                String businessId = itemAtPosition.getBusinessId();
                // Rows whose business id is empty or the literal "unnamed" cannot be opened and
                // only show a toast.
                if (!TextUtils.isEmpty(businessId) && !businessId.equals("unnamed")) {
                    Intent intent = new Intent(DiningStatusActivity.this, DiningStatusRecordsActivity.class);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("type", type);
                    intent.putExtra("businessName", itemAtPosition.getBusinessName());
                    intent.putExtra("busiId", itemAtPosition.getBusinessId());
                    startActivity(intent);
                } else {
                    showCustomToast("该项无法查看");
                }
            }
        });
        adapter1 = new MyAdapter1();
        listview1.setAdapter(adapter1);
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // only react to changes made by the user
                if (!findViewById(checkedId).isPressed()) {
                    return;
                }
                // Each tab clears both date fields, sets its own type and refetches, so a tab
                // filter never combines with a date range.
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
    }

    /**
     * Unchecks every tab and drops the type filter; runs after a date is picked so the date range
     * becomes the only filter.
     */
    private void reSetRadioButton() {
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
        // -1 makes getDiningStatus omit the type parameter.
        type = -1;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen, search opens the card search screen, and each date field opens a
        // calendar that writes into the field that was tapped.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, DiningCardForSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(), false);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), false);
                break;
            default:
                break;
        }
    }

    // 进行查询
    private void getDiningStatus(String startTime, String endTime, String search) {
        // Builds the request from the shared state, sends it, and lets the callback merge the
        // response according to isRefresh and isLoadMore. Empty date and search strings are left
        // out, and both callers pass an empty search, so that parameter is never sent.
        showProcess();

        // Each request sends the current user's id and token along with the college id.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        // type is sent as a string, for example "2" for the third tab.
        if (type != -1) {
            params.addQueryStringParameter("type", "" + type);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_OPERATING, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int code = jsonObject.getInt("code");
                    // Only a 200 code that also has a body is treated as data; any other reply
                    // shows the server's message and is handled like a failure.
                    if (code == 200 && jsonObject.has("body")) {
                        String body = jsonObject.optString("body");
                        List<BusinessOperatingStatus> tempList = JSONBuilder.getBuilder().jsonToObjects(body, BusinessOperatingStatus.class);
                        if (tempList != null && tempList.size() > 0) {

                            // A refresh replaces the whole list, while a load-more appends to it;
                            // the matching list gesture is stopped either way.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                consumptionLevels.addAll(tempList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                consumptionLevels.addAll(tempList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        } else {
                            // An empty result clears the list on refresh, so a filter with no
                            // matches shows an empty list instead of old rows.
                            if (isRefresh) {
                                consumptionLevels.clear();
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {

                                // Undoes the increment made in onLoadMore so the next attempt asks
                                // for the same page again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;

                            }
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        showCustomToast(jsonObject.optString("message"));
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
     * Rereads both date fields and starts again from page 1. Without a network it only stops the
     * spinner and clears the flag, and the list keeps its old rows.
     */
    @Override
    public void onRefresh() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            getDiningStatus(startTime, endTime, "");
        }
    }

    /**
     * Asks for the next page unless currentPage has already reached totalPage, in which case it
     * only shows a toast and ends the gesture. The flag and the page increment are set before the
     * request so the callback can append or roll back.
     */
    @Override
    public void onLoadMore() {
        String startTime = tv_start_time2.getText().toString();
        String endTime = tv_end_time2.getText().toString();
        // Unlike onRefresh, this path does not stop the load-more gesture when offline.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getDiningStatus(startTime, endTime, "");
            }

        }
    }

    // 日历选择
    private void pickDate(final int id, final boolean flag) {
        // id names the date field to fill, so one method serves both start and end dates; each
        // calendar opens on the field's current text. flag picks a variant that adds a reset
        // button, which empties the field and refetches without touching the tabs.
        final TextView tv = (TextView) findViewById(id);
        if (flag) {

            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                public void onDaySelecte(int day, int month, int year, String msg) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Pads month and day to two digits; for example day 5, month 3 in year Y
                    // becomes "Y-03-05".
                    String m = month < 10 ? "0" + month : "" + month;
                    String d = day < 10 ? "0" + day : "" + day;
                    tv.setText(year + "-" + m + "-" + d);
                    // A chosen date replaces the tab filter before the refetch, so the request
                    // carries the dates but no type.
                    reSetRadioButton();
                    onRefresh();
                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View view) {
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
                public void onDaySelecte(int day, int month, int year, String msg) {

                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String m = month < 10 ? "0" + month : "" + month;
                    String d = day < 10 ? "0" + day : "" + day;
                    tv.setText(year + "-" + m + "-" + d);
                    reSetRadioButton();
                    onRefresh();
                }
            });
            cDialog.show();
        }
    }


    // 就餐状态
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
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and only a new one is inflated; every field is then
            // rewritten, since a reused view still holds the previous row's text.
            if (view == null) {
                view = inflater.inflate(R.layout.dining_status_list_item_layout, null);
            }
            TextView sort_tv = (TextView) view.findViewById(R.id.sort_tv);
            TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
            TextView tv_machine_count = (TextView) view.findViewById(R.id.tv_machine_count);
            TextView card_pay_tv = (TextView) view.findViewById(R.id.card_pay_tv);
            TextView online_pay_tv = (TextView) view.findViewById(R.id.online_pay_tv);
            TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
            TextView sum_money_tv = (TextView) view.findViewById(R.id.sum_money_tv);
            BusinessOperatingStatus businessOperatingStatus = consumptionLevels.get(position);
            name_tv.setText(businessOperatingStatus.getBusinessName());
            tv_machine_count.setText(businessOperatingStatus.getWindowCount() + "");
            String onecard = businessOperatingStatus.getOnecard();
            // A null amount is shown as "0"; other values are shown exactly as the server sent
            // them.
            if (onecard == null) {
                onecard = "0";
            }
            card_pay_tv.setText(onecard);
            String online = businessOperatingStatus.getOnline();
            if (online == null) {
                online = "0";
            }
            online_pay_tv.setText(online);
            String cash = businessOperatingStatus.getCash();
            if (cash == null) {
                cash = "0";
            }
            money_tv.setText(cash);
            String total = businessOperatingStatus.getTotal();
            if (total == null) {
                total = "0";
            }
            sum_money_tv.setText(total);
            // The first row gets no rank number and is drawn in blue. Later rows show their
            // position as the rank, so the second item is ranked 1, and their name and total are
            // drawn bold in dark grey.
            if (position == 0) {

                sort_tv.setText("");
                name_tv.setTextColor(Color.parseColor("#5599e5"));
                tv_machine_count.setTextColor(Color.parseColor("#5599e5"));
                card_pay_tv.setTextColor(Color.parseColor("#5599e5"));
                online_pay_tv.setTextColor(Color.parseColor("#5599e5"));
                money_tv.setTextColor(Color.parseColor("#5599e5"));
                sum_money_tv.setTextColor(Color.parseColor("#5599e5"));

            } else {
                sort_tv.setText("" + position);
                name_tv.getPaint().setFakeBoldText(true);
                name_tv.setTextColor(Color.parseColor("#333333"));
                name_tv.invalidate();
                tv_machine_count.setTextColor(Color.parseColor("#333333"));
                card_pay_tv.setTextColor(Color.parseColor("#333333"));
                online_pay_tv.setTextColor(Color.parseColor("#333333"));
                money_tv.setTextColor(Color.parseColor("#333333"));
                sum_money_tv.getPaint().setFakeBoldText(true);
                sum_money_tv.setTextColor(Color.parseColor("#333333"));
                sum_money_tv.invalidate();

            }

            return view;
        }

    }

}
