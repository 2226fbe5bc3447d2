/*
 * Pages through a check plan's execution records and shows how a page whose reply lacks a list is
 * handled. The screen loads page 1 for the plan and then asks for more. When a reply comes back
 * without a list, the page number does not advance, so the next load-more asks for that same page
 * again.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A check plan's execution records, page by page. */
@RunWith(RobolectricTestRunner.class)
public class ExecuteSituationListActivityTest {

    @Test
    public void aPageWhoseReplyCouldNotBeReadIsAskedForAgain() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // All three pages are stubbed on this one endpoint, each stub replacing the last before
        // the request it answers.
        String url = Config.EQUIP_GET_EQUIPMENT_CHECK_TASK_EXECUTE_SITUATION_LIST;
        // Page 1 says there are three pages, so more can be loaded.
        server.body(url, "{\"totalPage\":3,\"list\":[{\"id\":\"s1\",\"equipmentName\":\"Pump\",\"userName\":\"Zhang\"}]}");
        ExecuteSituationListActivity records = Robolectric.buildActivity(ExecuteSituationListActivity.class,
                new Intent().putExtra("planId", "p1")).setup().get();
        LocalServer.settle();
        // page 2 comes back without its list
        server.body(url, "{\"totalPage\":3}");
        // This second request asks for page 2 and gets the reply without a list.
        records.onLoadMore();
        LocalServer.settle();
        server.body(url, "{\"totalPage\":3,\"list\":[{\"id\":\"s2\",\"equipmentName\":\"Lift\",\"userName\":\"Li\"}]}");
        // This third request is the retry, answered with a proper page.
        records.onLoadMore();
        LocalServer.settle();
        // Request index 2 is that third request. It still asks for page 2, because the failed page
        // was not counted as loaded.
        assertEquals("2", AdminTesting.param(server.requests(url).get(2).query, "curPage"));
    }
}
