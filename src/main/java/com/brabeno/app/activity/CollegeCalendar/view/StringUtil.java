/*
 * String helpers that tolerate nulls: each checks for a null first argument before calling a
 * String method, so that case returns false, true or an empty string instead of throwing.
 */
package com.brabeno.app.activity.CollegeCalendar.view;

class StringUtil {

    /**
     * 判断字符串是否为null, or trim().length() == 0
     *
     * @return boolean is null or blank?
     */
    public static boolean isNullOrEmpty(String string) {
        // A string of only whitespace counts as empty because of trim.
        if (string == null || string.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 比较两个字符串是否相等，两者都为null时也视为相等
     */
    public static boolean equals(String str1, String str2) {
        // Reference equality returns true when both are null; if only one is null, the method
        // falls through to false.
        if (str1 == str2) {
            return true;
        }

        if (str1 != null && str1.equals(str2)) {
            return true;
        }

        return false;
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        if ((str1 != null) && str1.equalsIgnoreCase(str2)) {
            return true;
        }

        return false;
    }

    public static boolean contains(String string, String search) {
        if ((string != null) && string.contains(search)) {
            return true;
        }

        return false;
    }

    public static String getString(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }
}
