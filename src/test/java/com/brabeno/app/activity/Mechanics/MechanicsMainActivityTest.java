/*
 * Tests the mechanic's task list against a local server. The first test checks how a task row is
 * formatted and that tapping the work zone opens the task detail. The second checks paging: a
 * failed page must be requested again with the same page number on the next load-more. The login
 * state is saved directly in setUp instead of through a shared helper.
 */
package com.brabeno.app.activity.Mechanics;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Mechanics.model.MechanicsTaskRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A mechanic's tasks: date, vehicle and whether it ran; the work zone opens the task. */
@RunWith(RobolectricTestRunner.class)
public class MechanicsMainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // User u1 of college c1 and its token are stored directly, and c1 is also set as the index
        // college the screen reads.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tasksShowTheirDateVehicleAndState() throws Exception {
        // One task, not yet run (runningStatus 0), in zone z1, on a single page.
        server.body(Config.MECHANICS_MY_TASK_LIST, "{\"totalPage\":1,\"list\":["
                + "{\"taskName\":\"Mow lawn\",\"shouldCheckInDate\":\"2020-05-01 08:00:00\",\"mechanicsName\":\"Mower\","
                + "\"mechanicsNum\":\"7\",\"runningStatus\":\"0\",\"zoneId\":\"z1\"}]}");
        MechanicsMainActivity screen = Robolectric.buildActivity(MechanicsMainActivity.class).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        // The row is built straight from the adapter at the first position after the headers.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Mow lawn", text(row, R.id.item_task_name));
        // Only the part of shouldCheckInDate before the space is shown. The vehicle reads as name
        // then number in brackets, Mower(7), and runningStatus 0 reads 未执行.
        assertEquals("2020-05-01", text(row, R.id.item_date));
        assertEquals("Mower(7)", text(row, R.id.item_exe_equip));
        assertEquals("未执行", text(row, R.id.item_exe_status));
        assertEquals(1, rowsShown(screen, list));
        // The first request asks for runningStatus=0 and curPage=1. The query is passed as the
        // assertion message, so a mismatch shows what was sent.
        String query = server.requests(Config.MECHANICS_MY_TASK_LIST).get(0).query;
        assertTrue(query, query.contains("runningStatus=0") && query.contains("curPage=1"));

        // Tapping the work zone starts the detail screen with the whole record as the item extra,
        // zone z1 included.
        row.findViewById(R.id.item_work_zone).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MechanicsTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("z1", ((MechanicsTaskRecord) detail.getSerializableExtra("item")).getZoneId());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextLoadMore() throws Exception {
        // totalPage 3 leaves further pages to load after the first one.
        server.body(Config.MECHANICS_MY_TASK_LIST, "{\"totalPage\":3,\"list\":["
                + "{\"taskName\":\"Mow lawn\",\"shouldCheckInDate\":\"2020-05-01 08:00:00\",\"runningStatus\":\"0\",\"zoneId\":\"z1\"}]}");
        MechanicsMainActivity screen = Robolectric.buildActivity(MechanicsMainActivity.class).setup().get();
        LocalServer.settle();

        // the server fails the second page
        server.reply(Config.MECHANICS_MY_TASK_LIST, "{\"code\":500,\"message\":\"busy\"}");
        // The second page gets a 500 reply, so the page counter must not advance and the retry
        // must ask for curPage=2 again.
        screen.onLoadMore();
        LocalServer.settle();
        server.body(Config.MECHANICS_MY_TASK_LIST, "{\"totalPage\":3,\"list\":["
                + "{\"taskName\":\"Trim hedge\",\"shouldCheckInDate\":\"2020-05-02 08:00:00\",\"runningStatus\":\"0\",\"zoneId\":\"z2\"}]}");
        screen.onLoadMore();
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.MECHANICS_MY_TASK_LIST);
        // Three requests go out: page 1, the failed page 2 and the retried page 2. The list holds
        // one row from each successful reply, two in all.
        assertEquals(3, sent.size());
        assertTrue(sent.get(1).query, sent.get(1).query.contains("curPage=2"));
        assertTrue(sent.get(2).query, sent.get(2).query.contains("curPage=2"));
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
