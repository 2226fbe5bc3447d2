/*
 * Robolectric tests of ConfirmPlanActivity, each built from a DrivingRecord parsed from JSON and
 * passed as the "dr" extra. One test checks which controls show for a plan's status and booking
 * type. The other clicks through to the save and reads the query that the local server recorded
 * for the confirm endpoint.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A driver's plan: an open one is confirmed with its booking mode, a locked one only shows. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPlanActivityTest {

    /**
     * Parses the JSON with the app's own builder, so the keys must match DrivingRecord's fields,
     * and runs the activity through setup so that its views are laid out and can report isShown.
     */
    private static ConfirmPlanActivity open(String plan) {
        DrivingRecord dr = JSONBuilder.getBuilder().jsonToObject(plan, DrivingRecord.class);
        return Robolectric.buildActivity(ConfirmPlanActivity.class, new Intent().putExtra("dr", dr)).setup().get();
    }

    @Test
    public void onlyAnOpenPlanOffersSaveAndTheHoursAheadOnlyForBookingAhead() {
        // Status 1 with bookType "2" shows both the save button and the hours-ahead field.
        ConfirmPlanActivity open = open("{\"status\":1,\"date\":\"2099-05-01\",\"startTime\":\"08:00\",\"bookType\":\"2\",\"realSeatsCount\":30}");
        assertTrue(open.findViewById(R.id.btn_save).isShown());
        assertTrue(open.findViewById(R.id.et_pre_hour).isShown());

        // The same open plan with bookType "1" keeps save but hides the hours field.
        ConfirmPlanActivity now = open("{\"status\":1,\"date\":\"2099-05-01\",\"startTime\":\"08:00\",\"bookType\":\"1\",\"realSeatsCount\":30}");
        assertTrue(now.findViewById(R.id.btn_save).isShown());
        assertFalse(now.findViewById(R.id.et_pre_hour).isShown());

        // Only the status differs from the plan above; status 2 hides both save and cancel.
        ConfirmPlanActivity locked = open("{\"status\":2,\"date\":\"2099-05-01\",\"startTime\":\"08:00\",\"bookType\":\"1\",\"realSeatsCount\":30}");
        assertFalse(locked.findViewById(R.id.btn_save).isShown());
        assertFalse(locked.findViewById(R.id.btn_cancel).isShown());
    }

    @Test
    public void confirmingSendsTheChosenBookTypeAndHours() throws Exception {
        LocalServer server = LocalServer.start();
        // The token and user id saved here are what leads the confirm query.
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        server.body(Config.CAR_CONFIRM_THE_PLAN, "{}");
        ConfirmPlanActivity plan = open("{\"id\":\"r1\",\"status\":1,\"date\":\"2099-05-01\",\"startTime\":\"08:00\",\"bookType\":\"1\",\"realSeatsCount\":30}");
        // The plan arrives with bookType 1; clicking rb_before_hours switches the mode, so the
        // query must carry bookType=2 and the typed 3 as teacherBookTime.
        plan.findViewById(R.id.rb_before_hours).performClick();
        ((EditText) plan.findViewById(R.id.et_pre_hour)).setText("3");
        plan.findViewById(R.id.btn_save).performClick();
        // Lets the request started by the click reach the server before its record is read.
        LocalServer.settle();

        // The whole query is compared, so the parameter order is fixed: token, user, record id,
        // then the chosen mode and hours.
        assertEquals("tokenId=t1&userId=u1&recordId=r1&bookType=2&teacherBookTime=3",
                server.requests(Config.CAR_CONFIRM_THE_PLAN).get(0).query);
    }
}
