/*
 * Checks college c1's activity list against one answer from the list request. The first test reads
 * rows straight from the list adapter, skipping header rows. It expects an open activity to show
 * the server's time-before-close text and an activity of status 3 to show the ended text, and it
 * checks the invitation count and that the invitation entry has a height. The second test loads a
 * second page, switches tabs away and back, and expects the last request to ask for page 1 of
 * status 1, so the page number starts over when a tab is shown again.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The college's activities: those open for sign-up, with their deadline or end shown. */
@RunWith(RobolectricTestRunner.class)
public class ActListMainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the text of a TextView found by id inside a row or any other view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void activitiesAreListedWithTheirSignUpState() throws Exception {
        // The rows sit in activityPage.list with totalPage 1, beside inviteCount 2, which the
        // invite entry shows.
        server.body(Config.ACTIVITY_GET_LIST, "{\"inviteCount\":2,\"guessLikeCount\":0,\"activityPage\":{\"totalPage\":1,\"list\":["
                + "{\"id\":\"a1\",\"title\":\"Spring hike\",\"description\":\"Up the hill\",\"timeBeforeRegistrationClosed\":\"还剩2天\",\"activityStatus\":1},"
                + "{\"id\":\"a2\",\"title\":\"Chess night\",\"activityStatus\":3}]}}");
        ActListMainActivity screen = Robolectric.buildActivity(ActListMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();

        String query = server.requests(Config.ACTIVITY_GET_LIST).get(0).query;
        // The first request uses status=1 and pageNum=1; the query is passed as the failure
        // message, so a failing run shows what was sent.
        assertTrue(query, query.contains("collegeId=c1") && query.contains("status=1") && query.contains("pageNum=1"));
        ListView list = (ListView) screen.findViewById(R.id.act_listView1);
        // Header rows come before the data rows in the adapter, so the first activity sits at the
        // header count.
        int first = list.getHeaderViewsCount();
        View hike = list.getAdapter().getView(first, null, list);
        assertEquals("Spring hike", text(hike, R.id.act_item_title));
        assertEquals("还剩2天", text(hike, R.id.timebeforeenrollend));
        View chess = list.getAdapter().getView(first + 1, null, list);
        // The second activity has no time text and status 3, and its row shows the ended text in
        // its place.
        assertEquals("活动已结束", text(chess, R.id.timebeforeenrollend));
        // Besides being present in the adapter, at least one row must count as shown on the
        // screen.
        assertTrue(rowsShown(screen, list) > 0);
        // the invitations entry shows its count where the user can tap it
        assertEquals("2", text(screen.findViewById(R.id.invite_btn), R.id.invite_btn_count));
        // A height above zero shows that the invite entry is laid out where it can be tapped.
        assertTrue(screen.findViewById(R.id.invite_btn).getHeight() > 0);
    }

    @Test
    public void aTabShownAgainAfterMoreWasLoadedStartsAtItsFirstPage() throws Exception {
        // totalPage 2 means a further page exists, which the adapter's last row loads.
        server.body(Config.ACTIVITY_GET_LIST, "{\"inviteCount\":0,\"guessLikeCount\":0,\"activityPage\":{\"totalPage\":2,\"list\":["
                + "{\"id\":\"a1\",\"title\":\"Spring hike\",\"activityStatus\":1}]}}");
        ActListMainActivity screen = Robolectric.buildActivity(ActListMainActivity.class,
                new Intent().putExtra("collegeId", "c1")).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.act_listView1);
        // the second page, from the list's "查看更多" row
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        LocalServer.settle();
        // Switching to tab 2 and back to tab 1 makes the screen request tab 1 again.
        screen.findViewById(R.id.tv_tab_2).performClick();
        LocalServer.settle();
        screen.findViewById(R.id.tv_tab_1).performClick();
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.ACTIVITY_GET_LIST);
        // The second request is the page 2 load, made before any tab switch.
        assertTrue(sent.get(1).query, sent.get(1).query.contains("pageNum=2"));
        // The last request, made on coming back to tab 1, must again be status 1 at page 1 rather
        // than carry on from page 2.
        String again = sent.get(sent.size() - 1).query;
        assertTrue(again, again.contains("status=1") && again.contains("pageNum=1"));
    }
}
