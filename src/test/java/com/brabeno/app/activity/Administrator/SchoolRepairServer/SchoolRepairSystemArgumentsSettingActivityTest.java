/*
 * Opens the repair system's settings against a local server that serves the stored fee settings,
 * types a materials share written with a percent sign and presses save. The test checks two
 * things: the message shown, and that no update request reached the server. A screen that showed
 * the message but still sent the save would fail.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The repair system's settings: a fee share that is not a number is refused with a message. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairSystemArgumentsSettingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aFeeShareWithAPercentSignIsRefused() {
        // Both shares are served as fractions, and only the materials field is changed afterwards.
        server.body(Config.GET_SYSTEM_SETTING, "{\"chargeFees\":true,\"materialsScale\":0.1,\"laborhourScale\":0.08}");
        server.body(Config.UPDATE_SYSTEM_SETTING, "{}");
        // as the repair system's setting menu opens it
        SchoolRepairSystemArgumentsSettingActivity activity = Robolectric.buildActivity(SchoolRepairSystemArgumentsSettingActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        ((EditText) activity.findViewById(R.id.et_cost_of_materials)).setText("12%");
        AdminTesting.tap(activity.findViewById(R.id.tv_titlebar_right));
        LocalServer.settle();
        assertEquals("材料费比例格式不正确", AdminTesting.toast());
        // Zero update requests shows the refusal happens before any save is sent, even though an
        // update reply is ready to be served.
        assertEquals(0, server.requests(Config.UPDATE_SYSTEM_SETTING).size());
    }
}
