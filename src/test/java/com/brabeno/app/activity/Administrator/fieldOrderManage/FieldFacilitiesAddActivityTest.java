/*
 * Checks that adding a venue facility refuses a per-use amount that is only a decimal point. The
 * test opens the add screen, names the facility and picks "按次收费". It types "." into the per-use
 * amount field and taps Save. It then expects the format message as a toast, no request to the
 * facilities endpoint, and the screen still open.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A venue facility is added: an amount that is no number is refused with a message. */
@RunWith(RobolectricTestRunner.class)
public class FieldFacilitiesAddActivityTest {

    @Test
    public void anAmountOfADecimalPointAloneIsRefused() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        FieldFacilitiesAddActivity screen = Robolectric.buildActivity(FieldFacilitiesAddActivity.class).setup().get();
        LocalServer.settle();

        ((EditText) screen.findViewById(R.id.et_name)).setText("Racket");
        // The per-use charge must be picked before its amount field is filled, and tapText fails
        // if that option is not found.
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "按次收费"));
        ((EditText) screen.findViewById(R.id.et_money_times)).setText(".");
        AdminTesting.tap(screen.findViewById(R.id.btn_save));
        LocalServer.settle();

        assertEquals("收费金额格式不正确", AdminTesting.toast());
        // The refusal happens before any request is made.
        assertEquals(0, server.requests(Config.VENUE_ADD_EDIT_VENUE_FACILITIES).size());
        // The screen must stay open, so the user can fix the amount.
        assertFalse(screen.isFinishing());
    }
}
