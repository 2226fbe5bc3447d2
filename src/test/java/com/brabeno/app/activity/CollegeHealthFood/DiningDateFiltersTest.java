/*
 * Opens three dining screens with no dates chosen and checks that their first requests leave out
 * startTime and endTime. AdminTesting signs in first, and the screens are opened through helpers
 * borrowed from another test class. The pay record screen is checked on both its list path and its
 * amount path.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.showsRows;
import static org.junit.Assert.assertNull;

/** The dining screens with date filters: with no dates picked, they ask the server without date bounds. */
@RunWith(RobolectricTestRunner.class)
public class DiningDateFiltersTest {

    /**
     * Reads the first request made to the path and asserts that both date parameters are absent.
     * The query is the message, so a failure prints it. get(0) throws if the screen never asked.
     */
    private static void noDates(LocalServer server, String path) {
        String query = server.requests(path).get(0).query;
        assertNull(query, AdminTesting.param(query, "startTime"));
        assertNull(query, AdminTesting.param(query, "endTime"));
    }

    @Test
    public void theFirstPagesAreAskedWithoutDates() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_MY_PAY_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"product\":\"Noodles\",\"money\":\"8\",\"payType\":2,\"payTime\":\"2024-05-01 12:00\"}]}");
        // showsRows checks that the served pay record appears before the requests are inspected.
        showsRows(open(MyPayRecordActivity.class, new Intent()), R.id.listview1);
        noDates(server, Config.GET_MY_PAY_LIST);
        // The amount request is checked too, though only the list path was given a reply.
        noDates(server, Config.GET_MY_PAY_AMOUNT);

        // The analysis screen takes the college id and name as extras.
        open(DiningCardAnalysisActivity.class, new Intent().putExtra("collegeId", "c1").putExtra("collegeName", "North College"));
        noDates(server, Config.GET_CONSUMPTION_LEVEL);

        open(DiningHallCommentListActivity.class, new Intent());
        noDates(server, Config.GET_MY_DINING_LIST);
    }
}
