/*
 * Pads an int to at least two digits with the DecimalFormat pattern "00", so 7 becomes "07".
 */
package com.brabeno.app.activity.CollegeCalendar.view;

import java.text.DecimalFormat;

class NumberHelper {

    /**
     * 得到一个数字的左边补0的两位数字的字符串
     */
    public static String LeftPad_Tow_Zero(int n)
    {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(n);
    }
}
