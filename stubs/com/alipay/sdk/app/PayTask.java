// Stand-in for the Alipay payment SDK (no Alipay service here): every payment ends unpaid, with
// resultStatus "6001" (cancelled), in the SDK's result forms: pay() gives the text
// "resultStatus={..};memo={..};result={..}", payV2() the map with keys resultStatus, memo, result.
//
// TEST ONLY: PayTask.setResultStatusForTest(String) sets the resultStatus that later payments
// answer (e.g. "9000"); null restores "6001". Nothing in src/main or the start command calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";
    private static final String UNPAID_MEMO = "no Alipay service: payment not made";

    private static volatile String sTestResultStatus;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Test-only: the resultStatus later payments answer; null gives back the unpaid answer. */
    public static void setResultStatusForTest(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String testStatus = sTestResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testStatus != null ? testStatus : UNPAID);
        result.put("memo", testStatus != null ? "set by test" : UNPAID_MEMO);
        result.put("result", "");
        return result;
    }
}
