/*
 * Tests the list of tasks waiting to set off, served by a stub that setUp loads with one task, t1,
 * holding two patrol points. The first test reads the task row, cancels the set-off dialog, then
 * confirms it. It checks for one request carrying the task id and today's start time, a success
 * toast and a reload of the list. The second test stubs a refusal and expects the server's code
 * and message in the toast.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.TimeUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tasks waiting to set off: each shows its patrol points, and a confirmed set-off is sent. */
@RunWith(RobolectricTestRunner.class)
public class CarPatrolSetOffListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // shouldCheckInDate is a full timestamp, and the row is expected to show only its date
        // part, 2020-05-01.
        server.body(Config.CAR_PATROL_GET_TASK_START_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"t1\","
                + "\"taskName\":\"Night round\",\"shouldCheckInDate\":\"2020-05-01 20:00:00\",\"remarks\":\"Gates\","
                + "\"locations\":[{\"name\":\"North Gate\"},{\"name\":\"Library\"}]}]}");
    }

    @Test
    public void taskShowsItsPointsAndAConfirmedSetOffIsSent() throws Exception {
        server.body(Config.CAR_PATROL_SET_OFF, "{}");
        CarPatrolSetOffListActivity activity = start();
        ListView tasks = (ListView) activity.findViewById(R.id.listView);
        // The position equals the header count, so this reads the first task row rather than a
        // header.
        View row = row(tasks, tasks.getHeaderViewsCount());
        assertEquals("Night round", text(row, R.id.item_task_name));
        assertEquals("2020-05-01", text(row, R.id.item_date));
        ListView points = (ListView) row.findViewById(R.id.item_subListView);
        // The task's two locations become the two rows of the list nested inside the task row.
        assertEquals(2, points.getAdapter().getCount());

        // Cancelling the confirmation sends nothing.
        tap(row.findViewById(R.id.item_do_set_off));
        dialog().findViewById(R.id.btn_no).performClick();
        tap(row.findViewById(R.id.item_do_set_off));
        dialog().findViewById(R.id.btn_yes).performClick();
        LocalServer.settle();

        // Only one request, although the set-off button was tapped twice.
        assertEquals(1, server.requests(Config.CAR_PATROL_SET_OFF).size());
        JSONObject task = new JSONObject(server.requests(Config.CAR_PATROL_SET_OFF).get(0).body);
        assertEquals("t1", task.getString("id"));
        // The expected start time is computed in the test with TimeUtils.getDateString at the
        // moment of the assertion.
        assertEquals(TimeUtils.getDateString(), task.getString("startTime"));
        assertEquals("出车成功", toast());
        // At least two list requests, the first load and a reload after the successful set-off;
        // more are allowed.
        assertTrue(server.requests(Config.CAR_PATROL_GET_TASK_START_LIST).size() >= 2);
    }

    @Test
    public void refusedSetOffShowsTheServersMessage() throws Exception {
        // reply sets the whole response, here code 409 with a message, and the expected toast is
        // the code and the message joined by a space.
        server.reply(Config.CAR_PATROL_SET_OFF, "{\"code\":409,\"message\":\"already out\"}");
        CarPatrolSetOffListActivity activity = start();
        ListView tasks = (ListView) activity.findViewById(R.id.listView);
        tap(row(tasks, tasks.getHeaderViewsCount()).findViewById(R.id.item_do_set_off));
        dialog().findViewById(R.id.btn_yes).performClick();
        LocalServer.settle();
        assertEquals("409 already out", toast());
    }

    private CarPatrolSetOffListActivity start() {
        CarPatrolSetOffListActivity activity = Robolectric.buildActivity(CarPatrolSetOffListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarPatrolSetOffListActivity.class)).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * Reads the text of the TextView with this id in the row; a missing id throws
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
