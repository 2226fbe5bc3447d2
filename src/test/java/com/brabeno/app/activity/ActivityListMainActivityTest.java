/*
 * Drives the activity list screen of one college against a local server. Each test registers list
 * answers on the server, builds the screen with a collegeId extra, and settles the replies before
 * it reads requests and rows. The first test checks the query that is sent, the text of the first
 * data row, and the detail screen that a tap on that row starts. The second test triggers a
 * further page through the screen's first fragment and checks that this request keeps the same
 * college.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.fragment.ActivityListFragment;
import com.brabeno.app.util.Config;

import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The campus activities (events): the list shows what the server sends, a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListMainActivityTest {

    /**
     * Assigned in setUp before each test; the tests register answers on it and read back the
     * requests it received.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Logs a user in before any screen is built; the first test expects that login's token,
        // t9, in the list query.
        CampusSetup.login();
    }

    @Test
    public void listsTheCollegesActivitiesAndOpensOne() {
        // A one-item array with the fields that a row shows. Its zero comment count is expected to
        // appear as the label 评论 rather than as 0.
        String acts = "[{\"id\":\"a1\",\"title\":\"Hiking\",\"description\":\"To the hills\",\"nickName\":\"Wei\","
                + "\"likeCount\":4,\"commentCount\":0,\"createTime\":\"2020-05-01 10:00:00\",\"activityStatus\":0}]";
        server.body(Config.ACTIVITY_LIST_ALL, acts);
        server.body(Config.ACTIVITY_LIST_ONGOING, acts);
        // The finished list gets an empty array, so only the all and ongoing lists carry the item.
        server.body(Config.ACTIVITY_LIST_FINISHED, "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListMainActivity.class)
                .putExtra("collegeId", "c1");
        ActivityListMainActivity activity = Robolectric.buildActivity(ActivityListMainActivity.class, intent)
                .setup().get();
        // The list requests go out during setup; settle lets their replies reach the screen before
        // anything is read.
        LocalServer.settle();

        // Only the first request to the all list is checked; it must carry both the extra's
        // college and the login token.
        String query = server.requests(Config.ACTIVITY_LIST_ALL).get(0).query;
        assertTrue(query, query.contains("collegeId=c1") && query.contains("tokenId=t9"));
        // The list is searched for inside the pager view, not across the whole activity.
        ListView list = (ListView) activity.findViewById(R.id.vPager).findViewById(R.id.list);
        // Header views come before the data in the list's positions, so the first data row sits at
        // the header count: with one header, that is position 1.
        int first = list.getHeaderViewsCount();
        View row = CampusSetup.row(list, first);
        assertEquals("Hiking", CampusSetup.text(row, R.id.act_item_title));
        assertEquals("To the hills", CampusSetup.text(row, R.id.act_item_describ));
        assertEquals("4", CampusSetup.text(row, R.id.act_item_like));
        assertEquals("评论", CampusSetup.text(row, R.id.act_item_comment));

        // The click uses the same position as the row, header included; the started intent must
        // name the detail screen and pass the item's id a1 as actId.
        list.performItemClick(row, first, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("actId"));
    }

    @Test
    public void theNextPageIsAskedForTheSameCollege() {
        // A single item with id a1 is enough, since its id is expected as the lastId of the next
        // page request.
        server.body(Config.ACTIVITY_LIST_ALL, "[{\"id\":\"a1\",\"title\":\"Hiking\",\"createTime\":\"2020-05-01 10:00:00\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListMainActivity.class)
                .putExtra("collegeId", "c1");
        ActivityListMainActivity activity = Robolectric.buildActivity(ActivityListMainActivity.class, intent)
                .setup().get();
        LocalServer.settle();

        ((ActivityListFragment) activity.getSupportFragmentManager().getFragments().get(0)).onLoadMore();
        // onLoadMore is called directly on the manager's first fragment; settle then lets the
        // next-page request go out.
        LocalServer.settle();
        String query = "";
        // The first load has no lastId, so the loop keeps the last request that has one; an empty
        // query fails the assertion, with the query text as its message.
        for (PlatformServer.Request request : server.requests(Config.ACTIVITY_LIST_ALL)) {
            if (request.query.contains("lastId=")) {
                query = request.query;
            }
        }
        assertTrue(query, query.contains("lastId=a1") && query.contains("collegeId=c1"));
    }
}
