/*
 * Checks labels and guards that administrator screens show on first use. Tapping select-all in the
 * permission settings relabels it "取消全选". Saving a new role with a name and sort but no
 * permissions is refused with a toast. The first tap on the batch check button starts its label
 * with a zero selection count. Choosing a province before a country is refused with a toast.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.MyEquipmentCheckTaskListActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.RoleCreateActivity_NEW;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Labels that the administrator's screens read back as their state start with the text of their first state. */
@RunWith(RobolectricTestRunner.class)
public class AdminModeTextsTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Reads a TextView's current text as a plain String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void selectAllSelectsFirstAndANewRoleNeedsItsPermissions() {
        // as the role form opens it for the permissions
        Activity permissions = Robolectric.buildActivity(RoleAuthoritySettingActivity.class, new Intent()).setup().get();
        AdminTesting.tap(permissions.findViewById(R.id.tv_select_all));
        // One tap from the initial state must flip the label, which shows select-all starts
        // unselected.
        assertEquals("取消全选", text(permissions, R.id.tv_select_all));

        // as the role templates open it to create one
        Activity role = Robolectric.buildActivity(RoleCreateActivity_NEW.class, new Intent()).setup().get();
        LocalServer.settle();
        ((EditText) role.findViewById(R.id.etName)).setText("Wardens");
        ((EditText) role.findViewById(R.id.etSort)).setText("1");
        // The name and sort are filled in, so the refusal can only come from the empty permission
        // selection.
        AdminTesting.tap(role.findViewById(R.id.tv_titlebar_right));
        assertEquals("请选择权限功能点", AdminTesting.toast());
    }

    @Test
    public void theBatchCheckOpensOnTheFirstTapAndAProvinceWaitsForItsCountry() {
        // as the check records open it
        Activity tasks = Robolectric.buildActivity(MyEquipmentCheckTaskListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        AdminTesting.tap(tasks.findViewById(R.id.btn_multi_oper));
        // Only the label's prefix is fixed, so its text after the zero count may vary. The label
        // is passed as the message to show its full value on failure.
        assertTrue(text(tasks, R.id.btn_multi_oper), text(tasks, R.id.btn_multi_oper).startsWith("批量巡检（已选0个"));

        // as the users' management menu opens it
        Activity portraits = Robolectric.buildActivity(AuthPortraitMgrActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        AdminTesting.tap(portraits.findViewById(R.id.rl_select_province));
        // The province picker refuses to open until a country has been chosen.
        assertEquals("请先选择国家！", AdminTesting.toast());
    }
}
