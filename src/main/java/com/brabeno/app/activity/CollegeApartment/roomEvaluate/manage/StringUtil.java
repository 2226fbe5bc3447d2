/*
 * Null-tolerant string helpers: a blank check that also trims spaces, equality with and without
 * case, containment, and mapping null to an empty string.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

class StringUtil {
    /**
     * String类型判断是否为null或者是empty(""或者长度为0，只包含空格时也作为true)
     *
     * @param checkedStr 指定要检查的String
     */
    public static boolean isNullOrEmpty(String checkedStr) {
        return (checkedStr == null) || (checkedStr.trim().length() == 0);
    }

    public static boolean equals(String str1, String str2) {
        // True when both are null or equal; a null str1 with a non-null str2 gives false.
        return (str1 == str2) || ((str1 != null) && (str1.equals(str2)));
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        // A null str1 gives false even when str2 is also null, unlike equals.
        return (str1 != null)
                && (str1.equalsIgnoreCase(str2));
    }

    public static boolean contains(String string, String search) {
        // If string is non-null, a null search throws NullPointerException.
        return (string != null) && (string.contains(search));
    }

    public static String getString(String str) {
        // A null input becomes "", so callers can chain string calls safely.
        return str == null ? "" : str;
    }
}
