/*
 * Checks that one entrance's access-record list pages forward when the list is dragged to its end
 * and stops at the last page. The entrance goes in as the item extra, and the first page is
 * stubbed as 1 of 2. The stub is then swapped for page 2 before the drag, and the test counts the
 * recorded requests to see that the drag on the last page sends nothing.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One entrance's access records, paged as the list is dragged to its end. */
@RunWith(RobolectricTestRunner.class)
public class AccessWaterListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void draggingToTheEndLoadsTheLastPageAndThenNoMore() {
        // curPage 1 of totalPage 2 leaves one more page after the first load.
        server.body(Config.GET_PREMISES_STATEMENT_LIST, "{\"curPage\":1,\"totalPage\":2,\"totalCount\":2,\"list\":["
                + "{\"id\":\"s1\",\"memberName\":\"Li Lei\",\"entranceName\":\"East\",\"inOut\":\"进门\"}]}");
        // The entrance passed under item is the one whose records are fetched.
        Entrance entrance = new Entrance();
        entrance.setId("en1");
        entrance.setPremisesId("p1");
        entrance.setPremisesName("Block 3");
        entrance.setName("East");
        // as the entrance records screen opens it
        AccessWaterList activity = Robolectric.buildActivity(AccessWaterList.class,
                new Intent().putExtra("item", entrance)).setup().get();
        LocalServer.settle();

        // Replaced before the drag, so the second fetch returns page 2, the last one.
        server.body(Config.GET_PREMISES_STATEMENT_LIST, "{\"curPage\":2,\"totalPage\":2,\"totalCount\":2,\"list\":["
                + "{\"id\":\"s2\",\"memberName\":\"Han Mei\",\"entranceName\":\"West\",\"inOut\":\"出门\"}]}");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lock_list);
        ApartmentTests.dragToEnd(list);
        LocalServer.settle();

        assertEquals(2, server.requests(Config.GET_PREMISES_STATEMENT_LIST).size());
        // The drag asks for curPage 2.
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_PREMISES_STATEMENT_LIST).get(1).query, "curPage"));
        String rows = AdminTesting.shown(list);
        // Both names show, so page 2 is appended after page 1 rather than replacing it.
        assertTrue(rows, rows.contains("Li Lei") && rows.contains("Han Mei"));

        // page 2 of 2 was the last
        ApartmentTests.dragToEnd(list);
        LocalServer.settle();
        // Still two requests: once curPage equals totalPage, a drag fetches nothing.
        assertEquals(2, server.requests(Config.GET_PREMISES_STATEMENT_LIST).size());
    }
}
