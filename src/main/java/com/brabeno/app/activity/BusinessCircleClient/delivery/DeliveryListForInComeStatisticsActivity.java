/*
 * Shows a delivery worker's income totals and a pull-to-refresh, paged list of their orders, and
 * lets them move an order on to its next state. onRefresh resets paging and starts two GET
 * requests: one fills the four summary texts and one fills datalist1. onLoadMore appends the next
 * page. The isRefresh and isLoadMore flags decide, in the list callbacks, whether rows are
 * replaced or appended and which list spinner to stop. Each row's button sends a POST for one
 * order action; on success it calls onRefresh again and sends a broadcast.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.activity.mycash.MyCashActivity;
import com.brabeno.app.model.DeliverymanOrder;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the list's refresh and load-more listener in initViews, and as the click listener
 * for the balance text.
 */
public class DeliveryListForInComeStatisticsActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Backing rows for DeliveryAdapter; they are cleared on refresh and extended on load-more,
     * only inside the requestDatas callbacks.
     */
    private List<DeliverymanOrder> datalist1 = new ArrayList<DeliverymanOrder>();
    private XSwipeMenuListView listView;
    private DeliveryAdapter mAdapter;
    /**
     * One-based page index. It is set to 1 by onRefresh, advanced by onLoadMore, and then
     * overwritten by the server's curPage on each successful list response.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first list response arrives. Until then onLoadMore sees 1 >= 0 and reports
     * the last page without sending a request.
     */
    private int totalPage = 0;
    /**
     * Set just before a refresh request is sent and cleared in whichever callback ends it. While
     * it is set, a response replaces the rows instead of adding to them.
     */
    private boolean isRefresh = false;
    /**
     * Set only when onLoadMore actually sends a request. Every callback path clears it after
     * stopping the footer spinner.
     */
    private boolean isLoadMore = false;

    private TextView month_order_count_tv;
    private TextView in_come_tv;
    private TextView order_count_tv;
    private TextView all_in_come_tv;
    private TextView my_money_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_list_for_income_statistics);
        // Must run before onRefresh, which uses listView, the adapter and the summary text views
        // that initViews looks up.
        initViews();
        onRefresh();
    }

    private void initViews() {
        month_order_count_tv = (TextView)findViewById(R.id.month_order_count_tv);
        in_come_tv = (TextView)findViewById(R.id.in_come_tv);
        order_count_tv = (TextView)findViewById(R.id.order_count_tv);
        all_in_come_tv = (TextView)findViewById(R.id.all_in_come_tv);
        my_money_tv = (TextView)findViewById(R.id.my_money_tv);
        // Clicks on the balance text reach the activity's onClick, which opens MyCashActivity.
        my_money_tv.setOnClickListener(this);
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        // Enabling both gestures makes the list call back into onRefresh and onLoadMore on this
        // activity.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new DeliveryAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Lets the base activity handle the click first, then opens the cash screen only when the
     * tapped view is the balance text.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.my_money_tv){
            Intent intent = new Intent(this,MyCashActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fetches the month and all-time order counts and income and writes them into the four summary
     * text views. Its failure callback is empty, so after a failed request those views keep
     * whatever they showed before.
     */
    private void getDeliveryStatisticsInfo() {
        RequestParams params = HttpTools.getRequestParams();
        // When the stored token id is empty, a fixed token value is sent instead. The user id
        // comes from USERINFO here, while requestDatas takes it from TOKENINFO.
        String tokenId = "";
        if (!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())){
            tokenId = AppConstants.TOKENINFO.getTokenId();
        }else{
            tokenId = "1";
        }
        params.addQueryStringParameter("tokenId",tokenId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils utils = HttpTools.getHttpUtils();
        // A zero default expiry keeps xUtils from answering this GET from its response cache, so
        // each refresh shows current totals.
        utils.configDefaultHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_INCOME_STATISTICS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(json);
                    // Text is written only when the code is 200 and a body is present. Any other
                    // code, or a parse error caught below, leaves the summary untouched.
                    if(object.getInt("code")== 200 && object.has("body")){//**表示程序执行成功
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        DeliverymanOrderStatistics deliverymanOrderStatistics = builder.jsonToObject(object.optString("body"),
                                DeliverymanOrderStatistics.class);
                        // The counts are ints and the incomes are strings, and both are joined
                        // into the labels as they are. For example, monthCount 12 with monthCost
                        // "86.5" shows the month count 12 and the month income 86.5.
                        if (deliverymanOrderStatistics != null){
                            int month_order_count = deliverymanOrderStatistics.getMonthCount();
                            String month_in_come = deliverymanOrderStatistics.getMonthCost();
                            int all_order_count = deliverymanOrderStatistics.getTotalCount();
                            String all_in_come = deliverymanOrderStatistics.getTotalCost();

                            month_order_count_tv.setText("本月接单"+month_order_count+"单");
                            in_come_tv.setText(",收入"+month_in_come+"元");
                            order_count_tv.setText("总接单"+all_order_count+"单");
                            all_in_come_tv.setText(",总收入"+all_in_come+"元");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Requests one page of the worker's orders and merges it into datalist1 according to isRefresh
     * and isLoadMore. Empty strings for startTime or endTime leave that filter out of the query,
     * and every caller shown passes empty strings. Its callbacks are the only place that stops the
     * list's refresh and load-more spinners after a request has been sent.
     */
    private void requestDatas(String startTime, String endTime, int curPage1) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The progress dialog opened above is closed by both onSuccess and onFailure.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", "" + curPage1);
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime",endTime);
        }
        // Every list request asks for payoffStatus 1. The adapter uses the same value to add the
        // paid-out suffix to the amount.
        params.addQueryStringParameter("payoffStatus",""+1);
        HttpUtils utils = HttpTools.getHttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_INCOME_STATISTICS_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A response counts as successful only when the code is 200 and a body is
                    // present. Every other outcome, including the catch and onFailure branches,
                    // runs the same rollback of the flags and the page index.
                    if(object.getInt("code")== 200 && object.has("body")){//**表示程序执行成功
                        JSONObject body = object.getJSONObject("body");
                        pageSize = body.getInt("pageSize");
                        totalPage = body.getInt("totalPage");
                        // The server's page number replaces the local one before the list is
                        // checked. The decrement in the empty branch therefore starts from the
                        // server's value.
                        currentPage = body.getInt("curPage");
                        JSONBuilder builder = JSONBuilder.getBuilder();
                        List<DeliverymanOrder> list = builder.jsonToObjects(body.optString("list"), DeliverymanOrder.class);
                        // A null list from jsonToObjects and an empty list are handled the same
                        // way, by the else branch.
                        if (list != null && list.size() > 0) {
                            // Refresh swaps in the new page. Without the clear, a pull-to-refresh
                            // would repeat rows already shown.
                            if (isRefresh) {//刷新获取数据
                                datalist1.clear();
                                datalist1.addAll(list);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {//加载更多
                                datalist1.addAll(list);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {//刷新获取数据
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {//加载更多
                                // Example: with a total of 3 pages on page 2, onLoadMore moves to
                                // page 3; if the server echoes curPage 3 with no rows, this takes
                                // currentPage back to 2, so the next load-more asks for page 3
                                // again.
                                currentPage--;// 恢复到上一次的状态
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Shows the server's message when the code is not 200 or the body is
                        // missing.
                        showCustomToast(object.optString("message"));
                        if (isRefresh) {//刷新获取数据
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {//加载更多
                            currentPage--;// 恢复到上一次的状态
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse or binding error rolls back the same way as an empty page, then
                    // shows a generic error toast.
                    if (isRefresh) {//刷新获取数据
                        datalist1.clear();
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {//加载更多
                        currentPage--;// 恢复到上一次的状态
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failure: a refresh loses the rows shown so far, and a load-more takes
                // back its page increment. The progress dialog is closed here too.
                if (isRefresh) {//刷新获取数据
                    datalist1.clear();
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {//加载更多
                    currentPage--;// 恢复到上一次的状态
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                mAdapter.notifyDataSetChanged();
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }



    @Override
    public void onRefresh() {
        // Without a network the pull spinner is stopped at once and no request is sent, so
        // isRefresh and currentPage keep their old values.
        if (!NetworkState.hasInternet(this)) {//没有网络
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        } else {
            // The list callbacks use the refresh flag to decide between replacing and appending
            // rows.
            isRefresh = true;
            // Paging restarts at 1. The totals and the first page are then requested in parallel,
            // with no order between their responses.
            currentPage = 1;
            getDeliveryStatisticsInfo();
            requestDatas("", "", currentPage);
        }
    }

    /**
     * Appends the next page unless the last page the server reported has already been reached.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {//没有网络
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // Example: after a response with curPage 3 and totalPage 3, this branch only shows the
            // last-page toast, and no request is sent.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                // The increment happens before the request. The rollback paths in requestDatas
                // take it back when the page comes back empty or the request fails.
                isLoadMore = true;
                currentPage++;
                requestDatas("", "", currentPage);
            }
        }
    }


    /**
     * Binds datalist1 to rows. Each row shows pickup and drop-off addresses with optional map
     * links, the goods, the business, the amount and a timing line, plus a button whose label and
     * action depend on the order's status string.
     */
    class DeliveryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The list field is never reassigned, so the null checks here only guard the start-up
            // case.
            return datalist1 == null ? 0 : datalist1.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist1 == null ? null : (Object) datalist1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through its ViewHolder tag. Because views are recycled, every
         * branch below sets the visibility, text and listener it relies on rather than trusting
         * what the row showed before.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.delivery_list_item_for_delivery, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.arrive_time_tv = (TextView) convertView.findViewById(R.id.arrive_time_tv);//到达时间
                viewHolder.right_time_tv = (TextView) convertView.findViewById(R.id.right_time_tv);//提前或延时
                viewHolder.qu_adress_tv = (TextView) convertView.findViewById(R.id.qu_adress_tv);//取货地址
                viewHolder.qu_location_tv = (TextView) convertView.findViewById(R.id.qu_location_tv);//取货位置
                viewHolder.song_adress_tv = (TextView) convertView.findViewById(R.id.song_adress_tv);//送货地址
                viewHolder.song_location_tv = (TextView) convertView.findViewById(R.id.song_location_tv);//送货位置
                viewHolder.goods_tv = (TextView) convertView.findViewById(R.id.goods_tv);//商品
                viewHolder.business_name_tv = (TextView) convertView.findViewById(R.id.business_name_tv);//商家名称
                viewHolder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);//报酬
                viewHolder.button_tv = (TextView) convertView.findViewById(R.id.button_tv);//选择
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A null element leaves the recycled row's previous contents in place.
            final DeliverymanOrder deliverymanOrder = datalist1.get(position);
            if (deliverymanOrder != null) {
                viewHolder.qu_adress_tv.setText(deliverymanOrder.getFromAddress());
                // Null coordinates become 0. The pickup location link is shown only when both
                // latitude and longitude are non-zero. For example, latitude 30.5 with a null
                // longitude hides the link.
                final double latitude = deliverymanOrder.getFromLatitude() == null ? 0 : deliverymanOrder.getFromLatitude();
                final double longtitude = deliverymanOrder.getFromLongitude() == null ? 0 : deliverymanOrder.getFromLongitude();
                // These pickup coordinates are also the ones passed to every action request from
                // this row's button.
                if (latitude != 0 && longtitude != 0){
                    viewHolder.qu_location_tv.setVisibility(View.VISIBLE);
                    viewHolder.qu_location_tv.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,ShowAddressActivity.class);
                            // ShowAddressActivity receives the title, a label for the point, and
                            // the longitude and latitude as double extras.
                            intent.putExtra("title","位置查看");
                            intent.putExtra("name","取货位置");
                            intent.putExtra("longitude",longtitude);
                            intent.putExtra("latitude",latitude);
                            startActivity(intent);
                        }
                    });
                }else{
                    viewHolder.qu_location_tv.setVisibility(View.GONE);
                }
                viewHolder.song_adress_tv.setText(deliverymanOrder.getToAddress());
                // Drop-off coordinates follow the same rule: a null or zero value on either axis
                // hides the drop-off link.
                final double latitude1 = deliverymanOrder.getToLatitude() == null ? 0 : deliverymanOrder.getToLatitude();
                final double longtitude1 = deliverymanOrder.getToLongitude() == null ? 0 : deliverymanOrder.getToLongitude();
                if (latitude1 != 0 && longtitude1 != 0){
                    viewHolder.song_location_tv.setVisibility(View.VISIBLE);
                    viewHolder.song_location_tv.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,ShowAddressActivity.class);
                            intent.putExtra("title","位置查看");
                            intent.putExtra("name","送货位置");
                            intent.putExtra("longitude",longtitude1);
                            intent.putExtra("latitude",latitude1);
                            startActivity(intent);
                        }
                    });
                }else{
                    viewHolder.song_location_tv.setVisibility(View.GONE);
                }
                viewHolder.goods_tv.setText(deliverymanOrder.getGoods());
                viewHolder.business_name_tv.setText(deliverymanOrder.getBusinessName());
                // A null cost shows as 0.0, because the double is joined into the text as it is.
                // For example, cost 12.5 with payoffStatus 1 shows "12.5元,已到账".
                double cost = deliverymanOrder.getCost() == null ? 0 : deliverymanOrder.getCost();
                if (deliverymanOrder.getPayoffStatus() == 1){
                    viewHolder.money_tv.setText(cost+"元,已到账");
                }else{
                    viewHolder.money_tv.setText(cost+"元");
                }

                // For already_delivery orders the row shows the delivery time and the advance in
                // minutes. For every other status the arrival line is hidden and the promised
                // minutes are shown instead.
                if (deliverymanOrder.getStatus().equals("already_delivery")){
                    viewHolder.arrive_time_tv.setVisibility(View.VISIBLE);
                    viewHolder.arrive_time_tv.setText("于"+deliverymanOrder.getDeliveryTime()+"送达");
                    // A positive advance is shown in green as minutes early. Zero or a negative
                    // value goes to the red branch and is printed as it is, so -5 shows "延时-5分钟".
                    if (deliverymanOrder.getAdvanceTime()>0){
                        viewHolder.right_time_tv.setText("提前"+deliverymanOrder.getAdvanceTime()+"分钟");
                        viewHolder.right_time_tv.setTextColor(Color.GREEN);
                    }else{
                        viewHolder.right_time_tv.setText("延时"+deliverymanOrder.getAdvanceTime()+"分钟");
                        viewHolder.right_time_tv.setTextColor(Color.RED);
                    }
                }else{
                    // A null needTime shows as 0 minutes.
                    int minute = deliverymanOrder.getNeedTime() != null ? deliverymanOrder.getNeedTime() : 0;
                    viewHolder.right_time_tv.setText(minute+"分钟内送达");
                    viewHolder.right_time_tv.setTextColor(Color.parseColor("#5599e5"));
                    viewHolder.arrive_time_tv.setVisibility(View.INVISIBLE);
                }



                // Maps each status to a button label and its confirm dialog. A confirmed dialog
                // calls the matching POST helper with the order's dishId and the pickup
                // coordinates.
                if (deliverymanOrder.getStatus().equals("can_grab")){
                    viewHolder.button_tv.setText("一键抢单");
                    viewHolder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int minute = deliverymanOrder.getNeedTime() == null ? 0 : deliverymanOrder.getNeedTime();
                            new AlertView("系统提示", "抢单后！请尽快前往:"+deliverymanOrder.getFromAddress()+"取货，并尽快在"+minute+"分钟内送达", "不抢了", new String[]{"继续抢"},
                                    null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    // The request runs only when the reported position is 0, the
                                    // index of the single entry in the other-buttons array.
                                    if (position == 0) {
                                        grabDelivery(deliverymanOrder.getDishId(),longtitude,latitude);
                                    }
                                }
                            }).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("wait_order")){
                    viewHolder.button_tv.setText("一键接单");
                    viewHolder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int minute = deliverymanOrder.getNeedTime() == null ? 0 : deliverymanOrder.getNeedTime();
                            new AlertView("系统提示", "接单后！请尽快前往:"+deliverymanOrder.getFromAddress()+"取货，并尽快在"+minute+"分钟内送达", "不接了", new String[]{"接单"},
                                    null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        acceptDelivery(deliverymanOrder.getDishId(),longtitude,latitude);
                                    }
                                }
                            }).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("wait_delivery")){
                    viewHolder.button_tv.setText("一键取货");
                    viewHolder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This prompt joins needTime into the text without the null fallback
                            // used by the grab and accept prompts, so a null value is printed as
                            // it is.
                            new AlertView("系统提示", "取货后！请尽快在"+deliverymanOrder.getNeedTime()+"分钟内送达"+deliverymanOrder.getToAddress(), "不了", new String[]{"取货"},
                                    null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        getGoodsDelivery(deliverymanOrder.getDishId(),longtitude,latitude);
                                    }
                                }
                            }).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("deliverying")){
                    viewHolder.button_tv.setText("点击送达");
                    viewHolder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertView("系统提示", "是否确认货品已经送达至"+deliverymanOrder.getToAddress(), "没到", new String[]{"到了"},
                                    null, context, AlertView.Style.Alert, new OnItemClickListener() {
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        arriveDelivery(deliverymanOrder.getDishId(),longtitude,latitude);
                                    }
                                }
                            }).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("already_delivery")){
                    // A delivered order's button gets no action. The listener is set to null so a
                    // recycled row cannot keep an action from an earlier order.
                    viewHolder.button_tv.setText("已送达");
                    viewHolder.button_tv.setOnClickListener(null);
                }
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that getView does not call findViewById again on
         * recycled rows.
         */
        class ViewHolder {
            public TextView arrive_time_tv;
            public TextView right_time_tv;
            public TextView qu_adress_tv;
            public TextView qu_location_tv;
            public TextView song_adress_tv;
            public TextView song_location_tv;
            public TextView goods_tv;
            public TextView business_name_tv;
            public TextView money_tv;
            public TextView button_tv;
        }
    }

    /**
     * POSTs a grab request for the order dishId, then refreshes on success. The first double is
     * sent as longitude and the second as latitude. The row code passes the pickup longitude first
     * and the pickup latitude second, so the parameter names do not match the values they carry.
     */
    private void grabDelivery(String id,double cultitude,double langitude){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",id);
        // Coordinates are joined into strings as they are, so 0 is sent as "0.0".
        params.addQueryStringParameter("longitude",""+cultitude);
        params.addQueryStringParameter("latitude",""+langitude);
        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.GRAB_DELIVERY_FOR_DELIVERY_MAN,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(json);
                            // Only code 200 counts as success. Any other code shows the code and
                            // the server message.
                            if (object.getInt("code") == 200) {//**表示程序执行成功
                                showCustomToast("抢单成功");
                                // On success the whole screen reloads from page 1 so that the
                                // order's new status and the totals show. The broadcast then tells
                                // any receiver registered for "com.brabeno.app.delivery.apply" to
                                // update as well.
                                onRefresh();
                                Intent intent1 = new Intent();
                                intent1.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent1);
                            } else {
                                showCustomToast("抢单失败："+object.getInt("code")+"="+object.getString("message"));
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the spinner was already closed
                            // above, so nothing is reported to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failure shows the library's error string after the shared
                        // failure text.
                        stopProcess();
                        showCustomToast("抢单失败："+ s);
                    }
                });
    }

    /**
     * Same request and response flow as grabDelivery, against the accept endpoint. On success it
     * refreshes this screen and sends the same broadcast action, so whatever listens for it
     * updates as well.
     */
    private void acceptDelivery(String id,double cultitude,double langitude){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",id);
        params.addQueryStringParameter("longitude",""+cultitude);
        params.addQueryStringParameter("latitude",""+langitude);
        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.ACCEPT_DELIVERY_FOR_DELIVERY_MAN,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("code") == 200) {//**表示程序执行成功
                                showCustomToast("接单成功");
                                onRefresh();
                                Intent intent1 = new Intent();
                                intent1.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent1);
                            } else {
                                showCustomToast("接单失败："+object.getInt("code")+"="+object.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("接单失败："+ s);
                    }
                });
    }

    /**
     * Same flow as grabDelivery, against the goods-pickup endpoint. It is reached from the
     * wait_delivery button, and on success it reloads the list so that the row moves on to the
     * delivering state the server reports.
     */
    private void getGoodsDelivery(String id,double cultitude,double langitude){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",id);
        params.addQueryStringParameter("longitude",""+cultitude);
        params.addQueryStringParameter("latitude",""+langitude);
        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.GET_GOODS_FOR_DELIVERY_MAN,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("code") == 200) {//**表示程序执行成功
                                showCustomToast("取货成功");
                                onRefresh();
                                Intent intent1 = new Intent();
                                intent1.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent1);
                            } else {
                                showCustomToast("取货失败："+object.getInt("code")+"="+object.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("取货失败："+ s);
                    }
                });
    }

    /**
     * Same flow as grabDelivery, against the arrival endpoint. It is reached from the deliverying
     * button, and the coordinates it sends are the order's pickup coordinates passed in by the
     * row, not the drop-off ones.
     */
    private void arriveDelivery(String id,double cultitude,double langitude){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId",id);
        params.addQueryStringParameter("longitude",""+cultitude);
        params.addQueryStringParameter("latitude",""+langitude);
        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.POST, Config.RECEIVE_FOR_DELIVERY_MAN,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String json = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(json);
                            // On success the refresh reloads the totals as well as the list, so
                            // the income summary picks up the newly delivered order.
                            if (object.getInt("code") == 200) {//**表示程序执行成功
                                showCustomToast("送达成功");
                                onRefresh();
                                Intent intent1 = new Intent();
                                intent1.setAction("com.brabeno.app.delivery.apply");
                                sendBroadcast(intent1);
                            } else {
                                showCustomToast("送达失败："+object.getInt("code")+"="+object.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("送达失败："+ s);
                    }
                });
    }
}
