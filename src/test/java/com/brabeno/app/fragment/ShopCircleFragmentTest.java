/*
 * Attaches a ShopCircleFragment to a bare FragmentActivity while no college id is set. It then
 * logs in, sets the college id and sends the login_in_success_action broadcast, after which the
 * publish button must be visible. The broadcast is sent after the id is set, and the main looper
 * is idled so the receiver runs before the check.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop circle tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopCircleFragmentTest {

    @Test
    public void aGuestWithoutACollegeWhoLogsInGetsThePublishButton() throws Exception {
        LocalServer.start();
        AppConstants.indexCollegeId = "";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopCircleFragment tab = new ShopCircleFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the first
        // settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LocalServer.settle();

        CampusSetup.login();
        AppConstants.indexCollegeId = "c1";
        host.sendBroadcast(new Intent("login_in_success_action"));
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.settle();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.send_btn).getVisibility());
    }
}
