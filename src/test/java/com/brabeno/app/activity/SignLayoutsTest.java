/*
 * Checks two screens on a 360 by 640 dp phone configuration: a group's sign-in list with its date
 * and type filters, and the send-time picker's same-day or next-day answer. The list test stubs
 * two unhandled sign-ins and lays the screen out so that rows are created as views. The picker
 * test builds each screen through sendTime(), presses save and reads the result intent.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in list of a group on a phone screen, and the send-time picker's same-day or next-day choice. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignLayoutsTest {

    @Test
    public void theGroupsSignInsShowAndTheDateFilterOpensOnRequest() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // Two rows, so the laid-out list must hold at least two children beyond its header views.
        server.body(Config.GET_UNHANDLE_SIGN_LIST, "[{\"id\":\"k1\",\"name\":\"Morning meeting\",\"userId\":\"u2\"},"
                + "{\"id\":\"k2\",\"name\":\"Evening meeting\",\"userId\":\"u2\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignListActivity.class)
                .putExtra("groupId", "g1").putExtra("groupName", "Team");
        SignListActivity screen = Robolectric.buildActivity(SignListActivity.class, intent).setup().get();
        LocalServer.settle();
        assertTrue(server.requests(Config.GET_UNHANDLE_SIGN_LIST).get(0).query.contains("groupId=g1"));
        // Lays the screen out at phone size so that the child count below reflects the rows placed
        // on that screen.
        PhoneScreen.layOut(screen);
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        assertTrue("rows laid out: " + list.getChildCount(), list.getChildCount() >= list.getHeaderViewsCount() + 2);

        // The start-date field stays hidden until the date filter text is tapped, and a second tap
        // hides it again.
        View start = screen.findViewById(R.id.tv_start_time1);
        assertFalse(start.isShown());
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "选择日期"));
        assertTrue(start.isShown());
        AdminTesting.tapText(screen.getWindow().getDecorView(), "选择日期");
        assertFalse(start.isShown());

        // Tapping the type filter opens a dialog, which is read back as the latest one Robolectric
        // recorded.
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "签到类型"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The send-time picker as the sign release opens it, its times set a quarter hour apart. */
    private static SetSendOnTimeActivity sendTime() {
        // isShowTomorrowLayout asks for the same-day or next-day choice. The window from 08:45 to
        // 09:00 and the checked weekday box 2 give the screen a complete entry before save.
        SetSendOnTimeActivity screen = Robolectric.buildActivity(SetSendOnTimeActivity.class,
                new Intent().putExtra("isShowTomorrowLayout", true)).setup().get();
        TimePicker start = (TimePicker) screen.findViewById(R.id.start_timepicker);
        TimePicker end = (TimePicker) screen.findViewById(R.id.end_timepicker);
        start.setCurrentHour(8);
        start.setCurrentMinute(45);
        end.setCurrentHour(9);
        end.setCurrentMinute(0);
        ((CheckBox) screen.findViewById(R.id.cb_weekday_2)).setChecked(true);
        return screen;
    }

    @Test
    public void theSendTimeIsSameDayUnlessNextDayIsChosen() {
        SetSendOnTimeActivity screen = sendTime();
        screen.findViewById(R.id.tv_activity_set_send_on_time_save).performClick();
        // With no choice made, the result reports the same day.
        assertEquals("当日", shadowOf(screen).getResultIntent().getStringExtra("tomorrow"));

        screen = sendTime();
        ((RadioButton) screen.findViewById(R.id.tomorrow_button)).performClick();
        // The two radio buttons exclude each other: choosing next day clears same day, and the
        // result then reports next day.
        assertFalse(((RadioButton) screen.findViewById(R.id.now_button)).isChecked());
        screen.findViewById(R.id.tv_activity_set_send_on_time_save).performClick();
        assertEquals("次日", shadowOf(screen).getResultIntent().getStringExtra("tomorrow"));

        // the sign-out time alone offers no next day
        assertFalse(Robolectric.buildActivity(SetSendOnTimeActivity.class).setup().get().findViewById(R.id.tomorrow_button).isShown());
    }
}
