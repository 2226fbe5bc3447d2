package com.brabeno.app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for run-time permissions and reports the answer through IPermissionsResult: passPermissons
 * when all are granted, forbitPermissons otherwise.
 */
public class PermissionsUtils {

    /** Whether a refusal may lead the user to the system settings of the app. */
    public static boolean showSystemSetting = true;

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    private IPermissionsResult permissionsResult;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /** Reports at once when nothing is missing, else asks the user for what is missing. */
    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
        permissionsResult = result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result.passPermissons();
            return;
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /**
     * To be called from the activity's onRequestPermissionsResult. With showSettingDialog, a refusal
     * first offers the app's settings page (when showSystemSetting allows it).
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults, boolean showSettingDialog) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        final IPermissionsResult result = permissionsResult;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            result.passPermissons();
        } else if (showSettingDialog && showSystemSetting) {
            new AlertView("权限提示", "缺少必要的权限，请在设置中为应用开启权限后再试。", "取消",
                    new String[]{"去设置"}, null, activity, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                    result.forbitPermissons();
                }
            }).show();
        } else {
            result.forbitPermissons();
        }
    }
}
