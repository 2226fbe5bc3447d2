/*
 * Network helpers built on xUtils HttpUtils. getRequestParams creates parameters carrying fixed
 * headers plus the device imei and model, and getHttpUtils hands out one shared client. request
 * sends a call, decodes the {code, body, message} JSON envelope into an object or a list through
 * JSONBuilder, and reports the result to a CallBack, optionally behind a shared progress dialog
 * and with toasts on errors. Push registration runs through the static handler: message 2000 sets
 * the JPush alias to the user id and retries every 30 seconds on failure. On success it posts
 * 1000, which uploads the registration id.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.view.ProcessDialog;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http工具类
 */
public class HttpTools {

    public static String RONG_CONNECTED_SUCCESS = "com.brabeno.app.rong.connected";


    /**
     * A static slot that every getRequestParams call reassigns. Callers should keep the returned
     * object, because a later call replaces this field.
     */
    private static RequestParams params;

    /**
     * Each call builds a fresh RequestParams, so parameters added for one request do not carry
     * into another. App.imei and App.model are read at call time.
     */
    public static RequestParams getRequestParams() {

        params = new RequestParams();
        params.setHeader("appKey", "YOUR_APP_KEY");
        params.setHeader("license", "YOUR_LICENSE");

        params.setHeader("imei", App.imei);
        params.setHeader("model", App.model);
        return params;
    }

    private static HttpUtils utils;

    /**
     * The client is created once, but the 500 ms cache expiry and the 15-second connect and socket
     * timeouts are reapplied on every call. synchronized keeps concurrent first calls from
     * creating two instances.
     */
    public static synchronized HttpUtils getHttpUtils() {
        if (utils == null) {
            utils = new HttpUtils();
        }
        utils.configCurrentHttpCacheExpiry(500);
        utils.configTimeout(15000);
        utils.configSoTimeout(15000);
        return utils;
    }

    /**
     * repString is not read. When showProcess is true, both callbacks close the dialog through
     * stopProcess, and on success that happens after callBack.onBack runs.
     */
    public static <T> void request(final Context c, final String url, RequestParams params,
                                   HttpRequest.HttpMethod method, final Class<T> clazz,
                                   String repString, boolean showProcess, final CallBack<T> callBack) {
        if (showProcess) showProcess(c, true);
        Logs.log("下载开始：" + method);
        Logs.log(params);
        getHttpUtils().send(method, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // _code stays 0 unless the envelope's code is 200, which lets callers tell success
                // apart from server errors and unparseable text.
                int _code = 0;
                List<T> list = null;
                T t = null;
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("下载完成**************************" + url);
                    Logs.log(result);
                    JSONObject json = new JSONObject(result);
                    // Example: {"code":200,"body":{...}} fills t and leaves list null, while
                    // {"code":200,"body":[...]} fills list and leaves t null. A 200 with no body
                    // passes both as null.
                    if (json.has("code") && json.optInt("code") == 200) {
                        _code = 200;
                        if (json.has("body")) {
                            Object o = json.get("body");
                            if (o instanceof JSONObject) {
                                JSONObject body = json.getJSONObject("body");
                                t = JSONBuilder.getBuilder().jsonToObject(body.toString(), clazz);
                            } else if (o instanceof JSONArray) {
                                JSONArray array = json.getJSONArray("body");
                                list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), clazz);
                                if (list != null) {
                                    list.size();
                                }
                            }
                        }
                    } else {
                        // A non-200 response shows the server's message when it has one, and
                        // otherwise a generic failure toast. callBack still runs, with code 0.
                        if (json.has("code") && json.has("message")) {
                            showCustomToast(c, json.optString("message"));
                        } else {
                            showCustomToast(c, "发送失败，稍后请重试");
                        }
                    }
                } catch (JSONException e) {
                    // Text that is not valid JSON ends up here with t, list and _code still at
                    // their defaults, and the callback below still runs.
                    e.printStackTrace();
                }
                callBack.onBack(t, list, _code);
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the user sees a toast and the library's message string goes
                // to onFail. onBack is not called.
                showCustomToast(c, "获取数据失败");
                callBack.onFail(s);
                stopProcess();
                Logs.log("下载数据" + url + "***********失败");
            }
        });
    }

    /**
     * Inflates the common_toast layout and shows it as a short toast centered on screen.
     */
    private static void showCustomToast(Context context, String notice) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
        HandyTextView tv_notice = (HandyTextView) view.findViewById(R.id.toast_text);
        tv_notice.setText(notice);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

    }


    /**
     * A single dialog is shared by all requests, so any caller's stopProcess closes whichever
     * dialog is current.
     */
    private static ProcessDialog progressDialog;

    /**
     * 弹出网络请求状态栏
     */
    public static void showProcess(final Context mContext, final boolean cancelable) {
        // A dialog that is still showing is dismissed before a new one takes its place, so only
        // one is tracked at a time.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // With a null context no new dialog is created.
        if (null != mContext) {
            progressDialog = new ProcessDialog(mContext);
            progressDialog.setCancelable(cancelable);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.show();
        }
    }

    /**
     * Clearing the field after cancel makes repeated calls do nothing.
     */
    public static void stopProcess() {
        if (null != progressDialog) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * AppConstants.USERINFO must already be set, since its id goes into the query.
     */
    public static void getCheckTaskIdList() {
        RequestParams params = getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_TASKIDS, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {

                        JSONObject body = null;

                        if (json.has("body")) {
                            body = json.getJSONObject("body");

                            if (body.has("taskIds")) {
                                JSONArray ids = body.getJSONArray("taskIds");

                                // The list is cleared only when taskIds is present, so a response
                                // without that field keeps the previous ids. A present but empty
                                // array empties the list.
                                AppConstants.taskIds.clear();

                                for (int i = 0; ids.length() > 0 && i < ids.length(); i++) {
                                    AppConstants.taskIds.add(ids.getString(i));
                                }
                            }
                        }
                        LogUtils.i(result);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("获取taskids失败");

            }
        });

    }

    public static void getRongYunTokenByUserIdToConnect() {

    }

    /**
     * This Handler binds to the looper of the thread that first loads HttpTools, so messages
     * posted from any thread are handled there.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000://设置别名成功，发送注册ID
                    // msg.obj carries the JPush registration id as a String.
                    String regId = (String) msg.obj;
                    sendRegIdToServer(regId);
                    break;
                case 2000://设置极光别名，失败则30秒后重试
                    final String r =(String)msg.obj;
                    JPushInterface.setAlias(App.getInstance(), r, new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            if (responseCode == 0) {
                                LogUtils.i("极光设置别名成功");
                                String regID = JPushInterface.getRegistrationID(App.getInstance());
                                handler.sendMessage(handler.obtainMessage(1000, regID));
                            } else {
                                LogUtils.i("极光设置别名失败");
                                // The retry reads USERINFO's id again rather than reusing r, so it
                                // picks up the user current at that moment.
                                handler.sendMessageDelayed(handler.obtainMessage(2000,AppConstants.USERINFO.getId()),30*1000);
                            }
                        }
                    });

                    break;
            }
        }
    };

    /**
     * 向服务器注册极光推送
     */
    public static void sendJPushRegId(Context context) {
        // The background thread only posts message 2000; the alias call itself runs on the
        // handler's thread. context is not used.
        new Thread(){
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(2000,AppConstants.USERINFO.getId()));
            }
        }.start();

    }

    /**
     * 向服务器注册极光推送
     */
    private static void sendRegIdToServer( String regId) {
        // userId and regId are sent as query parameters even though the method is POST. Only a 200
        // response is logged, and other outcomes are just logged or ignored.
        RequestParams params = getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("regId", regId);

        getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.SEND_JPUSH_REGID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("code") == 200) {
                        LogUtils.i("发送极光推送注册ID成功");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("发送极光推送注册ID失败");
            }
        });
    }
}
