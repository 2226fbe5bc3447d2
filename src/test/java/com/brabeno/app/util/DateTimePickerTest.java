/*
 * Drives the date and time wheel dialogs through the lost-item form Activity_swzl_fabu and checks
 * what they write into a TextView and when they refuse. The FieldTests helpers find the shown
 * dialog, its WheelViews and its buttons by text, and read the toasts. wheels() reads whichever
 * dialog is latest, so it must be called after the picker opens.
 */
package com.brabeno.app.util;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.Lost.Activity_swzl_fabu;
import com.brabeno.app.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static com.brabeno.app.activity.FieldTests.all;
import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The date wheels of the base screen: what they write into the form's field, and what they refuse. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

    /**
     * Built again before each test by setUp, together with lostDate.
     */
    private Activity_swzl_fabu form;
    private TextView lostDate;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        // the lost-item form: its lost date may not lie after today
        form = Robolectric.buildActivity(Activity_swzl_fabu.class, new Intent().putExtra("flag", "0")
                .putExtra("yanzheng", "").putExtra("fastpublish", false)).setup().get();
        lostDate = (TextView) form.findViewById(R.id.time_shiwu);
    }

    private static List<WheelView> wheels() {
        // Wheels are collected in view-tree order; the tests treat index 0 as the year, 1 as the
        // month and 2 as the day.
        return all(dialog().getWindow().getDecorView(), WheelView.class);
    }

    @Test
    public void theLostDateStartsFromTheFieldFitsTheDayToTheMonthAndRefusesTheFuture() {
        lostDate.setText("2021-01-31");
        tap(form.findViewById(R.id.ll_lost_time));
        List<WheelView> wheels = wheels();
        assertEquals(3, wheels.size());
        // Year items start at 1900, so 2021 sits at index 121, and day 31 is at index 30 because
        // days start at 1.
        assertEquals(2021 - 1900, wheels.get(0).getCurrentItem());
        assertEquals(30, wheels.get(2).getCurrentItem());
        // Moving the month to index 1 while day 31 is chosen: confirming writes 2021-02-28, so the
        // day is cut to the month's last day.
        wheels.get(1).setCurrentItem(1);
        clickInDialog("确定");
        assertEquals("2021-02-28", lostDate.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(form.findViewById(R.id.ll_lost_time));
        WheelView year = wheels().get(0);
        // Next year lies in the future, so confirming is refused with a toast, the dialog stays
        // open and the field keeps its value until 清空 empties it.
        year.setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) + 1 - 1900);
        clickInDialog("确定");
        assertEquals("日期不能晚于今天", toast());
        assertTrue("the wheels stay open", dialog().isShowing());
        assertEquals("2021-02-28", lostDate.getText().toString());
        clickInDialog("清空");
        assertEquals("", lostDate.getText().toString());
    }

    @Test
    public void dateAndTimeIsWrittenAsTheFormsParseItAndThePastIsRefused() throws Exception {
        TextView start = new TextView(form);
        // This picker starts on the present, so the year wheel's starting index is taken as this
        // year's.
        form.showDateTimeSelecterAfterNow(start);
        WheelView year = wheels().get(0);
        int thisYear = year.getCurrentItem();
        // One year back is earlier than now, so confirming is refused and neither the text nor the
        // tag is set.
        year.setCurrentItem(thisYear - 1);
        clickInDialog("确定");
        assertEquals("时间不能早于当前时间", toast());
        assertEquals("", start.getText().toString());
        assertNull(start.getTag());

        // A year ahead is accepted, and the written text has its seconds fixed at :00.
        year.setCurrentItem(thisYear + 1);
        clickInDialog("确定");
        String picked = start.getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        // the leave forms read the time from the tag
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(picked).getTime(), start.getTag());
        // compareDateTimeByString gives 1 when the first time is earlier: now against the picked
        // future gives 1, and the reverse gives -1.
        assertEquals(1, DateTimePicker.compareDateTimeByString(TimeUtils.getTimeString(), picked));
        assertEquals(-1, DateTimePicker.compareDateTimeByString(picked, TimeUtils.getTimeString()));
        assertEquals(0, DateTimePicker.compareDateByString(picked.substring(0, 10), picked.substring(0, 10)));
        // Equal dates give 0, and so does an empty first string.
        assertEquals(0, DateTimePicker.compareDateByString("", picked));

        // the forms that append ":00" get hours and minutes only, with no clear button
        TextView leave = new TextView(form);
        leave.setText("2020-03-01 08:30");
        // Starting from 08:30 and confirming without moving the wheels writes the same text back,
        // without seconds.
        form.showNotClearDateTimeSelecterNormal(leave);
        assertNull(find(dialog().getWindow().getDecorView(), "清空"));
        clickInDialog("确定");
        assertEquals("2020-03-01 08:30", leave.getText().toString());
    }
}
