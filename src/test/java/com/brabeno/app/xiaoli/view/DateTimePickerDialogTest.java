/*
 * Builds the date-time wheel dialog on a bare activity with fixed lower and upper bounds, shows
 * it, and reads the Calendar that the confirm button hands to the GetDateTimeListener. One test
 * confirms untouched wheels and expects the shown time back, minutes included. The other drags the
 * month wheel forward until it leaves January and expects the result to stop at the upper bound.
 */
package com.brabeno.app.xiaoli.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brabeno.app.R;
import com.brabeno.app.xiaoli.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The task deadline wheels: what they give back when confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {

    /** Opens the wheels on this time as the task form does and confirms at once. */
    private static String confirm(int year, int month, int day, int hour, int minute) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar min = Calendar.getInstance();
        Calendar shown = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        min.set(1900, 1, 1, 0, 0);
        // Calendar months count from 0, so these bounds are 1 February 1900 and 1 February 2022,
        // both at 00:00.
        max.set(2022, 1, 1, 0, 0);
        shown.set(year, month, day, hour, minute);
        // A one-element array lets the anonymous listener hand back its Calendar; it stays null if
        // the confirm button never calls the listener.
        final Calendar[] picked = new Calendar[1];
        DateTimePickerDialog wheels = new DateTimePickerDialog(host, true, false, min, shown, max);
        wheels.setGetDateTimeListener(new GetDateTimeListener() {
            @Override
            public void getDateTime(Calendar calendar) {
                picked[0] = calendar;
            }
        });
        wheels.show();
        wheels.findViewById(R.id.btnEnsure).performClick();
        // Formatting to minutes hides the seconds and milliseconds that getInstance left in the
        // Calendars.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(picked[0].getTime());
    }

    @Test
    public void theWheelsGiveBackTheFullHourAndMidnight() {
        assertEquals("2021.06.01 18:00", confirm(2021, Calendar.JUNE, 1, 18, 0));
        // Hour 0 must come back as 00, with its 5 minutes.
        assertEquals("2021.06.02 00:05", confirm(2021, Calendar.JUNE, 2, 0, 5));
        assertEquals("2021.06.02 09:30", confirm(2021, Calendar.JUNE, 2, 9, 30));
    }

    @Test
    public void aMonthTurnedPastTheEndGoesBackToTheEnd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar min = Calendar.getInstance();
        Calendar shown = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        min.set(1900, 1, 1, 0, 0);
        max.set(2022, 1, 1, 0, 0);
        // Shown at 15 January 2022 09:30, two weeks before the upper bound of 1 February 2022
        // 00:00.
        shown.set(2022, Calendar.JANUARY, 15, 9, 30);
        final Calendar[] picked = new Calendar[1];
        DateTimePickerDialog wheels = new DateTimePickerDialog(host, true, false, min, shown, max);
        wheels.setGetDateTimeListener(new GetDateTimeListener() {
            @Override
            public void getDateTime(Calendar calendar) {
                picked[0] = calendar;
            }
        });
        wheels.show();
        // a finger turns the month on to February: 15 February is past the end, 1 February
        WheelView month = (WheelView) wheels.findViewById(R.id.month);
        long now = SystemClock.uptimeMillis();
        int y = 300;
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The pointer moves up one pixel per event until the wheel's current item leaves index 0,
        // January.
        while (month.getCurrentItem() == Calendar.JANUARY) {
            month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, --y, 0));
        }
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        wheels.findViewById(R.id.btnEnsure).performClick();

        assertEquals("2022.02.01 00:00", new SimpleDateFormat("yyyy.MM.dd HH:mm").format(picked[0].getTime()));
    }
}
