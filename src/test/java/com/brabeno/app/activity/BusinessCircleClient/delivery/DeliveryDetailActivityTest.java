/*
 * Opens a delivery whose status is deliverying and taps its status title. The test then checks
 * that the map screen starts with the courier's position from the location endpoint, converted
 * from strings to doubles.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An order being delivered opens the courier's position on the map screen. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void courierPositionReachesTheMapScreen() {
        server.body(Config.GET_DELIVERY_BY_ID_NEW, "{\"id\":\"d1\",\"number\":\"N1\",\"takeoutClientStatus\":\"deliverying\",\"payType\":0}");
        // The location endpoint answers with a list whose entry gives latitude and longitude as
        // strings, 30.52 and 114.31.
        server.body(Config.GET_DELIVERY_LOCATION_BY_ID, "[{\"latitude\":\"30.52\",\"longitude\":\"114.31\"}]");
        DeliveryDetailActivity activity = Robolectric.buildActivity(DeliveryDetailActivity.class,
                new Intent().putExtra("deliveryId", "d1")).setup().get();
        LocalServer.settle();

        activity.findViewById(R.id.title_status).performClick();
        // The click is settled too before the started intent is read.
        LocalServer.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowAddressActivity.class.getName(), next.getComponent().getClassName());
        // Read as ShowAddressActivity reads them: a 0 there means "no position" and closes the map.
        assertEquals(30.52, next.getDoubleExtra("latitude", 0), 1e-9);
        // Both values are compared within 1e-9, so the strings must parse to the same doubles as
        // the literals 30.52 and 114.31.
        assertEquals(114.31, next.getDoubleExtra("longitude", 0), 1e-9);
    }
}
