/*
 * Checks the patrol home screen against one canned task list: task1 with period time1 starting at
 * 20:00, point p1 already signed and point p2 not. The test walks down the nested lists of tasks,
 * their periods and each period's points. It expands a period, then opens the sign-in screen from
 * the unsigned point and checks the extras handed over.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Today's patrol tasks of the user: each time period opens to its points, which show whether they
 * are signed, and a point opens the sign-in screen with the task's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolSytemMainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // p1 carries a record with status 1 and range 0, p2 has no record, and the period has no
        // end time.
        server.body(Config.PATROL_SYSTEM_USER_TASK_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"task1\","
                + "\"name\":\"Night round\",\"type\":\"1\",\"range\":150,\"picture\":1,\"timeSettings\":[{\"id\":\"time1\","
                + "\"startTime\":\"20:00\",\"locationsList\":["
                + "{\"id\":\"p1\",\"name\":\"North Gate\",\"patrolCheckinRecord\":{\"id\":\"rec1\",\"createTime\":\"20:05\","
                + "\"status\":1,\"range\":0}},{\"id\":\"p2\",\"name\":\"Library\"}]}]}]}");
    }

    @Test
    public void periodOpensToItsPointsAndAPointOpensTheSignIn() throws Exception {
        PatrolSytemMainActivity activity = Robolectric.buildActivity(PatrolSytemMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatrolSytemMainActivity.class)).setup().get();
        LocalServer.settle();
        // The list is requested for today's date as TimeUtils formats it.
        assertTrue(server.requests(Config.PATROL_SYSTEM_USER_TASK_LIST).get(0).query
                .contains("date=" + TimeUtils.getDateString()));

        ListView tasks = (ListView) activity.findViewById(R.id.listView1);
        // Laid out at phone size, the screen shows the single task.
        assertEquals(1, rowsShown(activity, tasks));
        // Index getHeaderViewsCount() skips the list's headers to reach the first task row.
        View task = row(tasks, tasks.getHeaderViewsCount());
        assertEquals("Night round", text(task, R.id.item_task_name));
        ListView periods = (ListView) task.findViewById(R.id.item_subListView);
        View period = row(periods, 0);
        // With no end time in the reply, the end half of the range shows the open-ended label.
        assertEquals("20:00 - 不限", text(period, R.id.item_time_range));
        // The points stay hidden until their period is tapped.
        assertEquals(View.GONE, period.findViewById(R.id.item_pointListView).getVisibility());

        period.findViewById(R.id.item_time_layout).performClick();
        // Rows are fetched again after the tap, because the lists may rebuild their row views and
        // the earlier references could then be stale.
        task = row(tasks, tasks.getHeaderViewsCount());
        period = row((ListView) task.findViewById(R.id.item_subListView), 0);
        ListView points = (ListView) period.findViewById(R.id.item_pointListView);
        assertEquals(View.VISIBLE, points.getVisibility());
        // p1's record (status 1) reads as a normal sign and offers signing again, while p2 reads
        // as not signed.
        assertEquals("正常签到", text(row(points, 0), R.id.item_abnormal));
        assertEquals("再次签到", text(row(points, 0), R.id.item_operate));
        assertEquals("未签到", text(row(points, 1), R.id.item_check_time));

        // The extras come from the task and the period: type "1", picture 1 and period time1.
        // Because p2 has no record, no recordId is passed.
        row(points, 1).findViewById(R.id.item_operate).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatrolSignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("p2", ((PatrolLocations) signIn.getSerializableExtra("item")).getId());
        assertEquals("time1", signIn.getStringExtra("timeId"));
        assertEquals("1", signIn.getStringExtra("type"));
        assertEquals(1, signIn.getIntExtra("picture", 0));
        assertEquals(false, signIn.hasExtra("recordId"));
    }

    /**
     * Reads the text of a TextView found inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
