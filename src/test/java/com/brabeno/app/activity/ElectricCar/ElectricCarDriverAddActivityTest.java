/*
 * Tests the form that adds an electric-car driver, where the driver is chosen by picking an
 * employee. Each pick goes through the picker result and then a lookup of that employee's driver
 * file in the college. A file found there fills the form. The test picks an employee who already
 * drives and then one who does not, and checks that submitting inserts a new driver rather than
 * updating the first one's file.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new e-car driver's file: the employee picked decides whether an existing driver is edited. */
@RunWith(RobolectricTestRunner.class)
public class ElectricCarDriverAddActivityTest {

    /**
     * One fixed identity string, used as both idCard and driverLicense in Zhang's existing file.
     */
    private static final String ID_CARD = "11010519491231002X";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Taps the name field, takes the picker intent the form started, and returns it with the
     * employee bean under "selected". It then settles so the driver lookup for that employee
     * completes before the caller asserts.
     */
    private static void pick(ElectricCarDriverAddActivity form, String employeeJson) {
        form.findViewById(R.id.tv_name).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        OrganEmployeeBean employee = JSONBuilder.getBuilder().jsonToObject(employeeJson, OrganEmployeeBean.class);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected", employee));
        LocalServer.settle();
    }

    @Test
    public void anEmployeeWhoIsNoDriverIsAddedNotWrittenOverTheDriverPickedBefore() throws Exception {
        server.body(Config.DRIVER_INSERT, "{}");
        server.body(Config.DRIVER_UPDATE, "{}");
        ElectricCarDriverAddActivity form = Robolectric.buildActivity(ElectricCarDriverAddActivity.class).setup().get();
        LocalServer.settle();

        // Zhang already drives: his file fills the form (his licence photo's ids, no address to show)
        server.body(Config.DRIVER_GET_BY_USERID_AND_COLLEGEID, "{\"id\":\"d1\",\"userId\":\"uz\",\"name\":\"Zhang\","
                + "\"phone\":\"13800000001\",\"idCard\":\"" + ID_CARD + "\",\"driverLicense\":\"" + ID_CARD + "\","
                + "\"dModels\":\"C1\",\"driveModels\":\"C1\",\"smallUrl\":\"http://127.0.0.1/s.png\",\"largeUrl\":\"http://127.0.0.1/l.png\","
                + "\"image\":[{\"small\":{\"id\":\"i1\"},\"large\":{\"id\":\"i2\"}}]}");
        // The lookup for uz returns driver file d1, so after this pick the form holds an existing
        // driver's data.
        pick(form, "{\"id\":\"ez\",\"userId\":\"uz\",\"name\":\"Zhang\"}");
        assertEquals("Zhang", text(form.getWindow().getDecorView(), R.id.tv_name));

        // Wang has no driver's file in this college
        server.reply(Config.DRIVER_GET_BY_USERID_AND_COLLEGEID, "{\"code\":200,\"body\":null,\"message\":\"ok\"}");
        // For Wang the lookup returns a null body. The submit below must then insert uw/Wang, with
        // no update request, so d1's file from the earlier pick must not be kept.
        pick(form, "{\"id\":\"ew\",\"userId\":\"uw\",\"name\":\"Wang\",\"telephone\":\"13800000002\"}");
        assertEquals("Wang", text(form.getWindow().getDecorView(), R.id.tv_name));

        form.findViewById(R.id.btn_submit).performClick();
        LocalServer.settle();
        assertEquals(0, server.requests(Config.DRIVER_UPDATE).size());
        JSONObject sent = new JSONObject(server.requests(Config.DRIVER_INSERT).get(0).body);
        assertEquals("uw", sent.getString("userId"));
        assertEquals("Wang", sent.getString("name"));
    }
}
