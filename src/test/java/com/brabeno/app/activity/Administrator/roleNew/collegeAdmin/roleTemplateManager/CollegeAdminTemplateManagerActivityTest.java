/*
 * Runs a college administrator's role-template list under Robolectric. setUp queues one
 * GET_ROLE_PAGE page holding a single template, Teacher, with type 0 and userId u9. The test
 * checks that the list draws Teacher behind a title row and that only the role row opens a screen.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.content.Intent;
import android.widget.ListView;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A college admin's role templates: the general ones are viewed, the admin's own are edited. */
@RunWith(RobolectricTestRunner.class)
public class CollegeAdminTemplateManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Teacher ends up at position 2, behind the title row at position 1, which is why the
        // clicks use those positions.
        LocalServer.start().body(Config.GET_ROLE_PAGE, "{\"totalPage\":1,\"list\":[{\"id\":\"r1\",\"name\":\"Teacher\",\"type\":0,"
                + "\"userId\":\"u9\",\"permissionCount\":12,\"userCount\":30}]}");
        AdminTesting.signIn();
    }

    @Test
    public void theTitleRowOpensNoRole() {
        CollegeAdminTemplateManagerActivity activity = Robolectric.buildActivity(CollegeAdminTemplateManagerActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.xsmlv);
        String rows = AdminTesting.shown(list);
        assertTrue(rows, rows.contains("Teacher"));

        list.performItemClick(null, 1, 0); // the general templates' title; row 0 is the refresh header
        // A null next activity means the title row started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.performItemClick(null, 2, 0); // Teacher
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The role row opens CheckRoleActivity.
        assertEquals(CheckRoleActivity.class.getName(), view.getComponent().getClassName());
    }
}
