/*
 * Covers the role manager and the level below it. In the first test, the user's record request
 * fails with 500. Tapping the country, province and school tabs must then show no popup, while the
 * failure's code and message appear as a toast. The second test opens the child role screen as a
 * role's name would, checks that it asks for the children of the given parentId, and checks that
 * each child role is listed with its user count.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The roles of a college, level by level, as the administrator's menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class RoleManagerActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theAreaTabsWaitForTheColleges() {
        // No college list is served, so the tabs have nothing to offer.
        server.reply(Config.GET_BY_USER_ID, "{\"code\":500,\"message\":\"busy\"}");
        RoleManagerActivity activity = Robolectric.buildActivity(RoleManagerActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        for (int tab : new int[]{R.id.rl_class_country, R.id.rl_class_province, R.id.rl_class_school}) {
            AdminTesting.tap(activity.findViewById(tab));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The toast joins the failure's code and message with " : ".
        assertEquals("500 : busy", AdminTesting.toast());
    }

    @Test
    public void aRolesChildRolesShowTheirNames() {
        server.body(Config.GET_ROLE_BY_PARENT_ID, "[{\"id\":\"r2\",\"name\":\"Dormitory keeper\",\"userCount\":3}]");
        // as a role's name in the role list opens it
        RoleChildrenManagerActivity activity = Robolectric.buildActivity(RoleChildrenManagerActivity.class, new Intent()
                .putExtra("parentId", "r1").putExtra("parentName", "Apartments").putExtra("collegeId", AdminTesting.COLLEGE)
                .putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        // The parentId in the query is the id passed in, r1.
        assertEquals("r1", AdminTesting.param(server.requests(Config.GET_ROLE_BY_PARENT_ID).get(0).query, "parentId"));
        String shown = AdminTesting.shown(activity.findViewById(R.id.listView2));
        // "授权（3人）" carries the child's userCount of 3, on the line below its name.
        assertTrue(shown, shown.contains("Dormitory keeper\n授权（3人）"));
    }
}
