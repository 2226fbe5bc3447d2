/*
 * Drives the sign-in screen end to end under Robolectric against a local stub server and a stubbed
 * location. setUp logs in and stubs the record, ranking and post endpoints. Each test then sets a
 * location fix and builds the screen through start(), which passes a square sign area and an
 * all-day group as intent extras. The fix decides the branch: 30.005, 120.005 lies inside the
 * square and is sent as valid, 30.02 lies north of it and needs a remark, and no fix at all is
 * refused. The tests read back the requests the server recorded and the last toast or dialog.
 */
package com.brabeno.app.activity.newSign;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.fix;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sign-in screen: it shows today's ranking, takes the location fix, decides with the sign area
 * whether the user is inside, and sends the sign record.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSignActivityTest {

    /**
     * A fresh stub server for each test; the requests it records are what the assertions inspect.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // The record endpoint gets a whole reply with code 200, while the ranking gets a one-row
        // list whose only entry, Alice, is what the first test expects to see ranked.
        server.reply(Config.GET_SIGN_RECORD, "{\"code\":200,\"message\":\"ok\"}");
        server.body(Config.GET_SIGN_RECORD_RANK, "{\"valid\":1,\"list\":[{\"id\":\"r1\",\"userId\":\"u2\","
                + "\"name\":\"Alice\",\"signTime\":\"2020-05-01 08:01:00\",\"address\":\"Gate\",\"valid\":true}]}");
        // An empty body lets each sign post succeed.
        server.body(Config.POST_NEW_SIGN_RECORD, "{}");
    }

    @After
    public void tearDown() {
        // The test location is static and would leak into the next test, so it is cleared after
        // each one.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void rankingShowsAndASignInsideTheAreaIsSentAsValid() throws Exception {
        // 30.005 lies between 30.0 and 30.01 and 120.005 between 120.0 and 120.01, so this fix is
        // inside the square built in start().
        LocationClient.setTestLocation(fix(30.005, 120.005));
        NewSignActivity activity = start();

        ListView ranking = (ListView) activity.findViewById(R.id.lv_activity_sign_ranking);
        assertEquals(1, ranking.getAdapter().getCount());
        assertEquals("Alice", ((SignRecord) ranking.getAdapter().getItem(0)).getName());
        // The record request carries the group id g1 from the signGroup extra, not the sign's own
        // group id sg1.
        assertTrue(server.requests(Config.GET_SIGN_RECORD).get(0).query.contains("signGroupId=g1"));
        // the map button moves the map onto the sign area
        tap(activity.findViewById(R.id.check_in_area_btn));
        MapStatus status = ((MapView) activity.findViewById(R.id.map_activity_sign)).getMap().getMapStatus();
        // The map target is the square's first corner, 30.0 and 120.0, not its centre at 30.005
        // and 120.005.
        assertEquals(30.0, status.target.latitude, 1e-9);
        assertEquals(120.0, status.target.longitude, 1e-9);

        tap(activity.findViewById(R.id.tv_activity_sign_commit));
        // settle lets the post go out and its reply come back before the recorded requests are
        // read.
        LocalServer.settle();

        JSONObject record = new JSONObject(server.requests(Config.POST_NEW_SIGN_RECORD).get(0).body);
        assertTrue(record.getBoolean("valid"));
        // The latitude sent is the fix's own, 30.005, not a point of the area.
        assertEquals(30.005, record.getDouble("latitude"), 1e-9);
        assertEquals("g1", record.getString("signGroupId"));
        assertEquals(1, record.getInt("type"));
        assertEquals("签到成功", toast());
    }

    @Test
    public void outsideTheAreaAsksForARemarkAndSendsInvalid_noFixRefuses() throws Exception {
        // 30.02 is past the square's northern edge at 30.01, so the screen treats the user as
        // outside and asks for a remark.
        LocationClient.setTestLocation(fix(30.02, 120.005));
        NewSignActivity activity = start();
        tap(activity.findViewById(R.id.tv_activity_sign_commit));

        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.request_content)).setText(" at the library ");
        dialog.findViewById(R.id.ok_bt).performClick();
        LocalServer.settle();
        JSONObject record = new JSONObject(server.requests(Config.POST_NEW_SIGN_RECORD).get(0).body);
        assertFalse(record.getBoolean("valid"));
        // The remark typed as " at the library " arrives trimmed.
        assertEquals("at the library", record.getString("remark"));

        // No location fix: the screen refuses to sign.
        LocationClient.setTestLocation(null);
        // A second screen on the same server, this time with no fix.
        NewSignActivity noFix = start();
        tap(noFix.findViewById(R.id.tv_activity_sign_commit));
        LocalServer.settle();
        assertEquals("定位失败，请稍后重试", toast());
        // Still one post: the count includes the first screen's request, and the refused commit
        // added none.
        assertEquals(1, server.requests(Config.POST_NEW_SIGN_RECORD).size());
    }

    @Test
    public void outsideWorkStartsOnlyWhenConfirmed_serverFailureIsShown() throws Exception {
        LocationClient.setTestLocation(fix(30.005, 120.005));
        NewSignActivity activity = start();

        // The first tap opens the confirmation dialog; declining it with "not now" must send
        // nothing.
        tap(activity.findViewById(R.id.tv_activity_sign_out));
        clickInDialog("暂不开启");
        LocalServer.settle();
        assertEquals(0, server.requests(Config.START_OUTSIDE_CHECKIN_NEW).size());

        // The server does not know the endpoint (404): the screen says that it failed.
        tap(activity.findViewById(R.id.tv_activity_sign_out));
        clickInDialog("确认开启");
        LocalServer.settle();
        // The outside-work start sends its fields in the query of a POST, unlike the sign record,
        // which goes as a JSON body.
        PlatformServer.Request request = server.requests(Config.START_OUTSIDE_CHECKIN_NEW).get(0);
        assertEquals("POST", request.method);
        assertTrue(request.query, request.query.contains("signGroupId=g1") && request.query.contains("isValid=true")
                && request.query.contains("latitude=30.005") && request.query.contains("type=1"));
        assertEquals("开启外出办公签到失败", toast());
    }

    /**
     * Builds the screen the way the sign list opens it: sign s1, whose area is a square about 0.01
     * degrees on a side, together with its group g1 and signGroupType 0.
     */
    private NewSignActivity start() {
        Sign sign = new Sign();
        sign.setId("s1");
        sign.setGroupId("sg1");
        List<Coordinate> area = new ArrayList<Coordinate>();
        // Each corner gives the 120 value first, so the square spans 120.0 to 120.01 in longitude
        // and 30.0 to 30.01 in latitude, as the map assertions read it.
        area.add(new Coordinate(120.0, 30.0));
        area.add(new Coordinate(120.01, 30.0));
        area.add(new Coordinate(120.01, 30.01));
        area.add(new Coordinate(120.0, 30.01));
        sign.setCoordinates(area);
        SignGroup group = new SignGroup();
        group.setId("g1");
        group.setSignId("s1");
        group.setName("Morning");
        group.setSigninStart(0);
        // The window is 0 to 24 * 60 = 1440 minutes, which covers any time of day at which the
        // test runs.
        group.setSigninEnd(24 * 60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSignActivity.class)
                .putExtra("sign", sign).putExtra("signGroup", group).putExtra("signGroupType", 0);
        NewSignActivity activity = Robolectric.buildActivity(NewSignActivity.class, intent).setup().get();
        // setup() runs the screen through to resume; settle then answers its startup requests, the
        // record and the ranking, before the test looks at the screen.
        LocalServer.settle();
        return activity;
    }
}
