/*
 * Opens the college ranking screen with one canned college, picks Android in the system dialog,
 * taps that college's active count, and builds the user screen from the intent the tap starts. The
 * first request the user screen sends must carry both the college id and the chosen system, so the
 * filter set on one screen reaches the next.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Colleges ranked by active users: a college's active count opens its active users under the same filter. */
@RunWith(RobolectricTestRunner.class)
public class UqLifeCollegeRankListActivityTest {

    /**
     * Started in setUp; the test registers its bodies and reads its recorded requests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theActiveCountOpensTheCollegesActiveUsersOfTheChosenSystem() throws Exception {
        // College c9 is the one row whose active count is tapped; its other counts are not
        // asserted.
        server.body(Config.GET_COLLEGE_VISIT_RANK, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":"
                + "[{\"collegeId\":\"c9\",\"collegeName\":\"North College\",\"registerUserCount\":40,"
                + "\"authUserCount\":30,\"visitUserCount\":12}]}");
        // An empty user page lets the opened screen finish loading with nothing to show.
        server.body(Config.GET_COLLEGE_USER_LIFE_LIST, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
        UqLifeCollegeRankListActivity ranks = Robolectric.buildActivity(UqLifeCollegeRankListActivity.class)
                .setup().get();
        LocalServer.settle();
        // rightText opens the system-choice dialog; tapText returns whether a view with the given
        // text was found and tapped.
        AdminTesting.tap(ranks.findViewById(R.id.rightText));
        assertTrue(AdminTesting.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Android"));
        // Settles whatever the pick sent before the row is read.
        LocalServer.settle();

        ListView list = (ListView) ranks.findViewById(R.id.category_list);
        View row = list.getAdapter().getView(1, null, list); // row 0 is the list's header
        AdminTesting.tap(row.findViewById(R.id.huoyao_count_tv));
        Intent opened = shadowOf(ranks).getNextStartedActivity();
        // Building the opened screen from its intent makes it send its first user-list request.
        Robolectric.buildActivity(MonthUserLifeListActivity.class, opened).setup();
        LocalServer.settle();

        String query = server.requests(Config.GET_COLLEGE_USER_LIFE_LIST).get(0).query;
        assertTrue(query, query.contains("collegeId=c9"));
        // Picking Android shows in the query as os=1.
        assertTrue(query, query.contains("os=1"));
    }
}
