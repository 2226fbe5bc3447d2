/*
 * Exercises the paging of one time slot's list of people. The screen is built with a project id,
 * an item name and the slot text, and loads page one. Later requests are read back from the server
 * to check which page and which tab status they ask for. The same canned reply, with totalPage 2,
 * answers every request, so there is always a second page to load. start builds and settles the
 * screen; lastQuery returns the newest request, which is the one caused by the last action.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The people of one time slot, by tab: pages of the slot's list are loaded and reloaded. */
@RunWith(RobolectricTestRunner.class)
public class BodyCheckItemTimeDetailListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // totalPage 2 leaves exactly one more page after the first for onLoadMore to fetch.
        server.body(Config.BODYCHECK_GET_ITEM_STU_LIST_BY_TIME, "{\"noExam\":2,\"alreadyExam\":0,\"totalPage\":2,"
                + "\"list\":[{\"id\":\"a1\",\"name\":\"Ann\",\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\"}]}");
    }

    private BodyCheckItemTimeDetailListActivity start() {
        BodyCheckItemTimeDetailListActivity screen = Robolectric.buildActivity(BodyCheckItemTimeDetailListActivity.class,
                new Intent().putExtra("projectId", "p1").putExtra("ItemName", "Blood")
                        .putExtra("ItemDateTime", "2020-05-01 08:00-09:00")).setup().get();
        LocalServer.settle();
        return screen;
    }

    private String lastQuery() {
        List<com.brabeno.platform.PlatformServer.Request> sent = server.requests(Config.BODYCHECK_GET_ITEM_STU_LIST_BY_TIME);
        return sent.get(sent.size() - 1).query;
    }

    @Test
    public void theNextPageComesFromTheSlotsList() throws Exception {
        BodyCheckItemTimeDetailListActivity screen = start();
        screen.onLoadMore();
        LocalServer.settle();

        // One request comes from building the screen and one from onLoadMore.
        assertEquals(2, server.requests(Config.BODYCHECK_GET_ITEM_STU_LIST_BY_TIME).size());
        // The next page is asked for as curPage=2 and keeps the slot's projectId p1.
        assertTrue(lastQuery(), lastQuery().contains("curPage=2") && lastQuery().contains("projectId=p1"));
    }

    @Test
    public void aTabShownAgainReloadsItsFirstPage() throws Exception {
        BodyCheckItemTimeDetailListActivity screen = start();
        screen.onLoadMore();
        LocalServer.settle();
        // Switching to tab 2 and back to tab 1 must restart tab 1 from curPage=1 with its status
        // 0, rather than continue from page 2.
        tap(screen.findViewById(R.id.tv_tab_2));
        LocalServer.settle();
        tap(screen.findViewById(R.id.tv_tab_1));
        LocalServer.settle();

        assertTrue(lastQuery(), lastQuery().contains("status=0") && lastQuery().contains("curPage=1"));
    }
}
