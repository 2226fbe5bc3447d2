/*
 * Checks the paging of a meter's daily reading history. Each page reply from the local server
 * declares two pages in all and holds one reading, so the list grows by one row per page loaded.
 * The first test loads page one on setup and page two through onLoadMore, then expects a third
 * onLoadMore to send nothing. The second test makes page two fail by swapping in a fresh server
 * with no reply, and checks that the retry still asks for page two.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A meter's reading history: the daily readings, page by page. */
@RunWith(RobolectricTestRunner.class)
public class NenghaoHistoryDataActivityTest {

    /**
     * Set by setUp before each test and reassigned in the failure test, after which body and
     * requests calls go to the new server.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    /**
     * Builds a page reply with totalPage 2 and a single reading at the given time; the time
     * differs per call, so the rows of the two pages differ.
     */
    private static String page(String time) {
        return "{\"totalPage\":2,\"list\":[{\"dataItemValueTime\":\"" + time + "\",\"totalactiveTotal\":\"3.5\","
                + "\"cTotalactiveTotalMoney\":\"7.00\"}]}";
    }

    @Test
    public void theDailyReadingsPageIn() {
        server.body(Config.GET_HOUSE_NENGHAO_HISTORY, page("2026-12-01"));
        // As the water meter's history button opens it.
        NenghaoHistoryDataActivity activity = Robolectric.buildActivity(NenghaoHistoryDataActivity.class,
                new Intent().putExtra("meterType", 1).putExtra("devNum", "w1")).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        // rows unwraps the header adapter, so this counts readings only: 1 after the first page.
        assertEquals(1, rows(list).getCount());
        assertEquals(1, PhoneScreen.rowsShown(list));

        server.body(Config.GET_HOUSE_NENGHAO_HISTORY, page("2026-12-02"));
        activity.onLoadMore();
        LocalServer.settle();
        // Index 1 is the second history request, the one onLoadMore sent. Its query must carry
        // page 2 and the same 1 and w1 that the intent carried as meterType and devNum.
        String query = server.requests(Config.GET_HOUSE_NENGHAO_HISTORY).get(1).query;
        assertTrue(query, query.contains("pageNum=2") && query.contains("dateType=1") && query.contains("deviceNum=w1"));
        assertEquals(2, rows(list).getCount());

        // With totalPage 2 and both pages loaded, one more load must send no third request and
        // must show the no-more-data toast instead.
        activity.onLoadMore();
        LocalServer.settle();
        assertEquals(2, server.requests(Config.GET_HOUSE_NENGHAO_HISTORY).size());
        assertEquals("没有更多数据了", ApartmentTests.toast());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        server.body(Config.GET_HOUSE_NENGHAO_HISTORY, page("2026-12-01"));
        NenghaoHistoryDataActivity activity = Robolectric.buildActivity(NenghaoHistoryDataActivity.class,
                new Intent().putExtra("meterType", 1).putExtra("devNum", "w1")).setup().get();
        LocalServer.settle();
        server = LocalServer.start(); // no reply any more: the next page fails
        activity.onLoadMore();
        LocalServer.settle();
        assertEquals("获取数据失败", ApartmentTests.toast());

        server.body(Config.GET_HOUSE_NENGHAO_HISTORY, page("2026-12-02"));
        activity.onLoadMore();
        LocalServer.settle();
        // Index 1 counts on the new server: the failed request was its first, so the retry is its
        // second. The retry must ask again for page 2, not move on to page 3.
        String query = server.requests(Config.GET_HOUSE_NENGHAO_HISTORY).get(1).query;
        assertTrue(query, query.contains("pageNum=2"));
    }

    /**
     * The ListView wraps its adapter in a HeaderViewListAdapter, so the cast unwraps it to reach
     * the readings without any header or footer rows.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
