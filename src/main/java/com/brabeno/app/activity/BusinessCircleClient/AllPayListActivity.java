/*
 * Shows one business's four lists (takeout orders, in-store orders, reservations and customer
 * questions) in a single pull-to-refresh list under four tab buttons. The selected tab is stored
 * in tag. That value picks the loader that onRefresh and onLoadMore call and the detail screen an
 * item click opens. Each loader sends a paged GET request, and its callback replaces or appends to
 * that tab's list depending on the isRefresh and isLoadMore flags, attaching that tab's adapter on
 * a refresh. Paging state is shared by all four tabs and starts over on every refresh. Each
 * refresh also fetches the per-tab counts shown in the button labels, and a receiver registered in
 * onCreate and removed in onDestroy triggers a refresh on broadcast.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderDetailActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Reservation;
import com.brabeno.app.model.UserFeedback;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家界面 外卖 到店下单 预约 咨询
 */
public class AllPayListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * Single list view shared by all four tabs. The adapter it shows is swapped by the loaders
     * when a refresh response arrives, not at the moment the tab changes.
     */
    private XSwipeMenuListView listView;

    /**
     * Backing lists, one per tab in tab order: takeout orders, in-store orders, reservations and
     * questions. Each is cleared and refilled on refresh and appended to on load more. Its adapter
     * reads the list field directly, so changing the list and calling notifyDataSetChanged is all
     * it takes to update the rows.
     */
    private List<Dishes> datalist1 = new ArrayList<Dishes>();
    private List<Dishes> datalist2 = new ArrayList<Dishes>();
    /**
     * Tabs 3 and 4 hold their own model types, while tabs 1 and 2 both hold Dishes, so the item
     * click handler can only tell tabs apart by type between those groups.
     */
    private List<Reservation> datalist3 = new ArrayList<Reservation>();
    private List<UserFeedback> datalist4 = new ArrayList<UserFeedback>();

    private TextView business_name_tv;
    public static final String REFERSH_ALL_PAYDATA = "com.brabeno.app.activity.BusinessCircleClient.allPay";
    /**
     * All four tabs point at the same content view. The TabHost is used only for its current-tab
     * state and change callback, and the visible tab strip is the four buttons below.
     */
    private TabHost tabHost;

    /**
     * Tab buttons. Each click selects the matching TabHost tab, and requestDatasCount rewrites
     * their labels with counts.
     */
    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;
    private Button tv_tab_4;
    /**
     * Selected tab, 1 to 4, set in onTabChanged. It decides which loader onRefresh and onLoadMore
     * call and which detail screen an item opens. It starts at 1, so the onRefresh at the end of
     * onCreate loads the takeout list.
     */
    private int tag = 1;

    /**
     * currentPage is incremented before a load-more request, overwritten with the server's curPage
     * on success, and stepped back by one when a load more brings no rows or fails. onLoadMore
     * compares it with totalPage. While totalPage is still 0, before any successful response, load
     * more stops at once.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Set by onRefresh or onLoadMore just before a request is sent, and cleared by that request's
     * callback. They tell the callback whether to replace the tab's list and attach its adapter
     * (refresh) or append to it (load more). With neither set, the callback only notifies the
     * adapter.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * One adapter per tab, created once in initViews and reused for the life of the activity.
     */
    private DeliveryAdapter adapter1;
    private OrderListAdapter adapter2;
    private ReservationAdapter adapter3;
    private UserFeedbackAdapter adapter4;

    /**
     * Business whose lists are shown. It is taken from the launching intent and sent with every
     * request, including the count request.
     */
    private String businessId;

    private String businessName;


    /**
     * The extras must be read before initViews, which puts the name into the header. The receiver
     * registered here is unregistered in onDestroy, so the two calls must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_pay_list);
        businessId = getIntent().getStringExtra("businessId");
        businessName = getIntent().getStringExtra("businessName");
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brabeno.app.update.delivery.list");
        registerReceiver(dynamicReceiver, intentFilter);
        // Loads page 1 of the default tab together with the tab counts.
        onRefresh();
    }


    /**
     * Reloads the current tab and the counts whenever the update action added to the filter in
     * onCreate is broadcast, so any sender of that action can make this screen fetch fresh data.
     */
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.brabeno.app.update.delivery.list")) {
                onRefresh();
            }
        }
    };

    /**
     * Wires the buttons to the TabHost, sets up the list and its listeners, creates the adapters,
     * and selects the first tab. setup() must run before addTab, and the buttons must be found
     * before the tab listener can restyle them.
     */
    private void initViews() {
        business_name_tv = (TextView) findViewById(R.id.business_name_tv);
        business_name_tv.setText(businessName);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);

        // Button indices are zero-based tab positions, while tag is one-based. Clicking the first
        // button selects position 0, whose tab id tab1 then sets tag to 1.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));
        tv_tab_4.setOnClickListener(new MyOnClickListener(3));
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
        // here to the drawable's minimum size. The same instance is then moved under whichever
        // button is selected.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // Every tab uses the same content view, so switching tabs changes nothing on screen by
        // itself; the visible rows come from whichever adapter a refresh attached last.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.ll));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.ll));

        // Keeps the buttons in step with the selected tab. The chosen button gets opaque white
        // text and the underline drawable below it. The others get white at alpha 0x80, about half
        // opacity, and no drawable. The branch also records the tab in tag.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);//设置选中时图片
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_4.setCompoundDrawables(null, null, null, null);
                    tag = 3;
                } else if (tabId.equals("tab4")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    tv_tab_4.setCompoundDrawables(null, null, null, drawable);
                    tag = 4;
                }
                // Runs after tag is set, so onRefresh picks the new tab's loader and every tab
                // change starts again from page 1. An unmatched tab id leaves tag as it was and
                // simply reloads the current tab.
                onRefresh();
            }
        });

        // Both pull-down refresh and pull-up load more are enabled. The list reports them to this
        // activity through onRefresh and onLoadMore.
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapters are only created here. None is attached to the list until a refresh
        // response for its tab arrives.
        adapter1 = new DeliveryAdapter();
        adapter2 = new OrderListAdapter();
        adapter3 = new ReservationAdapter();
        adapter4 = new UserFeedbackAdapter();
        // Opens the detail screen for the tapped item of the current tab. Tab 4 has no case, so
        // tapping a question row does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tag) {
                    case 1:
                        // tag changes as soon as a tab is chosen, while the attached adapter
                        // changes only when the refresh response comes back. Checking the item's
                        // type first skips any row whose item is of another type or null instead
                        // of failing on the cast.
                        if (!(parent.getItemAtPosition(position) instanceof Dishes)) {
                            break;
                        }
                        Dishes d = (Dishes) parent.getItemAtPosition(position);
                        // Takeout items open the delivery detail screen with the item id as the
                        // deliveryId extra.
                        Intent i = new Intent(context, DeliveryDetailActivity.class);
                        i.putExtra("deliveryId", d.getId());
                        startActivity(i);
                        break;
                    case 2:
                        if (!(parent.getItemAtPosition(position) instanceof Dishes)) {
                            break;
                        }
                        Dishes dis = (Dishes) parent.getItemAtPosition(position);
                        // In-store items open the order detail screen with the item id as the
                        // orderId extra.
                        Intent in = new Intent(context, OrderDetailActivity.class);
                        in.putExtra("orderId", dis.getId());
                        startActivity(in);
                        break;
                    case 3:
                        if (!(parent.getItemAtPosition(position) instanceof Reservation)) {
                            break;
                        }
                        Reservation r = (Reservation) parent.getItemAtPosition(position);
                        Intent ir = new Intent(context, AppointMentDetailActivity.class);
                        // Unlike the other two cases, the reservation id goes into a Bundle as a
                        // Serializable under mReservationId, and the Bundle is added to the
                        // intent.
                        Bundle bun = new Bundle();
                        bun.putSerializable("mReservationId", r.getId());
                        ir.putExtras(bun);
                        startActivity(ir);
                        break;

                    default:
                        break;
                }

            }
        });
        tabHost.setCurrentTab(0);// 将第一个选项卡作为默认的选项卡打开
    }

    /**
     * Starts over at page 1 for the current tab and reloads the tab counts. Without a network
     * connection it only shows a toast and ends the pull animation, leaving the lists, flags and
     * page untouched.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        } else {
            // isRefresh must be set before the loader is called, because the callback reads it to
            // decide whether to replace the list rather than append to it.
            isRefresh = true;
            currentPage = 1;
            // The count request runs alongside the list request and does not touch paging state or
            // the lists.
            requestDatasCount();
            switch (tag) {
                case 1:
                    getDeliveryList("", "", currentPage);
                    break;
                case 2:
                    getOrderList("", "", currentPage);
                    break;
                case 3:
                    getReservationList("", "", currentPage);
                    break;
                case 4:
                    getFeedBackList("", "", currentPage);
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Fetches the next page of the current tab and appends it. Without a network connection it
     * shows a toast and only ends the load-more animation.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // For example, with currentPage 3 and totalPage 3 this shows the last-page toast and
            // stops. With currentPage 2 it goes on to request page 3.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                // 提示没有更多的数据
                listView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // Incremented before sending so the request asks for the next page. Callbacks that
                // bring no new rows subtract one again, so a failed request for page 3 leaves
                // currentPage at 2 and the next load more asks for page 3 again.
                currentPage += 1;
                switch (tag) {
                    case 1:
                        getDeliveryList("", "", currentPage);
                        break;
                    case 2:
                        getOrderList("", "", currentPage);
                        break;
                    case 3:
                        getReservationList("", "", currentPage);
                        break;
                    case 4:
                        getFeedBackList("", "", currentPage);
                        break;

                    default:
                        break;
                }

            }
        }
    }

    /**
     * 外卖列表
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @param curPage   页码
     */
    private void getDeliveryList(String startTime, String endTime, int curPage) {
        // The progress indicator shown here is hidden by stopProcess in both the success and
        // failure callbacks.
        showProcess();
        // Every list request carries the user id and token from AppConstants.TOKENINFO plus the
        // business id. startTime and endTime are added only when non-empty, and every caller in
        // this class passes empty strings, so they are not sent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        params.addQueryStringParameter("businessId", businessId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }

        // Sends the request without blocking. The result arrives in onSuccess or onFailure, which
        // read and then reset the flags set by the caller.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_PAGE_NEW, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                try {
                    // The expected response is a JSON object with code 200 and a body holding
                    // pageSize, totalPage, curPage and list. getInt throws when code or a paging
                    // field is missing or not a number, which sends control to the catch block.
                    JSONObject job = new JSONObject(info.result);
                    if (job.getInt("code") == 200 && job.has("body")) {
                        JSONObject object = job.getJSONObject("body");
                        pageSize = object.getInt("pageSize");
                        totalPage = object.getInt("totalPage");
                        currentPage = object.getInt("curPage");
                        // list is read with optString, so a missing list becomes an empty string.
                        // The builder's result is checked for null as well as for zero items.
                        List<Dishes> upDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("list"), Dishes.class);
                        if (upDatas != null && upDatas.size() > 0) {
                            // On refresh the list is replaced and adapter1 is attached, which is
                            // also how the list view switches to takeout rows after a tab change.
                            if (isRefresh) {
                                datalist1.clear();
                                datalist1.addAll(upDatas);
                                listView.stopRefresh();
                                isRefresh = false;
                                listView.setAdapter(adapter1);
                            }
                            // On load more the new page is appended after the rows already shown.
                            if (isLoadMore) {
                                datalist1.addAll(upDatas);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        } else {
                            // An empty page clears the list on refresh, so the tab shows no rows.
                            // On load more it steps currentPage back: a response with curPage 4
                            // and no rows leaves currentPage at 3.
                            if (isRefresh) {
                                datalist1.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                                listView.setAdapter(adapter1);
                            }
                            if (isLoadMore) {
                                currentPage -= 1;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter1.notifyDataSetChanged();
                        }

                    } else {
                        // Any other code, or a missing body, shows the server's message and then
                        // takes the same path as an empty page: clear on refresh, step back on
                        // load more.
                        showCustomToast(job.optString("message"));
                        if (isRefresh) {
                            datalist1.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                            listView.setAdapter(adapter1);
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter1.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Parse errors and missing fields land here and are handled like an empty
                    // page, so the pull animations stop and both flags are reset before the error
                    // toast.
                    if (isRefresh) {
                        datalist1.clear();
                        listView.stopRefresh();
                        isRefresh = false;
                        listView.setAdapter(adapter1);
                    }
                    if (isLoadMore) {
                        currentPage -= 1;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter1.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure clears the list on refresh and rolls the page back on
                // load more, the same as the other failure paths, then hides the progress
                // indicator.
                if (isRefresh) {
                    datalist1.clear();
                    listView.stopRefresh();
                    isRefresh = false;
                    listView.setAdapter(adapter1);
                }
                if (isLoadMore) {
                    currentPage -= 1;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                adapter1.notifyDataSetChanged();
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 到店下单列表
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @param curPage   页码
     */
    private void getOrderList(String startTime, String endTime, int curPage) {
        // Same request and response handling as the takeout loader, but against the in-store order
        // endpoint and writing into datalist2 through adapter2.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        params.addQueryStringParameter("businessId", businessId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DISHES_PAGE_BY_BUSID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                try {
                    JSONObject job = new JSONObject(info.result);
                    if (job.getInt("code") == 200 && job.has("body")) {
                        JSONObject object = job.getJSONObject("body");
                        pageSize = object.getInt("pageSize");
                        totalPage = object.getInt("totalPage");
                        // currentPage follows the server's curPage, so the next load more
                        // continues from the page the server says it returned.
                        currentPage = object.getInt("curPage");
                        List<Dishes> upDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("list"), Dishes.class);
                        if (upDatas != null && upDatas.size() > 0) {
                            if (isRefresh) {
                                datalist2.clear();
                                datalist2.addAll(upDatas);
                                listView.stopRefresh();
                                isRefresh = false;
                                // Attaching adapter2 here is what makes the list show in-store
                                // orders after switching to tab 2.
                                listView.setAdapter(adapter2);
                            }
                            if (isLoadMore) {
                                datalist2.addAll(upDatas);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                datalist2.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                                listView.setAdapter(adapter2);
                            }
                            if (isLoadMore) {
                                // Example: a load more for page 2 that comes back with no rows and
                                // curPage 2 sets currentPage to 1, so the next attempt asks for
                                // page 2 again.
                                currentPage -= 1;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter2.notifyDataSetChanged();
                        }

                    } else {
                        showCustomToast(job.optString("message"));
                        if (isRefresh) {
                            datalist2.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                            listView.setAdapter(adapter2);
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter2.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    if (isRefresh) {
                        datalist2.clear();
                        listView.stopRefresh();
                        isRefresh = false;
                        listView.setAdapter(adapter2);
                    }
                    if (isLoadMore) {
                        currentPage -= 1;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter2.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    datalist2.clear();
                    listView.stopRefresh();
                    isRefresh = false;
                    listView.setAdapter(adapter2);
                }
                if (isLoadMore) {
                    currentPage -= 1;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                adapter2.notifyDataSetChanged();
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Loads reservations for tab 3. Unlike the other loaders, the page number goes out as pageNum,
     * while the response is still read from curPage.
     */
    private void getReservationList(String startTime, String endTime, int pageNum) {
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("pageNum", pageNum + "");
        params.addQueryStringParameter("businessId", businessId);
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }
        // Response handling is the same as for the other tabs, except the list is parsed into
        // Reservation objects and kept in datalist3.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_RESERVATION, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                try {
                    JSONObject job = new JSONObject(info.result);
                    if (job.getInt("code") == 200 && job.has("body")) {
                        JSONObject object = job.getJSONObject("body");
                        pageSize = object.getInt("pageSize");
                        totalPage = object.getInt("totalPage");
                        currentPage = object.getInt("curPage");
                        List<Reservation> upDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("list"), Reservation.class);
                        if (upDatas != null && upDatas.size() > 0) {
                            if (isRefresh) {
                                datalist3.clear();
                                datalist3.addAll(upDatas);
                                listView.stopRefresh();
                                isRefresh = false;
                                // Attaching adapter3 on refresh is what switches the list to
                                // reservation rows.
                                listView.setAdapter(adapter3);
                            }
                            if (isLoadMore) {
                                datalist3.addAll(upDatas);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter3.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                datalist3.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                                listView.setAdapter(adapter3);
                            }
                            if (isLoadMore) {
                                // Undoes the increment made in onLoadMore after the server's page
                                // number was written into currentPage, so the empty page is asked
                                // for again next time.
                                currentPage -= 1;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter3.notifyDataSetChanged();
                        }

                    } else {
                        showCustomToast(job.optString("message"));
                        if (isRefresh) {
                            datalist3.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                            listView.setAdapter(adapter3);
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter3.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    if (isRefresh) {
                        datalist3.clear();
                        listView.stopRefresh();
                        isRefresh = false;
                        listView.setAdapter(adapter3);
                    }
                    if (isLoadMore) {
                        currentPage -= 1;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter3.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) {
                    datalist3.clear();
                    listView.stopRefresh();
                    isRefresh = false;
                    listView.setAdapter(adapter3);
                }
                if (isLoadMore) {
                    currentPage -= 1;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                adapter3.notifyDataSetChanged();
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Loads customer questions for tab 4. Besides the usual parameters it always sends type with
     * the value 1.
     */
    private void getFeedBackList(String startTime, String endTime, int curPage) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("curPage", curPage + "");
        params.addQueryStringParameter("businessId", businessId);
        params.addQueryStringParameter("type", "1");
        if (!TextUtils.isEmpty(startTime)) {
            params.addQueryStringParameter("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("endTime", endTime);
        }

        // Response handling follows the other loaders, filling datalist4 and showing it through
        // adapter4.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BUSINESS_FEEDBACK_LIST, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                try {
                    JSONObject job = new JSONObject(info.result);
                    if (job.getInt("code") == 200 && job.has("body")) {
                        JSONObject object = job.getJSONObject("body");
                        pageSize = object.getInt("pageSize");
                        totalPage = object.getInt("totalPage");
                        currentPage = object.getInt("curPage");
                        List<UserFeedback> upDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("list"), UserFeedback.class);
                        if (upDatas != null && upDatas.size() > 0) {
                            if (isRefresh) {
                                datalist4.clear();
                                datalist4.addAll(upDatas);
                                listView.stopRefresh();
                                isRefresh = false;
                                // Attaching adapter4 on refresh is what switches the list to
                                // question rows.
                                listView.setAdapter(adapter4);
                            }
                            if (isLoadMore) {
                                datalist4.addAll(upDatas);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter4.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                datalist4.clear();
                                listView.stopRefresh();
                                isRefresh = false;
                                listView.setAdapter(adapter4);
                            }
                            if (isLoadMore) {
                                currentPage -= 1;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter4.notifyDataSetChanged();
                        }

                    } else {
                        showCustomToast(job.optString("message"));
                        if (isRefresh) {
                            datalist4.clear();
                            listView.stopRefresh();
                            isRefresh = false;
                            listView.setAdapter(adapter4);
                        }
                        if (isLoadMore) {
                            currentPage -= 1;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        adapter4.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    if (isRefresh) {
                        datalist4.clear();
                        listView.stopRefresh();
                        isRefresh = false;
                        listView.setAdapter(adapter4);
                    }
                    if (isLoadMore) {
                        currentPage -= 1;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    adapter4.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                // A failure clears the question list on refresh and rolls the page back on load
                // more, as in the other loaders.
                if (isRefresh) {
                    datalist4.clear();
                    listView.stopRefresh();
                    isRefresh = false;
                    listView.setAdapter(adapter4);
                }
                if (isLoadMore) {
                    currentPage -= 1;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                adapter4.notifyDataSetChanged();
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 获取各个数量
     */
    private void requestDatasCount() {
        // Fetches the four counts shown in the tab labels. The failure callback is empty, so on
        // error the labels keep their previous text.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("businessId", businessId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ALL_PAY_TOP_COUNT, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject job = new JSONObject(info.result);
                    // Only the presence of body is checked, not the code. The body is mapped onto
                    // BusinessUserCount, and each label becomes the tab name, a line break, then
                    // the count in parentheses; a takeout count of 5 puts (5) on the second line.
                    if (job.has("body")) {
                        BusinessUserCount b = JSONBuilder.getBuilder().jsonToObject(job.optString("body"), BusinessUserCount.class);
                        tv_tab_1.setText("外卖" + "\n" + "(" + b.getTakeoutCount() + ")");
                        tv_tab_2.setText("到店下单" + "\n" + "(" + b.getDishCount() + ")");
                        tv_tab_3.setText("预约" + "\n" + "(" + b.getReservationCount() + ")");
                        tv_tab_4.setText("咨询" + "\n" + "(" + b.getFeedbackCount() + ")");
                    }
                } catch (Exception e) {
                    // Any exception while parsing the body or setting the labels is only logged,
                    // and the labels keep whatever they showed before.
                    e.printStackTrace();
                }
            }
        });
    }

    //各个选项卡的数量
    class BusinessUserCount {
        /**
         * Target of the JSON mapping for the count request, one field per tab in tab order. A
         * count the builder does not fill stays at the int default of 0.
         */
        private int takeoutCount;//外卖单数
        private int dishCount;//到店下单订单数
        private int reservationCount;//预约数
        private int feedbackCount;//咨询数

        public int getTakeoutCount() {
            return takeoutCount;
        }

        public void setTakeoutCount(int takeoutCount) {
            this.takeoutCount = takeoutCount;
        }

        public int getDishCount() {
            return dishCount;
        }

        public void setDishCount(int dishCount) {
            this.dishCount = dishCount;
        }

        public int getReservationCount() {
            return reservationCount;
        }

        public void setReservationCount(int reservationCount) {
            this.reservationCount = reservationCount;
        }

        public int getFeedbackCount() {
            return feedbackCount;
        }

        public void setFeedbackCount(int feedbackCount) {
            this.feedbackCount = feedbackCount;
        }
    }

    /**
     * Rows for tab 1, built from datalist1. Each row shows the business image and name, the order
     * number, the creation time and a takeout status label.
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is allocated on every call but is replaced by the stored one when the view
            // is recycled. New rows are inflated against the parent without attaching, so the
            // layout parameters from the row XML apply.
            ViewHolder holder = new ViewHolder();
            // 判断convertView是否被复用
            if (convertView == null) {
                // 如果没有被复用，重新加载布局
                convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);

                holder.portrait = (ImageView) convertView.findViewById(R.id.order_portrait);
                holder.shopname = (TextView) convertView.findViewById(R.id.order_shopname);
                holder.orderno = (TextView) convertView.findViewById(R.id.order_no);
                holder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
                // 将holder存放到convertView中
                convertView.setTag(holder);
            } else {
                // 曾经加载过布局，从convertView中拿出存放的holder对象，然后再重新设置数据
                holder = (ViewHolder) convertView.getTag();
            }

            // Fields are filled only when the order has a business. The image URL stays an empty
            // string when there is no image list or the first image lacks a small version, and the
            // loader is still called with it.
            Dishes d = datalist1.get(position);
            Business b = d.getBusiness();
            if (b != null) {
                String imageUrl = "";
                List<ImageContainer> mlist = b.getImage();
                if (mlist != null && mlist.size() > 0) {
                    try {
                        imageUrl = mlist.get(0).getSmall().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ImageLoader.getInstance().displayImage(imageUrl, holder.portrait, App.getImageLoaderDisplayOpition());
                holder.shopname.setText(b.getName());
                holder.orderno.setText("订单号：" + d.getNumber());
                holder.ordertime.setText("下单时间：" + d.getCreateTime());
                // Maps the takeout status code to a label. wait_pay, wait_receive, wait_food,
                // deliverying, wait_comment, already_comment and already_cancel each have one. An
                // empty or unknown code clears the label, so a recycled row does not keep an older
                // status.
                if (!TextUtils.isEmpty(d.getTakeoutClientStatus())) {
                    if (d.getTakeoutClientStatus().equals("wait_pay")) {
                        holder.orderStatus.setText("待支付");
                    } else if (d.getTakeoutClientStatus().equals("wait_receive")) {
                        holder.orderStatus.setText("待商家接单");
                    } else if (d.getTakeoutClientStatus().equals("wait_food")) {
                        holder.orderStatus.setText("待送货");
                    } else if (d.getTakeoutClientStatus().equals("deliverying")) {
                        holder.orderStatus.setText("配送中");
                    } else if (d.getTakeoutClientStatus().equals("wait_comment")) {
                        holder.orderStatus.setText("待评价");
                    } else if (d.getTakeoutClientStatus().equals("already_comment")) {
                        holder.orderStatus.setText("已完成");
                    } else if (d.getTakeoutClientStatus().equals("already_cancel")) {
                        holder.orderStatus.setText("已取消");
                    } else {
                        holder.orderStatus.setText("");
                    }
                } else {
                    holder.orderStatus.setText("");
                }
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView shopname;
            public TextView orderno;
            public TextView ordertime;
            public TextView orderStatus;
        }
    }

    /**
     * Rows for tab 2, built from datalist2. They use the same row layout as the takeout list but
     * read the in-store clientStatus field.
     */
    class OrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalist2.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return datalist2.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();// 建立ViewHolder对象
            if (convertView == null) {// 如果View为空，则建立View对象
                convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
                // 取数据对应的View
                holder.portrait = (ImageView) convertView.findViewById(R.id.order_portrait);
                holder.shopname = (TextView) convertView.findViewById(R.id.order_shopname);
                holder.orderno = (TextView) convertView.findViewById(R.id.order_no);
                holder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
                holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);

                convertView.setTag(holder);// 设置tag
            } else {
                holder = (ViewHolder) convertView.getTag();// 从View中提取存储数据
            }

            // Same business-dependent fill as the takeout rows: image, name, number and time are
            // set only when a business is present.
            Dishes d = datalist2.get(position);
            Business b = d.getBusiness();
            if (b != null) {
                String imageUrl = "";
                List<ImageContainer> mlist = b.getImage();
                if (mlist != null && mlist.size() > 0) {
                    try {
                        imageUrl = mlist.get(0).getSmall().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ImageLoader.getInstance().displayImage(imageUrl, holder.portrait, App.getImageLoaderDisplayOpition());
                holder.shopname.setText(b.getName());
                holder.orderno.setText("订单号：" + d.getNumber());
                holder.ordertime.setText("下单时间：" + d.getCreateTime());
                // clientStatus has its own set of codes, including wait_confirm, refunding,
                // already_refund and already_refuse, which the takeout list does not use. Any
                // other code, or an empty one, gives an empty label.
                if (!TextUtils.isEmpty(d.getClientStatus())) {
                    if (d.getClientStatus().equals("wait_pay")) {
                        holder.orderStatus.setText("待支付");
                    } else if (d.getClientStatus().equals("wait_confirm")) {
                        holder.orderStatus.setText("待确认");
                    } else if (d.getClientStatus().equals("wait_food")) {
                        holder.orderStatus.setText("待出货");
                    } else if (d.getClientStatus().equals("wait_comment")) {
                        holder.orderStatus.setText("待评价");
                    } else if (d.getClientStatus().equals("already_comment")) {
                        holder.orderStatus.setText("已评价");
                    } else if (d.getClientStatus().equals("refunding")) {
                        holder.orderStatus.setText("退款中");
                    } else if (d.getClientStatus().equals("already_refund")) {
                        holder.orderStatus.setText("已退款");
                    } else if (d.getClientStatus().equals("already_cancel")) {
                        holder.orderStatus.setText("已取消");
                    } else if (d.getClientStatus().equals("already_refuse")) {
                        holder.orderStatus.setText("被拒绝");
                    } else {
                        holder.orderStatus.setText("");
                    }
                } else {
                    holder.orderStatus.setText("");
                }
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView portrait;
            public TextView shopname;
            public TextView orderno;
            public TextView ordertime;
            public TextView orderStatus;
        }
    }

    /**
     * Rows for tab 3, built from datalist3. Each row shows the reserver's name, the reservation
     * number, the reserved time and a payment label.
     */
    class ReservationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datalist3.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, so reading the tag right
            // after works both for a newly inflated view and for a recycled one.
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.business_my_reservation_list_item, null);
                holder = new ViewHolder(convertView);
            }

            holder = (ViewHolder) convertView.getTag();
            Reservation reservation = (Reservation) getItem(position);
            // Each text falls back to an empty string when its field is null. A null item clears
            // all four texts so a recycled row shows nothing stale.
            if (null != reservation) {
                holder.tv.setText((reservation.getName() == null) ? "" : reservation.getName());
                holder.tv21.setText("预约号:" + ((reservation.getNumber() == null) ? "" : reservation.getNumber()));
                holder.tv22.setText("时间:" + ((reservation.getReserveTime() != null) ? reservation.getReserveTime() : ""));
                // Payment label rule: a non-empty payTime means paid, shown in green. Otherwise
                // payType 0 shows the pay-at-store label in orange, and any other payType shows
                // the unpaid label in red.
                if (TextUtils.isEmpty(reservation.getPayTime())) {
                    if (reservation.getPayType() == 0) {
                        holder.tv1.setText("到店支付");
                        holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_orange_dark));
                    } else {
                        holder.tv1.setText("未付款");
                        holder.tv1.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    }
                } else {
                    holder.tv1.setText("已付款");
                    holder.tv1.setTextColor(context.getResources().getColor(R.color.greengrade));
                }
            } else {
                holder.tv.setText("");
                holder.tv1.setText("");
                holder.tv21.setText("");
                holder.tv22.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv, tv1, tv21, tv22;

            /**
             * Looks up the four text views once per inflated row and registers the holder as that
             * row's tag.
             */
            public ViewHolder(View v) {
                tv = (TextView) v.findViewById(R.id.tv);
                tv1 = (TextView) v.findViewById(R.id.tv1);
                tv21 = (TextView) v.findViewById(R.id.tv21);
                tv22 = (TextView) v.findViewById(R.id.tv22);
                v.setTag(this);
            }
        }
    }

    /**
     * Rows for tab 4, built from datalist4. Each row shows the asker's avatar and nickname, the
     * question time and text, and the reply time and text.
     */
    class UserFeedbackAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return datalist4.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist4.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.feed_back_list_item_layout, null);
                holder.user_photo = (CircleImageView) convertView.findViewById(R.id.user_photo);
                holder.userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
                holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
                holder.anser_time_tv = (TextView) convertView.findViewById(R.id.anser_time_tv);
                holder.anser_content_tv = (TextView) convertView.findViewById(R.id.anser_content_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            UserFeedback u = datalist4.get(position);
            // getUser() is used without a null check, so every feedback item needs a user. The
            // avatar is requested only when its URL is non-null and non-empty.
            String headImg = u.getUser().getSmallPortrait();
            if (headImg != null && !"".equals(headImg)) {
                ImageLoader.getInstance().displayImage(headImg, holder.user_photo);
            }
            // The texts come straight from the model; a null value passed to setText shows as
            // empty.
            holder.userName_tv.setText(u.getUser().getNickName());
            holder.time_tv.setText(u.getCreateTime());
            holder.question_tv.setText(u.getFeedback());
            holder.anser_time_tv.setText(u.getAnswerTime());
            holder.anser_content_tv.setText(u.getAnswer());
            return convertView;
        }

        class ViewHolder {
            /**
             * 头像
             */
            public CircleImageView user_photo;
            /**
             * 昵称
             */
            public TextView userName_tv;
            /**
             * 时间
             */
            public TextView time_tv;
            /**
             * 问题描述
             */
            public TextView question_tv;
            /**
             * 回复时间
             */
            public TextView anser_time_tv;
            /**
             * 回复内容
             */
            public TextView anser_content_tv;

        }

    }

    /**
     * Selects a fixed tab position when a tab button is clicked. The TabHost change listener then
     * restyles the buttons, sets tag and reloads, so the click does nothing more itself.
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Zero-based tab position, 0 to 3 as passed in initViews.
         */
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
     * Unregisters the receiver registered in onCreate. Android reports a leaked receiver if an
     * activity is destroyed while one is still registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dynamicReceiver);
    }
}
