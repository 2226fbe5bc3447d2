/*
 * Books a body-check slot through the order screen, built from a PhysicalExam extra whose
 * projectExams hold one slot with notChoiceCount 0 and one with 12. The flow: tick a slot's check
 * box; press the order button to see a confirmation filled from the member lookup; press again to
 * run the clash check; accept the clash dialog so the booking is posted; close the success dialog
 * to open the number plate for the exam. Every step settles the server's replies before the next.
 * The second test checks that tapping a full slot's row cannot choose it.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.brabeno.app.activity.Administrator.AdminTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A body-check appointment: a free time slot is chosen, confirmed despite a clash, and booked. */
@RunWith(RobolectricTestRunner.class)
public class OrderBodyCheckActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // nickName is stored as well, but the confirmation's name is expected from the member
        // lookup's studentBean.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\",\"nickName\":\"Ann\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        BodyCheckMainActivity.collegeId = "c1";
        App.initImageLoader(RuntimeEnvironment.getApplication());
        // lastClickTime is a static field of UIUtil, so its value survives from one test to the
        // next; setting it to 0 makes each test's taps start from the same state.
        Field last = UIUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Moves the fake clock on one second before each click, so successive taps are spaced apart as
     * UIUtil's lastClickTime sees them. It then runs the main looper so the click's posted work is
     * done before the next assertion.
     */
    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFreeSlotIsBookedAfterTheClashWarning() throws Exception {
        server.body(Config.GET_ORG_MEMBER_BY_USER_ID, "{\"type\":0,\"studentBean\":{\"name\":\"Ann Li\",\"sex\":\"1\",\"studentNo\":\"2020001\",\"imageUrl\":\"\"}}");
        server.body(Config.BODYCHECK_CHECK_IF_CONFLICT, "{\"conflit\":true,\"conflictExamName\":\"Eye test\",\"conflictDate\":\"2020-05-06 08:00\"}");
        server.body(Config.BODYCHECK_DO_ORDER_APPLY, "{}");
        // the exam as the body-check list got it from the server: one full slot, one free
        PhysicalExam exam = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"e1\",\"projectId\":\"p1\",\"examName\":\"Freshman check\","
                + "\"location\":\"Clinic\",\"projectExams\":["
                + "{\"id\":\"s1\",\"date\":\"2020-05-06\",\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\",\"startNo\":\"1\",\"endNo\":\"50\",\"notChoiceCount\":0},"
                + "{\"id\":\"s2\",\"date\":\"2020-05-06\",\"startTime\":\"09:00:00\",\"endTime\":\"10:00:00\",\"startNo\":\"51\",\"endNo\":\"100\",\"notChoiceCount\":12}]}",
                PhysicalExam.class);
        OrderBodyCheckActivity screen = Robolectric.buildActivity(OrderBodyCheckActivity.class,
                new Intent().putExtra("pe", exam).putExtra("physicalId", exam.getProjectId())).setup().get();
        LocalServer.settle();

        tap(screen.findViewById(R.id.do_order_btn));
        // Nothing is chosen yet, so the order button only shows a toast.
        assertEquals("您还未选择", toast());
        // Each check box carries its slot's index as its view id: 0 is the full slot s1 and 1 is
        // the free slot s2.
        CheckBox full = (CheckBox) screen.findViewById(0);
        CheckBox free = (CheckBox) screen.findViewById(1);
        // The slot with notChoiceCount 0 has its box disabled.
        assertFalse(full.isEnabled());
        free.setChecked(true);
        tap(screen.findViewById(R.id.do_order_btn));
        // The first press with a slot chosen only shows the confirmation layout; no clash check or
        // booking request is made yet.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.confirm_lay).getVisibility());
        assertEquals("Ann Li", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The member's sex "1" is shown as 女.
        assertEquals("女", ((TextView) screen.findViewById(R.id.sex)).getText().toString());
        // The slot's date followed by its start and end times cut to hours and minutes, so
        // 09:00:00 becomes 09:00, after an ideographic space.
        assertEquals("2020-05-06　09:00 - 10:00", ((TextView) screen.findViewById(R.id.order_check_time)).getText().toString());

        // The second press asks the server whether the chosen slot clashes.
        tap(screen.findViewById(R.id.do_order_btn));
        LocalServer.settle();
        String query = server.requests(Config.BODYCHECK_CHECK_IF_CONFLICT).get(0).query;
        // The slot id s2 goes out as projectId, and the exam's projectId p1 as physicalId.
        assertTrue(query, query.contains("projectId=s2") && query.contains("physicalId=p1") && query.contains("collegeId=c1"));
        Dialog clash = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) clash.findViewById(R.id.view_content)).getText().toString().contains("Eye test"));
        // Accepting the clash warning goes on to the booking despite the clash.
        tap(clash.findViewById(R.id.btn_yes));
        LocalServer.settle();

        JSONObject booking = new JSONObject(server.requests(Config.BODYCHECK_DO_ORDER_APPLY).get(0).body);
        // The booking names the slot s2, the exam e1, the project p1 and the signed-in user u1.
        assertEquals("s2", booking.getString("projectExamId"));
        assertEquals("e1", booking.getString("physicalExamId"));
        assertEquals("p1", booking.getString("physicalId"));
        assertEquals("u1", booking.getString("userId"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("预约成功！", ((TextView) done.findViewById(R.id.simple_dialog_content)).getText().toString());
        tap(done.findViewById(R.id.simple_dialog_btn));
        Intent plate = shadowOf(screen).getNextStartedActivity();
        // Closing the success dialog opens the number plate for this exam, passing the exam id
        // under ItemId, the extra that the plate screen is opened with.
        assertEquals(MyNumberPlateActivity.class.getName(), plate.getComponent().getClassName());
        assertEquals("e1", plate.getStringExtra("ItemId"));
    }

    @Test
    public void tappingAFullSlotsRowLeavesItUnchecked() throws Exception {
        PhysicalExam exam = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"e1\",\"projectId\":\"p1\",\"examName\":\"Freshman check\","
                + "\"projectExams\":[{\"id\":\"s1\",\"date\":\"2020-05-06\",\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\","
                + "\"startNo\":\"1\",\"endNo\":\"50\",\"notChoiceCount\":0}]}", PhysicalExam.class);
        OrderBodyCheckActivity screen = Robolectric.buildActivity(OrderBodyCheckActivity.class,
                new Intent().putExtra("pe", exam).putExtra("physicalId", exam.getProjectId())).setup().get();
        LocalServer.settle();

        CheckBox full = (CheckBox) screen.findViewById(0);
        // The check box's grandparent is the slot's whole row; tapping it must not tick a disabled
        // box.
        tap((View) full.getParent().getParent());
        assertFalse(full.isChecked());
        tap(screen.findViewById(R.id.do_order_btn));
        // With the tap ignored, ordering still finds nothing chosen.
        assertEquals("您还未选择", toast());
    }
}
