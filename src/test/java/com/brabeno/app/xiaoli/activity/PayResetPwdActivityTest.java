/*
 * Robolectric test that redirects the xiaoli URLs to a local stub server and logs in. It then
 * fills the pay reset screen's two password fields, presses confirm, and checks that the recorded
 * resetpwd request carries the expected osign value.
 */
package com.brabeno.app.xiaoli.activity;

import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.MD5;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Resetting the pay password with the old one signs it with the secret that the xiaoli server sends. */
@RunWith(RobolectricTestRunner.class)
public class PayResetPwdActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Both static URLs are reassigned after the server starts, so every request the activity
        // makes reaches the stub.
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
    }

    @Test
    public void confirmSendsTheOldPasswordSignedWithTheSecret() {
        // Stubs are registered before the activity is built, so the secret s1 is already available
        // to any request made during setup.
        server.reply("/api/v1/account/issetpwd", "{\"result\":\"0\",\"secret\":\"s1\"}");
        server.reply("/api/v1/account/resetpwd", "{\"result\":\"0\"}");
        PayResetPwdActivity activity = Robolectric.buildActivity(PayResetPwdActivity.class).setup().get();
        // Lets pending replies arrive before the fields are filled and confirm is pressed.
        LocalServer.settle();
        ((EditText) activity.findViewById(R.id.inputPasswordView)).setText("123456");
        ((EditText) activity.findViewById(R.id.confirmPasswordView)).setText("654321");
        activity.findViewById(R.id.confirm_tv).performClick();
        LocalServer.settle();
        PlatformServer.Request request = server.requests("/api/v1/account/resetpwd").get(0);
        // The expected osign is MD5 of (MD5 of the constant prefix plus "123456") plus "s1". Only
        // the inputPasswordView text is signed. The query is the failure message.
        assertTrue(request.query, request.query.contains("osign=" + MD5.getMD5(MD5.getMD5("YOUR_APP_ID123456") + "s1")));
    }
}
