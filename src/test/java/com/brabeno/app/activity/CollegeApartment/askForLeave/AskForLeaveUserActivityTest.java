/*
 * Exercises the leave request form opened for room r1. One test picks start and end times a year
 * apart on the form's wheel picker, then checks the day count, the posted JSON and the success
 * dialog that leads to the user's leave list. Another checks the toasts for a missing start, an
 * end before the start and a missing reason, with nothing sent. The last answers the room lookup
 * with an error code and expects a dialog that closes the form.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;
import com.brabeno.app.view.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student asks for leave: the form checks its fields and the request carries what was entered. */
@RunWith(RobolectricTestRunner.class)
public class AskForLeaveUserActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    private AskForLeaveUserActivity open() {
        AskForLeaveUserActivity activity = Robolectric.buildActivity(AskForLeaveUserActivity.class,
                new Intent().putExtra("roomId", "r1")).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void theLeaveRequestCarriesTheRoomTheTimesAndTheReason() throws Exception {
        server.body(Config.APARTMENT_KEY_GET_MY_ROOM_INFO,
                "{\"roomId\":\"r1\",\"roomNum\":\"302\",\"premisesId\":\"p1\",\"premisesName\":\"Block A\"}");
        server.body(Config.APARTMENT_LEAVE_USER_ASK_FOR_LEAVE, "{}");
        AskForLeaveUserActivity activity = open();
        // The room label is premisesName and roomNum separated by a space.
        assertEquals("Block A 302", ((TextView) activity.findViewById(R.id.tv_my_room)).getText().toString());

        pick(activity, R.id.tv_leave_start_time, 0);
        pick(activity, R.id.tv_leave_end_time, 1);
        String start = ((TextView) activity.findViewById(R.id.tv_leave_start_time)).getText().toString();
        String end = ((TextView) activity.findViewById(R.id.tv_leave_end_time)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Days are the time span counted in tenths of a day, rounded, then divided by ten: 36
        // hours is 129,600,000 ms / 8,640,000 = 15, giving 1.5.
        double days = Math.round((format.parse(end).getTime() - format.parse(start).getTime()) / 8640000.0) / 10.0;
        // The end was moved one year further than the start, so the span is at least 365 days.
        assertTrue(days >= 365);
        assertEquals("" + days, ((TextView) activity.findViewById(R.id.tv_leave_days_count)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_reason)).setText("回家");
        ApartmentTests.click(activity.findViewById(R.id.btn_do_submit));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.APARTMENT_LEAVE_USER_ASK_FOR_LEAVE).get(0).body);
        assertEquals("r1", sent.getString("roomId"));
        assertEquals("p1", sent.getString("apartmentId"));
        // u1 is the user signed in by setUp.
        assertEquals("u1", sent.getString("userId"));
        assertEquals(start, sent.getString("startTime"));
        assertEquals(days, sent.getDouble("days"), 0);
        assertEquals("回家", sent.getString("reason"));
        assertTrue(ApartmentTests.dialog().contains("提交成功！"));
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn));
        assertEquals(MyLeavePaperMgrActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Picks a time with the form's picker: now, moved on by some years. */
    private static void pick(AskForLeaveUserActivity activity, int id, int years) {
        ApartmentTests.click(activity.findViewById(id));
        // The picker dialog's layout root holds the wheel row first and the button row second, and
        // the first wheel is the year.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(0);
        WheelView year = (WheelView) wheels.getChildAt(0);
        year.setCurrentItem(year.getCurrentItem() + years);
        ViewGroup buttons = (ViewGroup) root.getChildAt(1);
        // The last button of the button row is clicked to put the chosen time into the field,
        // which the caller then reads.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }

    @Test
    public void theFormRefusesAnEndBeforeTheStartAndAMissingReason() {
        server.body(Config.APARTMENT_KEY_GET_MY_ROOM_INFO, "{\"roomId\":\"r1\"}");
        AskForLeaveUserActivity activity = open();
        TextView start = (TextView) activity.findViewById(R.id.tv_leave_start_time);
        TextView end = (TextView) activity.findViewById(R.id.tv_leave_end_time);

        ApartmentTests.click(activity.findViewById(R.id.btn_do_submit));
        assertEquals("请选择开始时间", ApartmentTests.toast());
        // The times are set directly on the fields; the form checks them as their text changes, so
        // no picker is needed.
        start.setText("2030-05-02 08:00:00");
        end.setText("2030-05-01 08:00:00");
        // An end before the start is cleared from the field as soon as it is set.
        assertEquals("", end.getText().toString());
        assertEquals("结束时间应晚于开始时间", ApartmentTests.toast());
        end.setText("2030-05-03 08:00:00");
        ApartmentTests.click(activity.findViewById(R.id.btn_do_submit));
        assertEquals("请假事由不能为空", ApartmentTests.toast());
        // Settling first means a request queued by any of the refused submits would be recorded
        // before the empty check.
        LocalServer.settle();
        assertTrue(server.requests(Config.APARTMENT_LEAVE_USER_ASK_FOR_LEAVE).isEmpty());
    }

    @Test
    public void aStudentWithoutARoomIsToldSoAndTheFormCloses() {
        // reply is used rather than body so the lookup's answer carries code 20505 and a message
        // of its own.
        server.reply(Config.APARTMENT_KEY_GET_MY_ROOM_INFO, "{\"code\":20505,\"message\":\"no room\"}");
        AskForLeaveUserActivity activity = open();

        assertTrue(ApartmentTests.dialog().contains("对不起，您没有房间信息"));
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn));
        assertTrue(activity.isFinishing());
    }
}
