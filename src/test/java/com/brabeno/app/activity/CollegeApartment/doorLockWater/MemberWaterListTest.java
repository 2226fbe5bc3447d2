/*
 * Checks a student's own door-access list: the header filled from the first record, row text,
 * paging by drag, no duplicated rows after a restart, the empty-result toast, and the filter's
 * query. Each test stubs the first page before open() builds the screen for user u1 and settles
 * that fetch. Where a test swaps the stub before a drag, a lifecycle cycle or a search, the next
 * request gets the new body, and the test compares request counts and query parameters with the
 * rows that result.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A student's own door-access records, as the apartment menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class MemberWaterListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    /**
     * Opens the list for user u1 through the userId extra and settles the first fetch.
     */
    private MemberWaterList open() {
        // CollegeApartmentNewActivity's "门禁流水" entry
        MemberWaterList activity = Robolectric.buildActivity(MemberWaterList.class,
                new Intent().putExtra("userId", "u1")).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void theStudentsRecordsAreListedUnderTheirDetails() {
        // The first record carries the personal details the header shows; the second record lacks
        // doorNo, unnormalType and those details.
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":1,\"totalCount\":2,\"list\":["
                + "{\"id\":\"s1\",\"memberName\":\"Li Lei\",\"sex\":0,\"cardNo\":\"C100\",\"apartmentInfo\":\"Block A 302\","
                + "\"optime\":\"2020-05-01 22:10:00\",\"inOut\":\"进门\",\"valid\":\"允许\",\"entranceName\":\"East\",\"doorNo\":\"2\","
                + "\"unnormalType\":5},"
                + "{\"id\":\"s2\",\"memberName\":\"Li Lei\",\"optime\":\"2020-05-01 07:00:00\",\"inOut\":\"出门\",\"valid\":\"禁止\","
                + "\"entranceName\":\"West\"}]}");
        MemberWaterList activity = open();

        PlatformServer.Request sent = server.requests(Config.GET_MY_STATEMENT_LIST).get(0);
        // The userId extra goes into the query, and the first fetch asks for curPage 1.
        assertEquals("u1", AdminTesting.param(sent.query, "userId"));
        assertEquals("1", AdminTesting.param(sent.query, "curPage"));
        assertEquals("Li Lei", text(activity, R.id.top_name));
        // sex 0 shows as 男.
        assertEquals("男", text(activity, R.id.top_sex));
        assertEquals("C100", text(activity, R.id.top_card_no));
        assertEquals("Block A 302", text(activity, R.id.top_room_no));
        // The header's inOut comes from the first record.
        assertEquals("进门", text(activity, R.id.top_inout));
        String rows = AdminTesting.shown(activity.findViewById(R.id.lock_list));
        // East and doorNo 2 give East2号门, unnormalType 5 shows as 晚归, and the time part of optime
        // is shown.
        assertTrue(rows, rows.contains("East2号门") && rows.contains("晚归") && rows.contains("22:10:00"));
        // Without a doorNo only 号门 follows the entrance name, and valid 禁止 with inOut 出门 reads
        // 禁止出门.
        assertTrue(rows, rows.contains("West号门") && rows.contains("禁止出门"));
        // Two records give two rows.
        assertEquals(2, PhoneScreen.rowsShown(activity.findViewById(R.id.lock_list)));
    }

    @Test
    public void draggingToTheEndAddsTheNextPageUnderTheSamePerson() {
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":2,\"totalCount\":2,\"list\":["
                + "{\"id\":\"s1\",\"memberName\":\"Li Lei\",\"entranceName\":\"East\"}]}");
        MemberWaterList activity = open();
        // Page 2 names a different person, yet the header must keep the name from page 1.
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":2,\"totalCount\":2,\"list\":["
                + "{\"id\":\"s2\",\"memberName\":\"Han Mei\",\"entranceName\":\"West\"}]}");
        ApartmentTests.dragToEnd((RecyclerView) activity.findViewById(R.id.lock_list));
        LocalServer.settle();

        assertEquals("2", AdminTesting.param(server.requests(Config.GET_MY_STATEMENT_LIST).get(1).query, "curPage"));
        String rows = AdminTesting.shown(activity.findViewById(R.id.lock_list));
        assertTrue(rows, rows.contains("East号门") && rows.contains("West号门"));
        assertEquals("Li Lei", text(activity, R.id.top_name));

        // the last page asks for no more
        ApartmentTests.dragToEnd((RecyclerView) activity.findViewById(R.id.lock_list));
        LocalServer.settle();
        // Page 2 of 2 was the last, so the second drag sends nothing.
        assertEquals(2, server.requests(Config.GET_MY_STATEMENT_LIST).size());
    }

    @Test
    public void comingBackAfterTheNextPageShowsEachRecordOnce() {
        // Kept so the same first page can be served again when the screen refetches it on return.
        String first = "{\"totalPage\":2,\"totalCount\":2,\"list\":[{\"id\":\"s1\",\"entranceName\":\"East\"}]}";
        server.body(Config.GET_MY_STATEMENT_LIST, first);
        ActivityController<MemberWaterList> screen = Robolectric.buildActivity(MemberWaterList.class,
                new Intent().putExtra("userId", "u1")).setup();
        LocalServer.settle();
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":2,\"totalCount\":2,\"list\":[{\"id\":\"s2\",\"entranceName\":\"West\"}]}");
        ApartmentTests.dragToEnd((RecyclerView) screen.get().findViewById(R.id.lock_list));
        LocalServer.settle();

        // the header's photo opened and closed again
        server.body(Config.GET_MY_STATEMENT_LIST, first);
        // The full pause, stop, restart cycle makes the screen fetch page 1 again.
        screen.pause().stop().restart().start().resume();
        LocalServer.settle();
        String rows = AdminTesting.shown(screen.get().findViewById(R.id.lock_list));
        // East appears at one index only, so the refetched first page was not added to the rows
        // already shown.
        assertEquals(rows, rows.indexOf("East号门"), rows.lastIndexOf("East号门"));
    }

    @Test
    public void noRecordsShowsTheEmptyMessage() {
        // An empty result: totalPage and totalCount 0 and no records.
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":0,\"totalCount\":0,\"list\":[]}");
        open();
        // An empty result is reported by toast.
        assertEquals("抱歉，暂时无法找到您的数据信息", ApartmentTests.toast());
    }

    @Test
    public void theFilterReloadsTheFirstPageWithTheWeekTheDatesAndTheWord() {
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":1,\"totalCount\":1,\"list\":[{\"id\":\"s1\",\"entranceName\":\"East\"}]}");
        MemberWaterList activity = open();
        // The filtered answer leaves out s1, so the check below can tell the list was replaced
        // rather than extended.
        server.body(Config.GET_MY_STATEMENT_LIST, "{\"totalPage\":1,\"totalCount\":2,\"list\":["
                + "{\"id\":\"s2\",\"entranceName\":\"West\"},{\"id\":\"s3\",\"entranceName\":\"North\"}]}");
        ApartmentTests.click(activity.findViewById(R.id.right_text));
        // Ticking week_box makes the query carry type 2.
        ApartmentTests.click(activity.findViewById(R.id.week_box));
        ((TextView) activity.findViewById(R.id.search_edit)).setText("Li");
        ((TextView) activity.findViewById(R.id.start_time)).setText("2020-05-01");
        ((TextView) activity.findViewById(R.id.end_time)).setText("2020-05-07");
        ApartmentTests.click(activity.findViewById(R.id.search_btn));
        LocalServer.settle();

        String query = server.requests(Config.GET_MY_STATEMENT_LIST).get(1).query;
        assertEquals("2", AdminTesting.param(query, "type"));
        assertEquals("Li", AdminTesting.param(query, "search"));
        // A filter restarts at page 1.
        assertEquals("1", AdminTesting.param(query, "curPage"));
        assertEquals("2020-05-01", AdminTesting.param(query, "startDate"));
        assertEquals("2020-05-07", AdminTesting.param(query, "endDate"));
        String rows = AdminTesting.shown(activity.findViewById(R.id.lock_list));
        // No East row means the old rows were cleared before the filtered ones were shown.
        assertTrue(rows, rows.contains("West") && rows.contains("North") && !rows.contains("East"));
    }

    /**
     * Reads a TextView's current text; an id that names some other view throws ClassCastException.
     */
    private static String text(MemberWaterList activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
