/*
 * Shows a courier's delivery orders in six status tabs, lets the courier move each order to its
 * next stage, and reports the device position to the server while the screen is open. Nothing is
 * set up until the user dismisses the opening location prompt; only then are the receiver, the
 * location client and the views created and the first refresh sent. The tab handler sets `tag` and
 * calls onRefresh. requestDatas reads `tag` and the page fields, and its callback fills
 * `datalist1`, which the adapter renders. Each order action, once it succeeds, refreshes the list
 * and sends a broadcast that this activity receives, which re-queries the application state shown
 * in the bottom button.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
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
 * Implements IXListViewListener so that the swipe list view's pull-down and pull-up gestures call
 * onRefresh and onLoadMore on this activity.
 */
public class DeliveryListForDeliveryManActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;
    private DeliveryAdapter mAdapter ;
    /**
     * Backing list read directly by DeliveryAdapter. requestDatas replaces its contents on a
     * refresh and appends to it on a load-more.
     */
    private List<DeliverymanOrder> datalist1 = new ArrayList<DeliverymanOrder>();
    private TextView income_statistics_tv;
    /**
     * Button n is bound in initViews to tab index n-1 through MyOnClickListener, so tv_tab_1
     * selects tab index 0 and tv_tab_6 selects tab index 5.
     */
    private Button tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4,tv_tab_5,tv_tab_6;// TAB 卡   分别按  全部  可抢单 待接单 待取货 配送中 已完成 分类
    /**
     * Status filter from 1 to 6. onTabChanged writes it and requestDatas reads it; for example, 3
     * adds status=wait_order and 1 adds no status parameter. It starts at 1 so the first load
     * covers every status.
     */
    private int tag = 1;
    /**
     * 1-based page number. onRefresh resets it to 1, onLoadMore increments it before the request,
     * and the response callback overwrites it with the server's curPage or steps it back when a
     * load-more brings nothing.
     */
    private int currentPage=1;
    private int pageSize=0;
    /**
     * Upper bound checked by onLoadMore. It stays 0 until the first successful page response, so
     * before then currentPage 1 >= 0 and every load-more is refused.
     */
    private int totalPage=0;
    /**
     * Both flags are set before a request and cleared in every callback branch. They tell the
     * shared callback whether to replace or append, and which list animation to stop.
     */
    private boolean isRefresh = false ;
    private boolean isLoadMore = false ;
    /**
     * Latest accepted fix, written only by MyLocationListener. The order actions send the pickup
     * coordinates of the row, not these fields.
     */
    private double latitude = 0.0;//纬度 百度地图接口
    private double longitude = 0.0;//经度
    private String address = "";//位置 地址信息

    /**
     * Created lazily in startGetCurrentLocation. It is stopped and its listener removed either
     * after a successful arrival or in onDestroy, whichever comes first.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * The value is in seconds: getLocationOption multiplies it by 1000, so 10 becomes a 10000 ms
     * scan span.
     */
    private static int DEFAULT_WAIT_TIME = 10 ;//默认等待10s
    private TextView apply_button;
    private TabHost tabHost;
    /**
     * -1 means the intent extra was missing. Values 0–3 are the application states that
     * showBottomLayout renders, and checkApplyDelivery can overwrite the value later with the
     * server's state.
     */
    private int applyDeliverystate=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the alert's callback runs initViews, which looks up views
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list_for_delivery_man);
        // The launching screen must pass this extra. Without it the user gets a toast and the
        // activity is finished.
        applyDeliverystate = this.getIntent().getIntExtra("applyDeliverystate", -1);
        if(applyDeliverystate == -1){
            showCustomToast("参数错误，请返回重试");
            this.finish();
        }
        // All initialisation sits inside the single-button alert's callback. Until the user taps
        // it, listView, the location client and the receiver do not exist, and onDestroy has to
        // cope with a receiver that was never registered.
        new AlertView("系统提示", "请确保您已开启定位并在权限设置中赋予该应用获取地理位置权限！", null, new String[]{"知道了"}, null, context, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object o,int position){
                // Order matters here. The receiver is registered first so that broadcasts from
                // order actions are caught, and initViews must run before onRefresh because
                // onRefresh calls listView.stopRefresh on the no-network path.
                registerReceiver();
                initLocation();
                initViews();
                onRefresh();
            }}).show();
    }

    private void initViews() {
        income_statistics_tv = ((TextView)findViewById(R.id.income_statistics_tv));
        // Clicks on the income label, and later on apply_button, go to this activity's onClick,
        // which starts the income statistics screen.
        income_statistics_tv.setOnClickListener(this);
        tv_tab_1 = ((Button)findViewById(R.id.tv_tab_1));
        tv_tab_2 = ((Button)findViewById(R.id.tv_tab_2));
        tv_tab_3 = ((Button)findViewById(R.id.tv_tab_3));
        tv_tab_4 = ((Button)findViewById(R.id.tv_tab_4));
        tv_tab_5 = ((Button)findViewById(R.id.tv_tab_5));
        tv_tab_6 = ((Button)findViewById(R.id.tv_tab_6));

        // Each button only switches the TabHost. Restyling and reloading happen in the tab change
        // listener, so tapping a button and changing the tab in code take the same path.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        tv_tab_5.setOnClickListener(new MyOnClickListener(4));
        tv_tab_6.setOnClickListener(new MyOnClickListener(5));

        // One drawable serves as the underline for whichever tab is selected. setBounds is
        // required because setCompoundDrawables draws with the drawable's own bounds rather than
        // its intrinsic size.
        final Drawable drawable = this.getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());

        // All six tabs use the same content view R.id.ll. The TabHost only tracks which tab is
        // selected, and the actual filtering is done server-side through `tag`.
        tabHost = ((TabHost)findViewById(R.id.tabhost));
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6").setContent(R.id.ll));
        // For the chosen tab id, its button gets fully opaque white text and the underline, while
        // the other five get half-transparent white (#80 alpha) and no underline. `tag` is then
        // set to the tab's number, e.g. "tab4" gives tag 4.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {//tab卡切换事件监听
            @Override
            public void onTabChanged(String tabId) {
                if(tabId.equals("tab1")){// 显示 "全部" TAB卡
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null,null,null,drawable);//底部指示器横线
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    tv_tab_4.setCompoundDrawables(null,null,null,null);
                    tv_tab_5.setCompoundDrawables(null,null,null,null);
                    tv_tab_6.setCompoundDrawables(null,null,null,null);

                    tag=1;
                } else if(tabId.equals("tab2")){// 显示 "可抢单" TAB卡
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,drawable);//底部指示器横线
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    tv_tab_4.setCompoundDrawables(null,null,null,null);
                    tv_tab_5.setCompoundDrawables(null,null,null,null);
                    tv_tab_6.setCompoundDrawables(null,null,null,null);

                    tag=2 ;
                } else if(tabId.equals("tab3")){// 显示 "待接单" TAB卡
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,drawable);//底部指示器横线
                    tv_tab_4.setCompoundDrawables(null,null,null,null);
                    tv_tab_5.setCompoundDrawables(null,null,null,null);
                    tv_tab_6.setCompoundDrawables(null,null,null,null);

                    tag=3 ;
                }else if(tabId.equals("tab4")){// 显示 "待取货" TAB卡
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    tv_tab_4.setCompoundDrawables(null,null,null,drawable);//底部指示器横线
                    tv_tab_5.setCompoundDrawables(null,null,null,null);
                    tv_tab_6.setCompoundDrawables(null,null,null,null);

                    tag=4 ;
                }else if(tabId.equals("tab5")){// 显示 "配送中" TAB卡
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    tv_tab_4.setCompoundDrawables(null,null,null,null);
                    tv_tab_5.setCompoundDrawables(null,null,null,drawable);//底部指示器横线
                    tv_tab_6.setCompoundDrawables(null,null,null,null);

                    tag=5 ;
                }else if(tabId.equals("tab6")){//  显示 "已完成" TAB 卡
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_6.setTextColor(Color.parseColor("#ffffffff"));

                    tv_tab_1.setCompoundDrawables(null,null,null,null);
                    tv_tab_2.setCompoundDrawables(null,null,null,null);
                    tv_tab_3.setCompoundDrawables(null,null,null,null);
                    tv_tab_4.setCompoundDrawables(null,null,null,null);
                    tv_tab_5.setCompoundDrawables(null,null,null,null);
                    tv_tab_6.setCompoundDrawables(null,null,null,drawable);//底部指示器横线

                    tag=6 ;
                }
                // Runs after every branch, so changing tabs always reloads page 1 and the tab
                // counts for the new filter.
                onRefresh() ;
            }
        });

        // Both pull directions are enabled, and the callbacks land on this activity through
        // IXListViewListener.
        listView = (XSwipeMenuListView) findViewById(R.id.bill_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new DeliveryAdapter();
        listView.setAdapter(mAdapter);
        // The row click does nothing. Every action is started from the button inside each row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Makes the first tab, "all", the starting selection, which matches the default `tag` of 1
        // used by the first refresh from onCreate.
        tabHost.setCurrentTab(0);
        apply_button = (TextView)findViewById(R.id.apply_button);
        apply_button.setOnClickListener(this);
        // Draws the bottom button from the state passed in the intent. checkApplyDelivery redraws
        // it later when a broadcast arrives.
        showBottomLayout();
    }

    private void showBottomLayout() {
        // State 0 means under review, 2 rejected, 3 not yet applied; these show the button with
        // matching text. State 1 means qualified and hides it. Any other value, such as -1, leaves
        // the button as the layout defines it.
        if(applyDeliverystate == 0){
            apply_button.setText("配送员申请正在审核中");
            apply_button.setVisibility(View.VISIBLE);
        }else if((applyDeliverystate == 2)){
            apply_button.setText("配送员申请未通过");
            apply_button.setVisibility(View.VISIBLE);
        }else if((applyDeliverystate == 3)){
            apply_button.setText("申请平台配送员");
            apply_button.setVisibility(View.VISIBLE);
        }else if((applyDeliverystate == 1)){//符合条件
            apply_button.setText("");
            apply_button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. This method then only adds the handling for
        // apply_button and the income label.
        super.onClick(v);
        if(v.getId() == R.id.apply_button){
            // Only states 2 and 3 react to a tap. With state 2, the dialog's position 0 opens the
            // messages screen and position 1 reopens the application form with update=true. State
            // 3 opens a blank application form, and states 0 and 1 do nothing.
            if(applyDeliverystate == 2){
                new AlertView("系统提示", "您的申请未通过审核，可前往站内纸条查看失败原因！", null, new String[]{"查看纸条", "重新申请"}, null, context, AlertView.Style.Alert, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o,int position){
                        if(position == 0){
                            startActivity(new Intent(context, PaperOfMyActivity.class));
                        }else if(position == 1){
                            startActivity(new Intent(context, ApplyDeliveryActivity.class).putExtra("update",true));
                        }
                    }}).show();
            }else if((applyDeliverystate == 3)){
                startActivity(new Intent(context, ApplyDeliveryActivity.class));
            }
        }else if(v.getId() == R.id.income_statistics_tv){
            startActivity(new Intent(this,DeliveryListForInComeStatisticsActivity.class));
        }
    }

    private void initLocation() {
        // Starts periodic location updates every DEFAULT_WAIT_TIME seconds, i.e. one fix request
        // roughly every 10 s.
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * Reuses the client if it already exists and re-applies the options each time. On the first
     * call it starts the client; later calls ask for an immediate fix from the running client.
     */
    public void startGetCurrentLocation(int millisFrequency) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        }
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = getLocationOption(millisFrequency);
        mLocationClient.setLocOption(option);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }
    }

    /**
     * Builds a fresh option set per call: high-accuracy mode, bd09ll coordinates, address text
     * requested so getAddrStr has content, GPS on, periodic scanning at the given number of
     * seconds, and simulated GPS disabled.
     */
    private static LocationClientOption getLocationOption(int millisFrequency) {
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度，低功耗，仅设备
        mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        mOption.setScanSpan(millisFrequency * 1000);// 设置发起定位请求的间隔时间（秒转毫秒）
        mOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mOption.setOpenGps(true);
        mOption.setPriority(1);
        mOption.setLocationNotify(false);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(false);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(false);
        return mOption;
    }

    /**
     * GET one page of orders. userId and tokenId come from the token info, curPage is the given
     * page, and the date range is added only when non-empty; both existing callers pass empty
     * strings, so no date filter is sent.
     */
    private void requestDatas(String beginDate,String endDate,int page) {
        // The progress indicator is dismissed in both callbacks. In onSuccess it is dismissed
        // before parsing, so a parse error does not leave it showing.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage",page+"");
        if(!TextUtils.isEmpty(beginDate)){
            params.addQueryStringParameter("startTime",beginDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            params.addQueryStringParameter("endTime",endDate);
        }
        // Maps the tab to a server status. Tag 1 sends no status, so the server returns orders of
        // all statuses.
        if(tag == 1){//全部
        }else if(tag == 2){//可抢单
            params.addQueryStringParameter("status","can_grab");
        }else if(tag == 3){//待接单
            params.addQueryStringParameter("status","wait_order");
        }else if(tag == 4){//待取货
            params.addQueryStringParameter("status","wait_delivery");
        }else if(tag == 5){//配送中
            params.addQueryStringParameter("status","deliverying");
        }else if(tag == 6){//已送达
            params.addQueryStringParameter("status","already_delivery");
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_PAGE_FOR_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject retJsb = new JSONObject(responseInfo.result);
                    // A page is accepted only when code is 200 and a body is present. Anything
                    // else falls into the message-toast branch below.
                    if (retJsb.getInt("code") == 200 && retJsb.has("body")) {
                        JSONObject dataObj = retJsb.getJSONObject("body");
                        // The local paging fields are overwritten with the server's values, so
                        // totalPage, which limits onLoadMore, is always the latest one the server
                        // reported.
                        pageSize = dataObj.getInt("pageSize");
                        totalPage = dataObj.getInt("totalPage");
                        currentPage = dataObj.getInt("curPage");
                        // The order array arrives as the string form of body.list and is parsed
                        // into DeliverymanOrder objects.
                        List<DeliverymanOrder> list = JSONBuilder.getBuilder().jsonToObjects(dataObj.optString("list"), DeliverymanOrder.class);
                        if (list != null && list.size() > 0) {
                            // For a refresh the list is replaced; for a load-more the new page is
                            // appended. For example, with 10 rows shown, a load-more of page 2
                            // with 10 orders gives 20 rows. Each flag is cleared so the next
                            // request starts fresh.
                            if (isRefresh) {
                                datalist1.clear();
                                datalist1.addAll(list);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                datalist1.addAll(list);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        } else{
                            // An empty refresh clears the list, so switching to a tab with no
                            // orders shows an empty list rather than the previous tab's rows.
                            if (isRefresh) {
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                // Undoes the increment from onLoadMore. If page 2 comes back
                                // empty, currentPage returns to 1, and the next pull-up asks for
                                // page 2 again.
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Shows the server's message, then runs the same cleanup as an empty page
                        // so the list animations stop and the page number rolls back.
                        showCustomToast(retJsb.optString("message"));
                        if (isRefresh) {
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Covers malformed JSON or missing fields such as pageSize. The flags and page
                    // number are reset as for an empty page before the error toast.
                    if (isRefresh) {
                        datalist1.clear();
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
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
                // A network failure resets the flags and page number the same way, then dismisses
                // the progress indicator, because this path did not pass through the dismissal at
                // the top of onSuccess.
                if (isRefresh) {
                    datalist1.clear();
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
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
        // The flag and page are set before the network check. On the no-network path the flag is
        // cleared again and the current rows are kept.
        isRefresh = true;
        currentPage=1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
            isRefresh = false;
        } else {
            // Tab counts and page 1 are requested in parallel; neither request waits for the
            // other.
            requestDatasCount();
            requestDatas("","",currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network only the animation is stopped; isLoadMore was never set on this path,
        // so nothing needs resetting.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // Refuses to go past the last page the server reported. With totalPage 3, currentPage
            // 3 is refused, while currentPage 2 moves to 3 and requests page 3.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            }else {
                isLoadMore = true;
                currentPage++;
                requestDatas("","",currentPage);
            }
        }
    }

    /**
     * 抢单
     * @param id
     */
    private void grabDelivery(final String id,double longitude,double latitude) {
        // POST that claims an open order. The user id here comes from the user info, whereas the
        // list request uses the token info. The coordinates sent are whatever the caller passes,
        // which in the adapter are the order's pickup point. On code 200 the list is refreshed and
        // the apply broadcast is sent; other codes show the code and message, and parse errors are
        // only logged.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", id);
        params.addQueryStringParameter("longitude", ""+longitude);
        params.addQueryStringParameter("latitude", ""+latitude);
        HttpUtils hu =  HttpTools.getHttpUtils();
        this.showProcess();
        hu.send(HttpRequest.HttpMethod.POST, Config.GRAB_DELIVERY_FOR_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code") == 200){//操作成功
                        showCustomToast("抢单成功");
                        // Reloads page 1 of the current tab, so the claimed order moves out of the
                        // "grabbable" list at once.
                        DeliveryListForDeliveryManActivity.this.onRefresh();
                        Intent intent = new Intent();
                        // This activity's own FileTypeUpdateReceiver handles this action by
                        // calling checkApplyDelivery, which updates the bottom button.
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);//重新检查是否符合配送员条件
                    }else{
                        showCustomToast("抢单失败："+json.getInt("code")+"="+json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("抢单失败："+msg);
            }
        });
    }

    /**
     * 接单
     * @param id
     */
    private void acceptDelivery(final String id,double longitude,double latitude) {
        // POST that accepts an order waiting to be accepted. It takes the same parameters as
        // grabDelivery and has the same success, refresh and broadcast handling, but uses the
        // accept endpoint and its own toasts.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", id);
        params.addQueryStringParameter("longitude", ""+longitude);
        params.addQueryStringParameter("latitude", ""+latitude);
        HttpUtils hu =  HttpTools.getHttpUtils();
        this.showProcess();
        hu.send(HttpRequest.HttpMethod.POST, Config.ACCEPT_DELIVERY_FOR_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code") == 200){//操作成功
                        showCustomToast("接单成功");
                        DeliveryListForDeliveryManActivity.this.onRefresh();
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);//重新检查是否符合配送员条件
                    }else{
                        showCustomToast("接单失败："+json.getInt("code")+"="+json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("接单失败："+msg);
            }
        });
    }

    /**
     * 取货
     * @param id
     */
    private void getGoodsDelivery(final String id,double longitude,double latitude) {
        // POST that confirms pickup of a wait_delivery order. Parameters and result handling match
        // grabDelivery; only the endpoint and toasts differ.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", id);
        params.addQueryStringParameter("longitude", ""+longitude);
        params.addQueryStringParameter("latitude", ""+latitude);
        HttpUtils hu =  HttpTools.getHttpUtils();
        this.showProcess();
        hu.send(HttpRequest.HttpMethod.POST, Config.GET_GOODS_FOR_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code") == 200){//操作成功
                        showCustomToast("取货成功");
                        DeliveryListForDeliveryManActivity.this.onRefresh();
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);//重新检查是否符合配送员条件
                    }else{
                        showCustomToast("取货失败："+json.getInt("code")+"="+json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("取货失败："+msg);
            }
        });
    }

    /**
     * 送达
     * @param id
     */
    private void arriveDelivery(final String id,double longitude,double latitude) {
        // POST that confirms an in-transit order has arrived. Like the other actions it refreshes
        // and broadcasts on code 200, and it also stops location reporting.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("dishId", id);
        params.addQueryStringParameter("longitude", ""+longitude);
        params.addQueryStringParameter("latitude", ""+latitude);
        HttpUtils hu =  HttpTools.getHttpUtils();
        this.showProcess();
        hu.send(HttpRequest.HttpMethod.POST, Config.RECEIVE_FOR_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code") == 200){//操作成功
                        showCustomToast("送达成功");
                        DeliveryListForDeliveryManActivity.this.onRefresh();
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.delivery.apply");
                        sendBroadcast(intent);//重新检查是否符合配送员条件
                        // After a confirmed arrival the client is stopped and the listener
                        // removed. Nothing in this class restarts it, so no further positions are
                        // uploaded for the rest of this activity's lifetime.
                        if(mLocationClient != null){//如果有取消定位
                            mLocationClient.stop();
                            mLocationClient.unRegisterLocationListener(myListener);
                        }
                    }else{
                        showCustomToast("送达失败："+json.getInt("code")+"="+json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("送达失败："+msg);
            }
        });
    }

    /**
     * Receives each periodic fix from the location client.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes are accepted; any other result type, including a null
            // location, is ignored and nothing is uploaded. Each accepted fix replaces the stored
            // coordinates and address and is sent to the server.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getAddrStr();
                Log.i("派送员经位置","latitude"+latitude);
                Log.i("派送员经位置","longitude"+longitude);
                recordLocation(longitude,latitude,address);
            }
        }
    }


    /**
     * 记录 配送员位置
     * @param longitude
     * @param latitude
     * @param address
     */
    private void recordLocation(double longitude,double latitude,String address) {
        // POST of one position sample with token, user id, coordinates and address. The address is
        // appended to an empty string, so a null address is sent as the text "null". The outcome
        // is only logged; no retry is made and nothing is shown to the user.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("longitude", ""+longitude);
        params.addQueryStringParameter("latitude", ""+latitude);
        params.addQueryStringParameter("address", ""+address);
        HttpUtils hu =  HttpTools.getHttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, Config.RECORD_LOCATION_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code") == 200){//操作成功
                        Log.i("派送员经纬度","上传成功");
                    }else{
                        Log.i("派送员经纬度","上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("派送员经纬度","上传失败");
            }
        });
    }

    /**
     * Adapter that renders `datalist1` directly, so any change to that list must be followed by
     * notifyDataSetChanged, as requestDatas does.
     */
    class DeliveryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list even though the field is initialised at declaration.
            return datalist1 == null ? 0 : datalist1.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist1 == null ? null : datalist1.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions only; they do not identify orders.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call but replaced by the stored one when a recycled
            // view comes in.
            DeliveryAdapter.ViewHolder holder = new DeliveryAdapter.ViewHolder();
            // The row layout is inflated only when there is no view to recycle, and its child
            // views are looked up once and cached in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.delivery_list_item_for_delivery, parent, false);
                holder.arrive_time_tv = (TextView)convertView.findViewById(R.id.arrive_time_tv);
                holder.right_time_tv = (TextView)convertView.findViewById(R.id.right_time_tv);
                holder.qu_adress_tv = (TextView)convertView.findViewById(R.id.qu_adress_tv);
                holder.qu_location_tv = (TextView)convertView.findViewById(R.id.qu_location_tv);
                holder.song_adress_tv = (TextView)convertView.findViewById(R.id.song_adress_tv);
                holder.song_location_tv = (TextView)convertView.findViewById(R.id.song_location_tv);
                holder.goods_tv = (TextView)convertView.findViewById(R.id.goods_tv);
                holder.business_name_tv = (TextView)convertView.findViewById(R.id.business_name_tv);
                holder.money_tv = (TextView)convertView.findViewById(R.id.money_tv);
                holder.button_tv = (TextView)convertView.findViewById(R.id.button_tv);
                holder.yuyue_tv = (TextView)convertView.findViewById(R.id.yuyue_tv);
                convertView.setTag(holder);
            } else {
                holder = (DeliveryAdapter.ViewHolder) convertView.getTag();
            }
            // Every field below is set or cleared on every bind, because a recycled row still
            // holds the previous order's text, visibility and listeners.
            final DeliverymanOrder deliverymanOrder = datalist1.get(position);
            if (deliverymanOrder != null) {
                holder.qu_adress_tv.setText(deliverymanOrder.getFromAddress());
                //取货位置
                double latitudeOfQu = deliverymanOrder.getFromLatitude()==null?0:deliverymanOrder.getFromLatitude();
                // Null coordinates become 0. The "view pickup location" link is shown only when
                // both values are non-zero, so an order missing either coordinate gets no link.
                final double longitudeOfQu = deliverymanOrder.getFromLongitude()==null?0:deliverymanOrder.getFromLongitude();
                if(latitudeOfQu != 0 && longitudeOfQu != 0){
                    holder.qu_location_tv.setVisibility(View.VISIBLE);
                    // The coordinate is copied into a final local so the anonymous listener can
                    // capture it.
                    final double finalLatitudeOfQu = latitudeOfQu;
                    // The listener is replaced on each bind, so a recycled row opens this order's
                    // pickup point with its latitude and longitude.
                    holder.qu_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context,
                                    ShowAddressActivity.class);
                            mIntent.putExtra("title", "位置查看");
                            mIntent.putExtra("name", "取货位置");
                            mIntent.putExtra("longitude",longitudeOfQu);
                            mIntent.putExtra("latitude", finalLatitudeOfQu);
                            startActivity(mIntent);
                        }
                    });
                }else {
                    holder.qu_location_tv.setVisibility(View.GONE);
                }

                //送货位置
                holder.song_adress_tv.setText(deliverymanOrder.getToAddress());
                // The delivery destination gets the same treatment: null becomes 0, and the link
                // is shown only when both values are non-zero.
                double latitudeOfSong = deliverymanOrder.getToLatitude()==null?0:deliverymanOrder.getToLatitude();
                final double longitudeOfSong = deliverymanOrder.getToLongitude()==null?0:deliverymanOrder.getToLongitude();
                if(latitudeOfSong != 0 && longitudeOfSong != 0){
                    holder.song_location_tv.setVisibility(View.VISIBLE);
                    final double finalLatitudeOfSong = latitudeOfSong;
                    holder.song_location_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(context,
                                    ShowAddressActivity.class);
                            mIntent.putExtra("title", "位置查看");
                            mIntent.putExtra("name", "送货位置");
                            mIntent.putExtra("longitude",longitudeOfSong);
                            mIntent.putExtra("latitude", finalLatitudeOfSong);
                            startActivity(mIntent);
                        }
                    });
                }else {
                    holder.song_location_tv.setVisibility(View.GONE);
                }

                holder.goods_tv.setText(deliverymanOrder.getGoods());
                holder.business_name_tv.setText(deliverymanOrder.getBusinessName());
                // A null cost shows as 0.0. When payoff status is 1 the text says the money has
                // arrived, e.g. cost 12.5 gives "12.5元,已到账"; otherwise it is just "12.5元".
                double cost = deliverymanOrder.getCost()==null?0:deliverymanOrder.getCost();
                if(deliverymanOrder.getPayoffStatus() == 1){//已到账
                    holder.money_tv.setText(cost+"元,已到账");
                }else {//未到账
                    holder.money_tv.setText(cost+"元");
                }

                // Delivered orders show their delivery time and the minutes relative to the
                // deadline. A positive advance, e.g. 5, shows "提前5分钟" in green; 0 or less is
                // labelled as a delay in red, e.g. 0 gives "延时0分钟".
                if (deliverymanOrder.getStatus().equals("already_delivery")) {//已送达
                    holder.arrive_time_tv.setVisibility(View.VISIBLE);
                    holder.arrive_time_tv.setText("于"+deliverymanOrder.getDeliveryTime()+"送达");
                    if(deliverymanOrder.getAdvanceTime() <= 0){//延时
                        holder.right_time_tv.setText("延时"+deliverymanOrder.getAdvanceTime()+"分钟");
                        holder.right_time_tv.setTextColor(Color.RED);
                    }else {
                        holder.right_time_tv.setText("提前"+deliverymanOrder.getAdvanceTime()+"分钟");
                        holder.right_time_tv.setTextColor(Color.GREEN);
                    }
                } else {
                    // Orders not yet delivered show the allowed minutes, e.g. 30 gives "30分钟内送达"
                    // in blue. A null value shows 0. INVISIBLE, unlike GONE, keeps the arrival
                    // line's space so rows keep the same height.
                    int needTime = deliverymanOrder.getNeedTime()==null?0:deliverymanOrder.getNeedTime();
                    holder.right_time_tv.setText(needTime+"分钟内送达");
                    holder.right_time_tv.setTextColor(Color.parseColor("#5599e5"));
                    holder.arrive_time_tv.setVisibility(View.INVISIBLE);
                }

                // The appointment label appears only when appointment info is non-empty, and is
                // hidden again for recycled rows without it.
                if(!TextUtils.isEmpty(deliverymanOrder.getAppointmentInfo())){
                    holder.yuyue_tv.setText("预约单:"+deliverymanOrder.getAppointmentInfo());
                    holder.yuyue_tv.setVisibility(View.VISIBLE);
                }else{
                    holder.yuyue_tv.setVisibility(View.GONE);
                }

                // The button's text and action follow the order's status. Each of the four active
                // statuses opens a confirmation dialog, and only position 0, the single entry in
                // the button array, calls the matching request with the pickup coordinates of the
                // row.
                if(deliverymanOrder.getStatus().equals("can_grab")){//可抢单
                    holder.button_tv.setText("一键抢单");
                    final double finalLatitudeOfQu1 = latitudeOfQu;
                    final double finalLongitudeOfQu1 = longitudeOfQu;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time, so the dialog shows the order's current need
                            // time, with null shown as 0.
                            int needTime = deliverymanOrder.getNeedTime()==null?0:deliverymanOrder.getNeedTime();
                            new AlertView("系统提示", "抢单后！请尽快前往:"+deliverymanOrder.getFromAddress()+"取货，并尽快在"+needTime+"分钟内送达", "不抢了", new String[]{"继续抢"}, null, context, AlertView.Style.Alert, new OnItemClickListener(){
                                @Override
                                public void onItemClick(Object o,int position){
                                    if(position == 0){
                                        grabDelivery(deliverymanOrder.getDishId(), finalLongitudeOfQu1, finalLatitudeOfQu1);
                                    }
                                }}).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("wait_order")){//待接单
                    holder.button_tv.setText("一键接单");
                    final double finalLatitudeOfQu2 = latitudeOfQu;
                    final double finalLongitudeOfQu2 = longitudeOfQu;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int needTime = deliverymanOrder.getNeedTime()==null?0:deliverymanOrder.getNeedTime();
                            new AlertView("系统提示", "接单后！请尽快前往:"+deliverymanOrder.getFromAddress()+"取货，并尽快在"+needTime+"分钟内送达", "不接了", new String[]{"接单"}, null, context, AlertView.Style.Alert, new OnItemClickListener(){
                                @Override
                                public void onItemClick(Object o,int position){
                                    if(position == 0){
                                        acceptDelivery(deliverymanOrder.getDishId(), finalLongitudeOfQu2, finalLatitudeOfQu2);
                                    }
                                }}).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("wait_delivery")){//待取货

                    holder.button_tv.setText("一键取货");
                    final double finalLatitudeOfQu3 = latitudeOfQu;
                    final double finalLongitudeOfQu3 = longitudeOfQu;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pickup confirmation names the destination address and the minutes
                            // allowed for delivery.
                            new AlertView("系统提示", "取货后！请尽快在"+deliverymanOrder.getNeedTime()+"分钟内送达"+deliverymanOrder.getToAddress(), "不了", new String[]{"取货"}, null, context, AlertView.Style.Alert, new OnItemClickListener(){
                                @Override
                                public void onItemClick(Object o,int position){
                                    if(position == 0){
                                        getGoodsDelivery(deliverymanOrder.getDishId(), finalLongitudeOfQu3, finalLatitudeOfQu3);
                                    }
                                }}).show();
                        }
                    });
                } else if(deliverymanOrder.getStatus().equals("deliverying")){//配送中
                    holder.button_tv.setText("点击送达");
                    final double finalLatitudeOfQu4 = latitudeOfQu;
                    final double finalLongitudeOfQu4 = longitudeOfQu;
                    holder.button_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The arrival confirmation names the destination. Confirming it also
                            // ends location uploads once the server accepts the request, as
                            // handled in arriveDelivery.
                            new AlertView("系统提示", "是否确认货品已经送达至"+deliverymanOrder.getToAddress(), "没到", new String[]{"到了"}, null, context, AlertView.Style.Alert, new OnItemClickListener(){
                                @Override
                                public void onItemClick(Object o,int position){
                                    if(position == 0){
                                        arriveDelivery(deliverymanOrder.getDishId(), finalLongitudeOfQu4, finalLatitudeOfQu4);
                                    }
                                }}).show();
                        }
                    });
                }else if(deliverymanOrder.getStatus().equals("already_delivery")){//已送达
                    holder.button_tv.setText("已送达");
                    // Removes any action left from the order previously shown in a recycled row.
                    holder.button_tv.setOnClickListener(null);
                }
            }
            return convertView;
        }

        /**
         * Caches the row's child views so getView does not call findViewById on recycled rows.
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
            public TextView yuyue_tv;
        }
    }

    /**
     * Converts a button tap into a tab switch. `index` is the 0-based tab position, and the tab
     * change listener then does the restyling and reloading.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);// 切换Tab标签页
        }
    }

    /**
     * GET of per-status counts. The code field is not checked; any response with a body relabels
     * all six buttons as name plus count on a second line, e.g. wait_order 2 gives "待接单\n(2)".
     * Missing counts read as 0 through optInt, and failures leave the labels unchanged.
     */
    private void requestDatasCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject retJsb = new JSONObject(responseInfo.result);
                    if(retJsb.has("body")){
                        JSONObject body = retJsb.getJSONObject("body");
                        int all_count = body.optInt("all_count");
                        int can_grab = body.optInt("can_grab");
                        int wait_order = body.optInt("wait_order");
                        int wait_delivery = body.optInt("wait_delivery");
                        int deliverying = body.optInt("deliverying");
                        int already_delivery = body.optInt("already_delivery");
                        tv_tab_1.setText("全部"+"\n("+all_count+")");
                        tv_tab_2.setText("可抢单"+"\n("+can_grab+")");
                        tv_tab_3.setText("待接单"+"\n("+wait_order+")");
                        tv_tab_4.setText("待取货"+"\n("+wait_delivery+")");
                        tv_tab_5.setText("配送中"+"\n("+deliverying+")");
                        tv_tab_6.setText("已完成"+"\n("+already_delivery+")");
                        // The stay-on-page warning appears whenever any order is waiting to be
                        // accepted or is in transit. Since this runs on every refresh, including
                        // each tab switch, the warning can appear repeatedly.
                        if(wait_order > 0 || deliverying > 0){
                            new AlertView("系统提示", "当前有正在进行配送的订单，配送结束前请勿离开该页面！收集的位置信息将作为奖励金的发放的依据！", "好的",null,null, context, AlertView.Style.Alert, null).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Created with the activity but registered only after the opening prompt is dismissed, which
     * is why onDestroy catches the unregister error.
     */
    private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
    /**
     * Listens only for the action sent by the order actions after they succeed.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brabeno.app.delivery.apply");
        registerReceiver(receiver, filter);
    }

    /**
     * Receiver whose only job is to re-query the courier application state when the apply action
     * arrives.
     */
    class FileTypeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.brabeno.app.delivery.apply")) {
                checkApplyDelivery();
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Must run even if the user left before dismissing the opening prompt; in that case
            // the receiver is not registered and the exception is caught.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未确认提示框即退出时接收器尚未注册
        }
        // Stops periodic fixes and uploads so no location callback is delivered after the activity
        // is gone. The client is null if initialisation never ran.
        if(mLocationClient != null){
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        super.onDestroy();
    }

    /**
     * GET of the courier application state. On code 200 with a body, the integer body replaces
     * applyDeliverystate and the bottom button is redrawn; failures leave the state unchanged.
     */
    private void checkApplyDelivery(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId())?"1":AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpUtils hu = HttpTools.getHttpUtils();
        // Cache expiry 0 keeps this GET from being answered from the HTTP cache, so a state that
        // changed after an order action is actually fetched again.
        hu.configDefaultHttpCacheExpiry(0);
        hu.send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DELIVERY_STATE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if(json.getInt("code") == 200 && json.has("body")){//操作成功
                        applyDeliverystate = json.getInt("body");
                        showBottomLayout();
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
}
