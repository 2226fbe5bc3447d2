/*
 * Checks the venue charge editor on four paths, each opening it with a free venue as the charge
 * list passes it. The paths are: switching to charged with an amount, switching custom open times
 * to not set, taking open times back from the settings screen, and refusing an amount that is only
 * a decimal point. Tests that submit parse the first body sent to the venue save endpoint. The
 * helper range builds one open-time range from a start and an end string.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A venue's charge is edited: the choice tapped last is the one saved. */
@RunWith(RobolectricTestRunner.class)
public class FieldEditChargeActivityTest {

    @Test
    public void aFreeVenueTurnedToChargedIsSavedWithItsAmount() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.VENUE_ADD_EDIT_VENUE, "{}");
        Venue venue = new Venue();
        venue.setId("v1");
        venue.setName("Gym A");
        venue.setCollegeId(AdminTesting.COLLEGE);
        // pay 0 is the free state the venue starts in.
        venue.setPay(0);
        // as the charge list passes the chosen venue
        FieldEditChargeActivity screen = Robolectric.buildActivity(FieldEditChargeActivity.class,
                new Intent().putExtra("venueItem", venue)).setup().get();
        LocalServer.settle();
        // The decor view is searched for the choice text, since the charge options are found by
        // the label they show.
        View root = screen.getWindow().getDecorView();

        // tapText returns whether a view with this text was found and tapped, so a missing option
        // fails here.
        assertTrue(AdminTesting.tapText(root, "收费"));
        ((EditText) screen.findViewById(R.id.et_money)).setText("20");
        AdminTesting.tap(screen.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.VENUE_ADD_EDIT_VENUE).get(0).body);
        assertEquals(1, sent.getInt("pay"));
        // The typed "20" must reach the server as pay 1 and money 20.0, within 0.001.
        assertEquals(20.0, sent.getDouble("money"), 0.001);
    }

    @Test
    public void customOpenTimesTurnedToNotSetAreSavedEmpty() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.VENUE_ADD_EDIT_VENUE, "{}");
        Venue venue = new Venue();
        venue.setId("v1");
        venue.setName("Gym A");
        venue.setCollegeId(AdminTesting.COLLEGE);
        venue.setPay(0);
        // The venue opens with custom times: one weekday and one range.
        venue.setOpenWeeks("周一");
        ArrayList<VenueOpeningTimes> times = new ArrayList<VenueOpeningTimes>();
        times.add(range("08:00", "12:00"));
        venue.setVenueOpeningTimes(times);
        FieldEditChargeActivity screen = Robolectric.buildActivity(FieldEditChargeActivity.class,
                new Intent().putExtra("venueItem", venue)).setup().get();
        LocalServer.settle();

        // Choosing "未设置" must drop both the weekdays and the ranges the venue had.
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "未设置"));
        AdminTesting.tap(screen.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.VENUE_ADD_EDIT_VENUE).get(0).body);
        // optString gives "" when openWeeks is missing as well as when it is empty, so either
        // passes.
        assertEquals("", sent.optString("openWeeks"));
        // The ranges must still be sent, as an empty array rather than left out.
        assertEquals(0, sent.getJSONArray("venueOpeningTimes").length());
    }

    @Test
    public void aVenueWithoutOpenTimesTakesTheTimesSetForIt() throws Exception {
        // No request is checked here, so the server handle is not kept.
        LocalServer.start();
        AdminTesting.signIn();
        Venue venue = new Venue();
        venue.setId("v1");
        venue.setName("Gym A");
        venue.setCollegeId(AdminTesting.COLLEGE);
        venue.setPay(0);
        FieldEditChargeActivity screen = Robolectric.buildActivity(FieldEditChargeActivity.class,
                new Intent().putExtra("venueItem", venue)).setup().get();
        LocalServer.settle();

        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "自定义"));
        AdminTesting.tap(screen.findViewById(R.id.ll_venue_open_times));
        // The settings screen is started, and its intent is used to answer it below.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        ArrayList<VenueOpeningTimes> times = new ArrayList<VenueOpeningTimes>();
        times.add(range("08:00", "12:00"));
        // Returns the weekday under "week" and the ranges under "openTimes", as the settings
        // screen would.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK,
                new Intent().putExtra("week", "周一").putExtra("openTimes", times));

        // The weekday and each range sit on separate lines, and a range is written start - end.
        assertEquals("周一\n08:00 - 12:00", ((TextView) screen.findViewById(R.id.tv_venue_open_times)).getText().toString());
    }

    @Test
    public void anAmountOfADecimalPointAloneIsRefused() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        Venue venue = new Venue();
        venue.setId("v1");
        venue.setName("Gym A");
        venue.setCollegeId(AdminTesting.COLLEGE);
        venue.setPay(0);
        FieldEditChargeActivity screen = Robolectric.buildActivity(FieldEditChargeActivity.class,
                new Intent().putExtra("venueItem", venue)).setup().get();
        LocalServer.settle();

        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "收费"));
        ((EditText) screen.findViewById(R.id.et_money)).setText(".");
        AdminTesting.tap(screen.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        assertEquals("收费金额格式不正确", AdminTesting.toast());
        // A refused amount sends nothing to the save endpoint.
        assertEquals(0, server.requests(Config.VENUE_ADD_EDIT_VENUE).size());
    }

    /**
     * Only the start and end times are set. No id is given.
     */
    private static VenueOpeningTimes range(String start, String end) {
        VenueOpeningTimes t = new VenueOpeningTimes();
        t.setStartTime(start);
        t.setEndTime(end);
        return t;
    }
}
