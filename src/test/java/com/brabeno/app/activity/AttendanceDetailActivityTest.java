/*
 * Checks the date range that a member's sign-record screen asks for. openDay builds the screen as
 * the attendance list opens it, with a record item for user u2 on a given date, and returns the
 * query of the newest records request. From the picked day, the range runs from that week's Monday
 * to the day itself. After moving between weeks with the last-week and next-week buttons, a full
 * Monday-to-Sunday week is asked for.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.AttendanceResponse;
import com.brabeno.app.model.User;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** A member's sign records: the week (Monday to Sunday) of the day picked in the list. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        // Every records request gets an empty list, so only the queries matter.
        server.body(Config.GET_MANAGE_ATTENDANCE, "[]");
    }

    /** The query of the latest records request, after opening the day as the attendance list does. */
    private String openDay(String date) {
        AttendanceResponse item = new AttendanceResponse();
        item.setAttendanceDate(date);
        User user = new User();
        user.setId("u2");
        item.setUser(user);
        Bundle bundle = new Bundle();
        // The record goes in as the serializable "item" extra, beside the title and group extras.
        bundle.putSerializable("item", item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtras(bundle).putExtra("title", "Wang").putExtra("groupId", "g1");
        Robolectric.buildActivity(AttendanceDetailActivity.class, intent).setup();
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_MANAGE_ATTENDANCE);
        // Requests stay recorded across calls within one test, so the newest one belongs to the
        // screen just opened.
        return sent.get(sent.size() - 1).query;
    }

    @Test
    public void theRecordsRunFromTheMondayOfThePickedDaysWeekToThatDay() {
        // 2026-03-04 is a Wednesday, so the range starts on Monday 2026-03-02 and ends on the
        // picked day.
        String wednesday = openDay("2026-03-04");
        assertTrue(wednesday, wednesday.contains("startDate=2026-03-02"));
        assertTrue(wednesday, wednesday.contains("endDate=2026-03-04"));

        // Sunday 2026-03-08 is the last day of that same week, so the range still starts on
        // 2026-03-02.
        String sunday = openDay("2026-03-08");
        assertTrue(sunday, sunday.contains("startDate=2026-03-02"));
        assertTrue(sunday, sunday.contains("endDate=2026-03-08"));
    }

    @Test
    public void aWeekBackAfterAWeekForwardIsTheWeekBeforeIt() {
        AttendanceResponse item = new AttendanceResponse();
        item.setAttendanceDate("2026-03-04");
        User user = new User();
        user.setId("u2");
        item.setUser(user);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtras(bundle).putExtra("title", "Wang").putExtra("groupId", "g1");
        AttendanceDetailActivity activity = Robolectric.buildActivity(AttendanceDetailActivity.class, intent).setup().get();
        LocalServer.settle();
        // Back, back, forward, back nets two weeks back from the picked day's week: Monday
        // 2026-03-02 minus 14 days is 2026-02-16.
        for (int id : new int[]{R.id.last_week, R.id.last_week, R.id.next_week, R.id.last_week}) {
            activity.findViewById(id).performClick();
            // Settling after each click keeps the requests in click order, so the last one is for
            // the final week.
            LocalServer.settle();
        }
        List<PlatformServer.Request> sent = server.requests(Config.GET_MANAGE_ATTENDANCE);
        String query = sent.get(sent.size() - 1).query;
        assertTrue(query, query.contains("startDate=2026-02-16"));
        // Away from the picked day's week, the range ends on Sunday 2026-02-22, six days after its
        // Monday.
        assertTrue(query, query.contains("endDate=2026-02-22"));
    }
}
