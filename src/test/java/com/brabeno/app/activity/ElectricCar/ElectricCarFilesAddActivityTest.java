/*
 * Tests the electric-car file form against a stub server. The first test goes from a car's file to
 * the seat layout screen: it saves three seats for a car that had two and checks that the same
 * seat count field now shows three. The second test reloads an approved car and checks that saving
 * keeps its isVip value. The third test types a plate that belongs to another kind of car and
 * checks that submitting inserts a new e-car instead of updating that other car.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.CarSeatSetActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An e-car's file: its seats are laid out on the seat screen, and the file then shows the new seat count. */
@RunWith(RobolectricTestRunner.class)
public class ElectricCarFilesAddActivityTest {

    /**
     * The car template takes the seat count, so format(CAR, 2) is car1 with two seats and
     * format(CAR, 3) is the same car after three seats are set.
     */
    private static final String CAR = "{\"id\":\"car1\",\"carNum\":\"E-001\",\"seatNum\":%d}";
    /**
     * The seat template fills both the id ("s" plus n) and seatNum with n; all seats share row 1,
     * column 3, type 0 and car1.
     */
    private static final String SEAT = "{\"id\":\"s%d\",\"row\":1,\"column\":3,\"type\":0,\"seatNum\":\"%d\",\"carId\":\"car1\"}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void seatsSetForTheCarUpdateItsSeatCount() {
        server.body(Config.CAR_GET_BYID, String.format(CAR, 2));
        ElectricCarFilesAddActivity file = Robolectric.buildActivity(ElectricCarFilesAddActivity.class,
                new Intent().putExtra("id", "car1")).setup().get();
        LocalServer.settle();
        EditText seatCount = (EditText) file.findViewById(R.id.et_seat_count);
        assertEquals("2", seatCount.getText().toString());

        // The second tab starts the seat screen. The test builds that screen from the exact intent
        // that was started, so its extras carry over.
        file.findViewById(R.id.tv_tab_2).performClick();
        Intent open = shadowOf(file).getNextStartedActivity();
        assertEquals(CarSeatSetActivity.class.getName(), open.getComponent().getClassName());
        server.body(Config.CAR_GET_SEAT, "[" + String.format(SEAT, 1, 1) + "," + String.format(SEAT, 2, 2) + ","
                + String.format(SEAT, 3, 3) + "]");
        // The edit check answers true, so the seat screen lets the layout be submitted.
        server.body(Config.CAR_CHECK_IF_CAN_EDIT_SEATS, "true");
        server.body(Config.CAR_SET_SEAT, "{}");
        CarSeatSetActivity seats = Robolectric.buildActivity(CarSeatSetActivity.class, open).setup().get();
        LocalServer.settle();
        seats.findViewById(R.id.btn_submit).performClick();
        LocalServer.settle();
        server.body(Config.CAR_GET_BYID, String.format(CAR, 3)); // the server counts the new seats
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick(); // 3 seats, the car had 2
        LocalServer.settle();
        // The regex keeps only the carId value of the query: for "a=1&carId=car1&b=2" it yields
        // "car1".
        assertEquals("car1", server.requests(Config.CAR_SET_SEAT).get(0).query.replaceAll(".*carId=([^&]*).*", "$1"));

        // seatCount is the field captured when the file opened. Seeing "3" here means the open
        // file screen itself reloaded the car after the seat dialog.
        assertEquals("3", seatCount.getText().toString());
    }

    /**
     * Fields shared by both stubbed cars: category, vehicle category, seat count, colour,
     * emission, brand, model, engine and chassis numbers.
     */
    private static final String FILLED = "\"carCategory\":\"观光车\",\"vehicleCategory\":\"1\",\"seatNum\":8,\"color\":\"白\","
            + "\"emission\":\"60\",\"brand\":\"B\",\"model\":\"M\",\"engineNum\":\"EN1\",\"chassisNum\":\"CH1\"";

    @Test
    public void anApprovedCarSavedStaysApproved() throws Exception {
        // ps "2" with isVip 2 makes the club toggle open checked, and the save is expected to send
        // isVip 2 back under id car1.
        server.body(Config.CAR_GET_BYID, "{\"id\":\"car1\",\"carNum\":\"E-001\",\"ps\":\"2\",\"isVip\":2," + FILLED + "}");
        server.body(Config.CAR_UPDATE, "{}");
        ElectricCarFilesAddActivity file = Robolectric.buildActivity(ElectricCarFilesAddActivity.class,
                new Intent().putExtra("id", "car1")).setup().get();
        LocalServer.settle();
        assertTrue(((ToggleButton) file.findViewById(R.id.club_tb)).isChecked());

        file.findViewById(R.id.btn_submit).performClick();
        LocalServer.settle();
        JSONObject sent = new JSONObject(server.requests(Config.CAR_UPDATE).get(0).body);
        assertEquals("car1", sent.getString("id"));
        assertEquals(2, sent.getInt("isVip"));
    }

    @Test
    public void aPlateOfAnotherKindOfCarIsNotUpdatedByANewFile() throws Exception {
        // a school bus (ps 1) has the plate that the user types for a new e-car
        server.body(Config.CAR_GET_CAR_INFO_BY_CARNUM, "{\"id\":\"bus9\",\"carNum\":\"鲁A12345\",\"ps\":\"1\"," + FILLED + "}");
        server.body(Config.CAR_INSERT, "{}");
        server.body(Config.CAR_UPDATE, "{}");
        ElectricCarFilesAddActivity file = Robolectric.buildActivity(ElectricCarFilesAddActivity.class).setup().get();
        LocalServer.settle();
        ((EditText) file.findViewById(R.id.et_carNum)).setText("鲁A12345");
        LocalServer.settle();
        // Typing the plate triggers exactly one lookup by plate, which answers with the bus bus9
        // (ps "1").
        assertEquals(1, server.requests(Config.CAR_GET_CAR_INFO_BY_CARNUM).size());
        ((TextView) file.findViewById(R.id.tv_car_category)).setText("观光车");
        ((EditText) file.findViewById(R.id.et_seat_count)).setText("8");
        ((EditText) file.findViewById(R.id.et_color)).setText("白");
        ((EditText) file.findViewById(R.id.et_tank_vol)).setText("60");
        ((EditText) file.findViewById(R.id.et_brand)).setText("B");
        ((EditText) file.findViewById(R.id.et_model)).setText("M");
        ((EditText) file.findViewById(R.id.et_engine_num)).setText("EN2");
        ((EditText) file.findViewById(R.id.et_chassis_num)).setText("CH2");

        file.findViewById(R.id.btn_submit).performClick();
        LocalServer.settle();
        assertEquals(0, server.requests(Config.CAR_UPDATE).size());
        JSONObject sent = new JSONObject(server.requests(Config.CAR_INSERT).get(0).body);
        assertEquals("鲁A12345", sent.getString("carNum"));
        assertEquals("2", sent.getString("ps"));
    }
}
