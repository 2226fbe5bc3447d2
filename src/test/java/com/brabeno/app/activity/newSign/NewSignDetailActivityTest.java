/*
 * Checks that the sign detail screen, opened for sign s1 on a given date, lists that day's groups
 * and drops them when another day has none. The screen loads each day from the same
 * manage-sign-detail endpoint, so the test restubs it between the two loads.
 */
package com.brabeno.app.activity.newSign;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;

/** A sign's day: its groups with their counts, day by day. */
@RunWith(RobolectricTestRunner.class)
public class NewSignDetailActivityTest {

    @Test
    public void aDayWithoutGroupsShowsNoneOfTheDayBefore() throws Exception {
        LocalServer server = LocalServer.start();
        login();
        server.body(Config.GET_MY_MANAGE_SIGN_DETAIL, "{\"id\":\"s1\",\"signGroups\":[{\"id\":\"g1\",\"name\":\"Morning\","
                + "\"signin\":true,\"signinEnd\":540,\"signedinCount\":3,\"unsignedinCount\":1}]}");
        NewSignDetailActivity screen = Robolectric.buildActivity(NewSignDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSignDetailActivity.class)
                        .putExtra("signId", "s1").putExtra("date", "2020-05-02")).setup().get();
        LocalServer.settle();
        ListView groups = (ListView) screen.findViewById(R.id.listview);
        assertEquals(1, rowsShown(groups));

        // The restub has to come before the tap, because the tap starts the next load; this reply
        // has no signGroups at all.
        server.body(Config.GET_MY_MANAGE_SIGN_DETAIL, "{\"id\":\"s1\"}");
        tap(screen.findViewById(R.id.iv_arrow_left));
        LocalServer.settle();
        // The same list view is checked again, and zero rows means the earlier day's Morning row
        // was not kept.
        assertEquals(0, rowsShown(groups));
    }
}
