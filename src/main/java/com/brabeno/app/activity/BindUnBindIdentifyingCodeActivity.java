/*
 * Screen that checks an SMS verification code for a phone number. onCreate fills in the phone from
 * AppConstants.USERINFO and sends clicks to onClick. The get-code button starts a one-second
 * Handler countdown and calls getIdentifyingCode. The OK button calls IdentifyingCode, which sets
 * RESULT_OK and finishes when the server answers with code 200. The shared SECONDS field links the
 * countdown text to whether the button is enabled.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码验证
 */
public class BindUnBindIdentifyingCodeActivity extends NormalActivity {
    @Bind(R.id.pwdreset_et_phone) EditText pwdreset_et_phone;
    @Bind(R.id.pwdreset_et_code) EditText et_code;
    @Bind(R.id.pwdreset_verifyCode) TextView tv_get_code;
    @Bind(R.id.cancel_btn) Button cancel_btn;
    @Bind(R.id.ok_btn) Button ok_btn;

    /**
     * Seconds left before the get-code button can be used again. It is reset to 60 on each request
     * and lowered by one on each handler tick.
     */
    private int SECONDS = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_unbind_account_identifying_code_layout);
        ButterKnife.bind(this);

        // A null stored phone becomes an empty field. onClick then rejects it with a toast instead
        // of sending a request.
        pwdreset_et_phone.setText(AppConstants.USERINFO.getPhone() == null ? "" : AppConstants.USERINFO.getPhone());
        tv_get_code.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }

    // Countdown for the "get code" button, ticking once per second
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 100 takes one second off the count. Starting from 60, the label shows
            // 59S, 58S and so on down to 1S. On the sixtieth tick SECONDS reaches 0, the label is
            // restored and the button is enabled again. On every other tick the handler queues the
            // next tick to itself.
            if(msg.what == 100){
                SECONDS--;
                if (SECONDS == 0) {
                    tv_get_code.setText("获取验证码");
                    tv_get_code.setEnabled(true);
                }else{
                    tv_get_code.setText(SECONDS+"S");
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.pwdreset_verifyCode:
            String phone = pwdreset_et_phone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                showCustomToast("没有接受验证码的手机号码");
            }else {
                // The button is disabled before the first tick and only enabled again at zero, so
                // a second tap cannot start a parallel tick chain.
                SECONDS = 60;
                tv_get_code.setEnabled(false);
                tv_get_code.setText(SECONDS+"S");
                handler.sendEmptyMessageDelayed(100, 1000);
                // The countdown starts before the request and keeps running even if the request
                // fails. Only a toast reports the failure.
                getIdentifyingCode(phone);
            }
            break;
        case R.id.ok_btn:
            String phone1 = pwdreset_et_phone.getText().toString();
            String code = et_code.getText().toString();
            if(TextUtils.isEmpty(phone1)){
                showCustomToast("没有接受验证码的手机号码");
            }else if(TextUtils.isEmpty(code)){
                showCustomToast("请输入收到的验证码");
            } else {
                IdentifyingCode(phone1, code);
            }
            break;
        case R.id.cancel_btn:
            this.finish();
            break;
        default:
            break;
        }
    }

    /**
     * Asks the server to send a code to phone. A reply with code 200 shows nothing. Any other code
     * shows the server's message, and a reply that cannot be parsed is only logged.
     */
    private void getIdentifyingCode(String phone){
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        String url = Config.SSO_BASE_URL + "/social/user/account/sendVercode";

        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            if(code != 200){
                                String message = object.optString("message");
                                showCustomToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast(msg);
                    }
                });
    }

    /**
     * Sends the phone and the entered code for checking. A progress indicator stays visible until
     * either callback stops it.
     */
    private void IdentifyingCode(String phone,String code){
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("vercode", code);
        String url = Config.SSO_BASE_URL + "/social/user/account/vercode";
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            int code = object.getInt("code");
                            if(code == 200){
                                // RESULT_OK tells the activity that started this screen that the
                                // code was accepted. Every other outcome leaves the user on the
                                // screen to try again.
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                showCustomToast("验证失败，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is shown to the user the same way as a rejected
                            // code.
                            showCustomToast("验证失败，请重试");
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showCustomToast("验证失败，请重试");
                        stopProcess();
                    }
                });
    }
}
