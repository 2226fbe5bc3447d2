/*
 * Formats numbers and ratios rounded half-up to two decimal places, and returns zero instead of
 * dividing by zero.
 */
package com.brabeno.app.activity.CollegeApartment.util;

import java.math.BigDecimal;

public class NumUtil {
    public static String getDouble(double num) {
        // Zero returns "0" rather than the "0.00" that rounding would give.
        if (num == 0)
            return "0";
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(2, bd.ROUND_HALF_UP);
        return bd + "";
    }

    public static String getDouble(double num1, int num2) {
        if (num2 == 0)
            return "0";
        // A double divided by an int is floating-point division, so 5 / 4 gives 1.25.
        BigDecimal b = new BigDecimal(num1 / num2);
        b = b.setScale(2, b.ROUND_HALF_UP);
        return b + "";
    }

    public static double getdDouble(int num1, int num2) {

        if (num2 == 0)
            return 0.0f;
        // The cast avoids integer division, so 1 / 3 becomes 0.333… and rounds to 0.33.
        BigDecimal b = new BigDecimal(num1 / (double) num2);
        return b.setScale(2, b.ROUND_HALF_UP).doubleValue();
    }

}
