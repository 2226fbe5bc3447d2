/*
 * Lists the door access records of one controller, whose serial number arrives as the
 * "controllerSn" intent extra. getDataList sends a GET request with the session, the controller,
 * the page and any filters in a SearchBean, then parses the JSON body into a page object. The
 * records go into mList, and the adapter renders that same list instance. The search button
 * rebuilds the SearchBean, resets to page one and fetches again, and pull-to-refresh repeats the
 * fetch with the current filters. Tapping a row or a member name opens a detail screen and passes
 * the record bean along.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessWaterByControllerActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.right_search)
    LinearLayout rightSearch;
    @Bind(R.id.today_box)
    CheckBox todayBox;
    @Bind(R.id.week_box)
    CheckBox weekBox;
    @Bind(R.id.month_box)
    CheckBox monthBox;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.search_btn)
    TextView searchBtn;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    /**
     * -1 means no period type has been chosen. The search handler sets it to 3 once a start and
     * end date are both given, and it keeps that value for later searches.
     */
    private int timeType = -1;
    /**
     * Sent as the curPage query parameter. When it is 1, a successful response replaces the list
     * instead of appending to it.
     */
    private int curPage = 1;
    private int totalPage = 1;
    /**
     * This same instance is handed to the adapter, so filling it and calling notifyDataSetChanged
     * is enough to redraw the list.
     */
    private List<AccessWaterBean> mList = new ArrayList<AccessWaterBean>();
    private AccessWaterListDetial mAccessWaterListDetial;
    private AccessWaterListAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private TextView filter, setinout, realmonitoring;
    /**
     * Null until the first accepted search. While it is null, getDataList sends no filter
     * parameters at all.
     */
    private SearchBean searchBean;
    private String controllerSn ="";

    /**
     * A missing or empty serial number ends the screen with a toast, before any view is bound or
     * any request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_water_by_controller);
        controllerSn = getIntent().getStringExtra("controllerSn");
        if(!TextUtils.isEmpty(controllerSn)){
            initViews();
            getDataList();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must follow setContentView; the views it looks up exist only after the layout is
        // inflated.
        ButterKnife.bind(AccessWaterByControllerActivity.this);
        mAdapter = new AccessWaterListAdapter(context, mList);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(AccessWaterByControllerActivity.this)) {
                    // The label shows month-day and 24-hour time of the refresh, formatted from
                    // the device clock.
                    listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    getDataList();
                } else {
                    showCustomToast("当前无可用网络");
                }
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
            }
        });
        listView.setAdapter(mAdapter);
    }


    /**
     * Built lazily on the first tap of the title-bar search item and then reused. Its three
     * entries report clicks to this activity as the listener.
     */
    private void initSearchPop() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.door_lock_search_pop_layout, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        // A non-null background lets a PopupWindow with outside touch enabled close when the user
        // taps outside it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        filter = (TextView) contentView.findViewById(R.id.filter);
        setinout = (TextView) contentView.findViewById(R.id.set_in_out);
        realmonitoring = (TextView) contentView.findViewById(R.id.real_monitoring);
        filter.setOnClickListener(this);
        setinout.setOnClickListener(this);
        realmonitoring.setOnClickListener(this);
    }

    /**
     * Without a network it only shows a toast. Otherwise it shows progress, queries the current
     * page with any active filters, and merges the result into mList on the callback.
     */
    private void getDataList() {
        if (NetworkState.hasInternet(AccessWaterByControllerActivity.this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A zero expiry makes xUtils skip its cached GET responses, so a refresh with
            // identical parameters still reaches the server.
            httpUtils.configCurrentHttpCacheExpiry(0);
            RequestParams rps = HttpTools.getRequestParams();
            String url = Config.GET_STATEMENT_LIST_BY_CONTROLLER;
            rps.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            rps.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rps.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rps.addQueryStringParameter("controllerSn", controllerSn);
            rps.addQueryStringParameter("curPage", curPage+"");
            // Only filters that were set are added. For example, a time of -1 adds no type
            // parameter, and empty date or search strings are omitted.
            if (searchBean != null) {
                if (searchBean.getTime() != -1) {
                    rps.addQueryStringParameter("type", searchBean.getTime() + "");
                }
                if (!TextUtils.isEmpty(searchBean.getStartTime())) {
                    rps.addQueryStringParameter("startDate", searchBean.getStartTime() + "");
                }
                if (!TextUtils.isEmpty(searchBean.getEndTime())) {
                    rps.addQueryStringParameter("endDate", searchBean.getEndTime() + "");
                }
                if (!TextUtils.isEmpty(searchBean.getSearchStr())) {
                    rps.addQueryStringParameter("search", searchBean.getSearchStr() + "");
                }
            }
            httpUtils.send(HttpRequest.HttpMethod.GET, url, rps,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String ret = responseInfo.result.toString();
                            try {
                                // Progress is dismissed before parsing, so it closes on every path
                                // through this callback, including JSON errors.
                                stopProcess();
                                JSONObject json = new JSONObject(ret);
                                // Anything other than code 200 shows the server's code and message
                                // in a toast and leaves the list untouched.
                                if (json.has("code") && json.optInt("code") == 200) {
                                    if (json.has("body")) {
                                        mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(json.getString("body"), AccessWaterListDetial.class);
                                        if (mAccessWaterListDetial != null) {
                                            totalPage = mAccessWaterListDetial.getTotalPage();
                                            // Page 1 replaces the previous results. Any other page
                                            // value appends to them.
                                            if(curPage==1){
                                                mList.clear();
                                            }

                                            // A null or empty page list leaves mList unchanged, or
                                            // empty after the clear when curPage is 1, but the
                                            // adapter is still notified.
                                            if (mAccessWaterListDetial.getList() != null && mAccessWaterListDetial.getList().size() > 0) {
                                                mList.addAll(mAccessWaterListDetial.getList());
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // A 200 response without a body keeps the current list and
                                        // only shows a toast.
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On transport failure, progress is closed and a toast is shown; the
                            // list keeps its earlier contents.
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }


    @OnClick({R.id.right_search, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_search:
                // The popup is built on the first tap. Each tap shows it, or dismisses it when it
                // is currently showing.
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow.showAsDropDown(view);
                    }
                } else {
                    initSearchPop();
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            case R.id.search_btn:
                //搜索查询
                searchBean = new SearchBean();
                if (timeType != -1)
                    searchBean.setTime(timeType);
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    searchBean.setSearchStr(searchEdit.getText().toString());
                }
                // The date range applies only when both ends are filled in. A negative
                // compareDateByString result abandons the search with a toast before any request
                // is made.
                if (!TextUtils.isEmpty(startTime.getText()) && !TextUtils.isEmpty(endTime.getText())) {
                    if (DateTimePicker.compareDateByString(startTime.getText().toString(), endTime.getText().toString()) < 0) {
                        showCustomToast("结束时间不能早于开始时间");
                        return;
                    }
                    searchBean.setStartTime(startTime.getText().toString());
                    searchBean.setEndTime(endTime.getText().toString());
                    // Both dates present forces type 3. For example, choosing a start and end date
                    // sends type=3 with startDate and endDate.
                    timeType = 3;
                    searchBean.setTime(timeType);
                }
                // With no period type, no dates and no text, there is nothing to filter by, so no
                // request is sent.
                if (timeType == -1 && TextUtils.isEmpty(startTime.getText()) && TextUtils.isEmpty(endTime.getText()) && TextUtils.isEmpty(searchEdit.getText())) {
                    showCustomToast("请选择筛选条件");
                    return;
                }
                // The page is reset to 1 so the new results replace the list instead of being
                // appended to the old search's rows.
                curPage=1;
                getDataList();
                break;
        }
    }


    /**
     * Renders the activity's shared record list. It holds the same List instance, so it never
     * copies or owns the data.
     */
    class AccessWaterListAdapter extends BaseAdapter {
        private Context mContext;
        private List<AccessWaterBean> list;

        public AccessWaterListAdapter(Context mContext, List<AccessWaterBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.access_water_list_adapter_item, parent, false);
                mViewHolder.itemroomnum = (TextView) convertView.findViewById(R.id.item_room_num);
                mViewHolder.iteminout = (TextView) convertView.findViewById(R.id.item_in_out);
                mViewHolder.itemmember = (TextView) convertView.findViewById(R.id.item_member);
                mViewHolder.itemtime = (TextView) convertView.findViewById(R.id.item_time);
                mViewHolder.itemno = (TextView) convertView.findViewById(R.id.item_no);
                mViewHolder.itemremark = (TextView) convertView.findViewById(R.id.item_remark);
                mViewHolder.itemabnormal = (TextView) convertView.findViewById(R.id.item_abnormal);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            final AccessWaterBean item = list.get(position);
            if (item != null) {
                // Rows are numbered from 1 by their position in the list.
                mViewHolder.itemno.setText((position+1)+"");
                if (!TextUtils.isEmpty(item.getOptime())) {
                    // Expects a value shaped like "yyyy-MM-dd HH:mm:ss": characters 0-9 become the
                    // bold date line and everything from index 11 the lighter time line. The
                    // character at index 10 is dropped as the separator.
                    String time = item.getOptime();
                    String s = "<font color=#333333 ><b>" + time.substring(0, 10) + "</b></font><br>" +
                            "<font color=#666666 >" + time.substring(11) + "</font>";
                    mViewHolder.itemtime.setText(Html.fromHtml(s));
                } else {
                    mViewHolder.itemtime.setText("");
                }

                String name = "";
                if (!TextUtils.isEmpty(item.getMemberName())) {
                    name = item.getMemberName();
                }
                // With a member ID the name is shown as an underlined link that opens the student
                // detail screen. Without one, the card number is shown and the listener is cleared
                // so a recycled row does not keep an earlier member's click.
                if (!TextUtils.isEmpty(item.getMemberId())) {
                    String s = "<u><font color=#5599E5 >" + name + "</font></u>";
                    // API 24 and later need the flags overload of Html.fromHtml; older versions
                    // only have the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mViewHolder.itemmember.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        mViewHolder.itemmember.setText(Html.fromHtml(s));
                    }
                    mViewHolder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AccessWaterStudentSimpleDetial.class);
                            intent.putExtra("studentId", item.getMemberId());
                            intent.putExtra("mAccessWaterBean", item);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    mViewHolder.itemmember.setText(item.getCardNo());
                    mViewHolder.itemmember.setOnClickListener(null);
                }

                // The colour is chosen by exact text match: one value turns green, the other red,
                // and any other text keeps the view's current colour.
                if (!TextUtils.isEmpty(item.getInOut())) {
                    mViewHolder.iteminout.setText(item.getInOut());
                    if (item.getInOut().equals("进门")) {
                        mViewHolder.iteminout.setTextColor(mContext.getResources().getColor(R.color.green));

                    } else if (item.getInOut().equals("出门")) {
                        mViewHolder.iteminout.setTextColor(mContext.getResources().getColor(R.color.red));

                    }
                } else {
                    mViewHolder.iteminout.setText("");
                }
                // Codes 1 to 5 each show a fixed label; any other code hides the label and takes
                // it out of the layout with GONE.
                switch (item.getUnnormalType()) {
                    case 1:
                        mViewHolder.itemabnormal.setText("至今未出");
                        mViewHolder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mViewHolder.itemabnormal.setText("至今未归");
                        mViewHolder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mViewHolder.itemabnormal.setText("夜未归");
                        mViewHolder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mViewHolder.itemabnormal.setText("早出");
                        mViewHolder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        mViewHolder.itemabnormal.setText("晚归");
                        mViewHolder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mViewHolder.itemabnormal.setText("");
                        mViewHolder.itemabnormal.setVisibility(View.GONE);
                        break;
                }

                if (!TextUtils.isEmpty(item.getEntranceName())) {
                    // The entrance name, door number and a door suffix are joined with no
                    // separators; without an entrance name the field is blank.
                    mViewHolder.itemroomnum.setText(item.getEntranceName() + item.getDoorNo() + "号门");
                } else {
                    mViewHolder.itemroomnum.setText("");
                }

                // One specific valid value paints the row salmon, and any other non-empty value
                // paints it white; an empty value leaves the background unchanged.
                if (!TextUtils.isEmpty(item.getValid())) {
                    if (item.getValid().equals("禁止")) {
                        convertView.setBackgroundColor(Color.parseColor("#ff8b78"));
                    } else {
                        convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }

                if (!TextUtils.isEmpty(item.getRemark())) {
                    mViewHolder.itemremark.setText(item.getRemark());
                } else {
                    mViewHolder.itemremark.setText("");
                }

                // The whole row opens the member's record list with the clicked bean as an extra,
                // so AccessWaterBean must be Serializable or Parcelable for putExtra to accept it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MemberWaterList.class);
                        intent.putExtra("mAccessWaterBean", item);
                        mContext.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's child views and is stored as the row's tag, so a recycled row skips the
         * findViewById lookups.
         */
        class ViewHolder {
            private TextView itemroomnum;
            private TextView iteminout;
            private TextView itemmember;
            private TextView itemtime;
            private TextView itemno;
            private TextView itemremark;
            private TextView itemabnormal;
            private TextView itemtimeout;
        }
    }
}
