package com.brabeno.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host: runs the app under Robolectric and prints what the screen shows.
 * <pre>
 * mvn -B -q test -Dtest=StartHost [-Dhost.activity=com.brabeno.app.activity.LoginActivity]
 *     [-Dhost.extras=key=value,key=value] [-Dhost.click=cb_private,btn_yes]
 *     [-Dhost.server=http://127.0.0.1:18080]
 * </pre>
 * Before App starts, the server addresses of NetAddressConfig point at host.server (this machine).
 * App is created through the manifest; the launcher activity, or host.activity with host.extras,
 * starts as the launcher would, with the permissions that the app asks for granted; the main looper runs and requests are given time to finish. Each
 * id in host.click is clicked in turn on the shown dialog or screen, following the screens that
 * the clicks start. Printed: the visible texts, and the ids of clickable views.
 */
@RunWith(StartHost.Runner.class)
public class StartHost {

    static final String SERVER = System.getProperty("host.server", "http://127.0.0.1:18080");

    /** Points the code's own address fields at this machine before App is created. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Class<?> address = sandbox.getRobolectricClassLoader().loadClass(NetAddressConfig.class.getName());
            for (String field : new String[]{"RELEASE_BASE_URL", "RELEASE_MEDIA_URL", "BASE_URL", "MEDIA_URL",
                    "XIAOLI_BASE_URL", "XIAOLI_TASK_URL"}) {
                address.getField(field).set(null, SERVER);
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    @Test
    public void run() throws Exception {
        // the user grants what the app asks for
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String activity = System.getProperty("host.activity", "");
        if (activity.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                activity = info.activityInfo.name;
            }
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity));
        for (String pair : System.getProperty("host.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity shown = start(intent);
        for (String id : System.getProperty("host.click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            View root = dialogOrScreen(shown);
            View target = root.findViewById(shown.getResources().getIdentifier(id, "id", shown.getPackageName()));
            System.out.println("== click " + id + (target == null ? ": not shown" : ""));
            if (target != null) {
                target.performClick();
                settle();
                Intent next = shadowOf(shown).getNextStartedActivity();
                if (next != null) {
                    shown = start(next);
                }
            }
        }
        print(shown);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        settle();
        Activity activity = controller.get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && activity.isFinishing()) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Runs the main looper until it and the requests in flight have settled. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogOrScreen(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), activity);
        }
    }

    private static void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? activity.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText() + (id != null ? "  [" + id + "]" : ""));
        }
        if (view.isClickable() && id != null && view.isEnabled()) {
            System.out.println("clickable: " + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), activity);
            }
        }
    }
}
