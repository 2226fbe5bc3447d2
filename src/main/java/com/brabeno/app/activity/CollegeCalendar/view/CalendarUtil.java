package com.brabeno.app.activity.CollegeCalendar.view;

import java.util.Calendar;

/**
 * Lunar date of a calendar cell (the lunar reckoning is shared with the room evaluation
 * calendar) and the Chinese numerals of the week labels.
 */
public class CalendarUtil extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.CalendarUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public CalendarUtil(Calendar cal) {
        super(cal);
    }

    /**
     * A week number in Chinese numerals: 1 gives "一", 10 "十", 12 "十二", 20 "二十", 23 "二十三".
     */
    public static String getChinaWeekNumString(int num) {
        if (num < 0) {
            return String.valueOf(num);
        }
        if (num < 10) {
            return DIGITS[num];
        }
        if (num < 100) {
            int tens = num / 10;
            int units = num % 10;
            return (tens == 1 ? "" : DIGITS[tens]) + "十" + (units == 0 ? "" : DIGITS[units]);
        }
        return String.valueOf(num);
    }
}
