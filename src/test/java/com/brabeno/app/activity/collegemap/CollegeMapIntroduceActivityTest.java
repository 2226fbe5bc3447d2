/*
 * Drives CollegeMapIntroduceActivity against a local server. setUp starts LocalServer, logs in,
 * and registers canned replies for three calls: the by-location query, the like call for sight t1,
 * and the reread of t1 by id. Each test builds the activity under Robolectric with either
 * coordinates or an id extra. It calls LocalServer.settle() after each step that sends requests,
 * then checks the recorded request queries and the rows of the list.
 */
package com.brabeno.app.activity.collegemap;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sights at a place on the campus map: they show, and the user likes one. */
@RunWith(RobolectricTestRunner.class)
public class CollegeMapIntroduceActivityTest {

    /**
     * setUp builds the liked copy by string replace on the exact text "likeCount":"7","isLiked":0.
     * If these keys are reordered or respaced, the reread keeps 7 and the like test fails.
     */
    private static final String SIGHT = "{\"id\":\"t1\",\"name\":\"Old Library\",\"nickName\":\"Li\",\"likeCount\":\"7\","
            + "\"isLiked\":0,\"isStepped\":0,\"stepCount\":\"0\",\"commentCount\":\"0\",\"comments\":[],"
            + "\"createTime\":\"2020-05-01 08:00:00\",\"latitude\":34.25,\"longitude\":108.99}";

    /**
     * A new server is started in each setUp, and the tests read back what it recorded for each
     * endpoint.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The like assertion later expects userId=u1 in the query, so this login must leave user
        // u1 in place.
        login();
        server.body(Config.GET_SCHOOL_GUIDES_BY_LOCATION, "[" + SIGHT + "]");
        server.body(Config.GIVE_LIKE_FOR_SCHOOL_GUIDE + "t1/like", "{}");
        // After a like the sight is read again: the server counts the like.
        server.body(Config.GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID + "t1",
                "[" + SIGHT.replace("\"likeCount\":\"7\",\"isLiked\":0", "\"likeCount\":\"8\",\"isLiked\":1") + "]");
    }

    @Test
    public void sightsAtThePlaceShowAndALikeIsCounted() throws Exception {
        // The coordinates travel as double extras, and the query check below expects them back as
        // 34.25 and 108.99.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeMapIntroduceActivity.class)
                .putExtra("latitude", 34.25).putExtra("longitude", 108.99);
        CollegeMapIntroduceActivity activity =
                Robolectric.buildActivity(CollegeMapIntroduceActivity.class, intent).setup().get();
        // Lets the by-location request and its reply finish before the request log and the list
        // are read.
        LocalServer.settle();
        String query = server.requests(Config.GET_SCHOOL_GUIDES_BY_LOCATION).get(0).query;
        assertTrue(query, query.contains("latitude=34.25") && query.contains("longitude=108.99"));

        ListView sights = (ListView) activity.findViewById(R.id.listView);
        // Rows are counted after any header views, so the first sight sits at position
        // getHeaderViewsCount().
        View sight = row(sights, sights.getHeaderViewsCount());
        assertEquals("Old Library", text(sight, R.id.school_snice_name));
        assertEquals("7", text(sight, R.id.zan_num_text));

        // The tap sends the like and then the reread of t1. settle lets both finish before the
        // checks.
        tap(sight.findViewById(R.id.zan_button));
        LocalServer.settle();
        assertTrue(server.requests(Config.GIVE_LIKE_FOR_SCHOOL_GUIDE + "t1/like").get(0).query.contains("userId=u1"));
        // The row is taken from the list again rather than reused, because the shown 8 comes only
        // from the reread reply; the first load said 7.
        assertEquals("8", text(row(sights, sights.getHeaderViewsCount()), R.id.zan_num_text));
        // Exactly one reread per like.
        assertEquals(1, server.requests(Config.GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID + "t1").size());
    }

    @Test
    public void pullToRefreshOfASightOpenedByItsIdReadsItAgain() throws Exception {
        // Opened with only an id and no coordinates.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), CollegeMapIntroduceActivity.class).putExtra("id", "t1");
        CollegeMapIntroduceActivity activity = Robolectric.buildActivity(CollegeMapIntroduceActivity.class, byId).setup().get();
        LocalServer.settle();
        // Called directly in place of a pull gesture.
        activity.onRefresh();
        LocalServer.settle();
        assertTrue(server.requests(Config.GET_SCHOOL_GUIDES_BY_LOCATION).isEmpty());
        // One read comes from opening the screen and one from the refresh, while no by-location
        // query is ever sent.
        assertEquals(2, server.requests(Config.GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID + "t1").size());
        ListView sights = (ListView) activity.findViewById(R.id.listView);
        assertEquals("Old Library", text(row(sights, sights.getHeaderViewsCount()), R.id.school_snice_name));
    }

    /**
     * Returns a row's TextView text by id. It fails with a ClassCastException if the id is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
