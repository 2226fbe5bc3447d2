/*
 * Pages through my moments against a server that reports totalPage 3, then pulls to refresh and
 * checks the page number of each request. Setup loads the first page and the two load-mores ask
 * for the following pages, the second reaching page 3. The refresh must reset the count, so the
 * last request asks for page 1 again.
 */
package com.brabeno.app.activity;

import com.brabeno.app.LocalServer;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My moments: a pull to refresh after paging on starts again at page 1. */
@RunWith(RobolectricTestRunner.class)
public class MyMomentListActivityTest {

    @Test
    public void refreshAfterLoadingMoreAsksForPageOne() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.DYNAMIC_ID_PUBLISH_INFO, "{\"totalPage\":3,\"list\":[{\"id\":\"m1\",\"content\":\"Spring walk\","
                + "\"createTime\":\"2020-05-01 08:00:00\"}]}");
        MyMomentListActivity screen = Robolectric.buildActivity(MyMomentListActivity.class).setup().get();
        LocalServer.settle();

        screen.onLoadMore();
        LocalServer.settle();
        screen.onLoadMore();
        LocalServer.settle();
        screen.onRefresh();
        LocalServer.settle();

        List<PlatformServer.Request> requests = server.requests(Config.DYNAMIC_ID_PUBLISH_INFO);
        // Four requests, one each from setup, the two load-mores and the refresh, so index 2 is
        // the last load-more and index 3 the refresh.
        assertEquals(4, requests.size());
        assertTrue(requests.get(2).query, requests.get(2).query.contains("pageNum=3"));
        assertTrue(requests.get(3).query, requests.get(3).query.contains("pageNum=1"));
    }
}
