/*
 * Checks that the door search result list shows a visitor's record that has no valid field. The
 * screen is opened with no filter, and its rows are read as text.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The door records that the door search finds, by tab. */
@RunWith(RobolectricTestRunner.class)
public class DoorIOSearchListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aVisitorsRecordWithoutAValidityIsListed() {
        // memberType 2 with no valid field; the row must still be listed.
        server.body(Config.GET_PREMISES_STATEMENT_LIST, "{\"countAll\":1,\"countIn\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"s1\",\"memberType\":2,\"memberName\":\"Li Lei\",\"inOut\":\"进门\"}]}");
        // as DoorIOSearchActivity opens it, with no filter chosen
        DoorIOSearchListActivity activity = Robolectric.buildActivity(DoorIOSearchListActivity.class).setup().get();
        LocalServer.settle();

        // shown gathers the list's visible text so the names can be matched.
        String rows = AdminTesting.shown(activity.findViewById(R.id.listView1));
        assertTrue(rows, rows.contains("Li Lei"));
    }
}
