/*
 * Shows whether the signed-in user has a WeChat account (type 1) or an Alipay account (type 2)
 * linked, and lets them link or unlink either one. initData fetches the linked accounts from the
 * SSO server and passes them to MsgHandler message 100, which redraws both rows and sets flag_chat
 * and flag_alipy. Tapping a bind/unbind label opens a verification-code screen; when it returns
 * RESULT_OK, onActivityResult reads the matching flag to choose between binding and unbinding.
 * WeChat binding fetches the profile through UMShareAPI and then posts it. Alipay binding gets a
 * sign string from the server, runs AuthTask on a worker thread and returns through message 10065
 * to bindAlipay. Every successful bind or unbind calls initData again so the rows match the
 * server.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brabeno.app.R;
import com.brabeno.app.model.AuthResult;
import com.brabeno.app.model.UserAccount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定三方登录
 */
public class BindThirdPartyActivity extends NormalActivity implements
        View.OnClickListener {
    private RelativeLayout qq_layout, chat_layout, weibo_layout, renren_layout,
            alipyLayout;
    private TextView qq_tv, chat_tv, bind_unbind_chat_tv, weibo_tv, renren_tv,
            alipy_tv, bind_unbind_alipay_tv;
    /**
     * Replaced as a whole by each successful fetch; the handler renders the list carried in the
     * message, not this field.
     */
    private List<UserAccount> arrayList = new ArrayList<UserAccount>();
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is tied
     * to that thread's looper and handleMessage runs there, including for results posted from the
     * Alipay worker thread.
     */
    private MsgHandler mHandler = new MsgHandler();
    /**
     * True only while the last rendered list held a type 1 entry; on a confirmed tap, true means
     * unbind WeChat and false means bind it.
     */
    boolean flag_chat = false;
    /**
     * Same role as flag_chat, for type 2 (Alipay) entries.
     */
    boolean flag_alipy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_third_party_list);
        qq_layout = (RelativeLayout) findViewById(R.id.qq_layout);
        chat_layout = (RelativeLayout) findViewById(R.id.chat_layout);
        weibo_layout = (RelativeLayout) findViewById(R.id.weibo_layout);
        renren_layout = (RelativeLayout) findViewById(R.id.renren_layout);
        alipyLayout = (RelativeLayout) findViewById(R.id.alipy_layout);
        qq_tv = (TextView) findViewById(R.id.qq_tv);
        chat_tv = (TextView) findViewById(R.id.chat_tv);
        bind_unbind_chat_tv = (TextView) findViewById(R.id.bind_unbind_chat_tv);
        weibo_tv = (TextView) findViewById(R.id.weibo_tv);
        renren_tv = (TextView) findViewById(R.id.renren_tv);
        alipy_tv = (TextView) findViewById(R.id.alipy_tv);
        bind_unbind_alipay_tv = (TextView) findViewById(R.id.bind_unbind_alipay_tv);
        qq_layout.setOnClickListener(this);
        weibo_layout.setOnClickListener(this);
        renren_layout.setOnClickListener(this);
        bind_unbind_chat_tv.setOnClickListener(this);
        bind_unbind_alipay_tv.setOnClickListener(this);
        // Runs after every view lookup, because the fetch result is written into chat_tv, alipy_tv
        // and the two bind/unbind labels.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Both labels open the same verification screen; only the request code tells
        // onActivityResult which platform the confirmation is for.
        switch (v.getId()) {
            case R.id.bind_unbind_chat_tv:
                startActivityForResult(new Intent(this, BindUnBindIdentifyingCodeActivity.class), REQUEST_WECHAT);
                break;
            case R.id.bind_unbind_alipay_tv:
                startActivityForResult(new Intent(this, BindUnBindIdentifyingCodeActivity.class), REQUEST_ALIPAY);
                break;
            default:
                break;
        }
    }

    /**
     * 获取第三方登陆的列表
     */
    private void initData() {
        // Sends a GET with the token and user id from AppConstants.TOKENINFO; the progress
        // indicator shown here is closed on both success and failure.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.SSO_BASE_URL + "/social/user/account/get",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            // Only code 200 updates the rows; any other code, a network failure or
                            // unparseable JSON leaves the previous labels and flags as they were.
                            if (jsonObject.getInt("code") == 200) {
                                // The body is read as a JSON array of UserAccount objects.
                                arrayList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonObject.optString("body"), UserAccount.class);
                                // Rendering is left to message 100 so that every refresh resets
                                // and redraws both rows in one place.
                                Message msg = mHandler.obtainMessage();
                                msg.what = 100;
                                msg.obj = arrayList;
                                mHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                    }
                });
    }

    /**
     * 获取支付宝授权签名串
     */
    private void getAlipyPayLogin() {
        // The server returns the Alipay auth sign string in body, and it is handed unchanged to
        // alipyAuth, which shows the progress indicator again until the auth result arrives.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.SSO_BASE_URL + "/app/alipay/getAuthSignCode",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            if (jsonObject.getInt("code") == 200) {
                                String authInfo = jsonObject.optString("body");
                                alipyAuth(authInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                    }
                });
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * Handles two message kinds: 100 with the account list from initData, and 10065 with the
     * result map from the Alipay auth thread.
     */
    private class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Both rows are reset to unbound first, so an account that is no longer on the
                    // server stops showing as bound after a refresh or unbind.
                    bind_unbind_chat_tv.setText("未绑定");
                    chat_tv.setText("");
                    flag_chat = false;
                    bind_unbind_alipay_tv.setText("未绑定");
                    alipy_tv.setText("");
                    flag_alipy = false;
                    List<UserAccount> arrayList = (List<UserAccount>) msg.obj;
                    if (arrayList != null && arrayList.size() > 0) {
                        // Example: a list with one entry of type 2 and accountExt "abc" leaves
                        // WeChat as "未绑定" with flag_chat false, and sets Alipay to "已绑定:abc" with
                        // label "解绑" and flag_alipy true. When several entries share a type, the
                        // last one wins, and types other than 1 or 2 are ignored.
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (arrayList.get(i).getType() == 1) {
                                chat_tv.setText("已绑定:" + arrayList.get(i).getAccountExt());
                                bind_unbind_chat_tv.setText("解绑");
                                flag_chat = true;
                            } else if (arrayList.get(i).getType() == 2) {
                                alipy_tv.setText("已绑定:" + arrayList.get(i).getAccountExt());
                                bind_unbind_alipay_tv.setText("解绑");
                                flag_alipy = true;
                            }
                        }
                    }
                    break;
                case 10065:
                    /**
                     * 支付宝账户授权结果异步通知
                     */
                    stopProcess();
                    // The map is the one authTask.authV2 returned.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 resultCode 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The auth code is sent to the server by bindAlipay; a success there
                        // refreshes the list through initData.
                        bindAlipay(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(BindThirdPartyActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }

    }

    /**
     * 用户授权获取用户信息
     *
     * @param platform
     */
    private void getUserInfo(final SHARE_MEDIA platform) {
        // Requests the user's profile for the given platform through the UMeng social SDK and
        // turns it into a type 1 UserAccount for bindWeChat.
        showProcess();
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                showProcess();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                stopProcess();
                if (null != data) {
                    // openid becomes the stored account and name becomes accountExt, which message
                    // 100 shows after "已绑定:" once the list is refreshed.
                    String openid = data.get("openid").toString();
                    String name = data.get("name").toString();
                    UserAccount userAccount = new UserAccount();
                    userAccount.setAccount(openid);
                    userAccount.setType(1);
                    userAccount.setAccountExt(name);
                    // A null data map ends the flow silently, with the progress indicator already
                    // closed.
                    bindWeChat(userAccount);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                stopProcess();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                stopProcess();
            }
        });
    }

    /**
     * 绑定微信
     *
     * @param userAccount
     */
    private void bindWeChat(UserAccount userAccount) {
        // Sends a POST with the token and user id as query parameters and the account serialized
        // as a JSON body.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String userJsonStr = JSONBuilder.getBuilder().toJson(userAccount);
            StringEntity entity = new StringEntity(userJsonStr, "utf-8");
            params.setHeader("Content-Type", "application/json");
            // If StringEntity reports the encoding as unsupported, the request is still sent, but
            // without a body.
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SSO_BASE_URL + "/social/user/account/add",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            // On code 200 the list is fetched again, so the WeChat row switches to
                            // "解绑" and flag_chat becomes true; any other code only shows the
                            // failure toast.
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("绑定成功");
                                initData();
                            } else {
                                showCustomToast("绑定失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("绑定失败");
                        stopProcess();
                    }
                });
    }

    /**
     * Binds Alipay by passing the auth code from the Alipay result as the authCode query parameter
     * of a POST; the outcome is handled the same way as in bindWeChat.
     */
    private void bindAlipay(String alipay_open_id) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("authCode", alipay_open_id);
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.SSO_BASE_URL + "/app/alipay/bindUserId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("绑定成功");
                                initData();
                            } else {
                                showCustomToast("绑定失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("绑定失败");
                        stopProcess();
                    }
                });
    }

    /**
     * 解除绑定，类型（1.微信号 2.支付宝）
     *
     * @param platform
     */
    private void unGetUserInfo(SHARE_MEDIA platform) {
        // Sends a DELETE for one linked account; the platform is mapped to the same type numbers
        // that message 100 checks.
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Any platform other than WEIXIN or ALIPAY adds no type parameter.
        if (platform == SHARE_MEDIA.WEIXIN)
            params.addQueryStringParameter("type", "1");
        else if (platform == SHARE_MEDIA.ALIPAY)
            params.addQueryStringParameter("type", "2");
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.SSO_BASE_URL + "/social/user/account/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            // Only code 200 (success, followed by a refresh) and code 10218 show a
                            // toast; any other code just closes the progress indicator.
                            if (jsonObject.getInt("code") == 200) {
                                showCustomToast("解除绑定成功");
                                initData();
                            } else if (jsonObject.getInt("code") == 10218) {
                                showCustomToast("解除绑定失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("解除绑定失败");
                        stopProcess();
                    }
                });
    }

    /**
     * 支付宝绑定账户
     *
     * @param authInfo
     */
    private void alipyAuth(final String authInfo) {
        // authV2 is run on a new thread instead of the UI thread. Its result map goes back through
        // mHandler as message 10065, where the handler closes this progress indicator and checks
        // the status.
        showProcess();
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // AuthTask takes an Activity, so the inherited context field is cast to one.
                AuthTask authTask = new AuthTask((Activity) context);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = 10065;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * These request codes pair each onClick launch with the right branch in onActivityResult;
     * field initializers run at construction, so they are set before any click.
     */
    private int REQUEST_WECHAT = 1;
    private int REQUEST_ALIPAY = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI first, so the UMeng SDK also receives results from
        // the screens it starts for getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the verification screen continues; a cancelled screen changes
        // nothing.
        if (requestCode == REQUEST_WECHAT && resultCode == Activity.RESULT_OK) {
            // flag_chat reflects the last rendered list, so false starts binding and true starts
            // unbinding.
            if (!flag_chat) {
                IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                api.registerApp("YOUR_WECHAT_APP_ID");
                // Without the WeChat app installed, the flow stops before any profile request is
                // made.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showS(context, "请先安装微信应用");
                    return;
                }
                getUserInfo(SHARE_MEDIA.WEIXIN);
            } else {
                unGetUserInfo(SHARE_MEDIA.WEIXIN);
            }
        } else if (requestCode == REQUEST_ALIPAY && resultCode == Activity.RESULT_OK) {
            // The same bind-or-unbind choice for Alipay, driven by flag_alipy.
            if (!flag_alipy) {
                if (!checkAliPayInstalled(BindThirdPartyActivity.this)) {
                    showCustomToast("请先安装支付宝客户端!");
                    return;
                }
                getAlipyPayLogin();
            } else {
                unGetUserInfo(SHARE_MEDIA.ALIPAY);
            }
        }
    }

    // 判断是否安装支付宝
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
