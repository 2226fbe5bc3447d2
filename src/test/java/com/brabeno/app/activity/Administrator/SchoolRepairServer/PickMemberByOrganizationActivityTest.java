/*
 * Checks, under Robolectric against a local server, that the member picker lists an organization
 * whose JSON entry has no memberList, next to the member of another organization. setUp starts the
 * server and signs in before each test. The test then queues the organizations reply, builds the
 * activity with type 1, settles the request and reads the list's text.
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

import static org.junit.Assert.assertTrue;

/** A repair team's members, picked from the college's organizations. */
@RunWith(RobolectricTestRunner.class)
public class PickMemberByOrganizationActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void anOrganizationWithoutMembersIsListed() {
        // an organization that has no members comes without its list
        server.body(Config.GET_ALL_ORG_MEMBERS_BY_COLLEGE, "[{\"name\":\"Office\",\"empCount\":\"0\"},"
                + "{\"name\":\"Workshop\",\"empCount\":\"1\",\"memberList\":[{\"id\":\"m1\",\"userId\":\"u7\",\"name\":\"Li Lei\"}]}]");
        // as the team screen opens it to add workers
        PickMemberByOrganizationActivity activity = Robolectric.buildActivity(PickMemberByOrganizationActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // The list is read only after settle, so the assertion sees the rows of the queued reply.
        LocalServer.settle();
        String shown = AdminTesting.shown(activity.findViewById(R.id.pick_employee_list));
        // Passing shown as the message prints the whole list text when either name is missing.
        assertTrue(shown, shown.contains("Office") && shown.contains("Li Lei"));
    }
}
