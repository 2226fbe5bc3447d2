/*
 * Checks paging of the retreat list still waiting to be handled: the first page is loaded on
 * setup, and a direct onLoadMore call must send a second request asking for page 2. The canned
 * body reports totalPage 2, which leaves a next page to fetch.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The retreats waiting to be handled, page by page. */
@RunWith(RobolectricTestRunner.class)
public class RetreatNotAuditListActivityTest {

    @Test
    public void pullingUpAsksForTheNextPage() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        server.body(Config.GET_RETREAT_ROOM_APPLY_LIST_PAGE, "{\"totalPage\":2,\"totalCount\":2,"
                + "\"list\":[{\"retreatId\":\"r1\",\"name\":\"Li Lei\"}]}");
        RetreatNotAuditListActivity activity = Robolectric.buildActivity(RetreatNotAuditListActivity.class).setup().get();
        LocalServer.settle();

        // Called directly instead of through a pull gesture on the list.
        activity.onLoadMore();
        LocalServer.settle();
        assertEquals(2, server.requests(Config.GET_RETREAT_ROOM_APPLY_LIST_PAGE).size());
        // Index 1 is the second recorded request, the one onLoadMore sent.
        assertTrue(server.requests(Config.GET_RETREAT_ROOM_APPLY_LIST_PAGE).get(1).query.contains("curPage=2"));
    }
}
