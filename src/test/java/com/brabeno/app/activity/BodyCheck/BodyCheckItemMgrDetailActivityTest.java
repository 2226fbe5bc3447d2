/*
 * Checks that the manager's detail screen for a body check starts no other screen from its
 * booking-count field when no reply has been registered for the exam, so the exam data it would
 * pass on never arrived. Login and the static college id are set before the activity is built,
 * because its requests are made with them.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A body check's details for its manager: the slots and the booking counts of the exam. */
@RunWith(RobolectricTestRunner.class)
public class BodyCheckItemMgrDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        login();
        BodyCheckMainActivity.collegeId = "c1";
    }

    @Test
    public void theBookingCountsOpenNothingWhenTheExamDidNotLoad() throws Exception {
        BodyCheckItemMgrDetailActivity screen = Robolectric.buildActivity(BodyCheckItemMgrDetailActivity.class,
                new Intent().putExtra("physicalExamId", "e1").putExtra("physicalName", "Freshman check")).setup().get();
        LocalServer.settle();

        tap(screen.findViewById(R.id.order_counts_tv));
        // No intent was started, so the tap on the counts was ignored.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
