/*
 * Checks the list of accepted repair projects, grouped by building, against replies for
 * POST_GET_PROJECT_SET and DELETE_PROJECT_BY_TEAM. One test reloads after the add screen answers
 * 1102. One expands a building and expects only that building's project beneath it. One releases a
 * project with jiechu_accept and expects its building to disappear. Each test builds the activity,
 * settles the first load, and then acts on listView1 as an ExpandableListView.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.ExpandableListView;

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

/** The accepted repair projects by area and building, read again after a quick configuration is saved. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairOfficerAcceptActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aSavedQuickConfigurationShowsInTheList() {
        // Each entry pairs an area with a premises, and the list is expected to show the premises
        // name.
        server.body(Config.POST_GET_PROJECT_SET, "[{\"area\":{\"name\":\"North Yard\"},\"premises\":{\"name\":\"Block A\"}}]");
        SchoolRepairOfficerAcceptActivity activity = Robolectric.buildActivity(SchoolRepairOfficerAcceptActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        assertTrue(AdminTesting.shown(activity.findViewById(R.id.listView1)).contains("Block A"));

        AdminTesting.tap(activity.findViewById(R.id.title_right_text));
        Intent add = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SchoolRepairAreaSetAddActivity.class.getName(), add.getComponent().getClassName());
        // the add screen answers 1102 once the configuration is created
        server.body(Config.POST_GET_PROJECT_SET, "[{\"area\":{\"name\":\"North Yard\"},\"premises\":{\"name\":\"Block A\"}},"
                + "{\"area\":{\"name\":\"South Yard\"},\"premises\":{\"name\":\"Block B\"}}]");
        Shadows.shadowOf(activity).receiveResult(add, 1102, null);
        LocalServer.settle();
        // Two requests: the load at start and the one after result 1102.
        assertEquals(2, server.requests(Config.POST_GET_PROJECT_SET).size());
        assertTrue(AdminTesting.shown(activity.findViewById(R.id.listView1)).contains("Block B"));
    }

    @Test
    public void anOpenedBuildingShowsItsOwnProjectOnce() {
        // Two entries, each with its own premises, category and project; o1 belongs to Block A.
        server.body(Config.POST_GET_PROJECT_SET, "[{\"id\":\"o1\",\"premises\":{\"name\":\"Block A\"},"
                + "\"projectCategory\":{\"name\":\"Wood\"},\"project\":{\"name\":\"Doors\"}},"
                + "{\"id\":\"o2\",\"premises\":{\"name\":\"Block B\"},"
                + "\"projectCategory\":{\"name\":\"Water\"},\"project\":{\"name\":\"Pipes\"}}]");
        SchoolRepairOfficerAcceptActivity activity = Robolectric.buildActivity(SchoolRepairOfficerAcceptActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView1);
        // Expanding group 0 opens Block A.
        list.expandGroup(0);
        LocalServer.settle();
        // two buildings and the one project under the opened one
        assertEquals(3, list.getAdapter().getCount());
        // The child text joins the category and project names with a hyphen, Wood first and then
        // Doors.
        assertTrue(AdminTesting.shown(list).contains("Wood-Doors"));
    }

    @Test
    public void aReleasedProjectLeavesTheList() {
        server.body(Config.POST_GET_PROJECT_SET, "[{\"id\":\"o1\",\"premises\":{\"name\":\"Block A\"},"
                + "\"projectCategory\":{\"name\":\"Wood\"},\"project\":{\"name\":\"Doors\"}},"
                + "{\"id\":\"o2\",\"premises\":{\"name\":\"Block B\"},"
                + "\"projectCategory\":{\"name\":\"Water\"},\"project\":{\"name\":\"Pipes\"}}]");
        server.body(Config.DELETE_PROJECT_BY_TEAM, "{}");
        SchoolRepairOfficerAcceptActivity activity = Robolectric.buildActivity(SchoolRepairOfficerAcceptActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listView1);
        list.expandGroup(0);
        // The adapter builds the view for group 0, child 0, which is Block A's Doors, and its
        // jiechu_accept button is tapped.
        AdminTesting.tap(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.jiechu_accept));
        LocalServer.settle();
        // The release sends the entry's id, o1, as ids in the query.
        assertEquals("o1", AdminTesting.param(server.requests(Config.DELETE_PROJECT_BY_TEAM).get(0).query, "ids"));
        String shown = AdminTesting.shown(list);
        // After the release, Block A is gone, since Doors was its only project, while Block B
        // stays.
        assertTrue(shown, !shown.contains("Block A") && shown.contains("Block B"));
    }
}
