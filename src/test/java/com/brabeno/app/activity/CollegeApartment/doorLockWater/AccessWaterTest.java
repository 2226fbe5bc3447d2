/*
 * Checks the entry screen of the digital door access and the search popup of the by-controller
 * record list. The first test stubs one area with two entrances, then checks that opening fetches
 * only the area list, shows the entrance count in the title and lists the area together with its
 * entrances. The second test opens the records of one controller and checks that its search icon
 * shows a popup window.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital door access: it opens on the buildings, each area with its entrances. */
@RunWith(RobolectricTestRunner.class)
public class AccessWaterTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void theBuildingsAndTheirEntrancesAreShown() {
        // One area with entranceCount 2 and two entrances listed under it.
        server.body(Config.GET_ENTRANCE_DOOR_LOCK_SHOW_AREA_PREMISES, "[{\"areaName\":\"North\",\"memberCount\":40,"
                + "\"entranceCount\":2,\"entrances\":[{\"id\":\"en1\",\"premisesName\":\"Block A\",\"name\":\"East\"},"
                + "{\"id\":\"en2\",\"premisesName\":\"Block B\",\"name\":\"West\"}]}]");
        // CollegeApartmentNewActivity's "数字门禁" entry
        AccessWater activity = Robolectric.buildActivity(AccessWater.class).setup().get();
        LocalServer.settle();

        assertEquals(1, server.requests(Config.GET_ENTRANCE_DOOR_LOCK_SHOW_AREA_PREMISES).size());
        // Opening needs only the area request; no per-entrance count is fetched.
        assertTrue(server.requests(Config.GET_DOOR_LOCK_COUNT_BY_ENTRANCE).isEmpty());
        // The title shows 2 in parentheses, the count of the area's two entrances.
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.title_count)).getText().toString());
        // the area and its two entrances
        assertEquals(3, PhoneScreen.rowsShown(activity.findViewById(R.id.list_view)));
    }

    @Test
    public void theSearchIconOfAnEntranceShowsItsOptions() {
        server.body(Config.GET_STATEMENT_LIST_BY_CONTROLLER, "{\"totalPage\":1,\"list\":[]}");
        // Opened for one controller, given by the controllerSn extra, with an empty first page.
        AccessWaterByControllerActivity activity = Robolectric.buildActivity(AccessWaterByControllerActivity.class,
                new Intent().putExtra("controllerSn", "S1")).setup().get();
        LocalServer.settle();
        ApartmentTests.click(activity.findViewById(R.id.right_search));
        // The popup is found through the shadow of the application, not of the activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
