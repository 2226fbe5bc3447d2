/*
 * Checks the user's own leave detail screen against a local server: its state label, the approver
 * rows, and the withdraw flow. The withdraw button raises a confirm dialog; cancelling sends
 * nothing, while confirming sends the cancel request and then ends the screen with RESULT_OK. A
 * leave already passed hides the withdraw button. start builds the screen from a leave id and
 * waits for its first answer, and leave builds that answer with a chosen state and approver.
 */
package com.brabeno.app.activity.newSign;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own leave request: its state and approvers show, and a pending one can be withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class NewMySignLeaveActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void pendingLeaveIsWithdrawnOnlyWhenConfirmed() throws Exception {
        // approveStatus 0 on the leave is pending; the approver inside it has approveStatus 1,
        // which the row shows as read.
        server.body(Config.GET_CHECKIN_LEAVE_NEW, leave(0, "{\"id\":\"ap1\",\"nickName\":\"Boss\",\"approveStatus\":1,"
                + "\"updateTime\":\"2020-04-30 11:00\",\"user\":{\"nickName\":\"Boss\"}}"));
        server.body(Config.CANCEL_CHECKIN_LEAVE_NEW, "{}");
        // start has already waited for the detail answer, so the state and rows can be read at
        // once.
        NewMySignLeaveActivity activity = start();
        assertEquals("待审批", text(activity.findViewById(R.id.tv_state)));
        // The approver row joins the approver's nick name and update time with the read label.
        assertEquals("Boss于2020-04-30 11:00已读",
                text(row((ListView) activity.findViewById(R.id.listview), 0).findViewById(R.id.tv_content)));

        tap(activity.findViewById(R.id.tv_commit));
        clickInDialog("取消");
        LocalServer.settle();
        // Cancelling the dialog sends no cancel request and leaves the screen open.
        assertEquals(0, server.requests(Config.CANCEL_CHECKIN_LEAVE_NEW).size());
        assertFalse(activity.isFinishing());

        tap(activity.findViewById(R.id.tv_commit));
        clickInDialog("确定");
        LocalServer.settle();
        // The cancel request carries the leave id given in the intent extra.
        assertTrue(server.requests(Config.CANCEL_CHECKIN_LEAVE_NEW).get(0).query.contains("id=l1"));
        assertEquals("撤销成功", toast());
        // A successful withdraw sets RESULT_OK before finishing, so the screen that opened it can
        // refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passedLeaveCanNoLongerBeWithdrawn() throws Exception {
        // approveStatus 2 with an empty approver list is a leave already passed.
        server.body(Config.GET_CHECKIN_LEAVE_NEW, leave(2, ""));
        NewMySignLeaveActivity activity = start();
        assertEquals("已通过", text(activity.findViewById(R.id.tv_state)));
        // A passed leave gives no withdraw option at all.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_commit).getVisibility());
    }

    /**
     * Builds the detail screen for leave l1 and settles, so callers start from a loaded screen.
     */
    private NewMySignLeaveActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMySignLeaveActivity.class).putExtra("id", "l1");
        NewMySignLeaveActivity activity = Robolectric.buildActivity(NewMySignLeaveActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * approver is either one approver as a JSON object or an empty string, which leaves
     * approverList empty.
     */
    private static String leave(int approveStatus, String approver) {
        return "{\"id\":\"l1\",\"type\":0,\"status\":0,\"approveStatus\":" + approveStatus + ",\"reason\":\"Dentist\","
                + "\"hour\":\"8\",\"createTime\":\"2020-04-30 10:00:00\",\"approverList\":[" + approver + "]}";
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
