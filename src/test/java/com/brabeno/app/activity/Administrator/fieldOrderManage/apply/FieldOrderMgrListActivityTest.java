/*
 * Runs the administrator's booking-application list and its detail screen under Robolectric
 * against a LocalServer that answers each Config endpoint with a queued body or error reply. Each
 * test queues its answers first, builds the activity, then calls LocalServer.settle() so the
 * pending request is answered and the screen updated before anything is asserted. Requests the
 * screens sent are read back from server.requests in the order they went out. openFromList links
 * the two screens: the detail is built from the exact intent the list launched, so it sees only
 * what the list passed to it.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's booking applications: the pending ones are listed, one is approved or refused. */
@RunWith(RobolectricTestRunner.class)
public class FieldOrderMgrListActivityTest {

    /**
     * A format template whose %d becomes bookStatus, so one record serves every status a test
     * needs; String.format(PENDING, 2) is the same booking with bookStatus 2. The single date with
     * its one 08:00:00–10:00:00 slot is what the row and detail text assertions look for.
     */
    private static final String PENDING = "{\"venue\":{\"id\":\"v1\",\"name\":\"Gym A\",\"purposeName\":\"Sports\",\"location\":\"East\"},"
            + "\"venueBookingRecord\":{\"id\":\"b1\",\"bookNum\":\"VB0001\",\"venueName\":\"Gym A\",\"bookStatus\":%d,"
            + "\"operatorName\":\"Ann\",\"phone\":\"13800000000\",\"purposeName\":\"Club meeting\",\"peopleCount\":25,"
            + "\"bookDateLists\":[{\"data\":\"2024-05-02\",\"times\":[{\"startTime\":\"08:00:00\",\"endTime\":\"10:00:00\"}]}]}}";

    /**
     * Started fresh in setUp for each test; body and reply queue its answers per endpoint.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /** The detail as the list opens it for its row. */
    private FieldOrderDetailActivity openFromList(int status) {
        // totalPage 1 tells the list there is nothing more to load behind this one record.
        server.body(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST, "{\"totalPage\":1,\"list\":[" + String.format(PENDING, status) + "]}");
        FieldOrderMgrListActivity list = Robolectric.buildActivity(FieldOrderMgrListActivity.class, new Intent()).setup().get();
        // Lets the list's load finish first, so that position 1 holds the record when it is
        // clicked.
        LocalServer.settle();
        ListView pending = (ListView) list.findViewById(R.id.listView1);
        pending.performItemClick(null, 1, 0); // row 0 is the refresh header
        // The list starts the detail for a result, which is why the approval test reads the
        // detail's result code.
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FieldOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric does not launch a started activity by itself, so the detail is built here
        // from the captured intent.
        FieldOrderDetailActivity activity = Robolectric.buildActivity(FieldOrderDetailActivity.class, detail).setup().get();
        return activity;
    }

    @Test
    public void pendingApplicationsAreListedAndOneIsApproved() {
        // The operate endpoint answers an empty object, which the detail treats as success: it
        // sets RESULT_OK and finishes.
        server.body(Config.VENUE_ORDER_APPLY_MGR_OPERATE, "{}");
        // This list instance checks the first load; openFromList queues the same body again and
        // builds a second list.
        server.body(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST, "{\"totalPage\":1,\"list\":[" + String.format(PENDING, 0) + "]}");
        FieldOrderMgrListActivity list = Robolectric.buildActivity(FieldOrderMgrListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        PlatformServer.Request request = server.requests(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST).get(0);
        // The first load asks for status 0 within the signed-in administrator's college.
        assertEquals("0", AdminTesting.param(request.query, "status"));
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(request.query, "collegeId"));
        assertEquals(1, PhoneScreen.rowsShown(list, (ListView) list.findViewById(R.id.listView1)));
        String rows = AdminTesting.shown(list.findViewById(R.id.listView1));
        // The row trims the seconds and joins date and slot as "2024-05-02    08:00 - 10:00",
        // while the detail further down shows "08:00:00-10:00:00" in full.
        assertTrue(rows, rows.contains("VB0001") && rows.contains("2024-05-02    08:00 - 10:00"));

        FieldOrderDetailActivity detail = openFromList(0);
        String shown = ((TextView) detail.findViewById(R.id.tv_content)).getText().toString();
        // For bookStatus 0 the detail shows the pending status text and labels btn_ok "同意".
        assertTrue(shown, shown.contains("预订单号：VB0001") && shown.contains("预订时间：2024-05-02 08:00:00-10:00:00")
                && shown.contains("状态：待审批"));
        assertEquals("同意", ((Button) detail.findViewById(R.id.btn_ok)).getText().toString());

        AdminTesting.tap(detail.findViewById(R.id.btn_ok));
        LocalServer.settle();
        PlatformServer.Request operate = server.requests(Config.VENUE_ORDER_APPLY_MGR_OPERATE).get(0);
        assertEquals("b1", AdminTesting.param(operate.query, "id"));
        // Approval sends the booking record's id b1, not the venue id v1, with bookStatus 1.
        assertEquals("1", AdminTesting.param(operate.query, "bookStatus"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // totalPage 3 leaves pages beyond the first, so onLoadMore has something to ask for.
        String page = "{\"totalPage\":3,\"list\":[" + String.format(PENDING, 0) + "]}";
        server.body(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST, page);
        FieldOrderMgrListActivity list = Robolectric.buildActivity(FieldOrderMgrListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // An error envelope, code 500 with a message, replaces the page for the next load.
        server.reply(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST, "{\"code\":500,\"message\":\"busy\"}");
        list.onLoadMore(); // pulled up: page 2 fails
        LocalServer.settle();
        // The good page is queued again before the retry.
        server.body(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST, page);
        list.onLoadMore(); // pulled up again
        LocalServer.settle();
        java.util.List<PlatformServer.Request> sent = server.requests(Config.VENUE_GET_VENUE_ORDER_APPLY_LIST);
        // Both of the last two loads ask for page 2: the failed page is not counted as loaded, so
        // the retry asks for 2 again rather than 3.
        assertEquals("2", AdminTesting.param(sent.get(sent.size() - 2).query, "pageNum"));
        assertEquals("2", AdminTesting.param(sent.get(sent.size() - 1).query, "pageNum"));
    }

    @Test
    public void aRefusalCarriesItsReasonAndACancellationRequestIsConfirmed() {
        // a failed step shows the server's message and keeps the screen
        server.reply(Config.VENUE_ORDER_APPLY_MGR_OPERATE, "{\"code\":500,\"message\":\"record locked\"}");
        // The error is queued before the detail opens, so the first tap on btn_ok fails.
        FieldOrderDetailActivity detail = openFromList(0);
        AdminTesting.tap(detail.findViewById(R.id.btn_ok));
        LocalServer.settle();
        // The toast joins the code and the message with one space: code 500 and "record locked"
        // give "500 record locked".
        assertEquals("500 record locked", AdminTesting.toast());
        assertTrue(!detail.isFinishing());

        // Success is queued only after the failure, for the refusal that follows.
        server.body(Config.VENUE_ORDER_APPLY_MGR_OPERATE, "{}");
        AdminTesting.tap(detail.findViewById(R.id.btn_refuse));
        // btn_refuse opens a dialog; the latest dialog's decor view gives access to its reason
        // field and OK button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText("Hall closed");
        dialog.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        // Index 1 counts every request to this endpoint in the test; the failed approval was index
        // 0.
        PlatformServer.Request refusal = server.requests(Config.VENUE_ORDER_APPLY_MGR_OPERATE).get(1);
        assertEquals("3", AdminTesting.param(refusal.query, "bookStatus"));
        // A refusal sends bookStatus 3 and carries the typed reason as remark.
        assertEquals("Hall closed", AdminTesting.param(refusal.query, "remark"));

        // the user asked to cancel: confirming closes it
        detail = openFromList(2);
        // For bookStatus 2 the detail labels btn_ok "确认取消" instead.
        assertEquals("确认取消", ((Button) detail.findViewById(R.id.btn_ok)).getText().toString());
        AdminTesting.tap(detail.findViewById(R.id.btn_ok));
        LocalServer.settle();
        // Confirming the cancellation also sends bookStatus 3, the same value as a refusal; it is
        // the third request to the endpoint.
        assertEquals("3", AdminTesting.param(server.requests(Config.VENUE_ORDER_APPLY_MGR_OPERATE).get(2).query, "bookStatus"));

        // a closed booking offers nothing to do
        detail = openFromList(3);
        // With bookStatus 3 the whole bottom_layout, and both buttons in it, is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
    }
}
