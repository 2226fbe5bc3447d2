/*
 * Shows a pull-to-refresh, load-more list of activities fetched as JSON from one of three
 * endpoints, chosen by the tag given to the constructor. onCreateView wires up the list, adapter
 * and listeners, picks the URL and runs the first requestDatas. A pull-down calls onRefresh, which
 * reloads the whole list; a pull-up calls onLoadMore, which calls getMore to append the page after
 * the last item's id. The static isRefresh flag gates both gestures until a response or failure
 * clears it, and onResume reloads the list when the flag is true. Tapping a row opens the detail
 * screen for that activity's id.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityDetailActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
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
 * 活动列表
 *
 */
public class ActivityListFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener {

    private View view;
    private XSwipeMenuListView listview = null;
    private ActivityListAdapter mAdapter = null;
    /**
     * Static, so all instances of this fragment share it: while a gesture in one instance has it
     * set, gestures in the others do nothing until it is cleared.
     */
    public static boolean isRefresh;
    Context context;

    /**
     * webApiUrl stays empty if tagX matches none of the three constants; lastId holds the id of
     * the last loaded item and is sent as the paging cursor.
     */
    private String webApiUrl = "", lastId = "";
    /**
     * Passed to the adapter; requestDatas clears and refills this same list instead of replacing
     * it.
     */
    private List<Activity> actslist = new ArrayList<Activity>();

    /**
     * 所有的
     */
    public static final int ALL = 590081;
    /**
     * 进行中
     */
    public static final int ONGOING = 590082;
    /**
     * 已完成
     */
    public static final int FINISHED = 590083;
    /**
     * Selects the endpoint in onCreateView; the no-arg constructor leaves it 0, which matches no
     * case.
     */
    private int tagX;
    /**
     * Sent as the collegeId query parameter, with null or empty sent as "".
     */
    private String collegeId;

    /**
     * Used when the framework re-instantiates the fragment; context, tagX and collegeId then keep
     * their defaults (null, 0, null).
     */
    public ActivityListFragment() {
        super();
    }

    /**
     * Lint is suppressed because these values live only in fields, not in an arguments Bundle, so
     * they are lost if the framework recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public ActivityListFragment(Context ctx, int tagX, String collegeId) {
        this.tagX = tagX;
        this.context = ctx;
        this.collegeId = collegeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {

        view = inflater.inflate(R.layout.act_list_layout, viewgroup, false);

        listview = (XSwipeMenuListView) view.findViewById(R.id.list);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(itemClickListener);

        mAdapter = new ActivityListAdapter(context, actslist, null, this);
        listview.setAdapter(mAdapter);
        // Maps the tag to its list endpoint; both requestDatas and getMore use the chosen URL.
        switch (tagX) {
            case ALL:
                webApiUrl = Config.ACTIVITY_LIST_ALL;
                break;
            case ONGOING:
                webApiUrl = Config.ACTIVITY_LIST_ONGOING;
                break;
            case FINISHED:
                webApiUrl = Config.ACTIVITY_LIST_FINISHED;
                break;
            default:
                break;
        }
        // The progress indicator shown here is stopped on every success, error-code, JSON-failure
        // and network-failure path of the request.
        showProcess();
        requestDatas();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request so this reload runs once and does not later block
        // refresh or load-more gestures.
        if (isRefresh) {
            isRefresh = false;
            requestDatas();
        }
    }

    private void requestDatas() {
        HttpUtils utils = HttpTools.getHttpUtils();
        // 500 is the cache expiry in milliseconds on this HttpUtils; getMore does not set it.
        utils.configCurrentHttpCacheExpiry(500);
        RequestParams rp = HttpTools.getRequestParams();
        // The token and user id are added only when checkUserState returns true; otherwise the
        // request carries only collegeId.
        if (this.checkUserState()) {
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        rp.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId) ? "" : collegeId);
        utils.send(HttpRequest.HttpMethod.GET, webApiUrl, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "getactivitylist" + responseInfo.result);
                // Only a pull-down refresh sets the flag, so the first load skips this; here it
                // closes the refresh header and reopens the gesture gate.
                if (isRefresh) {
                    listview.stopRefresh();
                    isRefresh = false;
                }
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    // Success is the JSON "code" field, not the HTTP status; optInt gives 0 when
                    // the field is missing, so such a reply goes to the error toast as "0 " plus
                    // the message.
                    if (object.optInt("code") == 200) {
                        // 正确
                        JSONArray array = object.getJSONArray("body");
                        List<Activity> actsTemp = JSONBuilder.getBuilder().jsonToObjects(
                                array.toString(), Activity.class);
                        stopProcess();
                        // Clearing before adding replaces the list; a null or empty body leaves it
                        // empty.
                        actslist.clear();
                        if (actsTemp != null && actsTemp.size() != 0) {
                            actslist.addAll(actsTemp);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // 错误
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                if (isRefresh) {
                    listview.stopRefresh();
                    isRefresh = false;
                }
                showCustomToast("获取数据失败");
            }
        });
    }

    private void getMore() {
        if (actslist != null && actslist.size() > 0) {
            // The cursor is the last item's id; for example, if the last item has id "57", the
            // request sends lastId=57.
            lastId = actslist.get(actslist.size() - 1).getId();
        } else {
            // 数据为空，已无更多数据
            stopProcess();
            // With nothing loaded there is no cursor, so no request is sent and the gate is
            // reopened directly.
            isRefresh = false;
            showCustomToast("没有更多数据了");
            return;
        }
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams rp = HttpTools.getRequestParams();
        if (this.checkUserState()) {
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        rp.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId) ? "" : collegeId);
        rp.addQueryStringParameter("lastId", lastId);
        utils.send(HttpRequest.HttpMethod.GET, webApiUrl, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "getMoreactivitylist" + responseInfo.result);
                if (isRefresh) {
                    // Unlike requestDatas, this path closes the load-more footer rather than the
                    // refresh header.
                    listview.stopLoadMore();
                    isRefresh = false;
                }
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(object.optInt("code")));
                    if (object.optInt("code") == 200) {
                        // 正确
                        JSONArray array = object.getJSONArray("body");
                        List<Activity> actsTemp = JSONBuilder.getBuilder().jsonToObjects(
                                array.toString(), Activity.class);
                        stopProcess();
                        if (actsTemp != null && actsTemp.size() != 0) {
                            // A non-empty page is appended through the adapter; an empty page
                            // means the server has nothing after lastId.
                            mAdapter.addItemLast(actsTemp);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // 错误
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                if (isRefresh) {
                    listview.stopLoadMore();
                    isRefresh = false;
                }
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onRefresh() {// 下拉刷新
        if (NetworkState.hasInternet(getActivity())) {
            if (!isRefresh) {
                isRefresh = true;
                // The cursor is reset because a refresh starts from the first page; the header
                // time is shown as month-day and time.
                lastId = "";
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                String t = format.format(new Date());
                listview.setRefreshTime(t);
                showProcess();
                requestDatas();
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        // Called whether or not a request started, so the header closes at once; the success
        // callback may call it again.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {// 上拉加载
        if (NetworkState.hasInternet(getActivity())) {
            if (!isRefresh) {
                isRefresh = true;
                showProcess();
                getMore();
            }
        } else {
            showCustomToast("当前无可用网络");
        }

        // Closes the footer at once, even when no request was started or the network check failed.
        listview.stopLoadMore();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
            // The row's item comes from the adapter; the "from" extra tells the detail screen it
            // was opened from the list.
            final Activity activity = (Activity) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
            intent.putExtra("actId", activity.getId());
            intent.putExtra("from", "list");
            startActivity(intent);
        }
    };

}
