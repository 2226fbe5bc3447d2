/*
 * Loads MyPrivateCarActivity with the user's own car, then types a plate that the plate lookup
 * resolves to another user's car. The save must still send exactly one update, and its body must
 * keep the first car's id and driver id.
 */
package com.brabeno.app.activity.CollegeBus;

import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My car: typing another user's plate does not make the save update that user's car. */
@RunWith(RobolectricTestRunner.class)
public class MyPrivateCarActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    /**
     * Builds a car JSON in which only the id, plate and driver id vary between calls.
     */
    private static String car(String id, String num, String driverId) {
        return "{\"id\":\"" + id + "\",\"carNum\":\"" + num + "\",\"carCategory\":\"小型车\",\"driverName\":\"D\",\"driverId\":\""
                + driverId + "\",\"seatNum\":5,\"color\":\"白\",\"emission\":\"50\",\"brand\":\"B\",\"model\":\"M\","
                + "\"engineNum\":\"E\",\"chassisNum\":\"C\",\"ps\":\"1\",\"applyStatus\":\"0\",\"isVip\":0}";
    }

    @Test
    public void anotherUsersPlateLeavesTheSavedCarMine() {
        // The user's own car, car1 of driver u1, is the one the form starts with.
        server.body(Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, "{\"car\":" + car("car1", "鲁A11111", "u1") + "}");
        // The lookup by plate answers with car9 of driver u2, the car the save must not take over.
        server.body(Config.CAR_GET_CAR_INFO_BY_CARNUM, car("car9", "鲁B22222", "u2"));
        server.body(Config.CAR_UPDATE, "{}");
        MyPrivateCarActivity activity = Robolectric.buildActivity(MyPrivateCarActivity.class).setup().get();
        LocalServer.settle();

        ((EditText) activity.findViewById(R.id.et_carNum)).setText("鲁B22222");
        // Lets any lookup that typing the plate starts finish before the submit.
        LocalServer.settle();
        activity.findViewById(R.id.btn_submit).performClick();
        LocalServer.settle();

        // Exactly one update is sent.
        assertEquals(1, server.requests(Config.CAR_UPDATE).size());
        String body = server.requests(Config.CAR_UPDATE).get(0).body;
        // Both the own id car1 and driver u1 must survive in the body, which is also the failure
        // message.
        assertTrue(body, body.contains("\"id\":\"car1\"") && body.contains("\"driverId\":\"u1\""));
    }
}
