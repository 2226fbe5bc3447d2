/*
 * Opens the approver's leave-request screen twice, each time with a different approveStatus in the
 * canned detail, and reads the state text it shows. start() builds the intent the check-in detail
 * sends and waits for the detail request to be answered.
 */
package com.brabeno.app.activity;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;

/** An approver's view of a leave request opened from the check-in detail: its approval state. */
@RunWith(RobolectricTestRunner.class)
public class WhoSignLeaveOverTimeActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void stateShowsTheApprovalResult() {
        // approveStatus 2 shows "approved" and 1 shows "not approved". The body is registered
        // again before the second start so that screen loads the new status.
        server.body(Config.GET_CHECKIN_LEAVE_OVERTIME_DETAIL, leave(2));
        assertEquals("已通过", state(start()));
        server.body(Config.GET_CHECKIN_LEAVE_OVERTIME_DETAIL, leave(1));
        assertEquals("未通过", state(start()));
    }

    /** As SignDetailActivity opens it for a request this approver has already read. */
    private WhoSignLeaveOverTimeActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhoSignLeaveOverTimeActivity.class)
                .putExtra("checkinId", "k1").putExtra("userId", "u2").putExtra("userName", "Bob")
                .putExtra("readState", 1).putExtra("id", "ap1");
        WhoSignLeaveOverTimeActivity screen =
                Robolectric.buildActivity(WhoSignLeaveOverTimeActivity.class, intent).setup().get();
        LocalServer.settle();
        return screen;
    }

    /**
     * Leave detail JSON in which only approveStatus varies between calls.
     */
    private static String leave(int approveStatus) {
        return "{\"id\":\"l1\",\"type\":0,\"status\":0,\"approveStatus\":" + approveStatus
                + ",\"currentApproverStatus\":1,\"reason\":\"Dentist\",\"hour\":\"8\","
                + "\"startDateStr\":\"2020-05-01 08:00\",\"endDateStr\":\"2020-05-01 16:00\","
                + "\"createTime\":\"2020-04-30 10:00:00\",\"address\":\"Gate\"}";
    }

    /**
     * Reads the label the approval state is written to.
     */
    private static String state(WhoSignLeaveOverTimeActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_state)).getText().toString();
    }
}
