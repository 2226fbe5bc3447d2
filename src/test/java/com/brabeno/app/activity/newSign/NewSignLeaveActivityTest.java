/*
 * Drives the leave-request screen through its checks and its submission. start() opens it for sign
 * s1 and group g1, and fill() types a reason and picks the times through the date dialogs, with
 * the end one year after the start. The checks run in a fixed order: reason, start time, hours
 * against the picked interval, then location. Only after all of them does the request go out, with
 * the ids in the query and the leave itself as a JSON body, and a server refusal is shown with its
 * message.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.app.view.WheelView;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.all;
import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.fix;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asking for leave: the reason, the times picked, the hours and the place go to the server. */
@RunWith(RobolectricTestRunner.class)
public class NewSignLeaveActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @After
    public void tearDown() {
        // The static test location is cleared so that no fix leaks into the next test.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void leaveIsSentWithTheTimesAndThePlace() throws Exception {
        // An empty body lets the submission succeed, so the closing dialog appears.
        server.body(Config.CHECKIN_LEAVE_NEW, "{}");
        LocationClient.setTestLocation(fix(30.0, 120.0));
        NewSignLeaveActivity activity = start();
        fill(activity, "Dentist");
        ((TextView) activity.findViewById(R.id.tv_time_long)).setText("8");
        tap(activity.findViewById(R.id.tv_commit));
        LocalServer.settle();

        PlatformServer.Request request = server.requests(Config.CHECKIN_LEAVE_NEW).get(0);
        assertTrue(request.query, request.query.contains("signId=s1") && request.query.contains("signGroupId=g1"));
        JSONObject leave = new JSONObject(request.body);
        // Type 0 marks a leave; the overtime screen sends type 1 to the same endpoint.
        assertEquals(0, leave.getInt("type"));
        assertEquals("Dentist", leave.getString("reason"));
        assertEquals("8", leave.getString("hour"));
        // checkinId carries the sign id s1.
        assertEquals("s1", leave.getString("checkinId"));
        // Nothing in the test types this address: it is the one the stubbed location gives with
        // the fix from fix(30.0, 120.0).
        assertEquals("Campus Road 1", leave.getString("address"));
        // The start sent is exactly the text the start field shows.
        assertEquals(((TextView) activity.findViewById(R.id.tv_starttime)).getText().toString(),
                leave.getString("startDateStr"));

        // Confirming the success dialog with "got it" closes the screen.
        clickInDialog("知道了");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incompleteOrTooLongLeaveIsRefused_serverRefusalIsShown() throws Exception {
        // reply stubs a whole response, so code 500 and its message reach the screen as a refusal.
        server.reply(Config.CHECKIN_LEAVE_NEW, "{\"code\":500,\"message\":\"already on leave\"}");
        NewSignLeaveActivity activity = start();   // no location fix
        tap(activity.findViewById(R.id.tv_commit));
        // With nothing filled in, the reason is checked first.
        assertEquals("请填写请假原因", toast());
        ((TextView) activity.findViewById(R.id.tv_reason)).setText("Dentist");
        tap(activity.findViewById(R.id.tv_commit));
        // A reason alone is not enough; the start time is checked next.
        assertEquals("请选择请假开始时间", toast());

        fill(activity, "Dentist");
        String interval = ((TextView) activity.findViewById(R.id.tv_time_long)).getText().toString();
        // A year's span is at least 365 * 24 = 8760 hours, and more when it takes in a leap day.
        assertTrue(interval, Double.parseDouble(interval) >= 365 * 24);
        ((TextView) activity.findViewById(R.id.tv_time_long)).setText("99999");
        tap(activity.findViewById(R.id.tv_commit));
        // 99999 hours exceeds that span, so the check of hours against the interval refuses.
        assertEquals("请假时长不能大于开始结束时间间隔", toast());

        ((TextView) activity.findViewById(R.id.tv_time_long)).setText("8");
        tap(activity.findViewById(R.id.tv_commit));
        // With everything else valid, the missing fix is what refuses last, and no step so far has
        // sent a request.
        assertEquals("定位失败，请检查GPS以及定位权限是否开启", toast());
        assertEquals(0, server.requests(Config.CHECKIN_LEAVE_NEW).size());

        LocationClient.setTestLocation(fix(30.0, 120.0));
        NewSignLeaveActivity located = start();
        fill(located, "Dentist");
        tap(located.findViewById(R.id.tv_commit));
        LocalServer.settle();
        // The server's message follows the screen's submit-failed prefix.
        assertEquals("提交失败,already on leave", toast());
    }

    private NewSignLeaveActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSignLeaveActivity.class)
                .putExtra("signId", "s1").putExtra("signGroupId", "g1");
        NewSignLeaveActivity activity = Robolectric.buildActivity(NewSignLeaveActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    /** Types the reason, picks now as the start and the same time a year on as the end. */
    private static void fill(NewSignLeaveActivity activity, String reason) {
        ((TextView) activity.findViewById(R.id.tv_reason)).setText(reason);
        // The start dialog is confirmed untouched, so its preset wheels give the start.
        tap(activity.findViewById(R.id.tv_starttime));
        clickInDialog("确定");
        tap(activity.findViewById(R.id.tv_endtime));
        // The first wheel in the end dialog is taken as the year, and moving it one item on makes
        // the end one year after the start.
        WheelView year = all(dialog().getWindow().getDecorView(), WheelView.class).get(0);
        year.setCurrentItem(year.getCurrentItem() + 1);
        clickInDialog("确定");
    }
}
