/*
 * Starts the wallet screen against a local server. It checks that the amount from the balance
 * reply is shown as sent, and that the request is a POST carrying the signed-in user's token and
 * id.
 */
package com.brabeno.app.xiaoli.activity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet shows the balance that the xiaoli server sends for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    private LocalServer server;

    /**
     * Both xiaoli base URLs point at the local server before login, so every request the screen
     * sends lands there.
     */
    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
    }

    @Test
    public void showsTheBalanceTheServerSends() {
        server.reply("/api/v1/account/balance", "{\"result\":\"0\",\"amount\":\"12.50\"}");
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        LocalServer.settle();
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.balance_tv)).getText().toString());
        PlatformServer.Request request = server.requests("/api/v1/account/balance").get(0);
        assertEquals("POST", request.method);
        // The query, which is also the failure message, must hold token t9 and uid u1.
        assertTrue(request.query, request.query.contains("token=t9") && request.query.contains("uid=u1"));
    }
}
