/*
 * Opens the visible college settings after a failed college load and taps select all. The test
 * checks that the switch's tag, which holds its state, stays at 0.
 */
package com.brabeno.app.activity.Administrator.configvisible;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Which colleges are shown in the app: all of them switched at once. */
@RunWith(RobolectricTestRunner.class)
public class VisibleCollegeSettingActivityTest {

    @Test
    public void selectAllDoesNothingWhenTheCollegesDidNotLoad() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The reply is a code 500 with a busy message, so no colleges are loaded.
        server.reply(Config.GET_CAN_VISIBLE_COLLEGE, "{\"code\":500,\"message\":\"busy\"}");
        VisibleCollegeSettingActivity activity = Robolectric.buildActivity(VisibleCollegeSettingActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.all_select_tv));
        // The tag is parsed as an int, and 0 after the tap means select all did not turn on over
        // an empty list.
        assertEquals(0, Integer.parseInt(activity.findViewById(R.id.all_select_tv).getTag().toString()));
    }
}
