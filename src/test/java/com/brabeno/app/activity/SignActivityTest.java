/*
 * Drives the sign screen against a local server and a test location, and checks what each position
 * and check-in state sends or shows. Each test starts a fresh server stubbed with the one-off
 * check-in, logs in, and opens the screen through open(), which installs a GPS location and waits
 * for the detail response. Inside the square fence the commit button sends isValid=1 at once.
 * Outside it, a reason dialog must be filled before isValid=2 goes out. Other tests change the
 * detail body to cover approved leave, overtime and a daily check-in, whose countdown is read in a
 * time zone built so that local time is near noon.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in to a check-in: inside its area the sign goes straight out, outside it asks for a reason. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * A one-off check-in whose window lies in 2099, fenced by a square with corners at latitudes
     * 29.9 and 30.1 and longitudes 119.9 and 120.1, so (30.0, 120.0) falls inside and (31.0,
     * 121.0) outside. Other states are made by text replacement on this string, so its key
     * spellings must stay exactly as written.
     */
    private static final String CHECKIN = "{\"id\":\"k1\",\"name\":\"Morning meeting\",\"isRepeated\":0,\"isUserCheckedin\":0,"
            + "\"type\":0,\"standardTime\":\"2099-01-01 09:00:00\",\"endTime\":\"2099-01-01 10:00:00\","
            + "\"coordinates\":[{\"latitude\":29.9,\"longitude\":119.9},{\"latitude\":29.9,\"longitude\":120.1},"
            + "{\"latitude\":30.1,\"longitude\":120.1},{\"latitude\":30.1,\"longitude\":119.9}]}";

    private LocalServer server;

    /**
     * Runs before each test; the detail and update stubs set here are defaults that a test may
     * replace with server.body before it calls open().
     */
    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_SIGN_DETAIL, CHECKIN);
        server.body(Config.UPDATE_CHECKIN, "{}");
    }

    @After
    public void tearDown() {
        // Clears the shared test location so the position of one test does not carry into the
        // next.
        LocationClient.setTestLocation(null);
    }

    /**
     * Opens the sign screen with the intent the sign list uses, standing at the given position,
     * and returns it after the server has settled.
     */
    private SignActivity open(double latitude, double longitude) {
        BDLocation here = new BDLocation();
        here.setLocType(BDLocation.TypeGpsLocation);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAddrStr("Main building");
        // Installed before the activity is built, so the location is already in place when the
        // screen starts.
        LocationClient.setTestLocation(here);
        CheckIn item = new CheckIn();
        item.setId("k1");
        // as the sign list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class)
                .putExtra("item", item).putExtra("checkinId", "k1");
        SignActivity screen = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        // Settled here so every caller reads views and recorded requests only after the detail
        // reply has been handled.
        LocalServer.settle();
        return screen;
    }

    @Test
    public void signsInsideTheArea() {
        SignActivity screen = open(30.0, 120.0);
        assertTrue(server.requests(Config.GET_SIGN_DETAIL).get(0).query.contains("checkinId=k1"));
        TextView commit = (TextView) screen.findViewById(R.id.tv_activity_sign_commit);
        commit.performClick();
        LocalServer.settle();
        PlatformServer.Request sign = server.requests(Config.UPDATE_CHECKIN).get(0);
        assertEquals("PUT", sign.method);
        // Inside the fence the sign is sent as a PUT marked isValid=1, carrying the exact
        // coordinates passed to open().
        assertTrue(sign.query, sign.query.contains("checkinId=k1") && sign.query.contains("isValid=1")
                && sign.query.contains("latitude=30.0") && sign.query.contains("longitude=120.0"));
        assertEquals("签到成功", CampusSetup.toast());
        // After a successful sign the commit button is relabelled so that the user can sign again.
        assertEquals("再次签到", commit.getText().toString());
    }

    @Test
    public void outsideTheAreaAReasonIsNeeded() {
        // 31.0 and 121.0 both exceed the fence's upper corner of 30.1 and 120.1, so this position
        // is outside the area.
        SignActivity screen = open(31.0, 121.0);
        screen.findViewById(R.id.tv_activity_sign_commit).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast, and the next assertion proves that
        // no update request went out.
        reason.findViewById(R.id.ok_bt).performClick();
        assertEquals("原因不能为空哦^^", CampusSetup.toast());
        assertTrue(server.requests(Config.UPDATE_CHECKIN).isEmpty());
        ((TextView) reason.findViewById(R.id.request_content)).setText("Visiting a client");
        reason.findViewById(R.id.ok_bt).performClick();
        LocalServer.settle();
        String query = server.requests(Config.UPDATE_CHECKIN).get(0).query;
        // Only the first word of the reason is matched, so the check holds however the space in it
        // is encoded in the query.
        assertTrue(query, query.contains("isValid=2") && query.contains("content=Visiting"));
    }

    @Test
    public void approvedLeaveAndOvertimeShowAsPassed() {
        // Each label is read from a freshly opened screen because the detail stub changes between
        // the two opens; type 0 is a leave and type 1 an overtime, both with approveStatus 2.
        server.body(Config.GET_SIGN_DETAIL, checkedInWith(0));
        assertEquals("已请假(已通过)", ((TextView) open(30.0, 120.0).findViewById(R.id.tv_sign_leave)).getText().toString());
        server.body(Config.GET_SIGN_DETAIL, checkedInWith(1));
        assertEquals("已加班(已通过)", ((TextView) open(30.0, 120.0).findViewById(R.id.tv_sign_overtime)).getText().toString());
    }

    @Test
    public void leaveAndOvertimeOpenTheirFormsBeforeTheSignIn() {
        SignActivity screen = open(30.0, 120.0);
        screen.findViewById(R.id.tv_sign_leave).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // start caused by the overtime tap.
        assertEquals(SignLeaveActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_sign_overtime).performClick();
        assertEquals(SignOverTimeWorkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDailyCountdownShowsTheTimeLeftToday() {
        // a daily check-in created long ago, open all day
        server.body(Config.GET_SIGN_DETAIL, CHECKIN.replace("\"isRepeated\":0", "\"isRepeated\":1,\"startTime\":\"2020-01-01 00:00:00\"")
                .replace("2099-01-01 10:00:00", "2020-01-01 23:59:59"));
        // run in a zone where it is now about noon, so that neither the window's ends nor
        // midnight fall inside the test, whatever time of day it runs at
        TimeZone zone = TimeZone.getDefault();
        // Milliseconds since midnight UTC; floorMod keeps the value between 0 and 86399999.
        long sinceMidnightUtc = Math.floorMod(System.currentTimeMillis(), 24 * 3600 * 1000L);
        // The zone's offset is 12 hours minus that time, which puts local time at noon. At 03:00
        // UTC the offset is +9 hours, and at 20:00 UTC it is -8 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600 * 1000L - sinceMidnightUtc), "noon"));
        try {
            String shown = ((TextView) open(30.0, 120.0).findViewById(R.id.tv_title_type)).getText().toString();
            Calendar now = Calendar.getInstance();
            // Seconds left until 23:59:59 local time; at exactly 12:00:00 this is 86399 - 43200 =
            // 43199.
            int left = 86399 - (now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND));
            Matcher m = Pattern.compile("离签到截止还剩: (\\d+)小时(\\d+)分(\\d+)秒").matcher(shown);
            assertTrue(shown, m.matches());
            int seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3));
            // The shown text was produced before now was read, so it can exceed left by the
            // seconds that passed in between; five seconds of slack covers this.
            assertTrue(shown, seconds >= left && seconds <= left + 5);
        } finally {
            // Restored in finally so that a failed assertion does not leave the JVM in the noon
            // zone.
            TimeZone.setDefault(zone);
        }
    }

    /** The check-in, already signed by the user, who has an approved leave (0) or overtime (1). */
    private static String checkedInWith(int leaveType) {
        // Works only while CHECKIN contains the exact text "isUserCheckedin":0; if that spelling
        // changes, the body goes out unchanged and the check-in stays unsigned.
        return CHECKIN.replace("\"isUserCheckedin\":0", "\"isUserCheckedin\":1,\"checkinUser\":{\"id\":\"cu1\",\"type\":0,"
                + "\"leaveOvertime\":{\"id\":\"l1\",\"type\":" + leaveType + ",\"status\":0,\"approveStatus\":2}}");
    }
}
