/*
 * Opens an order that waits for payment while the user's usable score gets no reply. The test
 * checks that the pay sheet shows without a tap and that go_to_pay closes it.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.widget.PopupWindow;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop order waiting for payment opens its pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void aUserWithoutScoreDataCanPay() {
        // No reply for the usable score: the user has no score data.
        server.body(Config.GET_DISHES_DETAIL_BY_ID, "{\"id\":\"o1\",\"number\":\"N1\",\"clientStatus\":\"wait_pay\",\"totalPrice\":12.5,\"business\":{\"id\":\"b1\",\"name\":\"Canteen\"}}");
        // The order is wait_pay, priced 12.5, at shop b1, and only the detail endpoint has a body.
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "o1")).setup();
        LocalServer.settle();
        // The pay sheet is the application's latest popup window, and it must be showing right
        // after the load.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        // go_to_pay dismisses the sheet even though no score data came back.
        pay.getContentView().findViewById(R.id.go_to_pay).performClick();
        assertFalse(pay.isShowing());
    }
}
