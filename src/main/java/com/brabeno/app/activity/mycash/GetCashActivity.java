/*
 * Runs a cash-out screen. It shows the balance passed in as the extra "yu" and the user's phone,
 * sends a verification code with a 60-second resend countdown, checks the form, and has the server
 * verify the code. On success it starts GetCashDialogActivity with the amount, fee and net figures
 * as string extras and waits on request code 10003. When that screen returns RESULT_OK, this
 * activity also returns RESULT_OK and closes, so the result reaches whoever started it. SECONDS is
 * shared between the click handler, which resets it, and handler, which counts it down.
 */
package com.brabeno.app.activity.mycash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCashActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.alipay_tv)
    EditText alipay_tv;
    @Bind(R.id.alipay_tv2)
    EditText alipay_tv2;
    @Bind(R.id.money_tv)
    EditText money_tv;
    @Bind(R.id.yu_money_tv)
    TextView yu_money_tv;
    @Bind(R.id.code)
    EditText code_et;
    @Bind(R.id.reset_pass)
    TextView reset_pass;
    @Bind(R.id.phone_tv)
    TextView phone_tv;
    @Bind(R.id.cash_tv)
    TextView cash_tv;

    /**
     * Balance text from the intent. It is shown as-is and parsed as a double when the amount is
     * checked.
     */
    private String yu="";
    /**
     * Seconds left in the resend countdown. It only matters while reset_pass is disabled.
     */
    private int SECONDS = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_cash_layout);
        // Must follow setContentView, because binding looks up the views in the layout just set.
        ButterKnife.bind(this);

        yu=getIntent().getStringExtra("yu");

        initTitle();
        initViews();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("余额提现");
        titleTxt.setTextSize(16);
        leftButton.setOnClickListener(this);

        // The right text is hidden, and cash-out is triggered by cash_tv instead.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("提现");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews(){
        yu_money_tv.setText(yu);
        phone_tv.setText(AppConstants.USERINFO.getPhone());

        // Filters run in array order on each edit. The LengthFilter caps the field at 8 characters
        // in total, decimal point included.
        money_tv.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(8)});

        reset_pass.setOnClickListener(this);
        cash_tv.setOnClickListener(this);
    }

    /**
     * leftButton, reset_pass and cash_tv reach here through the listeners set in initTitle and
     * initViews. Once the base class has handled the click, ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.reset_pass://获取验证码
                String phone=phone_tv.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    showCustomToast("没有接受验证码的手机号码");
                }else{
                    // Restarts the countdown: the button is disabled at once and shows 60S, and
                    // the first tick is queued one second ahead. The code request goes out at the
                    // same time, and its outcome does not change the countdown.
                    SECONDS = 60;
                    reset_pass.setEnabled(false);
                    reset_pass.setText(SECONDS + "S");
                    handler.sendEmptyMessageDelayed(100, 1000);
                    getIdentifyingCode(phone);
                }
                break;
            case R.id.cash_tv://提现
                String phone2=phone_tv.getText().toString();
                String alipay=alipay_tv.getText().toString();
                String alipay2=alipay_tv2.getText().toString();
                String money=money_tv.getText().toString();
                String code=code_et.getText().toString();
                // Checks run in order and stop at the first failure, each with its own toast. For
                // example, matching accounts with an empty amount stop at the amount check. The
                // code field is not checked here; the server verifies it.
                if(TextUtils.isEmpty(alipay)){
                    showCustomToast("支付宝账号不能为空");
                }else if(TextUtils.isEmpty(alipay2)){
                    showCustomToast("请再次输入支付宝账号");
                }else if(!alipay.equals(alipay2)){
                    showCustomToast("两次输入账号不一致");
                }else if(TextUtils.isEmpty(money)){
                    showCustomToast("请输入提现金额");
                }else if(Double.parseDouble(money)>Double.parseDouble(yu)){
                    showCustomToast("提现金额不能比余额大");
                }else{
                    IdentifyingCode(phone2,code,alipay,Double.parseDouble(money));
                }
                break;
        }
    }

    /**
     * Message 100 drives the countdown. Each tick subtracts one and either posts itself again one
     * second later or, at zero, restores the label and re-enables the button. Starting from 60
     * this takes 60 ticks, about a minute. Messages with any other what value are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 100) {
                SECONDS = SECONDS - 1;
                if (SECONDS == 0) {
                    reset_pass.setText("获取验证码");
                    reset_pass.setEnabled(true);
                } else {
                    reset_pass.setText(SECONDS+"S");
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }

    };
    /**
     * 获取验证码
     */
    private void getIdentifyingCode(String phone) {
        HttpUtils httputils= HttpTools.getHttpUtils();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        // Only a non-200 code shows the server's message. A 200 reply is silent, a body that is
        // not JSON is only logged, and a network failure toasts the library's error text.
        httputils.send(HttpRequest.HttpMethod.POST, Config.SSO_BASE_URL + "/social/user/account/sendVercode",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast(s);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject response;
                        try {
                            response = new JSONObject(responseInfo.result);
                            if (response.getInt("code") != 200) {
                                showCustomToast(response.optString("message"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 验证验证码
     */
    private void IdentifyingCode(String phone, String code, final String alipay, final double txje) {
        HttpUtils httputils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("vercode", code);
        // Both callbacks stop the progress indicator, so every outcome of the request clears it.
        showProcess();
        httputils.send(HttpRequest.HttpMethod.POST, Config.SSO_BASE_URL + "/social/user/account/vercode",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("验证失败，请重试");
                        stopProcess();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        JSONObject response;
                        try {
                            response = new JSONObject(responseInfo.result);
                            // Only code 200 continues to the confirmation screen. Any other code,
                            // or a body that is not JSON, shows the same retry toast.
                            if (response.getInt("code") == 200) {// 验证成功
                                //手续费
                                double sxf=new BigDecimal(txje*0).setScale(2, RoundingMode.UP).doubleValue();
                                // A fee below 0.1 is dropped to 0, so sxf ends up either 0 or at
                                // least 0.1.
                                if(sxf<0.1){
                                    sxf=0;
                                }
                                // All figures travel as strings made by concatenating doubles, so
                                // txje 50.5 becomes "50.5". sjdz is txje minus sxf.
                                Intent intent=new Intent(GetCashActivity.this,GetCashDialogActivity.class);
                                intent.putExtra("txje",""+txje);
                                intent.putExtra("sxf",""+sxf);
                                intent.putExtra("sjdz",""+(txje-sxf));
                                intent.putExtra("account",alipay);
                                // 10003 must match the check in onActivityResult.
                                startActivityForResult(intent, 10003);
                            } else {
                                showCustomToast("验证失败，请重试");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            showCustomToast("验证失败，请重试");
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled dialog, leaves this screen open so the user can
        // edit the form and retry.
        if(requestCode==10003&&resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
