/*
 * Opens the order list on one status tab and calls its refresh. The test checks that the refresh
 * request asks for that tab's status and not for the default tab's.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The user's shop orders, one tab a status. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void aPullRefreshesTheTabTheScreenOpenedOn() {
        // The same empty page answers every request to the list endpoint, the load on opening and
        // the refresh alike.
        server.body(Config.GET_DISHES_PAGE_BY_USERID, "{\"curPage\":1,\"totalPage\":1,\"list\":[]}");
        // As the dining hall's comment list opens it: on the "to comment" tab.
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent().putExtra("tag", 5)).setup().get();
        LocalServer.settle();
        // onRefresh is called on the activity directly; no gesture is simulated.
        screen.onRefresh();
        LocalServer.settle();
        // Only the last request is checked, since opening the screen already sent one to the same
        // endpoint.
        List<PlatformServer.Request> sent = server.requests(Config.GET_DISHES_PAGE_BY_USERID);
        // The query doubles as the failure message, so a wrong status appears in the report. tag 5
        // must map to clientStatus=wait_comment.
        assertTrue(sent.get(sent.size() - 1).query, sent.get(sent.size() - 1).query.contains("clientStatus=wait_comment"));
    }
}
