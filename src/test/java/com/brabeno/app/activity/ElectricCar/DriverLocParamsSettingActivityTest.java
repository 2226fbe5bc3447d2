/*
 * Tests the screen that edits drivers' location parameters: a station radius, a locate interval
 * and a distance. The screen loads the three values from a stub server, one value is changed
 * through its edit dialog, and the test checks two things. The save request must carry the new
 * value alongside the untouched ones, and the screen must show the new radius while keeping the
 * interval it loaded.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivityTest.text;
import static org.junit.Assert.assertEquals;

/** The drivers' location parameters: an edited value is saved under its own name, the others kept. */
@RunWith(RobolectricTestRunner.class)
public class DriverLocParamsSettingActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The saved user and token make the screen start as the signed-in user u1 of college c1.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void theStationRadiusIsSavedAsTheRadius() throws Exception {
        // All three parameters come back as strings, and the radius field is expected to show
        // stationRange verbatim ("100").
        server.body(Config.ELE_CAR_GET_DRIVER_LOC_PARAMS, "{\"time\":\"20\",\"distance\":\"5\",\"stationRange\":\"100\"}");
        server.body(Config.ELE_CAR_SET_DRIVER_LOC_PARAMS, "{}");
        DriverLocParamsSettingActivity screen = Robolectric.buildActivity(DriverLocParamsSettingActivity.class).setup().get();
        LocalServer.settle();
        assertEquals("100", text(screen.getWindow().getDecorView(), R.id.tv_station_range_radius));

        // The radius button opens a dialog; the test types into its content field and confirms
        // with OK, which sends the save request.
        screen.findViewById(R.id.station_range_radius_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("150");
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();

        // Only stationRange changes (100 to 150). time "20" and distance "5" are sent back exactly
        // as they were loaded.
        JSONObject sent = new JSONObject(server.requests(Config.ELE_CAR_SET_DRIVER_LOC_PARAMS).get(0).body);
        assertEquals("150", sent.getString("stationRange"));
        assertEquals("20", sent.getString("time"));
        assertEquals("5", sent.getString("distance"));
        assertEquals("150", text(screen.getWindow().getDecorView(), R.id.tv_station_range_radius));
        assertEquals("20", text(screen.getWindow().getDecorView(), R.id.tv_locate_interval));
    }
}
