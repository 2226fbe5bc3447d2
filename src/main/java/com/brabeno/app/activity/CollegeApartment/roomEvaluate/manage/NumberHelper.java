/*
 * Pads an int through a two-digit DecimalFormat, so 7 gives "07" and 123 gives "123".
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import java.text.DecimalFormat;

class NumberHelper {
    /** 确保为两个长度，不足时左边补0 */
    public static String LeftPad_Tow_Zero(int str)
    {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(str);
    }
}
