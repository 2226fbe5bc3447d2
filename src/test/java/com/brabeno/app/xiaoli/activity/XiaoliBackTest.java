/*
 * For four xiaoli screens in turn, each started after login against a local server, a click on the
 * title bar's back button must leave the activity finishing.
 */
package com.brabeno.app.xiaoli.activity;

import android.app.Activity;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The xiaoli screens whose click handler takes the title bar's back key: it leaves the screen. */
@RunWith(RobolectricTestRunner.class)
public class XiaoliBackTest {

    @Test
    public void theBackKeyLeavesEachScreen() throws Exception {
        LocalServer server = LocalServer.start();
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
        Class<?>[] screens = {PayTopUpActivity.class, PayGetPwdActivity.class, P2PTaskAddActivity.class,
                BusinessNewCardDetailActivity.class};
        // Each screen is built and set up fresh; the cast lets buildActivity take the Class<?>
        // from the array.
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            screen.findViewById(R.id.btnBack).performClick();
            // The simple class name is the failure message, so a failure names the screen.
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }
}
