/*
 * Checks the manager's screen for one entrance's records: the flow tab's first fetch and rows, and
 * the filter's text and date checks. setUp stubs a single page with one record for every test.
 * open() builds the screen from an Entrance extra and settles the first load, so each test starts
 * after one recorded request. flowList reaches the list inside the WaterListFragment so its rows
 * can be read. Refused filters are recognised by their toast and by the request count staying at
 * one.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment.WaterListFragment;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The manager's records of one entrance: the flow tab lists them, and the filter narrows them. */
@RunWith(RobolectricTestRunner.class)
public class AccessWaterNewTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
        // One page with one record; its doorNo 1 and unnormalType 3 shape the row text checked in
        // the first test.
        server.body(Config.GET_PREMISES_STATEMENT_LIST, "{\"totalPage\":1,\"totalCount\":1,\"list\":["
                + "{\"id\":\"s1\",\"memberName\":\"Li Lei\",\"optime\":\"2020-05-01 22:10:00\",\"inOut\":\"出门\","
                + "\"valid\":\"允许\",\"entranceName\":\"East\",\"doorNo\":\"1\",\"unnormalType\":3}]}");
    }

    /**
     * Opens the screen for one entrance passed under item and settles the first fetch, so every
     * caller starts with page 1 loaded.
     */
    private AccessWaterNew open() {
        Entrance entrance = new Entrance();
        entrance.setId("en1");
        entrance.setPremisesId("p1");
        entrance.setAreaName("North");
        entrance.setPremisesName("Block 3");
        entrance.setName("East");
        // as the lock's detail screen opens it
        AccessWaterNew activity = Robolectric.buildActivity(AccessWaterNew.class,
                new Intent().putExtra("item", entrance)).setup().get();
        LocalServer.settle();
        return activity;
    }

    /**
     * Looks among the activity's fragments for the WaterListFragment and returns its list view. If
     * no such fragment is attached, it throws AssertionError rather than returning null.
     */
    private static View flowList(AccessWaterNew activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaterListFragment) {
                return f.getView().findViewById(R.id.lock_list);
            }
        }
        throw new AssertionError("no WaterListFragment");
    }

    @Test
    public void theFlowTabListsTheEntrancesRecords() {
        AccessWaterNew activity = open();

        // The title joins areaName and premisesName, then the entrance name in parentheses.
        assertEquals("North Block 3 (East)", ((TextView) activity.findViewById(R.id.title_bottom)).getText().toString());
        PlatformServer.Request sent = server.requests(Config.GET_PREMISES_STATEMENT_LIST).get(0);
        // The entrance's premisesId and id become the query's premisesId and entranceId.
        assertEquals("p1", AdminTesting.param(sent.query, "premisesId"));
        assertEquals("en1", AdminTesting.param(sent.query, "entranceId"));
        assertEquals("1", AdminTesting.param(sent.query, "curPage"));
        String rows = AdminTesting.shown(flowList(activity));
        // entranceName East and doorNo 1 make East1号门, and unnormalType 3 shows as 夜未归.
        assertTrue(rows, rows.contains("East1号门") && rows.contains("出门") && rows.contains("夜未归"));
    }

    @Test
    public void aTextSearchAsksForThatTextAloneAndAnEmptyOneIsRefused() {
        AccessWaterNew activity = open();
        // right_text opens the filter panel.
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        // With neither text nor dates chosen the search is refused, and nothing is sent.
        assertEquals("请选择筛选条件", ApartmentTests.toast());
        assertEquals(1, server.requests(Config.GET_PREMISES_STATEMENT_LIST).size());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("Li");
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        LocalServer.settle();

        PlatformServer.Request sent = server.requests(Config.GET_PREMISES_STATEMENT_LIST).get(1);
        assertEquals("Li", AdminTesting.param(sent.query, "search"));
        // param returns null for a key that is absent, so this means text alone sends no type.
        assertNull("no time range was chosen", AdminTesting.param(sent.query, "type"));
        // A search that goes through hides the filter panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void theEndMayNotLieBeforeTheStartNorAMonthAfterIt() {
        AccessWaterNew activity = open();
        ((TextView) activity.findViewById(R.id.start_time)).setText("2020-05-10");
        ((TextView) activity.findViewById(R.id.end_time)).setText("2020-05-01");
        // The check that the end is not before the start comes first.
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        assertEquals("结束时间不能早于开始时间", ApartmentTests.toast());
        ((TextView) activity.findViewById(R.id.end_time)).setText("2020-06-15");
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        // An end 36 days after the start breaks the 30-day limit.
        assertEquals("时间跨度不能超过30天", ApartmentTests.toast());
        // Neither refusal sent a request; only the first load is recorded.
        assertEquals(1, server.requests(Config.GET_PREMISES_STATEMENT_LIST).size());

        ((TextView) activity.findViewById(R.id.end_time)).setText("2020-05-20");
        // An end ten days after the start passes both checks.
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        LocalServer.settle();
        PlatformServer.Request sent = server.requests(Config.GET_PREMISES_STATEMENT_LIST).get(1);
        assertEquals("2020-05-10", AdminTesting.param(sent.query, "startDate"));
        assertEquals("2020-05-20", AdminTesting.param(sent.query, "endDate"));
        // A date range goes out with type 3 next to the two dates.
        assertEquals("3", AdminTesting.param(sent.query, "type"));
    }
}
