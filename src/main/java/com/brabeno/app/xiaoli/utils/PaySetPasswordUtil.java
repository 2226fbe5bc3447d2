/*
 * Asks the server whether the signed-in user has a pay password and reports the answer to a
 * listener through the xUtils request callbacks. When the reply says no or cannot be parsed,
 * PayPwdActivity is started before the listener hears false. A failed request only shows a toast
 * and reports false.
 */
package com.brabeno.app.xiaoli.utils;

import android.content.Context;
import android.content.Intent;

import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.xiaoli.activity.PayPwdActivity;
import com.brabeno.app.xiaoli.entity.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Whether the user has a pay password; without one the password screen opens.
 */
public class PaySetPasswordUtil {

    public interface IsSetPayPwdListener {
        void isSetPayPwd(boolean flag);
    }

    public static void isSetPayPwd(final Context context, final IsSetPayPwdListener listener) {
        // FetchToken with true appends "?token=...&uid=...", so the path ends with the token and
        // user id query.
        String url = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/account/issetpwd" + TokenHelper.FetchToken(context, true);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, HttpTools.getRequestParams(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Response response = JSONBuilder.getBuilder().jsonToObject(responseInfo.result, Response.class);
                        // result "0": a password is set
                        boolean set = response != null && "0".equals(response.getResult());
                        // A null parse or any result other than "0" counts as unset, so an
                        // unexpected reply also opens the password screen.
                        if (!set) {
                            context.startActivity(new Intent(context, PayPwdActivity.class));
                        }
                        listener.isSetPayPwd(set);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Unlike an unset password, a network failure does not open the password
                        // screen.
                        ToastUtil.showS(context, "网络请求出错");
                        listener.isSetPayPwd(false);
                    }
                });
    }
}
