/*
 * Drives the alarm screen under Robolectric against a local server. A login stores the alarm
 * types, and the config sync replaces them with two served types. A fixed GPS location is
 * injected, and the upload request is then checked field by field, along with the toast and the
 * result handed back. The second case deletes the stored types before the screen opens and expects
 * an empty type list. Both tests start the server and log in before building the screen, and the
 * injected location is cleared after each test.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Raising an alarm: the alarm types the login stored, where the user is and what they wrote go to the server. */
@RunWith(RobolectricTestRunner.class)
public class ToAlarmActivityTest {

    /**
     * Clears the injected location so that a later test's screen does not pick up this test's fix.
     */
    @After
    public void tearDown() {
        LocationClient.setTestLocation(null);
    }

    @Test
    public void sendsTheAlarmWithTypePlaceAndDescription() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // the start opens the local database; the login then stores the configured types (model 1: alarm types)
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 100 times at 50 ms each, about five seconds, until the login's alarm types
        // are in the database, so that the sync below starts only after them.
        for (int i = 0; i < 100 && db.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "1", "orderNum", false) == null; i++) {
            Thread.sleep(50);
        }
        // Two served types: key 0 with order 1 and key 1 with order 2, so the spinner's second
        // entry should carry key 1.
        server.body(Config.GET_ALL_CONFIG_DETAIL, "[{\"model\":1,\"configs\":[{\"key\":0,\"value\":\"Fire\",\"model\":1,\"orderNum\":1},"
                + "{\"key\":1,\"value\":\"Theft\",\"model\":1,\"orderNum\":2}]}]");
        // Fetches the config details again, now from the answer scripted just above.
        ParamsConfigActivity.updateConfigDetails(RuntimeEnvironment.getApplication());
        List<ConfigDetail> types = null;
        // Settles the server and re-reads until both served types are stored, giving up after 50
        // rounds, so the assertions below fail rather than hang.
        for (int i = 0; i < 50 && (types == null || types.size() < 2); i++) {
            LocalServer.settle();
            types = db.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "1", "orderNum", false);
        }
        // A GPS fix whose city, district and street end up joined in the address that the alarm
        // sends.
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(30.0);
        here.setLongitude(120.0);
        here.setProvince("Zhejiang");
        here.setCity("Hangzhou");
        here.setDistrict("Xihu");
        here.setStreet("Wenyi Road");
        LocationClient.setTestLocation(here);
        // An empty object as the insert's answer is enough for the screen to report success, as
        // the toast below shows.
        server.body(Config.INSERT_ALARM, "{}");

        ToAlarmActivity screen = Robolectric.buildActivity(ToAlarmActivity.class).setup().get();
        LocalServer.settle();
        // The address text shows only the street, while the request below carries the joined
        // address.
        assertEquals("Wenyi Road", ((TextView) screen.findViewById(R.id.address_text)).getText().toString());
        Spinner type = (Spinner) screen.findViewById(R.id.alarm_type_spinner);
        assertEquals("Theft", type.getAdapter().getItem(1));
        // Position 1 is the type with key 1, and the request must carry that key as its type.
        type.setSelection(1);
        LocalServer.settle();
        ((EditText) screen.findViewById(R.id.alarm_des_edit)).setText("Bike stolen at gate 2");
        screen.findViewById(R.id.upload_button).performClick();
        LocalServer.settle();

        JSONObject alarm = new JSONObject(server.requests(Config.INSERT_ALARM).get(0).body);
        assertEquals(1, alarm.getInt("type"));
        assertEquals("Bike stolen at gate 2", alarm.getString("description"));
        // City, district and street are joined with no separator: Hangzhou + Xihu + Wenyi Road.
        assertEquals("HangzhouXihuWenyi Road", alarm.getString("address"));
        assertEquals(30.0, alarm.getDouble("latitude"), 0);
        assertEquals("u1", alarm.getString("userId"));
        assertEquals("上传成功", CampusSetup.toast());
        // The screen finishes with RESULT_OK and ismine set to true, for the screen that opened
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("ismine", false));
    }

    @Test
    public void opensWithNoAlarmTypesStored() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && db.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "1", "orderNum", false) == null; i++) {
            Thread.sleep(50);
        }
        // before the config sync: no alarm types in the local database
        db.deleteCriteria(ConfigDetail.class, "model", "1");

        // Built only after the delete, so the screen reads an empty set of alarm types.
        ToAlarmActivity screen = Robolectric.buildActivity(ToAlarmActivity.class).setup().get();
        LocalServer.settle();
        // With nothing stored, the spinner opens with zero entries.
        assertEquals(0, ((Spinner) screen.findViewById(R.id.alarm_type_spinner)).getAdapter().getCount());
    }
}
