/*
 * Signs in, then opens the log-out screen twice: once to tap cancel, once to tap log out. It
 * checks the logoff requests in the local server's log, the saved hasLogin flag, and the
 * broadcasts sent. open adds the extra from=fromconfig to each start.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log-out dialog of the settings screen: log out sends the logoff and forgets the user; cancel only closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginExitActivityTest {

    private LoginExitActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginExitActivity.class).putExtra("from", "fromconfig");
        return Robolectric.buildActivity(LoginExitActivity.class, intent).setup().get();
    }

    @Test
    public void cancelKeepsTheUserAndLogOutSendsTheLogoff() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // An empty JSON object is enough of a reply for the logoff.
        server.body(Config.USER_LOGOUT, "{}");

        LoginExitActivity cancel = open();
        AdminTesting.tap(cancel.findViewById(R.id.exitbutton1));
        assertTrue(cancel.isFinishing());
        LocalServer.settle();
        // Even after settle, cancel must have sent no logoff.
        assertEquals(0, server.requests(Config.USER_LOGOUT).size());

        LoginExitActivity exit = open();
        AdminTesting.tap(exit.findViewById(R.id.exitbutton0));
        LocalServer.settle();
        // The logoff carries the signed-in token as its tokenId query parameter.
        assertEquals(AdminTesting.TOKEN, AdminTesting.param(server.requests(Config.USER_LOGOUT).get(0).query, "tokenId"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getBoolean("hasLogin", false));
        // Scans every broadcast the application has sent for one with the "action_logout_close"
        // action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "action_logout_close".equals(sent.getAction())));
        assertTrue(exit.isFinishing());
    }
}
