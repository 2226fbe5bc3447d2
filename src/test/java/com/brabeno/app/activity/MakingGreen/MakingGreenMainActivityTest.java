/*
 * Tests the green system's map screen against a local server that returns two zones. It checks
 * where the map is centred, then the worker entrance, whose server check either shows a refusal
 * dialog or opens the worker screen. Last, it starts a second instance after stubbing the
 * permission check to see the management button appear.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The green map: it frames the college's green zones, and only green workers get their own screen. */
@RunWith(RobolectricTestRunner.class)
public class MakingGreenMainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // Two zones at (30.00, 120.00) and (30.02, 120.04), whose midpoint the map should target.
        server.body(Config.GREEN_MGR_GET_GREEN_ZONE_LIST, "{\"totalPage\":1,\"list\":["
                + "{\"id\":\"z1\",\"name\":\"Rose Garden\",\"latitude\":30.00,\"longitude\":120.00},"
                + "{\"id\":\"z2\",\"name\":\"Lawn\",\"latitude\":30.02,\"longitude\":120.04}]}");
    }

    @Test
    public void mapFramesTheZonesAndTheWorkerEntranceChecksTheUser() throws Exception {
        MakingGreenMainActivity activity = start();
        // With no permission stub in place, the management button stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.mgr_btn).getVisibility());

        MapStatus status = ((MapView) activity.findViewById(R.id.mv_mapview)).getMap().getMapStatus();
        // The target is the middle of the two zones: (30.00 + 30.02) / 2 = 30.01 and (120.00 +
        // 120.04) / 2 = 120.02. Latitude is compared with a looser tolerance than longitude.
        assertEquals(30.01, status.target.latitude, 1e-3);
        assertEquals(120.02, status.target.longitude, 1e-6);

        // A false answer shows the refusal dialog and starts nothing. The same endpoint answering
        // true on the second tap opens the worker's own screen.
        server.body(Config.GREEN_CHECK_USER_IF_GREEN_USER, "false");
        tap(activity.findViewById(R.id.green_user_entrance_btn));
        LocalServer.settle();
        assertNotNull(find(dialog().getWindow().getDecorView(), "抱歉，您不是绿化员哦~"));

        server.body(Config.GREEN_CHECK_USER_IF_GREEN_USER, "true");
        tap(activity.findViewById(R.id.green_user_entrance_btn));
        LocalServer.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GreenUserIndexActivity.class.getName(), next.getComponent().getClassName());
        // The check sends the logged-in user's id as the userId parameter.
        assertTrue(server.requests(Config.GREEN_CHECK_USER_IF_GREEN_USER).get(0).query.contains("userId=u1"));

        // Only a user with the green system's setting right gets the management menu.
        server.body(Config.VALIDATE_PERMISSION, "true");
        // A fresh activity is needed because the permission check takes effect when the screen
        // starts. With true the menu shows, and the request carries a resourceId parameter.
        assertEquals(View.VISIBLE, start().findViewById(R.id.mgr_btn).getVisibility());
        assertTrue(server.requests(Config.VALIDATE_PERMISSION).get(0).query.contains("resourceId="));
    }

    /**
     * Builds and sets up the map screen, then settles the local server before the screen is
     * returned.
     */
    private MakingGreenMainActivity start() {
        MakingGreenMainActivity activity = Robolectric.buildActivity(MakingGreenMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakingGreenMainActivity.class)).setup().get();
        LocalServer.settle();
        return activity;
    }
}
