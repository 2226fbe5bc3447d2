/*
 * Shows the per-person results of one check-in event in three tabs: in-range check-ins, people who
 * have not checked in, and out-of-range check-ins. On its first resume the activity reads the
 * check-in id and CheckIn item from the launching Intent, builds the tabs and lists (initView),
 * binds empty lists to adapters (initData), then loads the current tab (getData). Each tab owns a
 * list, an adapter and a fetch method; switching tabs or pulling a list down calls that tab's
 * fetch. Each fetch sends a GET with the user id, the check-in id and, when its list is not empty,
 * the id of the list's last entry as lastId, then appends the users returned under code 200.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignInBoundAdapter;
import com.brabeno.app.adapter.SignOutBoundAdapter;
import com.brabeno.app.adapter.UnSignAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignDetailListActivity extends NormalActivity {

    private TextView mTvTitle;
    private static String TAG = "SignDetailListActivity";
    /**
     * Read from the Intent extra "checkinId" and sent as a query parameter by all three fetch
     * methods.
     */
    private String checkinId;
    /**
     * Optional Intent extra; only its type is used, to configure the in-range and out-of-range
     * adapters.
     */
    private CheckIn item;

    /**
     * The numbers follow tab order: 1 is in-range, 2 is not signed in, 3 is out-of-range, matching
     * adapter1..3 and listView1..3. Each list is shared with its adapter, and its last element's
     * id serves as the lastId for the next request.
     */
    private List<CheckInUser> mDatas1;
    private List<CheckInUser> mDatas2;
    private List<CheckInUser> mDatas3;
    private SignInBoundAdapter adapter1;
    private SignOutBoundAdapter adapter3;
    private UnSignAdapter adapter2;

    private TextView tabButton1;
    private TextView tabButton2;
    private TextView tabButton3;
    private TabHost tabHost;

    private XSwipeMenuListView listView3;
    private XSwipeMenuListView listView2;
    private XSwipeMenuListView listView1;
    /**
     * Set in onCreate and cleared by the first onResume, so initView, initData and getData run
     * once per created instance and later resumes keep the lists already loaded.
     */
    private boolean isOncreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide tv_titlebar_title, tabhost, linear1..linear3 and
        // listView1..listView3, which initView looks up.
        setContentView(R.layout.activity_signdetail_list);
        isOncreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: initData attaches adapters to list views found in initView, and
        // getData reads the current tab of the TabHost that initView sets up.
        if (isOncreate){
            // 只在第一次显示时初始化
            isOncreate = false;
            checkinId = getIntent().getStringExtra("checkinId");
            // May be null when the caller passed no item; initData falls back to type 0 in that
            // case.
            item = (CheckIn) getIntent().getSerializableExtra("item");
            initView();
            initData();
            getData();
        }
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        mTvTitle.setText("签到详细名单");
        //  导航按钮
        RelativeLayout rl1 = (RelativeLayout) LayoutInflater.from(SignDetailListActivity.this).inflate(
                R.layout.paper_tab_layout, null);
        // All three indicators come from the same layout: tv_tab_1 holds the label and
        // tv_tab_bottom_text is the bar below it whose colour marks the selected tab.
        tabButton1 = (TextView) rl1.findViewById(R.id.tv_tab_1);
        final TextView tv1 = (TextView) rl1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("范围内签到");

        RelativeLayout rl2 = (RelativeLayout) LayoutInflater.from(SignDetailListActivity.this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton2 = (TextView) rl2.findViewById(R.id.tv_tab_1);
        final TextView tv2 = (TextView) rl2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("未签到");

        RelativeLayout rl3 = (RelativeLayout) LayoutInflater.from(SignDetailListActivity.this).inflate(
                R.layout.paper_tab_layout, null);
        tabButton3 = (TextView) rl3.findViewById(R.id.tv_tab_1);
        final TextView tv3 = (TextView) rl3.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("范围外签到");
        //  默认选中
        tv2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tv3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));
        //  导航栏按钮修改
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab because this TabHost is found by id rather than hosted by
        // a TabActivity.
        tabHost.setup();
        //  第一个TAB
        TabHost.TabSpec ts1 = tabHost.newTabSpec("tab1");
        ts1.setIndicator(rl1);
        ts1.setContent(R.id.linear1);
        tabHost.addTab(ts1);

        TabHost.TabSpec ts2 = tabHost.newTabSpec("tab2");
        ts2.setIndicator(rl2);
        ts2.setContent(R.id.linear2);
        tabHost.addTab(ts2);

        TabHost.TabSpec ts3 = tabHost.newTabSpec("tab3");
        ts3.setIndicator(rl3);
        ts3.setContent(R.id.linear3);
        tabHost.addTab(ts3);
        // Runs after the selection has changed; it loads the newly selected tab and recolours the
        // indicators so the selected one has opaque white text and a #fada77 bar while the other
        // two are dimmed.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // getCurrentTabTag already returns tabId at this point, so getData fetches for the
                // tab just chosen. Because the list is not cleared, a revisit asks only for
                // entries after the last one held.
                getData();
                if (tabId.equals("tab1")) {

                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tv1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tv3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab2")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tv2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tv3.setBackgroundColor(Color.parseColor("#00000000"));
                } else if (tabId.equals("tab3")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tv1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tv2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tv3.setBackgroundColor(Color.parseColor("#fada77"));
                }
            }
        });
        // Pull-to-refresh is on and load-more is off, so new rows arrive only through the refresh
        // listeners below and tab switches.
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        listView2.setPullLoadEnable(false);
        listView2.setPullRefreshEnable(true);
        listView3 = (XSwipeMenuListView) findViewById(R.id.listView3);
        listView3.setPullLoadEnable(false);
        listView3.setPullRefreshEnable(true);

        // A pull calls the tab's fetch, which sends the last held id as lastId and appends
        // whatever returns without clearing the list first.
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getInBoundData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getUnSignData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView3.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getOutBoundData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });

    }

    private void initData() {
        checkinId = getIntent().getStringExtra("checkinId");
        // Logs the id taken from the Intent, which may be null if the caller gave no "checkinId"
        // extra.
        LogForYJP.i(TAG,"获取到的checkinId："+checkinId);
        mDatas1 = new ArrayList<>();
        mDatas2 = new ArrayList<>();
        mDatas3 = new ArrayList<>();
        // The CheckIn type is the second constructor argument of the in-range and out-of-range
        // adapters; UnSignAdapter takes no type.
        if (item != null){
            adapter1 = new SignInBoundAdapter(this,item.getType(),mDatas1);
            adapter3 = new SignOutBoundAdapter(this,item.getType(),mDatas3);
        }else{
            adapter1 = new SignInBoundAdapter(this,0,mDatas1);
            adapter3 = new SignOutBoundAdapter(this,0,mDatas3);
        }
        adapter2 = new UnSignAdapter(this,mDatas2);
        // Each adapter holds the same list object that its fetch method appends to, so
        // notifyDataSetChanged after addAll is enough to redraw; assigning new list objects to
        // mDatas1..3 would leave the adapters showing the old ones.
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
    }

    private void getData() {
        // On the first run the current tab is tab1, so only in-range data loads at start; the
        // other tabs load when first selected. A tag outside tab1..tab3 fetches nothing.
        if (tabHost.getCurrentTabTag().equals("tab1")) {
            getInBoundData();
        } else if (tabHost.getCurrentTabTag().equals("tab2")){
            getUnSignData();
        } else if (tabHost.getCurrentTabTag().equals("tab3")){
            getOutBoundData();
        }
    }

    /**
     * 获取范围外签到数据
     */
    private void getOutBoundData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        // Paging cursor: with 20 users already held, lastId is the id of the 20th; with an empty
        // list no lastId is sent and the request asks for the first page.
        if (mDatas3.size() > 0) {
            params.addQueryStringParameter("lastId", mDatas3.get(mDatas3.size() - 1).getId());
        }
        // The progress indicator shown here is hidden on the success, parse-error and failure
        // paths of the callback.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        LogForYJP.i(TAG, "接口：" + Config.GET_READ_INVALID_CHECKIN);
        LogForYJP.i(TAG, "参数：" + params.getCharset());
        Logs.log(params);
        http.send(HttpRequest.HttpMethod.GET, Config.GET_READ_INVALID_CHECKIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "范围外签到数据" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 updates the list; with any other code this fetch shows
                            // no message and only ends the progress indicator and refresh.
                            if (obj.getInt("code") == 200) {//  查询成功
                                //  整理数据
                                JSONArray array = obj.getJSONArray("body");
                                // A missing "body" array or an element that cannot be mapped to
                                // CheckInUser throws, and the catch below ends the progress
                                // indicator.
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");
                                // The "no records" toast appears only while the list is still
                                // empty, so a refresh that brings nothing new onto a filled list
                                // stays quiet.
                                if (checkInUsers.size() == 0) {
                                    //toast请求的数据为空
                                    if (mDatas3.size() == 0){
                                        showCustomToast("暂时没有范围外的签到");
                                    }
                                } else {
                                    //   加载进数据源
                                    mDatas3.addAll(checkInUsers);
                                    adapter3.notifyDataSetChanged();
                                }
                            }
                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the pull-to-refresh header is reset
                        // whether parsing succeeded or failed.
                        listView3.stopRefresh();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network or HTTP errors are only logged; the list keeps its current rows
                        // and the user sees no message.
                        stopProcess();
                        LogForYJP.i(TAG, e + s);
                        listView3.stopRefresh();
                    }
                });
    }
    /**
     * 获取未签到数据
     */
    private void getUnSignData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        // Same cursor rule as the other tabs: the id of the last not-signed-in user already shown
        // is sent as lastId.
        if (mDatas2.size() > 0) {
            params.addQueryStringParameter("lastId", mDatas2.get(mDatas2.size() - 1).getId());
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        LogForYJP.i(TAG, "接口：" + Config.GET_READ_UNCHECKIN);
        LogForYJP.i(TAG, "参数：" + params.toString());
        http.send(HttpRequest.HttpMethod.GET, Config.GET_UNCHECKIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "未签到数据" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {//  查询成功
                                //  整理数据
                                JSONArray array = obj.getJSONArray("body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");
                                // Accepts a null result from jsonToObjects as well as an empty
                                // one, treating both as "no new rows".
                                if (checkInUsers != null && checkInUsers.size() != 0) {
                                    //   加载进数据源
                                    mDatas2.addAll(checkInUsers);
                                    adapter2.notifyDataSetChanged();
                                } else{
                                    //toast请求的数据为空
                                    if (mDatas2.size() == 0){
                                        showCustomToast("暂时没有未签到的人");
                                    }
                                }
                            } else {
                                //   服务器返回错误码
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                            // Runs after either branch, including the error-code toast, so the
                            // indicator is hidden whatever code came back.
                            stopProcess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopProcess();
                        }
                        // Ends the pull-to-refresh animation on listView2 after success or a parse
                        // error; onFailure below does the same for network errors.
                        listView2.stopRefresh();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, e + s);
                        stopProcess();
                        listView2.stopRefresh();
                    }
                });
    }

    /**
     * 获取范围内签到数据
     */
    private void getInBoundData() {
        // Serves the first tab, which is current after setup, so this is the request made on the
        // first resume.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        // When mDatas1 already holds users, only those after the last one's id are requested and
        // then appended.
        if (mDatas1.size() > 0) {
            params.addQueryStringParameter("lastId", mDatas1.get(mDatas1.size() - 1).getId());
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        LogForYJP.i(TAG, "接口：" + Config.GET_READ_VALID_CHECKIN);
        LogForYJP.i(TAG, "参数：" + params);
        http.send(HttpRequest.HttpMethod.GET, Config.GET_READ_VALID_CHECKIN, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "范围内签到数据" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A code other than 200 is shown as a toast of the code, a space and
                            // the message; optString yields an empty string when "message" is
                            // absent, giving for example "500 " with nothing after it.
                            if (obj.getInt("code") == 200) {//  查询成功
                                //  整理数据
                                JSONArray array = obj.getJSONArray("body");
                                List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                                LogForYJP.i("checkInUsers.size()", checkInUsers.size() + "");
                                // An empty page leaves mDatas1 unchanged and shows a toast only if
                                // nothing has been loaded yet.
                                if (checkInUsers.size() == 0) {
                                    //toast请求的数据为空
                                    if (mDatas1.size() == 0){
                                        showCustomToast("暂时没有范围内的签到");
                                    }
                                } else {
                                    //   加载进数据源
                                    mDatas1.addAll(checkInUsers);
                                    adapter1.notifyDataSetChanged();
                                }
                            } else {
                                //   服务器返回错误码
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                            stopProcess();
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // Ends the pull-to-refresh animation after success or a parse error so the
                        // list can be pulled again.
                        listView1.stopRefresh();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The progress indicator is hidden before logging so a failed request does
                        // not leave it on screen; the list keeps its existing rows.
                        stopProcess();
                        LogForYJP.i(TAG, e + s);
                        listView1.stopRefresh();
                    }
                });
    }
}
