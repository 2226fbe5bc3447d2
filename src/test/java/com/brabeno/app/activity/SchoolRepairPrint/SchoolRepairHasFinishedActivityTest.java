/*
 * Tests the finished-repairs list and the screens it opens. The list shows a page from the stub
 * server. The filter screen's result triggers a new first-page request with its filters. The print
 * screen receives the same filters and builds its preview URL from them. A second test drives the
 * filter screen's area and building spinners, including an area whose building request fails.
 * setUp saves a signed-in user of college c1, which the preview URL carries.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finished repairs: listed, filtered, and printed with the same filters. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairHasFinishedActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    @Test
    public void finishedRepairsAreFilteredAndPrintedWithTheFilters() throws Exception {
        // One page holding one repair; its serial number, team and address fill the three row
        // fields checked below.
        server.body(Config.GET_FINISHED_REPAIR_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"r1\",\"serialNumber\":\"WX001\",\"teamName\":\"Plumbers\",\"projectName\":\"Tap\","
                + "\"description\":\"Leaking tap\",\"address\":\"Dorm 3\"}]}");
        SchoolRepairHasFinishedActivity screen = Robolectric.buildActivity(SchoolRepairHasFinishedActivity.class).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("WX001", ((TextView) row.findViewById(R.id.repair_no_tv)).getText().toString());
        assertEquals("Plumbers", ((TextView) row.findViewById(R.id.repair_team_tv)).getText().toString());
        assertEquals("Dorm 3", ((TextView) row.findViewById(R.id.repair_address_tv)).getText().toString());

        // The filter text starts the filter screen; the test returns that screen's result
        // directly, with dates and a team id, instead of running it.
        screen.findViewById(R.id.filter_text).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, new Intent()
                .putExtra("startDate", "2020-05-01").putExtra("endDate", "2020-05-31").putExtra("teamId", "t7"));
        LocalServer.settle();
        // Request 1 is the reload after filtering: it carries the team and the start date and
        // starts again at pageNum 1.
        String query = server.requests(Config.GET_FINISHED_REPAIR_LIST).get(1).query;
        assertTrue(query, query.contains("teamId=t7") && query.contains("startDate=2020-05-01") && query.contains("pageNum=1"));

        // The print intent carries the filters just chosen, so team t7 reaches it.
        screen.findViewById(R.id.print_text).performClick();
        Intent print = shadowOf(screen).getNextStartedActivity();
        assertEquals("t7", print.getStringExtra("teamId"));
        // The preview activity is built from that same intent, so the URL it loads shows what the
        // filters turned into.
        LoadFinishedRepairWebActivity preview = Robolectric.buildActivity(LoadFinishedRepairWebActivity.class, print).setup().get();
        String url = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
        // No area was chosen, so areaId is left out of the URL altogether.
        assertTrue(url, url.startsWith(Config.APP_BASE_URL + "/app/repair/print/getPrintPreview?")
                && url.contains("&collegeId=c1") && url.contains("&startDate=2020-05-01") && url.contains("&endDate=2020-05-31")
                && url.contains("&teamId=t7") && !url.contains("areaId"));
    }

    @Test
    public void anotherAreaWithoutBuildingsOffersNoneOfTheFirstAreasBuildings() throws Exception {
        // Teams and materials come back empty; only areas and buildings matter in this test.
        server.body(Config.GET_TEAMS, "[]");
        server.body(Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, "[]");
        server.body(Config.GET_AREA, "[{\"id\":\"a1\",\"name\":\"East\"},{\"id\":\"a2\",\"name\":\"West\"}]");
        server.body(Config.GET_HORSER, "[{\"id\":\"b1\",\"name\":\"Block 1\"}]");
        // The screen starts with area a1 preset, so the buildings of a1 are the first to load.
        RepairFinishedConditionFilterActivity filter = Robolectric.buildActivity(RepairFinishedConditionFilterActivity.class,
                new Intent().putExtra("areaId", "a1")).setup().get();
        LocalServer.settle();
        // Laying the screen out lets the spinner selections take effect, and the building request
        // that follows is then settled.
        PhoneScreen.layOut(filter);
        LocalServer.settle();
        Spinner buildings = (Spinner) filter.findViewById(R.id.building_spinner);
        // Two entries: a leading item followed by the one building, so Block 1 sits at position 1.
        assertEquals(2, buildings.getAdapter().getCount());
        assertEquals("Block 1", buildings.getAdapter().getItem(1));

        // the user picks West, whose buildings the server cannot give
        server.reply(Config.GET_HORSER, "{\"code\":500,\"message\":\"busy\"}");
        ((Spinner) filter.findViewById(R.id.area_spinner)).setSelection(2);
        // Position 2 of the area spinner is West, because a leading entry holds position 0 there
        // too, as the a2 query below confirms.
        PhoneScreen.layOut(filter);
        LocalServer.settle();
        int asked = server.requests(Config.GET_HORSER).size();
        // Only the last building request is checked, since the earlier ones asked for East.
        assertTrue(server.requests(Config.GET_HORSER).get(asked - 1).query.contains("areaId=a2"));
        // After the failure the spinner holds only the placeholder 无可用楼宇 and none of East's
        // buildings.
        assertEquals(1, buildings.getAdapter().getCount());
        assertEquals("无可用楼宇", buildings.getAdapter().getItem(0));
    }
}
