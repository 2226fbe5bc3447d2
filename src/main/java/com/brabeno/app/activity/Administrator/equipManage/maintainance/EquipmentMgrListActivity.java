/*
 * Shows equipment records in four tabbed, paged lists and lets the user search, add, edit and
 * delete them. Tab 2 requests type "1" and the other three request type "0", and each tab has its
 * own dropdown filter. getData builds one GET query from the active tab's page number, that tab's
 * dropdown tag and every filled field of the shared search panel, then fills the matching data
 * list and adapter from the response. onRefresh resets the active tab to page 1 and onLoadMore
 * advances it while pages remain. The field tab is the shared state that chooses which page
 * counter, filter, list and adapter each request and response uses, and response handlers read it
 * when the response arrives. Picker screens return through onActivityResult, storing the display
 * name as a view's text and the id as its tag for getData to read.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.InstallCompanyListActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.SupplierListActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSupplier;
import com.brabeno.app.activity.Administrator.equipManage.model.InstallationCompany;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterClassification;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理
 */
public class EquipmentMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Public static flag checked and cleared in onResume; when it is set, returning to this screen
     * reloads the current tab from page 1.
     */
    public static boolean isNeedRefresh;

    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.btn_clear)
    TextView btnClear;
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    /**
     * Bound here, then reassigned with findViewById in initViews before setup() is called on it.
     */
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.tv_tab_4)
    Button tvTab4;
    @Bind(R.id.btn_add)
    Button btnAdd;

    /**
     * Each switch button shows the name picked in its tab's dropdown and keeps the matching id as
     * its tag; getData reads the tag, and an empty tag means no filter for that tab.
     */
    @Bind(R.id.btn_switch_list_type_1)
    TextView btnSwitchListType1;
    @Bind(R.id.btn_switch_list_type_2)
    TextView btnSwitchListType2;
    @Bind(R.id.btn_switch_list_type_3)
    TextView btnSwitchListType3;
    @Bind(R.id.btn_switch_list_type_4)
    TextView btnSwitchListType4;
    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;
    @Bind(R.id.listView4)
    XSwipeMenuListView listView4;

    /**
     * The three text fields are trimmed and sent as query parameters only when they are non-empty
     * after trimming.
     */
    @Bind(R.id.et_equip_num)
    EditText etEquipNum;
    @Bind(R.id.et_equip_name)
    EditText etEquipName;
    @Bind(R.id.et_location)
    EditText etLocation;
    @Bind(R.id.ll_supplier)
    LinearLayout llSupplier;
    /**
     * Like the other picker fields below, the text holds the picked name and the tag holds the
     * picked id; getData tests the text for emptiness but sends the tag.
     */
    @Bind(R.id.tv_supplier)
    TextView tvSupplier;
    @Bind(R.id.ll_equip_type)
    LinearLayout llEquipType;
    @Bind(R.id.tv_equip_type)
    TextView tvEquipType;
    @Bind(R.id.ll_manage_org)
    LinearLayout llManageOrg;
    @Bind(R.id.tv_manage_org)
    TextView tvManageOrg;
    @Bind(R.id.ll_install_com)
    LinearLayout llInstallCom;
    @Bind(R.id.tv_install_com)
    TextView tvInstallCom;
    @Bind(R.id.ll_duty_man)
    LinearLayout llDutyMan;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.ll_running_state)
    LinearLayout llRunningState;
    @Bind(R.id.tv_running_state)
    TextView tvRunningState;
    /**
     * The purchase date is sent as its displayed text rather than a tag, which is why the clear
     * button resets only its text.
     */
    @Bind(R.id.tv_buy_date)
    TextView tvBuyDate;
    @Bind(R.id.ll_buy_date)
    LinearLayout llBuyDate;

    /**
     * Request codes for the six picker screens; onActivityResult switches on them to decide which
     * search field receives the returned selection.
     */
    private final int REQUEST_SELECT_SUPPLIER = 5001;
    private final int REQUEST_SELECT_EQUIP_TYPE = 5002;
    private final int REQUEST_SELECT_MANAGE_DEP = 5003;
    private final int REQUEST_SELECT_INSTALL_COM = 5004;
    private final int REQUEST_SELECT_DUTY_MAN = 5005;
    private final int REQUEST_SELECT_RUNNING_STATE = 5006;

    /**
     * Search panel; whenever it is visible the clear button is shown and the add button is hidden,
     * and the close button and back key hide the panel before they leave the screen.
     */
    @Bind(R.id.search_lay)
    LinearLayout searchLay;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;

    /**
     * Active tab numbered 1 to 4; page arrays are indexed with tab - 1, so tab 3 uses curPage[2]
     * and totalPage[2].
     */
    private int tab = 1;

    /**
     * Each adapter holds a reference to the matching dataList instance, so changing that list and
     * calling notifyDataSetChanged is enough to redraw its list view.
     */
    private EquipmentListAdapter adapter1;
    private EquipmentListAdapter adapter2;
    private EquipmentListAdapter adapter3;
    private EquipmentListAdapter adapter4;

    /**
     * One page counter and one page total per tab, indexed 0 to 3; initViews sets both to 1, and
     * totalPage is overwritten by each successful getData response.
     */
    private int[] curPage = new int[4];
    private int[] totalPage = new int[4];

    /**
     * Backing rows for the four tabs; page 1 responses replace the contents and later pages append
     * to them.
     */
    private List<Equipment> dataList1 = new ArrayList<Equipment>();
    private List<Equipment> dataList2 = new ArrayList<Equipment>();
    private List<Equipment> dataList3 = new ArrayList<Equipment>();
    private List<Equipment> dataList4 = new ArrayList<Equipment>();

    /**
     * Taken from the launching intent; getStringExtra gives null when the extra is absent, and
     * TextUtils.isEmpty treats that as empty, so no category parameter is sent.
     */
    private String equipCategory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the bound views
        // up in it.
        setContentView(R.layout.activity_equipment_mgr_list);

        equipCategory = getIntent().getStringExtra("equipCategory");

        // initViews leaves tab at 1, so the first getData loads page 1 of the first list.
        initViews();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one request from elsewhere causes exactly one
        // reload.
        if(isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {

        // Binding must run first; every statement below uses bound fields.
        ButterKnife.bind(this);

        // Pages start at 1, the first page number sent to the server; with totalPage also 1,
        // onLoadMore asks for no second page until a response supplies the real total.
        for(int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // Each tab button carries a zero-based index that MyOnClickListener passes to
        // tabHost.setCurrentTab, which then runs the change listener below.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        tvTab4.setOnClickListener(new MyOnClickListener(3));

        // setCompoundDrawables draws a drawable using its own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set once here to the
        // drawable's minimum size before it is used as the selected tab's bottom marker.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // A TabHost that is not hosted by a TabActivity needs setup() before addTab.
        tabHost = (TabHost)findViewById(R.id.tabhost);
        tabHost.setup();
        // The spec tags "tab1" to "tab4" are the strings the change listener compares to decide
        // which tab became active.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.tab_1_layout));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.tab_2_layout));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.tab_3_layout));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.tab_4_layout));

        // On each tab change the selected button gets one text color and the bottom marker, the
        // other three get the other color and no drawable, tab is set to 1 to 4, and onRefresh
        // reloads that tab from page 1.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if(s.equals("tab1")) {
                    EquipmentMgrListActivity.this.tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    EquipmentMgrListActivity.this.tvTab2.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab3.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab4.setTextColor(Color.parseColor("#666666"));

                    EquipmentMgrListActivity.this.tvTab1.setCompoundDrawables(null, null, null, drawable);
                    EquipmentMgrListActivity.this.tvTab2.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab3.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab4.setCompoundDrawables(null, null, null, null);
                    // tab must be updated before onRefresh below, because onRefresh and getData
                    // use it to choose the page counter, filter and list.
                    tab = 1;
                } else if(s.equals("tab2")) {
                    EquipmentMgrListActivity.this.tvTab1.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    EquipmentMgrListActivity.this.tvTab3.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab4.setTextColor(Color.parseColor("#666666"));

                    EquipmentMgrListActivity.this.tvTab1.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab2.setCompoundDrawables(null, null, null, drawable);
                    EquipmentMgrListActivity.this.tvTab3.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab4.setCompoundDrawables(null, null, null, null);
                    tab = 2;
                } else if(s.equals("tab3")) {
                    EquipmentMgrListActivity.this.tvTab1.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab2.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    EquipmentMgrListActivity.this.tvTab4.setTextColor(Color.parseColor("#666666"));

                    EquipmentMgrListActivity.this.tvTab1.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab2.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab3.setCompoundDrawables(null, null, null, drawable);
                    EquipmentMgrListActivity.this.tvTab4.setCompoundDrawables(null, null, null, null);
                    tab = 3;
                } else if(s.equals("tab4")) {
                    EquipmentMgrListActivity.this.tvTab1.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab2.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab3.setTextColor(Color.parseColor("#666666"));
                    EquipmentMgrListActivity.this.tvTab4.setTextColor(Color.parseColor("#5599e5"));

                    EquipmentMgrListActivity.this.tvTab1.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab2.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab3.setCompoundDrawables(null, null, null, null);
                    EquipmentMgrListActivity.this.tvTab4.setCompoundDrawables(null, null, null, drawable);
                    tab = 4;
                }
                // Runs for every tab change, so switching tabs always refetches page 1 of the new
                // tab when a network is available.
                onRefresh();

            }
        });

        // All four adapters use the same row layout; they differ only in the list they wrap.
        adapter1 = new EquipmentListAdapter(context, dataList1);
        adapter2 = new EquipmentListAdapter(context, dataList2);
        adapter3 = new EquipmentListAdapter(context, dataList3);
        adapter4 = new EquipmentListAdapter(context, dataList4);

        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);

        // Pull-to-refresh and pull-to-load are enabled on every list, and all of them report to
        // this activity's onRefresh and onLoadMore, which work on whichever tab is active.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadEnable(true);
        listView3.setXListViewListener(this);
        listView4.setPullRefreshEnable(true);
        listView4.setPullLoadEnable(true);
        listView4.setXListViewListener(this);

        // One creator is shared by all four lists; items are added in order, so in the click
        // handlers below index 0 is Edit and index 1 is Delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 加载编辑按钮
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // 删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // The delete item uses the same width, title size and title color as the edit
                // item, with its own background color.
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView1.setMenuCreator(creator);
        listView2.setMenuCreator(creator);
        listView3.setMenuCreator(creator);
        listView4.setMenuCreator(creator);

        // position indexes straight into dataList1, and index picks the menu item in the order the
        // creator added them.
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final Equipment equip = dataList1.get(position);
                switch (index) {
                    case 0:
                        // Edit opens EquipmentAddActivity with the record in the "item" extra; the
                        // add button opens the same screen without an extra.
                        startActivity(new Intent(context, EquipmentAddActivity.class).putExtra("item", equip));
                        break;
                    case 1:
                        // The confirm and cancel handlers are attached to okButton and
                        // cancelButton after CustomDialog is called; confirm passes the record id
                        // and its row position to doDelete.
                        CustomDialog(context, "提示", "是否确认删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed right away; doDelete's request finishes
                                // later and removes the row only if the server reports success.
                                doDelete(equip.getId(), position);

                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        // Same edit and delete handling as the first list, reading the record from dataList2.
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final Equipment equip = dataList2.get(position);
                switch (index) {
                    case 0:
                        startActivity(new Intent(context, EquipmentAddActivity.class).putExtra("item", equip));
                        break;
                    case 1:
                        CustomDialog(context, "提示", "是否确认删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                doDelete(equip.getId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        // Same edit and delete handling as the first list, reading the record from dataList3.
        listView3.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final Equipment equip = dataList3.get(position);
                switch (index) {
                    case 0:
                        startActivity(new Intent(context, EquipmentAddActivity.class).putExtra("item", equip));
                        break;
                    case 1:
                        CustomDialog(context, "提示", "是否确认删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                doDelete(equip.getId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        // Same edit and delete handling as the first list, reading the record from dataList4.
        listView4.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final Equipment equip = dataList4.get(position);
                switch (index) {
                    case 0:
                        startActivity(new Intent(context, EquipmentAddActivity.class).putExtra("item", equip));
                        break;
                    case 1:
                        CustomDialog(context, "提示", "是否确认删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                doDelete(equip.getId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        // Tapping a row opens EquipmentDetailActivity with the record taken through
        // getItemAtPosition and passed in the "item" extra.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Equipment equip =  (Equipment) parent.getItemAtPosition(position);
                startActivity(new Intent(context, EquipmentDetailActivity.class).putExtra("item", equip));
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Equipment equip =  (Equipment) parent.getItemAtPosition(position);
                startActivity(new Intent(context, EquipmentDetailActivity.class).putExtra("item", equip));
            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Equipment equip =  (Equipment) parent.getItemAtPosition(position);
                startActivity(new Intent(context, EquipmentDetailActivity.class).putExtra("item", equip));
            }
        });
        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Equipment equip =  (Equipment) parent.getItemAtPosition(position);
                startActivity(new Intent(context, EquipmentDetailActivity.class).putExtra("item", equip));
            }
        });

        // The first tab is selected and tab is set to 1 explicitly, so the getData call that
        // follows initViews in onCreate targets the first list.
        tabHost.setCurrentTab(0);
        tab = 1;
    }

    /**
     * Parallel arrays for the first dropdown: listType1 holds the names shown and listTypeId1
     * holds the ids at the same index. Index 0 is "全部" (all) with an empty id, which getData
     * treats as no filter.
     */
    private PopupWindow listTypePopWindow1;
    private String[] listType1 = new String[]{"全部"};
    private String[] listTypeId1 = new String[]{""};

    /**
     * Builds a new popup over the current listType1 array; getEquipTypes calls it after each
     * fetch, so the popup always shows the latest options.
     */
    private void initListTypeList1() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        final ListView popupList = (ListView) view.findViewById(R.id.lv_popup_list);
        // The focusable flag passed here and set again below lets the popup's list take touches
        // and key events.
        listTypePopWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow1.setFocusable(true);

        ArrayAdapter adapter = new ArrayAdapter(
                context, R.layout.dropdown_list_item,
                listType1);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow1.isShowing()) {
                    listTypePopWindow1.dismiss();
                }
                // The name comes from the adapter and the id from the parallel array at the same
                // position. With three fetched classifications the arrays have four entries, so
                // tapping position 2 selects the second classification's name and id; both go onto
                // the button before onRefresh reloads page 1 with that filter.
                final String text = (String) parent.getItemAtPosition(position);
                final String id1 = listTypeId1[position];
                btnSwitchListType1.setText(text);
                btnSwitchListType1.setTag(id1);
                onRefresh();

            }
        });
        // A background drawable is set, even one with no bitmap, because PopupWindow on older
        // platform versions dismisses on outside touches or back only when a background is
        // present.
        listTypePopWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow1.setOutsideTouchable(true);
    }

    /**
     * Options for the second tab's dropdown, laid out like the first set: index 0 is the all entry
     * with an empty id.
     */
    private PopupWindow listTypePopWindow2;
    private String[] listType2 = new String[]{"全部"};
    private String[] listTypeId2 = new String[]{""};

    /**
     * Same as initListTypeList1 but over the second option arrays; a pick writes
     * btnSwitchListType2 and reloads.
     */
    private void initListTypeList2() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        final ListView popupList = (ListView) view.findViewById(R.id.lv_popup_list);
        listTypePopWindow2 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow2.setFocusable(true);

        ArrayAdapter adapter = new ArrayAdapter(
                context, R.layout.dropdown_list_item,
                listType2);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow2.isShowing()) {
                    listTypePopWindow2.dismiss();
                }
                final String text = (String) parent.getItemAtPosition(position);
                final String id1 = listTypeId2[position];
                btnSwitchListType2.setText(text);
                btnSwitchListType2.setTag(id1);
                onRefresh();

            }
        });
        listTypePopWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow2.setOutsideTouchable(true);
    }

    /**
     * Options for the third tab's dropdown, with the same index-0 all entry.
     */
    private PopupWindow listTypePopWindow3;
    private String[] listType3 = new String[]{"全部"};
    private String[] listTypeId3 = new String[]{""};

    /**
     * Same as initListTypeList1 but over the third option arrays; a pick writes btnSwitchListType3
     * and reloads.
     */
    private void initListTypeList3() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        final ListView popupList = (ListView) view.findViewById(R.id.lv_popup_list);
        listTypePopWindow3 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow3.setFocusable(true);

        ArrayAdapter adapter = new ArrayAdapter(
                context, R.layout.dropdown_list_item,
                listType3);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow3.isShowing()) {
                    listTypePopWindow3.dismiss();
                }
                final String text = (String) parent.getItemAtPosition(position);
                final String id1 = listTypeId3[position];
                btnSwitchListType3.setText(text);
                btnSwitchListType3.setTag(id1);
                onRefresh();

            }
        });
        listTypePopWindow3.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow3.setOutsideTouchable(true);
    }

    /**
     * Options for the fourth tab's dropdown, with the same index-0 all entry.
     */
    private PopupWindow listTypePopWindow4;
    private String[] listType4 = new String[]{"全部"};
    private String[] listTypeId4 = new String[]{""};

    /**
     * Same as initListTypeList1 but over the fourth option arrays; a pick writes
     * btnSwitchListType4 and reloads.
     */
    private void initListTypeList4() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        final ListView popupList = (ListView) view.findViewById(R.id.lv_popup_list);
        listTypePopWindow4 = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow4.setFocusable(true);

        ArrayAdapter adapter = new ArrayAdapter(
                context, R.layout.dropdown_list_item,
                listType4);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listTypePopWindow4.isShowing()) {
                    listTypePopWindow4.dismiss();
                }
                final String text = (String) parent.getItemAtPosition(position);
                final String id1 = listTypeId4[position];
                btnSwitchListType4.setText(text);
                btnSwitchListType4.setTag(id1);
                onRefresh();

            }
        });
        listTypePopWindow4.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow4.setOutsideTouchable(true);
    }

    /**
     * Fetches one page for the active tab. Without a network it only shows a toast; otherwise it
     * shows progress, sends the query and fills the list in the callback, and the callback stops
     * the progress on every path.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // Cache expiry 0 for this request, so the list is fetched from the server rather than
            // reused from the xUtils HTTP cache.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            // Every request in this class sends the user id and token id from
            // AppConstants.TOKENINFO.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // Per-tab part of the query: the tab's dropdown filter under its own key, the type
            // value, and that tab's current page.
            if(tab == 1) {
                // The tag is "" for the all entry, so an empty tag sends no filter parameter.
                if(!TextUtils.isEmpty(btnSwitchListType1.getTag().toString())) {
                    params.addQueryStringParameter("typeName", btnSwitchListType1.getTag().toString().trim()); // 分类id
                }
                params.addQueryStringParameter("type", "0"); // 设备
                params.addQueryStringParameter("curPage", "" + curPage[0]);
            } else if(tab == 2) {
                if(!TextUtils.isEmpty(btnSwitchListType2.getTag().toString())) {
                    params.addQueryStringParameter("parameterClassificationId", btnSwitchListType2.getTag().toString().trim()); // 参数分类id
                }
                params.addQueryStringParameter("type", "1"); // 参数
                params.addQueryStringParameter("curPage", "" + curPage[1]);
            } else if(tab == 3) {
                if(!TextUtils.isEmpty(btnSwitchListType3.getTag().toString())) {
                    params.addQueryStringParameter("runningStatus", btnSwitchListType3.getTag().toString().trim()); // 状态id
                }
                params.addQueryStringParameter("type", "0"); // 设备
                params.addQueryStringParameter("curPage", "" + curPage[2]);
            } else if(tab == 4) {
                if(!TextUtils.isEmpty(btnSwitchListType4.getTag().toString())) {
                    params.addQueryStringParameter("groupId", btnSwitchListType4.getTag().toString().trim()); // 分组id
                }
                params.addQueryStringParameter("type", "0"); // 设备
                params.addQueryStringParameter("curPage", "" + curPage[3]);
            }
            // The search panel fields are added for every tab, on top of the tab's own filter.
            if(!TextUtils.isEmpty(etEquipNum.getText().toString().trim())) {
                params.addQueryStringParameter("num", etEquipNum.getText().toString().trim());
            }
            if(!TextUtils.isEmpty(etEquipName.getText().toString().trim())) {
                params.addQueryStringParameter("name", etEquipName.getText().toString().trim());
            }
            if(!TextUtils.isEmpty(etLocation.getText().toString().trim())) {
                params.addQueryStringParameter("location", etLocation.getText().toString().trim());
            }
            // Picker fields: whether a value was picked is judged by the text, and the value sent
            // is the id kept in the tag.
            if(!TextUtils.isEmpty(tvSupplier.getText().toString())) {
                params.addQueryStringParameter("supplier", tvSupplier.getTag().toString().trim());
            }
            // The picked classification id goes under typeName, the same key tab 1's dropdown
            // uses, and the running state below uses runningStatus like tab 3's dropdown, so both
            // values can appear in one query.
            if(!TextUtils.isEmpty(tvEquipType.getText().toString())) {
                params.addQueryStringParameter("typeName", tvEquipType.getTag().toString().trim());
            }
            if(!TextUtils.isEmpty(tvManageOrg.getText().toString())) {
                params.addQueryStringParameter("departmentName", tvManageOrg.getTag().toString().trim());
            }
            if(!TextUtils.isEmpty(tvInstallCom.getText().toString())) {
                params.addQueryStringParameter("company", tvInstallCom.getTag().toString().trim());
            }
            if(!TextUtils.isEmpty(tvDutyMan.getText().toString())) {
                params.addQueryStringParameter("userName", tvDutyMan.getTag().toString().trim());
            }
            if(!TextUtils.isEmpty(tvRunningState.getText().toString())) {
                params.addQueryStringParameter("runningStatus", tvRunningState.getTag().toString().trim());
            }
            // Sent exactly as the date picker wrote it into the text view.
            if(!TextUtils.isEmpty(tvBuyDate.getText().toString())) {
                params.addQueryStringParameter("buyDate", tvBuyDate.getText().toString().trim());
            }
            // Added for every tab when the launching intent supplied a category.
            if(!TextUtils.isEmpty(equipCategory)) {
                params.addQueryStringParameter("category", equipCategory);
            }

            String url = Config.EQUIP_MGR_GET_EQUIPMENT_LIST;
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The log line includes tab, so the log shows which list the response was
                    // applied to.
                    Log.d("info", "get equipment list:" + tab + " " + responseInfo.result);
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jo.optInt("code")));
                        // Only code 200 leads to parsing; any other code shows a toast with the
                        // code and server message and leaves the lists as they were.
                        if (jo.optInt("code") == 200) {
                            JSONObject jsonbody = jo.getJSONObject("body");
                            // tab is read when the response arrives, and the response is applied
                            // to that tab's page total, list and adapter.
                            if (tab == 1) {
                                // optInt gives 0 when totalPage is missing, and then curPage[0] <
                                // 0 is false, so onLoadMore reports no more data.
                                totalPage[0] = jsonbody.optInt("totalPage");
                                JSONArray jsonList = jsonbody.getJSONArray("list");

                                // A null or empty result adds nothing, but the page-1 clear above
                                // it still runs, so an empty first page empties the list.
                                List<Equipment> result = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(), Equipment.class);
                                // Page 1 replaces the rows and later pages append. With 10 rows
                                // per page, a refresh leaves 10 rows, and one load more sets
                                // curPage[0] to 2 and appends the next 10, giving 20.
                                if (curPage[0] == 1) {
                                    dataList1.clear();
                                }
                                if (result != null && result.size() > 0) {
                                    dataList1.addAll(result);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 2) {
                                totalPage[1] = jsonbody.optInt("totalPage");
                                JSONArray jsonList = jsonbody.getJSONArray("list");

                                List<Equipment> result = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(), Equipment.class);
                                if (curPage[1] == 1) {
                                    dataList2.clear();
                                }
                                if (result != null && result.size() > 0) {
                                    dataList2.addAll(result);
                                }
                                adapter2.notifyDataSetChanged();
                            } else if (tab == 3) {
                                totalPage[2] = jsonbody.optInt("totalPage");
                                JSONArray jsonList = jsonbody.getJSONArray("list");

                                List<Equipment> result = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(), Equipment.class);
                                if (curPage[2] == 1) {
                                    dataList3.clear();
                                }
                                if (result != null && result.size() > 0) {
                                    dataList3.addAll(result);
                                }
                                adapter3.notifyDataSetChanged();
                            } else if (tab == 4) {
                                totalPage[3] = jsonbody.optInt("totalPage");
                                JSONArray jsonList = jsonbody.getJSONArray("list");

                                List<Equipment> result = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(), Equipment.class);
                                if (curPage[3] == 1) {
                                    dataList4.clear();
                                }
                                if (result != null && result.size() > 0) {
                                    dataList4.addAll(result);
                                }
                                adapter4.notifyDataSetChanged();
                            }
                            // Progress is hidden on the success path here and on the error code,
                            // JSON error and network failure paths below.
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            // Offline: no progress is shown and no request is sent.
            showCustomToast("网络未连接");
        }
    }
    /**
     * Pull-to-refresh, dropdown picks, tab changes, the search button and onResume all come
     * through here. The active tab's page resets to 1 so getData replaces that tab's rows.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)) {
            if(tab == 1) {
                curPage[0] = 1;
                // Sets the refresh label to the current month-day hour:minute:second.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if(tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if(tab == 3) {
                curPage[2] = 1;
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if(tab == 4) {
                curPage[3] = 1;
                listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // All four lists stop their refresh header right after the request is sent, without
        // waiting for the response and whichever list was pulled.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
        listView4.stopRefresh();
    }

    /**
     * Loads the next page of the active tab. For example, with tab 3, curPage[2] 1 and
     * totalPage[2] 4, the page becomes 2 and is fetched; once curPage[2] reaches 4 the user gets
     * the no-more-data toast instead.
     */
    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)) {
            if(curPage[tab - 1] < totalPage[tab - 1]) {// 判断还有没有下一页
                curPage[tab - 1]++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Every list's load-more footer is stopped right away, the same as the refresh headers in
        // onRefresh.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
        listView4.stopLoadMore();
    }

    /**
     * Deletes one record on the server and, on code 200, removes the row at position from the
     * active tab's list. A null or empty id shows a toast and sends nothing.
     */
    private void doDelete(String id, final int position) {
        if (TextUtils.isEmpty(id) || (TextUtils.isEmpty(id) && TextUtils.isEmpty(id)) ) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.EQUIP_MGR_DELETE_EQUIPMENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);

        // Sent as an HTTP DELETE with the id as a query parameter.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("delete basic data**************************" + str);
                    JSONObject jo = new JSONObject(str);
                    // A response without a code field removes nothing and shows no toast, but the
                    // progress is still stopped below.
                    if(jo.has("code")) {
                        if(jo.optInt("code") == 200) {
                            // The row is removed locally from the list of the tab active when the
                            // response arrives, at the position captured in the swipe handler, so
                            // the list updates without another fetch.
                            if(tab == 1) {
                                dataList1.remove(position);
                                adapter1.notifyDataSetChanged();
                            } else if(tab == 2) {
                                dataList2.remove(position);
                                adapter2.notifyDataSetChanged();
                            } else if(tab == 3) {
                                dataList3.remove(position);
                                adapter3.notifyDataSetChanged();
                            } else if(tab == 4) {
                                dataList4.remove(position);
                                adapter4.notifyDataSetChanged();
                            }
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            // On network failure a generic error toast is shown and the list is left unchanged.
            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Fetched each time the first dropdown is opened. On code 200 with a non-empty body, the two
     * option arrays are rebuilt with the all entry first, then the popup is rebuilt and shown
     * under btnSwitchListType1.
     */
    private void getEquipTypes() {
        showProcess();
        String url = Config.EQUIP_MGR_GET_EQUIP_PARAMS_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("type", "0");
        // This request differs from getRunningStateTypes and getGroupTypes only in the type value
        // and the option arrays it fills.
        params.addQueryStringParameter("use", "1");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + str);
                    JSONObject jo = new JSONObject(str);
                    if(jo.has("code")) {
                        if(jo.optInt("code") == 200) {
                            if(jo.has("body")) {
                                JSONArray jsonArray = jo.getJSONArray("body");
                                List<EquipmentClassification> result = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentClassification.class);
                                if(result != null && result.size() > 0) {
                                    // One extra slot for the all entry at index 0; two fetched
                                    // classifications give arrays of length 3, with the fetched
                                    // entries at 1 and 2.
                                    listType1 = new String[result.size() + 1];
                                    listTypeId1 = new String[result.size() + 1];
                                    listType1[0] = "全部";
                                    listTypeId1[0] = "";
                                    for(int i = 0; i < result.size(); i++) {
                                        listType1[i + 1] = result.get(i).getName();
                                        listTypeId1[i + 1] = result.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                    // Reached whenever the JSON parses, even for a non-200 code or a missing body;
                    // the popup then shows the arrays as they were, initially just the all entry.
                    stopProcess();
                    initListTypeList1();
                    listTypePopWindow1.showAsDropDown(btnSwitchListType1);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * Fills the second tab's options from the parameter classification endpoint, which takes only
     * the user, token and college parameters, and shows the popup under btnSwitchListType2.
     */
    private void getParamClassificationTypes() {
        showProcess();
        String url = Config.EQUIP_PARAMS_GET_PARAMS_CLASSIFICATION_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("equip mgr get params classification data**************************" + str);
                    JSONObject jo = new JSONObject(str);
                    if(jo.has("code")) {
                        if(jo.optInt("code") == 200) {
                            if(jo.has("body")) {
                                JSONArray jsonArray = jo.getJSONArray("body");
                                List<ParameterClassification> result = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ParameterClassification.class);
                                if(result != null && result.size() > 0) {
                                    listType2 = new String[result.size() + 1];
                                    listTypeId2 = new String[result.size() + 1];
                                    listType2[0] = "全部";
                                    listTypeId2[0] = "";
                                    for(int i = 0; i < result.size(); i++) {
                                        listType2[i + 1] = result.get(i).getName();
                                        listTypeId2[i + 1] = result.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                    stopProcess();
                    initListTypeList2();
                    listTypePopWindow2.showAsDropDown(btnSwitchListType2);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * Same endpoint and flow as getEquipTypes with type "2"; it fills the third option arrays and
     * shows the popup under btnSwitchListType3.
     */
    private void getRunningStateTypes() {
        showProcess();
        String url = Config.EQUIP_MGR_GET_EQUIP_PARAMS_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("type", "2");
        params.addQueryStringParameter("use", "1");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + str);
                    JSONObject jo = new JSONObject(str);
                    if(jo.has("code")) {
                        if(jo.optInt("code") == 200) {
                            if(jo.has("body")) {
                                JSONArray jsonArray = jo.getJSONArray("body");
                                List<EquipmentClassification> result = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentClassification.class);
                                if(result != null && result.size() > 0) {
                                    listType3 = new String[result.size() + 1];
                                    listTypeId3 = new String[result.size() + 1];
                                    listType3[0] = "全部";
                                    listTypeId3[0] = "";
                                    for(int i = 0; i < result.size(); i++) {
                                        listType3[i + 1] = result.get(i).getName();
                                        listTypeId3[i + 1] = result.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                    stopProcess();
                    initListTypeList3();
                    listTypePopWindow3.showAsDropDown(btnSwitchListType3);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * Same endpoint and flow as getEquipTypes with type "4"; it fills the fourth option arrays and
     * shows the popup under btnSwitchListType4.
     */
    private void getGroupTypes() {
        showProcess();
        String url = Config.EQUIP_MGR_GET_EQUIP_PARAMS_LIST;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("type", "4");
        params.addQueryStringParameter("use", "1");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    Logs.log("equip mgr get basic data**************************" + str);
                    JSONObject jo = new JSONObject(str);
                    if(jo.has("code")) {
                        if(jo.optInt("code") == 200) {
                            if(jo.has("body")) {
                                JSONArray jsonArray = jo.getJSONArray("body");
                                List<EquipmentClassification> result = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), EquipmentClassification.class);
                                if(result != null && result.size() > 0) {
                                    listType4 = new String[result.size() + 1];
                                    listTypeId4 = new String[result.size() + 1];
                                    listType4[0] = "全部";
                                    listTypeId4[0] = "";
                                    for(int i = 0; i < result.size(); i++) {
                                        listType4[i + 1] = result.get(i).getName();
                                        listTypeId4[i + 1] = result.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                    stopProcess();
                    initListTypeList4();
                    listTypePopWindow4.showAsDropDown(btnSwitchListType4);
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败，稍后请重试");
            }
        });
    }

    /**
     * ButterKnife routes clicks on all these ids here, and the switch picks the action by view id.
     */
    @OnClick({R.id.btn_clear, R.id.close_button, R.id.menu_search, R.id.btn_add, R.id.btn_switch_list_type_1, R.id.btn_switch_list_type_2,
            R.id.btn_switch_list_type_3, R.id.btn_switch_list_type_4, R.id.btn_do_search, R.id.ll_supplier, R.id.ll_equip_type,
            R.id.ll_manage_org, R.id.ll_install_com, R.id.ll_duty_man, R.id.ll_running_state, R.id.ll_buy_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every search field's text and tag are reset to "", so getData skips them all; no
            // reload happens until a search or refresh runs.
            case R.id.btn_clear:// 清空
                etEquipNum.setText("");
                etEquipName.setText("");
                etLocation.setText("");
                tvSupplier.setText("");
                tvSupplier.setTag("");
                tvEquipType.setText("");
                tvEquipType.setTag("");
                tvManageOrg.setText("");
                tvManageOrg.setTag("");
                tvInstallCom.setText("");
                tvInstallCom.setTag("");
                tvDutyMan.setText("");
                tvDutyMan.setTag("");
                tvRunningState.setText("");
                tvRunningState.setTag("");
                tvBuyDate.setText("");
                break;
            // The close button hides an open search panel first and leaves the screen only when
            // the panel is already hidden.
            case R.id.close_button:
                if(searchLay.getVisibility() == View.VISIBLE) {
                    searchLay.setVisibility(View.GONE);
                    btnClear.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            // Toggles the search panel, swapping the clear and add buttons with it.
            case R.id.menu_search:// 搜索
                if(searchLay.getVisibility() == View.GONE) {
                    searchLay.setVisibility(View.VISIBLE);
                    btnClear.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                } else {
                    searchLay.setVisibility(View.GONE);
                    btnClear.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_add:
                startActivity(new Intent(context, EquipmentAddActivity.class));
                break;
            // A second tap on the switch button closes its open popup; otherwise the options are
            // fetched again and the popup opens when they arrive.
            case R.id.btn_switch_list_type_1:// 设备分类
                if(listTypePopWindow1 != null && listTypePopWindow1.isShowing()) {
                    listTypePopWindow1.dismiss();
                } else {
                    getEquipTypes();
                }
                break;
            case R.id.btn_switch_list_type_2:
                if(listTypePopWindow2 != null && listTypePopWindow2.isShowing()) {
                    listTypePopWindow2.dismiss();
                } else {
                    getParamClassificationTypes();
                }
                break;
            case R.id.btn_switch_list_type_3:// 运行状态
                if(listTypePopWindow3 != null && listTypePopWindow3.isShowing()) {
                    listTypePopWindow3.dismiss();
                } else {
                    getRunningStateTypes();
                }
                break;
            case R.id.btn_switch_list_type_4:// 设备分组
                if(listTypePopWindow4 != null && listTypePopWindow4.isShowing()) {
                    listTypePopWindow4.dismiss();
                } else {
                    getGroupTypes();
                }
                break;
            // Applies the panel's values by reloading the active tab from page 1, then hides the
            // panel.
            case R.id.btn_do_search:
                onRefresh();
                searchLay.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                break;
            // Picker screens are opened with isSelect true, and each request code routes the
            // returned selection to one field in onActivityResult.
            case R.id.ll_supplier:
                startActivityForResult(new Intent(context, SupplierListActivity.class).putExtra("isSelect", true), REQUEST_SELECT_SUPPLIER);
                break;
            case R.id.ll_equip_type:
                // The same BasicDataSettingActivity serves the classification pick with type 0 and
                // the running state pick with type 2.
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 0).putExtra("isSelect", true), REQUEST_SELECT_EQUIP_TYPE);
                break;
            // The organization picker starts at the user's college with an empty parentId.
            case R.id.ll_manage_org:
                Intent intent = new Intent(context, OrgSelectActivity.class);
                String collegeId = AppConstants.USERINFO.getCollegeId();
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("parentId", "");
                startActivityForResult(intent, REQUEST_SELECT_MANAGE_DEP);
                break;
            case R.id.ll_install_com:
                startActivityForResult(new Intent(context, InstallCompanyListActivity.class).putExtra("isSelect", true), REQUEST_SELECT_INSTALL_COM);
                break;
            // The employee picker gets the college id and name, needUserId true and closeParent
            // false; the result is read as an OrganEmployeeBean.
            case R.id.ll_duty_man:
                Intent intent1 = new Intent(context, EmployeeSelectActivity.class);
                String collegeId1 = AppConstants.USERINFO.getCollegeId();
                intent1.putExtra("collegeId", collegeId1);
                intent1.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId1));
                intent1.putExtra("needUserId", true);
                intent1.putExtra("closeParent", false);
                startActivityForResult(intent1, REQUEST_SELECT_DUTY_MAN);
                break;
            case R.id.ll_running_state:
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 2).putExtra("isSelect", true), REQUEST_SELECT_RUNNING_STATE);
                break;
            case R.id.ll_buy_date:
                // Opens the date picker with tvBuyDate as its target; getData then sends that
                // view's text.
                showDateSelecterBeforeNow(tvBuyDate);
                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the field's previous name and id.
     * Each case writes the name as text and the id as tag only when the returned id is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            String id = "";
            String name = "";
            switch (requestCode) {
                case REQUEST_SELECT_SUPPLIER:// 供应商
                    // Supplier, classification, installation company, employee and running state
                    // pickers all return their choice as a Serializable "selected" extra.
                    EquipmentSupplier esupplier = (EquipmentSupplier) data.getSerializableExtra("selected");
                    if(esupplier != null) {
                        id = esupplier.getId();
                        name = esupplier.getCompName();
                        if(!TextUtils.isEmpty(id)) {
                            tvSupplier.setText(name);
                            tvSupplier.setTag(id);
                        }
                    }
                    break;
                case REQUEST_SELECT_EQUIP_TYPE:// 设备分类
                    EquipmentClassification eclass = (EquipmentClassification) data.getSerializableExtra("selected");
                    if(eclass != null) {
                        id = eclass.getId();
                        name = eclass.getName();
                        if(!TextUtils.isEmpty(id)) {
                            tvEquipType.setText(name);
                            tvEquipType.setTag(id);
                        }
                    }
                    break;
                case REQUEST_SELECT_MANAGE_DEP:// 管理部门
                    // The organization picker returns plain orgId and orgName strings instead of a
                    // "selected" object.
                    String orgId = data.getStringExtra("orgId");
                    String orgName = data.getStringExtra("orgName");
                    if (!TextUtils.isEmpty(orgId)) {
                        tvManageOrg.setText(orgName);
                        tvManageOrg.setTag(orgId);
                    }
                    break;
                case REQUEST_SELECT_INSTALL_COM:// 安装公司
                    InstallationCompany installCom = (InstallationCompany) data.getSerializableExtra("selected");
                    if(installCom != null) {
                        id = installCom.getId();
                        name = installCom.getName();
                        if(!TextUtils.isEmpty(id)) {
                            tvInstallCom.setText(name);
                            tvInstallCom.setTag(id);
                        }
                    }
                    break;
                case REQUEST_SELECT_DUTY_MAN:// 负责人
                    OrganEmployeeBean dutyman = (OrganEmployeeBean) data.getSerializableExtra("selected");
                    if (dutyman != null) {
                        // The employee's userId, not a record id, becomes the tag that getData
                        // sends as userName.
                        id = dutyman.getUserId();
                        name = dutyman.getName();
                        if (!TextUtils.isEmpty(id)) {
                            tvDutyMan.setText(name);
                            tvDutyMan.setTag(id);
                        }
                    }
                    break;
                case REQUEST_SELECT_RUNNING_STATE:// 运行状态
                    EquipmentClassification state = (EquipmentClassification) data.getSerializableExtra("selected");
                    if(state != null) {
                        id = state.getId();
                        name = state.getName();
                        if(!TextUtils.isEmpty(id)) {
                            tvRunningState.setText(name);
                            tvRunningState.setTag(id);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Back first closes an open search panel and consumes the key; with the panel hidden the
     * activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(searchLay.getVisibility() == View.VISIBLE) {
                searchLay.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                btnAdd.setVisibility(View.VISIBLE);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Row adapter over a list owned by the activity; it reads the list on every call, so changes
     * show after notifyDataSetChanged.
     */
    class EquipmentListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Equipment> list;
        public EquipmentListAdapter(Context context, List<Equipment> list) {
            inflater = LayoutInflater.from(context);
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

        @Override
        public long getItemId(int position) {
            // Returns 0 for every row; rows are told apart by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call but replaced by the cached one when a recycled
            // view comes in.
            ViewHolder vh = new ViewHolder();
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.equipment_mgr_list_item, parent, false);
                vh.name = (TextView) convertView.findViewById(R.id.name);
                vh.state = (TextView) convertView.findViewById(R.id.state);
                vh.dutyman = (TextView) convertView.findViewById(R.id.duty_man);
                vh.phone = (TextView) convertView.findViewById(R.id.duty_man_phone);
                vh.equipNum = (TextView) convertView.findViewById(R.id.equip_num);
                vh.equipModel = (TextView) convertView.findViewById(R.id.equip_model);
                vh.installDate = (TextView) convertView.findViewById(R.id.buy_date);
                vh.useLife = (TextView) convertView.findViewById(R.id.use_life);
                vh.safeDate = (TextView) convertView.findViewById(R.id.safe_date);
                vh.warning = (TextView) convertView.findViewById(R.id.warning);
                vh.supplier = (TextView) convertView.findViewById(R.id.supplier);
                vh.useLocation = (TextView) convertView.findViewById(R.id.use_location);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final Equipment equip = list.get(position);
            vh.name.setText(equip.getName());
            // Each field is given a value on every bind, blank when missing, so a recycled row
            // never keeps text from its previous record.
            if(!TextUtils.isEmpty(equip.getRunningStatusName())) {
                vh.state.setText(equip.getRunningStatusName());
            } else {
                vh.state.setText("");
            }
            vh.dutyman.setText(equip.getUserName());
            // The phone view appears only when a number exists, and its click listener is set
            // again on each bind so it dials the current row's number; otherwise it is hidden and
            // cleared.
            if(!TextUtils.isEmpty(equip.getPhone())) {
                vh.phone.setVisibility(View.VISIBLE);
                vh.phone.setText(equip.getPhone());
                vh.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(equip.getPhone());
                    }
                });
            } else {
                vh.phone.setVisibility(View.GONE);
                vh.phone.setText("");
            }
            // Missing values fall back to "" so null fields show as blank text.
            vh.equipNum.setText(!TextUtils.isEmpty(equip.getNum()) ? equip.getNum() : "");
            vh.equipModel.setText(!TextUtils.isEmpty(equip.getModel()) ? equip.getModel() : "");
            vh.installDate.setText(!TextUtils.isEmpty(equip.getInstallDate()) ? equip.getInstallDate() : "");
            vh.useLife.setText(!TextUtils.isEmpty(equip.getUseLife()) ? equip.getUseLife() : "");
            vh.safeDate.setText(!TextUtils.isEmpty(equip.getSafeDate()) ? equip.getSafeDate() : "");
            vh.supplier.setText(!TextUtils.isEmpty(equip.getSupplierName()) ? equip.getSupplierName() : "");
            vh.useLocation.setText(!TextUtils.isEmpty(equip.getLocation()) ? equip.getLocation() : "");

            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public TextView state;
            public TextView dutyman;
            public TextView phone;
            public TextView equipNum;
            public TextView equipModel;
            public TextView installDate;
            public TextView useLife;
            public TextView safeDate;
            public TextView warning;// 预警信息
            public TextView supplier;
            public TextView useLocation;
        }
    }

    /**
     * Tab button listener holding a zero-based tab index 0 to 3; the TabHost change listener maps
     * the selected tab to tab values 1 to 4.
     */
    class MyOnClickListener implements  View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }

}
