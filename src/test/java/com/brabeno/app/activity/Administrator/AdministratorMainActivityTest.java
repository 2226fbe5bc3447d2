/*
 * Tests the administrator's home screen against a local server that answers the user-permission
 * request and shows only the sections the granted resource ids allow. Each test queues its canned
 * replies first, then builds the activity, lets the replies land with LocalServer.settle(), and
 * only then checks the views and the activities it starts. The third test goes further, through
 * the module-config flow: it picks a college, turns off a module with a real touch on its switch,
 * and checks the body of the save request.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairPriceActivity;
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfig;
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfigSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.modulecofig.ModuleVisibleConfigActivity;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity;
import com.brabeno.app.activity.Advertisment.ADListActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's home: the sections the user's permissions (from the server) allow, and their entries. */
@RunWith(RobolectricTestRunner.class)
public class AdministratorMainActivityTest {

    /**
     * A new server for each test, started in setUp before signIn, so no canned reply or recorded
     * request carries over from another test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void onlyThePermittedSectionsAreOfferedAndOpen() {
        // The permission reply grants only REPAIR_SET_OPERATE, so the repair section should show
        // and the equipment and field-order sections should not.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.REPAIR_SET_OPERATE.getId() + "\"}]");
        // as the user's page opens it
        AdministratorMainActivity activity = Robolectric.buildActivity(AdministratorMainActivity.class,
                new Intent().putExtra("", "")).setup().get();
        LocalServer.settle();

        // The permission request carries the signed-in college, because signIn sets
        // AppConstants.indexCollegeId to COLLEGE.
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(server.requests(Config.GET_USER_PERMISSION).get(0).query, "collegeId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.net_repair_title_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.equip_mgr_basic_title_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.field_order_title_layout).getVisibility());
        GridView repair = (GridView) activity.findViewById(R.id.net_repair_grid);
        String entries = AdminTesting.shown(repair);
        // The grid's labels are read through its adapter by AdminTesting.shown, so entries count
        // even if the grid has not laid out its children.
        assertTrue(entries, entries.contains("承修小组") && entries.contains("维修工价") && entries.contains("系统配置"));

        // Position 5 is the repair-price entry, as the trailing label says. The view argument is
        // null, so the screen must choose its target by position alone.
        repair.performItemClick(null, 5, 0); // 维修工价
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolRepairPriceActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theAdvertAndPermissionSettingsOpen() {
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.SOCIAL_ADVERT_OPERATE.getId() + "\"},"
                + "{\"id\":\"" + ResourceId.COMMON_PERMISSION_OPERATE.getId() + "\"}]");
        AdministratorMainActivity activity = Robolectric.buildActivity(AdministratorMainActivity.class,
                new Intent().putExtra("", "")).setup().get();
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.ad_set_lay));
        assertEquals(ADListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // AppConstants is static and outlives this test, so the old isAdmin is saved here and put
        // back right after the tap that reads it.
        int isAdmin = AppConstants.isAdmin;
        AppConstants.isAdmin = 1; // a college administrator
        AdminTesting.tap(activity.findViewById(R.id.authority_set_lay));
        AppConstants.isAdmin = isAdmin;
        assertEquals(CollegeAdminRoleMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theModuleConfigOpensAndAFingerOnAModulesSwitchTurnsItOff() {
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.COMMON_MODULE_CUSTOM_OPERATE.getId() + "\"}]");
        // Module 37 starts with display 1, so a later display of 0 in the sent body can only come
        // from the switch being turned off.
        server.body(Config.GET_SCHOOL_MODULES, "{\"appHead\":[{\"moduleCode\":37,\"moduleName\":\"Notices\",\"display\":1}]}");
        AdministratorMainActivity activity = Robolectric.buildActivity(AdministratorMainActivity.class,
                new Intent().putExtra("", "")).setup().get();
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.module_config_lay));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleConfig.class.getName(), opened.getComponent().getClassName());

        // a college picked in the college picker, then the modules' step
        ModuleConfig config = Robolectric.buildActivity(ModuleConfig.class, opened).setup().get();
        // The college picker is skipped: its static listener is handed the parsed college list
        // directly, as if a pick had just been made.
        ModuleConfigSelectCollegeActivity.listener.getResult(null, JSONBuilder.getBuilder().jsonToObjects(
                "[{\"collegeId\":\"" + AdminTesting.COLLEGE + "\",\"college\":{\"xxmc\":\"North College\"}}]", CollegeCount.class));
        LocalServer.settle();
        AdminTesting.tap(config.findViewById(R.id.ll_module_config));
        ModuleVisibleConfigActivity modules = Robolectric.buildActivity(ModuleVisibleConfigActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        LocalServer.settle();

        // a finger on the switch of the module's tile
        PhoneScreen.layOut(modules);
        GridView grid = (GridView) modules.findViewById(R.id.app_menu_gridview);
        View tile = grid.getChildAt(0);
        View toggle = tile.findViewById(R.id.app_switch);
        // The centre of the switch in the grid's coordinates is the tile's offset in the grid plus
        // the switch's offset in the tile plus half its size. For example, tile left 0, switch
        // left 100 and width 40 give x = 120.
        float x = tile.getLeft() + toggle.getLeft() + toggle.getWidth() / 2f;
        float y = tile.getTop() + toggle.getTop() + toggle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart go through the grid's own touch handling,
        // so the switch gets the tap the way a finger would give it.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        LocalServer.settle();
        AdminTesting.tap(modules.findViewById(R.id.right_txtBtn));
        LocalServer.settle();
        // Only the first update request is read; it must carry display 0 for the module and the
        // picked college as collegeIds.
        String sent = server.requests(Config.UPDATE_MODULE_CONFIG).get(0).body;
        assertTrue(sent, sent.contains("\"display\":0") && sent.contains("\"collegeIds\":\"" + AdminTesting.COLLEGE + "\""));
    }
}
