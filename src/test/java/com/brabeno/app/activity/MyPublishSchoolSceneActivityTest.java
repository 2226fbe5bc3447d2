/*
 * Opens the screen of my published views against a local server and checks how one reply of the
 * user's views is split across three pager tabs. The ids helper reads each tab's list through the
 * pager's adapter. Other tests refresh the first tab through its fragment's XListView listener,
 * and tap a tab after an unreadable reply.
 */
package com.brabeno.app.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.Config;
import com.brabeno.app.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My published school views: the published, pending and refused tabs show the user's views. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishSchoolSceneActivityTest {

    /**
     * Started fresh in setUp for each test, and each test sets its own reply on it before building
     * the activity.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    @Test
    public void eachTabShowsTheViewsOfItsState() {
        // One view each with isAuth 1, 0 and 2, so every tab has something to show.
        server.body(Config.SCHOOL_VIEw_MY_PUBLISH, "[{\"id\":\"v1\",\"isAuth\":1,\"name\":\"Lake\"},"
                + "{\"id\":\"v2\",\"isAuth\":0,\"name\":\"Gate\"},{\"id\":\"v3\",\"isAuth\":2,\"name\":\"Hall\"}]");
        MyPublishSchoolSceneActivity activity = Robolectric.buildActivity(MyPublishSchoolSceneActivity.class).setup().get();
        LocalServer.settle();
        // The list request carries userId=u1 for the logged-in user.
        assertTrue(server.requests(Config.SCHOOL_VIEw_MY_PUBLISH).get(0).query.contains("userId=u1"));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
        // Tapping the third tab's label must move the pager to index 2. The test settles before
        // reading the pager and its lists.
        activity.findViewById(R.id.tv_tab_3).performClick();
        LocalServer.settle();
        assertEquals(2, pager.getCurrentItem());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // The first tab lists every view in reply order, whatever its isAuth. The second tab holds
        // only the isAuth 0 view and the third only the isAuth 2 view, so v1 with isAuth 1 appears
        // on the first tab alone.
        assertEquals("v1v2v3", ids(adapter, 0));
        assertEquals("v2", ids(adapter, 1));
        assertEquals("v3", ids(adapter, 2));
    }

    @Test
    public void pullingThePublishedTabShowsTheViewsTheServerNowHas() {
        server.body(Config.SCHOOL_VIEw_MY_PUBLISH, "[{\"id\":\"v1\",\"isAuth\":1,\"name\":\"Lake\"}]");
        MyPublishSchoolSceneActivity activity = Robolectric.buildActivity(MyPublishSchoolSceneActivity.class).setup().get();
        LocalServer.settle();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vPager)).getAdapter();

        // The new reply puts v4 before v1. The refresh is then called on adapter item 0, cast to
        // the list listener, which is the first tab's fragment.
        server.body(Config.SCHOOL_VIEw_MY_PUBLISH, "[{\"id\":\"v4\",\"isAuth\":1,\"name\":\"Tower\"},"
                + "{\"id\":\"v1\",\"isAuth\":1,\"name\":\"Lake\"}]");
        ((XListView.IXListViewListener) adapter.getItem(0)).onRefresh();
        LocalServer.settle();
        // v4v1 shows that the list is replaced by the new reply rather than added to. Had it been
        // appended, v1 would show twice.
        assertEquals("v4v1", ids(adapter, 0));
    }

    @Test
    public void aTabTappedAfterAnUnreadableReplyDoesNotCrash() {
        // An object where a list of views is expected. The test passes if the tab tap afterwards
        // throws nothing.
        server.body(Config.SCHOOL_VIEw_MY_PUBLISH, "{}");
        MyPublishSchoolSceneActivity activity = Robolectric.buildActivity(MyPublishSchoolSceneActivity.class).setup().get();
        LocalServer.settle();
        activity.findViewById(R.id.tv_tab_2).performClick();
    }

    /** The ids of the views the tab's list shows, in order. */
    private static String ids(FragmentPagerAdapter adapter, int page) {
        View root = adapter.getItem(page).getView();
        ListView list = (ListView) root.findViewById(R.id.list);
        // The list must be visible before its rows are read.
        assertEquals(View.VISIBLE, list.getVisibility());
        StringBuilder ids = new StringBuilder();
        // Header rows come before the data and footer rows after it, so both are cut from the
        // adapter count and the loop starts past the headers. For example, one header, three views
        // and one footer give a count of 5 - 1 - 1 = 3, read at positions 1 to 3.
        int first = list.getHeaderViewsCount();
        int count = list.getAdapter().getCount() - first - list.getFooterViewsCount();
        for (int i = 0; i < count; i++) {
            // Every data row is a CampusView. Ids are joined with no separator, so v1, v2 and v3
            // read as v1v2v3.
            ids.append(((CampusView) list.getItemAtPosition(first + i)).getId());
        }
        return ids.toString();
    }
}
