/*
 * Builds the administrator's maintenance plan screen and the group's task list screen, each
 * answered by a stubbed first page of two entries. Each list must show both rows and the text of
 * one entry: the plan number for plans, the plan name for tasks. Both screens share the one stub
 * server started in setUp, each on its own endpoint.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The maintenance plans: the administrator's plans and the group's tasks to do are shown in their first tabs. */
@RunWith(RobolectricTestRunner.class)
public class MaintainPlanListsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Both screens need a signed-in user, so sign-in comes before any screen is built.
        AdminTesting.signIn();
    }

    @Test
    public void thePlansAndTheTasksToDoAreShown() {
        // Two plans on a single page, so the first tab should show both.
        server.body(Config.EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"m1\",\"num\":\"MP001\",\"type\":2,\"content\":\"05-01\"},{\"id\":\"m2\",\"num\":\"MP002\",\"type\":2,\"content\":\"06-01\"}]}");
        // Two tasks to do, each named by its plan, so the task list's rows carry the plan names.
        server.body(Config.EQUIP_GET_MY_GROUP_MAINTAIN_TASK_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"r1\",\"maintenancePlanName\":\"Pumps\"},"
                + "{\"id\":\"r2\",\"maintenancePlanName\":\"Lifts\"}]}");
        // both as the equipment check menu opens them
        MaintainPlanMgrActivity plans = Robolectric.buildActivity(MaintainPlanMgrActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView list = (ListView) plans.findViewById(R.id.listView1);
        // Both plans are shown as rows, with the refresh header not counted.
        assertEquals(2, PhoneScreen.rowsShown(plans, list));
        assertTrue(AdminTesting.shown(list).contains("MP002"));

        MyMaintainPlanListActivity tasks = Robolectric.buildActivity(MyMaintainPlanListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        list = (ListView) tasks.findViewById(R.id.listView1);
        // The task list likewise shows both stubbed tasks.
        assertEquals(2, PhoneScreen.rowsShown(tasks, list));
        assertTrue(AdminTesting.shown(list).contains("Lifts"));
    }
}
