/*
 * Checks the vehicle patrol entrance against stubbed counts. With 3 tasks to set off and 0 to
 * arrive, the set-off badge shows "3" and the arrive badge is gone. Tapping set off opens the
 * set-off list. The signed-in user lacks the manager right, so the records menu stays hidden.
 */
package com.brabeno.app.activity.CarPatrol;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle patrol entrance: it shows how many tasks wait to set off and to arrive. */
@RunWith(RobolectricTestRunner.class)
public class CarPatrolMainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void badgesShowTheWaitingTasksAndHideAtZero() throws Exception {
        // startCount feeds the set-off badge and endCount the arrive badge; the zero is what must
        // hide the second badge.
        server.body(Config.CAR_PATROL_GET_MAIN_PAGE_COUNTS, "{\"startCount\":3,\"endCount\":0}");
        CarPatrolMainActivity activity = Robolectric.buildActivity(CarPatrolMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarPatrolMainActivity.class)).setup().get();
        LocalServer.settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_off_count).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.set_off_count)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.arrive_count).getVisibility());
        // Without the vehicle manager's right there is no records menu.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_mgr_menu).getVisibility());

        tap(activity.findViewById(R.id.btn_car_set_off));
        // getNextStartedActivity takes the intent the tap fired, so its class name shows which
        // screen set off leads to.
        assertEquals(CarPatrolSetOffListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
