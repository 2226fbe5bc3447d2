/*
 * Checks that the accepting-unit picker walks down to a child organization level, comes back up on
 * the back key, and reloads the current level when the list is pulled down. The server is stubbed
 * with one top-level organization that has a child and one child organization that has none. The
 * helper firstName reads the first data row, and pullDown sends a drag gesture. After each step
 * the test settles the server and compares the first row's name with the level that should be on
 * screen. At the end it counts how often the top level was fetched.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Picking the accepting unit: the list walks down the organizations and back up. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceSetAcceptOrgActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Builds row 1 afresh from the adapter, with no recycled view, so the name read comes from the
     * adapter's current data rather than from a view already on screen.
     */
    private static String firstName(ListView list) {
        return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_department))
                .getText().toString(); // row 0 is the list's header
    }

    /** A finger dragging the list down: the list takes the drag at the first move, the later ones pull its header. */
    private static void pullDown(ListView list) {
        // All events share one down time. Event times are offsets from it, so the gesture reads as
        // one continuous drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // y takes 100, 400 and 700: three moves 300 pixels apart, at now+10, now+40 and now+70 ms,
        // all before the up at now+100.
        for (int y = 100; y <= 700; y += 300) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y / 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The up lifts the finger at the last move's position, 700, which ends the drag there.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 700, 0));
    }

    @Test
    public void afterGoingBackARefreshReloadsTheLevelOnScreen() throws Exception {
        // childOrgCount comes as a string: "1" for the top organization and "0" for the child.
        server.body(Config.GET_ORG_BY_COLLEGE, "[{\"id\":\"o1\",\"name\":\"Logistics\",\"childOrgCount\":\"1\"}]");
        server.body(Config.GET_NEXT_ORG, "[{\"id\":\"o2\",\"name\":\"Canteen\",\"childOrgCount\":\"0\"}]");
        FeedbackServiceSetAcceptOrgActivity screen = Robolectric.buildActivity(FeedbackServiceSetAcceptOrgActivity.class)
                .setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals("Logistics", firstName(list));

        // The child-count view of the first data row is tapped to go down one level.
        AdminTesting.tap(list.getAdapter().getView(1, null, list).findViewById(R.id.tvChildCount));
        LocalServer.settle();
        assertEquals("Canteen", firstName(list));

        // Back is sent straight to onKeyDown. The test expects it to return to the parent level
        // rather than leave the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        LocalServer.settle();
        assertEquals("Logistics", firstName(list));

        pullDown(list);
        LocalServer.settle();
        // Three fetches of the top level are expected: one when the screen opens, and two more
        // across going back and the pull-down refresh.
        assertEquals(3, server.requests(Config.GET_ORG_BY_COLLEGE).size());
        assertEquals("Logistics", firstName(list));
    }
}
