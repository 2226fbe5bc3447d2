/*
 * Checks the "my sign-ins" list screen against a local server. On start it asks for one day's
 * sign-ins and shows each answer entry as a row. A labelled toggle hides and shows the date bar
 * with its divider. The bar's OK button sends a new request for the date in its start field.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My sign-ins (from the "my" page): today's sign-ins fill the screen's list, and the date bar is shown and hidden. */
@RunWith(RobolectricTestRunner.class)
public class MyNewSignListActivityTest {

    @Test
    public void mySignInsShowAndTheDateBarToggles() throws Exception {
        // Each test here starts its own server and logs in within the test body.
        LocalServer server = LocalServer.start();
        login();
        // A bare JSON array of two sign-ins, each with one sign group, which should give two rows.
        server.body(Config.GET_MY_SIGN, "[{\"id\":\"s1\",\"nickName\":\"Ann\",\"createTime\":\"08:00\",\"signGroups\":[{\"name\":\"Morning\"}]},"
                + "{\"id\":\"s2\",\"nickName\":\"Bob\",\"createTime\":\"09:00\",\"signGroups\":[{\"name\":\"Noon\"}]}]");
        MyNewSignListActivity screen = Robolectric.buildActivity(MyNewSignListActivity.class).setup().get();
        LocalServer.settle();
        // The first request always carries a date parameter; only its presence is checked here.
        assertTrue(server.requests(Config.GET_MY_SIGN).get(0).query.contains("date="));
        // Counts rows laid out on screen, so both entries must actually be shown.
        assertEquals(2, rowsShown(screen, (ListView) screen.findViewById(R.id.listView1)));

        View dateBar = screen.findViewById(R.id.ll_time1);
        // The toggle is found by its label anywhere in the window.
        tap(find(screen.getWindow().getDecorView(), "选择日期"));
        // The first tap hides the date bar and its divider together.
        assertEquals(View.GONE, dateBar.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.divider_time1).getVisibility());
        // A second tap shows the bar again, and its start date field is still inside it.
        tap(find(screen.getWindow().getDecorView(), "选择日期"));
        assertEquals(View.VISIBLE, dateBar.getVisibility());
        assertTrue(dateBar.findViewById(R.id.tv_start_time1) != null);
    }

    @Test
    public void okAsksForThePickedDay() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        server.body(Config.GET_MY_SIGN, "[]");
        MyNewSignListActivity screen = Robolectric.buildActivity(MyNewSignListActivity.class).setup().get();
        LocalServer.settle();
        ((TextView) screen.findViewById(R.id.tv_start_time1)).setText("2020-05-01");
        tap(screen.findViewById(R.id.tv_ok1));
        LocalServer.settle();
        List<PlatformServer.Request> asked = server.requests(Config.GET_MY_SIGN);
        // The request sent by OK is the latest one, and it carries the day from the field.
        assertTrue(asked.get(asked.size() - 1).query.contains("date=2020-05-01"));
    }
}
