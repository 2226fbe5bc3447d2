/*
 * Shows the cash-out figures handed over by GetCashActivity and, once the user confirms the payout
 * account in an alert, posts the withdrawal to Config.GET_CASH. The four intent extras are read
 * once in onCreate and kept as strings. commitCash sends account and sjdz together with the stored
 * token and user id. Only a 200 reply sets RESULT_OK and closes, which lets GetCashActivity close
 * too; cancelling finishes without setting a result.
 */
package com.brabeno.app.activity.mycash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCashDialogActivity extends NormalActivity {

    private TextView cancel_tv,ok_tv,txje_tv,sxf_tv,sjdz_tv;
    private String txje,sxf,sjdz,account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_cash_dialog_layout);

        cancel_tv=(TextView)findViewById(R.id.cancel_tv);
        ok_tv=(TextView)findViewById(R.id.ok_tv);

        // In this layout the amount goes into the view with id money_tv.
        txje_tv=(TextView)findViewById(R.id.money_tv);
        sxf_tv=(TextView)findViewById(R.id.sxf_tv);
        sjdz_tv=(TextView)findViewById(R.id.sjdz_tv);

        cancel_tv.setOnClickListener(this);
        ok_tv.setOnClickListener(this);

        // The extras are displayed exactly as received, with no parsing or formatting.
        txje=getIntent().getStringExtra("txje");
        sxf=getIntent().getStringExtra("sxf");
        sjdz=getIntent().getStringExtra("sjdz");
        account=getIntent().getStringExtra("account");

        txje_tv.setText(txje);
        sxf_tv.setText(sxf);
        sjdz_tv.setText(sjdz);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.ok_tv:
                // The alert has a single button, so only position 0 leads to commitCash.
                new AlertView("系统提示", "款项将打给支付宝账户:"+account, null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position==0){
                            commitCash();
                        }
                    }
                }).show();
                break;
        }
    }

    private void commitCash(){
        HttpUtils httputils= HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("account", account);
        // The amount sent is sjdz, the figure after the fee, not txje.
        params.addQueryStringParameter("money", sjdz);
        showProcess();
        httputils.send(HttpRequest.HttpMethod.POST, Config.GET_CASH,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("绑定失败");
                        stopProcess();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator stops before parsing, so it is cleared even when
                        // the reply is not JSON. A non-200 code shows a toast and keeps this
                        // screen open for another try.
                        stopProcess();
                        JSONObject response;
                        try {
                            response = new JSONObject(responseInfo.result);
                            if(response.getInt("code")==200){
                                showCustomToast("提现成功，请注意查收");
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else{
                                showCustomToast("提现失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
