/*
 * Signs in through AdminTesting, gives the local server one canned reply per endpoint, and opens
 * each staff housing screen with the open and showsRows helpers shared with the bus tests. One
 * test feeds a single area to three screens that all use the house_res_listview id, and a
 * one-person page to the staff search. Another flips the permission reply to hide and then show
 * the management button. The last two follow requests: a building search that returns an empty
 * array, and a new staff search made after a load-more.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.SearchCollegeRoomStaffListActivity;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity;
import com.brabeno.app.activity.CollegeProperty.config.StaffHouseResConfigActivity;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.showsRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff housing lists, laid out on a phone's screen, show the areas and people that the server sends. */
@RunWith(RobolectricTestRunner.class)
public class PropertyListsRoomTest {

    @Test
    public void theAreaListsAndTheStaffSearchShowTheirRows() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // One area with an empty premisesRoomCountList serves all three area screens, which read
        // the same endpoint.
        server.body(Config.GET_STAFF_HOUSE_RES_LIST, "[{\"areaId\":\"a1\",\"areaName\":\"North\",\"premisesRoomCountList\":[]}]");
        showsRows(open(PremisesOwnerMainActivity.class, new Intent()), R.id.house_res_listview);
        showsRows(open(HouseModelManageActivity.class, new Intent()), R.id.house_res_listview);
        showsRows(open(StaffHouseResConfigActivity.class, new Intent()), R.id.house_res_listview);

        // totalPage 1 with a single match; the search text reaches the screen through the
        // searchContent extra.
        server.body(Config.GET_ROOM_STAFF_LIST_BY_SEARCHCONTENT_AND_COLLEGEID, "{\"totalPage\":1,\"list\":[{\"id\":\"s1\",\"name\":\"Zhao\"}]}");
        showsRows(open(SearchCollegeRoomStaffListActivity.class, new Intent().putExtra("searchContent", "Zhao")), R.id.list_view);
    }

    @Test
    public void onlyAManagerSeesTheManagementButton() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // The permission endpoint answers a bare false and then true; the same intent is opened
        // after each reply, so only the reply differs between the two checks.
        server.body(Config.VALIDATE_PERMISSION, "false");
        Intent intent = new Intent().putExtra("collegeId", "c1");
        assertEquals(View.GONE, open(CollegePropertyIndexActivity.class, intent).findViewById(R.id.mgr_btn).getVisibility());
        server.body(Config.VALIDATE_PERMISSION, "true");
        assertEquals(View.VISIBLE, open(CollegePropertyIndexActivity.class, intent).findViewById(R.id.mgr_btn).getVisibility());
    }

    @Test
    public void aBuildingSearchThatFindsNothingEmptiesTheAreaList() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_STAFF_HOUSE_RES_LIST, "[{\"areaId\":\"a1\",\"areaName\":\"North\",\"premisesRoomCountList\":[]}]");
        HouseModelManageActivity screen = open(HouseModelManageActivity.class, new Intent());
        // The search button opens a popup window, which Robolectric's shadow of the application
        // keeps as the latest popup; its content view holds the search fields.
        AdminTesting.tap(screen.findViewById(R.id.house_res_search));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.house_manage_search_pop_room_number)).setText("Nowhere");
        // The reply is swapped before the search is started, so the request sent by the start
        // button gets the empty array.
        server.body(Config.GET_STAFF_HOUSE_RES_LIST, "[]");
        AdminTesting.tap(pop.findViewById(R.id.house_manage_search_pop_start_search));
        LocalServer.settle();
        // An empty reply must clear the groups rather than leave the North area from the first
        // load on screen.
        assertEquals(0, ((ExpandableListView) screen.findViewById(R.id.house_res_listview)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aNewStaffSearchAfterMorePagesAsksForPageOne() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // totalPage 3 leaves further pages, so the onLoadMore() call below has more to fetch.
        server.body(Config.GET_ROOM_STAFF_LIST_BY_SEARCHCONTENT_AND_COLLEGEID, "{\"totalPage\":3,\"list\":[{\"id\":\"s1\",\"name\":\"Zhao\"}]}");
        SearchCollegeRoomStaffListActivity screen = open(SearchCollegeRoomStaffListActivity.class, new Intent().putExtra("searchContent", "Zhao"));
        screen.onLoadMore();
        LocalServer.settle();
        EditText search = (EditText) screen.findViewById(R.id.search_edit);
        search.setText("Qian");
        // IME_ACTION_SEARCH is the editor action that starts a search from the field; the new text
        // has to start over from page one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // Only the last request to the staff search endpoint counts, since the first load and the
        // load-more came before it. Its query string is checked, so the page number and the search
        // text travel in the URL.
        List<com.brabeno.platform.PlatformServer.Request> sent = server.requests(Config.GET_ROOM_STAFF_LIST_BY_SEARCHCONTENT_AND_COLLEGEID);
        String last = sent.get(sent.size() - 1).query;
        assertTrue(last, last.contains("curPage=1") && last.contains("Qian"));
    }
}
