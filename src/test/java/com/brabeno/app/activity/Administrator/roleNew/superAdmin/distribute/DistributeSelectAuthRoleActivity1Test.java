/*
 * Runs the role picker under Robolectric as it is opened for one college administrator's existing
 * grant, passed as RoleId, UserId and RoleUserId extras. setUp queues a page of two roles and an
 * empty SET_USER answer. The test picks the other role and submits, then reads the JSON body sent
 * to SET_USER: its users array holds one entry that keeps the grant's id and takes the new roleId.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A college admin's role is changed from the admin list: the role tapped here replaces the old one. */
@RunWith(RobolectricTestRunner.class)
public class DistributeSelectAuthRoleActivity1Test {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        // Two roles, so there is another role to switch to.
        server.body(Config.GET_ROLE_PAGE, "{\"totalPage\":1,\"list\":[{\"id\":\"r1\",\"name\":\"Teacher\",\"type\":1,"
                + "\"permissionCount\":12,\"userCount\":30},{\"id\":\"r2\",\"name\":\"Counsellor\",\"type\":1,"
                + "\"permissionCount\":5,\"userCount\":2}]}");
        // An empty object answers the submission.
        server.body(Config.SET_USER, "{}");
    }

    @Test
    public void theTappedRoleReplacesTheAdminsRole() throws Exception {
        // as DistributeCollegeAdminListActivity opens it from an admin's role name
        Intent intent = new Intent().putExtra("RoleId", "r1").putExtra("UserId", "u7").putExtra("RoleUserId", "ru7");
        DistributeSelectAuthRoleActivity1 activity = Robolectric.buildActivity(DistributeSelectAuthRoleActivity1.class, intent)
                .setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The result is ignored; the call draws the rows before the click, and the later call
        // draws them again after it.
        AdminTesting.shown(list); // drawn: Teacher is ticked
        list.performItemClick(null, 2, 0); // Counsellor; row 0 is the refresh header
        AdminTesting.shown(list);

        // tv_titlebar_right submits the choice.
        AdminTesting.tap(activity.findViewById(R.id.tv_titlebar_right));
        LocalServer.settle();
        JSONObject user = new JSONObject(server.requests(Config.SET_USER).get(0).body).getJSONArray("users").getJSONObject(0);
        // The entry's id is the existing grant ru7, so that grant is rewritten rather than a new
        // one added.
        assertEquals("ru7", user.getString("id"));
        assertEquals("r2", user.getString("roleId"));
        // delete false keeps the grant, now pointing at r2.
        assertFalse(user.getBoolean("delete"));
    }
}
