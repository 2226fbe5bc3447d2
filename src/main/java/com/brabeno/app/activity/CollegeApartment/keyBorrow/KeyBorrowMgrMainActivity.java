/*
 * Shows key-borrow records in two tabs, pending return and pending approval, each with its own
 * pull-to-refresh list, adapter and data list. onCreate binds the views through initViews and then
 * loads the first tab with getData. getData sends a GET request with the tab's status and page. On
 * success it updates both tab counters and either replaces the active tab's list (page 1) or
 * appends to it. The tab field and the curPage and totalPage arrays are shared by the tab
 * listener, onRefresh, onLoadMore and getData. Tapping a row opens the detail screen, and an OK
 * result reloads page 1 of the current tab.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.ManageBorrowKeyList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钥匙借用管理首页
 */
public class KeyBorrowMgrMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * These fields are filled by ButterKnife.bind in initViews through the generated binder.
     */
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_all_rec)
    TextView btnAllRec;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    /**
     * Request code that lets onActivityResult recognise the result coming back from the detail
     * screen.
     */
    private final int REQUEST_SEE_DETAIL = 999;

    /**
     * Both counters start at 0 and take the server's waitReturn and waitExamine values after each
     * successful fetch; they are shown in the tab labels.
     */
    private int unReturnCnt = 0; //待归还数量
    private int unAuditcnt = 0; //待审批数量

    private TextView tabButton1;
    private TextView tabButton2;
    /**
     * Index of the selected tab. 0 is pending return (status 1, listView1) and 1 is pending
     * approval (status 0, listView2); it indexes curPage and totalPage.
     */
    private int tab = 0;
    /**
     * Both arrays are indexed by tab and set to 1 in initViews. onLoadMore advances only while
     * curPage is below totalPage: with curPage 2 and totalPage 3 it fetches page 3, and after that
     * it reports no more data.
     */
    private int[] curPage = new int[2];    //分页当前页
    private int[] totalPage = new int[2];  //分页总页数

    private BorrowListAdapter adapter1;     //待归还
    private BorrowListAdapter adapter2;     //待审批

    /**
     * The adapters hold these same list instances, so getData changes them in place and then calls
     * notifyDataSetChanged instead of replacing them.
     */
    private List<ManageBorrowKeyList> dataList1 = new ArrayList<>();
    private List<ManageBorrowKeyList> dataList2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_mgr_main);
        initViews();
        // tab is still 0 here, so the first request loads page 1 of pending return.
        getData(tab);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Each tab starts at page 1 of 1 until a response supplies the real totalPage.
        for (int i = 0; i < curPage.length; i++) {
            curPage[i] = 1;
            totalPage[i] = 1;
        }

        // Both tab indicators are inflated from the same layout; each has a text label and a
        // bottom line whose color marks the selected tab.
        RelativeLayout tabView1 = (RelativeLayout) LayoutInflater.from(KeyBorrowMgrMainActivity.this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton1 = (TextView) tabView1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) tabView1.findViewById(R.id.tv_tab_bottom_text);
        // The label starts with a count of 0 and is rewritten after every successful fetch.
        tabButton1.setText("待归还" + "(" + unReturnCnt + ")");

        RelativeLayout tabView2 = (RelativeLayout) LayoutInflater.from(KeyBorrowMgrMainActivity.this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) tabView2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) tabView2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("待审批" + "(" + unAuditcnt + ")");
        // Only the second tab is restyled here, as unselected, with a transparent line and
        // half-transparent white text.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must run before addTab when the TabHost is obtained with findViewById.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabView1).setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabView2).setContent(R.id.linear2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

                    @Override
                    public void onTabChanged(String tabId) {
                        // Any tab id other than "tab1" is treated as index 1.
                        if (tabId.equals("tab1")) {
                            tab = 0;
                            tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                            tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                            tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                            tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                        } else {
                            tab = 1;
                            tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                            tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                            tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                            tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                        }
                        // Switching tabs reloads page 1 of that tab.
                        curPage[tab] = 1;
                        getData(tab);
                    }
                }
        );

        // These look up the same ids that ButterKnife.bind has already assigned to these fields.
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        listView1.setPullLoadEnable(true);
        listView2.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        // Both lists share this activity as their listener, so onRefresh and onLoadMore act on the
        // selected tab field rather than on the list that fired the event.
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);
        adapter1 = new BorrowListAdapter(context, dataList1);
        listView1.setAdapter(adapter1);
        adapter2 = new BorrowListAdapter(context, dataList2);
        listView2.setAdapter(adapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fast double-click guard stops the detail screen from being opened twice by
                // repeated taps.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                ManageBorrowKeyList vo = (ManageBorrowKeyList) parent.getItemAtPosition(position);
                Intent intent = new Intent(KeyBorrowMgrMainActivity.this.context, KeyBorrowDetailActivity.class);
                // Only the borrowId is passed to the detail screen.
                intent.putExtra("borrowId", vo.getBorrowId());
                // The result arrives in onActivityResult under REQUEST_SEE_DETAIL.
                startActivityForResult(intent, REQUEST_SEE_DETAIL);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                ManageBorrowKeyList vo = (ManageBorrowKeyList) parent.getItemAtPosition(position);
                Intent intent = new Intent(KeyBorrowMgrMainActivity.this.context, KeyBorrowDetailActivity.class);
                intent.putExtra("borrowId", vo.getBorrowId());
                startActivityForResult(intent, REQUEST_SEE_DETAIL);
            }
        });
    }

    /**
     * The parameter shadows the tab field, so the callback handles the tab that was requested even
     * if the user switches tabs before the response arrives; curPage, however, is read when the
     * response arrives.
     */
    private void getData(final int tab) {
        // Without a network connection it only shows a toast; the progress dialog is not shown, so
        // there is nothing to stop.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Tab 0 requests status 1 and tab 1 requests status 0; any other value would send
            // neither status nor curPage.
            if (tab == 0) {
                params.addQueryStringParameter("status", "1");
                params.addQueryStringParameter("curPage", curPage[0] + "");
            } else if (tab == 1) {
                params.addQueryStringParameter("status", "0");
                params.addQueryStringParameter("curPage", curPage[1] + "");
            }

            http.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_MGR_LIST, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            String result = objectResponseInfo.result.toString();
                            try {
                                JSONObject response = new JSONObject(result);
                                // stopProcess is called on the code 200 path, on other codes, on a
                                // JSONException and in onFailure.
                                if (response.optInt("code") == 200) {
                                    stopProcess();
                                    JSONObject body = response.getJSONObject("body");
                                    //待归还
                                    unReturnCnt = body.optInt("waitReturn");
                                    tabButton1.setText("待归还" + "(" + unReturnCnt + ")");
                                    //待审批
                                    unAuditcnt = body.optInt("waitExamine");
                                    tabButton2.setText("待审批" + "(" + unAuditcnt + ")");

                                    if (tab == 0) {
                                        // optInt returns 0 when totalPage is absent, and
                                        // onLoadMore then reports that there is no more data.
                                        totalPage[0] = body.optInt("totalPage");
                                        JSONArray dataArr = body.getJSONArray("list");
                                        List<ManageBorrowKeyList> apartLostTheftOneList =
                                                JSONBuilder.getBuilder().jsonToObjects(dataArr.toString(), ManageBorrowKeyList.class);
                                        // Page 1 replaces the list, as on a refresh or tab switch,
                                        // while later pages append. After a tab switch, for
                                        // example, curPage is 1, so the old rows are cleared when
                                        // the response arrives.
                                        if (curPage[0] == 1) {
                                            dataList1.clear();
                                        }
                                        // A null or empty page adds nothing, so an empty page 1
                                        // leaves the list empty.
                                        if (apartLostTheftOneList != null && apartLostTheftOneList.size() > 0) {
                                            dataList1.addAll(apartLostTheftOneList);
                                        }
                                        adapter1.notifyDataSetChanged();
                                    } else if (tab == 1) {
                                        // This mirrors the tab 0 branch, using index 1, dataList2
                                        // and adapter2.
                                        totalPage[1] = body.optInt("totalPage");
                                        JSONArray dataArr = body.getJSONArray("list");
                                        List<ManageBorrowKeyList> apartLostTheftOneList =
                                                JSONBuilder.getBuilder().jsonToObjects(dataArr.toString(), ManageBorrowKeyList.class);
                                        if (curPage[1] == 1) {
                                            dataList2.clear();
                                        }
                                        if (apartLostTheftOneList != null && apartLostTheftOneList.size() > 0) {
                                            dataList2.addAll(apartLostTheftOneList);
                                        }
                                        adapter2.notifyDataSetChanged();
                                    }
                                } else {
                                    stopProcess();
                                    // Any code other than 200 shows the code and the server
                                    // message to the user.
                                    showCustomToast(response.optInt("code") + " " + response.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                // JSON errors are only printed, and the list stays as it was.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            // On an HTTP failure the list and the page counters are left
                            // unchanged.
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {

        // A refresh resets the selected tab to page 1, stamps the refresh time on its list and
        // fetches again.
        if (NetworkState.hasInternet(this)) {
            if (tab == 0) {
                curPage[0] = 1;
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tab == 1) {
                curPage[1] = 1;
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tab);
        } else {
            showCustomToast("当前无可用网络");
        }
        // Both lists stop their refresh indicator at once, before the asynchronous response
        // arrives and even when there is no network.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {

        if (NetworkState.hasInternet(this)) {
            // For example, with curPage[1] at 1 and totalPage[1] at 2, the page becomes 2 and that
            // page is appended when it arrives.
            if (curPage[tab] < totalPage[tab]) {
                curPage[tab]++;
                getData(tab);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The load-more footer is stopped on both lists at once, whatever the outcome of the
        // request.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @OnClick({R.id.back, R.id.btn_all_rec})
    public void onViewClicked(View view) {
        // Back closes this screen; btn_all_rec opens the list of all records.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_all_rec:  //全部记录
                startActivity(new Intent(context, KeyBorrowAreaPremisesActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SEE_DETAIL:        //查看详情
                // Only RESULT_OK triggers a reload, and onRefresh reloads page 1 of whichever tab
                // is currently selected.
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
        }
    }

    /**
     * Renders ManageBorrowKeyList rows from the list passed to it, which is one of the activity's
     * data lists, so changes appear after notifyDataSetChanged.
     */
    class BorrowListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<ManageBorrowKeyList> list;
        private Context context;

        public BorrowListAdapter(Context context, List<ManageBorrowKeyList> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Every row reports id 0; the click handlers get the row through getItemAtPosition
         * instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on every call, but it is replaced by the tagged holder
            // whenever a recycled view is reused.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.key_borrow_mgr_list_item, parent, false);
                viewHolder.titleOperTime = (TextView) convertView.findViewById(R.id.tv_title_oper_time);
                viewHolder.borrowTime = (TextView) convertView.findViewById(R.id.borrow_time);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.stuNo = (TextView) convertView.findViewById(R.id.stu_no);
                viewHolder.faculty = (TextView) convertView.findViewById(R.id.faculty);
                viewHolder.roomNum = (TextView) convertView.findViewById(R.id.room_num);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ManageBorrowKeyList vo = list.get(position);
            // Status 0 is labelled with the application time and any other status with the lend
            // time. An empty time blanks both fields, so a recycled row does not keep old text.
            if (!TextUtils.isEmpty(vo.getOpreatTime())) {
                if (vo.getStatus() == 0) {      //申请
                    viewHolder.titleOperTime.setText("申请时间:");
                    viewHolder.borrowTime.setText(vo.getOpreatTime());
                } else {   //已借出
                    viewHolder.titleOperTime.setText("借出时间:");
                    viewHolder.borrowTime.setText(vo.getOpreatTime());
                }
            } else {
                viewHolder.titleOperTime.setText("");
                viewHolder.borrowTime.setText("");
            }

            viewHolder.name.setText(vo.getName());
            viewHolder.stuNo.setText(vo.getStuNum()); //学号
            // A null or empty value becomes an empty string, which clears old text on recycled
            // rows.
            viewHolder.faculty.setText(!TextUtils.isEmpty(vo.getCampusName()) ? vo.getCampusName() : "");
            viewHolder.roomNum.setText(!TextUtils.isEmpty(vo.getRoomInfo()) ? vo.getRoomInfo() : "");

            // userIcon is looked up on every call instead of being stored with the other holder
            // views when the row is created.
            viewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);      //借用人头像
            // An empty URL falls back to the default drawable, which also replaces the previous
            // image on a recycled row.
            if (!TextUtils.isEmpty(vo.getSmallUrl())) {
                ImageLoader.getInstance().displayImage(vo.getSmallUrl(), viewHolder.userIcon, App
                        .getPortraitImageLoaderDisplayOpition());
            } else {
                viewHolder.userIcon.setImageResource(R.drawable.home_button_info_normal);
            }

            return convertView;
        }

        /**
         * Stores the child views on the row through setTag, so recycled rows skip findViewById for
         * these fields.
         */
        class ViewHolder {
            public TextView titleOperTime;  //申请时间or借出时间
            public TextView borrowTime;     //时间
            public TextView name;
            public TextView stuNo;
            public TextView faculty;
            public TextView roomNum;
            public ImageView userIcon;
        }
    }
}
