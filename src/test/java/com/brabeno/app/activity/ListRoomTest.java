/*
 * Each test opens one screen under Robolectric, gives the local server a canned reply where one is
 * needed, and lays the screen out as a phone would. It then looks for the rows' text inside the
 * laid-out list, or checks heights and visibility. open builds every screen from an explicit
 * intent and runs it through setup. Replies are registered before the screen opens, because its
 * first request goes out during setup. settle lets that request finish before layOut and the
 * lookups.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Lists and pages that must get room on a phone's screen: their rows are laid out where the user sees them. */
@RunWith(RobolectricTestRunner.class)
public class ListRoomTest {

    /**
     * Builds the activity from an intent that names its own class on the application context, runs
     * setup (create, start, resume, visible) and returns the instance.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void expressionWallShowsItsPosts() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // Two entries let the test check that rows past the first also get room in the list.
        server.body(Config.GET_NEW_EXPRESSION_WALL_LIST, "[{\"id\":\"e1\",\"text\":\"Hello wall\",\"receivedName\":\"Mei\",\"nickName\":\"Bo\","
                + "\"createTime\":\"2020-05-01 10:00:00\"},{\"id\":\"e2\",\"text\":\"Second post\",\"receivedName\":\"Jun\",\"nickName\":\"Li\","
                + "\"createTime\":\"2020-05-01 11:00:00\"}]");
        ExpressionWallListActivity screen = open(ExpressionWallListActivity.class);
        // The order is settle, then layOut, then the lookups. If the list were laid out before the
        // reply landed, it would be searched while still empty.
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        View list = screen.findViewById(R.id.expression_wall_listview);
        assertNotNull(CampusSetup.find(list, "Hello wall"));
        assertNotNull(CampusSetup.find(list, "Second post"));
    }

    @Test
    public void myMomentsShowTheirRows() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // This reply is an object with the rows under "list", next to a page count of one.
        server.body(Config.DYNAMIC_ID_PUBLISH_INFO, "{\"totalPage\":1,\"list\":[{\"id\":\"m1\",\"text\":\"First moment\",\"nickName\":\"Ann\"},"
                + "{\"id\":\"m2\",\"text\":\"Second moment\",\"nickName\":\"Ann\"}]}");
        MyMomentListActivity screen = open(MyMomentListActivity.class);
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        View list = screen.findViewById(R.id.listView1);
        assertNotNull(CampusSetup.find(list, "First moment"));
        assertNotNull(CampusSetup.find(list, "Second moment"));
    }

    @Test
    public void mySignsShowTheirRowsAndTheDateFilterOpens() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The rows sit under "checkins". The same canned body also answers the filtered request
        // sent later.
        server.body(Config.GET_MY_TO_DO_LIST, "{\"checkins\":[{\"id\":\"k1\",\"name\":\"Morning check\",\"nickName\":\"Bo\"},"
                + "{\"id\":\"k2\",\"name\":\"Evening check\",\"nickName\":\"Bo\"}]}");
        MySignListActivity screen = open(MySignListActivity.class);
        LocalServer.settle();
        PhoneScreen.layOut(screen);
        View list = screen.findViewById(R.id.listView1);
        assertNotNull(CampusSetup.find(list, "Morning check"));
        assertNotNull(CampusSetup.find(list, "Evening check"));

        View filter = screen.findViewById(R.id.ll_time1);
        // The date filter panel starts hidden, and tapping the text "筛选" shows it. The assertions
        // pin both states.
        assertEquals(View.GONE, filter.getVisibility());
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "筛选"));
        assertEquals(View.VISIBLE, filter.getVisibility());
        ((TextView) screen.findViewById(R.id.tv_start_time1)).setText("2020-05-01");
        AdminTesting.tap(screen.findViewById(R.id.tv_ok1));
        LocalServer.settle();
        // Index 1 is the second request to this path. The first came from opening the screen, so
        // this is the one the filter sent, and its startTime must echo the typed date.
        String query = server.requests(Config.GET_MY_TO_DO_LIST).get(1).query;
        assertEquals("2020-05-01", AdminTesting.param(query, "startTime"));
    }

    @Test
    public void theGuideShowsItsPages() throws Exception {
        // The server is started but given no reply, because the guide's pages are checked by
        // layout alone.
        LocalServer.start();
        IndexActivity screen = open(IndexActivity.class);
        PhoneScreen.layOut(screen);
        ViewGroup pager = (ViewGroup) screen.findViewById(R.id.index_vp);
        // All three must hold: the pager has height, it has at least one page child, and that
        // first page got height too.
        assertTrue(pager.getHeight() > 0 && pager.getChildCount() > 0 && pager.getChildAt(0).getHeight() > 0);
        // the way out of the guide shows on its last page, there to tap
        assertEquals(View.GONE, screen.findViewById(R.id.exit_btn).getVisibility());
        ((android.support.v4.view.ViewPager) pager).setCurrentItem(3);
        // The screen is laid out again after moving to page index 3, because the height read below
        // is only set by a layout pass.
        PhoneScreen.layOut(screen);
        assertTrue(screen.findViewById(R.id.exit_btn).getHeight() > 0);
    }
}
