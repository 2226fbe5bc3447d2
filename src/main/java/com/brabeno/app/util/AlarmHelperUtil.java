package com.brabeno.app.util;

import android.widget.TextView;

/**
 * State of a rescuer of an alarm: 0 on the way, 1 alarm lifted, 2 gave up.
 */
public class AlarmHelperUtil {

    public static void showAlarmHelperStateByState(int status, TextView textView) {
        switch (status) {
            case 0:
                textView.setText("正在赶来");
                break;
            case 1:
                textView.setText("已解除");
                break;
            case 2:
                textView.setText("已放弃");
                break;
            default:
                textView.setText("");
                break;
        }
    }
}
