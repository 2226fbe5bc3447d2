package com.brabeno.app.util;

import android.content.Context;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ToolHelper {

    /** Root of the external storage. */
    public static String getSDCardDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Keeps value under key in the shared preferences spName. */
    public static void saveData(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** The value under key in the shared preferences spName, "" when missing. */
    public static String getData(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" shortened for lists: "HH:mm" today, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm". Other text is returned as it is.
     */
    public static String formatTime(String time) {
        Date date = DateTimePicker.parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String pattern;
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (c.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Month and day, "MM-dd", of a date text; other text is returned as it is. */
    public static String formatTimeOnlyMonth(String time) {
        Date date = DateTimePicker.parse(time);
        return date == null ? time : new SimpleDateFormat("MM-dd").format(date);
    }
}
