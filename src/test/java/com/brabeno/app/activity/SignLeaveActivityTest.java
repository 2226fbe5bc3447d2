/*
 * Opens the leave form for check-in k1 after a login, and checks that the title bar's back button
 * finishes the activity.
 */
package com.brabeno.app.activity;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The leave form of a check-in, as the sign screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SignLeaveActivityTest {

    @Test
    public void backButtonClosesTheForm() throws Exception {
        // A server is started and a user logged in even though nothing is stubbed, so the screen
        // starts as it would for a signed-in user.
        LocalServer.start();
        CampusSetup.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignLeaveActivity.class)
                .putExtra("checkinId", "k1").putExtra("isValid", true);
        SignLeaveActivity screen = Robolectric.buildActivity(SignLeaveActivity.class, intent).setup().get();
        screen.findViewById(R.id.leftButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
