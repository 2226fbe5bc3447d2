/*
 * Checks that a maintenance record opened from a plan, with no equipment picked, is still posted
 * to the insert-record endpoint. Each run starts a LocalServer and signs in first. The test stubs
 * the endpoint with an empty object, fakes a location fix and opens the activity with a plan that
 * has a record id and a plan id. It answers the status picker with a chosen classification and
 * taps submit. It then parses the first request body the server recorded and checks the plan id,
 * the status id and the equipment list.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.FieldTests;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlanSignRecord;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A maintenance record of a plan to do: the equipment is optional. */
@RunWith(RobolectricTestRunner.class)
public class UploadMaintainRecordActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @After
    public void tearDown() {
        // Sets the test location back to null, so the next test does not start with the fix set
        // here.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void aRecordWithoutEquipmentIsSent() throws Exception {
        // A location fix is set before the activity is built, so it is in place however early the
        // screen asks for it.
        LocationClient.setTestLocation(FieldTests.fix(36.65, 117.12));
        server.body(Config.EQUIP_INSERT_EQUIPMENT_MAINTAINANCE_RECORD, "{}");
        // as the plan list's row opens it
        EquipmentMaintenancePlanSignRecord plan = new EquipmentMaintenancePlanSignRecord();
        plan.setId("r1");
        plan.setMaintenancePlanId("mp1");
        UploadMaintainRecordActivity activity = Robolectric.buildActivity(UploadMaintainRecordActivity.class,
                new Intent().putExtra("plan", plan)).setup().get();
        // Settles once after setup, so requests made while the screen opened are answered before
        // any tap.
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.ll_equip_status));
        // The status row starts an activity for a result. Its intent is kept so the reply below
        // answers that same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        EquipmentClassification state = new EquipmentClassification();
        state.setId("st1");
        state.setName("Normal");
        // Returns RESULT_OK with the classification under "selected", so status id st1 is what the
        // form holds when it submits.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected", state));

        AdminTesting.tap(activity.findViewById(R.id.btn_do_submit));
        LocalServer.settle();
        JSONObject record = new JSONObject(server.requests(Config.EQUIP_INSERT_EQUIPMENT_MAINTAINANCE_RECORD).get(0).body);
        assertEquals("mp1", record.getString("maintenancePlanId"));
        assertEquals("st1", record.getString("runningStatusId"));
        // isNull is true both when equipmentIds is missing and when it is JSON null, so either
        // form passes.
        assertTrue(record.isNull("equipmentIds"));
    }
}
