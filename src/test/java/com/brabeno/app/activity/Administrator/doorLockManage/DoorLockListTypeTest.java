/*
 * Opens the door lock authorisation screen and the door lock set-up screen in turn, each with the
 * count extra the door lock menu passes. One area reply is stubbed and served to both screens.
 * Each screen must start in its by-building mode: the switch button offers that view, the lock
 * list is hidden and the area list shows the stubbed area. The request counts at the end confirm
 * that only the area data was fetched.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The door locks' authorisation and set-up screens open by building, as their switch button says. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockListTypeTest {

    @Before
    public void setUp() throws Exception {
        // Every test here needs a signed-in administrator before a screen is built.
        AdminTesting.signIn();
    }

    @Test
    public void bothScreensOpenByBuilding() throws Exception {
        LocalServer server = LocalServer.start();
        // One area with two entrances; the same stub answers the request from both screens in the
        // loop.
        server.body(Config.GET_ENTRANCE_DOOR_LOCK_SET_AREA_PREMISES, "[{\"areaName\":\"North Area\",\"entranceCount\":2}]");
        // as the door lock menu opens them
        for (Class<? extends Activity> screen : Arrays.asList(DoorLockAuth.class, DoorLockSet.class)) {
            // Each screen gets count 2 in its intent, matching the entrance count in the stub.
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("count", 2)).setup().get();
            // The area reply must be handled before the list contents are checked, so this runs
            // before the asserts.
            LocalServer.settle();
            assertEquals("按楼宇查看", ((TextView) activity.findViewById(R.id.btn_switch_list_type)).getText().toString());
            // The per-lock list is hidden, so the area list below is the one the user sees.
            assertEquals(View.GONE, activity.findViewById(R.id.lock_list_view).getVisibility());
            // The screen's simple name is the failure message, so a failed run names which of the
            // two screens did not list the area.
            assertTrue(screen.getSimpleName(), AdminTesting.shown(activity.findViewById(R.id.list_view)).contains("North Area"));
        }
        // One area request per screen is expected, so neither screen asked twice. No per-entrance
        // lock count was fetched, because the by-building view needs only the area list.
        assertEquals(2, server.requests(Config.GET_ENTRANCE_DOOR_LOCK_SET_AREA_PREMISES).size());
        assertEquals(0, server.requests(Config.GET_DOOR_LOCK_COUNT_BY_ENTRANCE).size());
    }
}
