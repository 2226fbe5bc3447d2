/*
 * Checks paging on the likes-me tab. The server answers the likes-me list with two likers, u7 then
 * u8. A refresh loads them, and load-more must send a second request whose query names u8, the
 * sentUserId of the final entry loaded.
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

/** The people who like me and whom I like: the likes-me tab pages on from its last liker. */
@RunWith(RobolectricTestRunner.class)
public class MyLikedPeopleListActivityTest {

    @Test
    public void loadMoreOnTheLikesMeTabGoesOnFromTheLastLiker() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.FIND_PERSON_LIKEMELIST, "["
                + "{\"sentUserId\":\"u7\",\"receivedUserId\":\"u1\",\"sentUser\":{\"id\":\"u7\",\"nickName\":\"Amy\",\"birthday\":\"2000-01-01\",\"constellation\":0,\"sex\":1,\"collegeId\":\"c1\"}},"
                + "{\"sentUserId\":\"u8\",\"receivedUserId\":\"u1\",\"sentUser\":{\"id\":\"u8\",\"nickName\":\"Ben\",\"birthday\":\"2001-02-03\",\"constellation\":0,\"sex\":0,\"collegeId\":\"c1\"}}]");
        MyLikedPeopleListActivity screen = Robolectric.buildActivity(MyLikedPeopleListActivity.class).setup().get();
        screen.onRefresh();
        LocalServer.settle();

        screen.onLoadMore();
        LocalServer.settle();
        List<PlatformServer.Request> sent = server.requests(Config.FIND_PERSON_LIKEMELIST);
        // Exactly two requests, so setup alone sends none to this path: only onRefresh and
        // onLoadMore do.
        assertEquals(2, sent.size());
        // Index 1 is the load-more request. The query is passed as the assertion message, so a
        // failure prints what was actually sent.
        assertTrue(sent.get(1).query, sent.get(1).query.contains("lastId=u8"));
    }
}
