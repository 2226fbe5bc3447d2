/*
 * Checks that a time range can be added to a venue that has no open times yet. The screen opens
 * with only a venue id. The test opens the add-range dialog, writes a start and an end time into
 * its fields and taps OK. It then expects the dialog closed and both times shown on the screen.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A venue's open times: a time range is added for a venue that had none. */
@RunWith(RobolectricTestRunner.class)
public class FieldOpenTimeSettingActivityTest {

    @Test
    public void aRangeIsAddedForAVenueWithoutOpenTimes() throws Exception {
        // The server is started, but no endpoint is stubbed and no request is checked.
        LocalServer.start();
        AdminTesting.signIn();
        // Only venueId is passed, so the screen has no existing ranges.
        FieldOpenTimeSettingActivity screen = Robolectric.buildActivity(FieldOpenTimeSettingActivity.class,
                new Intent().putExtra("venueId", "v1")).setup().get();

        AdminTesting.tap(screen.findViewById(R.id.btn_add_time_range));
        // The add button opens a dialog, and the latest one shown is taken.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_start_time)).setText("08:00");
        ((TextView) dialog.findViewById(R.id.tv_end_time)).setText("12:00");
        // The times are written straight into the dialog's text fields, skipping any picker,
        // before OK is tapped.
        AdminTesting.tap(dialog.findViewById(R.id.ok_button));

        assertFalse(dialog.isShowing());
        // shown gathers the text on screen, so both times must appear somewhere in it.
        String shown = AdminTesting.shown(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("08:00") && shown.contains("12:00"));
    }
}
