/*
 * Robolectric test of paging in the college ranking. The first page reports 40 colleges but holds
 * one, so a "查看更多" control appears. Clearing the server's replies makes the next-page request
 * fail. The reply is then restored and the control tapped again. Exactly two requests must ask for
 * page 2, showing the failed page is asked for again rather than skipped.
 */
package com.brabeno.app.fragment;

import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.activity.CollegeConditions.SearchByRankActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The colleges ranked by one measure, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class CollegeRankFragmentTest {

    /**
     * totalCount 40 with a single college in the list means more pages remain.
     */
    private static final String PAGE = "{\"totalCount\":40,\"list\":[{\"college\":{\"id\":\"c7\",\"xxmc\":\"North College\"}}]}";

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_RANK_COLLEGES, PAGE);
        SearchByRankActivity screen = Robolectric.buildActivity(SearchByRankActivity.class).setup().get();
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        // The text is found inside the list, and its parent is the view that takes the click.
        View more = (View) CampusSetup.find(screen.findViewById(R.id.listview), "查看更多").getParent();

        forgetReplies(server); // the next page fails
        more.performClick();
        LocalServer.settle();
        server.body(Config.GET_RANK_COLLEGES, PAGE);
        more.performClick();
        LocalServer.settle();

        int secondPage = 0;
        for (PlatformServer.Request r : server.requests(Config.GET_RANK_COLLEGES)) {
            secondPage += r.query.contains("curPage=2") ? 1 : 0;
        }
        // One failed request and one retried request, both for page 2.
        assertEquals(2, secondPage);
    }

    /**
     * Reads LocalServer's private server field, a PlatformServer, and clears its canned replies,
     * so the next request has no reply to receive.
     */
    private static void forgetReplies(LocalServer server) throws Exception {
        java.lang.reflect.Field stand = LocalServer.class.getDeclaredField("server");
        stand.setAccessible(true);
        ((PlatformServer) stand.get(server)).clear();
    }
}
