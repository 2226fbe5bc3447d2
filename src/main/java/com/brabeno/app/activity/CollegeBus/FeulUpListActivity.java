/*
 * Shows a paged, filterable list of Petrol records loaded from the server, and lets the user open,
 * create or swipe-delete a record. getData loads page 1 and replaces petrolList, while getMoreData
 * appends the next page. Both read the optional start time, end time and car number filters from
 * the search views. The adapter holds that same list instance, so every change is followed by
 * notifyDataSetChanged. pageNum and totalPage are shared between onRefresh, onLoadMore and the
 * response callbacks, and onResume reloads page 1 each time the screen comes to the front.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeBus.model.Petrol;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油记录列表
 *
 */
public class FeulUpListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.create_btn)
    Button createBtn;
    @Bind(R.id.tv_search)
    TextView searchBtn;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.tv_search_car_num)
    EditText etSearchCarNum;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;

    /**
     * Created once in initViews over petrolList itself, not a copy.
     */
    private FeulUpListAdapter adapter;
    /**
     * Only cleared and appended to, never reassigned, so the adapter always sees the current
     * contents.
     */
    private List<Petrol> petrolList = new ArrayList<>(); //所有数据
    /**
     * Page number of the last requested page; onLoadMore raises it before the request and the
     * callbacks lower it again on failure.
     */
    private int pageNum = 1;
    /**
     * Taken from the last successful response with optInt, so a missing value becomes 0 and blocks
     * any further load-more.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feul_up_list);
        // Binding happens here, before onResume, because getData reads the bound search views.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新页面数据
        getData();
    }

    private void initViews() {
        // Must run before the listeners below are set, since it fills listView, createBtn and the
        // other bound fields.
        ButterKnife.bind(this);
        // The create button is routed through this activity's onClick; the other buttons use the
        // @OnClick binding.
        createBtn.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new FeulUpListAdapter(context, petrolList);
        listView.setAdapter(adapter);
        // Every row gets a single red delete item, so the menu index is always 0 in the click
        // handler below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The record is read from petrolList by the row position and captured as final, so
                // the dialog's OK handler deletes it by its id.
                final Petrol petrol = petrolList.get(position);
                switch (index) {
                    case 0: // delete
                        CustomDialog(context, "提示", "是否删除该记录？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                doDelete(petrol.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list view rather than petrolList, and the whole
                // Petrol is passed to the detail screen as the "item" extra.
                Petrol petrol = (Petrol) parent.getItemAtPosition(position);
                startActivity(new Intent(context, FeulUpDetailActivity.class).putExtra("item", petrol));
            }
        });
    }

    /**
     * 获取最新数据
     */
    private void getData() {

        // When offline, no spinner is shown and no request is sent; only a toast appears.
        if (NetworkState.hasInternet(FeulUpListActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // Always page 1. Each filter is added only when its view has text, so empty fields put
            // no constraint on the query.
            requestParams.addQueryStringParameter("curPage", "1");
            if (!TextUtils.isEmpty(tvSearchStartTime.getText().toString())) {
                requestParams.addQueryStringParameter("startTime", tvSearchStartTime.getText().toString());
            }
            if (!TextUtils.isEmpty(tvSearchEndTime.getText().toString())) {
                requestParams.addQueryStringParameter("endTime", tvSearchEndTime.getText().toString());
            }
            if (!TextUtils.isEmpty(etSearchCarNum.getText().toString())) {
                requestParams.addQueryStringParameter("carNum", etSearchCarNum.getText().toString());
            }

            http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_FEUL_UP_RECORD_BY_USERID, requestParams,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.optInt("code") == 200) {
                                    JSONObject bodyObject = jsonObject.getJSONObject("body");
                                    // totalPage is updated before the list is parsed, so a later
                                    // parse error leaves the new value in place.
                                    totalPage = bodyObject.optInt("totalPage");
                                    JSONArray jsonArray = bodyObject.getJSONArray("list");
                                    List<Petrol> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Petrol.class);
                                    // On code 200 the list is cleared and pageNum reset to 1, so
                                    // any pages appended by load-more are dropped. An empty "list"
                                    // leaves the screen empty.
                                    stopProcess();
                                    petrolList.clear();
                                    pageNum = 1;
                                    if (list != null && list.size() > 0) {
                                        petrolList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });


        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * 获取更多数据
     */
    private void getMoreData() {

        // No network check here, because onLoadMore checks before calling and has already raised
        // pageNum.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        // Sends the page just raised by onLoadMore with the same filters as getData, so a filter
        // edited between loads applies to later pages only.
        requestParams.addQueryStringParameter("curPage", "" + pageNum);
        if (!TextUtils.isEmpty(tvSearchStartTime.getText().toString())) {
            requestParams.addQueryStringParameter("startTime", tvSearchStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvSearchEndTime.getText().toString())) {
            requestParams.addQueryStringParameter("endTime", tvSearchEndTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etSearchCarNum.getText().toString())) {
            requestParams.addQueryStringParameter("carNum", etSearchCarNum.getText().toString());
        }
        http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_ALL_FEUL_UP_RECORD_BY_USERID, requestParams,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 200) {
                                JSONObject bodyObject = jsonObject.getJSONObject("body");
                                totalPage = bodyObject.optInt("totalPage");
                                JSONArray jsonArray = bodyObject.getJSONArray("list");
                                List<Petrol> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Petrol.class);
                                stopProcess();
                                // A successful but empty page shows "no more data" and keeps
                                // pageNum as is.
                                if (list != null && list.size() > 0) {
                                    petrolList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // Undo the increment from onLoadMore so the next load-more asks
                                // for the same page. For example, pageNum 2 → 3, request fails,
                                // pageNum back to 2.
                                pageNum--;
                                stopProcess();
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Same rollback when the reply cannot be parsed.
                            pageNum--;
                            stopProcess();
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Same rollback on a transport failure.
                        pageNum--;
                        stopProcess();
                        showCustomToast("获取数据失败,稍后请重试");
                    }
                });


    }


    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(FeulUpListActivity.this)) {
            // Reset before loading; getData sets it to 1 again when the reply arrives.
            pageNum = 1;
            // The header shows the time of this refresh as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }

        // Called right after the asynchronous request is sent, so the header closes while the
        // showProcess spinner is still up.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(FeulUpListActivity.this)) {
            // For example, with pageNum 1 and totalPage 3, page 2 is requested. With pageNum 3 and
            // totalPage 3, only the toast appears.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs whether or not a request was sent, so the footer always closes at once.
        listView.stopLoadMore();
    }

    /**
     * 删除记录
     */
    private void doDelete(String id) {
        // The id comes from the swiped Petrol; the filter fields are not sent for a delete.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        requestParams.addQueryStringParameter("id", id);
        // Parameters go in the query string of a DELETE request, and the reply is read as a
        // String.
        http.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_PETROL, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // The spinner stops before parsing, so the JSON error path below needs no
                // stopProcess of its own.
                stopProcess();
                Log.d("Info", "car do delete***" + stringResponseInfo.result);
                try {
                    JSONObject object = new JSONObject(stringResponseInfo.result);
                    Log.d("Info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // A successful delete reloads page 1 with the current filters instead of
                        // removing the row locally.
                        onRefresh();
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    // An unparsable reply is only logged; the list is not refreshed.
                    e.printStackTrace();
                }
            }

            // Left empty so no extra work runs when the request starts.
            @Override
            public void onStart() {

            }

            // Upload and download progress is not shown.
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the create button is handled here; other views reaching this method are ignored.
        int id = v.getId();
        if (id == R.id.create_btn) {
            startActivity(new Intent(context, FeulUpActivity.class));
        }

    }

    /**
     * Wired by the generated view binder, which wraps each of these four views in a debouncing
     * click listener.
     */
    @OnClick({R.id.tv_search, R.id.tv_search_end_time, R.id.tv_search_start_time, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Toggles the filter panel; hiding it does not clear the filter values, so later
                // loads still use them.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search_start_time:
                // Both date pickers fill their own TextView, and getData reads the text back
                // unchanged as startTime or endTime.
                showDateSelecterBeforeNow(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:
                showDateSelecterBeforeNow(tvSearchEndTime);
                break;
            case R.id.btn_do_search:
                // Searching is just a refresh, so the results come from page 1 with the new
                // filters.
                onRefresh();
                break;
        }
    }

    /**
     * Renders each Petrol as eight labelled lines, reading the same list that the activity
     * updates.
     */
    class FeulUpListAdapter extends BaseAdapter {
        /**
         * Cached in the row view's tag so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            public TextView time;    //时间
            public TextView carNum;    //车牌
            public TextView driver;    //驾驶员
            public TextView num;  //加油量
            public TextView fee;  //金额
            public TextView reading;  //路码表读数
            public TextView runningKm;  //运行公里
            public TextView perHundred;  //百公里耗油
        }

        private Context context;
        private LayoutInflater inflater = null;
        private List<Petrol> list;

        public FeulUpListAdapter(Context context, List<Petrol> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Every row reports id 0; the click handlers work by position, not by id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made each time but replaced by the tagged one when a row is
            // reused.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.feul_up_list_item, parent, false);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.carNum = (TextView) convertView.findViewById(R.id.tv_carNum);
                holder.driver = (TextView) convertView.findViewById(R.id.tv_driver);
                holder.num = (TextView) convertView.findViewById(R.id.tv_num);
                holder.fee = (TextView) convertView.findViewById(R.id.tv_fee);
                holder.reading = (TextView) convertView.findViewById(R.id.tv_reading);
                holder.runningKm = (TextView) convertView.findViewById(R.id.tv_runningKm);
                holder.perHundred = (TextView) convertView.findViewById(R.id.tv_perHundred);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Petrol item = list.get(position);
            // Each line pairs a grey label with a darker value through Html.fromHtml; the values
            // are inserted into the markup as they are.
            holder.time.setText(Html.fromHtml("<font color=#666666 >" + "时间: " + "</font>" +
                    "<font color=#333333 >" + item.getCreateTime() + "</font>"));
            holder.carNum.setText(Html.fromHtml("<font color=#666666 >" + "车牌: " + "</font>" +
                    "<font color=#333333 >" + item.getCarNum() + "</font>"));
            holder.driver.setText(Html.fromHtml("<font color=#666666 >" + "驾驶员: " + "</font>" +
                    "<font color=#333333 >" + item.getDriverName() + "</font>"));
            holder.num.setText(Html.fromHtml("<font color=#666666 >" + "加油量: " + "</font>" +
                    "<font color=#333333 >" + item.getPetrolNum() + " L" + "</font>"));
            // "#.00" always gives two decimals but no integer digit below 1, so 0.5 becomes ".50"
            // and then "0.50" after the prefix below; 123.456 becomes "123.46".
            String money = new DecimalFormat("#.00").format(item.getTotlePrice());
            if (money.startsWith("."))
                money = "0" + money;

            holder.fee.setText(Html.fromHtml("<font color=#666666 >" + "金额: " + "</font>" +
                    "<font color=#FD2524 >" + "¥" + money + "</font>"));
            holder.reading.setText(Html.fromHtml("<font color=#666666 >" + "路码表读数: " + "</font>" +
                    "<font color=#333333 >" + item.getThisReading() + "</font>"));
            holder.runningKm.setText(Html.fromHtml("<font color=#666666 >" + "运行公里: " + "</font>" +
                    "<font color=#333333 >" + item.getRunningKm() + "km" + "</font>"));

            // Formatted with the same two-decimal pattern as the fee, for example 8.456 → "8.46".
            String PerHundred = new DecimalFormat("#.00").format(item.getPerHundred());
            holder.perHundred.setText(Html.fromHtml("<font color=#666666 >" + "百公里油耗: " + "</font>" +
                    "<font color=#333333 >" + PerHundred + "L" + "</font>"));
            return convertView;
        }
    }


}
