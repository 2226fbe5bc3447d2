/*
 * Robolectric tests of two behaviours of the app. With no location at login, the dialog's "开启"
 * button must open this package's app-details settings and finish the screen. When
 * App.SimpleSureDialog is called again from a new activity after the first one is destroyed, it
 * must show on that activity with only the new text. withText finds the views to click by their
 * text.
 */
package com.brabeno.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.PermissionsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App's location start: when no location can be had, the user is led to the app's settings; and App's sure dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Walks the tree depth-first, children in index order, and returns the first TextView whose
     * text equals the string exactly, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void noLocationOffersTheAppSettings() throws Exception {
        // A static field, so the value set here stays for later tests in the same process.
        PermissionsUtils.showSystemSetting = true;
        // the login screen starts the location; the location device here has no fix
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the main looper until the screen's requests and callbacks are done, so the dialog
        // exists before it is looked up.
        LocalServer.settle();
        // The most recently shown dialog, which must be the one offering the settings.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View open = withText(dialog.getWindow().getDecorView(), "开启");
        assertNotNull(open);
        open.performClick();
        // The click must have started the app-details intent for this package.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        // The screen must also finish itself after sending the user to settings.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSecondSureDialogShowsOnlyItsOwnTextOnTheScreenThatAsked() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<Activity> left = Robolectric.buildActivity(Activity.class).setup();
        Dialog first = app.SimpleSureDialog(left.get(), "是否确认拨打", "13800000001", null);
        // The first dialog is cancelled and its activity destroyed before another screen asks,
        // which is the sequence under test.
        first.findViewById(R.id.cancel_button).performClick();
        left.pause().stop().destroy();
        // another screen asks next
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog second = app.SimpleSureDialog(screen, "是否确认拨打", "13800000002", null);
        assertTrue(second.isShowing());
        // A Dialog wraps its context in a theme wrapper, so the base context must be the second
        // screen itself.
        assertSame(screen, ((ContextWrapper) second.getContext()).getBaseContext());
        // Only the second call's text may appear in the content view.
        assertEquals("13800000002", ((TextView) second.findViewById(R.id.dialog_content)).getText().toString());
    }
}
