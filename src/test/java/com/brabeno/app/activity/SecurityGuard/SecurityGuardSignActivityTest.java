/*
 * Drives the patrol sign-in screen under Robolectric against a LocalServer stub and checks the
 * sign record posted to the sign endpoint. setUp logs in a guard with a token, pins the college,
 * resets the click timer in UIUtil and stubs the sign endpoint. Each test calls standAt before it
 * builds the activity from todaysTask. tap moves the clock and drains the main looper, so each
 * dialog, toast or request that a click causes exists before the test reads it. LocalServer.settle
 * is called after each step that sends a request and before its results are read. tearDown clears
 * the test location.
 */
package com.brabeno.app.activity.SecurityGuard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SecurityGuard.model.SecurityTask;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A guard signs in at the patrol point: on the spot and in time, or away from it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class SecurityGuardSignActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"nickName\":\"Guard Li\",\"phone\":\"13800000000\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        AppConstants.indexCollegeId = "c1";
        // UIUtil holds lastClickTime in a static field that outlives each test, so it is zeroed
        // here by reflection; setLong with a null target works only because the field is static.
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // A reply of "{}" is stubbed for every test, and each sign request is recorded so its body
        // can be read back through server.requests.
        server.body(Config.SECURITY_GUARD_DO_SIGN, "{}");
    }

    @After
    public void tearDown() {
        // setTestLocation is a static hook, so the location given by standAt would otherwise carry
        // into the next test.
        LocationClient.setTestLocation(null);
    }

    private static void tap(View v) {
        // Moving the shadow clock one second forward keeps consecutive taps apart in time, and
        // idle() runs everything posted to the main looper before the caller looks for the result.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void standAt(double latitude, double longitude) {
        BDLocation here = new BDLocation();
        // The location type marks the fix as a GPS reading, which is set along with the
        // coordinates.
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationClient.setTestLocation(here);
    }

    /** Today's task at the north gate (100 m round), from 00:00 to 23:59, not started yet. */
    private static Intent todaysTask() {
        // planDate is today's date and the window runs from 00:00 to 23:59, so any time of the
        // test run falls inside the task; the point sits at 30.5, 114.3 with range 100.
        SecurityTask task = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"k1\",\"planId\":\"p1\",\"planName\":\"Night round\","
                + "\"planDate\":\"" + TimeUtils.getDateString() + "\",\"startTime\":\"00:00\",\"endTime\":\"23:59\",\"exeStatus\":0,"
                + "\"securityPatrolPoint\":{\"id\":\"s1\",\"name\":\"North gate\",\"latitude\":30.5,\"longitude\":114.3,\"range\":100}}",
                SecurityTask.class);
        return new Intent().putExtra("task", task);
    }

    @Test
    public void aGuardAtThePointInTimeSignsWithAPlainConfirmation() throws Exception {
        // These are exactly the point's coordinates, so the guard stands at distance zero, inside
        // the 100 m range.
        standAt(30.5, 114.3);
        SecurityGuardSignActivity screen = Robolectric.buildActivity(SecurityGuardSignActivity.class, todaysTask()).setup().get();
        LocalServer.settle();
        // Before any sign, the arrive button shows and the leave button is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_arrive).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_leave).getVisibility());

        tap(screen.findViewById(R.id.btn_arrive));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("签到确认", ((TextView) confirm.findViewById(R.id.request_title)).getText().toString());
        tap(confirm.findViewById(R.id.ok_bt));
        LocalServer.settle();

        JSONObject record = new JSONObject(server.requests(Config.SECURITY_GUARD_DO_SIGN).get(0).body);
        // An arrival sign on the spot and in time posts signType 0 and rangeStatus 5; the
        // out-of-range test below expects rangeStatus 6 instead.
        assertEquals(0, record.getInt("signType"));
        assertEquals(5, record.getInt("rangeStatus"));
        assertEquals("k1", record.getString("taskId"));
        assertEquals("s1", record.getString("pointId"));
        assertEquals("Guard Li", record.getString("signUserName"));
        assertEquals("签到成功", toast());
        // After a successful sign the activity sets RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aGuardAwayFromThePointMustGiveAReason() throws Exception {
        // Latitude 30.6 is 0.1 degree north of the point, about 11 km, far outside its 100 m
        // range.
        standAt(30.6, 114.3);
        SecurityGuardSignActivity screen = Robolectric.buildActivity(SecurityGuardSignActivity.class, todaysTask()).setup().get();
        LocalServer.settle();

        tap(screen.findViewById(R.id.btn_arrive));
        Dialog warning = ShadowDialog.getLatestDialog();
        // Out of range, the dialog puts its warning in request_title2 and offers a request_content
        // field for the reason.
        assertEquals("您当前不在有效范围内，是否确认签到？", ((TextView) warning.findViewById(R.id.request_title2)).getText().toString());
        tap(warning.findViewById(R.id.ok_bt));
        // Confirming with an empty reason only raises a toast: no sign request reaches the server.
        assertEquals("原因不能为空哦^_^", toast());
        assertTrue(server.requests(Config.SECURITY_GUARD_DO_SIGN).isEmpty());

        ((EditText) warning.findViewById(R.id.request_content)).setText("Gate moved for works");
        // The same dialog, now with a reason typed in, sends the record with rangeStatus 6, and
        // the reason is carried as remarks.
        tap(warning.findViewById(R.id.ok_bt));
        LocalServer.settle();
        JSONObject record = new JSONObject(server.requests(Config.SECURITY_GUARD_DO_SIGN).get(0).body);
        assertEquals(6, record.getInt("rangeStatus"));
        assertEquals("Gate moved for works", record.getString("remarks"));
    }
}
