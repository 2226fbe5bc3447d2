/*
 * Lets the user pick one ExpressSendPoint entry from a server list and returns it to the calling
 * screen. onCreate binds views, init sets up the list and adapter, and getSendPoint posts the
 * request. Its callback fills the adapter and switches between the list and the empty-state view.
 * Unlike the other lookups, the request is scoped by AppConstants.indexCollegeId instead of an
 * Intent extra. Pull-to-refresh and taps on the empty-state view repeat the request, and tapping a
 * row returns RESULT_OK with the entry under the extra ExpressSendPoint.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ExpressSendPointAdapter;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectSendPointActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Log tag used by both LogForYJP calls in the request callbacks.
     */
    private static final String TAG = "SelectSendPointActivity";
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Last parsed server list; null until a status-1 response arrives and replaced as a whole by
     * each later one.
     */
    private List<ExpressSendPoint> mExpressSendPointList;
    private ExpressSendPointAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        ButterKnife.bind(this);
        // init must run before getSendPoint so the adapter exists when the callback calls setList.
        init();
        getSendPoint();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                setResult(RESULT_OK, new Intent().putExtra("ExpressSendPoint", (Serializable) mExpressSendPointList.get(position-1)));
                finish();
            }
        });
    }

    private void init() {
        setTitle("请选择寄件网点");
        // Refresh is on and load-more off, so onLoadMore is left empty.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // The adapter is created with the still-null list and only gets data through setList
        // later.
        mAdapter = new ExpressSendPointAdapter(this, mExpressSendPointList);
        listview.setAdapter(mAdapter);
    }

    private void getSendPoint() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        // AppConstants.USERINFO must be non-null when this request is built.
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        // indexCollegeId is read each time the request is built, so every refresh sends its
        // current value.
        params.addQueryStringParameter("itxedu_school_code", AppConstants.indexCollegeId);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_SEND_POINT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // Indicators stop on both callbacks, before any parsing, so an invalid
                        // body does not leave them running.
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getSendPoint-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // A missing status becomes optInt's default 0, which falls to the
                            // toast branch.
                            if (json.optInt("status") == 1) {
                                JSONArray array = json.optJSONArray("item");
                                // A missing or non-array item field leaves the list null, which
                                // the check below treats like an empty one.
                                mExpressSendPointList = array == null ? null : JSONBuilder.getBuilder()
                                        .jsonToObjects(array.toString(), ExpressSendPoint.class);

                                mAdapter.setList(mExpressSendPointList);

                                if (mExpressSendPointList == null || mExpressSendPointList.size() == 0) {
                                    listview.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showCustomToast("获取寄件网点列表失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getSendPoint-->onFailure: " + error + "   " + msg);
                    }
                });

    }

    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @OnClick(R.id.llNoData)
    public void onClick() {
        getSendPoint();
    }

    @Override
    public void onRefresh() {
        getSendPoint();
    }

    @Override
    public void onLoadMore() {

    }
}
