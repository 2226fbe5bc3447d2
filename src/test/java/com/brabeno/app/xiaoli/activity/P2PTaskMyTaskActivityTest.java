/*
 * Opens the list of tasks the user took (isMyPushTask false) against a local server that answers
 * every page with an empty task array. It then taps the list footer and checks that a second page
 * was requested and that the footer's text is back to its resting label.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The tasks the user took, from the xiaoli task server, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class P2PTaskMyTaskActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
    }

    @Test
    public void theNextPageEndsTheFootersLoading() {
        server.reply("/task/myaptlist", "{\"result\":\"0\",\"task\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PTaskMyTaskActivity.class)
                .putExtra("isMyPushTask", false);
        P2PTaskMyTaskActivity screen = Robolectric.buildActivity(P2PTaskMyTaskActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.mytask_lv);
        // Row 0 is fetched through CampusSetup before the footer is searched for by its text.
        CampusSetup.row(list, 0);
        TextView footer = CampusSetup.find(list, "查看更多");

        ((View) footer.getParent()).performClick();
        LocalServer.settle();

        // One request comes from opening the screen, one from the footer tap.
        assertEquals(2, server.requests("/task/myaptlist").size());
        assertEquals("查看更多", footer.getText().toString());
    }
}
