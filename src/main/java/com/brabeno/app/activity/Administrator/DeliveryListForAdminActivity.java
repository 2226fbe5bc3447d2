/*
 * Shows a paged, pull-to-refresh list of delivery orders for one user, whose id and display name
 * come from the launching Intent, filtered by the status chosen through a row of tab buttons. A
 * button click moves the TabHost, whose change listener restyles the buttons, sets tag and calls
 * onRefresh. onRefresh resets to page 1, fetches per-status counts for the button labels and
 * fetches page 1 of orders; onLoadMore asks for the next page until totalPage is reached. The
 * response callbacks share datalist1, which backs the adapter, the page counters and the
 * isRefresh/isLoadMore flags, which decide whether results replace or extend the list and which
 * list spinner to stop.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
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

public class DeliveryListForAdminActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {
    private TabHost tabHost;
    private Button tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4,tv_tab_5,tv_tab_6;
    private DeliveryAdapter mAdapter;
    private List<DeliverymanOrder> datalist1 = new ArrayList<>();
    private XSwipeMenuListView listView;
    /**
     * Status selector read by requestDatas: 1 is already_delivery, 2 is wait_delivery, 3 is
     * deliverying. It starts at 1, so the first load from onCreate asks for the first tab's
     * status.
     */
    private int tag = 1;
    /**
     * Page last asked for or reported by the server. onLoadMore raises it before requesting, and
     * the error paths lower it again, so a failed load-more from page 2 to 3 leaves it at 2.
     */
    private int currentPage = 1;//当前页数
    private int pageSize = 0;//每页条数
    /**
     * Page count from the last successful response. It is 0 until one arrives, so onLoadMore sees
     * 1 >= 0 and reports the last page.
     */
    private int totalPage = 0;//总页数
    /**
     * Set by onRefresh and cleared in the callbacks. It tells the callback to replace the list and
     * stop the pull-refresh spinner.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore and cleared in the callbacks. It tells the callback to append and stop the
     * load-more footer.
     */
    private boolean isLoadMore = false;

    /**
     * Taken from Intent extras. userId goes into both requests; userName only chooses the title.
     */
    private String userId,userName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list_for_admin);
        // Either extra may be absent and so null; the title falls back to a fixed text in that
        // case.
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        initViews();
        // Must run after initViews, because the request path touches listView, the tab buttons and
        // mAdapter.
        onRefresh();
    }

    private void initViews() {
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        // A name such as "Li" gives the title "Li的送货单"; an empty or null name uses the generic
        // title.
        if(!TextUtils.isEmpty(userName)){
            title_tv.setText(userName + "的送货单");
        } else {
            title_tv.setText("外卖送货单");
        }
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
        tv_tab_5 = (Button) findViewById(R.id.tv_tab_5);
        tv_tab_6 = (Button) findViewById(R.id.tv_tab_6);

        // Each button is bound to a zero-based tab index, so the first button selects tab1.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        tv_tab_5.setOnClickListener(new MyOnClickListener(4));
        tv_tab_6.setOnClickListener(new MyOnClickListener(5));
        // setCompoundDrawables draws nothing unless the drawable has bounds. They are set once
        // here from its minimum size, and the same instance is moved under whichever button is
        // selected.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() is required before addTab when the TabHost is looked up by id rather than hosted
        // by a TabActivity.
        tabHost.setup();
        // All six tabs point at the same content view R.id.ll. Tabs only pick the status; the
        // single list is reloaded on each change.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5")
                .setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6")
                .setContent(R.id.ll));
        // The selected button gets opaque white text and the underline drawable, and the others
        // get white at alpha 0x80, about half. The listener then stores the matching tag.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tv_tab_5.setCompoundDrawables(null, null, null, null);
                    tv_tab_6.setCompoundDrawables(null, null, null, null);
                    tag = 3;
                }
                // The reload runs on every tab change, using whatever tag is current at that
                // moment.
                onRefresh();
            }
        });
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Both gestures are enabled. They call back into onRefresh and onLoadMore through the
        // listener registered below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new DeliveryAdapter();
        listView.setAdapter(mAdapter);
        // Row taps are accepted but do nothing; the only actions in a row are the location links
        // bound in getView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

            }
        });
        tabHost.setCurrentTab(0);
    }

    /**
     * Builds a GET query from userId, tokenId, the page number and a status derived from tag. The
     * time bounds are added only when non-empty, and every caller passes "", so they are left out
     * in practice.
     */
    private void requestDatas(String startTime, String endTime,int curPage){
        // The progress indicator is paired with stopProcess at the start of onSuccess and in
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage+"");
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime", startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime", endTime);
        }
        if(tag == 1) {
            params.addQueryStringParameter("status", "already_delivery");
        } else if(tag == 2){
            params.addQueryStringParameter("status", "wait_delivery");
        } else if(tag == 3){
            params.addQueryStringParameter("status", "deliverying");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_DELIVERY_PAGE_FOR_DELIVERY_MAN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jb = new JSONObject(responseInfo.result);
                            int code = jb.getInt("code");
                            // Only code 200 with a body counts as success; any other reply shows
                            // the server's message and goes through the same rollback as a
                            // failure.
                            if (code == 200 && jb.has("body")) {
                                JSONObject jsonObject = jb.getJSONObject("body");
                                // The server's paging values overwrite the local ones, so
                                // currentPage follows what the server actually returned.
                                pageSize = jsonObject.getInt("pageSize");//每页条数
                                totalPage = jsonObject.getInt("totalPage");//总页数
                                currentPage = jsonObject.getInt("curPage");//当前页码
                                // The "list" field is turned into orders. A null or empty result
                                // goes to the empty-page branch below.
                                List<DeliverymanOrder> datas = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"),DeliverymanOrder.class);
                                // A refresh replaces the whole list, while a load-more appends to
                                // it. The flag is cleared after each so the next response is not
                                // misrouted.
                                if(datas != null && datas.size() > 0){
                                    if(isRefresh){
                                        datalist1.clear();
                                        datalist1.addAll(datas);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        datalist1.addAll(datas);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    if(isRefresh){
                                        datalist1.clear();
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        currentPage = currentPage-1;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast(jb.optString("message"));
                                if(isRefresh){
                                    datalist1.clear();
                                    listView.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage = currentPage-1;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            if(isRefresh){
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
                                currentPage = currentPage-1;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(isRefresh){
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if(isLoadMore){
                            currentPage = currentPage-1;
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
        // The flag is set before the network check. Without a connection it is cleared again and
        // the spinner stopped, so no stale refresh state is left behind.
        isRefresh = true;
        // A refresh always starts again at page 1, whatever page load-more had reached.
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
            isRefresh = false;
        } else {
            // The count request and the list request are sent together. Their callbacks touch
            // different views and may finish in either order.
            requestDatasCount();
            requestDatas("", "",currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // With totalPage 3 and currentPage 3 this shows the last-page toast and closes the
            // footer without a request.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            }else {
                isLoadMore = true;
                // The page is raised before the call, so requestDatas receives the next page
                // number. The callbacks undo this if that page fails or comes back empty.
                currentPage++;
                requestDatas("", "",currentPage);
            }
        }
    }

    /**
     * Fetches per-status order counts for the user and writes three of them into the first three
     * tab buttons. Only the presence of a body is checked, not the response code.
     */
    private void requestDatasCount(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN, params,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jb = new JSONObject(responseInfo.result);
                            if(jb.has("body")){
                                JSONObject jsonB = jb.getJSONObject("body");
                                jsonB.optInt("all_count");//"全部订单"
                                jsonB.optInt("can_grab");//"抢单"
                                jsonB.optInt("wait_order");//"待接单"
                                int wait_delivery = jsonB.optInt("wait_delivery");//"待取货"
                                int deliverying = jsonB.optInt("deliverying");//"送货中"
                                int already_delivery = jsonB.optInt("already_delivery");//"已送达"
                                // The label and count go on two lines, for example "已配送\n(5)" when
                                // five orders are delivered.
                                tv_tab_1.setText("已配送\n(" + already_delivery + ")");
                                tv_tab_2.setText("待取货\n(" + wait_delivery + ")");
                                tv_tab_3.setText("配送中\n(" + deliverying + ")");
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * Click handler for one tab button. It only changes the TabHost's current tab; the tab-change
     * listener does the styling, tag update and reload.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);

        }
    }

    /**
     * Adapter that reads datalist1 directly, so every change to that list in the callbacks is
     * followed by notifyDataSetChanged.
     */
    class DeliveryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalist1 == null ? 0 : datalist1.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist1 == null ? null : datalist1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder in the view tag. The holder made here is used only
            // when the row is freshly inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.delivery_list_item_for_delivery, parent, false);
                holder.arrive_time_tv = (TextView) convertView.findViewById(R.id.arrive_time_tv);
                holder.right_time_tv = (TextView) convertView.findViewById(R.id.right_time_tv);
                holder.qu_adress_tv = (TextView) convertView.findViewById(R.id.qu_adress_tv);
                holder.qu_location_tv = (TextView) convertView.findViewById(R.id.qu_location_tv);
                holder.song_adress_tv = (TextView) convertView.findViewById(R.id.song_adress_tv);
                holder.song_location_tv = (TextView) convertView.findViewById(R.id.song_location_tv);
                holder.goods_tv = (TextView) convertView.findViewById(R.id.goods_tv);
                holder.business_name_tv = (TextView) convertView.findViewById(R.id.business_name_tv);
                holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
                holder.button_tv = (TextView) convertView.findViewById(R.id.button_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DeliverymanOrder item = datalist1.get(position);
            if (item != null) {
                holder.qu_adress_tv.setText(item.getFromAddress());//取货地址
                // Missing coordinates count as 0. The location link shows only when both values
                // are non-zero, so a point at latitude 0 and longitude 116 still hides it.
                double fromLatitude = item.getFromLatitude()==null?0D:item.getFromLatitude();
                double fromLongitude = item.getFromLongitude()==null?0D:item.getFromLongitude();
                if(fromLatitude != 0 && fromLongitude !=0){
                    holder.qu_location_tv.setVisibility(View.VISIBLE);
                    // Copied into final locals so the anonymous click listener can capture them.
                    final double longtitude = fromLongitude;
                    final double latitude = fromLatitude;
                    // The listener is bound again on every getView, so a recycled row opens the
                    // coordinates of the order it now shows.
                    holder.qu_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowAddressActivity.class);
                            intent.putExtra("title", "位置查看");
                            intent.putExtra("name", "取货位置");
                            intent.putExtra("longitude", longtitude);
                            intent.putExtra("latitude", latitude);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.qu_location_tv.setVisibility(View.GONE);
                }
                holder.song_adress_tv.setText(item.getToAddress());
                // The drop-off location follows the same rule as the pickup location, opening the
                // map screen with its own label.
                double toLatitude = item.getToLatitude()==null?0D:item.getToLatitude();
                double toLongitude = item.getToLongitude()==null?0D:item.getToLongitude();
                if(toLatitude != 0 && toLongitude != 0){
                    holder.song_location_tv.setVisibility(View.VISIBLE);
                    final double longtitude2 = toLongitude;
                    final double latitude2 = toLatitude;
                    holder.song_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowAddressActivity.class);
                            intent.putExtra("title", "位置查看");
                            intent.putExtra("name", "送货位置");
                            intent.putExtra("longitude", longtitude2);
                            intent.putExtra("latitude", latitude2);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.song_location_tv.setVisibility(View.GONE);
                }
                holder.goods_tv.setText(item.getGoods());
                holder.business_name_tv.setText(item.getBusinessName());
                // A null cost shows as 0.0, and a cost of 12.5 shows as "12.5元".
                double cost = item.getCost()==null?0D:item.getCost().doubleValue();
                holder.money_tv.setText(cost+"元");
                // Delivered orders show the arrival time and a punctuality note. A positive
                // advanceTime such as 10 gives green "提前10分钟"; any other value, including 0, gives
                // red text starting with "延时".
                if(item.getStatus().equals("already_delivery")){
                    holder.arrive_time_tv.setVisibility(View.VISIBLE);
                    holder.arrive_time_tv.setText("于"+item.getDeliveryTime()+"送达");
                    if(item.getAdvanceTime() > 0){
                        holder.right_time_tv.setText("提前"+item.getAdvanceTime()+"分钟");
                        holder.right_time_tv.setTextColor(Color.GREEN);
                    } else {
                        holder.right_time_tv.setText("延时" + item.getAdvanceTime() + "分钟");
                        holder.right_time_tv.setTextColor(Color.RED);
                    }
                } else {
                    // Orders not yet delivered show advanceTime as the minutes allowed for
                    // delivery, in blue. INVISIBLE hides the arrival line but keeps its space, so
                    // the row layout stays the same.
                    holder.right_time_tv.setText(item.getAdvanceTime()+"分钟内送达");
                    holder.right_time_tv.setTextColor(Color.parseColor("#5599e5"));
                    holder.arrive_time_tv.setVisibility(View.INVISIBLE);
                }
                holder.button_tv.setVisibility(View.GONE);//不需要右侧按钮
            }
            return convertView;
        }

        /**
         * Holds the row's child views after the first lookup, so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView qu_adress_tv;//取货地址
            public TextView arrive_time_tv;//送达时间
            public TextView qu_location_tv;//取货位置
            public TextView song_adress_tv;//送货地址
            public TextView song_location_tv;//送货位置
            public TextView goods_tv;//物品
            public TextView business_name_tv;//商家名字
            public TextView money_tv;//金额
            public TextView button_tv;//按钮
            public TextView right_time_tv;//右侧时间
        }
    }

}
