/*
 * Shows the items related to the signed-in user in a pull-to-refresh list with a back button.
 * onCreateView wires the list and adapter over the shared arrayList, then loads the first batch if
 * a network is available. onRefresh repeats that first request. onLoadMore asks for the next
 * batch, using the id of the last loaded item as a cursor. getData replaces the list contents on
 * success while getMoreData appends to them, and both notify the same adapter so the list redraws.
 * The moduleCode argument is read once from the fragment arguments and handed to the adapter; it
 * is added to requests only when it equals 2.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.DynamicBeRelatedToAdapter;
import com.brabeno.app.model.Related;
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
 * 我的 --- 与我相关
 */
public class DynamicBeRelatedToFragment extends BaseFragment implements
        XSwipeMenuListView.IXListViewListener, View.OnClickListener {
    public final static int INDEX = 12;

    private View mView;

    private XSwipeMenuListView customListView;
    private DynamicBeRelatedToAdapter adpAdapter;
    /**
     * The same instance is handed to the adapter in onCreateView, and both request callbacks
     * change it in place before calling notifyDataSetChanged, so the adapter sees every update.
     */
    private List<Related> arrayList = new ArrayList<>();

    private Button back;

    /**
     * Paging cursor: onLoadMore sets it to the id of the last item in arrayList, and getMoreData
     * sends it as the lastId query parameter; it starts empty.
     */
    private String lastId = "";

    /**
     * Stays -1 when the arguments carry no moduleCode key.
     */
    private int moduleCode = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dynamic_be_related_to_list, null);

        // getArguments() is dereferenced directly, so this fragment has to be created with an
        // arguments Bundle; a missing key yields -1.
        moduleCode = getArguments().getInt("moduleCode", -1);


        customListView = (XSwipeMenuListView) mView.findViewById(R.id.lv_dynamic);
        back = (Button) mView.findViewById(R.id.back);
        // Pull-down and pull-up are both enabled and routed to this fragment's onRefresh and
        // onLoadMore through the listener set below.
        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);

        back.setOnClickListener(this);

        adpAdapter = new DynamicBeRelatedToAdapter(getActivity(), arrayList, moduleCode);
        customListView.setAdapter(adpAdapter);

        // Without a connection the list stays empty until the user pulls to refresh.
        if (NetworkState.hasInternet(getActivity())) {
            getData(Config.DYNAMIC_MY_RELATE_INFO_NO);
        } else {
            showCustomToast("当前无可用网络");
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 解析被关联动态数据
     * @param url
     */
    private void getData(String url) {
        RequestParams requestParams = HttpTools.getRequestParams();
        // Credentials and moduleCode are added only when checkUserState passes; otherwise the
        // request is still sent, just without them.
        if (checkUserState()) {
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The condition reduces to moduleCode == 2; any other value, including -1, sends no
            // moduleCode parameter.
            if (moduleCode != -1 && moduleCode == 2) {
                requestParams.addQueryStringParameter("moduleCode", moduleCode + "");
            }
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // 1000 * 30 / 60 evaluates to 500, set as the cache expiry on this HttpUtils instance.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 30 / 60);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Log.d("result", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Success means a JSON code field of 200; a missing code reads as 0 through
                    // optInt and falls to the toast, which shows the code and message.
                    if (object.optInt("code") == 200) {
                        //成功
                        JSONArray array = object.getJSONArray("body");
                        List<Related> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Related.class);
                        // Clearing before adding makes a refresh replace the old items; an empty
                        // body still empties the list, then shows a toast.
                        arrayList.clear();
                        if (list != null && list.size() > 0) {
                            arrayList.addAll(list);
                        } else {
                            showCustomToast("暂时没有与我相关的数据");
                        }
                        adpAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("请求失败");
            }
        });
    }

    /**
     * 获取更多的动态
     * @param url
     */
    private void getMoreData(String url) {
        RequestParams requestParams = HttpTools.getRequestParams();
        if (checkUserState()) {
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        // Unlike getData, moduleCode is added here whether or not checkUserState passed.
        if (moduleCode != -1 && moduleCode == 2) {
            requestParams.addQueryStringParameter("moduleCode", moduleCode + "");
        }
        requestParams.addQueryStringParameter("lastId", lastId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000 * 30 / 60);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showProcess();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                Log.d("result", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        //成功
                        JSONArray array = object.getJSONArray("body");
                        List<Related> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Related.class);
                        // Appends instead of clearing; an empty batch leaves the list unchanged
                        // and reports that there is no more data.
                        if (list != null && list.size() > 0) {
                            arrayList.addAll(list);
                            adpAdapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("请求失败");
            }
        });

    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            getData(Config.DYNAMIC_MY_RELATE_INFO_NO);
            // The header shows the time of this refresh in MM-dd HH:mm:ss form.
            customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs as soon as the request has been handed off, so the header closes before the
        // asynchronous response arrives; showProcess in the callback covers the wait.
        customListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            if (arrayList != null && arrayList.size() > 0) {
                // For example, with three items loaded, the cursor becomes the id of the item at
                // index 2.
                lastId = arrayList.get(arrayList.size() - 1).getId();
                getMoreData(Config.DYNAMIC_MY_RELATE_INFO_NO);
            } else {
                // With nothing loaded there is no last id to page from, so no request is sent.
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        customListView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the host activity, not just this fragment.
            case R.id.back:
                getActivity().finish();
                break;
        }
    }
}
