/*
 * Tests the save check of SetSendOnTimeActivity. With a weekday ticked, a window from 8:55 to 9:02
 * is refused with a toast and the screen stays open. A window from 8:55 to 9:05 is accepted, and
 * the end time is returned in the endHour and endMin extras with RESULT_OK.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.brabeno.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The timed-send window of a sign-in: the end must come at least 10 minutes after the start. */
@RunWith(RobolectricTestRunner.class)
public class SetSendOnTimeActivityTest {

    @Test
    public void refusesAWindowUnderTenMinutesAcrossTheHour() {
        SetSendOnTimeActivity screen = Robolectric.buildActivity(SetSendOnTimeActivity.class,
                new Intent().putExtra("isShowTomorrowLayout", true)).setup().get();
        TimePicker start = (TimePicker) screen.findViewById(R.id.start_timepicker);
        TimePicker end = (TimePicker) screen.findViewById(R.id.end_timepicker);
        ((CheckBox) screen.findViewById(R.id.cb_weekday_2)).setChecked(true);
        // 8:55 to 9:02 crosses the hour: in minutes of the day, 535 to 542 is 7 minutes, under the
        // 10 required, even though the end minute 2 is below the start minute 55.
        start.setCurrentHour(8);
        start.setCurrentMinute(55);
        end.setCurrentHour(9);
        end.setCurrentMinute(2);
        screen.findViewById(R.id.tv_activity_set_send_on_time_save).performClick();
        assertEquals("开始时间和结束时间最少要间隔10分钟！", CampusSetup.toast());
        assertFalse(screen.isFinishing());

        // 9:05 is minute 545, exactly 10 after 535, and the save is accepted, so a gap of exactly
        // 10 minutes passes.
        end.setCurrentMinute(5);
        screen.findViewById(R.id.tv_activity_set_send_on_time_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(9, shadowOf(screen).getResultIntent().getIntExtra("endHour", -1));
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("endMin", -1));
    }
}
