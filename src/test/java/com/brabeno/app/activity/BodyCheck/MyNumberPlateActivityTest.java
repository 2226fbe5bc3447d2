/*
 * Checks the number-plate screen, which is opened with an exam id under ItemId. Printing does
 * nothing while no plate has loaded, and the count of people ahead stays hidden until the server
 * reports that the check has begun. PLATE is one reply with projectStatus left as a %d
 * placeholder, so each test formats in the status it needs. The second test keeps its
 * ActivityController so it can pause and resume the same screen and see it fetch the plate again
 * with a new reply.
 */
package com.brabeno.app.activity.BodyCheck;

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
import org.robolectric.android.controller.ActivityController;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's number plate for a body check: the queue as the server reports it, and printing. */
@RunWith(RobolectricTestRunner.class)
public class MyNumberPlateActivityTest {

    /**
     * numBeforeMine is 2, the number the reminder is expected to contain once it is visible.
     */
    private static final String PLATE = "{\"name\":\"Ann\",\"type\":\"0\",\"examName\":\"Freshman check\",\"date\":\"2020-05-06\","
            + "\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\",\"projectExamId\":\"s1\",\"physicalExamId\":\"e1\",\"numPlate\":7,"
            + "\"curNum\":4,\"numBeforeMine\":2,\"status\":0,\"projectStatus\":%d}";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void printingBeforeThePlateLoadedOpensNothing() throws Exception {
        MyNumberPlateActivity screen = Robolectric.buildActivity(MyNumberPlateActivity.class,
                new Intent().putExtra("ItemId", "e1")).setup().get();
        LocalServer.settle();

        // No reply is registered for the order-info URL in this test, so the screen has no plate
        // to print.
        tap(screen.findViewById(R.id.print_btn));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theQueueIsShownOnceTheCheckHasBegun() throws Exception {
        server.body(Config.BODYCHECK_GET_ORDER_INFO_BY_ITEM_ID, String.format(PLATE, 0));
        ActivityController<MyNumberPlateActivity> controller = Robolectric.buildActivity(MyNumberPlateActivity.class,
                new Intent().putExtra("ItemId", "e1")).setup();
        LocalServer.settle();
        TextView remind = (TextView) controller.get().findViewById(R.id.remind_num);
        assertEquals(View.GONE, remind.getVisibility());

        // The reply is replaced before resuming; only a fetch made after this point can see
        // projectStatus 1.
        server.body(Config.BODYCHECK_GET_ORDER_INFO_BY_ITEM_ID, String.format(PLATE, 1));
        // Resuming makes the screen fetch the plate again, so the reply set just above is what it
        // shows next.
        controller.pause().resume();
        LocalServer.settle();
        // projectStatus 1 shows the reminder, where 0 kept it gone.
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertTrue(remind.getText().toString(), remind.getText().toString().contains("2"));
    }
}
