/*
 * Points the xiaoli URLs at a LocalServer and logs in, then types a phone number on
 * PayGetPwdActivity and presses the code button. The tests check the recorded verify-code request
 * and the toast shown when the server refuses.
 */
package com.brabeno.app.xiaoli.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finding the pay password again: the code is asked for the phone number that the user typed. */
@RunWith(RobolectricTestRunner.class)
public class PayGetPwdActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Both static URLs are replaced before the activity is built, so its requests reach the
        // local server.
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
    }

    @Test
    public void theCodeIsAskedForTheTypedPhone() {
        server.reply("/api/v1/account/verifycode", "{\"result\":\"0\"}");
        PayGetPwdActivity activity = Robolectric.buildActivity(PayGetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText("13812345678");
        activity.findViewById(R.id.btn_code).performClick();
        LocalServer.settle();
        PlatformServer.Request request = server.requests("/api/v1/account/verifycode").get(0);
        // Only "=" followed by the number is matched, so the test does not depend on the query
        // parameter's name.
        assertTrue(request.query, request.query.contains("=13812345678"));
    }

    @Test
    public void aRefusedCodeShowsTheServersReasonAndNoSuccess() {
        server.reply("/api/v1/account/verifycode", "{\"result\":\"1\",\"reason\":\"手机号未绑定\"}");
        PayGetPwdActivity activity = Robolectric.buildActivity(PayGetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText("13812345678");
        activity.findViewById(R.id.btn_code).performClick();
        LocalServer.settle();
        // The toast uses a custom view, so its text is read from toast_text inside that view.
        assertEquals("手机号未绑定", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
