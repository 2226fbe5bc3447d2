/*
 * Checks that ConfirmPlanListActivity, after its first load, asks the plan list endpoint again
 * when the previous-day button is clicked, and that the date in that request is the day the screen
 * then shows.
 */
package com.brabeno.app.activity.CollegeBus;

import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** A driver's plans by day: the day shown is the day asked for. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPlanListActivityTest {

    @Test
    public void thePreviousDayButtonAsksForThatDay() throws Exception {
        LocalServer server = LocalServer.start();
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // An empty array lets the list load with no plans; only the request query matters here.
        server.body(Config.CAR_GET_PLAN_LIST_BY_DRIVERID, "[]");
        ConfirmPlanListActivity activity = Robolectric.buildActivity(ConfirmPlanListActivity.class).setup().get();
        LocalServer.settle();
        activity.findViewById(R.id.time_left).performClick();
        LocalServer.settle();

        // The day is read from the screen after the click, so the test does not depend on today's
        // date.
        String day = ((TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        List<PlatformServer.Request> asked = server.requests(Config.CAR_GET_PLAN_LIST_BY_DRIVERID);
        // The last recorded request is the one from the click; endsWith also requires date to be
        // the final parameter, and the query itself is the failure message.
        assertTrue(asked.get(asked.size() - 1).query, asked.get(asked.size() - 1).query.endsWith("&date=" + day));
    }
}
