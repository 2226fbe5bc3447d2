/*
 * Checks that the area list loads the signed-in college's areas and loads them again when the add
 * screen reports a saved configuration. The first GET_AREA reply is settled and shown. The title's
 * right text then starts SchoolRepairAreaSetAddActivity. A second reply with a new area is queued
 * before result 1102 is delivered, so South Yard can only appear if a second request is sent.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repair acceptance areas: the list of the college's areas, read again after a quick configuration is saved. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAreaSetActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aSavedQuickConfigurationShowsInTheList() {
        server.body(Config.GET_AREA, "[{\"id\":\"a1\",\"name\":\"North Yard\"}]");
        SchoolRepairAreaSetActivity activity = Robolectric.buildActivity(SchoolRepairAreaSetActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        // The request's collegeId must equal the college AdminTesting signs in with.
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(server.requests(Config.GET_AREA).get(0).query, "collegeId"));
        assertTrue(AdminTesting.shown(activity.findViewById(R.id.listView1)).contains("North Yard"));

        AdminTesting.tap(activity.findViewById(R.id.title_right_text));
        Intent add = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SchoolRepairAreaSetAddActivity.class.getName(), add.getComponent().getClassName());
        // the add screen answers 1102 once the configuration is created
        server.body(Config.GET_AREA, "[{\"id\":\"a1\",\"name\":\"North Yard\"},{\"id\":\"a2\",\"name\":\"South Yard\"}]");
        Shadows.shadowOf(activity).receiveResult(add, 1102, null);
        LocalServer.settle();
        // Two requests in all: the load at start and one after the result.
        assertEquals(2, server.requests(Config.GET_AREA).size());
        assertTrue(AdminTesting.shown(activity.findViewById(R.id.listView1)).contains("South Yard"));
    }
}
