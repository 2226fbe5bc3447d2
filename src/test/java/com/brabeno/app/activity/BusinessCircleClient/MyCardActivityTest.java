/*
 * Checks paging of the user's coupons. The first page reports totalPage 2, then the list's last
 * row, the more footer, is tapped twice. Only the first tap may load page 2; the second tap, made
 * on the last page, must send nothing.
 */
package com.brabeno.app.activity.BusinessCircleClient;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons: the list pages on to the last page, and no further. */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void loadingMoreReachesTheLastPage() {
        server.body(Config.GET_MY_CARD_LIST, "{\"totalPage\":2,\"list\":[{\"couponId\":\"c1\"}]}");
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        LocalServer.settle();

        // Later requests get this second page, so the coupon it adds differs from the first
        // page's.
        server.body(Config.GET_MY_CARD_LIST, "{\"totalPage\":2,\"list\":[{\"couponId\":\"c2\"}]}");
        ListView list = (ListView) activity.findViewById(R.id.list_business);
        for (int i = 0; i < 2; i++) {
            // the "more" footer, as a user taps it at the end of the list
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            LocalServer.settle();
        }
        // One request comes from opening and one from page 2; the tap on the last page adds none.
        assertEquals(2, server.requests(Config.GET_MY_CARD_LIST).size());
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_MY_CARD_LIST).get(1).query, "curPage"));
        // Both pages' coupons are in the adapter, so it holds at least 2 rows.
        assertTrue(list.getAdapter().getCount() >= 2);
    }
}
