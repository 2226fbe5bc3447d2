/*
 * Tests the delivery-man applications screen against a local server that answers the list request
 * with canned pages. One test checks that a reply without page data changes nothing and a later
 * refresh fills the tab count and the rows. The other checks that switching tabs after a load-more
 * asks for page 1 again and shows that page only once. curPage reads the paging parameter from the
 * latest recorded request.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The delivery men's applications by approval state: each tab lists its page, a reply without one changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ApplyDeliveryMgrActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * A page with a fixed not-approved count of 2 and one row named name. totalPage decides
     * whether a load-more has a next page to fetch.
     */
    private static String page(int totalPage, String name) {
        return "{\"notApproveCount\":\"2\",\"approvedCount\":\"0\",\"failApproveCount\":\"0\",\"totalPage\":" + totalPage
                + ",\"list\":[{\"type\":1,\"employeeBean\":{\"name\":\"" + name + "\",\"sex\":\"0\"}}]}";
    }

    /**
     * Reads curPage from the most recent list request. With no request recorded, get(-1) throws.
     */
    private String curPage() {
        List<PlatformServer.Request> sent = server.requests(Config.GET_APPLY_DELIVERY_LIST);
        return AdminTesting.param(sent.get(sent.size() - 1).query, "curPage");
    }

    @Test
    public void aReplyWithoutAPageIsPassedOverAndARefreshListsTheApplications() throws Exception {
        // A whole reply with code 200 and no page data, which the screen must pass over when it
        // opens.
        server.reply(Config.GET_APPLY_DELIVERY_LIST, "{\"code\":200,\"message\":\"ok\"}");
        // as the delivery administration opens it
        ApplyDeliveryMgrActivity activity = Robolectric.buildActivity(ApplyDeliveryMgrActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        server.body(Config.GET_APPLY_DELIVERY_LIST, page(1, "Ann"));
        // onRefresh is called directly, standing in for a pull to refresh.
        activity.onRefresh();
        LocalServer.settle();
        // The first tab's label carries the not-approved count from the reply: "2" gives 未审批(2).
        assertEquals("未审批(2)", ((TextView) activity.findViewById(R.id.tv_tab_1)).getText().toString());
        // The applicant's name is the second text line the list shows.
        assertEquals("Ann", AdminTesting.shown(activity.findViewById(R.id.listview)).split("\n")[1]);
    }

    @Test
    public void aTabTappedAgainAfterALoadMoreListsItsFirstPageOnce() throws Exception {
        // totalPage 2 leaves a second page, so onLoadMore below asks for curPage 2.
        server.body(Config.GET_APPLY_DELIVERY_LIST, page(2, "Ann"));
        ApplyDeliveryMgrActivity activity = Robolectric.buildActivity(ApplyDeliveryMgrActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        server.body(Config.GET_APPLY_DELIVERY_LIST, page(2, "Bo"));
        activity.onLoadMore();
        LocalServer.settle();
        assertEquals("2", curPage());

        // Tab 2 and then tab 1 again; the reply for tab 1 is queued between the two taps so tab 1
        // reloads Ann.
        AdminTesting.tap(activity.findViewById(R.id.tv_tab_2));
        LocalServer.settle();
        server.body(Config.GET_APPLY_DELIVERY_LIST, page(2, "Ann"));
        AdminTesting.tap(activity.findViewById(R.id.tv_tab_1));
        LocalServer.settle();
        assertEquals("1", curPage());
        String rows = AdminTesting.shown(activity.findViewById(R.id.listview));
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts every
        // "Ann", even at the end. One part more than one means duplicated rows.
        assertEquals(rows, 1, rows.split("Ann", -1).length - 1);
        // Bo came only from page 2, so finding it would mean the load-more rows survived the tab
        // switch.
        assertEquals(rows, -1, rows.indexOf("Bo"));
    }
}
