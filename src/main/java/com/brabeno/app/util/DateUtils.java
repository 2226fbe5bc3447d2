package com.brabeno.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates to and from text; "long" dates are Unix seconds, as the servers send them.
 */
public class DateUtils {

    public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";
    public static final String DATE_FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_DAY_TASK = "yyyy.MM.dd HH:mm";
    public static final String DATE_FORMAT_CHINADAY = "yyyy年MM月dd日";

    public static Date getCurrentDate() {
        return new Date();
    }

    /** Milliseconds of the date. */
    public static long getDateLong(Date date) {
        return date.getTime();
    }

    public static String getStringDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /** Text of a time in milliseconds. */
    public static String getStringDate(long millis, String format) {
        return getStringDate(new Date(millis), format);
    }

    /** The date of text in format, or null if it does not match. */
    public static Date getDateString(String text, String format) {
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd". */
    public static String getSimpleDateString(Date date) {
        return getStringDate(date, DATE_FORMAT_DAY);
    }

    /** Unix seconds of the date. */
    public static long getLongDate(Date date) {
        return date.getTime() / 1000;
    }

    /** Unix seconds of a "yyyy-MM-dd HH:mm:ss" text; 0 if it does not match. */
    public static long getLongDateString(String text) {
        Date date = getDateString(text, DATE_FORMAT_TIME);
        return date == null ? 0 : getLongDate(date);
    }

    /** Text in format of a Unix time in seconds (as text); "" if it is no number. */
    public static String phpToString(String seconds, String format) {
        try {
            return getStringDate(Long.parseLong(seconds.trim()) * 1000, format);
        } catch (NumberFormatException e) {
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }
}
