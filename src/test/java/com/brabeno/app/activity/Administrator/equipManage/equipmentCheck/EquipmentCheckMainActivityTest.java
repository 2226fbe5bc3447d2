/*
 * Checks that the equipment check main screen shows its management menu according to the rights
 * the server grants. The rights are fetched when the screen opens. The second test shows they are
 * fetched again after a pause and resume, and that the popup menu opened afterwards reflects the
 * newer rights. Each test stubs the maintain-task count the screen also asks for.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The equipment check main screen: the management menu follows the user's rights. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentCheckMainActivityTest {

    @Test
    public void aUserWithAnEquipmentRightSeesTheManagementMenu() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The task count reply is stubbed as 0 so that request has an answer; its value is not
        // checked.
        server.body(Config.EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT, "0");
        // One granted right, the facility-operate resource id, built from the enum so it tracks
        // whatever id that entry holds.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.EQUIPMENT_MANAGE_FACILITY_OPERATE.getId() + "\"}]");
        EquipmentCheckMainActivity screen = Robolectric.buildActivity(EquipmentCheckMainActivity.class).setup().get();
        LocalServer.settle();

        // The rights are asked for exactly once when the screen opens.
        assertEquals(1, server.requests(Config.GET_USER_PERMISSION).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_mgr_menu).getVisibility());
    }

    @Test
    public void theMenuOpenedAgainShowsTheRightsLoadedSince() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT, "0");
        ActivityController<EquipmentCheckMainActivity> controller = Robolectric.buildActivity(EquipmentCheckMainActivity.class).setup();
        EquipmentCheckMainActivity screen = controller.get();
        LocalServer.settle(); // no reply for the rights: no entry
        // Opening the menu while no right was loaded sets up the state that the later reopening
        // must replace.
        AdminTesting.tap(screen.findViewById(R.id.btn_mgr_menu));
        AdminTesting.tap(screen.findViewById(R.id.btn_mgr_menu)); // closed again

        // Only now does the rights request get a reply, so only a later fetch can see this right.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.EQUIPMENT_MANAGE_FACILITY_OPERATE.getId() + "\"}]");
        // Pause and resume stand in for the user leaving and returning. The test expects the
        // rights to be fetched again on resume.
        controller.pause().resume();
        LocalServer.settle();
        AdminTesting.tap(screen.findViewById(R.id.btn_mgr_menu));

        // The menu is a popup window, so it is found through the application shadow rather than
        // the activity's own views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The equipment entry is visible, so the menu was rebuilt from the rights loaded after
        // resume rather than the empty first load.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_equip).getVisibility());
    }
}
