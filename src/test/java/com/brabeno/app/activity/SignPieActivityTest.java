/*
 * Checks the statistics screen's date filter against a local server that returns sign-in rows.
 * Opening the screen sends one query. Pressing OK sends another only when the start date is not
 * after the end date. The rows shown are replaced by each answer.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The statistics of a check-in, filtered by the date range the user picks. */
@RunWith(RobolectricTestRunner.class)
public class SignPieActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        // The default answer is an empty list; the second test swaps in one row before opening the
        // screen.
        server.body(Config.GET_ALL_CHECKIN, "[]");
    }

    @Test
    public void rangeOfOneDayIsQueriedAndStartAfterEndIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignPieActivity.class);
        intent.putExtra("title", "统计查看");
        intent.putExtra("checkinId", "k1");
        SignPieActivity screen = Robolectric.buildActivity(SignPieActivity.class, intent).setup().get();
        LocalServer.settle();
        TextView start = (TextView) screen.findViewById(R.id.tv_start_time1);
        TextView end = (TextView) screen.findViewById(R.id.tv_end_time1);

        start.setText("2026-12-01");
        end.setText("2026-12-01");
        screen.findViewById(R.id.tv_ok1).performClick();
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.GET_ALL_CHECKIN);
        // Two requests in total: the one sent while the screen opened, then the one for the chosen
        // range.
        assertEquals(2, sent.size());
        // A range of a single day is allowed, with the same date as start and end.
        assertTrue(sent.get(1).query, sent.get(1).query.contains("startDate=2026-12-01"));
        assertTrue(sent.get(1).query, sent.get(1).query.contains("endDate=2026-12-01"));

        // A start of 2026-12-02 against an end of 2026-12-01 is refused with a toast, and the
        // request count stays at two.
        start.setText("2026-12-02");
        screen.findViewById(R.id.tv_ok1).performClick();
        LocalServer.settle();
        assertEquals("开始时间不能大于结束时间", CampusSetup.toast());
        assertEquals(2, server.requests(Config.GET_ALL_CHECKIN).size());
    }

    @Test
    public void aRangeWithNoSignInsShowsNoRowsOfTheEarlierOne() throws Exception {
        server.body(Config.GET_ALL_CHECKIN, "[{\"id\":\"t1\",\"nickName\":\"Lin\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignPieActivity.class);
        intent.putExtra("title", "统计查看");
        intent.putExtra("checkinId", "k1");
        SignPieActivity screen = Robolectric.buildActivity(SignPieActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The adapter also counts header and footer views, so they are taken off to leave only
        // data rows.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(1, list.getAdapter().getCount() - extra);

        // The stub is changed before OK so the second answer is empty; zero rows then shows the
        // earlier row was dropped rather than kept.
        server.body(Config.GET_ALL_CHECKIN, "[]");
        ((TextView) screen.findViewById(R.id.tv_start_time1)).setText("2026-12-01");
        ((TextView) screen.findViewById(R.id.tv_end_time1)).setText("2026-12-01");
        screen.findViewById(R.id.tv_ok1).performClick();
        LocalServer.settle();
        assertEquals(0, list.getAdapter().getCount() - extra);
    }
}
