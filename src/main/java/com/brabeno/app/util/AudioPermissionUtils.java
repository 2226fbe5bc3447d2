package com.brabeno.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * Tells the user that recording needs a permission and offers the app's settings page.
 */
public class AudioPermissionUtils {

    /** The microphone permission is missing. */
    public static void showDialog(Context context) {
        show(context, "录音需要麦克风权限，请在设置中开启后再试。");
    }

    /** The storage permission, needed to keep the recording, is missing. */
    public static void showStrongPermissionDialog(Context context) {
        show(context, "保存录音需要存储权限，请在设置中开启后再试。");
    }

    private static void show(final Context context, String msg) {
        new AlertView("权限提示", msg, "取消", new String[]{"去设置"}, null, context,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName())));
                }
            }
        }).show();
    }
}
