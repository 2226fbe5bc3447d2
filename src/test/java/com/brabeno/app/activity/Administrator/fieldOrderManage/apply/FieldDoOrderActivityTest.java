/*
 * Checks booking a venue from its application screen. The helper open builds a venue with
 * weekdays, a pay flag and an hourly amount, opens the screen with it and settles. The helper
 * pickTwoHours taps the add-time button and checks the intent sent to the time screen. It answers
 * that screen with one day holding one range. The tests cover a free booking sent in full, the
 * hourly charge and the offline-pay button when online pay is closed, and the order in which
 * missing fields are refused before a server error is shown.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.MyTimeRanges;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A venue is booked: times picked, use and head count given, the application sent. */
@RunWith(RobolectricTestRunner.class)
public class FieldDoOrderActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * pay is the venue's charge flag (0 free, 1 charged) and money its hourly amount.
     */
    private FieldDoOrderActivity open(int pay, double money) {
        Venue venue = new Venue();
        venue.setId("v1");
        venue.setName("Gym A");
        venue.setCollegeId(AdminTesting.COLLEGE);
        venue.setOpenWeeks("1,2,3");
        venue.setPay(pay);
        venue.setMoney(money);
        // as the venue list passes the chosen venue
        FieldDoOrderActivity activity = Robolectric.buildActivity(FieldDoOrderActivity.class,
                new Intent().putExtra("venueItem", venue)).setup().get();
        LocalServer.settle();
        return activity;
    }

    /** Picks 08:00-10:00 on a day, as the time screen hands it back. */
    private void pickTwoHours(FieldDoOrderActivity activity) {
        // Adding a time opens the time screen for a result, and the next started-for-result intent
        // is that request.
        AdminTesting.tap(activity.findViewById(R.id.btn_add_order_time));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The time screen must be FieldOrderTimeSelectActivity, and it must be told the venue id.
        assertEquals(FieldOrderTimeSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("v1", picker.getStringExtra("venueId"));
        VenueOpeningTimes slot = new VenueOpeningTimes();
        slot.setId("t1");
        slot.setStartTime("08:00");
        slot.setEndTime("10:00");
        List<VenueOpeningTimes> slots = new ArrayList<VenueOpeningTimes>();
        slots.add(slot);
        HashMap<String, List<VenueOpeningTimes>> map = new HashMap<String, List<VenueOpeningTimes>>();
        // One day key maps to one two-hour range with id t1.
        map.put("2024-05-02", slots);
        MyTimeRanges ranges = new MyTimeRanges();
        ranges.setDateTimeMap(map);
        // The ranges go back under "timeRanges", so the screen lists one day and one range.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("timeRanges", ranges));
    }

    @Test
    public void aFreeVenueIsBookedWithTheChosenTimes() throws Exception {
        // The submit endpoint answers with an empty JSON string.
        server.body(Config.VENUE_APPLY_SUBMIT_ORDER, "\"\"");
        FieldDoOrderActivity activity = open(0, 0);
        assertEquals("免费", ((TextView) activity.findViewById(R.id.tv_charge)).getText().toString());
        pickTwoHours(activity);
        // The day and the range are shown on one line, separated by five spaces.
        assertTrue(AdminTesting.shown(activity.findViewById(R.id.item_container)).contains("2024-05-02     08:00-10:00"));
        ((EditText) activity.findViewById(R.id.et_venue_use_reason)).setText("Club meeting");
        ((EditText) activity.findViewById(R.id.et_person_cnt)).setText("25");

        AdminTesting.tap(activity.findViewById(R.id.btn_do_apply));
        LocalServer.settle();

        // The body holds bookingRecords, and the first record is the one checked.
        JSONObject record = new JSONObject(server.requests(Config.VENUE_APPLY_SUBMIT_ORDER).get(0).body)
                .getJSONArray("bookingRecords").getJSONObject(0);
        assertEquals("v1", record.getString("venueId"));
        assertEquals("2024-05-02", record.getString("date"));
        assertEquals("Club meeting", record.getString("purposeName"));
        assertEquals(25, record.getInt("peopleCount"));
        // The phone field is never filled in this test, yet the record must carry this fixed
        // number.
        assertEquals("13800000000", record.getString("phone"));
        // The operator must be the user signed in by AdminTesting.
        assertEquals(AdminTesting.USER, record.getString("operatorUserId"));
        // Each chosen range is sent by the id it came back with, t1 here.
        assertEquals("t1", record.getJSONArray("openingTimes").getJSONObject(0).getString("id"));
        // Success is shown in a dialog rather than a toast.
        assertTrue(AdminTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("预约成功"));
    }

    @Test
    public void aPaidVenueChargesItsHoursAndOffersOfflinePayWhenOnlinePayIsClosed() {
        // The online-pay check answers with code 200 and nothing else. The screen is expected to
        // treat online pay as closed.
        server.reply(Config.VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY, "{\"code\":200}");
        FieldDoOrderActivity activity = open(1, 30);
        // The charge label is the hourly amount as a double, followed by the unit text.
        assertEquals("30.0元/小时", ((TextView) activity.findViewById(R.id.tv_charge)).getText().toString());
        assertEquals("提交申请\n(线下支付)",
                ((TextView) activity.findViewById(R.id.tv_btn_do_submit_and_pay)).getText().toString());
        pickTwoHours(activity);
        // Two hours at 30.0 an hour give a total of 60.0.
        assertEquals("60.0", ((TextView) activity.findViewById(R.id.tv_total_fee)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_do_apply_and_pay).getVisibility());
        // For a paid venue, the apply-and-pay button replaces the plain apply button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_do_apply).getVisibility());
    }

    @Test
    public void anApplicationNeedsItsUseHeadCountAndTimes() {
        // The submit endpoint answers with code 409 and a message, to test how a refusal from the
        // server is shown.
        server.reply(Config.VENUE_APPLY_SUBMIT_ORDER, "{\"code\":409,\"message\":\"time taken\"}");
        FieldDoOrderActivity activity = open(0, 0);
        View apply = activity.findViewById(R.id.btn_do_apply);
        // Each tap stops at the first missing field: use first, then head count, then times.
        AdminTesting.tap(apply);
        assertEquals("申请用途不能为空", AdminTesting.toast());
        ((EditText) activity.findViewById(R.id.et_venue_use_reason)).setText("Concert");
        AdminTesting.tap(apply);
        assertEquals("请输入参加人数", AdminTesting.toast());
        ((EditText) activity.findViewById(R.id.et_person_cnt)).setText("80");
        AdminTesting.tap(apply);
        assertEquals("预约时间不能为空", AdminTesting.toast());
        // None of the three refusals reaches the server.
        assertTrue(server.requests(Config.VENUE_APPLY_SUBMIT_ORDER).isEmpty());

        pickTwoHours(activity);
        AdminTesting.tap(apply);
        LocalServer.settle();
        // The server's code and message are joined by a space: 409 and "time taken" give "409 time
        // taken".
        assertEquals("409 time taken", AdminTesting.toast());
    }
}
