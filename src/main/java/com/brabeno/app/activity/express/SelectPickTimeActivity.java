/*
 * Lets the user pick one ExpressPickTime entry from a server list and returns it to the calling
 * screen. onCreate binds views, init reads fwz_id and sets up the list and adapter, and
 * getPickTime posts the request. Its callback fills the adapter and switches between the list and
 * the empty-state view. Pull-to-refresh and taps on the empty-state view both run getPickTime
 * again. Tapping a row sets RESULT_OK with the entry under the extra ExpressPickTime and finishes.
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
import com.brabeno.app.adapter.ExpressPickTimeAdapter;
import com.brabeno.app.model.ExpressPickTime;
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

public class SelectPickTimeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Last parsed server list; it is null until a status-1 response arrives and is replaced as a
     * whole by each later one.
     */
    private List<ExpressPickTime> mExpressPickTimeList;
    private ExpressPickTimeAdapter mAdapter;
    /**
     * Read from the launching Intent's fwz_id extra, null if that extra is absent, and sent as the
     * fwz_id parameter of every request.
     */
    private String fwz_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_select_send_company);
        // Binding must come before init, which calls methods on listview.
        ButterKnife.bind(this);
        init();
        // The request is asynchronous, so the item listener added next is in place before any
        // results reach the list.
        getPickTime();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A tap on the first data row arrives as position 1 and reads index 0; the entry is
            // cast to Serializable so it can travel as an Intent extra.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row
                setResult(RESULT_OK, new Intent().putExtra("ExpressPickTime", (Serializable) mExpressPickTimeList.get(position-1)));
                finish();
            }
        });
    }

    private void init() {
        setTitle("请选择预约时间");
        fwz_id = getIntent().getStringExtra("fwz_id");
        // Only pull-to-refresh is active, which is why onLoadMore is left empty.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        // The adapter starts with the still-null list; data reaches it later through setList in
        // the success callback.
        mAdapter = new ExpressPickTimeAdapter(this, mExpressPickTimeList);
        listview.setAdapter(mAdapter);
    }

    private void getPickTime() {
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        // AppConstants.USERINFO must already be non-null when this request is built.
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        params.addQueryStringParameter("r_type", "1");
        params.addQueryStringParameter("from", "android");
        params.addQueryStringParameter("fwz_id", fwz_id);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_PICK_TIME, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        // Indicators stop on success and failure alike, so a pull-to-refresh does
                        // not keep spinning.
                        stopRefreshAndLoadmore();
                        LogForYJP.i(TAG, "getPickTime-->onSuccess: " + decodeUnicode(responseInfo.result));
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // A missing status reads as optInt's default 0 and lands in the toast
                            // branch like any other value except 1.
                            if (json.optInt("status") == 1) {
                                JSONArray array = json.optJSONArray("item");
                                // A missing or non-array item field leaves the list null, which
                                // the check below treats like an empty list.
                                mExpressPickTimeList = array == null ? null : JSONBuilder.getBuilder()
                                        .jsonToObjects(array.toString(), ExpressPickTime.class);

                                mAdapter.setList(mExpressPickTimeList);

                                if (mExpressPickTimeList == null || mExpressPickTimeList.size() == 0) {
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
                        LogForYJP.i(TAG, "getPickTime-->onFailure: " + error + "   " + msg);
                    }
                });
    }

    private void stopRefreshAndLoadmore() {
        listview.stopLoadMore();
        listview.stopRefresh();
    }

    @OnClick(R.id.llNoData)
    public void onClick() {
        getPickTime();
    }

    @Override
    public void onRefresh() {
        getPickTime();
    }

    @Override
    public void onLoadMore() {

    }
}
