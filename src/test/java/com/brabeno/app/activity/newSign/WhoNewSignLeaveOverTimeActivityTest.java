/*
 * Opens an approver's view of leave l1 for user Bob and checks what it loads and what it sends.
 * Each start() reads the leave from the get-leave endpoint, stubbed with leave(), whose two
 * numbers set the overall approval state and the approver's own state. Opening an undecided leave
 * marks it read for the current approver, shows its reason and state, and keeps the action bar
 * visible. Agreeing asks for a reason and sends it together with the approver's id.
 */
package com.brabeno.app.activity.newSign;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An approver's view of a leave request: it is marked read, shown, and approved with a reason. */
@RunWith(RobolectricTestRunner.class)
public class WhoNewSignLeaveOverTimeActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void unreadLeaveIsMarkedReadShownAndApproved() throws Exception {
        server.body(Config.GET_CHECKIN_LEAVE_NEW, leave(0, 0));
        // The read-state and pass endpoints get empty bodies so that both calls succeed.
        server.body(Config.CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW, "{}");
        server.body(Config.PASS_CHECKIN_LEAVE_OVERTIME_NEW, "{}");
        WhoNewSignLeaveOverTimeActivity activity = start();

        // The read-state call carries the current approver's id ap1, not the leave id l1; the
        // greedy leading .* in the pattern keeps the last id= value in the query.
        assertEquals("ap1", query(Config.CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW).replaceAll(".*id=([^&]*).*", "$1"));
        // The title is built from the userName extra, Bob.
        assertEquals("Bob的请假单", text(activity, R.id.titleTxt));
        assertEquals("Dentist", text(activity, R.id.tv_reason));
        // approveStatus 0 with the approver's own state 0 shows as "in approval", and the action
        // bar stays visible.
        assertEquals("审批中", text(activity, R.id.tv_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

        tap(activity.findViewById(R.id.tv_agree));
        Dialog input = dialog();
        ((TextView) input.findViewById(R.id.dialog_content)).setText("ok");
        input.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        String pass = query(Config.PASS_CHECKIN_LEAVE_OVERTIME_NEW);
        // The approval goes out with the approver's id and the typed reason as query parameters.
        assertTrue(pass, pass.contains("id=ap1") && pass.contains("reason=ok"));
        assertEquals("操作成功", toast());
    }

    @Test
    public void stateShowsTheApprovalResult() throws Exception {
        // Overall state 2 shows as "passed", and the action bar is hidden.
        server.body(Config.GET_CHECKIN_LEAVE_NEW, leave(2, 3));
        WhoNewSignLeaveOverTimeActivity passed = start();
        assertEquals("已通过", text(passed, R.id.tv_state));
        assertEquals(View.GONE, passed.findViewById(R.id.bottom_layout).getVisibility());

        // The stub is replaced before the second start(), so the new screen loads state 1, which
        // shows as "not passed".
        server.body(Config.GET_CHECKIN_LEAVE_NEW, leave(1, 2));
        assertEquals("未通过", text(start(), R.id.tv_state));
    }

    private WhoNewSignLeaveOverTimeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoNewSignLeaveOverTimeActivity.class)
                .putExtra("userName", "Bob").putExtra("id", "l1").putExtra("type", 0);
        WhoNewSignLeaveOverTimeActivity activity =
                Robolectric.buildActivity(WhoNewSignLeaveOverTimeActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    /** A leave of Bob's with this approval state and this approver's (the user's) state. */
    private static String leave(int approveStatus, int currentApproverStatus) {
        // Only approveStatus and the two approver states vary; the list's sole approver, ap1,
        // stays at 0 in every leave built here.
        return "{\"id\":\"l1\",\"type\":0,\"status\":0,\"approveStatus\":" + approveStatus
                + ",\"currentApproverStatus\":" + currentApproverStatus + ",\"reason\":\"Dentist\",\"hour\":\"8\","
                + "\"startDateStr\":\"2020-05-01 08:00:00\",\"endDateStr\":\"2020-05-01 16:00:00\","
                + "\"createTime\":\"2020-04-30 10:00:00\",\"address\":\"Gate\",\"user\":{\"id\":\"u2\",\"nickName\":\"Bob\"},"
                + "\"currentApprover\":{\"id\":\"ap1\",\"approveStatus\":" + currentApproverStatus + "},"
                + "\"approverList\":[{\"id\":\"ap1\",\"nickName\":\"Tester\",\"approveStatus\":0}]}";
    }

    private String query(String url) {
        // Returns the query of the first request recorded for the endpoint.
        return server.requests(url).get(0).query;
    }

    private static String text(WhoNewSignLeaveOverTimeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
