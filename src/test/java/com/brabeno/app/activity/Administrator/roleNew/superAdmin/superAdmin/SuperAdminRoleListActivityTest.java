/*
 * Robolectric test that a college's super administrator list is fetched again each time the screen
 * resumes. The screen is driven through a controller so that pause and resume can be replayed
 * after the canned reply is swapped. An empty array on the reload must leave no rows at all.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A college's super administrators, loaded again each time the screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdminRoleListActivityTest {

    @Test
    public void aReloadWithNoAdministratorsEmptiesTheList() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_COLLEGE_ADMIN_BY_COLLEGEID, "[{\"userId\":\"a1\",\"name\":\"Wang\",\"phone\":\"13900000000\",\"collegeId\":\"c1\"}]");
        ActivityController<SuperAdminRoleListActivity> controller = Robolectric.buildActivity(SuperAdminRoleListActivity.class,
                new Intent().putExtra("CollegeId", "c1")).setup();
        LocalServer.settle();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.listview);
        // One row for the one administrator in the canned array.
        assertEquals(1, PhoneScreen.rowsShown(controller.get(), list));
        assertTrue(AdminTesting.shown(list).contains("Wang"));

        // Replacing the canned body before pause().resume() means the reload on resume gets an
        // empty array back.
        server.body(Config.GET_COLLEGE_ADMIN_BY_COLLEGEID, "[]");
        controller.pause().resume();
        LocalServer.settle();
        // no row of the old list is left on the screen, where a tap would reach the emptied list
        assertEquals(0, list.getChildCount());
    }
}
