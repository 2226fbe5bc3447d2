/*
 * Runs the launch screen: a first install gets a privacy-consent dialog that leads to
 * IndexActivity, and later launches check runtime permissions, start the SDKs and location, then
 * fetch a welcome ad and try an automatic login with stored credentials. The ad flow and the login
 * flow report back by posting codes to one Handler, and its switch decides where to go next. The
 * two flags loadedAlready and loginAlready are shared by the ad path, the login path and the
 * countdown timer, and MainActivity opens only once both are true. The device location feeds
 * headers of the login request.
 */
package com.brabeno.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.RongCloudEvent;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.AppStatusManage;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.CrashHandler;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.PermissionsUtils;
import com.brabeno.app.util.UIUtil;

import io.rong.imkit.RongContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序启动类：显示启动界面 并判断是否要进入引导页面
 *
 */
public class APPStartActivity extends NormalActivity implements App.YDTLocationListener {
    /**
     * Message codes for the handler; its switch matches the literal numbers 0 to 9, so a value
     * changed here must also be changed in the matching case label.
     */
    private final int SHOW_INDEX = 0;
    private final int TO_LOGIN = 1;
    private final int LOGIN_SUCCESS = 2;
    private final int NO_NET = 3;
    private final int FAILED = 4;
    private final int FAILED_LOGIN_AGAIN = 5;
    private final int TO_MAIN = 6;
    private final int FIRST_CONFIG = 8;
    private final int SHOW_PRIVATE_INFO = 9;   //第一次安装弹出的隐私协议窗口标识
    private final int REQUEST_PRIVATE_INFO = 99;
    /**
     * Filled in by getLocation; they stay 0.0 if no fix has arrived before the login request is
     * built, and that 0.0 is what the headers then carry.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Ad display time in seconds, clamped to at least 1 when an ad is parsed.
     */
    private int AdDuration = 1;
    private String AdUrl = "";
    private String AdPicUrl = "";
    private String name;
    private String pass;
    private String thirdPartyId;

    private WelcomeAd adDetail;
    private ImageView ivWelcome;
    private TextView tvTime;
    private TimeCount time;
    /**
     * Set to true once the ad step has ended (no network, no ad, a parse failure, a duration of
     * one second or less, or the countdown finishing); redirectToMain needs it.
     */
    private boolean loadedAlready = false;
    /**
     * Set to true once the login step has ended in any way (success, failure, no stored
     * credentials, or a reset); redirectToMain needs it too.
     */
    private boolean loginAlready = false;
    private RelativeLayout rootLayout;
    /**
     * Checked through PermissionsUtils on every launch except the first; startup continues whether
     * or not they are granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Records app status 1 before the base onCreate, inflates the launch layout with the inherited
     * context field, and picks the first-install path or the permission path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManage.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.activity_appstart, null);
        setContentView(view);
        ivWelcome = (ImageView) view.findViewById(R.id.iv_welcome);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        // Reads the "appinfo" preferences only; no code here writes "false" to them, so this
        // branch keeps being taken until something else stores that value.
        if (isFirstEnter(context, this.getClass().getName())) {
            handler.sendEmptyMessage(SHOW_PRIVATE_INFO);
        } else {
            // The result comes back through permissionsResult, and both of its callbacks call
            // goToNext.
            PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
        }


    }

    /**
     * Starts push, image loading, map, IM and the crash handler with the application context. On
     * the first-install path these calls are not made here, since that path opens IndexActivity
     * without reaching goToNext.
     */
    private void systemInit() {
        JPushInterface.init(getApplicationContext());
        JPushInterface.setDebugMode(true);
        //初始化图片加载框架
        App.initImageLoader(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        RongContext.init(getApplicationContext());
        RongCloudEvent.init(getApplicationContext());
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * Both outcomes carry on with startup; only a full grant also reads the device info first.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            App.getDeviceInfo();
            goToNext();
        }

        @Override
        public void forbitPermissons() {
            // Clears the static flag before going on, so the app starts even without the
            // permissions.
            PermissionsUtils.showSystemSetting = false;
            goToNext();
        }
    };

    /**
     * Passes the system result to PermissionsUtils, which then calls passPermissons or
     * forbitPermissons on the stored callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, false);
    }

    /**
     * Builds the first-install consent dialog. The dialog cannot be dismissed by touching outside
     * it, so the user has to press one of the two buttons.
     */
    public void CustomInfoDialog(final Context context) {
        final View layout = LayoutInflater.from(context).inflate(
                R.layout.start_info_dialog, null);
        TextView tvPrivate = (TextView) layout.findViewById(R.id.view_private);

        CheckBox cbPrivate = (CheckBox) layout.findViewById(R.id.cb_private);
        // Ticking the box is what enables the confirm button and gives it the active colour;
        // unticking disables it and greys it again.
        cbPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    okButton.setEnabled(true);
                    okButton.setTextColor(Color.parseColor("#5599e5"));
                } else {
                    okButton.setEnabled(false);
                    okButton.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dismissal happens only through the two button listeners below.
        dialog.setCanceledOnTouchOutside(false);
        tvPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second quick tap so the privacy page is not opened twice.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(context, PrivateInfoActivity.class));


            }
        });
        okButton = (Button) layout.findViewById(R.id.btn_yes);
        cancelButton = (Button) layout.findViewById(R.id.btn_no);
        // Consent posts FIRST_CONFIG, and that case opens IndexActivity and finishes this screen.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(FIRST_CONFIG);
            }
        });
        // Declining closes the launch screen without starting anything else.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.addContentView(layout, layoutParams);
        dialog.show();

    }

    /**
     * The permission path always ends here: it starts the SDKs, registers this activity for
     * location updates, starts locating, and then posts message 0 (SHOW_INDEX) to begin the ad and
     * login chain. The location can arrive after the login request has already been sent.
     */
    private void goToNext() {
        systemInit();

        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
        handler.sendEmptyMessage(0);
    }

    /**
     * 判断是否是第一次进入
     *
     * @param context
     * @param className
     * @return
     */
    private boolean isFirstEnter(Context context, String className) {
        // Returns false for a null context or an empty class name. Otherwise it returns true for
        // any stored value except "false" in any letter case, so a missing key ("" by default)
        // counts as a first entry.
        if (context == null || className == null || "".equalsIgnoreCase(className))
            return false;
        String mResultStr = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("isFirst", "");
        if (mResultStr.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }


    /**
     * Every message first hides the progress indicator, and then the switch routes the startup
     * flow.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProcess();
            switch (msg.what) {
                // SHOW_INDEX. With no network, both flags are set here so that the NO_NET to
                // TO_MAIN chain can open MainActivity at once; the countdown text is hidden
                // because no ad is shown.
                case 0:
                    //无网络直接进入主界面，否则获取广告
                    if (!NetworkState.hasInternet(APPStartActivity.this)) {
                        tvTime.setVisibility(View.GONE);
                        loadedAlready = true;
                        loginAlready = true;
                        handler.sendEmptyMessage(NO_NET);
                    } else {
                        getAdvertisment();
                    }
                    break;
                // TO_LOGIN opens the login screen and ends this one.
                case 1:   //去登录
                    stopProcess();
                    redirectToLogin();
                    break;
                // LOGIN_SUCCESS, posted by parseJson after the user and token have been saved.
                case 2:    //登录成功
                    checkAdmin();
                    stopProcess();
                    String name = AppConstants.USERINFO.getNickName();
                    String collegeId = AppConstants.USERINFO.getCollegeId();
                    String uid = AppConstants.USERINFO.getId();
                    String mobile = AppConstants.USERINFO.getPhone();
                    // A profile without a nickname or college id is discarded: resetData clears
                    // everything and continues as logged out.
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(collegeId)) { //数据不完整
                        resetData();
                        return;
                    }

                    // The same applies when the id or phone is missing, or when the phone fails
                    // CheckInput.isMobileNO.
                    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(mobile) || !CheckInput.isMobileNO(mobile)) {
                        resetData();
                        return;
                    }
                    // loadedAlready is already true here, because doAutoLogin is only ever called
                    // after it is set, so this call opens MainActivity.
                    loginAlready = true;
                    redirectToMain();
                    showCustomToast("登录成功");
                    Intent intent = new Intent();
                    // Sends a broadcast with this action after a successful login, for any
                    // receivers registered for it.
                    intent.setAction("action_demo_verify");
                    sendBroadcast(intent);

                    break;
                // NO_NET: marks the user as logged out and goes on to the main screen anyway.
                case 3:
                    stopProcess();
                    showCustomToast("网络未连接，请稍后重试");
                    setNotLoginStatus();
                    handler.sendEmptyMessage(TO_MAIN);
                    break;
                // FAILED comes from a network error or a malformed response. The user is marked
                // logged out but still enters the main screen.
                case 4:
                    stopProcess();
                    showCustomToast("登录失败，请稍后重试");
                    setNotLoginStatus();
                    loginAlready = true;
                    handler.sendEmptyMessage(TO_MAIN);
                    break;
                // FAILED_LOGIN_AGAIN comes from a well-formed response whose code is not 200, and
                // it takes the same route as FAILED with a different message.
                case 5:
                    stopProcess();
                    showCustomToast("登录失败，请重新登录");
                    setNotLoginStatus();
                    loginAlready = true;
                    handler.sendEmptyMessage(TO_MAIN);
                    break;
                case 6:
                    //去主界面
                    stopProcess();
                    redirectToMain();
                    break;
                // FIRST_CONFIG is reached only from the consent dialog's confirm button.
                case 8:
                    stopProcess();
                    startActivity(new Intent(context, IndexActivity.class));
                    finish();
                    break;
                // SHOW_PRIVATE_INFO is posted from onCreate on a first install.
                case 9:
                    stopProcess();
                    CustomInfoDialog(context);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sets only the hasLogin flag; the stored username and password are kept.
     */
    private void setNotLoginStatus() {
        SharedPreferences sp = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        sp.edit().putBoolean("hasLogin", false).commit();
    }

    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish(); // 结束当前
    }

    /**
     * Opens MainActivity only when both the ad step and the login step have finished. It first
     * cancels a pending countdown so its onFinish cannot start another login afterwards.
     * getDbUpdate runs whether or not navigation happened.
     */
    private void redirectToMain() {
        if (loadedAlready && loginAlready) {
            if (time != null) {
                time.cancel();
            }
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish(); // 结束当前
        }
        // Called on every redirect attempt, including ones where the flags were not both set.
        getDbUpdate();
    }

    /**
     * Fetches the welcome ad with a 2 s connect and read timeout and no HTTP cache. Every outcome
     * except a displayed ad longer than one second sets loadedAlready and starts the auto login at
     * once. A displayed ad of two seconds or more leaves that to the countdown.
     */
    private void getAdvertisment() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // A cache expiry of 0 makes each launch request the ad again instead of reusing an earlier
        // response.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configTimeout(2 * 1000);
        httpUtils.configSoTimeout(2 * 1000);
        RequestParams params = HttpTools.getRequestParams();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.AD_GET,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get ad Detail" + responseInfo.result);
                        try {
                            JSONObject objServer = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + objServer.optInt("code"));
                            // Any response code other than 200 means no ad, so the app continues
                            // straight to login.
                            if (objServer.optInt("code") != 200) {  //没获取到广告页  直接进入主页
                                loadedAlready = true;
                                doAutoLogin();
                                return;
                            } else {
                                // A 200 response without "body" is treated the same way as a
                                // missing ad.
                                if (!objServer.has("body")) {   //没获取到对象，直接进入主页
                                    tvTime.setVisibility(View.GONE);
                                    loadedAlready = true;
                                    doAutoLogin();
                                    return;
                                }
                                JSONObject advertisment = objServer.getJSONObject("body");
                                adDetail = JSONBuilder.getBuilder().jsonToObject(
                                        advertisment.toString(), WelcomeAd.class);
                                // A body that JSONBuilder cannot map to WelcomeAd also skips the
                                // ad.
                                if (adDetail == null) {    //对象解析失败，直接进入主页
                                    tvTime.setVisibility(View.GONE);
                                    loadedAlready = true;
                                    doAutoLogin();
                                    return;
                                }
                                // The ad background is applied only once a valid ad object exists.
                                rootLayout.setBackgroundResource(R.drawable.welcome_ad_bg);   //改变启动页背景
                                AdPicUrl = adDetail.getImageUrl();
                                AdUrl = adDetail.getLink();
                                // Durations of 0 or below become 1; for example, -3 becomes 1 and
                                // then takes the "no countdown" branch below.
                                AdDuration = adDetail.getDuration() < 1 ? 1 : adDetail.getDuration();   //预计展示时间最少1秒
                                ivWelcome.setScaleType(ImageView.ScaleType.FIT_XY);   //强制拉伸铺满
                                if (!TextUtils.isEmpty(AdUrl) && (AdUrl.startsWith("http://") || AdUrl.startsWith("https://") || AdUrl.startsWith("www."))) {  //广告链接不为空且链接格式正确，可点击
                                    if (AdUrl.startsWith("www.")) { //以www.开头的网址补上协议头
                                        AdUrl = "http://" + AdUrl;
                                    }
                                    ivWelcome.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳往广告链接
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdUrl))
                                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(browserIntent);
                                        }
                                    });
                                }
                                //改变展示框大小


                                ivWelcome.setLayoutParams(new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        (int) ((float) dm.heightPixels * 0.8 / (float) dm.widthPixels * (dm.widthPixels - dp2px(20)))));  //屏幕高*0.8/屏幕宽，乘以(屏幕宽-20dp)得出展示框高度
                                // The box height set just above is screen height × 0.8 ÷ screen
                                // width × (screen width − 20dp). For a 1080×1920 screen where
                                // dp2px(20) is 60, that is 1536 ÷ 1080 × 1020 ≈ 1450.67, which the
                                // int cast cuts to 1450 px.
                                ImageLoader.getInstance().displayImage(AdPicUrl, ivWelcome, App.getImageLoaderDisplayOpition());
                                // A duration of 2 s or more shows the countdown, and login waits
                                // until TimeCount.onFinish. A duration of exactly 1 s goes to
                                // login at once with the image still loading.
                                if (AdDuration > 1) {   //展示时间超过1S时，显示跳过时间倒计时
                                    // Ticks every second over the full duration; for example, 5
                                    // becomes a 5000 ms timer.
                                    time = new TimeCount(AdDuration * 1000, 1000);
                                    time.start();
                                    tvTime.setVisibility(View.VISIBLE);
                                } else {  //展示时间小于等于1s，直接进入主页
                                    tvTime.setVisibility(View.GONE);
                                    loadedAlready = true;
                                    doAutoLogin();
                                    return;
                                }


                            }
                        } catch (JSONException e) {
                            // A malformed ad response counts as no ad and login proceeds.
                            loadedAlready = true;
                            doAutoLogin();
                            //异常进入主页
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure or timeout on the ad request also proceeds to login,
                        // with no countdown.
                        loadedAlready = true;
                        tvTime.setVisibility(View.GONE);
                        doAutoLogin();
                    }
                });
    }


    /**
     * Restores the saved server settings, then logs in with the stored credentials when both name
     * and password are present. With no stored credentials it marks login as finished and goes to
     * the main screen. Each outcome ends in a handler message.
     */
    private void doAutoLogin() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        // No retries, so a failed request reports FAILED at once.
        httpUtils.configRequestRetryCount(0);

        RequestParams params = HttpTools.getRequestParams();

        // Also stored in the shared sp field; name and pass are kept in fields so that
        // writeToPreference can save them again after success.
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        name = sp.getString("usernameStr", "");
        pass = sp.getString("passwordStr", "");

        // When no code has been stored, "99999" is the default.
        final String serviceCode = sp.getString("apiServiceCode", "99999");
        String apiServiceApiBase = sp.getString("apiServiceApiBase", "");
        String apiServiceApiMedia = sp.getString("apiServiceApiMedia", "");

        // Stored overrides replace the college id and the base and media URLs before changeAPI and
        // setConfigValues run; empty values keep the current ones.
        if (!TextUtils.isEmpty(serviceCode)) {
            App.COLLEGEID = serviceCode;

        }
        if (!TextUtils.isEmpty(apiServiceApiBase)) {
            NetAddressConfig.BASE_URL = apiServiceApiBase;
        }
        if (!TextUtils.isEmpty(apiServiceApiMedia)) {
            NetAddressConfig.MEDIA_URL = apiServiceApiMedia;
        }
        NetAddressConfig.changeAPI();

        NetAddressConfig.setConfigValues();


        thirdPartyId = sp.getString("thirdPartyId", "");
        // The endpoint and the body fields depend on the same App.isLoginByStuNumber flag.
        String url = App.isLoginByStuNumber ? Config.USER_LOGIN_WITH_NUMBER : Config.USER_LOGIN;

        // name cannot be null here, because getString falls back to "" when the key is missing.
        if (null != name && !name.equals("") && !pass.equals("")) {
            if (App.isLoginByStuNumber) {
                params.addBodyParameter("username", name);
                params.addBodyParameter("collegeId", App.COLLEGEID);
            } else {
                params.addBodyParameter("phone", name);
            }
            // The password is stored as entered and hashed with MD5 only for the request.
            params.addBodyParameter("password", MD5.getMD5(pass));
            params.addBodyParameter("type", "0");
            // The location headers carry whatever coordinates getLocation had set by now, or 0.0.
            params.setHeader("longitude", "" + longitude);
            params.setHeader("latitude", "" + latitude);
            params.setHeader("imei", App.imei);
            params.setHeader("model", App.model);
            params.setHeader("app", "1");
            httpUtils.send(HttpRequest.HttpMethod.POST, url,
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e,
                                              String s) {
                            handler.sendEmptyMessage(FAILED);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // parseJson posts the handler message. The token request and the push
                            // registration id are sent after any successful HTTP reply, whatever
                            // code the body holds.
                            parseJson(responseInfo.result);
                            HttpTools
                                    .getRongYunTokenByUserIdToConnect();
                            HttpTools.sendJPushRegId(APPStartActivity.this);

                        }
                    });
        } else {
            // With no saved credentials, the user counts as logged out and goes straight to the
            // main screen.
            loginAlready = true;
            handler.sendMessage(handler.obtainMessage(TO_MAIN));
            Log.i("info", "未登录");
        }
    }

    /**
     * Code 200 saves the user and token and posts LOGIN_SUCCESS; any other code posts
     * FAILED_LOGIN_AGAIN.
     */
    public void parseJson(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // A missing or non-numeric "code" throws and leads to FAILED below.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                JSONObject body = jsonObject.getJSONObject("body");
                // A missing body, user or token object also throws, so LOGIN_SUCCESS is sent only
                // after both have been saved.
                writeToPreference(body.getJSONObject("user"), body.getJSONObject("token"));
                handler.sendEmptyMessage(LOGIN_SUCCESS);
            } else {
                // This covers well-formed responses that report a failure, such as a changed
                // password.
                handler.sendEmptyMessage(FAILED_LOGIN_AGAIN);
            }
        } catch (JSONException e) {
            // Malformed JSON counts as a general login failure.
            handler.sendEmptyMessage(FAILED);
            e.printStackTrace();
        }
    }

    /**
     * Saves the credentials read in doAutoLogin again with hasLogin set to true, using commit so
     * they are written before returning. It then hands the user and token to LoginActivity's
     * static savers and refreshes the global config.
     */
    public void writeToPreference(JSONObject user, JSONObject token) {

        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        editor = sp.edit();
        // These reuse the name and pass fields set by the doAutoLogin call that led here.
        editor.putString("usernameStr", name);
        editor.putString("passwordStr", pass);
        editor.putBoolean("hasLogin", true);
        editor.commit();

        // Fills what case 2 of the handler later reads from AppConstants.USERINFO.
        LoginActivity.saveUserInfo(user);
        LoginActivity.saveTokenIndo(token);

        // The config refresh runs before LOGIN_SUCCESS is posted in parseJson.
        ParamsConfigActivity.getALLGlobalConfig();
        ParamsConfigActivity.updateConfigDetails(context);
    }


    /**
     * Sends the current token id, user id and location to the logout endpoint. Success and failure
     * both end in resetData, so local state is cleared either way.
     */
    private void doLogOut() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        params.setHeader("longitude", "" + longitude);
        params.setHeader("latitude", "" + latitude);
        params.setHeader("imei", App.imei);
        params.setHeader("model", App.model);
        params.setHeader("app", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                Config.USER_LOGOUT, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("info", "logout  success...");
                        // Local data is cleared whether or not the server confirms the logout.
                        resetData();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        resetData();
                    }
                });

    }

    /**
     * Wipes every key in "userinfo", including stored credentials and server overrides, and
     * replaces the user and token with empty objects. It then removes the push alias and tags,
     * marks login as finished and goes to the main screen as a logged-out user.
     */
    private void resetData() {
        SharedPreferences sp = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        // clear() also drops apiServiceCode and the API URLs, so the next doAutoLogin falls back
        // to the default code and keeps the current addresses.
        sp.edit().clear().commit();
        AppConstants.USERINFO = new User();
        AppConstants.TOKENINFO = new Token();
        // The index page keeps using the college id that was active before the reset.
        AppConstants.indexCollegeId = App.COLLEGEID;
        JPushInterface.deleteAlias(App.getInstance(), 0); //注销JPUSH
        JPushInterface.cleanTags(App.getInstance(), 0);  //清除本地老用户留的TAG 防止存入垃圾数据
        // loadedAlready is already true on the paths that reach here from the handler, so TO_MAIN
        // opens MainActivity.
        loginAlready = true;
        handler.sendEmptyMessage(TO_MAIN);
    }

    /**
     * The push SDK is told when this screen comes to the foreground, paired with onPause below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * Paired with onResume so the push SDK also sees when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Location callback registered in goToNext. A null result keeps the previous coordinates,
     * which start at 0.0.
     */
    @Override
    public void getLocation(BDLocation bdLocation) {
        if (null != bdLocation) {
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
        }
    }

    /**
     * Countdown for an ad shown for two seconds or more. When it ends, it marks the ad step
     * finished and starts the auto login, so login waits for the full display time.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Shows 0S at the end, because the last onTick may not show zero.
            tvTime.setText("0S");
            tvTime.setClickable(true);
            // Same handoff as the no-ad paths: the flag is set first, then login begins.
            loadedAlready = true;
            doAutoLogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The label cannot be clicked while the countdown runs and becomes clickable again in
            // onFinish.
            tvTime.setClickable(false);
            // Integer division drops the fraction, so 4999 ms left shows as "4S".
            tvTime.setText(millisUntilFinished / 1000 + "S");
        }
    }

}
