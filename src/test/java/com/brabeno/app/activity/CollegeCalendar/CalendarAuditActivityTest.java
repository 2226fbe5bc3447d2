/*
 * Tests the calendar audit screen, which loads one entry by its id extra and then sends a PUT
 * carrying the decision. setUp logs in as u1 of college c1, sets the static collegeId and gives
 * canned replies for both the detail path and the audit path. Each test then opens the screen for
 * entry k1. Refusing needs a reason typed into the dialog before anything is sent; the query then
 * carries status 3, the reason and the auditor. Passing sends status 2 straight away.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A calendar entry applied for is refused with a reason, or passed. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAuditActivityTest {

    /**
     * A fresh server per test; both request paths get their replies in setUp.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // A static field, so it is set here directly rather than by opening the calendar's main
        // screen first.
        MainCalendarActivity.collegeId = "c1";
        server.body(Config.CALENDAR_GET_DETAIL_BY_ID, "{\"id\":\"k1\",\"name\":\"Sports day\"}");
        // The audit reply is an empty object, yet the refusal test still expects the success toast
        // and the screen finishing.
        server.body(Config.CALENDAR_DO_AUDIT, "{}");
    }

    /**
     * Clicks, then runs every task queued on the main looper, so any dialog or toast the click
     * posts is in place before the next assertion.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEntryIsRefusedWithAReason() throws Exception {
        CalendarAuditActivity screen = Robolectric.buildActivity(CalendarAuditActivity.class,
                new Intent().putExtra("id", "k1")).setup().get();
        LocalServer.settle();
        // The detail request must carry the id k1 that came in through the intent extra.
        assertTrue(server.requests(Config.CALENDAR_GET_DETAIL_BY_ID).get(0).query.contains("id=k1"));

        tap(screen.findViewById(R.id.btn_refuse));
        Dialog reason = ShadowDialog.getLatestDialog();
        // The first OK is pressed with the reason still empty; the toast says the input must not
        // be empty.
        tap(reason.findViewById(R.id.ok_button));
        assertEquals("输入不能为空", toast());
        ((EditText) reason.findViewById(R.id.dialog_content)).setText("Clashes with exams");
        tap(reason.findViewById(R.id.ok_button));
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.CALENDAR_DO_AUDIT).get(0);
        assertEquals("PUT", sent.method);
        // The query is URL-encoded, so the spaces in the reason only match after decoding.
        String query = URLDecoder.decode(sent.query, "UTF-8");
        // status=3 is what a refusal sends here, against status=2 for a pass in the other test;
        // auditor is the saved user u1.
        assertTrue(query, query.contains("calendarId=k1") && query.contains("status=3")
                && query.contains("applyOpinion=Clashes with exams") && query.contains("auditor=u1"));
        assertEquals("处理成功", toast());
        // After the success toast the screen is finishing, so the user is returned to the screen
        // before it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEntryIsPassed() throws Exception {
        CalendarAuditActivity screen = Robolectric.buildActivity(CalendarAuditActivity.class,
                new Intent().putExtra("id", "k1")).setup().get();
        LocalServer.settle();
        tap(screen.findViewById(R.id.btn_pass));
        LocalServer.settle();
        // Only the status is checked; passing needs no reason dialog between the tap and the
        // request.
        assertTrue(server.requests(Config.CALENDAR_DO_AUDIT).get(0).query.contains("status=2"));
    }
}
