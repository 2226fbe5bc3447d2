/*
 * Shows the signed-in user's activities in two tabs, each a pull-to-refresh list with its own row
 * list and adapter; tab 1 asks the same endpoint for status 1 and tab 2 for status 2. The field
 * tag (1 or 2) marks the visible tab, and tag - 1 indexes the per-tab pageNum and totalPage
 * arrays. getData reloads a tab from page 1; it runs on resume, on every tab switch and on
 * pull-down refresh. onLoadMore advances pageNum and getMore then requests that page and hands its
 * rows to the tab's adapter. The publish button leads to login, to the create screen, or to an
 * auth dialog.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActMyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Rows for tab 1 and tab 2; getData fills them in place (clear, then addAll) and then notifies
     * the adapter that was built on them.
     */
    private List<Activity> actslist1 = new ArrayList<Activity>();
    private List<Activity> actslist2 = new ArrayList<Activity>();
    private ActivityListAdapter mAdapter1;
    private ActivityListAdapter mAdapter2;
    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button btn_publish;//发布

    private TabHost tabHost;
    private XSwipeMenuListView listView1;
    private XSwipeMenuListView listView2;

    /**
     * Always 1 or 2 as set by the tab listener; since tag - 1 indexes pageNum and totalPage, any
     * other value would throw ArrayIndexOutOfBoundsException.
     */
    private int tag = 1;//当前tab标签

    /**
     * Index 0 is tab 1 and index 1 is tab 2. pageNum is the last page requested and totalPage the
     * count from the last response, which is 0 when the field is absent.
     */
    private int[] pageNum = new int[2];
    private int[] totalPage = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_my_list);
        initViews();
        // Both tabs start at page 1 of 1; this runs after initViews and before onResume makes the
        // first request.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the visible tab is reloaded
        // from page 1 each time, for example after coming back from the create or detail screen.
        getData(tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // When not signed in, the login screen opens. Otherwise publishing depends on the
                // auth result for cid 12: enable must be exactly 1, and a null enable counts as
                // denied, in which case the result is shown in a dialog.
                if (!checkUserState()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(12);
                    if (authResult.getEnable() != null && authResult.getEnable() == 1) {
                        Intent intent = new Intent(context, CreateActActivity.class);
                        startActivity(intent);
                    } else {
                        PublishMenuActivity.showAuthResultDialog(context, authResult);
                    }
                }
                break;
        }
    }

    private void initViews() {
        btn_publish = (Button) findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(this);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));

        // One underline drawable, half the screen wide (a 1080 px screen gives 540 px), is moved
        // between the two tab buttons; tab 1 starts with it.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2/*width*/, drawable.getMinimumHeight()/*height*/);
        tv_tab_1.setCompoundDrawables(null, null, null, drawable);

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.act_listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.act_listView2));
        // The selected tab gets opaque white text and the underline, the other half-transparent
        // white text and none. tag is set before the reload so that getData, refresh and load-more
        // all act on the new tab.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                }
                // Each switch reloads the selected tab from page 1.
                getData(tag);
            }
        });

        // Both lists share this activity as refresh and load-more listener, so the callbacks tell
        // the tabs apart only through tag, never through which list fired.
        listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new ActivityListAdapter(context, actslist1, this, null);
        listView1.setAdapter(mAdapter1);

        listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new ActivityListAdapter(context, actslist2, this, null);
        listView2.setAdapter(mAdapter2);

        // Rows open the detail screen with the activity id; tab 1 passes from = "my" and tab 2
        // passes from = "list".
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity entity = (Activity) (parent.getItemAtPosition(position));
                Intent intent = new Intent(context,
                        ActDetailActivity.class);
                intent.putExtra("actId", entity.getId());
                intent.putExtra("from", "my");
                startActivity(intent);
            }// end onItemClick
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity entity = (Activity) (parent.getItemAtPosition(position));
                Intent intent = new Intent(context,
                        ActDetailActivity.class);
                intent.putExtra("actId", entity.getId());
                intent.putExtra("from", "list");
                startActivity(intent);
            }// end onItemClick
        });
    }

    /**
     * Resets this tab to page 1, fetches it and replaces the list contents with it; an
     * empty or null result clears the list.
     */
    private void getData(final int tag) {
        showProcess();
        // Resetting the page here means a refresh drops the pages loaded so far; the list is
        // replaced, not appended to.
        pageNum[tag - 1] = 1;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
        if (tag == 1) {
            params.addQueryStringParameter("status", "1");
        } else if (tag == 2) {
            params.addQueryStringParameter("status", "2");
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GET_MY_LIST, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String response = responseInfo.result.toString();
                try {
                    JSONObject job = new JSONObject(response);
                    int code = job.optInt("code");
                    // The expected shape is code 200 with body.activityPage holding totalPage and
                    // list. A missing body, activityPage or list throws JSONException, which only
                    // hides the progress and prints the trace, leaving the rows and the refresh
                    // header as they were.
                    if (code == 200) {
                        JSONObject body = job.getJSONObject("body");
                        JSONObject activityPage = body
                                .getJSONObject("activityPage");
                        // Stored so that onLoadMore stops once pageNum reaches it.
                        totalPage[tag - 1] = activityPage.optInt("totalPage");
                        JSONArray noteslist = activityPage.getJSONArray("list");
                        List<Activity> objects = JSONBuilder.getBuilder().jsonToObjects(noteslist.toString(), Activity.class);
                        stopProcess();
                        // The tag captured at call time picks the list, so a response that arrives
                        // after a tab switch still goes to the tab that asked for it.
                        if (tag == 1) {
                            actslist1.clear();
                            if (objects != null && objects.size() > 0) {
                                actslist1.addAll(objects);
                            }
                            mAdapter1.notifyDataSetChanged();
                            listView1.stopRefresh();
                        } else if (tag == 2) {
                            actslist2.clear();
                            if (objects != null && objects.size() > 0) {
                                actslist2.addAll(objects);
                            }
                            mAdapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }
                    } else {
                        // A non-200 code shows the code and the server message as a toast and
                        // keeps the current rows.
                        stopProcess();
                        showCustomToast(job.optInt("code") + " " + job.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                listView1.stopRefresh();
                listView2.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void getMore(final int tag) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Defaults to tab 1's list and adapter; tag 2 switches to tab 2's, and the tag also sets
        // the status filter.
        List<Activity> list = actslist1;
        ActivityListAdapter adapter = mAdapter1;
        if (tag == 1) {
            list = actslist1;
            adapter = mAdapter1;
            params.addQueryStringParameter("status", "1");
        } else if (tag == 2) {
            list = actslist2;
            adapter = mAdapter2;
            params.addQueryStringParameter("status", "2");
        }
        // An empty tab sends no request; a pull-up there only shows the no-more-data toast.
        if (list != null && list.size() > 0) {
            showProcess();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // Requests the page that onLoadMore already advanced to; for example, after page 1
            // with totalPage 3 this asks for page 2.
            params.addQueryStringParameter("pageNum", "" + pageNum[tag - 1]);
            // The callback hands its results to this adapter, so they go to the tab that issued
            // the request even if tag changes meanwhile.
            final ActivityListAdapter finalAdapter = adapter;
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.ACTIVITY_GET_MY_LIST, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "getMore my activitylist" + responseInfo.result);
                    try {
                        JSONObject job = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + job.optInt("code"));
                        int code = job.optInt("code");
                        if (code == 200) {
                            JSONObject body = job.getJSONObject("body");
                            JSONObject activityPage = body.getJSONObject("activityPage");
                            totalPage[tag - 1] = activityPage.optInt("totalPage");
                            JSONArray noteslist = activityPage.getJSONArray("list");
                            List<Activity> objects = JSONBuilder.getBuilder().jsonToObjects(noteslist.toString(), Activity.class);
                            stopProcess();
                            // An empty page is reported as no more data; totalPage is still
                            // updated from the response.
                            if (objects != null && objects.size() > 0) {
                                finalAdapter.addItemLast(objects);
                                finalAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                            // Both lists are stopped because the callback does not track which one
                            // started loading.
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                        } else {
                            stopProcess();
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                            showCustomToast(job.optInt("code") + " " + job.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView1.stopLoadMore();
                    listView2.stopLoadMore();
                    showCustomToast("获取更多数据失败");
                }
            });
        } else {
            listView1.stopLoadMore();
            listView2.stopLoadMore();
            showCustomToast("没有更多数据了");
        }
    }

    @Override
    public void onRefresh() {
        // When offline, only a toast is shown and pageNum stays unchanged.
        if (NetworkState.hasInternet(this)) {
            pageNum[tag - 1] = 1;
            if (tag == 1) {
                // Only the active list's header gets the refresh time, as month-day
                // hour:minute:second.
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tag);
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull headers are released right away instead of when the response arrives; the
        // progress shown by getData covers the wait until its callbacks call stopProcess.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, pageNum 1 with totalPage 3 moves to page 2 and loads it, and at pageNum
            // 3 loading stops. A response without totalPage (read as 0) stops any further loading.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1] += 1;
                getMore(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footers are released before the request finishes.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Buttons 0 and 1 map to tab indices. Selecting a tab fires the TabHost change listener set in
     * initViews, which restyles the buttons, sets tag and reloads.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }
}
