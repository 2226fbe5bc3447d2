// Stand-in for the Alipay SDK's account authorisation (no Alipay service here): every request
// ends unauthorised, resultStatus "6001" (cancelled), in the SDK's map form (keys resultStatus,
// memo, result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "no Alipay service: not authorised");
        result.put("result", "");
        return result;
    }
}
