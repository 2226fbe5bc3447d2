/*
 * Covers visitor management against a local server. The list screen loads the points and the first
 * page of waiting registrations, showing per-state counts in the tab titles. The detail screen,
 * given one waiting record as an extra, confirms it with a JSON update. `setUp` stores a signed-in
 * user and token and sets the college id that the list query must carry.
 */
package com.brabeno.app.activity.VisitorManage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.VisitorManage.model.VisitRegistrationRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visitor registrations: the list by state, and a waiting visitor confirmed. */
@RunWith(RobolectricTestRunner.class)
public class VisitorManageTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
    }

    @Test
    public void visitorsWaitingForConfirmationAreListedWithTheCounts() throws Exception {
        server.body(Config.VISITOR_MANAGE_GET_ALL_POINTS, "[{\"id\":\"p1\",\"name\":\"East gate\"}]");
        server.body(Config.VISITOR_MANAGE_GET_RECORD_BY_PAGE, "{\"waitAgreeCount\":1,\"waitLeaveCount\":4,\"alreadyLeaveCount\":0,"
                + "\"closedCount\":2,\"pageInfo\":{\"pages\":1,\"list\":["
                + "{\"id\":\"v1\",\"status\":0,\"locationName\":\"East gate\",\"createTime\":\"2020-05-01 09:00:00\"}]}}");
        VisitorManageActivity screen = Robolectric.buildActivity(VisitorManageActivity.class).setup().get();
        LocalServer.settle();

        // Each tab title puts its count in parentheses: `waitAgreeCount` 1 labels the first tab
        // and `closedCount` 2 the fourth.
        assertEquals("待确认(1)", ((TextView) screen.findViewById(R.id.tv_tab_1)).getText().toString());
        assertEquals("已关闭(2)", ((TextView) screen.findViewById(R.id.tv_tab_4)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        // The first record row sits after any header views, hence the position equals the header
        // count.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("East gate", ((TextView) row.findViewById(R.id.item_point)).getText().toString());
        assertEquals("待确认", ((TextView) row.findViewById(R.id.item_status)).getText().toString());
        // Exactly one row is visible because the page lists one record.
        assertEquals(1, rowsShown(screen, list));
        String query = server.requests(Config.VISITOR_MANAGE_GET_RECORD_BY_PAGE).get(0).query;
        // Opening the list asks for status 0, page 1 and the college id set in `setUp`.
        assertTrue(query, query.contains("status=0") && query.contains("pageNum=1") && query.contains("collegeId=c1"));
    }

    @Test
    public void aWaitingVisitorIsConfirmed() throws Exception {
        server.body(Config.VISITOR_MANAGE_UPDATE_RECORD, "{}");
        VisitRegistrationRecord item = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"v1\",\"status\":0,\"locationName\":\"East gate\",\"createTime\":\"2020-05-01 09:00:00\"}",
                VisitRegistrationRecord.class);
        VisitorManageDetailActivity screen = Robolectric.buildActivity(VisitorManageDetailActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        assertEquals("待确认", ((TextView) screen.findViewById(R.id.item_status)).getText().toString());
        // For a record still at status 0 the leave button is hidden, leaving only confirm.
        assertEquals(View.GONE, screen.findViewById(R.id.visitor_leave_btn).getVisibility());

        screen.findViewById(R.id.visitor_confirm_btn).performClick();
        LocalServer.settle();

        // The update is sent as a JSON body rather than query parameters.
        JSONObject sent = new JSONObject(server.requests(Config.VISITOR_MANAGE_UPDATE_RECORD).get(0).body);
        assertEquals("v1", sent.getString("id"));
        // Confirming moves the record from status 0 to 1.
        assertEquals(1, sent.getInt("status"));
        assertEquals("操作成功", toast());
        // After a successful update the screen sets `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
