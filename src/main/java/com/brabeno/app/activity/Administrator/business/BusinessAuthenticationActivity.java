/*
 * Shows an administrator a list of businesses split into four audit-state tabs, each with its own
 * list, adapter and page counter, and lets the admin approve, reject, freeze or unfreeze a
 * business from a swipe menu on its row. Rows are loaded by getData, which reads currentIndex,
 * that tab's entry in pageNum and the most specific chosen district code, then writes the response
 * into the matching list and relabels the tabs from its count map through addTab. Views are built
 * once, on the first onResume after onCreate, and that setup also starts a location request whose
 * callback fetches the list again. A successful approve, reject, freeze or unfreeze PUT, and a
 * "BUSINESS_APROVE" broadcast, each reset every tab's page to 1 and reload. The province, city and
 * area pickers fill popup lists from the server, and the city and area pickers open only once the
 * level above has a code.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ProvinceModel;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.PopUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户认证列表
 */
public class BusinessAuthenticationActivity extends NormalActivity implements View.OnClickListener, App.YDTLocationListener {

    /**
     * Request and result codes checked together in onActivityResult; only a result carrying both
     * triggers a reload of the current tab.
     */
    private static final int ADD = 1000;
    private static final int ADD_BACK = 1001;
    private XSwipeMenuListView listView;
    private TextView title;//标题
    /**
     * One adapter per tab index: adapter for 0, adapter1 for 1, adapter2 for 2, adapter3 for 3.
     * Each wraps the list with the same suffix below, so filling that list and notifying the
     * adapter is how getData shows new rows.
     */
    private MyAdapter adapter, adapter1, adapter2, adapter3;//列表适配器
    private List<Business> data, data1, data2, data3;//列表数据
    /**
     * Replaced by every getData response, including a null one. addTab reads its count map, so the
     * tab labels show the counts from the last response.
     */
    private BusinessReponse businessReponse;// 商家列表数据
    private TextView tv_current_loc;//当前位置
    private LinearLayout tab;//切换Tab容器
    /**
     * Filled by getLocation from the location result. address is what the location bar shows.
     */
    private double latitude, longitude;// 经纬度
    private String address;//当前位置
    /**
     * Row view types returned by MyAdapter.getItemViewType. The swipe menu creator builds one menu
     * layout per type, and onMenuItemClick switches on the same values.
     */
    private static final int SHOWAUTHMENU = 0;// 显示认证菜单
    private static final int SHOWLOCKMENU = 1;// 显示锁定菜单
    private static final int SHOWUNLOCK = 2;// 显示解锁
    /**
     * Set in onCreate and cleared by the first onResume, so views are built and data fetched once,
     * not on every return to this screen.
     */
    private boolean isOnCreate = false;
    /**
     * getData turns this into the server's auditStatus: 0 sends 1, 1 sends 2, 2 sends 3, 3 sends
     * 0. It starts at 0, and a tab click changes it.
     */
    private int currentIndex;// 当前选择的tab 0 待审批 1 已通过 2 未通过 3 未申请

    /**
     * getData sends only one of these three as district, the first non-null of area, city and
     * province, so a narrower pick overrides a wider one.
     */
    private String currentProvince;// 当前选择的省code,为空时全国
    private String currentCity;// 当前选择的市code,为空时全省
    private String currentArea;// 当前选择的区code,为空时全部

    /**
     * One 1-based page number per tab. Load more raises only the current tab's entry. Refresh and
     * every successful status change put all four back to 1.
     */
    int[] pageNum = new int[4];// 分页 总共有四个tab 生成数组放置每个tab的页数

    /**
     * Each picker is rebuilt from a fresh server list each time it opens. onClick fetches again
     * when getState() returns 0 and hides the popup otherwise.
     */
    private PopUtil provincePopUtil;// 省
    private PopUtil cityPopUtil;// 市
    private PopUtil areaPopUtil;// 区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the first onResume, which does the real setup once the layout set on the next line
        // exists.
        isOnCreate = true;
        setContentView(R.layout.business_list);
        // Paired with unregisterReceiver in onDestroy, so the receiver is live for the whole life
        // of the activity.
        registerReceiver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs here rather than in onCreate, and only once. initViews has to come before
        // getData, because getData and its callback use listView, the lists and pageNum.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            getData();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Both the back button and the right-hand text send their clicks to onClick. The back
        // button finishes the activity, and the text opens the recommended-business list.
        ImageButton left_btn = (ImageButton) findViewById(R.id.title_left_button);
        title = (TextView) findViewById(R.id.titleTxt);
        left_btn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("商户认证列表");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        left_btn.setOnClickListener(this);

        // 右边按钮
        TextView recommand_business = (TextView) findViewById(R.id.title_right_text);
        recommand_business.setVisibility(View.VISIBLE);// 查看推荐店家
        recommand_business.setText("查看推荐店家");
        recommand_business.setTextColor(0xffffffff);
        recommand_business.setOnClickListener(this);

    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // The region pickers also send their clicks to onClick, which opens or hides the matching
        // popup.
        findViewById(R.id.tab0).setVisibility(View.VISIBLE);
        findViewById(R.id.province).setOnClickListener(this);
        findViewById(R.id.city).setOnClickListener(this);
        findViewById(R.id.area).setOnClickListener(this);

        // The listener is set before the request starts so that getLocation receives the result.
        // getLocation then calls getData, so startup can fetch the list twice: once from onResume
        // and once from the location callback.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);

        // 初始化每个tab的页数
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
        }

        data = new ArrayList<Business>();
        data1 = new ArrayList<Business>();
        data2 = new ArrayList<Business>();
        data3 = new ArrayList<Business>();

        // Each adapter is built on the same list object the activity fills, not a copy, so later
        // addAll calls show up after notifyDataSetChanged or setAdapter. Tab 0's adapter is shown
        // first.
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new MyAdapter(this, data);
        adapter1 = new MyAdapter(this, data1);
        adapter2 = new MyAdapter(this, data2);
        adapter3 = new MyAdapter(this, data3);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the pages of all four tabs but reloads only the current
                // one. The other tabs reload from page 1 when they are next opened.
                for (int i = 0; i < pageNum.length; i++) {
                    pageNum[i] = 1;
                }
                getData();
            }

            @Override
            public void onLoadMore() {
                // Example: the current tab is 1 with page 2. Pulling up makes it 3, and getData
                // appends page 3's rows to data1 instead of replacing them.
                pageNum[currentIndex]++;
                getData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // An auditStatus of 0 marks a business that has not applied, so there is no
                // application to show. A null row takes the same toast path.
                Business item = (Business) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BusinessAuthenticationDetailActivity.class);
                if (item != null && item.getAuditStatus() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showCustomToast("该商家未申请认证，暂无申请信息");
                }
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // The view type comes from the row's auditStatus and status. Pending or rejected
                // rows (1 or 3) get approve and reject. Approved rows (2) get unfreeze when status
                // is 2 and freeze otherwise.
                switch (menu.getViewType()) {
                    case SHOWAUTHMENU:
                        // create "open" item
                        SwipeMenuItem disApproveItem = new SwipeMenuItem(getApplicationContext());
                        // set item background
                        disApproveItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        // set item width
                        disApproveItem.setWidth(dp2px(90));
                        // set item title
                        disApproveItem.setTitle("不通过");
                        // set item title fontsize
                        disApproveItem.setTitleSize(18);
                        // set item title font color
                        disApproveItem.setTitleColor(Color.WHITE);

                        // create "open" item
                        SwipeMenuItem authSuccessItem = new SwipeMenuItem(getApplicationContext());
                        // set item background
                        authSuccessItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        // set item width
                        authSuccessItem.setWidth(dp2px(90));
                        // set item title fontsize
                        authSuccessItem.setTitleSize(18);
                        // set item title
                        authSuccessItem.setTitle("通过");
                        // set item title font color
                        authSuccessItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(authSuccessItem);
                        menu.addMenuItem(disApproveItem);
                        break;
                    case SHOWLOCKMENU:
                        // create "open" item
                        SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                        // set item background
                        openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        // set item width
                        openItem.setWidth(dp2px(90));
                        // set item title
                        openItem.setTitle("冻结");
                        // set item title fontsize
                        openItem.setTitleSize(18);
                        // set item title font color
                        openItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(openItem);
                        break;
                    case SHOWUNLOCK:
                        // create "open" item
                        SwipeMenuItem unlockItem = new SwipeMenuItem(getApplicationContext());
                        // set item background
                        unlockItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        // set item width
                        unlockItem.setWidth(dp2px(90));
                        // set item title
                        unlockItem.setTitle("解冻");
                        // set item title fontsize
                        unlockItem.setTitleSize(18);
                        // set item title font color
                        unlockItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(unlockItem);
                        break;
                }
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                // 获取到当前的商家
                Business b = null;
                // The swipe position is an index into the list of the current tab. This only holds
                // while the adapter on screen is the one for currentIndex, which a tab switch and
                // getData's page 1 set.
                switch (currentIndex) {
                    // A currentIndex outside 0..3 would leave b null.
                    case 0:
                        b = data.get(position);
                        break;
                    case 1:
                        b = data1.get(position);
                        break;
                    case 2:
                        b = data2.get(position);
                        break;
                    case 3:
                        b = data3.get(position);
                        break;
                }

                // A final copy, so the dialog listeners created below can capture the chosen
                // business.
                final Business item = b;

                switch (menu.getViewType()) {
                    case SHOWAUTHMENU:

                        switch (index) {
                            case 0:// 通过认证
                                // After this call, okButton, cancelButton and dialog (none of them
                                // declared in this class) are given their label and listeners, so
                                // they must refer to the dialog this call opens.
                                CustomDialog(context, "认证通过确认", "是否确认通过[" + b.getName() + "]的认证申请？点击确认，该商铺将成为认证立商户。", 0);
                                okButton.setText("通过认证");
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The dialog closes before the PUT is sent. setApprove
                                        // reloads the list only if the server replies 200.
                                        setApprove(item.getId());
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case 1:// 驳回认证
                                // The reject dialog hands its input to this callback. A null
                                // content leaves the dialog open and sends nothing. Any other text
                                // is sent as the reason.
                                SimpleInputDialog(context, "驳回认证确认", "请输入拒绝理由，商家将收到白推，比如商家提供的信息不合格，需要提供额外资料（500字以内）", "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String content) {
                                        okButton.setText("驳回认证");
                                        if (content != null) {
                                            dialog.dismiss();
                                            setDisApprove(item.getId(), content);
                                        }
                                    }
                                }, -1);
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }

                        break;
                    case SHOWLOCKMENU:
                        switch (index) {
                            case 0:
                                // The freeze dialog's input goes to setState as the description,
                                // with the lock endpoint chosen as the URL.
                                SimpleInputDialog(context, "是否冻结？", "", "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String content) {
                                        setState(item.getId(), Config.PUT_BUSINESS_LOCK, content);
                                    }
                                }, -1);
                                okButton.setText("确定");
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                        break;
                    case SHOWUNLOCK:
                        switch (index) {
                            case 0:
                                // The same as freeze, but setState gets the unlock endpoint, so
                                // only the URL differs.
                                SimpleInputDialog(context, "是否解冻？", "", "", new OnDialogClick() {
                                    @Override
                                    public void onClick(String content) {
                                        setState(item.getId(), Config.PUT_BUSINESS_UNLOCK, content);
                                    }
                                }, -1);
                                okButton.setText("确定");
                                cancelButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                        }
                        break;

                }

            }
        });

        // The tab container must be found before addTab, which rebuilds its children. The labels
        // show counts only once businessReponse holds a count map.
        tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
        tab = ((LinearLayout) findViewById(R.id.tab));
        addTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_left_button:
                finish();
                break;
            case R.id.title_right_text:
                // 查看推荐店家
                startActivity(new Intent(context, BusinessRecommandActivity.class));
                break;
            case R.id.tv_tab_1:
                // The tag is the tab index 0..3 that addTab stored on each tab text.
                currentIndex = (Integer) v.getTag();
                addTab(currentIndex);
                // The chosen tab's list is cleared and its adapter attached at once, so the old
                // rows vanish before page 1 arrives. getData's page-1 branch then refills the list
                // and sets the same adapter again.
                MyAdapter current = currentIndex == 1 ? adapter1 : currentIndex == 2 ? adapter2 : currentIndex == 3 ? adapter3 : adapter;
                current.data.clear();
                listView.setAdapter(current);
                pageNum[currentIndex] = 1;
                getData();
                break;
            case R.id.province:
                // The same toggle is used for all three pickers: with no popup yet, or when
                // getState() is 0, the list is fetched and shown; otherwise the open popup is
                // hidden.
                if (provincePopUtil != null) {
                    if (provincePopUtil.getState() == 0) {
                        getProvince();
                    } else {
                        provincePopUtil.hidePopWindow();
                    }
                } else {
                    getProvince();
                }
                break;
            case R.id.city:
                if (cityPopUtil != null) {
                    if (cityPopUtil.getState() == 0) {
                        getCity();
                    } else {
                        cityPopUtil.hidePopWindow();
                    }
                } else {
                    getCity();
                }

                break;
            case R.id.area:

                if (areaPopUtil != null) {
                    if (areaPopUtil.getState() == 0) {
                        getArea();
                    } else {
                        areaPopUtil.hidePopWindow();
                    }
                } else {
                    getArea();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair reloads the list. The page number is not reset
        // here.
        if (requestCode == ADD && resultCode == ADD_BACK) {
            getData();
        }
    }

    private void setData() {
        getData();
    }

    /**
     * 批量获取数据后停止下拉刷新和加载更多
     */
    private void stopListViewLoadMore() {
        // Called on both success and failure in getData, so the pull indicators always stop once a
        // request finishes.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 添加tab
     *
     * @param type 当前选择的tab
     */
    private void addTab(int type) {
        // All four tabs are inflated again on every call, not updated in place, so labels, tags,
        // listeners and the underline are set fresh each time.
        tab.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Each tab is a quarter of the screen width by integer division. On a 1080 px wide screen
        // each tab is 270 px.
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < 4; i++) {
            RelativeLayout tab_layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            tab_layout.setBackgroundColor(Color.parseColor("#f1f8ff"));
            TextView tv_tab_1 = (TextView) tab_layout.findViewById(R.id.tv_tab_1);
            tv_tab_1.setOnClickListener(this);
            tv_tab_1.setTag(i);
            TextView tv_tab_bottom_text = (TextView) tab_layout.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:// 待审批
                    // The label gets a count only when the last response has a count map holding
                    // this tab's key (AUDITING, APPROVED, DISAPPROVED or UNAUDITED). Otherwise the
                    // plain name is shown.
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("AUDITING")) {
                        tv_tab_1.setText("待审批(" + businessReponse.getCount().get("AUDITING") + ")");
                    } else {
                        tv_tab_1.setText("待审批");
                    }
                    break;
                case 1:// 已通过
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("APPROVED")) {
                        tv_tab_1.setText("已通过(" + businessReponse.getCount().get("APPROVED") + ")");
                    } else {
                        tv_tab_1.setText("已通过");
                    }
                    break;
                case 2:// 未通过
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("DISAPPROVED")) {
                        tv_tab_1.setText("未通过(" + businessReponse.getCount().get("DISAPPROVED") + ")");
                    } else {
                        tv_tab_1.setText("未通过");
                    }
                    break;
                case 3:// 未申请
                    if (businessReponse != null && businessReponse.getCount() != null && businessReponse.getCount().containsKey("UNAUDITED")) {
                        tv_tab_1.setText("未申请(" + businessReponse.getCount().get("UNAUDITED") + ")");
                    } else {
                        tv_tab_1.setText("未申请");
                    }
                    break;
            }
            // The text colour is the same in both branches, so only the bottom bar's colour marks
            // the selected tab.
            if (i == type) {
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab.addView(tab_layout, layoutParams);
        }

    }

    @Override
    public void getLocation(BDLocation location) {
        // A null location changes nothing. A null address shows only padding in the location bar.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getAddrStr();
            if (tv_current_loc != null) {
                tv_current_loc.setText(address != null ? "   " + address + "   " : "   ");
            }
            // Each location result triggers another fetch of the current tab's current page.
            getData();
        }
    }

    /**
     * 获取列表
     */
    private void getData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Worked example: the 未通过 tab (index 2) sends auditStatus=3, and the 未申请 tab (index 3)
        // sends 0.
        int auditStatus = 0;
        if (currentIndex == 0) {
            auditStatus = 1;
        }
        if (currentIndex == 1) {
            auditStatus = 2;
        }
        if (currentIndex == 2) {
            auditStatus = 3;
        }
        if (currentIndex == 3) {
            auditStatus = 0;
        }
        params.addQueryStringParameter("auditStatus", "" + auditStatus);
        // Example: with a province and a city picked and no area, the city code is sent as
        // district. After picking 全部 for the province, all three are null and no district is sent.
        if (currentArea != null) {
            params.addQueryStringParameter("district", "" + currentArea);
        } else if (currentCity != null) {
            params.addQueryStringParameter("district", "" + currentCity);
        } else if (currentProvince != null) {
            params.addQueryStringParameter("district", "" + currentProvince);
        }
        // Only the current tab's page is sent, so the tabs page on their own.
        params.addQueryStringParameter("pageNum", "" + pageNum[currentIndex]);
        HttpTools.request(context, Config.GET_BUSINESS_LIST, params, HttpRequest.HttpMethod.GET, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse data, List<BusinessReponse> datas, int statusCode) {
                // currentIndex and pageNum are read when the response arrives, not when the
                // request was sent. The pull indicators stop before any check, so they stop even
                // on an empty reply.
                stopListViewLoadMore();
                // Stored before the null check, so a null reply also leaves addTab with no counts
                // the next time it runs.
                businessReponse = data;
                // A null reply or a null business list keeps the rows already shown.
                if (data != null && data.getBusinessList() != null) {
                    if (currentIndex == 0) {
                        // Page 1 replaces the tab's rows and re-attaches its adapter. Later pages
                        // append and only notify. The same pattern repeats for each of the four
                        // tabs.
                        if (pageNum[currentIndex] == 1) {
                            BusinessAuthenticationActivity.this.data.clear();
                            BusinessAuthenticationActivity.this.data.addAll(data.getBusinessList());
                            listView.setAdapter(adapter);
                        } else {
                            BusinessAuthenticationActivity.this.data.addAll(data.getBusinessList());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (currentIndex == 1) {
                        if (pageNum[currentIndex] == 1) {
                            BusinessAuthenticationActivity.this.data1.clear();
                            BusinessAuthenticationActivity.this.data1.addAll(data.getBusinessList());
                            listView.setAdapter(adapter1);
                        } else {
                            BusinessAuthenticationActivity.this.data1.addAll(data.getBusinessList());
                            adapter1.notifyDataSetChanged();
                        }
                    } else if (currentIndex == 2) {
                        if (pageNum[currentIndex] == 1) {
                            BusinessAuthenticationActivity.this.data2.clear();
                            BusinessAuthenticationActivity.this.data2.addAll(data.getBusinessList());
                            listView.setAdapter(adapter2);
                        } else {
                            BusinessAuthenticationActivity.this.data2.addAll(data.getBusinessList());
                            adapter2.notifyDataSetChanged();
                        }
                    } else if (currentIndex == 3) {
                        if (pageNum[currentIndex] == 1) {
                            BusinessAuthenticationActivity.this.data3.clear();
                            BusinessAuthenticationActivity.this.data3.addAll(data.getBusinessList());
                            listView.setAdapter(adapter3);
                        } else {
                            BusinessAuthenticationActivity.this.data3.addAll(data.getBusinessList());
                            adapter3.notifyDataSetChanged();
                        }
                    }
                    // The tabs are relabelled only when the reply carries counts, so labels keep
                    // their old text otherwise.
                    if (data.getCount() != null) {
                        // 刷新tab
                        addTab(currentIndex);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                stopListViewLoadMore();
            }
        });
    }

    /**
     * 设置商家认证为通过
     *
     * @param businessId
     */
    private void setApprove(String businessId) {
        // An empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(businessId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", "" + businessId);
        HttpTools.request(context, Config.PUT_BUSINESS_APPROVE, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse data, List<BusinessReponse> datas, int statusCode) {
                // Only status 200 counts as success. Other codes and failures are ignored, and the
                // list is left as it was.
                if (statusCode == 200) {
                    showCustomToast("提交成功");
                    // Paging restarts at page 1 and the tabs are relabelled from the last
                    // response. The list is then fetched again.
                    for (int i = 0; i < pageNum.length; i++) {
                        pageNum[i] = 1;
                    }
                    // addTab redraws from the previous response's counts. The new counts arrive
                    // with the getData reply, which relabels the tabs again.
                    addTab(currentIndex);
                    getData();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 设置商家认证状态的通用方法
     *
     * @param businessId
     */
    private void setState(String businessId, String url, String content) {
        // Shared by freeze and unfreeze. The caller picks the endpoint URL, and content is sent as
        // the description. An empty id stops here with a toast.
        if (TextUtils.isEmpty(businessId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", "" + businessId);
        params.addQueryStringParameter("description", content);
        HttpTools.request(context, url, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse data, List<BusinessReponse> datas, int statusCode) {
                if (statusCode == 200) {
                    showCustomToast("提交成功");
                    for (int i = 0; i < pageNum.length; i++) {
                        pageNum[i] = 1;
                    }
                    addTab(currentIndex);
                    getData();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 设置商家认证为未通过
     *
     * @param businessId
     */
    private void setDisApprove(String businessId, String reason) {
        // The same flow as setApprove, but it calls the disapprove endpoint and adds the typed
        // text as the reason parameter.
        if (TextUtils.isEmpty(businessId)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", "" + businessId);
        params.addQueryStringParameter("reason", reason);
        HttpTools.request(context, Config.PUT_BUSINESS_DISAPPROVE, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse data, List<BusinessReponse> datas, int statusCode) {
                if (statusCode == 200) {
                    showCustomToast("提交成功");
                    for (int i = 0; i < pageNum.length; i++) {
                        pageNum[i] = 1;
                    }
                    addTab(currentIndex);
                    getData();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Lists one tab's businesses. It holds the activity's list object, so adds and clears made by
     * the activity show after a notify or setAdapter.
     */
    class MyAdapter extends BaseAdapter {

        private List<Business> data;
        private Context context;

        public MyAdapter(Context context, List<Business> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New views get a holder whose constructor stores itself as the view's tag. The getTag
            // read below therefore works for both new and recycled views.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.business_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            final Business item = (Business) getItem(position);
            // A null item blanks every text, so a recycled row shows nothing from its previous
            // business.
            if (item != null) {
                holder.tv.setText(item.getName() == null ? "" : item.getName());
                holder.tv2.setText(item.getAddress() == null ? "" : item.getAddress());
                holder.tv3.setText(item.getCreateTime() == null ? "" : item.getCreateTime());
                holder.tv13.setText(item.getBusinessType() != null ? item.getBusinessType() : "");
            } else {
                holder.tv.setText("");
                holder.tv2.setText("");
                holder.tv3.setText("");
                holder.tv13.setText("");
            }
            // The picture is the small version of the first image when present. Otherwise the
            // launcher icon is set, which also clears an image left on a recycled row.
            if (item != null && item.getImage() != null && item.getImage().size() > 0 && item.getImage().get(0).getSmall() != null) {
                ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(),
                        holder.img, App.getPortraitImageLoaderDisplayOpition());

            } else {
                holder.img.setImageResource(R.drawable.ic_launcher);
            }
            // The listener is replaced on every bind and captures this row's item, so a recycled
            // row dials its current business's number.
            holder.img12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null || item.getMobile() == null) {
                        showCustomToast("电话号码为空哦.");
                    } else {
                        String mobile = item.getMobile();
                        dialTelephone(mobile);
                    }
                }
            });

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Three types, matching the values 0, 1 and 2 of SHOWAUTHMENU, SHOWLOCKMENU and
            // SHOWUNLOCK.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: auditStatus 2 with status 2 gives SHOWUNLOCK, and auditStatus 2 with status
            // 1 gives SHOWLOCKMENU. An auditStatus of 0 or any other value returns -1.
            if (data.get(position).getAuditStatus() == 1 || data.get(position).getAuditStatus() == 3) {
                return SHOWAUTHMENU;
            } else if (data.get(position).getAuditStatus() == 2) {
                if (data.get(position).getStatus() == 2) {
                    return SHOWUNLOCK;
                }
                return SHOWLOCKMENU;
            }
            return -1;
        }

        class ViewHolder {
            TextView tv, tv13, tv2, tv3;
            CircleImageView img;
            ImageView img12;

            /**
             * Looks up the row's children once and stores the holder as the view's tag, where
             * getView reads it back.
             */
            public ViewHolder(View v) {
                tv = (TextView) v.findViewById(R.id.tv);
                tv2 = (TextView) v.findViewById(R.id.tv2);
                tv3 = (TextView) v.findViewById(R.id.tv3);
                tv13 = (TextView) v.findViewById(R.id.tv13);
                img = (CircleImageView) v.findViewById(R.id.img);
                img12 = (ImageView) v.findViewById(R.id.img12);
                v.setTag(this);
            }
        }
    }


    /**
     * 获取省
     */
    private void getProvince() {
        // Each call fetches the full province list again and builds a new popup anchored to the
        // province field.
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.request(context, Config.GET_PROVINCE, param, HttpRequest.HttpMethod.GET,
                ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {

                    @Override
                    public void onBack(ProvinceModel model, List<ProvinceModel> models, int statusCode) {
                        // A null or empty list shows no popup and changes no selection.
                        if (models != null && models.size() > 0) {
                            provincePopUtil = new PopUtil(BusinessAuthenticationActivity.this, findViewById(R.id.province));
                            List<Map<String, String>> options = new ArrayList<>();
                            // A 全部 option with code "0" is always put first. Choosing it clears
                            // province, city and area and blanks the city and area texts.
                            Map<String, String> all = new HashMap<String, String>();
                            // 全部
                            all.put("menuItemName", "全部");
                            all.put("code", "0");
                            options.add(all);
                            for (int i = 0; i < models.size(); i++) {
                                Map<String, String> option = new HashMap<String, String>();
                                option.put("menuItemName", models.get(i).getDistrictName());
                                option.put("code", models.get(i).getDistrictCode());
                                options.add(option);
                            }
                            provincePopUtil.showPopWindow(options, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                                    setTextMsg(R.id.province, map.get("menuItemName"));
                                    if ("0".equals(map.get("code"))) {// 全部
                                        currentProvince = null;
                                        currentCity = null;
                                        currentArea = null;
                                        setTextMsg(R.id.city, "");
                                        setTextMsg(R.id.area, "");
                                        provincePopUtil.hidePopWindow();
                                    } else {
                                        // A new province clears city and area, so a stale lower
                                        // code is never sent as district.
                                        currentProvince = map.get("code");
                                        currentCity = null;
                                        currentArea = null;
                                        provincePopUtil.hidePopWindow();
                                        // For these three codes the province code is also used as
                                        // the city, so getArea can open without a separate city
                                        // pick.
                                        if (currentProvince.equals("110000") || currentProvince.equals("120000") || currentProvince.equals("500000")) {// 直辖市
                                            currentCity = currentProvince;
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                    }
                });
    }

    /**
     * 获取市
     */
    private void getCity() {
        // A city list needs a province code. Without one, a toast is shown and nothing is fetched.
        if (TextUtils.isEmpty(currentProvince)) {
            showCustomToast("请选择省");
            return;
        }
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("provinceCode", currentProvince);
        HttpTools.request(context, Config.GET_CITY, param, HttpRequest.HttpMethod.GET,
                ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {

                    @Override
                    public void onBack(ProvinceModel model, List<ProvinceModel> models, int statusCode) {
                        if (models != null && models.size() > 0) {
                            cityPopUtil = new PopUtil(BusinessAuthenticationActivity.this, findViewById(R.id.city));
                            List<Map<String, String>> options = new ArrayList<>();
                            Map<String, String> all = new HashMap<String, String>();
                            // 全部
                            all.put("menuItemName", "全部");
                            all.put("code", "0");
                            options.add(all);
                            for (int i = 0; i < models.size(); i++) {
                                Map<String, String> option = new HashMap<String, String>();
                                option.put("menuItemName", models.get(i).getDistrictName());
                                option.put("code", models.get(i).getDistrictCode());
                                options.add(option);
                            }
                            cityPopUtil.showPopWindow(options, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                                    setTextMsg(R.id.city, map.get("menuItemName"));
                                    // Choosing 全部 for the city clears city and area but keeps the
                                    // province, so getData falls back to the province code.
                                    if ("0".equals(map.get("code"))) {// 全部
                                        currentCity = null;
                                        currentArea = null;
                                        setTextMsg(R.id.area, "");
                                        cityPopUtil.hidePopWindow();
                                    } else {
                                        currentCity = map.get("code");
                                        currentArea = null;
                                        cityPopUtil.hidePopWindow();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                    }
                });
    }

    /**
     * 获取区
     */
    private void getArea() {
        // An area list needs a city code, which is set either by the city picker or by the
        // province branch above.
        if (TextUtils.isEmpty(currentCity)) {
            showCustomToast("请选择市");
            return;
        }
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("cityCode", currentCity);
        HttpTools.request(context, Config.GET_CITY_AREA, param, HttpRequest.HttpMethod.GET,
                ProvinceModel.class, null, true, new CallBack<ProvinceModel>() {

                    @Override
                    public void onBack(ProvinceModel model, List<ProvinceModel> models, int statusCode) {
                        if (models != null && models.size() > 0) {
                            areaPopUtil = new PopUtil(BusinessAuthenticationActivity.this, findViewById(R.id.area));
                            List<Map<String, String>> options = new ArrayList<>();
                            Map<String, String> all = new HashMap<String, String>();
                            // 全部
                            all.put("menuItemName", "全部");
                            all.put("code", "0");
                            options.add(all);
                            for (int i = 0; i < models.size(); i++) {
                                Map<String, String> option = new HashMap<String, String>();
                                option.put("menuItemName", models.get(i).getDistrictName());
                                option.put("code", models.get(i).getDistrictCode());
                                options.add(option);
                            }
                            areaPopUtil.showPopWindow(options, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                                    setTextMsg(R.id.area, map.get("menuItemName"));
                                    // The chosen area code, or null for 全部, becomes the district
                                    // sent by getData, taking priority over city and province.
                                    currentArea = "0".equals(map.get("code")) ? null : map.get("code");
                                    areaPopUtil.hidePopWindow();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                    }
                });
    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this action is registered, and onReceive checks for it again before reloading.
        filter.addAction("BUSINESS_APROVE");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast may arrive while another screen is in front. The reload runs anyway,
            // for the tab that was last current.
            if ("BUSINESS_APROVE".equals(intent.getAction())) {// 刷新列表
                // Same handling as after a local approve: paging restarts, the tab labels are
                // rebuilt and the list is fetched again.
                for (int i = 0; i < pageNum.length; i++) {
                    pageNum[i] = 1;
                }
                addTab(currentIndex);
                getData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. The receiver is not unregistered anywhere else.
        unregisterReceiver(receiver);
    }
}
