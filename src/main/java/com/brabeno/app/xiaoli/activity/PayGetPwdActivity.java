/*
 * Lets a user reset their payment password with an SMS verification code. Tapping the code button
 * checks the phone number, locks the number field, starts a 60-second countdown on the button and
 * posts the number to the verifycode endpoint. A failed request cancels the countdown and unlocks
 * the inputs. An SMS content observer is handed the code field; it is registered in onCreate and
 * unregistered in onDestroy. Submitting checks the code and password, hashes the password with a
 * fixed prefix, posts both to the forgetpwd endpoint and closes the screen when the server's
 * result is "0".
 */
package com.brabeno.app.xiaoli.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.Response;
import com.brabeno.app.xiaoli.utils.SmsContent;
import com.brabeno.app.xiaoli.utils.TokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayGetPwdActivity extends NormalActivity {
    private EditText edit_mobile;//电话号码
    private EditText edit_code;//验证码
    private EditText edit_new_psw;//支付密码
    private TextView tv_delete;
    private TextView tv_eye;
    private TextView tv_clean;
    private Button btn_code;
    private Button btn_psw_submit;
    /**
     * True while the password is masked, so the next eye tap reveals it; the eye handler flips it
     * after each tap.
     */
    private boolean showpassword = true;
    /**
     * Built in prepareView and shared by sendCheckCode, which starts it, and the verify-code
     * failure callback, which cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept as a field so onDestroy can unregister the same observer instance that smsContent()
     * registered.
     */
    private SmsContent smsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_get_pwd);
        // Order matters: setListener and smsContent() both use views looked up here and would hit
        // null fields if run first.
        prepareView();
        setListener();
        //注册短信监听回调
        smsContent();
    }

    /**
     * 注册短信内容观察者
     */
    private void smsContent() {
        // The observer gets the code field itself, so it can act on that field when the SMS store
        // changes.
        smsContent = new SmsContent(this, new Handler(), edit_code);
        //注册短信变化监听
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy() and clears the field, so a second call skips
        // unregistering.
        if (smsContent != null) {
            getContentResolver().unregisterContentObserver(smsContent);
            smsContent = null;
        }
        super.onDestroy();
    }

    private void prepareView() {
        setTitle("找回支付密码");
        btn_code = (Button) findViewById(R.id.btn_code);
        // These two buttons use the activity as their listener, so their taps are routed through
        // onClick below.
        btn_code.setOnClickListener(this);
        btn_psw_submit=(Button) findViewById(R.id.btn_psw_submit);
        btn_psw_submit.setOnClickListener(this);
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_new_psw = (EditText) findViewById(R.id.edit_new_psw);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_eye = (TextView) findViewById(R.id.tv_eye);
        tv_clean = (TextView) findViewById(R.id.tv_clean);
        /*倒计时对象*/
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time: 59,800 ms left shows "59秒".
                btn_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the 60 seconds run out, this restores the same button and field state that
                // the verify-code failure callback restores.
                btn_code.setEnabled(true);
                edit_mobile.setEnabled(true);
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.registration_verification);
            }
        };
    }

    private void setListener() {
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_mobile.setText("");
            }
        });

        tv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching input type changes whether the text is masked, and the eye icon is
                // swapped to match the new state.
                if (showpassword) {
                    edit_new_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tv_eye.setBackgroundResource(R.drawable.icon_eye_close);
                } else {
                    edit_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tv_eye.setBackgroundResource(R.drawable.icon_eye_open);
                }
                showpassword = !showpassword;
                // Puts the cursor back at the end of the text after the input type changes.
                edit_new_psw.setSelection(edit_new_psw.getText().length());
            }
        });

        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_code.setText("");
            }
        });
    }

    private void sendCheckCode() {
        // Only emptiness and an exact length of 11 characters are checked before the request is
        // sent.
        final String phone = edit_mobile.getText().toString();
        /*手机号码为空*/
        if (TextUtils.isEmpty(phone)) {
            showCustomToast("请输入手机号码");
            return;
        }
        /*手机号码长度不够*/
        if (phone.length() != 11) {
            showCustomToast("请输入11位有效手机号码");
            return;
        }
        // The inputs are locked and the countdown is started before the request goes out, so
        // repeat taps are blocked while it is in flight.
        btn_code.setEnabled(false);
        edit_mobile.setEnabled(false);
        btn_code.setBackgroundResource(R.drawable.registration_verification_pre);
        countDownTimer.start();
        getVerifyCode(phone);
    }

    /*获取验证码*/
    private void getVerifyCode(String phone) {
        String token = "";
        try {
            // If fetching the token throws, token stays empty and the URL below is built without
            // any token suffix.
            token = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token string is appended directly to the path, not added as a named parameter.
        String url = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/account/verifycode" + token;
        RequestParams params = HttpTools.getRequestParams();
        // The mobile number is sent as a query-string parameter even though the method is POST.
        params.addQueryStringParameter("mobile", phone);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getVerifyCode-->onSuccess: " + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Response resp = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Response.class);
                            // A result of "0" counts as success; any other result shows the
                            // server's reason text.
                            if ("0".equals(resp.getResult())) {
                                showCustomToast("发送验证码成功");
                            } else {
                                showCustomToast(resp.getReason());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, "getVerifyCode-->onFailure: " + e + " " + s);
                        showCustomToast(e + " " + s);
                        // Undoes what sendCheckCode set: stops the countdown, unlocks the button
                        // and number field, and restores the label and background.
                        countDownTimer.cancel();
                        btn_code.setEnabled(true);
                        edit_mobile.setEnabled(true);
                        btn_code.setText("获取验证码");
                        btn_code.setBackgroundResource(R.drawable.registration_verification);
                    }
                });
    }

    /*修改密码*/
    private void resetPsw() {
        // The new password is read before the code but checked after it, so an empty code is
        // reported first.
        String psw=edit_new_psw.getText().toString();
        String code=edit_code.getText().toString();
        if(TextUtils.isEmpty(code)){
            showCustomToast("请输入验证码");
            return;
        }
        // The password is checked only for exactly six characters.
        if (psw.length() != 6) {
            showCustomToast("请输入6位数字密码");
            return;
        }
        // The fixed prefix is joined to the password before hashing, so the plain password is
        // never passed to forgetPwd.
        String newPsw = TokenHelper.md5("SALT_PLACEHOLDER" + psw);
        forgetPwd(newPsw, code);
    }

    /*忘记支付密码*/
    private void forgetPwd(String sign, String code) {
        // Builds the token the same way as getVerifyCode, with the same empty-token fallback.
        String token = "";
        try {
            token = TokenHelper.FetchToken(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/account/forgetpwd" + token;
        RequestParams params = HttpTools.getRequestParams();
        // The hashed password travels as the "sign" parameter next to the SMS code.
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("verification_code", code);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Response resp = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Response.class);
                    if ("0".equals(resp.getResult())) {
                        showCustomToast("密码修改成功");
                        // The screen closes only when the result is "0"; any other result leaves
                        // the user on the form with the reason shown.
                        finish();
                    } else {
                        showCustomToast(resp.getReason());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request here is only logged, shows no message and changes no view
                // state.
                LogForYJP.i(TAG, "onFailure: " + e + " " + s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back case closes the screen; the other two cases start the verification-code and
        // password-reset flows.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_code:
                sendCheckCode();
                break;
            case R.id.btn_psw_submit:
                resetPsw();
                break;
        }
    }
}
