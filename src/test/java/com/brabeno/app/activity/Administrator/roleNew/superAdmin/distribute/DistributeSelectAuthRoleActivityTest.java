/*
 * Runs the role picker that hands one role to the people chosen in a people list, or takes a role
 * away. setUp queues a page of two roles, Teacher and Counsellor, and an empty SET_USER answer.
 * person builds each chosen person, optionally with one existing grant, and open passes them in
 * and settles the first load. A submission sends one JSON body whose users array has one entry per
 * person, each with a roleId, a delete flag and, for an existing grant, its id.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.RoleForUser;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Roles are handed out: the people chosen in a people list get the role picked here, or lose theirs. */
@RunWith(RobolectricTestRunner.class)
public class DistributeSelectAuthRoleActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_ROLE_PAGE, "{\"totalPage\":1,\"list\":[{\"id\":\"r1\",\"name\":\"Teacher\",\"type\":1,"
                + "\"permissionCount\":12,\"userCount\":30},{\"id\":\"r2\",\"name\":\"Counsellor\",\"type\":1,"
                + "\"permissionCount\":5,\"userCount\":2}]}");
        server.body(Config.SET_USER, "{}");
    }

    /**
     * A null roleId leaves the person with no roles list at all; otherwise it gets a mutable list
     * holding one grant with the given role and grant ids.
     */
    private static SelectAuthRoleBean person(String userId, String roleId, String roleUserId) {
        SelectAuthRoleBean bean = new SelectAuthRoleBean();
        bean.setUserId(userId);
        if (roleId != null) {
            RoleForUser role = new RoleForUser();
            role.setRoleId(roleId);
            role.setRoleUserId(roleUserId);
            bean.setRoles(new ArrayList<RoleForUser>(Collections.singletonList(role)));
        }
        return bean;
    }

    private DistributeSelectAuthRoleActivity open(SelectAuthRoleBean... people) {
        // as the people lists pass the ticked people
        Intent intent = new Intent().putExtra("selectUsers", new ArrayList<SelectAuthRoleBean>(java.util.Arrays.asList(people)));
        DistributeSelectAuthRoleActivity activity = Robolectric.buildActivity(DistributeSelectAuthRoleActivity.class, intent)
                .setup().get();
        // Settles the role page load so that callers get a filled list.
        LocalServer.settle();
        return activity;
    }

    /** A tap on a role row, and the list drawn again as after the tap. */
    private static String tapRole(ListView list, int row) {
        // Positions count the refresh header, so 1 is Teacher and 2 is Counsellor.
        list.performItemClick(null, row, 0);
        return AdminTesting.shown(list);
    }

    @Test
    public void theChosenRoleIsGivenToEveryoneChosen() throws Exception {
        DistributeSelectAuthRoleActivity activity = open(person("u7", "r1", "ru7"), person("u8", null, null));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        String rows = AdminTesting.shown(list);
        // The suffix is built from permissionCount 12 and userCount 30.
        assertTrue(rows, rows.contains("Teacher") && rows.contains("（功能点12个，授权30人）") && rows.contains("Counsellor"));

        AdminTesting.tap(activity.findViewById(R.id.tv_titlebar_right));
        // With two people nothing is ticked at the start, even though u7 holds r1, so a submission
        // without a tap only toasts; the SET_USER request read later is the first one sent.
        assertEquals("请选择角色", AdminTesting.toast()); // several people need a role

        tapRole(list, 2); // Counsellor; row 0 is the refresh header
        AdminTesting.tap(activity.findViewById(R.id.tv_titlebar_right));
        LocalServer.settle();
        JSONArray users = new JSONObject(server.requests(Config.SET_USER).get(0).body).getJSONArray("users");
        // Both people go in one request, in the order they were passed.
        assertEquals(2, users.length());
        assertEquals("u7", users.getJSONObject(0).getString("userId"));
        // u8 had no grant, so its entry has no old grant id to carry.
        assertEquals("ru7", users.getJSONObject(0).getString("id")); // the old grant is updated
        assertEquals("r2", users.getJSONObject(0).getString("roleId"));
        assertEquals("r2", users.getJSONObject(1).getString("roleId"));
        assertFalse(users.getJSONObject(1).getBoolean("delete"));
        // New grants record the signed-in administrator as createrId.
        assertEquals(AdminTesting.USER, users.getJSONObject(1).getString("createrId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void onePersonsRoleIsShownTickedAndUntickingItTakesItAway() throws Exception {
        DistributeSelectAuthRoleActivity activity = open(person("u7", "r1", "ru7"));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        AdminTesting.shown(list); // drawn: Teacher is ticked
        tapRole(list, 1);         // Teacher again: unticked

        AdminTesting.tap(activity.findViewById(R.id.tv_titlebar_right));
        LocalServer.settle();
        JSONObject user = new JSONObject(server.requests(Config.SET_USER).get(0).body).getJSONArray("users").getJSONObject(0);
        // Removal sends the held role r1 with delete true, not an empty role.
        assertEquals("r1", user.getString("roleId"));
        assertTrue(user.getBoolean("delete"));
    }

    @Test
    public void onePersonGetsAnotherRoleThatIsTapped() throws Exception {
        DistributeSelectAuthRoleActivity activity = open(person("u7", "r1", "ru7"));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        AdminTesting.shown(list); // drawn: Teacher is ticked
        tapRole(list, 2);         // Counsellor instead

        AdminTesting.tap(activity.findViewById(R.id.tv_titlebar_right));
        LocalServer.settle();
        JSONObject user = new JSONObject(server.requests(Config.SET_USER).get(0).body).getJSONArray("users").getJSONObject(0);
        // As in the admin variant, the existing grant ru7 is rewritten to r2 and kept.
        assertEquals("ru7", user.getString("id"));
        assertEquals("r2", user.getString("roleId"));
        assertFalse(user.getBoolean("delete"));
    }
}
