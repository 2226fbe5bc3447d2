/*
 * Shows the groups that match a search in a list that supports pull-to-refresh and load-more.
 * onCreate reads the "type", "groupType" and "content" extras and calls getData, which asks
 * Config.CIRCLE_GROUPS_INFOS_GET for the first page and replaces resultList with it. getMoreData
 * asks for the next page by sending the id of the last loaded group as lastId, then appends the
 * rows to the same list the adapter shows. The pull-down and load-more gestures share the
 * isRefresh flag, and each response callback clears it and stops the matching list animation. On
 * the first page, a failure, a non-200 code or an empty result closes the screen; during load-more
 * these only show a toast.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GroupListAdapter;
import com.brabeno.app.model.Group;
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

/**
 * Implements the list's listener so that onRefresh and onLoadMore are called back by the
 * XSwipeMenuListView set up in onCreate.
 */
public class CircleGroupSearchResultActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener {
    private XSwipeMenuListView listview;
    private GroupListAdapter adapter;
    /**
     * Shared with the adapter built in getData, so load-more appends here and refresh clears here
     * before notifying the adapter.
     */
    private List<Group> resultList = new ArrayList<Group>();
    /**
     * Set to true by onRefresh or onLoadMore before a request and cleared by its callback; while
     * it is true, a new gesture only stops its own animation and sends nothing.
     */
    private boolean isRefresh = false;
    //搜索类型
    private int type = -1;
    //兴趣类型
    private String interestType = "";
    /**
     * Search text from the "content" extra, sent unchanged as the "content" query parameter on
     * every page request.
     */
    private String content = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_group_search_result);

        listview = (XSwipeMenuListView) findViewById(R.id.resultListview);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        // The -1 default marks a missing "type" extra, which the check below treats as a bad
        // launch and closes the screen.
        type = getIntent().getIntExtra("type",-1);
        interestType = getIntent().getStringExtra("groupType");
        content = getIntent().getStringExtra("content");
        if(type == -1){
            showCustomToast("参数传递错误，请返回重试");
            finish();
        }else {
            getData();
        }
    }

    /**
     * Loads the first page: lastId is sent empty, and the parsed list replaces resultList and gets
     * a new adapter.
     */
    private void getData(){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // userId is added only when checkUserState() reports a user, so anonymous searches omit it
        // entirely.
        if(checkUserState()){
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("content", content);
        // A type of 100 is sent as an empty string; any other value is sent as its decimal text,
        // for example 3 becomes "3".
        params.addQueryStringParameter("type", type == 100 ? "" : type+"");
        // An interestType of "-1" sends classification=1 instead of a groupType; a null or empty
        // interestType sends neither parameter.
        if(!TextUtils.isEmpty(interestType)) {
            if(interestType.equals("-1")){
                params.addQueryStringParameter("classification","1");
            }else {
                params.addQueryStringParameter("groupType", interestType);
            }
        }
        params.addQueryStringParameter("collegeId","");
        params.addQueryStringParameter("founderId", "");
        // An empty lastId asks for the first page; getMoreData sends the last loaded id here
        // instead.
        params.addQueryStringParameter("lastId", "");
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CIRCLE_GROUPS_INFOS_GET,
                params, new RequestCallBack<String>(){

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","get search result group list***" + responseInfo.result);
                        // Only a pull-down refresh sets isRefresh, so the initial load from
                        // onCreate skips stopping the refresh animation.
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("Info","code" + String.valueOf(jsonObject.optInt("code")));
                            if (jsonObject.optInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");

                                // Reassigns resultList rather than filling it, so the adapter
                                // built below is the one bound to this new list.
                                resultList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Group.class);

                                stopProcess();

                                // An empty first page closes the screen after a toast, so the user
                                // goes back to the search rather than seeing an empty list.
                                if (resultList == null || resultList.size() == 0) {
                                    showCustomToast("没有搜索到匹配的圈子");
                                    finish();
                                } else {
                                    adapter = new GroupListAdapter(context, resultList);
                                    listview.setAdapter(adapter);
                                }

                            } else {
                                // Any code other than 200 shows the code and the server's message,
                                // then closes the screen.
                                stopProcess();
                                showCustomToast(jsonObject.optInt("code") + " "
                                        + jsonObject.optString("message"));
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure on the first page also closes the screen, after
                        // stopping the progress indicator and any refresh animation.
                        stopProcess();
                        if (isRefresh) {
                            listview.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取数据失败，请稍后重试");
                        finish();
                    }
                });
    }


    /**
     * Needs at least one loaded group, because the id of the last one is the paging cursor sent as
     * lastId.
     */
    private void getMoreData(){
        if(resultList!=null&& resultList.size() >0) {
            // Example: with three loaded groups, the id of resultList.get(2) becomes lastId and
            // the server returns the rows after it.
            String lastId = resultList.get(resultList.size() - 1).getId();
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("content", content);
            params.addQueryStringParameter("type", type == 100 ? "" : type + "");
            if (!TextUtils.isEmpty(interestType)) {
                if (interestType.equals("-1")) {
                    params.addQueryStringParameter("classification", "1");
                } else {
                    params.addQueryStringParameter("groupType", interestType);
                }
            }
            params.addQueryStringParameter("collegeId", "");
            params.addQueryStringParameter("founderId", "");
            // This differs from getData only in lastId; the other parameters repeat the first
            // page's filters so the pages stay consistent.
            params.addQueryStringParameter("lastId", lastId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.CIRCLE_GROUPS_INFOS_GET,
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "get more search result group list***" + responseInfo.result);
                            // Here isRefresh was set by onLoadMore, so it is the load-more footer
                            // that is stopped, not the pull-down header.
                            if (isRefresh) {
                                listview.stopLoadMore();
                                isRefresh = false;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                                if (jsonObject.optInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("body");

                                    List<Group> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Group.class);

                                    stopProcess();

                                    // An empty next page only shows a toast and keeps the rows
                                    // already shown.
                                    if (list == null || list.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // Appends to the list the adapter already holds, so
                                        // notifying it is enough to show the new rows.
                                        resultList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " "
                                            + jsonObject.optString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            if (isRefresh) {
                                listview.stopLoadMore();
                                isRefresh = false;
                            }
                            showCustomToast("获取更多数据失败，请稍后重试");
                        }
                    });
        } else {
            // With nothing loaded there is no cursor; the flag is cleared and the footer stopped
            // here, because no callback will do it.
            if (isRefresh) {
                listview.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Pull-down handler: clears the rows and reloads page one via getData, unless there is no
     * network or a request is already pending.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
        } else {
            if (!isRefresh) {
                isRefresh = true;
                // The list is emptied and the adapter notified before the request, so old rows
                // disappear during reload; getData then replaces the list.
                resultList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The header shows the time of this refresh as month-day and hour:minute:second,
                // for example 03-07 14:05:09.
                listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                getData();
            } else {
                listview.stopRefresh();
            }
        }
    }

    /**
     * Load-more handler: uses the same isRefresh guard as onRefresh, so a pending request of
     * either kind blocks the other.
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopLoadMore();
        } else {
            if (!isRefresh) {
                isRefresh = true;
                getMoreData();
            } else {
                listview.stopLoadMore();
            }
        }
    }
}
