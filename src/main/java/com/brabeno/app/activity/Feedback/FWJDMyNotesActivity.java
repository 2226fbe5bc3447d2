/*
 * Shows the current user's service-supervision feedback as a paged, pull-to-refresh list under
 * five type tabs, and opens a detail screen when an item is tapped. onResume does the full setup
 * only when the isOnCreate flag is set, which happens on creation and when the
 * "ResultOKAndNeedRefresh" EventBus event arrives. getNotices fetches one page of FeedbackBean
 * items into the shared data list, using the last item's id as the cursor and queryType as the
 * type filter. getCount fetches per-type totals into counts and then calls addTab again so the tab
 * labels show the numbers. Tab clicks update currentIndex and queryType, clear data and fetch
 * again from the first page.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FWJDMyNotesAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FeedbackTypeCountVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督
 */

public class FWJDMyNotesActivity extends NormalActivity implements
        View.OnClickListener {
    private FWJDMyNotesAdapter adapter;
    private XSwipeMenuListView listView;
    /**
     * Backs the adapter and acts as the paging cursor: getNotices sends the id of its last element
     * as lastId, so clearing it makes the next request start from the first page.
     */
    private List<FeedbackBean> data;
    /**
     * Per-type totals from getCount; while null, addTab shows plain tab labels without numbers.
     */
    private FeedbackTypeCountVo counts;
    private LinearLayout ll_notice_detail;
    private String groupId;
    private int groupType;
    /**
     * Gates the setup in onResume so it runs on the first resume and after a refresh event, not
     * every time the screen returns to the foreground.
     */
    private boolean isOnCreate = false;
    /**
     * Selected tab, 0 to 4, kept so addTab can redraw the same selection after the counts arrive.
     */
    private int currentIndex = 0;
    /**
     * Value sent as feedbackType; "5" matches the first tab, and for it the parameter is left out.
     */
    private String queryType = "5";
    /**
     * When false, a successful page replaces data; when true, the page is appended to it.
     * Appending onto a just-cleared list gives the same result as replacing it.
     */
    private boolean isLoadMore=false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.fwjd_my_notes_layout);
        // Registration lets onEventMainThread receive String events; it is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    public void onEventMainThread(String event) {
        // Sets the flag and calls onResume directly, which rebuilds the tabs, the list, the
        // adapter and a new data list, then refetches both the list and the counts.
        if (event.equals("ResultOKAndNeedRefresh")) {
            isOnCreate = true;
            onResume();
        }
    }

    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // groupId and groupType come from the launching Intent; groupType defaults to 0 when
            // the extra is absent.
            groupId = getIntent().getStringExtra("groupId");
            groupType = getIntent().getIntExtra("groupType", 0);
            initTitle();
            initViews();
            getNotices();
            getCount();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from calling onResume on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("我的服务监督");
    }

    private void initViews() {
        ll_notice_detail = (LinearLayout)findViewById(R.id.rl);
        // Draws the tabs with tab 0 selected. counts is still null on the first pass, so the
        // labels have no numbers yet.
        addTab(0);

        listView = (XSwipeMenuListView) findViewById(R.id.list_view);
        data = new ArrayList<FeedbackBean>();
        // The adapter and the listener hold this new list, so every later change to data must be
        // followed by notifyDataSetChanged.
        adapter = new FWJDMyNotesAdapter(this, data, 0, new FWJDMyNotesAdapter.onPositionClickListener() {

            @Override
            public void onClick(FeedbackBean disMyGroupTypes, int i) {

            }
        });
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Clearing first removes the cursor, so the refresh request carries no lastId and
                // fetches the first page again.
                data.clear();
                adapter.notifyDataSetChanged();
                getNotices();
            }

            @Override
            public void onLoadMore() {
                // data is kept, so getNotices sends the last item's id and the server returns the
                // page after it.
                getNotices();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // List positions are one higher than data indices. Position 0 and any position
                // past the last item map to no entry and are ignored; for example, position 3
                // opens data.get(2).
                if (position - 1 < 0 || position - 1 >= data.size()) {
                    return;
                }
                startActivity(new Intent(FWJDMyNotesActivity.this,FWJDDetailActivity.class).putExtra("FeedbackBean", (Serializable) data.get(position - 1)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_1) {
            // The tag is the Integer tab index set in addTab; concatenating it with "" turns it
            // into a string so Integer.valueOf can parse it.
            currentIndex = Integer.valueOf(v.getTag() + "");
            addTab(currentIndex);
            // Maps tab index to the server's type code: 0→"5" (no filter), 1→"0", 2→"3", 3→"1",
            // 4→"2". An index outside 0 to 4 would leave the previous queryType in place.
            switch (currentIndex) {
                case 0:
                    queryType = "5";
                    break;
                case 1:
                    queryType = "0";
                    break;
                case 2:
                    queryType = "3";
                    break;
                case 3:
                    queryType = "1";
                    break;
                case 4:
                    queryType = "2";
                    break;
            }
            // Emptying the list before the fetch means the new filter starts from the first page
            // and no rows from the old tab remain on screen.
            data.clear();
            adapter.notifyDataSetChanged();
            getNotices();
        }
    }


    /**
     * 消息
     */
    private void getNotices() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_NOTE_DATA;

        // Cursor paging: if 20 items are loaded, lastId is the id of data.get(19). With an empty
        // list no lastId is sent.
        if (data.size() > 0) {
            params.addQueryStringParameter("lastId",
                    data.get(data.size() - 1).getId());
            isLoadMore=true;
        }
        // Only the four specific types send feedbackType; the "all" tab omits it.
        if(!queryType.equals("5")){
            params.addQueryStringParameter("feedbackType",
                    queryType + "");
        }


        // Token, college and user come from the global AppConstants objects, which must already be
        // filled before this screen loads.
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取受理的服务监督信息列表**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A successful response needs code 200 and a "body" array. A missing
                            // body or an empty list is reported as "no more data" and leaves data
                            // unchanged.
                            if (jsonObject.has("code")
                                    && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray array = jsonObject
                                            .getJSONArray("body");

                                    List<FeedbackBean> models = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    FeedbackBean.class);
                                    if (models == null || models.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        if (!isLoadMore) {
                                            data.clear();
                                        }
                                        data.addAll(models);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("code")
                                    && jsonObject.has("message")) {
                                // For a non-200 reply that carries a message, both the code and
                                // the message are shown, for example "401 : ...".
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Runs after every branch that parses cleanly, so the progress dialog
                            // and the list's pull indicators always end after a parsed reply.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            // A reply that fails to parse ends the same indicators but shows no
                            // toast.
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }

                    // Ends both the load-more and the refresh states, because the same callback
                    // serves both kinds of pull.
                    private void stopListViewLoadMore() {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                });
    }


    private void addTab(int index) {
        // Each call rebuilds all five tabs from scratch, so it can be called again to refresh
        // labels and the highlight.
        ll_notice_detail.removeAllViews();
        // The screen width is split evenly across the five tabs; on a 1080 px wide display each
        // tab gets 216 px.
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Tab i's tag is i, which onClick reads back as the selected index.
        for (int i = 0; i < 5; i++) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(
                    R.layout.paper_tab_layout, null, true);
            view.setBackgroundColor(Color.parseColor("#589be2"));
            TextView tv = (TextView) view.findViewById(R.id.tv_tab_1);
            tv.setOnClickListener(this);
            tv.setTag(i);
            TextView tv_bottom = (TextView) view
                    .findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    // Each label gains a second line with its count in parentheses once counts is
                    // set, for example "全部\n(12)".
                    if (counts == null) {
                        tv.setText("全部");
                    } else {
                        tv.setText("全部\n" + "(" + counts.getAllCount() + ")");
                    }
                    break;
                case 1:
                    if (counts == null) {
                        tv.setText("咨询");
                    } else {
                        tv.setText("咨询\n" + "(" + counts.getConsultCount() + ")");
                    }
                    break;
                case 2:
                    if (counts == null) {
                        tv.setText("投诉");
                    } else {
                        tv.setText("投诉\n" + "(" + counts.getComplainCount() + ")");
                    }
                    break;
                case 3:
                    if (counts == null) {
                        tv.setText("建议");
                    } else {
                        tv.setText("建议\n" + "(" + counts.getAdviseCount() + ")");
                    }
                    break;
                case 4:
                    if (counts == null) {
                        tv.setText("表扬");
                    } else {
                        tv.setText("表扬\n" + "(" + counts.getPraiseCount() + ")");
                    }
                    break;


            }
            // The selected tab gets white text and a yellow bottom strip; the others get light
            // gray text and a transparent strip.
            if (i == index) {
                tv.setTextColor(Color.WHITE);
                tv_bottom.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tv.setTextColor(Color.LTGRAY);
                tv_bottom.setBackgroundColor(Color.TRANSPARENT);
            }
            // The fixed width of one fifth of the screen, instead of layout weights, makes the
            // five tabs fill one row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(view, lp);
        }
    }


    /**
     * 获取我发布的服务监督消息类型统计
     */
    private void getCount() {
        RequestParams params = HttpTools.getRequestParams();
        String url = Config.GET_NOTE_COUNT;
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取我发布的服务监督类型数目**************************" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code")
                                    && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONObject object = jsonObject
                                            .getJSONObject("body");
                                    // Unlike the list reply, here "body" is a single object
                                    // holding the per-type totals.
                                    counts = JSONBuilder.getBuilder().jsonToObject(object.toString(), FeedbackTypeCountVo.class);
                                    if (counts == null) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // Redraws the tabs with the numbers and keeps the current
                                        // selection; this request runs in parallel with
                                        // getNotices, so the numbers may appear after the list.
                                        addTab(currentIndex);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("code")
                                    && jsonObject.has("message")) {
                                showCustomToast(jsonObject.optInt("code") + " : "
                                        + jsonObject.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Also ends the progress dialog and the list's pull states, which
                            // getNotices may have started, since the two requests can finish in
                            // either order.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                        stopListViewLoadMore();
                    }

                    private void stopListViewLoadMore() {
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }
                });
    }
}
