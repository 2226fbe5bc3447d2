/*
 * Checks the campus map screens. The map opens on the college centre held in the static
 * AppConstants coordinates. It shows the sights and sight types the server sends, and moves to the
 * campus picked from the chooser dialog that opens on load. setUp sets those coordinates and stubs
 * the sight, type and campus requests, and tearDown clears the coordinates. The popup menu's
 * switch replaces the map with the sight list, and the title opens the college picker. The second
 * test does the same switch on the screen for the user's own sights.
 */
package com.brabeno.app.activity.collegemap;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The campus map of a college: it opens on the college's centre, shows the sights and the sight
 * types that the server sends, and moves to the campus the user chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeMapActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // These strings are where the map centres when it opens, as the first assertions of the
        // test show.
        AppConstants.indexCollegeWD = "34.25";
        AppConstants.indexCollegeJD = "108.99";
        server.body(Config.GET_COLLEGE_MAP_BY_CID, "[{\"id\":\"t1\",\"name\":\"Old Library\",\"latitude\":34.251,"
                + "\"longitude\":108.991,\"typeName\":\"Building\",\"createTime\":\"2020-05-01 08:00:00\"},"
                + "{\"id\":\"t2\",\"name\":\"Lotus Pond\",\"latitude\":34.252,\"longitude\":108.992,"
                + "\"createTime\":\"2020-05-01 09:00:00\"}]");
        server.body(Config.GET_COLLEGE_MAP_TYPE_WITH_COUNT, "[{\"id\":\"ty1\",\"name\":\"Building\",\"count\":1},"
                + "{\"id\":\"ty2\",\"name\":\"Garden\",\"count\":0}]");
        // Campuses give their centre as xqwd and xqjd; East Campus is the one the map must move
        // to.
        server.body(Config.GET_CAMPUSES_BY_COLLEGE_ID, "[{\"id\":\"k1\",\"xqmc\":\"Main Campus\",\"xqwd\":34.25,"
                + "\"xqjd\":108.99},{\"id\":\"k2\",\"xqmc\":\"East Campus\",\"xqwd\":34.30,\"xqjd\":109.10}]");
    }

    @After
    public void tearDown() {
        // Reset so the next test does not open on this test's centre.
        AppConstants.indexCollegeWD = "";
        AppConstants.indexCollegeJD = "";
    }

    @Test
    public void mapOpensOnTheCollegeWithItsSightsAndMovesToTheChosenCampus() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeMapActivity.class)
                .putExtra("collegeId", "c1").putExtra("collegeName", "North College");
        CollegeMapActivity activity = Robolectric.buildActivity(CollegeMapActivity.class, intent).setup().get();
        LocalServer.settle();

        MapView map = (MapView) activity.findViewById(R.id.mv_mapview);
        MapStatus status = map.getMap().getMapStatus();
        assertEquals(34.25, status.target.latitude, 1e-9);
        assertEquals(108.99, status.target.longitude, 1e-9);
        assertEquals("North College", ((TextView) activity.findViewById(R.id.titleTxt)).getText().toString());
        assertTrue(server.requests(Config.GET_COLLEGE_MAP_BY_CID).get(0).query.contains("collegeId=c1"));

        ListView sights = (ListView) activity.findViewById(R.id.xlistview);
        ListAdapter adapter = sights.getAdapter();
        // The header and footer views are subtracted, so only the two sights are counted.
        assertEquals(2, adapter.getCount() - sights.getHeaderViewsCount() - sights.getFooterViewsCount());
        // The first sight follows any header views in adapter positions.
        assertEquals("Old Library", ((CampusTour) adapter.getItem(sights.getHeaderViewsCount())).getName());
        assertEquals(2, ((GridView) activity.findViewById(R.id.type_gridView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.type_gridView).getVisibility());

        // The campus chooser opened with the campuses; choosing one moves the map there.
        clickInDialog("East Campus");
        status = map.getMap().getMapStatus();
        assertEquals(34.30, status.target.latitude, 1e-9);
        assertEquals(109.10, status.target.longitude, 1e-9);

        // the menu's switch shows the sights as a list in the map's place
        assertEquals(View.GONE, activity.findViewById(R.id.list_mode_layout).getVisibility());
        activity.findViewById(R.id.right_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.switch_list_map).performClick();
        LocalServer.settle();
        // Switching hides the map layout and fills the list with visible rows in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.mapview_mode_layout).getVisibility());
        assertTrue(rowsShown(activity, sights) > 0);

        // the title opens the college picker
        activity.findViewById(R.id.titleTxt).performClick();
        assertEquals(SelectCollegeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mySightsShowAsAListInTheMapsPlace() throws Exception {
        // The first sight carries its college centre as xxwd and xxjd inside a nested "college"
        // object.
        server.body(Config.GET_MY_SCHOOL_GUIDES, "[{\"id\":\"t1\",\"name\":\"Old Library\",\"college\":{\"xxwd\":34.25,\"xxjd\":108.99},\"latitude\":34.251,\"longitude\":108.991,"
                + "\"createTime\":\"2020-05-01 08:00:00\"},{\"id\":\"t2\",\"name\":\"Lotus Pond\",\"latitude\":34.252,"
                + "\"longitude\":108.992,\"createTime\":\"2020-05-01 09:00:00\"}]");
        MyCollegeMapActivity activity = Robolectric.buildActivity(MyCollegeMapActivity.class, new Intent()
                .putExtra("collegeId", "c1").putExtra("collegeName", "North College")).setup().get();
        LocalServer.settle();
        activity.findViewById(R.id.right_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.switch_list_map).performClick();
        // The switch works here without a settle after the click and still shows rows.
        assertTrue(rowsShown(activity, (ListView) activity.findViewById(R.id.xlistview)) > 0);
    }
}
