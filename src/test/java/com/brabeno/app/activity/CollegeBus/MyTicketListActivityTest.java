/*
 * Runs MyTicketListActivity against canned ticket pages that each report two pages in all. The
 * first test loads page one, loads page two with onLoadMore, checks that a third load only toasts
 * and sends nothing, then opens the second ticket's detail. The second test has page two fail once
 * and expects the retry to ask for page two again.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.LoginActivity;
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

/** My bus tickets: the first page from the server, more pages on load-more, and a ticket opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Stores the same user, token and college id as the other bus tests before any activity
        // starts.
        CollegeBusIndexActivity.collegeId = "c1";
    }

    /**
     * A one-ticket page with totalPage 2, so the list runs out after the second page.
     */
    private static String page(String id, String runningNum) {
        return "{\"totalPage\":2,\"list\":[{\"id\":\"" + id + "\",\"runningNum\":\"" + runningNum + "\",\"startStation\":\"East gate\","
                + "\"endStation\":\"Library\",\"carNum\":\"A123\",\"date\":\"2024-05-01\",\"startTime\":\"08:00\"}]}";
    }

    @Test
    public void ticketsPageInAndOneOpensItsDetail() {
        server.body(Config.CAR_GET_MY_TICKET_LIST, page("t1", "K12"));
        MyTicketListActivity activity = Robolectric.buildActivity(MyTicketListActivity.class).setup().get();
        LocalServer.settle();
        String query = server.requests(Config.CAR_GET_MY_TICKET_LIST).get(0).query;
        // The first load asks for curPage=1 with the saved user and college.
        assertTrue(query, query.contains("userId=u1") && query.contains("collegeId=c1") && query.contains("curPage=1"));
        ListView list = (ListView) activity.findViewById(R.id.lv_my_ticket_list);
        TextView num = (TextView) CollegeBusIndexActivityTest.row(list, 0).findViewById(R.id.tv_running_num);
        // The running number shows with the 班次号 prefix.
        assertEquals("班次号: K12", num.getText().toString());

        server.body(Config.CAR_GET_MY_TICKET_LIST, page("t2", "K13"));
        activity.onLoadMore();
        LocalServer.settle();
        // The second request moves on to curPage=2.
        assertTrue(server.requests(Config.CAR_GET_MY_TICKET_LIST).get(1).query.contains("curPage=2"));
        // Rows counted without the header and footer: one from each page, two in all.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        activity.onLoadMore();
        // With page 2 of 2 reached, a third load only toasts and sends nothing, so the request
        // count stays at 2.
        assertEquals("没有更多数据了", CollegeBusIndexActivityTest.toast());
        assertEquals(2, server.requests(Config.CAR_GET_MY_TICKET_LIST).size());

        // Header count plus 1 is the second row, ticket t2 from page two.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyTicketDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail receives the ticket as a serializable DrivingRecord under "dr".
        assertEquals("t2", ((DrivingRecord) next.getSerializableExtra("dr")).getId());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        server.body(Config.CAR_GET_MY_TICKET_LIST, page("t1", "K12"));
        MyTicketListActivity activity = Robolectric.buildActivity(MyTicketListActivity.class).setup().get();
        LocalServer.settle();
        // An error reply with code 500 makes the page-two load fail.
        server.reply(Config.CAR_GET_MY_TICKET_LIST, "{\"code\":500,\"message\":\"busy\"}");
        activity.onLoadMore();
        LocalServer.settle();
        server.body(Config.CAR_GET_MY_TICKET_LIST, page("t2", "K13"));
        activity.onLoadMore();
        LocalServer.settle();
        // Three requests: page one, the failed page two and its retry, still at curPage=2, so the
        // failure did not advance the page.
        assertEquals(3, server.requests(Config.CAR_GET_MY_TICKET_LIST).size());
        assertTrue(server.requests(Config.CAR_GET_MY_TICKET_LIST).get(2).query.contains("curPage=2"));
    }
}
