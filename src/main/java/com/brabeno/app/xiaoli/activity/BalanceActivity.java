/*
 * Balance screen: once the layout is inflated and the fields are bound, it sets the titles and
 * requests the account balance once from the server. The returned amount is written into
 * balanceTv. The request runs asynchronously and its callback touches the bound view, so binding
 * must come first. Taps on the balance, recharge and withdraw views only log, while the title-bar
 * right view opens the income and expenditure statement screen.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**余额页*/
public class BalanceActivity extends NormalActivity {

    private static final String TAG = "BalanceActivity";
    @Bind(R.id.balance_tv)
    TextView balanceTv;
    @Bind(R.id.recharge_tv)
    TextView rechargeTv;
    @Bind(R.id.withdraw_tv)
    TextView withdrawTv;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; init then relies on the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("余额");
        setRightTitle("收支明细");
        initView();
        getYuE();
    }

    private void initView() {

    }

    @Override
    @OnClick({R.id.balance_tv, R.id.recharge_tv, R.id.withdraw_tv, R.id.tv_titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.balance_tv:
                LogForYJP.i(TAG, "onClick: 余额");
                break;
            case R.id.recharge_tv:
                LogForYJP.i(TAG, "onClick: 充值");
                break;
            case R.id.tv_titlebar_right:
                Intent intent = new Intent(this, ReceiptAndDisbursementStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.withdraw_tv:
                LogForYJP.i(TAG, "onClick: 提现");
                break;
        }
    }

    /**
     * Posts to the balance endpoint using the shared default parameters and HTTP client from
     * HttpTools.
     */
    private void getYuE() {
        // Starts empty so that, if fetching the token throws, the request still goes out to the
        // bare address.
        String token = "";
        try {
            token = TokenHelper.FetchToken(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String baseUrl = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/account/balance";
        // The token is appended directly to the path, with no separator added here.
        String url = baseUrl + token;
        RequestParams params = HttpTools.getRequestParams();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // log the address without the token
        LogForYJP.i(TAG, "getYuE: " + baseUrl);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getYuE-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // A response without an amount key leaves the displayed balance unchanged; a
                    // body that is not JSON is caught below and likewise changes nothing.
                    if (jo.has("amount")) {
                        String amount = jo.optString("amount");
                        balanceTv.setText(amount);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged; the screen keeps whatever balance text the layout
                // started with.
                LogForYJP.i(TAG, "getYuE-->onFailure: " + e + " " + s);
            }
        });
    }
}
