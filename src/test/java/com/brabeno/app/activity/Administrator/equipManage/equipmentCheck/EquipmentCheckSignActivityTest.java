/*
 * Signs an equipment check as the screen is reached after a scan, with equipment, task and remark
 * passed as extras. The checker's name is loaded from the server on opening. A running state is
 * picked through the basic-data picker, and a location comes from the map SDK's test hook.
 * Submitting posts one sign request built from all of these. Without a state, or without a
 * location, the submit is refused with a message and nothing is sent.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An equipment check: after scanning the equipment's code the checker signs in with its state and place. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentCheckSignActivityTest {

    /**
     * Started fresh in setUp for each test, so stubs and recorded requests do not leak between
     * tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @After
    public void tearDown() {
        // Clears the test location after each test, so a fix set by one test cannot be seen by the
        // next.
        LocationClient.setTestLocation(null);
    }

    /**
     * Opens the screen with the extras a scan supplies and waits for the operator reply. Later
     * asserts depend on the checker's name being loaded.
     */
    private EquipmentCheckSignActivity openAsTheScanDoes() {
        // The operator lookup answers with the checker's name only. The phone number shown next to
        // it on screen does not come from this reply.
        server.body(Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, "{\"userName\":\"Checker Qi\"}");
        EquipmentCheckSignActivity activity = Robolectric.buildActivity(EquipmentCheckSignActivity.class, new Intent()
                .putExtra("equipId", "e1").putExtra("taskId", "k1").putExtra("taskRemark", "Monthly check")).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * Taps the state row and checks the picker that starts. It must be the basic-data screen with
     * type 2. The picker's result is then fed back as a state with id st1 named Normal.
     */
    private void pickState(EquipmentCheckSignActivity activity) {
        AdminTesting.tap(activity.findViewById(R.id.ll_equip_status));
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BasicDataSettingActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("type", 0));
        EquipmentClassification state = new EquipmentClassification();
        state.setId("st1");
        state.setName("Normal");
        // The whole classification object is returned under "selected"; the sign request later
        // uses its id, not its name.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected", state));
    }

    @Test
    public void theCheckIsSignedWithTheStateAndThePlace() throws Exception {
        // A GPS-type fix with city and street set, so the screen has a place to send.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setCity("Shanghai");
        fix.setStreet("Long Rd");
        // Must be set before the screen opens, so the fix is in place by the time the screen looks
        // for a location.
        LocationClient.setTestLocation(fix);
        server.body(Config.EQUIP_CREATE_EQUIPMENT_CHECK_SIGN, "{}");
        EquipmentCheckSignActivity activity = openAsTheScanDoes();
        // Name and phone are joined with two spaces.
        assertEquals("Checker Qi  13800000000", ((TextView) activity.findViewById(R.id.tv_check_operator)).getText().toString());
        // The task remark passed in the intent fills the remark field ahead of any typing.
        assertEquals("Monthly check", ((TextView) activity.findViewById(R.id.et_remark)).getText().toString());
        pickState(activity);

        AdminTesting.tap(activity.findViewById(R.id.btn_do_submit));
        LocalServer.settle();
        JSONObject sign = new JSONObject(server.requests(Config.EQUIP_CREATE_EQUIPMENT_CHECK_SIGN).get(0).body);
        assertEquals("e1", sign.getString("equipmentId"));
        // The running status field carries the picked state's id, st1, not its name.
        assertEquals("st1", sign.getString("runningStatus"));
        assertEquals(31.2, sign.getDouble("latitude"), 0);
        // The location is the city and street run together with no separator, "Shanghai" + "Long
        // Rd".
        assertEquals("ShanghaiLong Rd", sign.getString("location"));
        assertEquals("Monthly check", sign.getString("remarks"));
        assertEquals("Checker Qi", sign.getString("userName"));
        // Success is shown in a dialog, so the test reads the text of the latest dialog's window.
        assertTrue(AdminTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("巡检提交成功"));
    }

    @Test
    public void noSignWithoutAStateOrAPlace() {
        // No test location is set in this test, so the screen has no fix at submit time.
        EquipmentCheckSignActivity activity = openAsTheScanDoes(); // no location fix to be had
        AdminTesting.tap(activity.findViewById(R.id.btn_do_submit));
        // With neither a state nor a place, the state message comes first, so the state is checked
        // before the location.
        assertEquals("请选择运作状态", AdminTesting.toast());
        pickState(activity);
        AdminTesting.tap(activity.findViewById(R.id.btn_do_submit));
        // Once a state is picked, the missing location is the remaining refusal.
        assertEquals("未获取到定位信息", AdminTesting.toast());
        // Neither refused submit reached the server.
        assertTrue(server.requests(Config.EQUIP_CREATE_EQUIPMENT_CHECK_SIGN).isEmpty());
    }
}
