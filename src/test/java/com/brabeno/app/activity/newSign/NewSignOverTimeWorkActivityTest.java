/*
 * Runs the overtime screen once, end to end. It opens for sign s1 and group g1 with a location
 * fix, takes a reason, a start time and an end one year later through the date dialogs, and sends
 * the request to the same endpoint the leave screen uses. The test checks the hours the screen
 * works out from the picked times, overrides them, and then reads the JSON body that was sent.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.app.view.WheelView;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Asking for overtime: the hours worked out from the picked times go to the server with the place. */
@RunWith(RobolectricTestRunner.class)
public class NewSignOverTimeWorkActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // An empty body lets the submission succeed, so the closing dialog appears.
        server.body(Config.CHECKIN_LEAVE_NEW, "{}");
    }

    @After
    public void tearDown() {
        // The static test location is cleared so that no fix leaks into the next test.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void overtimeIsSentWithTheHoursOfThePickedTimes() throws Exception {
        LocationClient.setTestLocation(fix(30.0, 120.0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSignOverTimeWorkActivity.class)
                .putExtra("signId", "s1").putExtra("signGroupId", "g1");
        NewSignOverTimeWorkActivity activity =
                Robolectric.buildActivity(NewSignOverTimeWorkActivity.class, intent).setup().get();
        LocalServer.settle();

        ((TextView) activity.findViewById(R.id.tv_reason)).setText("Exam marking");
        tap(activity.findViewById(R.id.tv_starttime));
        clickInDialog("确定");
        tap(activity.findViewById(R.id.tv_endtime));
        // The first wheel of the end dialog is taken as the year; one item on puts the end a year
        // after the start.
        WheelView year = all(dialog().getWindow().getDecorView(), WheelView.class).get(0);
        year.setCurrentItem(year.getCurrentItem() + 1);
        clickInDialog("确定");
        double hours = Double.parseDouble(((TextView) activity.findViewById(R.id.tv_time_long)).getText().toString());
        // A one-year span is 365 * 24 = 8760 hours, or 366 * 24 = 8784 when it takes in a 29
        // February, so either value passes whatever day the test runs.
        assertTrue("" + hours, hours == 365 * 24 || hours == 366 * 24);

        ((TextView) activity.findViewById(R.id.tv_time_long)).setText("3");
        tap(activity.findViewById(R.id.tv_commit));
        LocalServer.settle();
        JSONObject overtime = new JSONObject(server.requests(Config.CHECKIN_LEAVE_NEW).get(0).body);
        // Type 1 marks overtime, where the leave screen sends 0.
        assertEquals(1, overtime.getInt("type"));
        assertEquals("Exam marking", overtime.getString("reason"));
        assertEquals("3", overtime.getString("hour"));
        // The latitude comes from the fix, 30.0.
        assertEquals(30.0, overtime.getDouble("latitude"), 1e-9);
        clickInDialog("知道了");
        assertTrue(activity.isFinishing());
    }
}
