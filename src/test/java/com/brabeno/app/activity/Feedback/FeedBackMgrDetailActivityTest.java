/*
 * Drives the manager's report detail screen under Robolectric against a stubbed local server with
 * user u1 signed in. Each case stubs the detail endpoint with a report body, builds the activity
 * with that same report as the FeedbackBean extra, and settles before reading views. The check
 * status in the stubbed body decides which controls the assertions expect.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The manager's view of a report: a pending one is passed or refused, a checked one shows who checked it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackMgrDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    private FeedBackMgrDetailActivity open(String report) {
        // The same JSON feeds both the stubbed detail reply and the intent extra, so the screen's
        // starting bean and the fetched detail agree on id and check status.
        server.body(Config.GET_FEEDBACK_DETAIL_BY_ID, report);
        FeedbackBean bean = JSONBuilder.getBuilder().jsonToObject(report, FeedbackBean.class);
        FeedBackMgrDetailActivity activity = Robolectric.buildActivity(FeedBackMgrDetailActivity.class,
                new Intent().putExtra("FeedbackBean", bean)).setup().get();
        // Called after setup so the caller's view checks run once the screen's pending work has
        // gone through.
        LocalServer.settle();
        return activity;
    }

    @Test
    public void aCheckedReportShowsItsCheckerInsteadOfTheButtons() {
        // checkStatus 0 is the pending case: both action buttons are shown and the status line is
        // hidden.
        FeedBackMgrDetailActivity pending = open("{\"id\":\"f1\",\"serialNumber\":\"FW001\",\"createTime\":\"2030-04-30 09:00:00\",\"checkStatus\":0}");
        assertTrue(pending.findViewById(R.id.btn_pass).isShown());
        assertTrue(pending.findViewById(R.id.btn_refuse).isShown());
        assertFalse(pending.findViewById(R.id.tv_oper_status).isShown());

        // checkStatus 1 with the checker fields set: the buttons go and the status line appears.
        // The operator line is the checker's name followed by the phone in parentheses, as the
        // last assertion spells out.
        FeedBackMgrDetailActivity checked = open("{\"id\":\"f2\",\"serialNumber\":\"FW002\",\"createTime\":\"2030-04-30 09:00:00\",\"checkStatus\":1,"
                + "\"checkedUserName\":\"Zhang\",\"checkedUserPhone\":\"13900000000\",\"checkedTime\":\"2030-05-01 10:00\"}");
        assertFalse(checked.findViewById(R.id.btn_pass).isShown());
        assertFalse(checked.findViewById(R.id.btn_refuse).isShown());
        assertTrue(checked.findViewById(R.id.tv_oper_status).isShown());
        assertEquals("审核通过", ((TextView) checked.findViewById(R.id.tv_oper_status)).getText().toString());
        assertEquals("Zhang(13900000000)", ((TextView) checked.findViewById(R.id.tv_operator)).getText().toString());
    }
}
