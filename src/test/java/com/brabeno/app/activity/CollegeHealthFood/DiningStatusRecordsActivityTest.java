/*
 * Covers the canteen consumption record screens. The first test opens a canteen's records with no
 * dates, picks a day from last month for the start date, and checks that the day is shown and sent
 * as startTime on a second request. The other two tests click the search boxes on the window
 * records, canteen records and card analysis screens, and expect each to start the card search
 * screen. setUp logs in as u1 of college c1 against a fresh server.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.CarWorkStatusListActivityTest;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A canteen's consumption records: a start day picked in the calendar filters the records from that day. */
@RunWith(RobolectricTestRunner.class)
public class DiningStatusRecordsActivityTest {

    /**
     * A fresh server per test; only the first test registers a reply.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void thePickedStartDayIsShownAndSentAsStartTime() {
        server.body(Config.GET_BUSINESS_OPERATING_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
        // Empty startTime and endTime extras mean the screen starts with no date range.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiningStatusRecordsActivity.class)
                .putExtra("startTime", "").putExtra("endTime", "").putExtra("type", 0)
                .putExtra("businessName", "一食堂").putExtra("busiId", "b1");
        DiningStatusRecordsActivity activity = Robolectric.buildActivity(DiningStatusRecordsActivity.class, intent).setup().get();
        LocalServer.settle();

        activity.findViewById(R.id.tv_start_time2).performClick();
        // The helper from another test picks a day in last month in the calendar shown by the
        // click.
        CarWorkStatusListActivityTest.pickDayOfLastMonth();
        LocalServer.settle();

        String start = ((TextView) activity.findViewById(R.id.tv_start_time2)).getText().toString();
        // The shown date must be last month followed by -1 and one digit, so the picked day lies
        // from 10 to 19.
        assertTrue(start, start.matches(CarWorkStatusListActivityTest.lastMonth() + "-1\\d"));
        List<PlatformServer.Request> requests = server.requests(Config.GET_BUSINESS_OPERATING_LIST);
        // Exactly two requests: one on opening and one after the start day was picked.
        assertEquals(2, requests.size());
        // The shown text itself is matched in the raw query, so the date must appear there
        // unencoded.
        assertTrue(requests.get(1).query, requests.get(1).query.contains("startTime=" + start));
    }

    /** A window's records: the search button opens the card search. */
    @Test
    public void theWindowRecordsSearchOpensTheCardSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiningStatusRecordsChildActivity.class)
                .putExtra("startTime", "").putExtra("endTime", "").putExtra("type", 0).putExtra("windowNo", "A-3");
        DiningStatusRecordsChildActivity activity = Robolectric.buildActivity(DiningStatusRecordsChildActivity.class, intent).setup().get();
        LocalServer.settle();

        // et_search is clicked like a button; what matters is the screen it starts, not any typed
        // text.
        activity.findViewById(R.id.et_search).performClick();
        assertEquals(DiningCardForSearchActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A canteen's records and the card analysis: their search boxes open the card search too. */
    @Test
    public void theCanteenRecordsAndAnalysisSearchOpenTheCardSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiningStatusRecordsActivity.class)
                .putExtra("startTime", "").putExtra("endTime", "").putExtra("type", 0).putExtra("busiId", "b1");
        // No reply is registered and no settle is called; only the intent the click starts is
        // checked.
        DiningStatusRecordsActivity records = Robolectric.buildActivity(DiningStatusRecordsActivity.class, intent).setup().get();
        records.findViewById(R.id.et_search).performClick();
        assertEquals(DiningCardForSearchActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(records).getNextStartedActivity().getComponent().getClassName());

        // The analysis screen here is given only a collegeId extra.
        DiningCardAnalysisActivity analysis = Robolectric.buildActivity(DiningCardAnalysisActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        analysis.findViewById(R.id.et_search).performClick();
        assertEquals(DiningCardForSearchActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
    }
}
