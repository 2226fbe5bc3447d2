/*
 * Lists equipment maintenance plans in two tabs, each with its own list, adapter, page counter and
 * page total, indexed 0 and 1. The int field tab (1 or 2) is the shared state that decides which
 * status filter, page and list getData requests and fills. Pull-to-refresh, tab switches, the
 * search button and a resume with isNeedRefresh set all go through onRefresh, which resets the
 * current tab to page 1 before fetching. onLoadMore advances the page instead, and the server's
 * totalPage caps it. Optional date, department and person filters are read from the search panel's
 * text views, with the ids kept in their view tags. The first list's swipe menu edits or deletes
 * editable plans; tapping an item in the second list opens its maintenance records.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlan;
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
 * 维修计划管理
 */
public class MaintainPlanMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    ImageView menuSearch;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.tv_search_plan_dep)
    TextView tvSearchPlanDep;
    @Bind(R.id.tv_search_solve_man)
    TextView tvSearchSolveMan;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;
    @Bind(R.id.btn_add)
    Button btnAdd;
    /**
     * Static, so it is shared by every instance of this activity. onResume checks it: when true it
     * is cleared and the visible tab reloads from page 1.
     */
    public static boolean isNeedRefresh;
    /**
     * Request codes that onActivityResult uses to tell the department picker's result from the
     * person picker's result.
     */
    private final int REQUEST_SELECT_PLAN_DEP = 5003;
    private final int REQUEST_SELECT_MAINTAIN_MAN = 5004;

    private PlanListAdapter adapter1, adapter2;
    /**
     * 1 means the first tab and 2 the second. Array slots are reached with tab - 1, so tab 2 uses
     * curPage[1] and totalPage[1].
     */
    private int tab = 1;
    /**
     * Current page and last known page count per tab. initViews sets both to 1, and each
     * successful response overwrites totalPage for the active tab.
     */
    private int curPage[] = new int[2];
    private int totalPage[] = new int[2];
    private List<EquipmentMaintenancePlan> dataList1 = new ArrayList<>();
    private List<EquipmentMaintenancePlan> dataList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_plan_mgr);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // The first fetch runs after initViews has set tab to 1 and both pages to 1, so it
        // requests page 1 of status "0".
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The value shown under the title is the college name that getCollegeNameById returns for
        // AppConstants.indexCollegeId, although the local is named collegeId.
        String collegeId = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        titleTxtBottom.setText(collegeId);
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));

        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the underline is
        // sized here to half of dm.widthPixels by its minimum height. The same instance is then
        // moved between the two tab buttons.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);

        tabHost.setup();
        // The indicators are placeholders; the visible tab labels are the tvTab1 and tvTab2
        // buttons, which switch tabs through MyOnClickListener.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Restyles the selected button, moves the underline to it and sets tab before
                // onRefresh, so the reload targets the newly shown list from page 1.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tab = 2;
                }
                onRefresh();
            }
        });

        adapter1 = new PlanListAdapter(context, dataList1);
        adapter2 = new PlanListAdapter(context, dataList2);

        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);

        // The menu for each row is built from the adapter's view type. Only type 1 rows, which are
        // status 0 and canEdit 1, get items: index 0 for edit, index 1 for delete. Type 0 rows get
        // an empty menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                int viewType = menu.getViewType();

                if (viewType == 1) {
                    SwipeMenuItem editItem = new SwipeMenuItem(
                            context);
                    editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    editItem.setWidth(dp2px(90));
                    editItem.setTitle("编辑");
                    editItem.setTitleSize(14);
                    editItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(editItem);
                    // create delete
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            context);
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(14);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }

        };
        // set creator
        listView1.setMenuCreator(creator);

        // 设置list滑动item菜单点击监听
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes dataList1 directly, which is the list behind listView1's
                // adapter.
                final EquipmentMaintenancePlan item = dataList1.get(position);
                switch (index) {
                    case 0:
                        startActivity(new Intent(context, MaintainPlanAddActivity.class).putExtra("item", item));
                        break;
                    case 1:
                        // okButton, cancelButton and dialog are read after CustomDialog, so the
                        // listeners are assumed to attach to the dialog that call has just shown.
                        CustomDialog(context, "提示", "是否确认删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                doDelete(item.getId(), position);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // getItemAtPosition goes through the AdapterView rather than dataList2, so the row
                // index is resolved by the list view itself.
                EquipmentMaintenancePlan item = (EquipmentMaintenancePlan) adapterView.getItemAtPosition(pos);
                startActivity(new Intent(context, MaintainRecordListOfPlanActivity.class).putExtra("planId", item.getId()).putExtra("planName", item.getName()));
            }
        });
        tabHost.setCurrentTab(0);
        tab = 1;
    }

    @Override
    public void onRefresh() {
        // With no network, the page counter is left unchanged and only a toast is shown.
        if (NetworkState.hasInternet(MaintainPlanMgrActivity.this)) {
            if (tab == 1) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 2) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }

        // Both headers are stopped as soon as the request has been sent, not when it finishes.
        // Progress during the request is shown through showProcess instead.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(MaintainPlanMgrActivity.this)) {
            // Example: on tab 2 with curPage[1] = 2 and totalPage[1] = 3, page 3 is requested. At
            // 3 of 3 no request is made and the no-more-data toast appears.
            if (curPage[tab - 1] < totalPage[tab - 1]) {
                curPage[tab - 1] += 1;
                getData();
            } else {
                //当前最后一页了
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }


    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 makes each call go to the server rather than reuse an earlier
            // GET response for the same URL. The socket timeout is 30000 ms.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.configSoTimeout(30000);
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            // Tab 1 asks for status "0" and tab 2 for status "1". Each sends its own page number
            // as a string.
            if (tab == 1) {
                params.addQueryStringParameter("status", "0");
                params.addQueryStringParameter("curPage", curPage[0] + "");
            } else if (tab == 2) {
                params.addQueryStringParameter("status", "1");
                params.addQueryStringParameter("curPage", curPage[1] + "");
            }
            // Blank filters are left out of the query entirely. Dates are trimmed text from the
            // date pickers.
            if (!TextUtils.isEmpty(tvSearchStartTime.getText().toString().trim())) {
                params.addQueryStringParameter("startDate", tvSearchStartTime.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(tvSearchEndTime.getText().toString().trim())) {
                params.addQueryStringParameter("endDate", tvSearchEndTime.getText().toString().trim());
            }
            // Non-empty text means onActivityResult has stored the matching id in the tag, so the
            // tag, not the displayed name, is sent.
            if (!TextUtils.isEmpty(tvSearchPlanDep.getText().toString())) {
                params.addQueryStringParameter("departmentId", tvSearchPlanDep.getTag().toString().trim());
            }
            if (!TextUtils.isEmpty(tvSearchSolveMan.getText().toString())) {
                params.addQueryStringParameter("userId", tvSearchSolveMan.getTag().toString().trim());
            }
            String url = Config.EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // tab is read when the response arrives, not when the request was sent. The
                    // branch below therefore fills whichever tab is active at that moment.
                    Log.d("info", "get equipment maintain plan list:" + tab + " " + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(jsonObject.optInt("code")));
                        // Only code 200 is treated as success. Any other code shows that code and
                        // its message, and leaves the lists unchanged.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                            if (tab == 1) {
                                totalPage[0] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray(
                                        "list");
                                List<EquipmentMaintenancePlan> list = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(),
                                                EquipmentMaintenancePlan.class);

                                // Page 1 replaces the list and later pages append. For example, a
                                // refresh that returns 10 rows shows 10, and a page-2 load that
                                // returns 10 more shows 20.
                                if (curPage[0] == 1) {
                                    dataList1.clear();
                                }
                                // A null or empty parsed list still triggers notifyDataSetChanged,
                                // so a cleared first page shows as empty.
                                if (null != list && list.size() > 0) {
                                    dataList1.addAll(list);
                                }
                                adapter1.notifyDataSetChanged();
                            } else if (tab == 2) {
                                totalPage[1] = jsonObject1.optInt("totalPage");
                                JSONArray jsonArray = jsonObject1.getJSONArray(
                                        "list");
                                List<EquipmentMaintenancePlan> list = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArray.toString(),
                                                EquipmentMaintenancePlan.class);

                                if (curPage[1] == 1) {
                                    dataList2.clear();
                                }
                                if (null != list && list.size() > 0) {
                                    dataList2.addAll(list);
                                }
                                adapter2.notifyDataSetChanged();
                            }


                            stopProcess();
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
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    private void doDelete(String id, final int position) {
        // Rejects a null or empty id before any request is sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        // The tab is captured now because tab can change while the DELETE is in flight. The
        // removal then goes to the list where the delete started.
        final int deleteTab = tab;
        String url = Config.EQUIP_DELETE_EQUIPMENT_MAINTAINANCE_PLAN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String data = responseInfo.result.toString();
                    Logs.log("delete maintain plan data**************************" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    // A response without a code field shows no toast, but the progress indicator
                    // is still stopped below.
                    if (jsonObject.has("code")) {
                        if (jsonObject.optInt("code") == 200) {
                            if (deleteTab == 1) {
                                // position is the index passed in from the swipe menu, and it is
                                // applied to the list of the tab current when the delete was
                                // requested.
                                dataList1.remove(position);
                                adapter1.notifyDataSetChanged();
                            } else if (deleteTab == 2) {
                                dataList2.remove(position);
                                adapter2.notifyDataSetChanged();
                            }
                            showCustomToast("删除成功");
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    @OnClick({R.id.btn_add, R.id.btn_do_search, R.id.close_button, R.id.menu_search, R.id.tv_search_start_time, R.id.tv_search_end_time, R.id.tv_search_plan_dep, R.id.tv_search_solve_man})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                startActivity(new Intent(context, MaintainPlanAddActivity.class));
                break;
            case R.id.btn_do_search:
                // Searching reuses onRefresh, so the current filters apply from page 1 of the
                // visible tab only.
                onRefresh();
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.menu_search:
                // Toggles the search panel. Filters stay in the text views while the panel is
                // hidden, so getData still sends them.
                if (searchLay.getVisibility() == View.GONE) {
                    searchLay.setVisibility(View.VISIBLE);
                } else {
                    searchLay.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_search_start_time:

                showDateSelecterNormal(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:

                showDateSelecterNormal(tvSearchEndTime);
                break;
            case R.id.tv_search_plan_dep:

                Intent planDepIntent = new Intent(context, OrgSelectActivity.class);
                planDepIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
                // An empty parentId is passed to the organisation picker; its handling lives in
                // OrgSelectActivity.
                planDepIntent.putExtra("parentId", "");
                startActivityForResult(planDepIntent, REQUEST_SELECT_PLAN_DEP);
                break;
            case R.id.tv_search_solve_man:

                Intent solveManIntent = new Intent(context, EmployeeSelectActivity.class);
                String collegeId = AppConstants.USERINFO.getCollegeId();
                solveManIntent.putExtra("collegeId", collegeId);
                solveManIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, collegeId));
                // needUserId is set true here, and onActivityResult reads a selected employee's
                // userId.
                solveManIntent.putExtra("needUserId", true);
                solveManIntent.putExtra("closeParent", false);
                startActivityForResult(solveManIntent, REQUEST_SELECT_MAINTAIN_MAN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. A pick with an empty id also leaves the existing
        // filter text and tag unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SELECT_PLAN_DEP:
                    String orgId = data.getStringExtra("orgId");
                    String orgName = data.getStringExtra("orgName");
                    if (!TextUtils.isEmpty(orgId)) {
                        tvSearchPlanDep.setText(orgName);
                        // The name is shown to the user, and the id is kept in the tag for getData
                        // to send as departmentId.
                        tvSearchPlanDep.setTag(orgId);
                    }
                    break;
                case REQUEST_SELECT_MAINTAIN_MAN:
                    OrganEmployeeBean employeeBean = (OrganEmployeeBean) data.getSerializableExtra("selected");
                    if (employeeBean != null) {
                        String userId = employeeBean.getUserId();
                        String userName = employeeBean.getName();
                        if (!TextUtils.isEmpty(userId)) {
                            tvSearchSolveMan.setText(userName);
                            // The tag holds the id that getData sends as userId for the person
                            // filter.
                            tvSearchSolveMan.setTag(userId);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Holds a reference to the activity's list rather than a copy, so items added or removed in
     * getData and doDelete appear after notifyDataSetChanged.
     */
    class PlanListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<EquipmentMaintenancePlan> list;

        public PlanListAdapter(Context context, List<EquipmentMaintenancePlan> list) {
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

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are identified by position.
            return 0;
        }


        @Override
        public int getItemViewType(int position) {
            // Type 1 marks rows whose swipe menu gets the edit and delete items. getViewTypeCount
            // returns 2 so that both types 0 and 1 are valid.
            EquipmentMaintenancePlan item = list.get(position);
            if (item.getStatus() == 0 && item.getCanEdit() == 1)
                return 1;
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is created for new rows. For a recycled row it is replaced by the one
            // stored in the view's tag, so the findViewById lookups run only once per inflated
            // view.
            ViewHolder holder = new ViewHolder() ;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.equipment_maintain_plan_mgr_list_item, parent, false);
                holder.planName = (TextView) convertView.findViewById(R.id.name);
                holder.planNum = (TextView) convertView.findViewById(R.id.num);
                holder.maintainDep = (TextView) convertView.findViewById(R.id.maintain_dep);
                holder.planTime = (TextView) convertView.findViewById(R.id.plan_time);
                holder.planMan = (TextView) convertView.findViewById(R.id.plan_man);
                holder.planDep = (TextView) convertView.findViewById(R.id.plan_dep);
                holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EquipmentMaintenancePlan bean = list.get(position);
            // Status-0 rows that cannot be edited get the gray background. All other rows,
            // including those with any non-zero status, get the white one.
            if (bean.getStatus() == 0) {
                if (bean.getCanEdit() == 1) {
                    convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
                } else {
                    convertView.setBackgroundResource(R.drawable.gray_rect_bg_shape);
                }
            } else {
                convertView.setBackgroundResource(R.drawable.white_rect_bg_shape);
            }
            holder.planName.setText(bean.getName());
            holder.planNum.setText(bean.getNum());
            // A maintenanceStatus of 1 shows the done time; any other value shows the not-executed
            // text.
            if (bean.getMaintenanceStatus() == 1) {
                holder.status.setText("于 " + bean.getDoneTime() + " 执行");
            } else {
                holder.status.setText("未执行");
            }
            if (!TextUtils.isEmpty(bean.getDepartmentName())) {
                holder.maintainDep.setText(bean.getDepartmentName());
            } else {
                holder.maintainDep.setText("");
            }
            String content = "";
            String threeType = "";
            // Type 0 is weekly and converts content with the week arrays, type 1 is monthly with
            // the month arrays, and type 2 is yearly and shows content unchanged. Any other type
            // leaves both prefix and content empty.
            if (bean.getType() == 0) {
                content = transValue(weekNames, weekCodes, bean.getContent());
                threeType = "每周";
            } else if (bean.getType() == 1) {
                content = transValue(monthNames, monthCodes, bean.getContent());
                threeType = "每月";
            } else if (bean.getType() == 2) {
                content = bean.getContent();
                threeType = "每年";
            }
            holder.planTime.setText(threeType + content);
            if (!TextUtils.isEmpty(bean.getPlanedUserName())) {
                holder.planMan.setText(bean.getPlanedUserName());
            } else {
                holder.planMan.setText("");
            }
            if (!TextUtils.isEmpty(bean.getPlanDepartmentName())) {
                holder.planDep.setText(bean.getPlanDepartmentName());
            } else {
                holder.planDep.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                holder.createTime.setText(bean.getCreateTime());
            } else {
                holder.createTime.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            public TextView planName;
            public TextView planNum;
            public TextView maintainDep;
            public TextView planTime;
            public TextView planMan;
            public TextView planDep;
            public TextView createTime;
            public TextView status;
        }
    }

    /**
     * Turns a tab button tap into a TabHost switch. The switch fires onTabChanged, which restyles
     * the buttons and reloads the list.
     */
    class MyOnClickListener implements View.OnClickListener {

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
     * Parallel lookup arrays: the code at each index pairs with the name at the same index, so
     * code "1" pairs with "日" and code "7" with "六".
     */
    private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    private String[] weekCodes = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * The month arrays hold 31 entries each, pairing code "n" with the name for day n; the
     * trailing comma adds no element.
     */
    private String[] monthNames = {"1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号", "10号"
            , "11号", "12号", "13号", "14号", "15号", "16号", "17号", "18号", "19号", "20号"
            , "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号", "31号",};
    private String[] monthCodes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
            , "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"
            , "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};

}
