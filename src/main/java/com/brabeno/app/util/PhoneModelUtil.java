package com.brabeno.app.util;

import android.os.Build;

public class PhoneModelUtil {

    /** "sys_miui" on Xiaomi's system, "sys_emui" on Huawei's, "sys_flyme" on Meizu's, else "". */
    public static String getSystem() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return "sys_miui";
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            return "sys_emui";
        } else if (maker.contains("meizu")) {
            return "sys_flyme";
        }
        return "";
    }
}
