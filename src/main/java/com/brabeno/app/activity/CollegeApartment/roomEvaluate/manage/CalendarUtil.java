package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a day (years 1900 to 2049). toString gives the short form shown in a
 * calendar cell, toLunarString the full form with the year.
 */
public class CalendarUtil {

    /**
     * One entry per lunar year from 1900: bits 15..4 tell whether months 1..12 have 30 days (else
     * 29), bits 3..0 give the leap month (0 for none) and bit 16 whether that leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};

    private static final int MIN_YEAR = 1900;

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private boolean leap;
    /** False for a date outside 1900-01-31 .. 2049, which has no lunar date here. */
    private boolean valid;

    public CalendarUtil(Calendar cal) {
        // Whole days between 1900-01-31 (lunar 1900, first month, first day) and the date.
        long base = Days.utc(1900, Calendar.JANUARY, 31);
        long target = Days.utc(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        int offset = (int) ((target - base) / 86400000L);
        if (offset < 0) {
            return;
        }
        int y = MIN_YEAR;
        int daysOfYear = 0;
        for (; y < MIN_YEAR + LUNAR_INFO.length; y++) {
            daysOfYear = yearDays(y);
            if (offset < daysOfYear) {
                break;
            }
            offset -= daysOfYear;
        }
        if (y >= MIN_YEAR + LUNAR_INFO.length) {
            return;
        }
        year = y;
        int leapMonth = leapMonth(y);
        boolean isLeap = false;
        int m = 1;
        int daysOfMonth = 0;
        for (; m <= 12; m++) {
            // The leap month follows the month of the same number.
            daysOfMonth = monthDays(y, m);
            if (offset < daysOfMonth) {
                break;
            }
            offset -= daysOfMonth;
            if (m == leapMonth) {
                daysOfMonth = leapDays(y);
                if (offset < daysOfMonth) {
                    isLeap = true;
                    break;
                }
                offset -= daysOfMonth;
            }
        }
        month = m;
        leap = isLeap;
        day = offset + 1;
        valid = true;
    }

    private static int yearDays(int y) {
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[y - MIN_YEAR] & bit) != 0) {
                sum += 1;
            }
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return LUNAR_INFO[y - MIN_YEAR] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        return (LUNAR_INFO[y - MIN_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private String monthString() {
        return (leap ? "闰" : "") + MONTH[month - 1] + "月";
    }

    private String dayString() {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }

    private String yearString() {
        int n = year - 4; // 4 AD was a 甲子 year
        return GAN[n % 10] + ZHI[n % 12] + "年";
    }

    /**
     * The full lunar date, e.g. "甲辰年正月初一"; empty outside the table's years.
     */
    public String toLunarString() {
        if (!valid) {
            return "";
        }
        return yearString() + monthString() + dayString();
    }

    /**
     * The day for a calendar cell, e.g. "初五"; the first day of a month shows the month instead,
     * e.g. "闰四月". Empty outside the table's years.
     */
    @Override
    public String toString() {
        if (!valid) {
            return "";
        }
        return day == 1 ? monthString() : dayString();
    }

    /** Milliseconds of a date at UTC midnight, so that daylight saving does not shift day counts. */
    private static class Days {
        static long utc(int year, int month, int day) {
            Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(year, month, day);
            return c.getTimeInMillis();
        }
    }
}
