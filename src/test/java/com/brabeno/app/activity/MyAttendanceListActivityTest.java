/*
 * Tests the attendance to-do list against a local server. One test sends the CHECK_IN_ATTENDANCE
 * broadcast and checks that the list is fetched again and replaced, not appended to. The other
 * checks the time text shown for a record that has a createTime and for one that has only a
 * currentTime.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The attendance to check in: a check-in made elsewhere reloads the list in place. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceListActivityTest {

    @Test
    public void aCheckInElsewhereReloadsTheListWithoutRepeatingIt() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // attendanceMin counts minutes from midnight: 480 is 08:00 and 1080 is 18:00.
        server.body(Config.GET_MY_TO_DO_LIST, "{\"attendances\":["
                + "{\"id\":\"a1\",\"name\":\"Morning\",\"attendanceMin\":480,\"attendanceType\":0,\"group\":{\"name\":\"Office\"}},"
                + "{\"id\":\"a2\",\"name\":\"Evening\",\"attendanceMin\":1080,\"attendanceType\":2,\"group\":{\"name\":\"Office\"}}]}");
        MyAttendanceListActivity screen = Robolectric.buildActivity(MyAttendanceListActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The broadcast makes the screen fetch again, so two requests are recorded. The list still
        // has two rows, not four, so the reload replaces the rows instead of appending to them.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("CHECK_IN_ATTENDANCE"));
        LocalServer.settle();
        assertEquals(2, server.requests(Config.GET_MY_TO_DO_LIST).size());
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aCheckInShowsItsOwnTime() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The first record carries a createTime, while the second has only a currentTime.
        server.body(Config.GET_MY_TO_DO_LIST, "{\"attendances\":["
                + "{\"id\":\"a1\",\"name\":\"Morning\",\"attendanceMin\":480,\"attendanceType\":0,\"group\":{\"name\":\"Office\"},"
                + "\"attendanceRecords\":[{\"diffMin\":0,\"createTime\":\"2026-12-17 07:55:00\"}]},"
                + "{\"id\":\"a2\",\"name\":\"Evening\",\"attendanceMin\":1080,\"attendanceType\":2,\"group\":{\"name\":\"Office\"},"
                + "\"attendanceRecords\":[{\"diffMin\":0,\"currentTime\":\"2026-12-17 18:05:00\"}]}]}");
        MyAttendanceListActivity screen = Robolectric.buildActivity(MyAttendanceListActivity.class).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        int first = list.getHeaderViewsCount();
        // A record with a createTime shows that time as hours and minutes followed by 签到, giving
        // 07:55签到. The one without it shows (晚于18:00), taken from attendanceMin 1080 and not from
        // its currentTime.
        assertEquals("07:55签到", CampusSetup.text(CampusSetup.row(list, first), R.id.tv_time));
        assertEquals("(晚于18:00)", CampusSetup.text(CampusSetup.row(list, first + 1), R.id.tv_time));
    }
}
