/*
 * Checks that the role permission screen lays each permission code out as a column, and that
 * select-all grants only the boxes that can be chosen. A parent permission and its child are
 * served, each with two codes, and their isParentPermission arrays decide which positions can take
 * a grant. After select-all and commit, the ParentPermissions list in the result intent must hold
 * "add" for the child's grantable code and null for the other.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A role's permissions, as the role form opens them: one column a permission code. */
@RunWith(RobolectricTestRunner.class)
public class RoleAuthoritySettingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void selectAllGrantsTheSelectablePermissionsUnderTheirColumns() {
        // Rooms has isParentPermission [true,false], and both ids start as null. After select-all,
        // only the true position gets a grant.
        server.body(Config.GET_PERMISSION_BY_ROLEID, "[{\"permissionId\":\"1\",\"permissionName\":\"Apartments\",\"permissionCodes\":[\"1\",\"2\"],"
                + "\"isParentPermission\":[true,true],\"ids\":[null,null]},"
                + "{\"permissionId\":\"11\",\"parentPermissionId\":\"1\",\"permissionName\":\"Rooms\",\"permissionCodes\":[\"1\",\"2\"],"
                + "\"isParentPermission\":[true,false],\"ids\":[null,null]}]");
        RoleAuthoritySettingActivity activity = Robolectric.buildActivity(RoleAuthoritySettingActivity.class, new Intent()
                .putExtra("roleId", "r2").putExtra("parentRoleId", "r1").putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        View permissions = activity.findViewById(R.id.elv_expand);
        // code 0 is the rightmost column, as it is the rightmost box of each row
        assertTrue(AdminTesting.shown(permissions).startsWith("Apartments\n新增权限\n操作权限\nRooms\n"));

        AdminTesting.tap(activity.findViewById(R.id.tv_select_all));
        AdminTesting.shown(permissions); // the rows are drawn again
        AdminTesting.tap(activity.findViewById(R.id.tv_commit));
        @SuppressWarnings("unchecked")
        ArrayList<ParentPermission> sent = (ArrayList<ParentPermission>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("ParentPermissions");
        // The ids follow the order of permissionCodes: the first position gets "add" and the
        // second stays null.
        assertEquals(Arrays.asList("add", null), sent.get(0).getChild().get(0).getIds());
    }
}
