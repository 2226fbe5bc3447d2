/*
 * Lets the user pick one ExpressSendCompany entry from a server list and returns it to the calling
 * screen. onCreate binds views, init reads fwz_id and sets up the list and adapter, and
 * getSendCompany posts the request. Its callback hands the parsed list to the adapter and shows
 * either the list or the empty-state view. Pull-to-refresh and taps on the empty-state view both
 * call getSendCompany again. Tapping a row sets RESULT_OK with the entry under the extra
 * ExpressSendCompany and finishes.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import com.brabeno.app.adapter.ExpressSendCompanyAdapter;
import com.brabeno.app.model.ExpressSendCompany;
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

public class SelectSendCompanyActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Last parsed server list; null until the first status-1 response, then replaced as a whole on
     * each later one.
     */
    private List<ExpressSendCompany> mExpressSendCompanyList;
    private ExpressSendCompanyAdapter mAdapter;
    /**
     * Taken from the launching Intent's fwz_id extra in init, null if absent, and sent as the
     * fwz_id parameter on every reload.
     */
    private String fwz_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        ButterKnife.bind(this);
        // init must run before the first request so that the adapter exists when the callback
        // calls setList.
        init();
        getSendCompany();
        addListener();
    }

    private void addListener() {
        // The first data row arrives as position 1 and maps to index 0; the Serializable cast lets
        // the entry be stored as an Intent extra.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                setResult(RESULT_OK, new Intent().putExtra("ExpressSendCompany", (Serializable) mExpressSendCompanyList.get(position-1)));
                finish();
            }
        });
    }

    private void init() {
        setTitle("请选择货运公司");
        fwz_id = getIntent().getStringExtra("fwz_id");
        // Pull-load is off here, so only onRefresh is wired to real work and onLoadMore stays
        // empty.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // The adapter is created with the list while it is still null; setList supplies data once
        // a response arrives.
        mAdapter = new ExpressSendCompanyAdapter(this, mExpressSendCompanyList);
        listview.setAdapter(mAdapter);
    }

    private void getSendCompany() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        // AppConstants.USERINFO must be non-null when this request is built.
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        params.addQueryStringParameter("fwz_id", fwz_id);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_SEND_COMPANYS, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // Both spinners are stopped before parsing, so they end even if the body
                        // turns out to be invalid JSON.
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getSendCompany-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // optInt yields 0 for a missing status, so only an explicit 1 reaches
                            // the parsing branch.
                            if (json.optInt("status") == 1) {
                                JSONArray array = json.optJSONArray("item");
                                // A missing item array is parsed from "[]" rather than skipped;
                                // the null check below still covers a null result from
                                // jsonToObjects.
                                mExpressSendCompanyList = JSONBuilder.getBuilder()
                                        .jsonToObjects(array == null ? "[]" : array.toString(), ExpressSendCompany.class);

                                mAdapter.setList(mExpressSendCompanyList);

                                // An empty result hides the list and shows llNoData, which also
                                // works as a tap-to-retry view through onClick.
                                if (mExpressSendCompanyList == null || mExpressSendCompanyList.size() == 0) {
                                    listview.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showCustomToast("获取货运公司列表失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getSendCompany-->onFailure: " + error + "   " + msg);
                    }
                });
    }

    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @OnClick(R.id.llNoData)
    public void onClick() {
        getSendCompany();
    }

    @Override
    public void onRefresh() {
        getSendCompany();
    }

    @Override
    public void onLoadMore() {

    }
}
