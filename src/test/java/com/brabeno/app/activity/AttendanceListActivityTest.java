/*
 * Loads the group's tracking attendance list from one entry that holds a day with two attendances
 * and a day with none, then reads the first data row. The row's sign-in and sign-out labels show
 * that the empty day does not stop the list from being built.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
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

/** The group's tracking attendance: a day's entry without attendances does not stop the list. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceListActivityTest {

    @Test
    public void anEntryWithoutAttendancesLeavesTheOthersListed() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The first day holds two attendances, of types 0 and 2; the second day's list is empty.
        server.body(Config.GET_MY_ATTENDANCE, "[{\"attendances\":["
                + "{\"attendanceList\":["
                + "{\"id\":\"a1\",\"userId\":\"u2\",\"name\":\"Morning\",\"attendanceMin\":480,\"attendanceType\":0},"
                + "{\"id\":\"a2\",\"name\":\"Evening\",\"attendanceMin\":1080,\"attendanceType\":2}]},"
                + "{\"attendanceList\":[]}]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceListActivity.class).putExtra("groupId", "g1");
        AttendanceListActivity screen = Robolectric.buildActivity(AttendanceListActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        // The first data row sits after the list's header views.
        View row = CampusSetup.row(list, list.getHeaderViewsCount());
        assertEquals("签到", CampusSetup.text(row, R.id.tv_lable));
        // The row shows both the sign-in label, 签到, and the sign-out label, 签退, for the first
        // day's two attendances.
        assertEquals("签退", CampusSetup.text(row, R.id.tv_lable2));
    }
}
