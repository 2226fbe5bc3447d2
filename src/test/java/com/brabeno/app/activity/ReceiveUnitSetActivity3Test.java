/*
 * Checks that tapping the right-hand title button of the units' acceptance settings screen, after
 * its first load has settled against the local server, leaves the screen open.
 */
package com.brabeno.app.activity;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** The units' acceptance settings: the filter button. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveUnitSetActivity3Test {

    @Test
    public void theFilterButtonAfterAFailedLoadKeepsTheScreen() throws Exception {
        // No answers are registered, so the first load gets whatever the server returns for an
        // unstubbed path.
        LocalServer.start();
        FieldTests.login();
        ReceiveUnitSetActivity3 screen = Robolectric.buildActivity(ReceiveUnitSetActivity3.class).setup().get();
        LocalServer.settle();

        FieldTests.tap(screen.findViewById(R.id.right_button));
        assertFalse(screen.isFinishing());
    }
}
