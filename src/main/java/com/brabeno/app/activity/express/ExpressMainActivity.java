/*
 * Entry screen for the campus express service. onCreate reads an optional collegeName, binds the
 * views, sets the title and asks the server once for the user's waybill and send-bill counts.
 * getCount fills the two badge labels when a count is above zero. onClick opens the express list,
 * the sent list or the delivery address list, passing collegeName on to the first two.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.LogForYJP;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressMainActivity extends NormalActivity {

    @Bind(R.id.tvExpressCount)
    TextView tvExpressCount;

    @Bind(R.id.tvMySendCount)
    TextView tvMySendCount;

    private String collegeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_main);
        // May be null when the launcher gave no name. onClick checks for that before forwarding
        // it.
        this.collegeName = getIntent().getStringExtra("collegeName");
        ButterKnife.bind(this);
        init();
        // The counts are fetched only here, so they are not refreshed on returning from a child
        // screen unless the activity is recreated.
        getCount();
    }

    private void init(){
        setTitle("校园快递");
    }

    private void getCount(){
        showProcess();
        RequestParams params = new RequestParams("utf-8");
        params.addQueryStringParameter("login_token", AppConstants.expressToken);
        params.addQueryStringParameter("login_mobile", AppConstants.USERINFO.getPhone());
        // Only the token, phone and r_type are sent. No school or college filter goes with this
        // request.
        params.addQueryStringParameter("r_type","1");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.EXPRESS_GET_COUNT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG,"getCount-->onSuccess: "+decodeUnicode(responseInfo.result));
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (1 == json.optInt("status")) {
                        int waybill_count = json.optInt("waybill_count");
                        int sendbill_count = json.optInt("sendbill_count");
                        // A badge is made visible only for a positive count and is never hidden
                        // again in this code. A zero or missing count, which optInt reads as 0,
                        // leaves the badge as the layout defines it.
                        if (waybill_count > 0) {
                            tvExpressCount.setText(waybill_count+"");
                            tvExpressCount.setVisibility(View.VISIBLE);
                        }
                        if (sendbill_count > 0) {
                            tvMySendCount.setText(sendbill_count+"");
                            tvMySendCount.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // A failure is only logged, and the badges keep their layout state.
                LogForYJP.i(TAG,"getCount-->onFailure: "+error+"   "+msg);
            }
        });
    }

    @Override
    @OnClick({R.id.llMyExpress,R.id.llMySend,R.id.llMyAddress})
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.llMyExpress://快递管理
                intent = new Intent(this, MyExpressActivity.class);
                // collegeName is forwarded only when present, so the child screens see no
                // "collegeName" extra at all rather than a null one.
                if (null != collegeName) {
                    intent.putExtra("collegeName",collegeName);
                }
                startActivity(intent);
                break;
            case R.id.llMySend://我的寄件
                intent = new Intent(this, MySendExpressActivity.class);
                if (null != collegeName) {
                    intent.putExtra("collegeName",collegeName);
                }
                startActivity(intent);
                break;
            case R.id.llMyAddress://收货地址
                intent = new Intent(this, DeliveryAddressListActivity.class);
                // The "From" extra tells the address list that it was opened from this screen.
                intent.putExtra("From","ExpressMainActivity");
                startActivity(intent);
                break;
        }
    }
}
