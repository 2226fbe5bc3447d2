/*
 * Checks that the scan screen, opened as a gift scan ("from" set to "actScan") whose "json" extra
 * is an empty array, finishes during create and leaves nothing running.
 */
package com.brabeno.app.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.brabeno.app.activity.FieldTests.login;
import static org.junit.Assert.assertTrue;

/** The scan screen: a gift scan with no activity to hand out closes at once. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void aGiftScanWithoutActivitiesClosesCleanly() throws Exception {
        login();
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("from", "actScan").putExtra("json", "[]")).create();
        // isFinishing is read straight after create, so the screen must close inside onCreate;
        // destroy then releases the controller.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
