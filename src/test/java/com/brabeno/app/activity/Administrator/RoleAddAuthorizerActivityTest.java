/*
 * Checks a role's add-authorizer screen after a CampusSetup login. The user's own record request
 * fails, and the college's organisations are served. Tapping the first organisation must start
 * DistributePeopleListEmpActivity with its id and with the college name taken from
 * defaultCollegeName. The second test checks that the country, province and school tabs show no
 * popup while no college list has arrived.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleListEmpActivity;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An organization of the chosen college opens its people list under the college's name. */
@RunWith(RobolectricTestRunner.class)
public class RoleAddAuthorizerActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void organizationOpensPeopleListWithCollegeName() {
        // The user's record fails, so the screen can work only from the extras it is given.
        server.reply(Config.GET_BY_USER_ID, "{\"code\":500,\"message\":\"none\"}");
        server.body(Config.GET_ORG_BY_COLLEGE, "[{\"id\":\"o1\",\"name\":\"Library\",\"memberCount\":3}]");
        // employeeBeens is empty, so no one is picked yet. The college name goes in as
        // defaultCollegeName and must come out as collegeName.
        Intent intent = new Intent().putExtra("employeeBeens", new ArrayList<>())
                .putExtra("collegeId", "c1").putExtra("defaultCollegeName", "North College");
        RoleAddAuthorizerActivity activity = Robolectric.buildActivity(RoleAddAuthorizerActivity.class, intent).setup().get();
        LocalServer.settle();

        // The click goes to linearLayout1 inside row 0, the part of the row that opens the
        // organisation.
        CampusSetup.row((ListView) activity.findViewById(R.id.cm_listView), 0)
                .findViewById(R.id.linearLayout1).performClick();

        // getNextStartedActivity returns the intent the click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistributePeopleListEmpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("orgId"));
        // Read as DistributePeopleListEmpActivity reads the name it shows under its title.
        assertEquals("North College", next.getStringExtra("collegeName"));
    }

    @Test
    public void theAreaTabsWaitForTheColleges() {
        server.reply(Config.GET_BY_USER_ID, "{\"code\":500,\"message\":\"none\"}");
        server.body(Config.GET_ORG_BY_COLLEGE, "[{\"id\":\"o1\",\"name\":\"Library\",\"memberCount\":3}]");
        // No defaultCollegeName is given here, as this test is only about the tabs.
        Intent intent = new Intent().putExtra("employeeBeens", new ArrayList<>()).putExtra("collegeId", "c1");
        RoleAddAuthorizerActivity activity = Robolectric.buildActivity(RoleAddAuthorizerActivity.class, intent).setup().get();
        LocalServer.settle();
        for (int tab : new int[]{R.id.class_country, R.id.class_province, R.id.class_school}) {
            activity.findViewById(tab).performClick();
        }
        // Null means no popup was shown at any point in the test, not merely that one was closed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
