/*
 * Checks TimeUtils' text and number forms of time spans: fixed intervals between two date strings,
 * relative labels counted from the current clock, sign-in and sign-out differences, and leave
 * hours as fractions. Tests that read the clock take their own now and pad offsets by five
 * seconds. That keeps each span past a unit boundary while time passes before TimeUtils reads the
 * clock.
 */
package com.brabeno.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The relative-time and interval rules that the lists and detail screens show. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    public void intervalsBetweenTwoTimes() {
        // One day, one hour, one minute and one second apart, so every unit is spelled out.
        assertEquals("1天1小时1分钟1秒",
                TimeUtils.getWholePassedTimeBetweenTimes("2020-01-01 00:00:00", "2020-01-02 01:01:01"));
        assertEquals(1.5, TimeUtils.getDayCntBetweenTimes("2020-01-01 00:00:00", "2020-01-02 12:00:00"), 0);
        // The start is after the end here, and the count must be 0.
        assertEquals(0, TimeUtils.getMinuteCntBetweenTimes("2020-01-01 00:01:00", "2020-01-01 00:00:00"));
        // 2 h 30 s: only the largest unit is shown.
        assertEquals("2小时", TimeUtils.getPassedTimeFromTimeAToTimeB(0, 2 * HOUR + 30 * 1000));
        assertEquals(0, TimeUtils.getMillSecondsByStringDate("not a date"));
    }

    @Test
    public void timeBeforeNowShowsTheLargestUnitThenTheDate() {
        long now = new java.util.Date().getTime(); // the clock that TimeUtils reads
        assertEquals("30分钟前", TimeUtils.getBeforeTimeFromNow(now - 30 * MINUTE - 5000));
        assertEquals("1天前", TimeUtils.getBeforeTimeFromNow(now - DAY - HOUR));
        long old = now - 3 * DAY;
        // Three days back, the label is the first 16 characters of the full time string.
        assertEquals(TimeUtils.getTimeStringByMillSeconds(old).substring(0, 16), TimeUtils.getBeforeTimeFromNow(old));
        // A time in the future gives an empty label.
        assertEquals("", TimeUtils.getBeforeTimeFromNow(now + HOUR + 5000));
    }

    @Test
    public void newsTimeShowsTheDateOnceAnHourHasPassed() {
        long now = new java.util.Date().getTime(); // the clock that TimeUtils reads
        assertEquals("5分钟前", TimeUtils.getTimeStringFromNow(now - 5 * MINUTE - 5000));
        long twoDaysAgo = now - 2 * DAY - 5 * MINUTE;
        assertEquals(TimeUtils.getTimeStringByMillSeconds(twoDaysAgo), TimeUtils.getTimeStringFromNow(twoDaysAgo));
        assertTrue(TimeUtils.getRestTimeToTheTime(now + 3 * DAY + HOUR).equals("3天"));
    }

    @Test
    public void signDifferenceCountsHoursFromTheWholeGap() {
        assertEquals("正常2分0秒", TimeUtils.getTime("2020-01-01 08:58:00", "2020-01-01 09:00:00", 0));
        assertEquals("早退20分0秒", TimeUtils.getTime("2020-01-01 17:40:00", "2020-01-01 18:00:00", 1));
        // A gap of 3930 s splits into 1 h, 5 min and 30 s.
        assertEquals("迟到1小时5分30秒", TimeUtils.getTime("2020-01-01 10:05:30", "2020-01-01 09:00:00", 0));
    }

    @Test
    public void leaveHoursKeepTheFraction() {
        assertEquals(1.5, TimeUtils.getTimeLongHour(90 * MINUTE), 0);
        assertEquals(0.25, TimeUtils.getTimeLongHour(15 * MINUTE), 0);
    }
}
