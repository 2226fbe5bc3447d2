package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

class StringUtil {
    /**
     * String类型判断是否为null或者是empty(""或者长度为0，只包含空格时也作为true)
     *
     * @param checkedStr 指定要检查的String
     */
    public static boolean isNullOrEmpty(String checkedStr) {
        // Strings holding only whitespace count as empty.
        return (checkedStr == null) || (checkedStr.trim().length() == 0);
    }

    public static boolean equals(String arg0, String arg1) {
        // Two nulls count as equal.
        return (arg0 == arg1) || ((arg0 != null) && (arg0.equals(arg1)));
    }

    /**
     * Unlike equals, two nulls give false.
     */
    public static boolean equalsIgnoreCase(String arg0, String arg1) {
        return (arg0 != null)
                && (arg0.equalsIgnoreCase(arg1));
    }

    public static boolean contains(String arg0, String arg1) {
        // If arg0 is non-null, a null arg1 throws NullPointerException.
        return (arg0 != null) && (arg0.contains(arg1));
    }

    public static String getString(String str) {
        return str == null ? "" : str;
    }
}
