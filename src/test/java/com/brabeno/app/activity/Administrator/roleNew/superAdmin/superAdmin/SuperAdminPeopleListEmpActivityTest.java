/*
 * Runs the list of an organisation's staff, from which the super administrator picks people, under
 * Robolectric. setUp queues two employees from GET_ALL_EMPLOYEE_BY_ORGID, one holding roleId "0".
 * The test filters by name and reads the checkbox of whatever row sits at position 1, so
 * enablement must follow that row's employee and not the position.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The staff of an organisation, from which the super administrator picks the people to set. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdminPeopleListEmpActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Only the first employee carries a role, with roleId "0"; the second has no roles.
        server.body(Config.GET_ALL_EMPLOYEE_BY_ORGID, "[{\"id\":\"e1\",\"name\":\"张主任\",\"userId\":\"u7\",\"taixueUser\":true,"
                + "\"roles\":[{\"roleId\":\"0\",\"roleName\":\"超级管理员\"}]},"
                + "{\"id\":\"e2\",\"name\":\"李老师\",\"userId\":\"u8\",\"taixueUser\":true}]");
    }

    @Test
    public void aFoundEmployeeIsCheckableAsTheirOwnRowSays() {
        SuperAdminPeopleListEmpActivity activity = Robolectric.buildActivity(SuperAdminPeopleListEmpActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("orgId", "o1").putExtra("orgName", "教务处"))
                .setup().get();
        LocalServer.settle();
        AbsListView list = (AbsListView) activity.findViewById(R.id.people_listView);
        EditText search = (EditText) activity.findViewById(R.id.filter_edit);

        search.setText("李");
        // Filtering with "李" leaves the employee without a role at position 1, and its checkbox is
        // enabled.
        assertTrue(row(list, 1).findViewById(R.id.cb).isEnabled());
        // the super administrator stays blocked when found
        search.setText("张");
        // Filtering with "张" puts the employee holding roleId "0" at the same position, and its
        // checkbox is disabled.
        assertFalse(row(list, 1).findViewById(R.id.cb).isEnabled());
    }
}
